package duia.living.sdk.core.model;

/** Red packet message of the live room: which red packet, in which room. */
public class LivingRedPacketMessageEntity {

    private String redpacketRecordId;
    private String roomId;

    public String getRedpacketRecordId() { return redpacketRecordId; }
    public void setRedpacketRecordId(String redpacketRecordId) { this.redpacketRecordId = redpacketRecordId; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
}
