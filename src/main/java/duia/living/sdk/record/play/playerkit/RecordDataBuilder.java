package duia.living.sdk.record.play.playerkit;

import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.record.chat.contract.ChatContract;

/**
 * Data side of the replay room: the chat list that replayed messages go to (set by the replay page
 * once its chat view exists) and the listener told of the room's function string once it is known.
 */
public class RecordDataBuilder {

    /** Told of the replay room's function string (share, questions, ...), which decides its pages and guides. */
    public interface IRecordFuntionSuccess {
        void onRecordFuntionSuccess(String mFunction);
    }

    private ChatContract.ChatImpl chatBinder;
    private IRecordFuntionSuccess onRecordFuntionSuccess;
    private LivingConfigEntity configEntity;

    /** The replay room's settings from the server (its bottom-menu functions), once they came. */
    public LivingConfigEntity getConfigEntity() {
        return configEntity;
    }

    public void setConfigEntity(LivingConfigEntity configEntity) {
        this.configEntity = configEntity;
    }

    public void setChatNoty(ChatContract.ChatImpl chatBinder) {
        this.chatBinder = chatBinder;
    }

    public ChatContract.ChatImpl getChatBinder() {
        return chatBinder;
    }

    public void setOnRecordFuntionSuccess(IRecordFuntionSuccess onRecordFuntionSuccess) {
        this.onRecordFuntionSuccess = onRecordFuntionSuccess;
    }

    public IRecordFuntionSuccess getOnRecordFuntionSuccess() {
        return onRecordFuntionSuccess;
    }
}
