/*
 * Live-room chat message list. It inflates a self-scrolling RecyclerView and configures its
 * spacing, animation and layout manager once in init. It then hands the list to a ChatViewManager,
 * which the host reaches through getViewManager to work with the messages. The ViewBuilder set by
 * the host is only stored here, and toDestroy has an empty body.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.living.chat.view.autorecycleview.AutoPollRecyclerView;
import duia.living.sdk.living.chat.view.autorecycleview.ScrollSpeedLinearLayoutManger;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * 描    述：  直播间消息列表
 */
public class DuiaChatMessageView extends FrameLayout {

    private AutoPollRecyclerView rv_chat_content;
    private ChatViewManager viewManager;
    ViewBuilder viewBuilder;
    public DuiaChatMessageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DuiaChatMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DuiaChatMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lv_view_chatmessage, this);
        rv_chat_content = (AutoPollRecyclerView) findViewById(R.id.rv_chat_content);
        // Each item gets a SpaceItemDecoration of 20, and setHasFixedSize tells the list that
        // adapter changes do not change its own size, so it can skip re-measuring itself.
        rv_chat_content.addItemDecoration(new SpaceItemDecoration(20));
        rv_chat_content.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Removed rows vanish with no animation, while added rows animate over 30 ms.
        itemAnimator.setRemoveDuration(0L);
        itemAnimator.setAddDuration(30L);
        rv_chat_content.setItemAnimator(itemAnimator);
        // The layout manager is built with the application context rather than the context passed
        // to this view.
        LinearLayoutManager linearLayoutManager = new ScrollSpeedLinearLayoutManger(AppContextHolder.getAppContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        rv_chat_content.setLayoutManager(linearLayoutManager);
        // The manager is created last, after the list is fully configured, and receives both the
        // view's context and the list.
        viewManager = new ChatViewManager(context,rv_chat_content);
    }

    public void setViewBuilder(ViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;

    }

    public ChatViewManager getViewManager() {
        return viewManager;
    }

    public void toDestroy() {

    }
}
