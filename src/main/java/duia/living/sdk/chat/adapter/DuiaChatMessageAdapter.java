/*
 * A RecyclerView adapter for live and playback chat messages, backed by a DuiaConversation that
 * stores all messages and the unread queue. mList is a copy of one page of the conversation,
 * rebuilt by notifyData after every change. appendDatas routes each incoming batch. With
 * auto-scroll on and the view at the bottom, the batch is stored, the new rows are notified and
 * the AutoPollRecyclerView scroll is started; otherwise it is queued as unread and the count is
 * reported. toBottom flushes the unread queue back through appendDatas, and appendDatasBySeekNoty
 * handles seek refreshes with a full redraw.
 */
package duia.living.sdk.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatPoolListener;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.DuiaConversation;
import duia.living.sdk.chat.tools.UnReadMessageListener;
import duia.living.sdk.chat.widget.ChatBaseViewHolder;
import duia.living.sdk.chat.widget.TextViewHolder;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.living.chat.view.autorecycleview.AutoPollRecyclerView;
import duia.living.sdk.living.chat.view.autorecycleview.ScrollSpeedLinearLayoutManger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * chat信息列表adapter
 */
public class DuiaChatMessageAdapter extends RecyclerView.Adapter<ChatBaseViewHolder> {

    /**
     * Passed to getMessageList in notifyData; nothing in this class changes it.
     */
    private int cur_page_num = 1;//当前类状态下的数据所在页面
    private List<DuiaChatMessage> mList = new LinkedList<>();
    private Context mContext;

    /**
     * Together with isAutoScroll, this decides whether appendDatas shows a batch or queues it as
     * unread; both flags must be true for it to be shown.
     */
    private boolean isScrollBottom = true;
    boolean isAutoScroll = true;
    /**
     * The layout animation in appendDatasBySeekNoty is installed only on the first call.
     */
    boolean isFirstAnim = true;
    private ScrollSpeedLinearLayoutManger mLayoutManager;

    /**
     * The layout ids double as view type values, and onCreateViewHolder hands them to
     * TextViewHolder as the type.
     */
    public static final int VIEW_TYPE_TOP = R.layout.lv_item_chatview_top;
    public static final int VIEW_TYPE_TOPRV = R.layout.lv_item_chatview_toprv;
    public static final int VIEW_TYPE_COMMON = R.layout.lv_item_chatview;

    private DuiaConversation conversation;

    public DuiaChatMessageAdapter(Context context, ScrollSpeedLinearLayoutManger layoutManger, DuiaConversation conversation) {
        this.mContext = context;
        this.mLayoutManager = layoutManger;
        this.conversation = conversation;
        try {
            // If loading fails, mapgift stays null, and null is then passed to bindData.
            mapgift = ChatResourceManager.get().getCompressGiftMap();
        } catch (Exception e) {
            //用于聊天区显示的剪切礼物-初始化失败
            LoggerHelper.e("accept>>[throwable]>>"+"用于聊天区显示的剪切礼物-初始化失败","", false, "直播-回放DuiaChatMessageAdapter>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber() );
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ChatBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TextViewHolder(mContext, viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatBaseViewHolder viewHolder, int i) {

        // mList must already hold the current page, via notifyData, for positions to match
        // getItemCount.
        DuiaChatMessage chatMessage = mList.get(i);

        if (viewHolder instanceof TextViewHolder) {
            ((TextViewHolder) viewHolder).bindData(chatMessage, mapgift, viewHolder.getItemViewType());
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public int notifyData() {
        // Replaces the whole copy with the current page and returns its size.
        List<DuiaChatMessage> list = conversation.getMessageList(cur_page_num);
        mList.clear();
        mList.addAll(list);
        return mList.size();
    }

    public void toBottom(AutoPollRecyclerView view) {
        isAutoScroll = true;
        isScrollBottom = true;
        List<DuiaChatMessage> list = conversation.getUnReadMessageDatas();
        // With an empty queue nothing is appended and the messages are not marked read, but both
        // flags are still reset to true.
        if (list == null || list.size() <= 0) {
            return;
        }
        if (list.size() > 0) {
            // No pool listener is passed, so flushing never triggers the 500-message cleanup.
            appendDatas(false, list, view,false,null);
        }
        // The messages are marked read only after they have been appended.
        conversation.markAllMessageRead();
    }

    public void clearAdapterData(AutoPollRecyclerView view) {
        mList.clear();
        // The conversation is reset as well, so a later notifyData does not bring old messages
        // back; the scroll index returns to 0.
        conversation.set(new ArrayList<DuiaChatMessage>());
        notifyDataSetChanged();
        if (view != null) {
            view.resetIndex(0);
        }
    }

    /***
     * 停止动画
     */
    public void stopAnim(AutoPollRecyclerView view) {
        view.stopForDestroy();
        conversation.cleanForDestroy();
    }

    UnReadMessageListener unReadMessageListener;
    public void addUnReadMessageListener(UnReadMessageListener listener) {
        // A null listener is ignored, and the previous listener stays registered.
        if (listener != null) {
            unReadMessageListener = listener;
        }
    }

    /**
     * 追加数据
     */
    public void appendDatas(boolean istop, List<DuiaChatMessage> list, final AutoPollRecyclerView recyclerView,boolean fromBottom ,ChatPoolListener listener) {
        try {
            //预留数据大于500做裁切-清理收数据
            if (conversation.getMessageList().size()>=500){
                if (null != listener){
                    // The pool refills the list it passed in while it cleans, so the incoming
                    // batch is kept as a copy and appended below after the kept messages.
                    list = new ArrayList<DuiaChatMessage>(list);
                    List<DuiaChatMessage> remanList = new ArrayList<DuiaChatMessage>();
                    remanList.addAll(conversation.getMessageList().subList(conversation.getMessageList().size() - 80,conversation.getMessageList().size()));
                    listener.cleanPool(remanList);
                    LoggerHelper.e("appendDatas-数据超过设定最大值，进行清理收数据-开始清理","", false, "直播-回放DuiaChatMessageAdapter>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber() );
                }
            }
                    // Switching auto-scroll off also clears isScrollBottom. Later batches keep
                    // going to the unread queue until toBottom or setIsAutoScroll sets both flags
                    // back.
                    if (!isAutoScroll) {//当前取消自动滚动
                        isScrollBottom = false;
                        conversation.addUnReadMessages(list);
                        final int unread = conversation.getUnReadMessage();
                        //通知未读信息
                        if (unReadMessageListener != null) {
                            // The listener is told only when the unread count is positive.
                            if (unread > 0) {
                                unReadMessageListener.OnUnRead(unread);
                            }
                        }
                        return;
                    }
                    if (isScrollBottom) {
                        if (list.size() > 0) {//向上滚动-正常配置
                            conversation.addAppendDatas(list);
                            notifyData();
                            // Positions are counted after the append. For 10 existing plus 3 new
                            // messages, the 3 rows from 13-3=10 on are inserted.
                            notifyItemRangeInserted(conversation.messageSize() - list.size(), list.size());
                            notifyItemRangeChanged(conversation.messageSize() - list.size(), list.size());
                            // Starts the auto scroll with the batch size and the new total message
                            // count.
                            recyclerView.start(istop, list.size(), conversation.messageSize(), fromBottom);
                            // The listener is replaced on each batch. When it reports a running,
                            // not stopped, animation, any unread messages queued meanwhile are
                            // flushed to the bottom.
                            recyclerView.setScrollAnimListener(new AutoPollRecyclerView.ScrollAnimListener() {
                                @Override
                                public void scrollAnimListener(boolean isStop) {
                                    if (!isStop) {
                                        isScrollBottom = true;
                                        toBottom(recyclerView);
                                        LoggerHelper.e("appendDatas-scrollAnimListener11111","", false, "直播-回放DuiaChatMessageAdapter>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber() );
                                    }
                                }
                            });
                        }
                    } else {
                        // The view is not at the bottom, so the batch goes to the unread queue
                        // instead of the list.
                        conversation.addUnReadMessages(list);
                        final int unread = conversation.getUnReadMessage();
                        //通知未读信息
                        if (unReadMessageListener != null) {
                            if (unread > 0) {
                                unReadMessageListener.OnUnRead(unread);
                            }
                        }
                    }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Seek refreshes skip the unread and auto-scroll checks. They append directly, redraw
     * everything, move the scroll index to the new total and jump to the last row.
     */
    public void appendDatasBySeekNoty(final List<DuiaChatMessage> list, final AutoPollRecyclerView recyclerView) {
        if (list.size() > 0) {//向上滚动-正常配置

            if (isFirstAnim) {
                Context context = AppContextHolder.getContext();
                LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_up_fill);
                recyclerView.setLayoutAnimation(animation);
                recyclerView.scheduleLayoutAnimation();
                isFirstAnim = false;
            }

            conversation.addAppendDatas(list);
            notifyData();
            recyclerView.resetIndex(conversation.messageSize());
            notifyDataSetChanged();
            recyclerView.getLayoutManager().scrollToPosition(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A viewType of -1 maps to the top layout and -2 to the top-rv layout; every other value
        // uses the common row layout.
        if (mList.get(position).getViewType() == -1) {
            return VIEW_TYPE_TOP;
        } else if (mList.get(position).getViewType() == -2) {
            return VIEW_TYPE_TOPRV;
        } else {
            return VIEW_TYPE_COMMON;
        }
    }
    /**
     * Sets both routing flags used by appendDatas directly, for example to resume showing batches
     * after auto-scroll was switched off.
     */
    public void setIsAutoScroll(boolean isScrollBottom, boolean mIsAutoScroll) {
        this.isScrollBottom = isScrollBottom;
        this.isAutoScroll = mIsAutoScroll;
    }

    /**
     * Filled in the constructor and passed to every bindData call.
     */
    Map<String, Drawable> mapgift;
}
