package duia.living.sdk.record.chat.presenter;

import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * Presenter of the replay room's chat: the chat view's hold on the room's views and data (the
 * player kits feed the messages by play time through the data builder's chat binder).
 */
public class RecordChatPresenter {
    private RecordViewBuilder viewBuilder;
    private RecordDataBuilder dataBuilder;

    public void init(RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder) {
        this.viewBuilder = viewBuilder;
        this.dataBuilder = dataBuilder;
    }

    public RecordViewBuilder getViewBuilder() {
        return viewBuilder;
    }

    public RecordDataBuilder getDataBuilder() {
        return dataBuilder;
    }
}
