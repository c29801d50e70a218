package duia.living.sdk.living.chat.presenter;

import android.content.Context;

import com.bokecc.sdk.mobile.live.DWLive;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.play.manager.LivingGiftNoticeManager;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * Chat of the live room: sends the user's messages (text, or gifts: type is the gift count)
 * through the room's live kit, and shows the gifts that come in as notices.
 */
public class DuiaChatPresenter {
    private final DuiaLivingKitProxy livingKit;
    private ViewBuilder viewBuilder;
    private DataBuilder dataBuilder;

    public DuiaChatPresenter(DuiaLivingKitProxy livingKit) {
        this.livingKit = livingKit;
    }

    public void init(ViewBuilder viewBuilder, DataBuilder dataBuilder) {
        this.viewBuilder = viewBuilder;
        this.dataBuilder = dataBuilder;
    }

    /**
     * Sends a message into the room. It goes through the live engine (the room echoes it back
     * into the chat); without an engine, or in a muted room, the callback says it was not sent
     * and asks for the system notice.
     */
    public void sendMessage(Context context, DuiaChatMessage message, int type, ChatContract.ChatSendCallBack callBack) {
        Object core = livingKit == null ? null : livingKit.getCore();
        boolean muted = LVDataTransfer.getInstance().getDataBean().isRoomMute;
        if (core instanceof DWLive && !muted) {
            ((DWLive) core).sendPublicChatMsg(message.getStrText());
            if (callBack != null) callBack.sendMsgCallBack(message, true, false);
        } else if (callBack != null) {
            callBack.sendMsgCallBack(message, false, true);
        }
    }

    /** A gift message (msgType 1) becomes a notice in the room's gift-count view. */
    public void treatGiftShow(DuiaChatMessage message, ViewBuilder viewBuilder) {
        if (message == null || message.getMsgType() != 1) return;
        ViewBuilder builder = viewBuilder != null ? viewBuilder : this.viewBuilder;
        if (builder == null) return;
        LivingGiftNoticeManager.add(message, builder.getGiftCountView());
    }
}
