/*
 * Hosts the chat side of a recorded-lesson page: a two-page pager whose first page is a
 * listen-to-class view and whose second page, shown by default, holds the chat list and the bottom
 * menu. The view builder, data builder and click callback are handed in before the lifecycle runs.
 * findView wires the views into the view builder, initDataAfterView links the chat view manager to
 * danmaku and starts the presenter, and initListener attaches the touch, unread, scroll and menu
 * handlers. Playback then pushes messages through notifyChatDataOneByOne, notifyChatDataBySeenk or
 * notifyChatDataByComplete, and each of these feeds the chat view manager.
 */
package duia.living.sdk.record.chat.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.UnReadMessageListener;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.base.BaseFragment;
import duia.living.sdk.core.dialog.LivingShareDialog;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.living.RecordPageTransmitClickCallback;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.living.chat.view.adapter.GuideAdapter;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.presenter.RecordChatPresenter;
import duia.living.sdk.record.play.chain.interceptor.RecordConfigsInterceptor;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

import java.util.ArrayList;
import java.util.List;

public class RecordChatFragment extends BaseFragment implements View.OnClickListener, ChatContract.ChatImpl {
    /**
     * Holds the uptime of the last two ACTION_UP events on the chat list, oldest first, and is
     * used to spot a quick double tap.
     */
    long[] mHits = new long[2];
    DuiaChatMessageView view_chatmessage;
    BottomMenuControl view_bottomMenu;
    LivingSideViewPager charfragment_viewpager;
    RecordPageTransmitClickCallback callBack;
    QuestionPostsView postsView;
    FrameLayout record_frame_layout;
    public  RecordViewBuilder viewBuilder;
    public RecordDataBuilder dataBuilder;
    RecordChatPresenter presenter;
    ChatViewManager viewManager;
    DanmuControl mDanmuControl;
    List<View> mViewList;
    /**
     * Holds a copy of the last list applied by notifyChatDataBySeenk; only its size is compared
     * when deciding whether a new list gets applied.
     */
    List<DuiaChatMessage> lastMsgList = new ArrayList<>();

    public RecordChatFragment() {
    }

    public RecordViewBuilder getViewBuilder() {
        return viewBuilder;
    }
    public RecordDataBuilder getDataBuilder() {
        return dataBuilder;
    }

    public RecordPageTransmitClickCallback getCallBack() {
        return callBack;
    }

    public void setViewBuilder(RecordViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }
    public void setDataBuilder(RecordDataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    public void setCallBack(RecordPageTransmitClickCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * The builders and the callback go into fields, not into the empty arguments bundle, so they
     * must be set here or through the setters before findView runs.
     */
    public static RecordChatFragment newInstance(RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder,RecordPageTransmitClickCallback callBack) {
        RecordChatFragment contentFragment = new RecordChatFragment();
        contentFragment.setArguments(new Bundle());
        contentFragment.setCallBack(callBack);
        contentFragment.setViewBuilder(viewBuilder);
        contentFragment.setDataBuilder(dataBuilder);
        return contentFragment;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_layout_bottomchat;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        mViewList = new ArrayList<>();
        // Both pages are inflated with a null parent, so the root layout attributes of these
        // layouts are not applied when they are inflated.
        View one = LayoutInflater.from(getActivity()).inflate(R.layout.lv_view_listen_to_class, null);
        View two = LayoutInflater.from(getActivity()).inflate(R.layout.lv_record_chat_message_list, null);
        mViewList.add(one);
        mViewList.add(two);

        charfragment_viewpager = view.findViewById(R.id.charfragment_viewpager);
        view_bottomMenu = two.findViewById(R.id.view_bottomMenu);
        view_chatmessage = two.findViewById(R.id.view_chatmessage);
        record_frame_layout=view.findViewById(R.id.record_frame_layout);

        ToolUtils.clearGutterSize(charfragment_viewpager);
        if (view_bottomMenu != null && viewBuilder != null) {
            viewBuilder.setVodBottomMenu(view_bottomMenu);
            // TYPE_NULL keeps the soft keyboard from opening, and a tap only shows a toast saying
            // that replays can't take chat input.
            view_bottomMenu.getmEv_input_chat().setInputType(InputType.TYPE_NULL);
            view_bottomMenu.getmEv_input_chat().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.showCenterMessage("回放不能发言哦");
                }
            });
            // When there is no network and the transferred data holds action 256 or 128, the
            // bottom menu is switched to its share action.
            if ((!CommonUtils.hasNetWorkConection()) && (LVDataTransfer.getInstance().getLvData().containAction(256) || LVDataTransfer.getInstance().getLvData().containAction(128))) {
                view_bottomMenu.setActionData("share");
            }


        }

        charfragment_viewpager.setAdapter(new GuideAdapter(mViewList));
        // Index 1 is the chat page, so chat shows first, and the listen-to-class page sits at
        // index 0.
        charfragment_viewpager.setCurrentItem(1);
        // The configs interceptor is run directly, with both chain arguments null, after the
        // bottom menu has been handed to the view builder.
        new RecordConfigsInterceptor(viewBuilder,dataBuilder).intercept(null,null);
    }

    @Override
    public void initDataAfterView() {
        // Without a view builder, neither the presenter nor the view manager is created, so
        // initListener attaches nothing because viewManager stays null.
        if(viewBuilder!=null) {
            presenter = new RecordChatPresenter();
            viewManager = view_chatmessage.getViewManager();
            // The chat view manager gets the room's danmaku before the presenter starts, so
            // messages pushed by presenter.init have a ready view.
            mDanmuControl=new DanmuControl(getContext());
            mDanmuControl.setDanmakuView(viewBuilder.getControlView().getDanmakuView());
            viewManager.init(mDanmuControl);
            presenter.init(viewBuilder,dataBuilder);
        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        if (viewManager != null) {
            viewManager.getRv_chat_content().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The older time shifts left and the newest one is stored, so two ups less
                    // than 300 ms apart count as a double tap; ups at 1000 and 1200 ms give 200 <
                    // 300 and add the aura, while 1000 and 1400 don't. Returning false leaves the
                    // touch to the list's normal handling.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                        if (mHits[mHits.length - 1] - mHits[0] < 300) {
                            viewBuilder.getOtherAnimView().addAura();
                        }
                    }
                    return false;
                }
            });
            viewManager.addUnReadMessageListener(new UnReadMessageListener() {
                @Override
                public void OnUnRead(int messageCount) {
                    // A short list, under 5 items, auto-scrolls instead of showing the badge.
                    if (viewManager.getChatMessageAdapter() != null && viewManager.getChatMessageAdapter().getItemCount() < 5) {
                        viewManager.getChatMessageAdapter().setIsAutoScroll(true, true);
                    } else {
                        viewBuilder.getOtherAnimView().showNewMsg(messageCount);
                    }
                }
            });
            // When the overlay reports onNewMsg, auto-scroll is switched back on.
            viewBuilder.getOtherAnimView().addOtherViewActionNewMsgListener(new LivingOtherAnimView.OtherViewActionNewMsgListener() {
                @Override
                public void onNewMsg() {
                    LoggerHelper.e("onNewMsg>>[]>>setIsAutoScroll", "", false, "直播RecordChatFragment>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    viewManager.getChatMessageAdapter().setIsAutoScroll(true, true);
                }
            });
            viewManager.setIsChatScrollBottomListener(new ChatViewManager.ChatScrollBottomListener() {
                @Override
                public void chatScrollToBottom(boolean isBottom) {
                    // Reaching the bottom hides the new-message prompt, and leaving the bottom
                    // changes nothing here.
                    if (isBottom) {
                        viewBuilder.getOtherAnimView().hideNewMsg();
                    }
                }
            });
            // Each whichClick code from the bottom menu maps to one action: 10 hides the consult
            // guide and broadcasts a consultation jump, 13 goes to the callback's question
            // handler, 11 moves the record pager to page 1, 14 opens the share dialog, 15 shows
            // the DG view, 16 moves to page 1 and broadcasts a score event, 23 hides the data
            // guide and opens a login dialog that depends on login state, and 19 shares to the
            // friend-circle target.
            view_bottomMenu.setBottomPopCallBack(new BottomMenuControl.IBottomPopCallBack() {
                @Override
                public void function(int whichClick) {
                    if (whichClick == 10) {
                        FBIF(R.id.pv_record_guide_consult).setVisibility(View.GONE);
                        LivingBroadcastElement.sendBroadcast(ApplicationsHelper.context(), "duia.jump.CONSULTATION", "直播_控制层");
                    }else if(whichClick==13){
                        callBack.ClickQuestion();
                    }else if (whichClick == 11) {
                        viewBuilder.getRecordViewPager().setCurrentItem(1,true);
                    } else if (whichClick == 14) {
                        LivingShareDialog.getInstance().show(getActivity().getSupportFragmentManager(), null);
                    } else if (whichClick == 15) {
                        viewBuilder.getDGView().showDG();
                    } else if (whichClick == 16 || whichClick == 10) {
                        viewBuilder.getRecordViewPager().setCurrentItem(1,true);
                        LivingBroadcastElement.sendBroadcast(getActivity(), "duia.living.SCORE", "record", "vertical");
                    } else if (whichClick == 23) {
                        FBIF(R.id.pv_record_guide_data).setVisibility(View.GONE);
                        if (LVDataTransfer.getInstance().getLvData().isLogin) {
                            LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
                        } else {
                            LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
                        }
                    } else if (whichClick == 19) {
                        LivingShareDialog.onShare(getActivity(), "duia.share.FRIENDCIRCLE");
                        // 800 ms after sharing starts, the menu's share button runs its
                        // RECOVER_SHARE rotation.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view_bottomMenu.startRotation(BottomMenuControl.RECOVER_SHARE);
                            }
                        }, 800);
                    }
                }
            });

        }

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the bottom menu and every other orientation shows it; this needs
        // view_bottomMenu to have been found in findView.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view_bottomMenu.setVisibility(View.GONE);
        } else {
            view_bottomMenu.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the danmaku control made in initDataAfterView is released here, and it stays null
        // when no view builder was set.
        if (mDanmuControl != null) {
            mDanmuControl.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void notifyChatDataOneByOne(final DuiaChatMessage message) {
         // The work is posted to the main thread because it updates views, and the callback does
         // not read the id it receives.
         BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
            @Override
            public void mianThreadCallBack(int id) {
                if (viewManager != null) {
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>"+message.getStrRich(),"",false,"回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // A single message is added to the chat list and is also sent to the danmaku
                    // layer.
                    viewManager.startAnim(false, java.util.Collections.singletonList(message), null);
                    DanmuUtil.danmu(message, mDanmuControl);
                }
            }
        });
    }

    public void notifyChatDataBySeenk(final List<DuiaChatMessage> list) {
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadDoCallBack() {
            @Override
            public void mianThreadCallBack(int id) {
                synchronized (this) {
                    try {
                        // only refresh when a non-empty list of a different size arrives
                        if (list != null && list.size() != 0 && lastMsgList.size() != list.size()) {
                            // A fresh copy is kept so that later changes to the caller's list
                            // can't change the size being compared; after a 20-message seek,
                            // another 20-message list is skipped, but a 21-message list clears the
                            // chat and reloads it.
                            lastMsgList = new ArrayList<>();
                            lastMsgList.addAll(list);
                            if (viewManager != null) {
                                viewManager.clearAdapterDatas();
                                viewManager.startAnimBySeekNoty(list);
                                // After a reload, auto-scroll is forced on so the list follows the
                                // newest message.
                                viewManager.getChatMessageAdapter().setIsAutoScroll(true, true);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Unlike the seek path, this runs on the caller's thread, reloads with no size check whenever
     * viewManager exists, and leaves lastMsgList as it was.
     */
    @Override
    public void notifyChatDataByComplete(List<DuiaChatMessage> list) {
        if (viewManager != null) {
            viewManager.clearAdapterDatas();
            viewManager.startAnimBySeekNoty(list);
            viewManager.getChatMessageAdapter().setIsAutoScroll(true, true);
        }
    }

    public void startCourseMenuAnim() {
        // view_bottomMenu must already have been set by findView before this is called.
        view_bottomMenu.startCourseMenuAnim();
    }
}
