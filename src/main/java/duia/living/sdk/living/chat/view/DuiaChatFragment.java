/*
 * Hosts the live room's chat area: a two-page side pager whose second page holds the message list,
 * plus the chat input, gift button, teacher label and keyboard overlay. onAttach builds the
 * presenter from the host's living kit. initView inflates the pages and hands this fragment's
 * views to the shared ViewBuilder. initDataAfterView wires the ChatViewManager and presenter and
 * loads emoji, and initListener, which reads viewManager, attaches the touch, keyboard, menu and
 * control callbacks afterwards. Outgoing text goes from the input's send listener through
 * validation to the presenter, while incoming messages arrive in onHaveMessage and feed the list,
 * gift display and danmaku.
 */
package duia.living.sdk.living.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.novicetips.PromptView;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.chat.tools.UnReadMessageListener;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.base.BaseFragment;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.dialog.LivingGiftDialog;
import duia.living.sdk.core.dialog.LivingShareDialog;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.Logger;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.living.EmjoyStatusCallBack;
import duia.living.sdk.core.view.control.living.LivingChatControlCallBack;
import duia.living.sdk.core.view.control.living.LivingPageTransmitClickCallback;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.living.chat.presenter.DuiaChatPresenter;
import duia.living.sdk.living.chat.view.adapter.GuideAdapter;
import duia.living.sdk.living.play.manager.LivingGiftNoticeManager;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.view.DuiaLivingView;
import duia.living.sdk.living.play.view.LivingActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DuiaChatFragment extends BaseFragment implements DuiaChatView {
    /**
     * Built in initView from the fragment context and pointed at the container control's danmaku
     * view; onHaveMessage feeds it and onDestroy destroys it.
     */
    DanmuControl mDanmuControl;
    View il_layout;
    DuiaChatInputView view_chatinput;
    DuiaChatMessageView view_chatmessage;
    TextView mTv_gift;
    TextView mTv_gift_count;
    ImageView iv_kou1, iv_kou2;
    View v_halfShadow;
    LinearLayout lin_kou;
    RelativeLayout rl_layout;
    LinearLayout mLl_teacher_view;
    /**
     * Shared holder of views across the live room: initView stores this fragment's views in it,
     * and the listeners read them back through its getters.
     */
    public ViewBuilder viewBuilder;
    public DataBuilder dataBuilder;
    /**
     * Created only in onAttach, and only when the host context is a DuiaLivingView with a non-null
     * kit; initDataAfterView calls it without a null check.
     */
    DuiaChatPresenter mPresenter;
    KeyBoardTools keyBoardTools;
    ChatViewManager viewManager;
    DuiaLivingKitProxy livingKitProxy;
    LivingSideViewPager viewpager;
    TextView tv_online_count, tv_teacher_name;
    /**
     * Pages for the side pager, in order: index 0 is the listen-to-class layout, index 1 the chat
     * message list.
     */
    List<View> mViewList;
    private LivingOtherAnimView mOther_anim_view;
    /**
     * Receives question and score clicks from the bottom menu (types 13 and 16), which call it
     * without a null check, so it must be set through newInstance or setCallBack first.
     */
    LivingPageTransmitClickCallback callBack;

    public LivingPageTransmitClickCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(LivingPageTransmitClickCallback callBack) {
        this.callBack = callBack;
    }

    public void setViewBuilder(ViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    public DataBuilder getDataBuilder() {
        return dataBuilder;
    }

    public void setDataBuilder(DataBuilder dataBuilder) {
        this.dataBuilder = dataBuilder;
    }

    /**
     * The builders and callback go through setters into fields and are not placed in the arguments
     * Bundle, which stays empty.
     */
    public static DuiaChatFragment newInstance(ViewBuilder viewBuilder, DataBuilder dataBuilder, LivingPageTransmitClickCallback callBack) {

        DuiaChatFragment fragment = new DuiaChatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setCallBack(callBack);
        fragment.setViewBuilder(viewBuilder);
        fragment.setDataBuilder(dataBuilder);
        return fragment;

    }


    /**
     * Resolves the living kit from the host. If the host gives no kit, the activity is finished
     * and no presenter is made; the null guard on mPresenter keeps a second attach from replacing
     * an existing presenter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DuiaLivingView) {
            DuiaLivingView livingView = (DuiaLivingView) context;
            if (livingView != null) {
                this.livingKitProxy = livingView.getLivingKit();
                if (livingKitProxy == null) {

                    getActivity().finish();
                    return;
                }
                if (mPresenter == null) {
                    mPresenter = new DuiaChatPresenter(livingKitProxy);
                }

            }
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_fragment_chatview;
    }

    @Override
    public void initDataBeforeView() {


    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

    }

    /**
     * Builds both pager pages and the input area, publishes the views to viewBuilder, then
     * installs the pager listener, gift click and shadow click, and finally the adapter with page
     * 1 selected. viewBuilder must already be set, since its container control supplies the
     * danmaku view.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

        mViewList = new ArrayList<>();

        // Both pages are inflated with no parent; the pager adapter attaches them later.
        View viewOne = LayoutInflater.from(getActivity()).inflate(R.layout.lv_view_listen_to_class, null);
        View viewTwo = LayoutInflater.from(getActivity()).inflate(R.layout.lv_view_chat_message_list, null);

        mViewList.add(viewOne);
        mViewList.add(viewTwo);


        // The message view and the animation view are found in viewTwo, not in the fragment root,
        // because they belong to the chat list page.
        view_chatmessage = (DuiaChatMessageView) viewTwo.findViewById(R.id.view_chatmessage);

        il_layout = view.findViewById(R.id.il_layout);
        view_chatinput = (DuiaChatInputView) view.findViewById(R.id.view_chatinput);
        lin_kou = (LinearLayout) view.findViewById(R.id.lin_kou);
        iv_kou1 = (ImageView) view.findViewById(R.id.iv_kou1_face);
        rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        iv_kou2 = (ImageView) view.findViewById(R.id.iv_kou2_face);
        v_halfShadow = view.findViewById(R.id.v_halfShadow);
        viewpager = (LivingSideViewPager) view.findViewById(R.id.charfragment_viewpager);

        mOther_anim_view = (LivingOtherAnimView) viewTwo.findViewById(R.id.living_other_anim_view);
        mLl_teacher_view = (LinearLayout) view.findViewById(R.id.ll_teacher_view);
        mTv_gift = (TextView) view.findViewById(R.id.tv_gift);
        mTv_gift_count = (TextView) view.findViewById(R.id.tv_gift_count);
        tv_online_count = (TextView) view.findViewById(R.id.tv_online_count);
        tv_teacher_name = (TextView) view.findViewById(R.id.tv_teacher_name);
        mDanmuControl = new DanmuControl(getContext());
        mDanmuControl.setDanmakuView(viewBuilder.getContainerControl().getDanmakuView());


        //本类控件传到ViewBuilder里面
        viewBuilder.setView_chatinput(view_chatinput);
        // Later listeners fetch these views through viewBuilder's getters, so these setters must
        // run before initListener.
        viewBuilder.setIv_kou1(iv_kou1);
        viewBuilder.setIv_kou2(iv_kou2);
        viewBuilder.setLin_kou(lin_kou);
        viewBuilder.setV_halfShadow(v_halfShadow);
        viewBuilder.setTv_online_count_tv(tv_online_count);
        viewBuilder.setGiftFunction(mTv_gift);
        viewBuilder.setGiftCountView(mTv_gift_count);
        viewBuilder.setOtherAnimView(mOther_anim_view);
        // The aura and the welcome animation play at once when the view is built.
        mOther_anim_view.addAura();
        viewBuilder.getOtherAnimView().showWelComeLiving();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 hides the three guide prompts and the chat input; any other page shows the
            // input again.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // 帮助引导消失
                    FBIF(R.id.pv_guide_gift).setVisibility(View.GONE);
                    FBIF(R.id.pv_guide_data).setVisibility(View.GONE);
                    FBIF(R.id.pv_guide_consult).setVisibility(View.GONE);
                    view_chatinput.setVisibility(View.GONE);
                } else {
                    view_chatinput.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // The online-count label shows the room signature only when the data does not contain
        // action 1; otherwise it keeps whatever was set elsewhere.
        tv_teacher_name.setText(LVDataTransfer.getInstance().getLvData().teacherName);
        if (!LVDataTransfer.getInstance().getLvData().containAction(1)) {
            tv_online_count.setText(LVDataTransfer.getInstance().getLvData().liveRoomSignature);
        }

        ToolUtils.clearGutterSize(viewpager);

        // Checks run in a fixed order: action 8 shows a toast and stops, a finished live stops
        // silently, then the pager moves to the chat page before login is checked. A logged-out
        // user therefore still lands on page 1 and then sees the login dialog, while a muted room
        // gives a toast instead of the gift dialog.
        BindingClickHelper.setOnClickListener(mTv_gift, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View view) {
                FBIF(R.id.pv_guide_gift).setVisibility(View.GONE);
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotsendgift));
                    return;
                }

                if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    return;
                }

                viewpager.setCurrentItem(1, true);

                if (LVDataTransfer.getInstance().getLvData().isLogin) {
                    if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                        ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_sendgift));
                        return;
                    }

                    // The gift dialog gets the container control so it can act on the shared
                    // control layer.
                    LivingGiftDialog newF = LivingGiftDialog.getInstance();
                    newF.setParam(viewBuilder.getContainerControl());
                    newF.show(getActivity().getSupportFragmentManager(), null);
                } else {
                    // 未登录
                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_GIFT, getActivity().getSupportFragmentManager(), "登录后发礼物", "老师才知道你的名字哦");
                }


            }
        });

        // Tapping the half shadow collapses the input back to its normal state.
        BindingClickHelper.setOnClickListener(v_halfShadow, new BaseViewImpl.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_chatinput.resetView();
            }
        });


        GuideAdapter guideAdapter = new GuideAdapter(mViewList);
        // 设置Adapter
        viewpager.setAdapter(guideAdapter);
        // Selects the chat list page, so the fragment opens on the messages rather than page 0.
        viewpager.setCurrentItem(1);
    }

    /**
     * The order matters: viewManager comes from the message view, is given the danmaku control,
     * and only then is the presenter injected with the view and data builders.
     */
    @Override
    public void initDataAfterView() {
        viewManager = view_chatmessage.getViewManager();
        //初始化ChatViewManager
        viewManager.init(mDanmuControl);
        //P层初始化，注入View和Model（Kit）层
        mPresenter.init(viewBuilder, dataBuilder);

        //获取Emoji资源
        Observable.just(ChatResourceManager.get().getDuiaEMap() != null ? ChatResourceManager.get().getDuiaEMap() : ChatResourceManager.get().getDuiaGenseeEMap())
                .subscribeOn(Schedulers.computation())
                .subscribe(new Observer<Map<String, Drawable>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Map<String, Drawable> duiaEMap) {
                        // Observable.just takes the map as it is at call time; the entries are
                        // copied into pairs on the computation scheduler, and only the final
                        // binding is posted to the main looper, because it touches views.
                        final List<Pair<String, Drawable>> pairs = new ArrayList<>();
                        Set<Map.Entry<String, Drawable>> entrySet = duiaEMap.entrySet();
                        for (Map.Entry<String, Drawable> entry : entrySet) {
                            pairs.add(Pair.create(entry.getKey(), entry.getValue()));
                        }
                        // Both the chat input's emoji panel and the container control receive the
                        // same pairs list.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                //绑定表情
                                viewBuilder.getView_chatinput().getLl_emoji_layout().bindEmojiData(pairs);
                                //绑定表情
                                viewBuilder.getContainerControl().bindEmojiData(pairs);
                            }
                        });
                    }

                    // A failure is only printed, so emoji panels stay unbound.
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // 添加老师视图动画
        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            // The teacher view animates only when ifZMGX is false.
            centerMove();
        }

    }

    /**
     * Landscape leaves the teacher view as it is; every other orientation replays the centerMove
     * animation under the same ifZMGX rule as initDataAfterView.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 当前状态
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            default:
                // 添加老师视图动画
                if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                    centerMove();
                }
                break;
        }
    }

    /**
     * Passes the bottom menu's mic type straight to the living kit; it is bound to the input's
     * bottom menu in initListener.
     */
    BottomMenuControl.onMicCallBack onMicCallBack = new BottomMenuControl.onMicCallBack() {
        @Override
        public void onUpMic(int type) {
            //去上麦
            livingKitProxy.onUpMic(type);
        }

    };

    /**
     * Reads viewManager, so it needs initDataAfterView to have run first; it also reaches the
     * pager, container sub and container control through viewBuilder.
     */
    @Override
    public void initListener() {
        // Direction 1 slides the teacher view with leftMove; any other direction uses centerMove.
        viewBuilder.getContainerSub().setOnMoveListener(new LivingSubContainerView.onMoveListener() {
            @Override
            public void onMove(int direction) {
                // 添加老师视图动画
                if (direction == 1) {
                    leftMove();
                } else {
                    centerMove();
                }
            }
        });

        // On each ACTION_UP the two-slot mHits array shifts left and stores the new uptime.
        // Example: ups at 1000 ms and 1250 ms give 250 < 300, so the aura is added; ups 400 ms
        // apart reset the input instead. Returning false lets the list keep handling the touch for
        // scrolling.
        viewManager.getRv_chat_content().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                        if (mHits[mHits.length - 1] - mHits[0] < 300) {
                            viewBuilder.getOtherAnimView().addAura();
                        } else {
                            viewBuilder.getView_chatinput().resetView();
                        }
                        break;
                }
                return false;
            }
        });


        //有未读消息监听
        viewManager.addUnReadMessageListener(new UnReadMessageListener() {
            // When the adapter is null the first test fails, so the count badge is shown instead
            // of auto-scroll.
            @Override
            public void OnUnRead(int unReadMessageNum) {
                // If the adapter holds fewer than 5 items, the list auto-scrolls. Otherwise the
                // new-message badge shows the unread count.
                if (viewManager.getChatMessageAdapter() != null && viewManager.getChatMessageAdapter().getItemCount() < 5) {
                    //小于一屏幕，开启自动滚动
                    viewManager.getChatMessageAdapter().setIsAutoScroll(true, true);


                } else {
                    //发送动画
                    viewBuilder.getOtherAnimView().showNewMsg(unReadMessageNum);

                }
            }
        });
        //嘴巴弹回动画
        viewBuilder.getView_chatinput().setKou(viewBuilder.getIv_kou1(), viewBuilder.getIv_kou2());
        //监听发消息
        viewBuilder.getView_chatinput().bindSendListener(onSendListener);
        //绑定麦序回调
        viewBuilder.getView_chatinput().getBmc_layout().setOnMicCallBack(onMicCallBack);

        // 有新消息时监听
        viewBuilder.getOtherAnimView().addOtherViewActionNewMsgListener(new LivingOtherAnimView.OtherViewActionNewMsgListener() {
            @Override
            public void onNewMsg() {
                // The adapter is used here without a null check, so it must exist by the time a
                // new-message action fires.
                //开启自动滚动
                viewManager.getChatMessageAdapter().setIsAutoScroll(true, true);
            }
        });

        // 自动滚动到底部时的回调
        viewManager.setIsChatScrollBottomListener(new ChatViewManager.ChatScrollBottomListener() {
            @Override
            public void chatScrollToBottom(boolean isScroll) {
                // The badge is hidden only when the list reports it reached the bottom; a false
                // value leaves it visible.
                if (isScroll) {
                    viewBuilder.getOtherAnimView().hideNewMsg();
                }
            }
        });
        // 设置软键盘状态监听
        view_chatinput.setKeyBordLisenter(new DuiaKeyBordLisenter() {
            // One LayoutParams instance, with a bottom margin equal to the keyboard height, is
            // given to both the shadow and the mouth layout, so both stop above the keyboard. The
            // animation view is hidden and the three guide prompts are dismissed while typing.
            @Override
            public void showKB(float marginBottom) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, 0, (int) marginBottom);
                viewBuilder.getV_halfShadow().setLayoutParams(lp);
                viewBuilder.getLin_kou().setLayoutParams(lp);
                viewBuilder.getV_halfShadow().setVisibility(View.VISIBLE);
                viewBuilder.getLin_kou().setVisibility(View.VISIBLE);

                viewBuilder.getOtherAnimView().setVisibility(View.GONE);
                // 帮助引导消失
                ((PromptView) FBIF(R.id.pv_guide_consult)).dismiss();
                ((PromptView) FBIF(R.id.pv_guide_data)).dismiss();
                ((PromptView) FBIF(R.id.pv_guide_gift)).dismiss();
            }

            @Override
            public void hideKB() {
                viewBuilder.getLin_kou().setVisibility(View.GONE);
                viewBuilder.getV_halfShadow().setVisibility(View.GONE);
                // The animation view comes back only in portrait while the room's bottom pager
                // shows its first page.
                if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && viewBuilder.getViewPager().getCurrentItem() == 0) {
                    viewBuilder.getOtherAnimView().setVisibility(View.VISIBLE);
                }


            }
        });

        // While the emoji panel or keyboard is open, swiping is turned off on both this fragment's
        // pager and the room pager from viewBuilder, and turned back on when both close. The room
        // pager is cast to LivingSideViewPager, so it must be that type.
        view_chatinput.setEmjoyStatusLisenter(new EmjoyStatusCallBack() {
            @Override
            public void OpenEmjoyOrKey() {
                viewpager.setSlide(false);
                ((LivingSideViewPager) viewBuilder.getViewPager()).setSlide(false);

            }

            @Override
            public void CloseEmjoyAndKey() {
                viewpager.setSlide(true);
                ((LivingSideViewPager) viewBuilder.getViewPager()).setSlide(true);

            }

            @Override
            public void emjoyKey(boolean showKey, boolean showEmjoy) {

                // The test reduces to showKey || !showEmjoy: with showKey=false and showEmjoy=true
                // nothing happens, and every other pair runs the block.
                if (showKey || (!showKey && !showEmjoy)) {

                    LoggerHelper.e("emjoyKey>>[showKey, showEmjoy]123" + showKey + showEmjoy, "", false, "直播DuiaChatFragment>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // After a 10 ms delay the container sub lays out the bottom menu again for
                    // small phones, if the container sub exists.
                    BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 10, new BindingClickHelper.DisposableImpl() {
                        @Override
                        public void getDisposable(Disposable d) {

                        }
                    }, new BaseViewImpl.DoSomeThingDelay() {
                        @Override
                        public void onDelay(Long t) {

                            if (viewBuilder.getContainerSub() != null) {
                                viewBuilder.getContainerSub().subViewForLitterPhone(viewBuilder.getView_chatinput().getBmc_layout());
                            }
                        }
                    });
                }


            }
        });
        //控制面板上的回调
        viewBuilder.getContainerControl().setLivingChatControlCallBack(new LivingChatControlCallBack() {
            // Checks run in order: no network, action 8, live ended, not logged in, room muted.
            // Only a logged-in user in an open, unmuted room reaches the input's speak handler; a
            // live that has ended returns with no toast.
            @Override
            public void onSpeak(TextView mTv_speak) {
                if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                    return;
                }
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) { //不能发言
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotspeak));

                } else {
                    if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                        return;
                    }
                    if (LVDataTransfer.getInstance().getLvData().isLogin) {
                        if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_speak));
                            return;
                        }
                        view_chatinput.onSpeakFromControlView(mTv_speak);
                    } else {
                        // 未登录
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getActivity().getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");
                    }

                }
            }

            // Uses the same checks and order as onSpeak, then forwards the chosen id to the input.
            @Override
            public void onChatKou(int id) {
                if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));

                    return;
                }
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) { //不能发言
                    ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotspeak));

                } else {
                    if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                        return;
                    }
                    if (LVDataTransfer.getInstance().getLvData().isLogin) {
                        if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_speak));
                            return;
                        }
                        view_chatinput.onChatKouFromControlView(id);
                    } else {
                        // 未登录
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getActivity().getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");
                    }

                }

            }

            // Inserts the emoji name at the cursor of the control's speak field only when the
            // result fits MAXLENTH. Example: 18 characters plus a 4-character name needs MAXLENTH
            // of at least 22; otherwise the tap is ignored.
            @Override
            public void onChatEmoji(String name, Drawable drawable) {

                if (viewBuilder.getContainerControl().getmLivingLSpeak().getText().length() + name.length() <=ChatResourceManager.MAXLENTH) {
                    viewBuilder.getContainerControl().getmLivingLSpeak().getText().insert(viewBuilder.getContainerControl().getmLivingLSpeak().getSelectionStart(), name);
                }

            }
        });
        //底部菜单回调
        view_chatinput.getBmc_layout().setBottomPopCallBack(new BottomMenuControl.IBottomPopCallBack() {
            @Override
            public void function(int type) {
                // Each menu type takes its own branch; 15 does nothing, and types with no branch
                // are ignored.
                if (type == 10) {
                    FBIF(R.id.pv_guide_consult).setVisibility(View.GONE);
                    LivingBroadcastElement.sendBroadcast(ApplicationsHelper.context(), "duia.jump.CONSULTATION", "直播_控制层");
                } else if (type == 13) {
                    // Uses callBack without a null check.
                    callBack.ClickQuestion();
                } else if (type == 11) {
                    // 课程
                    LoggerHelper.e("function>>[function]" + ">>课程", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    // Switches the room pager from viewBuilder, not this fragment's side pager.
                    viewBuilder.getViewPager().setCurrentItem(1, true);
                } else if (type == 14) {// 分享
                    LivingShareDialog newShareDialog = LivingShareDialog.getInstance();
                    newShareDialog.show(getActivity().getSupportFragmentManager(), null);
                } else if (type == 15) {

                } else if (type == 19) {
                    LivingShareDialog.onShare(getActivity(), "duia.share.FRIENDCIRCLE");
                    // The Handler is bound to the calling thread's looper; after 800 ms it sends
                    // RECOVER_SHARE to the bottom menu's rotation.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view_chatinput.getBmc_layout().startRotation(BottomMenuControl.RECOVER_SHARE);
                        }
                    }, 800);
                } else if (type == 16) {
                    // Notifies the callback before the broadcast is sent.
                    callBack.ClickScore();
                    LivingBroadcastElement.sendBroadcast(getActivity(), "duia.living.SCORE", "live_broadcast", "vertical");
                } else if (type == 23) {
                    FBIF(R.id.pv_guide_data).setVisibility(View.GONE);
                    // Both paths open the same dialog; only the enum passed differs with login
                    // state.
                    if (LVDataTransfer.getInstance().getLvData().isLogin) {
                        LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
                    } else {
                        LivingDialogUtils.showZLLogin(getActivity().getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
                    }
                }
            }
        });

        //点击Edit之前的检测
        view_chatinput.getBmc_layout().getmEv_input_chat().setOnTouchListener(new View.OnTouchListener() {
            // Runs before the EditText handles the touch. On ACTION_DOWN it sets focusability from
            // action 8, live ended, room mute and login, in that order, so a blocked user gets no
            // cursor or keyboard. It always returns false so the EditText still processes the
            // event.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {

                    // The action-8 branch shows a toast, blocks the field, then falls through to
                    // return false like the other paths.
                    if (LVDataTransfer.getInstance().getLvData().containAction(8)) { //禁言
                        ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotspeak));
                        setEditSpeakUnClick();

                    } else {
                        if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                            setEditSpeakUnClick();
                            return false;
                        }


                        if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_speak));
                            setEditSpeakUnClick();
                            return false;
                        }


                        if (LVDataTransfer.getInstance().getLvData().isLogin) {
                            setEditSpeakClickAvailable();


                        } else {
                            // 未登录
                            setEditSpeakUnClick();
                            LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getActivity().getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");

                        }


                    }
                    return false;
                }
                return false;
            }

        });


        //点击Edit之前的检测
        viewBuilder.getContainerControl().getmLivingLSpeak().setOnTouchListener(new View.OnTouchListener() {
            // Same gate as the input-field listener, but for the control layer's speak field, with
            // a network check first and room mute handled in an else rather than an early return.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                        ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (LVDataTransfer.getInstance().getLvData().containAction(8)) { //禁言
                        ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_other_canotspeak));
                        setEditSpeakUnClick();
                    } else {
                        if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                            setEditSpeakUnClick();
                            return false;
                        }
                        if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.toast_forbid_speak));
                            setEditSpeakUnClick();
                        } else {

                            if (LVDataTransfer.getInstance().getLvData().isLogin) {
                                setEditSpeakClickAvailable();
                            } else {
                                // 未登录
                                setEditSpeakUnClick();
                                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getActivity().getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");
                            }
                        }


                    }
                    return false;
                }
                return false;
            }

        });
    }


    /**
     * Turns the chat input field off: no cursor, no focus by key or by touch, so a tap cannot
     * raise the keyboard.
     */
    public void setEditSpeakUnClick() {
        view_chatinput.getBmc_layout().getmEv_input_chat().setCursorVisible(false);
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusable(false);
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusableInTouchMode(false);

    }

    /**
     * Reverses setEditSpeakUnClick and then asks for focus, so the tap in progress can open the
     * keyboard.
     */
    public void setEditSpeakClickAvailable() {
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusable(true);
        view_chatinput.getBmc_layout().getmEv_input_chat().setCursorVisible(true);
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusableInTouchMode(true);
        view_chatinput.getBmc_layout().getmEv_input_chat().requestFocus();
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Uptimes of the last two ACTION_UP events on the chat list; both start at 0, so the first up
     * is always far more than 300 ms from the other slot.
     */
    long mHits[] = new long[2];

    /**
     * Validation runs before anything is built: a non-empty text from checkSendMSG is the error
     * shown, and no network also stops the send. The message is then filled from the current
     * user's data and passed to the presenter with the input's type and capture callback.
     */
    private DuiaChatInputView.OnSendListener onSendListener = new DuiaChatInputView.OnSendListener() {
        @Override
        public void onSend(final String content, final int type, ChatContract.ChatSendCallBack capture) {
            Logger.i("--->" + content);
            //消息合法性的校验
            String checkMSG = ChatUtils.checkSendMSG(content);
            //校验不通过
            if (!TextUtils.isEmpty(checkMSG)) {
                ToastHelper.showCenterMessage(checkMSG);
                return;
            }

            if (!LivingUtils.hasNetWorkConection(ApplicationsHelper.context())) {
                ToastHelper.showCenterMessage("网络不给力，请检查网络设置");
                return;
            }

            //构建聊天对象
            DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
            duiaChatMessage.setSendName(LVDataTransfer.getInstance().getLvData().username);
            duiaChatMessage.setStrText(content);
            duiaChatMessage.setStrRich(content);
            // Marks the message as sent by the local user.
            duiaChatMessage.setUserRole("self");
            duiaChatMessage.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);

            mPresenter.sendMessage(getContext(), duiaChatMessage, type, capture);

        }
    };

    /**
     * Incoming message path: transform, add it to the list as a one-item batch, let the presenter
     * handle any gift display, then send it to the danmaku.
     */
    @Override
    public void onHaveMessage(DuiaChatMessage duiaChatMessage) {
        duiaChatMessage = ChatUtils.chatTransform(duiaChatMessage);
        // Before initDataAfterView viewManager is null, so the message is left out of the list,
        // although danmu still receives it.
        if (viewManager != null) {
            viewManager.startAnim(false, java.util.Collections.singletonList(duiaChatMessage), null);

        }

        if (mPresenter != null) {
            mPresenter.treatGiftShow(duiaChatMessage, getViewBuilder());
        }
        //弹幕发送
        DanmuUtil.danmu(duiaChatMessage, mDanmuControl);


    }

    /**
     * Empties the list adapter; does nothing before viewManager exists.
     */
    @Override
    public void clearDatas() {
        if (viewManager != null) {
            viewManager.clearAdapterDatas();
        }
    }

    @Override
    public ViewBuilder getViewBuilder() {
        return viewBuilder;
    }

    /**
     * Tears down in order: the chat input held by viewBuilder, the gift notice queue, the message
     * view, the danmaku control, then the input's emoji and keyboard listeners, and finally
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (viewBuilder != null) {
            viewBuilder.getView_chatinput().toDestroy();
        }
        // The queue is reached through the class, so clearing it drops pending gift notices
        // everywhere, not only those from this fragment.
        LivingGiftNoticeManager.queue.clear();

        if(view_chatmessage != null) {
            view_chatmessage.toDestroy();
        }
        if (mDanmuControl != null) {
            mDanmuControl.destroy();
        }

        if (view_chatinput != null) {
            view_chatinput.setEmjoyStatusLisenter(null);
            view_chatinput.setKeyBordLisenter(null);
        }

        super.onDestroy();
    }


    /**
     * 老师视图居中位置
     */
    final void centerMove() {
        // Animates the teacher view's X from 0 to 120 dp (converted by dip2px) over 200 ms. Any
        // earlier view animation is cleared first, though a running ValueAnimator is not
        // cancelled.
        mLl_teacher_view.clearAnimation();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, LivingUtils.dip2px(ApplicationsHelper.context(), 120));
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the absolute X, then requests a layout pass.
                float value = (float) animation.getAnimatedValue();
                mLl_teacher_view.setX(value);
                mLl_teacher_view.requestLayout();
            }
        });
        valueAnimator.start();
    }

    /**
     * 老师视图居左位置
     */
    final void leftMove() {
        // The reverse of centerMove: X goes from 120 dp back to 0 over 200 ms, and onMove calls it
        // for direction 1.
        mLl_teacher_view.clearAnimation();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(LivingUtils.dip2px(ApplicationsHelper.context(), 120), 0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mLl_teacher_view.setX(value);
                mLl_teacher_view.requestLayout();
            }
        });
        valueAnimator.start();
    }
}
