/*
 * Hosts the app's four bottom tabs and runs start-up and resume housekeeping. On create it
 * registers for EventBus events and a broadcast receiver, restores any fragments the
 * FragmentManager kept by their class-name tags, and applies the saved video cache and 4G
 * preferences. setupViews attaches the RadioGroup listener and checks the exam tab, which shows
 * the first fragment through switchFragment. Each start queues popups, checks notices, uploads
 * stored push message ids and refreshes the red dot. Several of these steps are skipped while the
 * "isFirstOpen" preference is still true, and onDestroyActivity is where that flag is cleared.
 */
package com.evdanix.cet4.activity.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.api.ApiClient;
import com.evdanix.cet4.api.RequestCallback;
import com.evdanix.cet4.application.MyApp;
import com.evdanix.cet4.data.usermanager.MessageDbHelper;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.ChangeFirst;
import com.evdanix.cet4.entity.CommandShareTolist;
import com.evdanix.cet4.entity.LoginSuccessFromexamcardDialog;
import com.evdanix.cet4.entity.zhongyao_tongzhi.PushMessageInfo;
import com.evdanix.cet4.event.ShangkeEvent;
import com.evdanix.cet4.fragment.forum.ForumListFragement_;
import com.evdanix.cet4.fragment.home_page_main.view.MainFragment;
import com.evdanix.cet4.fragment.home_page_main.view.MainFragment_;
import com.evdanix.cet4.fragment.userFragment.UsercenterFragment;
import com.evdanix.cet4.fragment.userFragment.UsercenterFragment_;
import com.evdanix.cet4.jpush.PushHelper;
import com.evdanix.cet4.service.sync.DataSyncManager;
import com.evdanix.cet4.util.AppStateUtils;
import com.evdanix.cet4.util.ConsultUtil;
import com.evdanix.cet4.util.DateUtils;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.dialog.ConfirmDialog;
import com.evdanix.cet4.view.popup.GoodReputationPopup;
import com.evdanix.duiba.kjb_lib.api.KjbApiClient;
import com.evdanix.duiba.kjb_lib.fragment.LunTanHomeFragment;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.onlineconfig.api.OnlineConfigUpdater;
import com.evdanix.puwmanager.PopupOrder;
import com.evdanix.puwmanager.PopupWindowManager;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareManager;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.video.utils.NetUtils;
import com.evdanix.video.utils.VideoPrefsUtils;
import com.evdanix.video.utils.VideoSettings;
import com.example.welcome_banner.BannerLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so the bold font loaded in onCreateActivity is one shared object that other classes
     * can read once this activity has been created.
     */
    public static Typeface typeface;

    ConfirmDialog examCardDialog;

    @ViewById(R.id.framelayout_main_modle)
    FrameLayout fragmentContainer;

    MainFragment mainFragment;

    ForumListFragement_ forumFragment;

    LunTanHomeFragment communityFragment;

    UsercenterFragment userFragment;

    @ViewById(R.id.radiogroup_main_modle)
    public RadioGroup tabGroup;

    @ViewById(R.id.radiobtn_main_exam)
    RadioButton examTab;

    @ViewById(R.id.radiobutnn_main_words)
    public RadioButton wordsTab;

    @ViewById(R.id.radiobtn_main_speaking)
    public RadioButton speakingTab;

    @ViewById(R.id.redhot_home)
    ImageView redDot;

    FragmentManager fragmentManager;

    View rootView;

    private Fragment currentFragment;

    /**
     * Tab index read from the launching intent's "mainActivityChooseWhichIndex" extra; it defaults
     * to 0 when the extra is absent.
     */
    int chooseWhichIndex;

    private String extraText = "";
    private static final int BACK_EXIT = R.string.exit;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * exit toast.
     */
    private long lastBackTime = 0;

    com.b.a.a.a_2 uiHandler = new com.b.a.a.a_2();

    private boolean shareToWords = false;//分享到单词fragment

    /**
     * Consumed by the LoginSuccessFromexamcardDialog handler, which clears it before navigating so
     * a repeated event does not open the exam card page twice.
     */
    boolean pendingExamCardLogin = false;//准考证弹窗登录成功后需要跳转

    public boolean statusFlag = false;

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        Log.e("MainActivity", "onCreate");
        new NewUserWelfareManager().show(getApplicationContext(), getSupportFragmentManager(), UserInfoManager.getInstance().getSku(), DeviceUtils.getAppType(), "release");
        // The font is loaded once per creation and stored in the static field.
        requestLocationPermission();
        if ("LeMobile".equals(Build.MANUFACTURER)) {
            setTranslucentStatus();
        }
        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/DINCond-Bold.otf");

        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager still holds the earlier tab fragments. They are
        // looked up by the same class-name tags that switchFragment adds them with, so later tab
        // switches reuse them instead of adding duplicates into the container.
        if (savedInstanceState != null) {
            Fragment mMain = fragmentManager.findFragmentByTag(MainFragment_.class.getName());
            if (mMain != null)
                mainFragment = (MainFragment_) mMain;

            Fragment mForum = fragmentManager.findFragmentByTag(ForumListFragement_.class.getName());
            if (mForum != null) {
                forumFragment = (ForumListFragement_) mForum;
            }

            Fragment mCommunity = fragmentManager.findFragmentByTag(LunTanHomeFragment.class.getName());
            if (mCommunity != null) {
                communityFragment = (LunTanHomeFragment) mCommunity;
            }

            Fragment mUser = fragmentManager.findFragmentByTag(UsercenterFragment_.class.getName());
            if (mUser != null) {
                userFragment = (UsercenterFragment_) mUser;
            }
        }
        registerZhiboReceiver();
        // Both video preferences default to true when never saved. The cache setting is also
        // mirrored into VideoPrefsUtils under "is_start_cache".
        boolean isAutoSaveVideo = PrefsUtil.getBoolean(
                getApplicationContext(), "saveaoto", true);
        VideoSettings.getInstance().setAutoCache(
                getApplicationContext(),
                isAutoSaveVideo);
        VideoPrefsUtils.putBoolean(context,"is_start_cache",isAutoSaveVideo);
        boolean is4gVideo = PrefsUtil.getBoolean(getApplicationContext(), "isnet4g",
                true);
        VideoSettings.getInstance().setAllow4g(getApplicationContext(), is4gVideo);
        chooseWhichIndex = getIntent().getIntExtra("mainActivityChooseWhichIndex", 0);
        BannerLoader.load(context);
    }

    private void requestLocationPermission(){
        new RxPermissions(this)
                .c(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new LocationPermissionConsumer(this));
    }

    @Override
    public void setupViews() {
        // A separate copy of the main layout, used later only as the anchor view for the rating
        // popup.
        rootView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.activity_main, null);
        OnlineConfig.getInstance().fetch(context, (OnlineConfig.Callback) null);
        OnlineConfigUpdater.getInstance().check(this);
        // The listener must be attached before the exam tab is checked; otherwise checking it
        // would not run onCheckedChanged and no fragment would be shown.
        tabGroup.setOnCheckedChangeListener(this);
        selectExamTab();
        PushHelper.init(context);

        if (NetUtils.isNetworkAvailable(this)) {
            showExamCardDialog();
        }
    }



    /**
     * Queues the exam card reminder at most once. It needs the app to be past its first open, the
     * "ishaveshowexamcarddialog" flag to be unset, and an online "ZKZPushTime" value that parses
     * to a time already passed. The dialog is queued one order below the add-address popup, and
     * the flag is saved at once so later launches skip it. A value that fails to parse is only
     * logged.
     */
    private void showExamCardDialog() {
        if (!PrefsUtil.getBoolean(context, "isFirstOpen", true) && !PrefsUtil.getBoolean(context, "ishaveshowexamcarddialog", false)) {
            String pushTime = OnlineConfig.getInstance().getValue(this, "ZKZPushTime");
            if (pushTime != null) {
                try {
                    long time = DateUtils.parseTime(pushTime);
                    if (time < System.currentTimeMillis()) {
                        examCardDialog = new ConfirmDialog(
                                this,
                                getString(R.string.fill_examcard_notify),
                                "",
                                "",
                                new ExamCardDialogCallback(this)
                        );
                        PopupWindowManager.getInstance().add(examCardDialog, PopupOrder.ORDER_ADD_ADDRESS.getOrder() - 1);
                        PrefsUtil.put(context, "ishaveshowexamcarddialog", true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStartTasks() {
        // Popup queue is resumed first so the popups added below can be scheduled.
        PopupWindowManager.getInstance().onResume();
        checkImportantNotify();
        uploadPushMessages();
        // A locally saved unread flag shows the dot without a network call; only when it is false
        // does checkRedDot ask the server.
        if (PrefsUtil.getBoolean(context, "hasNoReadZhongYaoTongZhiMessageNum", false)) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            checkRedDot();
        }
        showRatingDialog();
        DataSyncManager.getInstance().sync(getApplicationContext(),
                (RequestCallback) null);
    }

    /**
     * Decides whether to queue the app-rating popup. A version code higher than the stored one
     * saves the new code and clears the "don't show again" flag. That happens before the
     * restricted-time and second checks, so an update resets the flag even when nothing is shown
     * this time.
     */
    private void showRatingDialog() {
        boolean isFirstOpenApp = PrefsUtil.getBoolean(context, "isFirstOpen", true);
        if (!canShowDialog) {
            return;
        }
        if (isFirstOpenApp) {//判断是否用户是第一次打开APP
            return;
        }
        int previousVersonCode = PrefsUtil.getInt(context, "versonCodeWai", 0);
        int versionCode = AppStateUtils.getVersionCode(context);
        boolean isUpdateApp = versionCode > previousVersonCode;
        if (isUpdateApp) {// 判断APP是否有更新
            PrefsUtil.put(context, "versonCodeWai", versionCode);
            PrefsUtil.put(context, "jalriVexIsBuZaiXianShi", false);
        }
        if (DateUtils.isRestrictedTime()) {
            return;
        }
        // Uses the current second as a coin flip: odd seconds return early, while even seconds and
        // second 0 continue. For example, at :37 nothing is shown, but at :42 the checks go on.
        String curTime = new SimpleDateFormat("ss").format(new Date());
        int secondTime = Integer.parseInt(curTime);
        if (secondTime > 0) {
            if (secondTime % 2 != 0) {
                return;
            }
        }

        boolean isJalriVexShowed = PrefsUtil.getBoolean(context, "jalriVexIsShowed", false);
        boolean isJalriVexNotShow = PrefsUtil.getBoolean(context, "jalriVexIsBuZaiXianShi", false);
        // Only one rating prompt per run; jalriVexIsShowed is cleared again in onDestroyActivity.
        if (isJalriVexShowed || isJalriVexNotShow) {// 判断本地是否有缓存
            return;
        }
        GoodReputationPopup haoDialog = new GoodReputationPopup(this);
        PopupWindowManager.getInstance().add(rootView, haoDialog, PopupOrder.GOOD_REPUUTATION_APP_MARKET.getOrder());
    }

    @Override
    public void syncUserData() {
        NavigationUtils.openPage(context, 1);
    }

    @Override
    public void onPauseTasks() {
        PopupWindowManager.getInstance().onPause();
    }
    /**
     * Sets shareToWords before checking the words tab, so onCheckedChanged sees it if it creates
     * the forum fragment now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist mark) {
        shareToWords = true;
        ((RadioButton) tabGroup.findViewById(R.id.radiobutnn_main_words)).setChecked(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessFromexamcardDialog mark) {
        if (pendingExamCardLogin) {
            pendingExamCardLogin = false;
            NavigationUtils.openExamCard((Context) this);
        }
    }


    @Override
    public void onDestroyActivity() {
        android.util.Log.d("MainActivity","Destroy");
        PopupWindowManager.getInstance().onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing "isFirstOpen" here is what lets the first-open guards in the start-up methods
        // pass on later launches.
        PrefsUtil.put(this.context, "isFirstOpen", false);
        android.util.Log.d("MainActivity","Destroy2");
        PrefsUtil.put(this.context, "exitAppTime", System.currentTimeMillis());
        PrefsUtil.put(this.context, "jalriVexIsShowed", false);
        android.util.Log.d("MainActivity","Destroy3");
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so that case is caught and only logged.
            unregisterReceiver(zhiboReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        android.util.Log.d("MainActivity","Destroy4");
    }

    /**
     * 未登录时隐藏小红点，
     * 否则请求后台是否还存在红点
     */
    final void checkRedDot() {
        if (!UserManager.getInstance().isLoggedIn()) {
            redDot.setVisibility(View.GONE);
        } else {
            Map<String, String> params = new HashMap<>();
            // The user id is fetched with the argument true, and group ids come from DeviceUtils;
            // RedDotCallback receives both this activity and the context to handle the reply.
            params.put("userId", "" + UserManager.getInstance().getUserId(true));
            params.put("groupIds", "" + DeviceUtils.getGroupIds());
            KjbApiClient.create(this).checkRedPoint(params).enqueue(new RedDotCallback(this, context));
        }
    }

    public void selectExamTab() {
        RadioButton button = (RadioButton) tabGroup.findViewById(R.id.radiobtn_main_exam);
        button.setChecked(true);
    }

    /*切换fragment*/
    public void switchFragment(Fragment preFrag, Fragment curFrag) {
        if (preFrag == null) {
            if (!curFrag.isAdded()) {
                fragmentManager
                        .beginTransaction()
                        .add(R.id.framelayout_main_modle, curFrag,
                                curFrag.getClass().getName())
                        .commitAllowingStateLoss();
            }
            currentFragment = curFrag;
            uiHandler.a(new InitialTabRunnable(this), 500);
        } else if (currentFragment != curFrag) {
            currentFragment = curFrag;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!curFrag.isAdded()) {
                transaction.hide(preFrag).add(R.id.framelayout_main_modle, curFrag, curFrag.getClass().getName()).commitAllowingStateLoss();
            } else {
                transaction.hide(preFrag).show(curFrag).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radiobtn_main_exam) {
            if (mainFragment == null) {
                mainFragment = new MainFragment_();
            }
            switchFragment(currentFragment, mainFragment);
            // Each tab sends an analytics event made of a tab prefix and the current sku.
            MobclickAgent.onEvent(context, StringUtils.concat("shouyetab_", String.valueOf(UserInfoManager.getInstance().getSku())));
        } else if (checkedId == R.id.radiobutnn_main_words) {
            if (forumFragment == null) {
                forumFragment = new ForumListFragement_();
                /*单词分享入口过来的*/
                Bundle bundle = new Bundle();
                if (shareToWords) {
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 0);
                }
                forumFragment.setArguments(bundle);
            }
            switchFragment(currentFragment, forumFragment);
            shareToWords = false; //直接从底部tab进入单词后，该参数置为默认false
            MobclickAgent.onEvent(context, StringUtils.concat("dancitab_", String.valueOf(UserInfoManager.getInstance().getSku())));
        } else if (checkedId == R.id.radiobtn_main_speaking) {
            if (communityFragment == null) {
                communityFragment =  new LunTanHomeFragment();
            }
            switchFragment(currentFragment, communityFragment);
            MobclickAgent.onEvent(context, StringUtils.concat("shequtab_", String.valueOf(UserInfoManager.getInstance().getSku())));
        } else if (checkedId == R.id.radiobtn_main_person) {
            if (userFragment == null) {
                userFragment = new UsercenterFragment_();
            }
            switchFragment(currentFragment, userFragment);
            MobclickAgent.onEvent(context, StringUtils.concat("wodetab_", String.valueOf(UserInfoManager.getInstance().getSku())));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Two back presses within 2000 ms exit. For example, a press at 10000 ms shows the toast;
        // a second at 11500 ms (gap 1500) exits; a second at 12500 ms (gap 2500) only shows the
        // toast again and resets the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackTime > 2000) {
                toast(BACK_EXIT);
                lastBackTime = currentTime;
            } else {
                MyApp.AppExit(context);
                this.finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void registerZhiboReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action is prefixed with the package name, so the receiver only matches broadcasts
        // aimed at this app's action string.
        filter.addAction(StringUtils.concat(getPackageName(), "_ZhiBo_start_action"));
        registerReceiver(zhiboReceiver, filter);
    }

    /**
     * Initialised with the instance, before onCreateActivity runs, so registerZhiboReceiver never
     * registers a null receiver.
     */
    private BroadcastReceiver zhiboReceiver = new ZhiboReceiver(this);

    /**
     * Requests the important notice only after the first open, when the "importantnotify"
     * preference (default true) is on and the network is connected. VIP status is sent as 1 or 0,
     * and the call is given to addCall alongside its callback.
     */
    private void checkImportantNotify() {
        boolean isFirstOpenApp = PrefsUtil.getBoolean(
                context, "isFirstOpen", true);
        if (isFirstOpenApp) {
            return;
        }
        if (!PrefsUtil.getBoolean(context,
                "importantnotify", true) || !NetworkUtils.isConnected()) {
            return;
        }
        Call<BaseModle<PushMessageInfo>> api = ApiClient
                .getService()
                .getImportantNotify(
                        String.valueOf(UserInfoManager.getInstance().getSku()),
                        String.valueOf(DeviceUtils.getAppType()),
                        1,
                        UserManager.getInstance().isVip() ? 1 : 0);
        api.enqueue(new ImportantNotifyCallback(this));
        this.addCall(api);
    }

    private void uploadPushMessages() {
        boolean isFirstOpenApp = PrefsUtil.getBoolean(
                context, "isFirstOpen", true);
        if (isFirstOpenApp) {
            return;
        }
        List<PushMessageInfo> listData = MessageDbHelper
                .queryMessages(getApplicationContext());
        // An empty or null list returns here, which also keeps the substring below from getting a
        // negative end index.
        if (listData == null || listData.size() == 0) {
            return;
        }

        // Joins message ids with commas and drops the trailing comma: ids 3 and 7 build "3,7," and
        // are sent as "3,7".
        StringBuffer sb = new StringBuffer();
        for (PushMessageInfo message : listData) {
            sb.append(message.getId() + ",");
        }

        Call<BaseModle<List<Integer>>> api = ApiClient.getService().uploadMessageIds(
                sb.substring(0, sb.length() - 1));
        api.enqueue(new PushMessageUploadCallback(this));
        addCall(api);
    }

    /**
     * 切换回考试首页tab
     */
    @Subscribe
    public void onEvent(ChangeFirst event) {
        // performClick checks the exam tab the same way a user tap would, so the switch goes
        // through onCheckedChanged.
        examTab.performClick();
    }

    @Subscribe
    public void onEvent(ShangkeEvent event) {
        // Unlike the CommandShareTolist handler, the share flag comes from the event and may be
        // false.
        shareToWords = event.isShareToWords();
        ((RadioButton) tabGroup.findViewById(R.id.radiobutnn_main_words)).setChecked(true);
    }

    @Subscribe
    public void onEvent(OnClickNewUserWelfareEvent event) {
        ConsultUtil.startConsult(getApplicationContext(), event.getXiaoNengId());
    }

    /**
     * 沉浸状态栏（4.4以上系统有效）
     */
    private void setTranslucentStatus() {
        // Called only on devices whose manufacturer is "LeMobile", and it changes nothing below
        // API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
