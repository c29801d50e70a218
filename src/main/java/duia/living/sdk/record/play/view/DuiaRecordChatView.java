/*
 * Builds the bottom chat area of a playback screen as a FrameLayout: a two-page side pager holding
 * a class page and a chat page whose text input cannot be typed into. The constructor applies the
 * saved skin. It then builds the view in a fixed order: inflate the pages, register the bottom
 * menu and animation view on the shared RecordViewBuilder, run the config interceptor, create the
 * chat presenter, and wire listeners. initListener needs the ChatViewManager that
 * initDataAfterView obtains, so that step must come before it. Skin state and the chat-panel flag
 * live in the LVDataTransfer singleton's data bean, which several methods read and write.
 */
package duia.living.sdk.record.play.view;

import android.os.Handler;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.UnReadMessageListener;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.living.RecordPageTransmitClickCallback;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.living.chat.view.adapter.GuideAdapter;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.presenter.RecordChatPresenter;
import duia.living.sdk.record.play.chain.interceptor.RecordConfigsInterceptor;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;
import duia.living.sdk.skin.listener.ILoaderListener;
import duia.living.sdk.skin.load.SkinManager;

import app.helper.StringUtils2;
import utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

import app.account.UserInfoUtils;

/**
 * Acts as the ChatContract.ChatImpl view side and receives completion callbacks from the
 * presenter. Its own onClick is empty, so all click handling comes from the anonymous listeners
 * set in initListener.
 */
@NBSInstrumented
public class DuiaRecordChatView extends FrameLayout implements ChatContract.ChatImpl, View.OnClickListener {

    /**
     * Shared builder. This view stores the bottom menu, animation view and chat message view in
     * it, and reads the control view, side pager and danmaku view from it. When it is null, most
     * setup is skipped.
     */
    public RecordViewBuilder viewBuilder;
    public RecordDataBuilder dataBuilder;
    /**
     * Chat page of the pager. It holds the bottom menu, chat list and animation view.
     */
    public View rightView;
    FrameLayout record_frame_layout;
    ChatViewManager viewManager;
    DanmuControl mDanmuControl;
    DuiaChatMessageView view_chatmessage;
    private BottomMenuControl view_bottomMenu;
    private LivingOtherAnimView mRecordOtherAnimView;//回放
    LivingSideViewPager charfragment_viewpager;
    List<View> mViewList;
    /**
     * Timestamps of the last two touch-ups on the chat list, oldest first, used to detect a double
     * tap. Both start at zero.
     */
    long[] mHits = new long[2];
    /**
     * Preferences store named living_sp, created in the constructor.
     */
    SpHelper spUtils;
    RecordPageTransmitClickCallback callBack;
    /**
     * Host activity, used for inflation, broadcasts and its support FragmentManager for dialogs.
     */
    RecordActivity recordActivity;

    public DuiaRecordChatView(@NonNull RecordActivity context, RecordViewBuilder viewBuilder, RecordDataBuilder dataBuilder, RecordPageTransmitClickCallback callBack) {
        super(context, null);
        if (spUtils == null){
            spUtils = new SpHelper(AppContextHolder.getContext(), "living_sp");
        }
        this.recordActivity = context;
        this.viewBuilder = viewBuilder;
        this.dataBuilder = dataBuilder;
        this.callBack = callBack;
        // Reads the persisted skin choice into the shared data bean so the skin is applied before
        // inflating. True restores the default theme via sunSkin; false loads theme 1 via
        // nightSkin. viewManager is still null here, so the adapter refresh in either method is
        // skipped.
        LVDataTransfer.getInstance().getDataBean().isSkinStatus = livingSharePreHelper.getLivingSkinState(context);
        if (LVDataTransfer.getInstance().getDataBean().isSkinStatus){
            sunSkin();
        }else {
            nightSkin();
        }
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Inflates the container layout straight into this FrameLayout. The two pages are inflated
        // detached and handed to the pager adapter instead.
        View view = LayoutInflater.from(recordActivity).inflate(R.layout.lv_layout_bottomchat, this);

        mViewList = new ArrayList<>();
        View leftView = LayoutInflater.from(recordActivity).inflate(R.layout.lv_view_listen_to_class, null);
        rightView = LayoutInflater.from(recordActivity).inflate(R.layout.lv_record_chat_message_list, null);
        // Page order matters: index 0 is the class page and index 1 the chat page, which
        // onPageSelected relies on.
        mViewList.add(leftView);
        mViewList.add(rightView);
        charfragment_viewpager = (LivingSideViewPager) view.findViewById(R.id.charfragment_viewpager);
        view_bottomMenu = (BottomMenuControl) rightView.findViewById(R.id.view_bottomMenu);
        view_chatmessage = (DuiaChatMessageView) rightView.findViewById(R.id.view_chatmessage);
        record_frame_layout = (FrameLayout) view.findViewById(R.id.record_frame_layout);
        mRecordOtherAnimView = (LivingOtherAnimView) rightView.findViewById(R.id.record_other_anim_view);

        ToolUtils.clearGutterSize(charfragment_viewpager);

        // Menu setup runs only when the chat page has a bottom menu and a builder exists. The
        // delayed skin refresh later reaches the menu through the builder.
        if (view_bottomMenu != null && this.viewBuilder != null) {
            this.viewBuilder.setOtherAnimView(mRecordOtherAnimView);
            this.viewBuilder.setVodBottomMenu(view_bottomMenu);
            // TYPE_NULL keeps the keyboard from appearing, so a click only shows a toast and
            // typing is not possible.
            view_bottomMenu.getmEv_input_chat().setInputType(InputType.TYPE_NULL);
            view_bottomMenu.getmEv_input_chat().setHint(R.string.v5_record_speak_hint);
            view_bottomMenu.getmEv_input_chat().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils2.showCenter("\u56de\u653e\u4e0d\u80fd\u53d1\u8a00\u54e6");
                }
            });
            if (!StringUtils2.isShareDisabled()) {
                if ((LVDataTransfer.getInstance().getLvData().containAction(256))
                        || (LVDataTransfer.getInstance().getLvData().containAction(128)))
                    view_bottomMenu.setActionData("share");
            }
        }
        charfragment_viewpager.setAdapter(new GuideAdapter(mViewList));
        // Index 2 is past the last of the two pages, and ViewPager clamps it to 1, so the chat
        // page shows first.
        charfragment_viewpager.setCurrentItem(2);
        charfragment_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 clears the shared isChatPanel flag; any other page sets it.
                if (position == 0) {
                    LVDataTransfer.getInstance().getDataBean().isChatPanel = false;
                } else {
                    LVDataTransfer.getInstance().getDataBean().isChatPanel = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs the config interceptor once, directly rather than through a chain, so both
        // arguments are null. It receives the builders through its constructor.
        RecordConfigsInterceptor interceptorHttpConfig = new RecordConfigsInterceptor(viewBuilder, dataBuilder);
        interceptorHttpConfig.intercept(null, null);

        // initDataAfterView must run before initListener, which returns at once unless viewManager
        // was set there.
        initDataAfterView();
        initListener();
    }

    private void nightSkin() {
        // Loads skin 1. The state flag and saved preference change only in onSuccess, so a failed
        // load leaves the previous skin state in place.
        SkinManager.getInstance().load(1, new ILoaderListener() {
            @Override
            public void onStart() {
                // The message includes the line number read from the stack trace entry at index 2.
                Log.e("Skin", "(onSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> \u5f00\u59cb\u5207\u6362");
            }

            @Override
            public void onSuccess() {
                Log.e("Skin", "(onSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> \u5207\u6362\u6210\u529f");
                LVDataTransfer.getInstance().getDataBean().isSkinStatus = false;
                livingSharePreHelper.setLivingSkinState(getContext(), false);
                // Refreshes chat rows so they rebind with the new skin. This is skipped when
                // called from the constructor, before viewManager exists.
                if (viewManager != null && viewManager.getRvAdapter() != null) {
                    viewManager.getRvAdapter().notifyDataSetChanged();
                }
                // After 500 ms the bottom menu is rebuilt and its expand button redrawn.
                // Exceptions are caught and printed, so they do not propagate out of the Runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (viewBuilder != null && viewBuilder.getVodBottomMenu() != null) {
                                viewBuilder.getVodBottomMenu().initMenu();
                            }

                            if (viewBuilder != null && viewBuilder.getVodBottomMenu() != null && viewBuilder.getVodBottomMenu().mAllExpandButton != null)
                                viewBuilder.getVodBottomMenu().mAllExpandButton.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }

            @Override
            public void onFailed() {
                Log.e("Skin", "(onSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> \u5207\u6362\u5931\u8d25");
            }
        });
    }

    private void sunSkin() {
        // Mirrors nightSkin's success path but runs synchronously: the default theme is restored,
        // and the flag is set to true and saved at once.
        SkinManager.getInstance().restoreDefaultTheme();
        LVDataTransfer.getInstance().getDataBean().isSkinStatus = true;
        livingSharePreHelper.setLivingSkinState(getContext(), true);
        if (viewManager != null && viewManager.getRvAdapter() != null) {
            viewManager.getRvAdapter().notifyDataSetChanged();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (viewBuilder != null && viewBuilder.getVodBottomMenu() != null) {
                        viewBuilder.getVodBottomMenu().initMenu();
                    }

                    if (viewBuilder != null && viewBuilder.getVodBottomMenu() != null && viewBuilder.getVodBottomMenu().mAllExpandButton != null)
                        viewBuilder.getVodBottomMenu().mAllExpandButton.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /** 回放视频信息处理*/
    public void initDataAfterView() {
        // Without a builder nothing is set up, leaving presenter, viewManager and mDanmuControl
        // null. initListener and onDestroy handle this through their null checks.
        if (viewBuilder == null) return;
        presenter = new RecordChatPresenter();
        viewManager = view_chatmessage.getViewManager();
        mDanmuControl = new DanmuControl(getContext());
        // The danmaku control draws on the player control view's danmaku view and is then handed
        // to the chat manager.
        mDanmuControl.setDanmakuView(viewBuilder.getControlView().getDanmakuView());
        viewManager.init(mDanmuControl);
        viewBuilder.setDuiaChatMessageView(view_chatmessage);
        // The presenter is initialized last, after the builder already holds the chat message
        // view.
        presenter.init(viewBuilder, dataBuilder);
    }

    public void initListener() {
        if (viewManager == null) return;
        // Returning false below leaves the touch unconsumed, so the chat list still scrolls
        // normally.
        viewManager.getRv_chat_content().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //记录时间的数组整体左移一位
                        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                        //记录当前抬起的毫秒数
                        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                        // Example: taps at 1000 ms and 1250 ms give 250 < 300, so an aura is
                        // added. A third tap at 1400 ms compares with 1250 and fires again. The
                        // very first tap compares against zero, so it fires only if uptime is
                        // under 300 ms.
                        if (mHits[mHits.length - 1] - mHits[0] < 300) {
                            //说明300毫秒内点击了2次，开始展现飘花
                            mRecordOtherAnimView.addAura();
                        }
                        break;
                }
                return false;
            }
        });
        // Unread counts from the chat manager are shown as a new-message badge on the animation
        // view.
        viewManager.addUnReadMessageListener(new UnReadMessageListener() {
            @Override
            public void OnUnRead(int messageCount) {
                if (mRecordOtherAnimView != null) {
                    mRecordOtherAnimView.showNewMsg(messageCount);
                }
            }
        });
        //回放
        mRecordOtherAnimView.addOtherViewActionNewMsgListener(new LivingOtherAnimView.OtherViewActionNewMsgListener() {
            @Override
            public void onNewMsg() {
                LoggerHelper.e("onNewMsg>>[]>>setIsAutoScroll", "", false, "\u76f4\u64adRecordChatFragment>>\u884c\u6570:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                // Tapping the badge scrolls the chat list to its bottom through the adapter.
                if (viewManager != null && viewManager.getChatMessageAdapter() != null) {
                    viewManager.getChatMessageAdapter().toBottom(viewManager.getRv_chat_content());
                }
            }
        });
        viewManager.setIsChatScrollBottomListener(new ChatViewManager.ChatScrollBottomListener() {
            @Override
            public void chatScrollToBottom(boolean isChatScrollBottom) {
                // Reaching the bottom hides the badge. Scrolling away does not show it again; only
                // unread counts do.
                if (isChatScrollBottom) {
                    mRecordOtherAnimView.hideNewMsg();
                }
            }
        });
        // Dispatches bottom-menu function codes; codes not listed here are ignored.
        view_bottomMenu.setBottomPopCallBack(new BottomMenuControl.IBottomPopCallBack() {
            @Override
            public void function(int fun) {
                if (fun == 10) {//咨询
                    // The consult and data branches hide their guide hint view when it is found in
                    // this view's tree.
                    if (ToolUtils.NonNull(findViewById(R.id.pv_record_guide_consult))) {//咨询提示隐藏
                        findViewById(R.id.pv_record_guide_consult).setVisibility(View.GONE);
                    }
                    LivingBroadcastElement.sendBroadcast(AppContextHolder.getContext(), "duia.jump.CONSULTATION", "\u56de\u653e\u5e95\u90e8");
                } else if (fun == 16) {
                    // Codes 16 and 11 both switch the builder's side pager to page 1 with
                    // animation; 16 also sends a score broadcast.
                    viewBuilder.getRecordSideViewPager().setCurrentItem(1, true);
                    LivingBroadcastElement.sendBroadcast(recordActivity, "duia.living.SCORE", "record", "vertical");
                } else if (fun == 13) {//提问
                    callBack.ClickQuestion();
                } else if (fun == 11) {
                    viewBuilder.getRecordSideViewPager().setCurrentItem(1, true);
                } else if (fun == 14) {//显示功能按钮
                    viewBuilder.getControlView().showFunctionShare();
                } else if (fun == 15) {//打Call
                    viewBuilder.getDGView().showDG();
                } else if (fun == 23) {//资料
                    if (ToolUtils.NonNull(findViewById(R.id.pv_record_guide_data))) {//资料提示隐藏
                        findViewById(R.id.pv_record_guide_data).setVisibility(View.GONE);
                    }
                    // The dialog variant depends on login state: logged-in users get the OK
                    // dialog, others the go-login dialog.
                    if (UserInfoUtils.isLogin2()) {
                        LivingDialogUtils.showZLLogin(recordActivity.getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
                    } else {
                        LivingDialogUtils.showZLLogin(recordActivity.getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
                    }
                } else if (fun == 19) {//分享到朋友圈
                    LivingShareView.onShare(viewBuilder.getControlView(), "duia.share.FRIENDCIRCLE");
                    // 800 ms after sharing starts, the share button's rotation is reset to its
                    // recover state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view_bottomMenu.startRotation(BottomMenuControl.RECOVER_SHARE);
                        }
                    }, 800);
                }else if (fun == 24){//皮肤切换

                    // Runs on the main thread. The callback receives the state before switching. A
                    // true (default-skin) state switches to night and false returns to the default
                    // skin, each recording its guide flag first.
                    ThreadPoolHelper.Companion.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            callBack.skinMode(LVDataTransfer.getInstance().getDataBean().isSkinStatus);
                            if (LVDataTransfer.getInstance().getDataBean().isSkinStatus){
                                livingSharePreHelper.setLivingIfShowGuideNight(AppContextHolder.getContext());
                                nightSkin();
                            }else {
                                livingSharePreHelper.setLivingIfShowGuideLight(AppContextHolder.getContext());
                                sunSkin();
                            }
                        }
                    });

                }
            }
        });
    }

    RecordChatPresenter presenter;

    /**
     * The list itself is not used. Completion only hides the new-message badge when it is visible
     * and turns on auto-scroll.
     */
    @Override
    public void notifyChatDataByComplete(List<DuiaChatMessage> chatMessages) {
        if (viewManager != null) {
            if (mRecordOtherAnimView != null && mRecordOtherAnimView.getVisibility() == View.VISIBLE) {
                mRecordOtherAnimView.hideNewMsg();
            }
            viewManager.getChatMessageAdapter().setIsAutoScroll(true, true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The bottom menu shows only in portrait and is set to GONE in landscape.
     */
    public void onConfigurationChanged() {
        if (!LivingUtils.isPortrait()) {
            if (view_bottomMenu != null) {
                view_bottomMenu.setVisibility(View.GONE);
            }
        } else {
            if (view_bottomMenu != null) {
                view_bottomMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the danmaku control is released here; it stays null when no builder was supplied.
     */
    public void onDestroy() {
        if (mDanmuControl != null) {
            mDanmuControl.destroy();
        }
    }

    /**
     * Forwards to the bottom menu and does nothing if the chat page has no menu.
     */
    public void startCourseMenuAnim() {
        if (view_bottomMenu != null) {
            view_bottomMenu.startCourseMenuAnim();
        }
    }
}
