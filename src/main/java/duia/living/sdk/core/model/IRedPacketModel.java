package duia.living.sdk.core.model;

import java.util.ArrayList;

import duia.living.sdk.core.net.LivingMVPModelCallbacks;

/** Requests of the live room's red packets. */
public interface IRedPacketModel {

    /** Who got how much of a red packet. */
    void getRecordDetail(String redpacketRecordId, String extra, LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>> callbacks);

    /** The state of the room's red packet for this user. */
    void getRedpacketStatus(String roomId, LivingMVPModelCallbacks<RedpacketStatusEntity> callbacks);

    /** Grabs the red packet. */
    void receiveRedpack(String userName, long userId, String token, int type, int count, String content, String extra,
                        LivingMVPModelCallbacks<RedpacketReceiveEntity> callbacks);
}
