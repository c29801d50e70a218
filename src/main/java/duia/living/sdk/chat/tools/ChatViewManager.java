package duia.living.sdk.chat.tools;

import duia.living.sdk.core.view.control.danmu.DanmuControl;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import duia.living.sdk.chat.adapter.DuiaChatMessageAdapter;
import duia.living.sdk.living.chat.view.autorecycleview.AutoPollRecyclerView;
import duia.living.sdk.living.chat.view.autorecycleview.ScrollSpeedLinearLayoutManger;

/**
 * Drives the chat list of a room: owns its adapter and conversation, appends the batches that the
 * chat pool hands over, and follows the user's scrolling: while the user reads further up new
 * messages are only counted (unread), and back at the bottom they are appended and the listener
 * is told.
 */
public class ChatViewManager {
    public DanmuControl danmuControl;

    /** Told when the user scrolled the chat list back to its bottom. */
    public interface ChatScrollBottomListener {
        void chatScrollToBottom(boolean isToBottom);
    }

    private final Context context;
    private final AutoPollRecyclerView rv_chat_content;
    private final DuiaChatMessageAdapter mAdapter;
    private ChatScrollBottomListener chatScrollBottomListener;

    public ChatViewManager(Context context, AutoPollRecyclerView recyclerView) {
        this.context = context;
        this.rv_chat_content = recyclerView;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        this.mAdapter = new DuiaChatMessageAdapter(context,
                lm instanceof ScrollSpeedLinearLayoutManger ? (ScrollSpeedLinearLayoutManger) lm : null, new DuiaConversation());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAdapter.setIsAutoScroll(false, false);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    mAdapter.setIsAutoScroll(true, true);
                    mAdapter.toBottom(rv_chat_content);
                    if (chatScrollBottomListener != null) {
                        chatScrollBottomListener.chatScrollToBottom(true);
                    }
                }
            }
        });
    }

    public AutoPollRecyclerView getRv_chat_content() {
        return rv_chat_content;
    }

    public DuiaChatMessageAdapter getMAdapter() {
        return mAdapter;
    }

    public DuiaChatMessageAdapter getRvAdapter() {
        return mAdapter;
    }

    public DuiaChatMessageAdapter getChatMessageAdapter() {
        return mAdapter;
    }

    public void addUnReadMessageListener(UnReadMessageListener listener) {
        mAdapter.addUnReadMessageListener(listener);
    }

    public void setIsChatScrollBottomListener(ChatScrollBottomListener listener) {
        this.chatScrollBottomListener = listener;
    }

    /** Appends a batch from the chat pool (first: the room's first batch). */
    public void startAnim(boolean first, List<DuiaChatMessage> list, ChatPoolListener listener) {
        mAdapter.appendDatas(first, list, rv_chat_content, false, listener);
    }

    /** Shows the batch of a new play position at once. */
    public void startAnimBySeekNoty(List<DuiaChatMessage> list) {
        mAdapter.appendDatasBySeekNoty(list, rv_chat_content);
    }

    /** The room's danmaku, which the shown messages also go to. */
    public void init(DanmuControl danmuControl) {
        this.danmuControl = danmuControl;
    }

    public DanmuControl getDanmuControl() {
        return danmuControl;
    }

    public void clearAdapterDatas() {
        mAdapter.clearAdapterData(rv_chat_content);
    }

    /** Stops the list's scrolling and drops its messages (the room is left). */
    public void stop() {
        mAdapter.stopAnim(rv_chat_content);
    }
}
