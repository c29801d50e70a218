/*
 * Hosts the app's main screen: a bottom RadioGroup of four tabs swaps the home, class (Flutter),
 * textbook and user-center fragments in one container, creating each fragment the first time its
 * tab is picked. Setup runs in the base-class hooks: initData2 restores fragments and registers
 * the network receiver, and configImmersionBar then registers on EventBus, loads coupons and shows
 * the default tab; releaseResources undoes both registrations. Network calls and SDK callbacks
 * report back as EventBus events or flags, which drive the home and class red dots. Popups such as
 * update, coupon, rating and exam-card dialogs are queued through PuwManager with a PuwKind value,
 * not shown directly.
 */
package com.evdanix.cet.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.blankj.utilcode.util.ScreenUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.ability_evaluation.view.AEWelcomeActivity;
import com.evdanix.cet.activity.main.view.TextBookHomeFragment;
import com.evdanix.cet.activity.zhuanxiang.flutter.JalmeTecPlatform;
import com.evdanix.cet.activity.zhuanxiang.flutter.DuiaCommonPagePlatform;
import com.evdanix.cet.application.ImportantModuleInit;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.application.PermissionInit;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.application.tools.OpenAppSP;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ChangeFirst;
import com.evdanix.cet.entity.LoginSuccessFromexamcardDialog;
import com.evdanix.cet.entity.RegisterConpousEntity;
import com.evdanix.cet.fragment.forum.JalmeTecFragment;
import com.evdanix.cet.fragment.home_page_main.view.MainPageFragment;
import com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_;
import com.evdanix.cet.receiver.NetBroadcastReceiver;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.view.dialog.HomeActivityConpousDialog;
import com.evdanix.living_export.APPReflect;
import com.evdanix.puwmanager.PuwKind;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import contract.CouponView;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.IntHolder;
import app.data.EmptyHolderOne;
import app.data.EmptyHolderThree;
import app.data.IntentResult;
import app.data.IntList;
import app.data.Marker;
import event.RegisterCouponClearEvent;
import event.RegisterCouponEvent;
import app.data.Switch2;

import app.helper.AppRouter;
import app.helper.AppUtils2;
import app.helper.ClassRedDotHelper;
import app.helper.QqGroupHelper;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.OnlineConfigManager;
import app.config.OnlineUpdateAgent;

import retrofit2.Call;

import app.http.ErrorCallback;
import app.http.RetrofitClients;

import dialog.ClockInRemindScheduler;
import dialog.CetAlertDialog;

import coupon.CouponPresenter;

import clockin.service.ClockModuleServiceImpl;

import guide.FollowWxGuide;
import guide.HomeGuide;

import cet.popup.JalriVexPopup;

import android.os.Handler;
import android.os.Looper;

import abtest.AbTestManager;

import plugins.FlutterPluginRegistrar;

import app.push.SdkInitializer;

import me.UserXingWeiManager;

import app.util2.NetworkUtils2;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CouponView, FlutterEngineConfigurator {

    @ViewById(R.id.radiogroup_main_modle)
    public RadioGroup mainTabGroup;

    @ViewById(R.id.cet_main_tab_home_rb)
    public RadioButton homeTabButton;

    @ViewById(R.id.cet_main_tab_class_rb)
    public RadioButton classTabButton;

    @ViewById(R.id.cet_main_tab_textbook_rb)
    public RadioButton textBookTabButton;

    @ViewById(R.id.cet_main_tab_user_center_rb)
    public RadioButton userCenterTabButton;

    @ViewById(R.id.reddot_home)
    ImageView homeRedDot;

    @ViewById(R.id.cet_home_class_red_dot_iv)
    ImageView classRedDot;

    // fragment管理器
    FragmentManager fragmentManager;
    // 当前显示的fragment
    private Fragment currentFragment;
    // 首页
    Fragment homeFragment;
    /**
     * Set to MainPageFragment's class name in initData2; initDefaultTab adds the home fragment
     * under this tag, and the restore path in initData2 looks it up by the same tag.
     */
    private String homeFragmentTag = null;
    // 图书（文章）
    TextBookHomeFragment textBookFragment;
    // 用户中心
    UsercenterFragmentNew_ userCenterFragment;

    /**
     * Class tab fragment, created in onCheckedChanged and added under FlutterFragment's class
     * name, which is the tag initData2 searches for on restore.
     */
    FlutterFragment jalmeTecFragment;

    /**
     * Read from the "mainActivityChooseWhichIndex" intent extra: 1 opens the class tab, 2 the
     * textbook tab, 3 the user center, and 0 or any other value keeps home.
     */
    private int startTabIndex;

    /**
     * Set from the feedback SDK's unread count; one of the three flags whose OR decides the home
     * red dot.
     */
    private boolean hasFeedbackUnread = false;

    /**
     * True only when the delivery-status request returned 1, via the IntHolder event.
     */
    private boolean hasUnreadCard = false;

    /**
     * Set by RegisterCouponEvent, cleared by RegisterCouponClearEvent, and restored from the
     * "registerconpous" preference after a login event.
     */
    private boolean hasRegisterCoupon = false;

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * exit toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Bound to the main looper so callbacks from other threads can post view updates.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private ClockInRemindScheduler lifecycleHelper = new ClockInRemindScheduler();

    private ImportantModuleInit importantModuleInit = new ImportantModuleInit();

    /**
     * Set when the exam-card dialog sends a logged-out user to login; the login-success event
     * reads it once and clears it to open the exam card.
     */
    private boolean pendingExamCardResume = false;

    CouponPresenter pageLoader;

    /**
     * Reused list: each coupon response clears it and refills it before the dialog is built from
     * it.
     */
    ArrayList<RegisterConpousEntity> couponList = new ArrayList<>();

    /**
     * A separate inflation of activity_main that is not attached to the window; it is passed only
     * as the anchor view for the rating popup.
     */
    private View rootView;

    // 当前按下的tab
    int touchedTabId = -1;

    // 沉浸式状态栏
    private static void setTranslucentWindow(Activity act) {
        // Adds translucent status and navigation bar flags; called only for the "LeMobile"
        // manufacturer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Registered in initData2 and unregistered in releaseResources; the two calls must stay
     * paired.
     */
    NetBroadcastReceiver netReceiver;

    /**
     * 获取红点状态
     */
    private void fetchRedDotStatus() {
        // Asks the server for this user's delivery status and passes an Integer result back
        // through EventBus as an IntHolder.
        Call<BaseModle<Integer>> call = RetrofitClients.ketangService().getDeliveryStatus(LoginUserInfoHelper.getInstance().getUserId());
        call.enqueue(new ErrorCallback<BaseModle<Integer>>() {
            @Override
            public void handleSuccess(BaseModle<Integer> modle) {
                if (modle != null && modle.getResInfo() != null) {
                    // Unboxing is safe here because the null check above already ran;
                    // onEvent(IntHolder) reads the value, for example 1 shows the dot and 0 hides
                    // it.
                    int i = modle.getResInfo();
                    IntHolder holder = new IntHolder();
                    holder.setValue(i);
                    EventBus.getDefault().post(holder);
                }
            }

            @Override
            public void handleError(Throwable t, BaseModle<Integer> modle) {
                Log.e("","");
            }
        });
        // Hands the call to the base class so it is tracked with the activity.
        addCall(call);
    }

    private void loadRegisterCoupons() {
        Log.e("userid", "" + LoginUserInfoHelper.getInstance().getUserId());
        // Fetches register coupons for the current user; a non-empty result is queued as the
        // coupon dialog.
        Call<BaseModle<List<RegisterConpousEntity>>> call = RetrofitClients.ketangService().getDiscountInfo(LoginUserInfoHelper.getInstance().getUserId());
        call.enqueue(new ErrorCallback<BaseModle<List<RegisterConpousEntity>>>() {
            @Override
            public void handleSuccess(BaseModle<List<RegisterConpousEntity>> listBaseModle) {
                if (listBaseModle != null && listBaseModle.getResInfo() != null) {
                    couponList.clear();
                    couponList.addAll(listBaseModle.getResInfo());
                    // An empty list queues no dialog, but the list is still cleared, so old
                    // coupons are not kept.
                    if(couponList.size() > 0){
                        HomeActivityConpousDialog dialog = HomeActivityConpousDialog.newInstance(couponList);
                        // The dialog goes to PuwManager with the REGIST_GIVE_CONPOUS kind instead
                        // of being shown directly.
                        PuwManager.getInstance().add(getSupportFragmentManager(),dialog, HomeActivityConpousDialog.class.getName(), PuwKind.REGIST_GIVE_CONPOUS.getValue());
                    }
                }
            }

            @Override
            public void handleError(Throwable t, BaseModle<List<RegisterConpousEntity>> listBaseModle) {
                Log.e("","");
            }
        });
        addCall(call);
    }

    private void animateCheckedTab() {
        // Animates the icon of whichever tab is checked right after setup, normally home.
        View checkedView = mainTabGroup.findViewById(mainTabGroup.getCheckedRadioButtonId());
        animateTabIcon((RadioButton) checkedView);
    }

    private void animateTabIcon(RadioButton tab) {
        // findViewById returns null when no button is checked, so this check covers that case.
        if (tab == null) return;
        Drawable[] drawables = tab.getCompoundDrawables();
        // Index 1 is the top compound drawable; its current state must be an AnimationDrawable, or
        // the cast throws.
        if (drawables[1] != null) {
            ((AnimationDrawable) drawables[1].getCurrent()).start();
        }
    }

    private void updateRedDotVisibility() {
        if (homeRedDot == null) return;
        // The home dot is shown if any one of unread card, register coupon or unread feedback is
        // true, and hidden only when all three are false.
        if (hasUnreadCard || hasRegisterCoupon || hasFeedbackUnread) {
            homeRedDot.setVisibility(View.VISIBLE);
        } else {
            homeRedDot.setVisibility(View.GONE);
        }
    }

    private void checkFeedbackUnread() {
        // The unread-count callback can arrive off the main thread; it logs the thread name,
        // stores the flag, then posts the view update to uiHandler.
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int i) {
                Log.d(MainActivity.class.getSimpleName(), "getFeedbackUnreadCount() onSuccess() " + "threadId = " + Thread.currentThread().getName());
                // Any count above zero counts as unread; 0 or a negative value clears the flag.
                if (i > 0) {
                    hasFeedbackUnread = true;
                } else {
                    hasFeedbackUnread = false;
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateRedDotVisibility();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // On error the flag keeps its previous value and the dot is not refreshed.
                Log.d(MainActivity.class.getSimpleName(), "getFeedbackUnreadCount() onError() " + "threadId = " + Thread.currentThread().getName());
            }
        });
    }

    /**
     * 初始化UI
     */
    public void initDefaultTab() {
        // 初始化第一个fragment
        if (currentFragment == null) {
            // Runs only on a fresh start: after a restore, currentFragment is already set from
            // saved state and no second home fragment is added.
            if (homeFragment == null) {
                homeFragment = new MainPageFragment();
            }
            // Needs fragmentManager and homeFragmentTag, both set in initData2, so initData2 must
            // run before this method.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.framelayout_main_modle, homeFragment, homeFragmentTag)
                    .commitAllowingStateLoss();
            currentFragment = homeFragment;
            //默认选中
            RadioButton radioButton = mainTabGroup.findViewById(R.id.cet_main_tab_home_rb);
            // The tab listener is attached only after this method returns, so checking home here
            // does not call onCheckedChanged; home was added directly above.
            radioButton.setChecked(true);
        }
        // Start tab selection is delayed 500 ms and made by checking the radio button, which by
        // then fires onCheckedChanged and creates the fragment. Example: extra 2 checks the
        // textbook tab half a second after setup.
        if (startTabIndex > 0) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (startTabIndex) {
                        case 1:
                            RadioButton radioButton = mainTabGroup.findViewById(R.id.cet_main_tab_class_rb);
                            radioButton.setChecked(true);
                            break;
                        case 2:
                            RadioButton radioButton1 = mainTabGroup.findViewById(R.id.cet_main_tab_textbook_rb);
                            radioButton1.setChecked(true);
                            break;
                        case 3:
                            RadioButton radioButton2 = mainTabGroup.findViewById(R.id.cet_main_tab_user_center_rb);
                            radioButton2.setChecked(true);
                            break;
                    }
                }
            }, 500);
        }
    }

    /**
     * 切换底部tab
     *
     * @param from 需要隐藏的fragment
     * @param to   显示的fragment，判断是否已经添加
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Picking the tab that is already shown does nothing, so a fragment is never added or
        // shown twice.
        if (currentFragment != to) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment not yet added is added under its class name; this is the tag initData2
            // uses to find it again after recreation.
            if (!to.isAdded()) {
                // Hides the outgoing fragment only when it is visible, so a hidden fragment is not
                // hidden a second time.
                if (from != null && !from.isHidden()) {
                    transaction.hide(from);
                }
                transaction.add(R.id.framelayout_main_modle, to, to.getClass().getName())
                        .show(to)
                        .commitAllowingStateLoss();
            } else {
                if (from != null && !from.isHidden()) {
                    transaction.hide(from);
                }
                transaction.show(to).commitAllowingStateLoss();
            }
            // Updated before the Flutter views are moved, so currentFragment always names the
            // fragment just shown.
            currentFragment = to;

            // flutter 页面移出屏幕或移回原位
            if (from instanceof FlutterFragment) {
                View v1 = from.getView();
                if (v1 != null) {
                    // Besides being hidden, a Flutter fragment's view is shifted right by the full
                    // screen width; the view is null until the fragment has created it.
                    v1.setTranslationX(ScreenUtils.getScreenWidth());
                }
            }

            if (to instanceof FlutterFragment) {
                View v2 = to.getView();
                if (v2 != null) {
                    // Moves a Flutter view back to its normal place when its tab is shown again.
                    v2.setTranslationX(0);
                }
            }
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The open count goes up only on a fresh creation, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            OpenAppSP.INSTANCE.addOpenAppNum();
        }
        // The default SKU is set before super.onCreate, so it is in place before anything the base
        // class does during creation.
        SkuSwitcher.setDefaultSku(getApplicationContext());
        super.onCreate(savedInstanceState);
        // 首次进入先跳转能力测评
        if (!SharedPrefsHelper.getBoolean(this, "placementhasDo", false)) {
            SharedPrefsHelper.putBooleanAsync(this, "placementhasDo", true);
            com.blankj.utilcode.util.ActivityUtils.startActivity(AEWelcomeActivity.class);
        } else {
            PermissionInit.INSTANCE.request(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends each activity result to EventBus subscribers as an IntentResult before the base
        // class handles it.
        EventBus.getDefault().post(new IntentResult(requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        Log.e("MainActivity", "onCreate");
        homeFragmentTag = MainPageFragment.class.getName();
        // Defaults to 0 when the extra is missing, which keeps the home tab.
        startTabIndex = (getIntent().getIntExtra("mainActivityChooseWhichIndex", 0));
        // LeMobile 机型使用透明状态栏
        if ("LeMobile".equals(Build.MANUFACTURER)) {
            setTranslucentWindow(this);
        }
        // fragment 恢复
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already re-added the fragments, so they are
        // found by their tags instead of being created again.
        if (savedInstanceState != null) {
            Fragment cachedHomeFragment = fragmentManager.findFragmentByTag(homeFragmentTag);
            if (cachedHomeFragment != null) {
                homeFragment = cachedHomeFragment;
            }
            // The outer and inner keys must match those written in onSaveInstanceState, or the
            // shown fragment is not restored.
            Bundle saveCurrentFragmentStateBundle = savedInstanceState.getBundle("saveCurrentFragmentOutStateBundleKey");
            if (saveCurrentFragmentStateBundle != null) {
                // 恢复销毁前显示的fragment
                currentFragment = fragmentManager.getFragment(saveCurrentFragmentStateBundle, "saveCurrentFragmentStateBundleKey");
            }
            Fragment jalmeTec = fragmentManager.findFragmentByTag(FlutterFragment.class.getName());
            if (jalmeTec != null) {
                jalmeTecFragment = (FlutterFragment) jalmeTec;
            }
            Fragment text = fragmentManager.findFragmentByTag(TextBookHomeFragment.class.getName());
            if (text != null) {
                textBookFragment = (TextBookHomeFragment) text;
            }
            Fragment user = fragmentManager.findFragmentByTag(UsercenterFragmentNew_.class.getName());
            if (user != null) {
                userCenterFragment = (UsercenterFragmentNew_) user;
            }
        }

        //重要通知初始化
        importantModuleInit.initImportantNotice(this, notice -> handleImportantNotice(notice));
        //注册广播监听网络变化
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetBroadcastReceiver();
        // Listens for connectivity changes for as long as the activity lives; releaseResources
        // unregisters it.
        registerReceiver(netReceiver, mFilter);
        //视频缓存启动或暂停
        VideoTransferHelper.getInstance().videoCacheStartOrPause();
    }

    @Override
    public void configImmersionBar() {
        // 注册事件总线
        EventBus.getDefault().register(this);
        rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_main, null);
        pageLoader = new CouponPresenter(this);
        // The presenter reports back through the CouponView methods this activity implements, such
        // as getContext and getFragmentActivity.
        pageLoader.loadGoodsList();
        pageLoader.showRegisterCoupon();

        OnlineUpdateAgent instance = OnlineUpdateAgent.Companion.getInstance();
        Dialog updateDialog = instance.createUpdateDialog(this);
        if(updateDialog != null){
            // The update dialog is queued in PuwManager only when the agent built one.
            PuwManager.getInstance().add(updateDialog, PuwKind.VERSION_UPDATE.getValue());
        }
        // The default tab is set up before the listener below is attached, so the initial home
        // check causes no tab switch.
        initDefaultTab();
        mainTabGroup.setOnCheckedChangeListener(this);
        //sdk初始化
        SdkInitializer.setupPushTags(appContext);
        if (immersionBar != null) {
            immersionBar.fitsSystemWindows(false)
                    .transparentStatusBar()
                    .init();
        }
        animateCheckedTab();
        // Touch listeners must be bound after the tab buttons exist, which this method guarantees.
        bindTabTouchListeners();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJalmeTecRedDotEvent(IntList event) {
        // The event's content is not read; the class dot follows ClassRedDotHelper, and when it is
        // empty the new-share flag is cleared too.
        if (!ClassRedDotHelper.INSTANCE.isRedDotEmpty()) {
            showClassRedDot();
        } else {
            hideClassRedDot();
            SharedPrefsHelper.putBooleanAsync(this, "currentSkuGoodsListHasNewShareKey", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessFromexamcardDialog login) {
        // Acts only when the login was started from the exam-card dialog; the flag is cleared
        // first so the exam card opens only once.
        if (pendingExamCardResume) {
            pendingExamCardResume = false;
            AppRouter.openExamCard(this);
        }
    }

    /**
     * Flutter calls this for each engine that attaches to the activity, here the class tab's new
     * engine, so both platform channels and plugins are set up on it.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        new DuiaCommonPagePlatform(this,this)
                .setupChannel(flutterEngine);
        new JalmeTecPlatform(this,this)
                .setupChannel(flutterEngine);
        FlutterPluginRegistrar.register(flutterEngine);
    }

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {

    }

    @Override
    public Context getContext() {
        // Gives the coupon view the application context rather than the activity.
        return getApplicationContext();
    }

    public void hideClassRedDot() {
        classRedDot.setVisibility(View.GONE);
    }

    public void showClassRedDot() {
        classRedDot.setVisibility(View.VISIBLE);
    }

    private boolean onTabTouch(RadioButton itemView, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On press, every other tab is disabled so a second finger cannot select another
                // tab during the same touch.
                touchedTabId = itemView.getId();
                for (int i = 0; i < mainTabGroup.getChildCount(); i++) {
                    if (touchedTabId != mainTabGroup.getChildAt(i).getId()) {
                        mainTabGroup.getChildAt(i).setEnabled(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, the other tabs are enabled again and the pressed id is reset to -1.
                for (int i = 0; i < mainTabGroup.getChildCount(); i++) {
                    if (touchedTabId != mainTabGroup.getChildAt(i).getId()) {
                        mainTabGroup.getChildAt(i).setEnabled(true);
                    }
                }
                touchedTabId = -1;
                break;
        }
        // Returning false leaves the event to the RadioButton, so normal checking still happens.
        return false;
    }

    private void bindTabTouchListeners() {
        for (int i = 0; i < mainTabGroup.getChildCount(); i++) {
            RadioButton itemView = (RadioButton) mainTabGroup.getChildAt(i);
            // Each tab is captured in its own lambda so the handler knows which tab was pressed.
            itemView.setOnTouchListener((v, event) -> onTabTouch(itemView, v, event));
        }
    }

    private void showGoodReputationDialog() {
        // Goes on only while the base class's paused flag is true.
        if (!paused) return;
        if (OpenAppSP.INSTANCE.isFirstInstallFirstOpenApp()) return;// 如果是第一次安装，不需要弹窗

        int versonCodeWai = SharedPrefsHelper.getInt(appContext, "versonCodeWai", 0);
        int currentVersionCode = AppUtils2.getVersionCode(appContext);

        // A version newer than the stored one resets "do not show again". Example: stored 0 and
        // current 120 stores 120 and clears the flag.
        if (currentVersionCode > versonCodeWai) {
            SharedPrefsHelper.putIntAsync(appContext, "versonCodeWai", currentVersionCode);
            SharedPrefsHelper.putBooleanSync(appContext, "jalriVexIsBuZaiXianShi", false);
        }
        // The version check above runs before this, so it happens even on days the popup is
        // skipped.
        if (DateUtils.isOddDay()) return;

        int i = Integer.parseInt(new SimpleDateFormat("ss").format(new Date()));
        // Skips when the current second is odd. Example: 37 returns, 42 or 00 goes on.
        if (i > 0 && i % 2 != 0) return;//秒数取奇偶数

        // "jalriVexIsShowed" is reset to false in releaseResources, so this check covers only the
        // current run of the activity.
        if (SharedPrefsHelper.getBoolean(appContext, "jalriVexIsShowed", false)) return;// 弹窗是否已经显示过了

        if (SharedPrefsHelper.getBoolean(appContext, "jalriVexIsBuZaiXianShi", false)) return;// 用户是否选择了不再显示

        JalriVexPopup jalriVexPopup = new JalriVexPopup(this);
        PuwManager.getInstance().add(rootView, jalriVexPopup, PuwKind.GOOD_REPUUTATION_APP_MARKET.getValue());
    }

    private CetAlertDialog examCardDialog;

    private void showExamCardDialog() {
        if (OpenAppSP.INSTANCE.isFirstInstallFirstOpenApp()) return;
        // Shown at most once: the flag is stored synchronously just after the dialog is queued.
        if (SharedPrefsHelper.getBoolean(appContext, "ishaveshowexamcarddialog", false)) return;

        String zkzPushTime = OnlineConfigManager.getInstance().getConfigValue(this, "ZKZPushTime");
        if (zkzPushTime != null) {
            try {
                long zkzPushTimeMil = DateUtils.parseDateMillis(zkzPushTime);
                // The dialog is built only once the configured push time has passed; a missing
                // config value skips everything.
                if (zkzPushTimeMil < System.currentTimeMillis()) {
                    examCardDialog = new CetAlertDialog(MainActivity.this, getString(R.string.fill_examcard_notify), "", "",
                            new CetAlertDialog.AlertPopListener() {

                                @Override
                                public void alertPopConcelClick() {
                                    if (examCardDialog != null && examCardDialog.isShowing()) {
                                        examCardDialog.dismiss();
                                    }
                                }

                                @Override
                                public void alertPopComfirmClick() {
                                    // A logged-out user is sent to login with
                                    // pendingExamCardResume set, so the login-success event opens
                                    // the exam card afterwards.
                                    if (LoginUserInfoHelper.getInstance().isLogin()) {
                                        AppRouter.openExamCard(MainActivity.this);
                                    } else {
                                        AppRouter.openLoginOther(MainActivity.this);
                                        pendingExamCardResume = true;
                                    }
                                    if (examCardDialog != null && examCardDialog.isShowing()) {
                                        examCardDialog.dismiss();
                                    }
                                }
                            });
                    PuwManager.getInstance().add(examCardDialog, PuwKind.PERFECT_EXAM_CARD.getValue());
                    SharedPrefsHelper.putBooleanSync(appContext, "ishaveshowexamcarddialog", true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTimeMillis = System.currentTimeMillis();
            // Double back press to exit: a press more than 2000 ms after the last one only shows a
            // toast and stores its time. Example: presses at 0 and 1500 ms exit, at 0 and 2500 ms
            // toast twice.
            if (currentTimeMillis - lastBackPressTime > 2000) {
                showToast(R.string.exit);
                lastBackPressTime = currentTimeMillis;
                return true;
            } else {
                // Exits the app, shuts the live activity and finishes this one; the key is
                // consumed in both branches.
                MyApp.AppExit(appContext);
                APPReflect.shutLivingActivity();
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SkuSwitcher.setDefaultSku(getApplicationContext());
        super.onNewIntent(intent);
        // Only an intent with from "goodsdetail" changes the tab; other new intents just set the
        // default SKU.
        String from = intent.getStringExtra("from");
        if (!StringUtils2.isEmptyString(from) && "goodsdetail".equals(from)) {
            // "jumptoclass" chooses between posting Marker and EmptyHolderThree, and is cleared so
            // it applies once.
            if (SharedPrefsHelper.getBoolean(this,"jumptoclass",false)) {
                EventBus.getDefault().post(new Marker());
                SharedPrefsHelper.putBooleanSync(this,"jumptoclass",false);
            } else {
                EventBus.getDefault().post(new EmptyHolderThree());
            }
            RadioButton radioButton = mainTabGroup.findViewById(R.id.cet_main_tab_class_rb);
            radioButton.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        // paused is read before super.onResume runs, so the SKU reset and WeChat guide happen only
        // on a resume after a pause.
        if (paused) {
            SkuSwitcher.setDefaultSku(getApplicationContext());
            FollowWxGuide.INSTANCE.showWxGuide(getSupportFragmentManager());
        }
        super.onResume();
        LoginUserInfoHelper.getInstance();
        LoginUserInfoHelper.handleLoginToken(null);
    }

    @Subscribe
    public void onEvent(ChangeFirst event) {
        // performClick checks the home button, which goes through onCheckedChanged like a user
        // tap.
        homeTabButton.performClick();
    }

    @Subscribe
    public void onEvent(Switch2 event) {
        RadioButton radioButton = mainTabGroup.findViewById(R.id.cet_main_tab_class_rb);
        radioButton.setChecked(true);
    }

    @Subscribe
    public void onEvent(OnClickNewUserWelfareEvent event) {
        //  点击新用户福利后加群
        QqGroupHelper.joinQqGroup(getApplicationContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterCouponEvent event) {
        // The flag is also stored in "registerconpous" so the login handler can restore it later.
        hasRegisterCoupon = true;
        SharedPrefsHelper.putBooleanSync(this, "registerconpous", true);
        updateRedDotVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder event) {
        // The value comes from fetchRedDotStatus; only exactly 1 sets the unread card flag.
        if (event != null) {
            if (event.getValue() == 1) {
                hasUnreadCard = true;
            } else {
                hasUnreadCard = false;
            }
            updateRedDotVisibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterCouponClearEvent events) {
        // Only the flag changes here; the dot shows the new state on the next
        // updateRedDotVisibility call.
        hasRegisterCoupon = false;
    }

    @Subscribe
    public void onEvent(EmptyHolderOne DuiaGetLoginSuccess) {
        // With no @Subscribe threadMode this runs on the posting thread; logging out clears the
        // coupon flag, and logging in restores it only if it was stored.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            hasRegisterCoupon = false;
        } else {
            if (SharedPrefsHelper.getBoolean(this, "registerconpous", false)) {
                hasRegisterCoupon = true;
            }
        }
    }

    @Override
    public void releaseResources() {
        android.util.Log.d("MainActivity", "Destroy");
        // Undoes the registrations from initData2 and configImmersionBar, then stores the exit
        // time and resets the rating popup's shown flag.
        PuwManager.getInstance().onHomePageDestroy();
        unregisterReceiver(netReceiver);
        EventBus.getDefault().unregister(this);
        SharedPrefsHelper.putLongSync(appContext, "exitAppTime", System.currentTimeMillis());
        SharedPrefsHelper.putBooleanSync(appContext, "jalriVexIsShowed", false);
        OpenAppSP.INSTANCE.markVersionOpened();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void onResumeExtra() {
        // Called on every resume: PuwManager is told first, then unread feedback, the rating
        // popup, the red-dot request and behaviour sync run.
        PuwManager.getInstance().onHomePageResume();

        checkFeedbackUnread();

        showGoodReputationDialog();

        fetchRedDotStatus();
        //同步用户行为
        UserXingWeiManager.getInstance().trySync(getApplicationContext(),null);

        //注册成功拉去优惠券
        if (!SharedPrefsHelper.getBoolean(this, "conpoushaveshow", true)) {
            String isenableconpousshouw = OnlineConfigManager.getInstance().getConfigValue(this, "isenableconpousshouw");
            // An empty config value counts as "true"; any value other than "true" skips loading
            // but still sets the flag.
            isenableconpousshouw = "".equals(isenableconpousshouw) ? "true" : isenableconpousshouw;
            if ("true".equals(isenableconpousshouw)) {
                loadRegisterCoupons();
            }
            SharedPrefsHelper.putBooleanSync(MainActivity.this, "conpoushaveshow", true);
        }
    }

    @Override
    public void onPauseExtra() {
        PuwManager.getInstance().onHomePagePause();
    }

    /**
     * 重要通知初始化回调后，展示首页引导，有网络时展示准考证弹窗
     *
     * @param notice
     */
    private void handleImportantNotice(Object notice) {
        // 首页新手引导
        HomeGuide guide = new HomeGuide();
        guide.showHomeGuide(getSupportFragmentManager());
        // Runs after the home guide is queued; the exam-card dialog also needs a network
        // connection.
        lifecycleHelper.showIfNeeded();

        boolean avalible = NetworkUtils2.isAvailable(this);
        if (avalible) {
            showExamCardDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves a reference to the shown fragment in a nested bundle; initData2 reads it back with
        // the same two keys.
        super.onSaveInstanceState(outState);
        // 手动保存当前fragment
        if (null != currentFragment) {
            Bundle saveCurrentFragmentOutStateBundle = new Bundle();
            fragmentManager.putFragment(saveCurrentFragmentOutStateBundle, "saveCurrentFragmentStateBundleKey", currentFragment);
            outState.putBundle("saveCurrentFragmentOutStateBundleKey", saveCurrentFragmentOutStateBundle);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The reminder is scheduled only when the activity is finishing, not for an ordinary stop.
        if (isFinishing()) {
            lifecycleHelper.scheduleShow();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
        Log.d("MainActivity", "onCheckedChanged radioButtonId = " + radioButtonId);
        // Each branch creates its fragment on first use, switches to it, animates the tab icon,
        // and logs a click event whose name ends with the A/B test group.
        if (radioButtonId == R.id.cet_main_tab_home_rb) {
            switchFragment(currentFragment, homeFragment);
            animateTabIcon(homeTabButton);
            //首页tab点击量
            MobclickAgent.onEvent(appContext,StringUtils2.concat("shouyetab_", String.valueOf(AbTestManager.getInstance().getTestGroup(true))));
        } else if (radioButtonId == R.id.cet_main_tab_class_rb) {
            // The class tab runs Flutter on its own new engine attached to this activity, opaque,
            // starting at the jalmeTec route.
            if(jalmeTecFragment == null) {
                jalmeTecFragment = new FlutterFragment.NewEngineFragmentBuilder()
                        .shouldAttachEngineToActivity(true)
                        .transparencyMode(TransparencyMode.opaque)
                        .initialRoute("flutter.cet.evdanix.com/jalmeTec")
                        .build();
            }
            switchFragment(currentFragment, jalmeTecFragment);
            animateTabIcon(classTabButton);
            // 外语课tab点击量
            MobclickAgent.onEvent(appContext,StringUtils2.concat("dancitab_", String.valueOf(AbTestManager.getInstance().getTestGroup(true))));
        } else if (radioButtonId == R.id.cet_main_tab_textbook_rb) {
            if(textBookFragment == null) {
                textBookFragment = new TextBookHomeFragment();
            }
            switchFragment(currentFragment, textBookFragment);
            animateTabIcon(textBookTabButton);
            // 社区tab点击量
            MobclickAgent.onEvent(appContext,StringUtils2.concat("shequtab_", String.valueOf(AbTestManager.getInstance().getTestGroup(true))));
        } else if (radioButtonId == R.id.cet_main_tab_user_center_rb) {
            if(userCenterFragment == null) {
                userCenterFragment = new UsercenterFragmentNew_();
            }
            // Before the user center is shown, the clock-in module may queue its dialog.
            ClockModuleServiceImpl impl = new ClockModuleServiceImpl();
            impl.checkShowClockDialog(getSupportFragmentManager());
            switchFragment(currentFragment, userCenterFragment);
            animateTabIcon(userCenterTabButton);
            // 我的tab点击量
            MobclickAgent.onEvent(appContext,StringUtils2.concat("wodetab_", String.valueOf(AbTestManager.getInstance().getTestGroup(true))));
        }
    }
}
