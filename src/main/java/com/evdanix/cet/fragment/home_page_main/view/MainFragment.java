/*
 * Home screen of the app, acting as the view half of HomePresenter. The presenter reaches the
 * injected widgets through the HomeView getters; fields come from @ViewById and handlers from
 * @Click. initViews runs after injection and does the following: builds the presenter, wires
 * pull-to-refresh, fills a three-column grid with six empty entries, requests the first home
 * refresh, and may show a one-time dialog. Page viewing time is recorded through TongjiManager on
 * resume/pause and hide/show. EventBus delivers unread-count, refresh and user-change events
 * between onFragmentCreate and onDestroy, and every onResume fetches the user's forum info.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.adapter.ZhuanxiangAdapter;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.customerservice.CustomerServiceTracker;
import com.evdanix.cet.data.sku.SkuManager;
import com.evdanix.cet.entity.HomeZhuanXiangInfo;
import com.evdanix.cet.event.NoReadMessageEvent;
import com.evdanix.cet.event.RefreshEvent;
import com.evdanix.cet.event.UserChangeEvent;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.home_page_main.presenter.HomePresenter;
import com.evdanix.cet.helper.SharedCetHelper;
import com.evdanix.cet.notification.NotificationHelper;
import com.evdanix.cet.util.ActivityHelper;
import com.evdanix.cet.util.LoginJumpUtils;
import app.util2.NetworkUtils2;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.dialog.ShareDialog;
import com.evdanix.cet4.R;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper;
import com.evdanix.duiba.luntan.api.ForumHttpServer;
import com.evdanix.library.util.StringUtil;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.puwmanager.PopupLevel;
import com.evdanix.puwmanager.PopupManager;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.v2tongji.TongjiManager;
import com.evdanix.xntongji.XnTongjiUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.rollviewpager.RollPagerView;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@EFragment(R.layout.fragement_main_new)
public class MainFragment extends BaseFragment implements HomeView {

    private static final String TAG = "MainFragment";
    @ViewById
    public RelativeLayout rlTopBar;
    @ViewById
    public TextView tvTitle;
    @ViewById
    public SimpleDraweeView sdvHeader;
    @ViewById
    public TextView tvCount;
    @ViewById
    public Button btnBottom;
    @ViewById
    public SimpleDraweeView sdvBanner;
    @ViewById(R.id.vp_adv)
    RollPagerView rollPager;
    @ViewById(R.id.rl_adv)
    RelativeLayout rlAdv;
    @ViewById(R.id.sdv_adv)
    SimpleDraweeView sdvAdv;
    @ViewById(R.id.rcv_zhuanxiang)
    RecyclerView rcvZhuanxiang;
    @ViewById(R.id.tv_guaishoushanghai)
    TextView tvGuaishou;
    @ViewById(R.id.monstor_image)
    SimpleDraweeView monsterImage;
    @ViewById(R.id.tv_xinzeng)
    TextView tvXinzeng;
    @ViewById(R.id.tv_shanghaides)
    TextView tvShanghaiDes;
    @ViewById(R.id.tv_dun)
    TextView tvDun;
    @ViewById(R.id.ll_zhibodivider)
    LinearLayout llZhibo;
    @ViewById(R.id.rl_guaishou)
    RelativeLayout rlGuaishou;
    @ViewById(R.id.people_num)
    TextView peopleNum;
    @ViewById(R.id.people_num_hou)
    TextView peopleNumHou;
    @ViewById
    TextView tvNoReadMessage;

    /**
     * Static, so all instances share it and it outlives any one fragment; it is reassigned in each
     * onFragmentCreate.
     */
    public static SharedCetHelper sharedCetHelper;
    /**
     * The two ratios give a banner height of 0.8 × 0.5625 = 0.45 of the screen width, computed in
     * initViews.
     */
    public static float widthRatio = 0.8f;
    public static float heightRatio = 0.5625f;
    public HomePresenter homePresenter;
    @ViewById(R.id.iv_weixin)
    public ImageView ivWeixin;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    @ViewById(R.id.iv_jinhua)
    public ImageView ivJinhua;
    @ViewById(R.id.iv_recommandfriends)
    public ImageView ivRecommendFriends;

    @ViewById(R.id.cet_title_bar_iv_imagered)
    ImageView ivRedDot;
    @ViewById(R.id.rl_zhentisingle)
    RelativeLayout rlZhentiSingle;
    @ViewById(R.id.ll_double)
    LinearLayout llDouble;
    @ViewById(R.id.rl_mokao)
    RelativeLayout rlMokao;
    @ViewById(R.id.rl_zhenti)
    RelativeLayout rlZhenti;
    int pendingCount;

    @Override
    public Context getContextForView() {
        // activity is an inherited field, so the view context is whatever BaseFragment stored
        // rather than a fresh getActivity() lookup.
        return this.getCurrentActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The page is bound on attach, before the first onResume or onHiddenChanged calls
        // onPageStart for it.
        new TongjiManager().bindPage((Object) this);
    }

    /**
     * hide/show 不会触发setUserVisibleHint方法，所以需要在这里处理页面统计
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Unlike FragmentStatisticsDemo, only the page timer is tracked here; no module is started
        // or ended.
        if (hidden) { // 表示该界面消失在用户眼前了
            Log.d("ActivityViewingHours", "MainFragment 消失在用户眼前了，也就是离开MainFragment模块了");

            // 结束页面统计
            TongjiManager.TongjiPageTracker.onPageEnd(this);

        } else { // 表示该界面显示在用户眼前了，那么也就是停留时长开始了
            Log.d("ActivityViewingHours", "MainFragment 显示在用户眼前了，也就是开始浏览MainFragment模块了");

            // 开始页面统计
            new TongjiManager().bindPage((Object) this);

            TongjiManager.TongjiPageTracker.onPageStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours", "onResume MainFragment isHidden = " + isHidden());

        // A hidden fragment does not start timing on resume; it waits for onHiddenChanged(false),
        // which binds and starts the page.
        if (!isHidden()) { // 说明可见
            Log.d("ActivityViewingHours", "onResume MainFragment 是可见的");

            TongjiManager.TongjiPageTracker.onPageStart(this);
        }

        android.util.Log.e(TAG, "onResume");
        // needRefresh is an inherited flag. When it is set, home data reloads with the same
        // arguments initViews uses.
        if (needRefresh) {
            homePresenter.refreshHome(this, true);
        }
        if (rollPager != null) {
            rollPager.resume();
        }

        super.onResume();
        // Forum info is requested on every resume, not only on first display.
        loadHomeData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("ActivityViewingHours", "onPause MainFragment isHidden = " + isHidden());

        if (!isHidden()) { // 说明可见
            Log.d("ActivityViewingHours", "onPause MainFragment 是可见的");

            TongjiManager.TongjiPageTracker.onPageEnd(this);
        }

        android.util.Log.e(TAG, "onPause");

        // Auto-play is paused only when running, pairing with rollPager.resume() in onResume.
        if (rollPager.isPlaying()) {
            rollPager.pause();
        }
    }

    @Override
    public void onFragmentCreate() {
        android.util.Log.e(TAG, "Create");
        sharedCetHelper = SharedCetHelper.getInstance(MyApp.getInstance());
        // Registration here is paired with unregister in onDestroy, so the three @Subscribe
        // handlers receive events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.util.Log.e(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        android.util.Log.e(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        android.util.Log.e(TAG, "onStart");
    }


    @AfterViews
    public void initViews() {
        // The unread count is restored from the persisted "noReadXiaoNengMessageNum" value that
        // the NoReadMessageEvent handler writes. Its default of 0 keeps the label hidden.
        updateMessageCount(SpUtils.getInt(context, "noReadXiaoNengMessageNum", 0));
        // The presenter must exist before refreshHome below and before any click or event handler
        // uses it.
        homePresenter = new HomePresenter(this);
        scrollRefresh.setOnRefreshListener(new PullRefreshListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Example: a 1080-pixel-wide display gives (int)(1080 × 0.8 × 0.5625) = 486.
        int height = (int) (dm.widthPixels * widthRatio * heightRatio);
        // Taking focus away from the grid keeps it from claiming focus inside the surrounding
        // scroll view when data loads.
        rcvZhuanxiang.setFocusable(false);
        initZhuanxiangList();
        homePresenter.refreshHome(this, true);
        String evolutionSingal = OnlineConfigManager.getInstance().getConfigParams(context, "evolution_singal");
        // Only the exact string "false" hides the module; a missing value or any other text shows
        // it.
        if ("false".equals(evolutionSingal)) { // 当该字段为false时，就不显示进化模块
            ivJinhua.setVisibility(View.GONE);
        } else {
            ivJinhua.setVisibility(View.VISIBLE);
        }
        // The dialog is offered only to a logged-out user who has not seen it. Because
        // showConpousDialog stores the flag, it appears at most once.
        if (!SpUtils.getBoolean(context, "ishaveshowcounpousdialog", false) && !LoginHelper.getInstance().isLogin()) {
            showConpousDialog();
        }
    }

    private void showConpousDialog() {
        View inflate = View.inflate(getActivity(), R.layout.conpousremind, null);
        dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DuiaAlertDialogBackground);
        dialogBuilder.setView(inflate);
        dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        // The priority expression reduces to 1 for any value of ORDER_ADD_ADDRESS, since v − (v −
        // 1) = 1. dialog.show() is not called here; the dialog is handed to PopupManager instead.
        PopupManager.getInstance().addDialog(dialog, PopupLevel.ORDER_ADD_ADDRESS.getValue() - (PopupLevel.ORDER_ADD_ADDRESS.getValue() - 1));
        SimpleDraweeView sdvClose = (SimpleDraweeView) inflate.findViewById(R.id.sdv_close);
        SimpleDraweeView sdvConpousremind = (SimpleDraweeView) inflate.findViewById(R.id.sdv_conpousremind);
        TextView tvGotologin = (TextView) inflate.findViewById(R.id.tv_gotologin);
        // The shown flag is written when the dialog is built, before the user acts on it, so
        // leaving without tapping still counts as shown.
        SpUtils.putBoolean(context, "ishaveshowcounpousdialog", true);
        // Each consumer receives this fragment, so the close, image and go-to-login taps can act
        // on the dialog and the host screen.
        RxView.clicks(sdvClose).subscribe(new CloseClickConsumer(this));
        RxView.clicks(sdvConpousremind).subscribe(new ConpousClickConsumer(this));
        RxView.clicks(tvGotologin).subscribe(new LoginClickConsumer(this));
    }

    private void initZhuanxiangList() {
        List<HomeZhuanXiangInfo> list = new ArrayList<>();
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        ZhuanxiangAdapter zhuanxiangAdapter = new ZhuanxiangAdapter(list, getCurrentActivity(), null);
        // Three columns lay the six entries out as two rows. Nested scrolling is switched off so
        // the outer PullToRefreshScrollView does all the scrolling.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(activity, 3);
        rcvZhuanxiang.setLayoutManager(linearLayoutManager);
        rcvZhuanxiang.setNestedScrollingEnabled(false);
        rcvZhuanxiang.setAdapter(zhuanxiangAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        android.util.Log.e(TAG, "onStop");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        android.util.Log.e(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        android.util.Log.e(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.rl_beidanci)
    public void onBeidanciClick() {
        // The event id is the prefix followed by the SKU id; for example, SKU 5 gives
        // "beidanciicon_5".
        MobclickAgent.onEvent(context, StringUtils2.concat("beidanciicon_", SkuManager.getInstance().getSkuId(true) + ""));
    }

    @Click(R.id.rl_kaoyan)
    public void onEmptyClick() {
    }

    @Click(R.id.rl_tingli)
    public void onTingliClick() {
        String string = OnlineConfigManager.getInstance().getConfigParams(context, "home_page_category_tingli");
        if (TextUtils.isEmpty(string)) {
            context.getString(R.string.cet_home_page_category_tingli);
        }
        MobclickAgent.onEvent(context, StringUtils2.concat("tinglisy_", SkuManager.getInstance().getSkuId(true) + ""));
    }

    @Click(R.id.rl_wechat)
    public void onWechatClick() {
        // 公众号
        String id = StringUtil.concat(AppTypeHelper.INSTANCE.getAPP_TYPE(), "_", MainFragment.class.getName(), "_click_wechat_official_count");
        // The id joins the app type, this class's fully qualified name and a fixed suffix, for
        // example
        // "<type>_com.evdanix.cet.fragment.home_page_main.view.MainFragment_click_wechat_official_count".
        new TongjiManager().countEvent(id);

        new ShareDialog().show(activity);
    }

    @Click(R.id.iv_recommandfriends)
    public void onRecommendClick() {
        String id = StringUtil.concat(AppTypeHelper.INSTANCE.getAPP_TYPE(), "_", MainFragment.class.getName(), "_click_recommend_to_friends");
        new TongjiManager().countEvent(id);

        ActivityHelper.getInstance().recommendToFriends(getActivity());
    }

    @Click(R.id.rl_weibo)
    public void onWeiboClick() {
        // 微博
        String id = StringUtil.concat(AppTypeHelper.INSTANCE.getAPP_TYPE(), "_", MainFragment.class.getName(), "_click_sina_weibo");
        new TongjiManager().countEvent(id);

        ActivityHelper.openSinaWeibo(getActivity());
    }

    @Click(R.id.btn_qqgroup)
    public void onQqGroupClick() {
        MobclickAgent.onEvent(context, StringUtils2.concat("addqqqun_", SkuManager.getInstance().getSkuId(true)));
        ActivityHelper.joinQqGroup(activity);
    }


    @Click(R.id.btn_open_class_all)
    public void onOpenAllClick() {
        // Without a network, only the toast is shown; neither the presenter call nor the analytics
        // event happens.
        if (!NetworkUtils2.isNetworkAvailable()) {
            showToast(getString(R.string.net_error_tip));
            return;
        }
        homePresenter.showAllOpenClasses();
        MobclickAgent.onEvent(context, StringUtils2.concat("gongkaikeall_", SkuManager.getInstance().getSkuId(true) + ""));
    }

    @Click({R.id.tv_top_left})
    void onCustomerServiceClick() {
        // The serial number is derived from the current time in milliseconds and stored in a
        // static field. The value tracked here is then the same one left on CustomerServiceTracker
        // for later readers.
        CustomerServiceTracker.serialNumber = XnTongjiUtils.getSerialNumber(getContext(), String.valueOf(System.currentTimeMillis()));
        new CustomerServiceTracker().track("home_page", "c_t_xhtzx", CustomerServiceTracker.serialNumber);

        LoginJumpUtils.startCustomerService(activity, true, 0, null, null);
    }


    @Override
    public void showLoading() {
        super.showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        super.showShortToast(msg);
    }

    @Override
    public void showError(Call call) {
        // Errors are not shown to the user; the failed call is passed to the inherited addCall.
        addCall(call);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public TextView getTvTopLeft() {
        return tvTopLeft;
    }

    @Override
    public PullToRefreshScrollView getRefreshScrollView() {
        return scrollRefresh;
    }

    @Override
    public void finishRefresh() {
        scrollRefresh.onRefreshComplete();
    }

    public Activity getCurrentActivity() {
        return this.activity;
    }

    @ViewById
    public PullToRefreshScrollView scrollRefresh;
    @ViewById
    public SimpleDraweeView sdvAvatar;
    @ViewById
    public TextView tvTopLeft;
    @ViewById
    public TextView tvSecondary;
    @ViewById
    public LinearLayout llFirst;
    @ViewById
    public LinearLayout llSecond;
    @ViewById
    public LinearLayout llThird;

    @Override
    public SimpleDraweeView getSdvAvatar() {
        return sdvAvatar;
    }

    @Override
    public TextView getTvSecondary() {
        return tvSecondary;
    }

    @Override
    public TextView getTvCount() {
        return tvCount;
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public LinearLayout getLlZhibo() {
        return llZhibo;
    }

    @Override
    public TextView getPeopleNum() {
        return peopleNum;
    }

    @Override
    public TextView getPeopleNumHou() {
        return peopleNumHou;
    }

    @Override
    public TextView getTvDun() {
        return tvDun;
    }

    @Override
    public TextView getTvGuaishou() {
        return tvGuaishou;
    }

    @Override
    public SimpleDraweeView getMonsterImage() {
        return monsterImage;
    }

    @Override
    public TextView getTvXinzeng() {
        return tvXinzeng;
    }

    @Override
    public TextView getTvShanghaiDes() {
        return tvShanghaiDes;
    }

    @Override
    public RecyclerView getRcvZhuanxiang() {
        return rcvZhuanxiang;
    }

    @Override
    public SimpleDraweeView getSdvHeader() {
        return sdvHeader;
    }

    @Override
    public Button getBtnBottom() {
        return btnBottom;
    }

    @Override
    public RollPagerView getRollPager() {
        return rollPager;
    }

    @Override
    public RelativeLayout getRlAdv() {
        return rlAdv;
    }

    @Override
    public SimpleDraweeView getSdvAdv() {
        return sdvAdv;
    }

    @Override
    public RelativeLayout getRlTopBar() {
        return rlTopBar;
    }

    @Override
    public RelativeLayout getRlZhentiSingle() {
        return rlZhentiSingle;
    }

    @Override
    public RelativeLayout getRlGuaishou() {
        return rlGuaishou;
    }

    @Override
    public Activity getActivityForDialog() {
        return activity;
    }

    @Override
    public RelativeLayout getRlZhentiSingleAlt() {
        // Returns the same view as getRlZhentiSingle.
        return rlZhentiSingle;
    }

    @Override
    public RelativeLayout getRlMokao() {
        return rlMokao;
    }

    @Override
    public RelativeLayout getRlZhenti() {
        return rlZhenti;
    }

    @Override
    public LinearLayout getLlDouble() {
        return llDouble;
    }

    @Subscribe
    public void onEvent(NoReadMessageEvent noReadMessageEvent) {
        // The count is persisted first so initViews can restore it when the view is rebuilt. A
        // count of zero also resets "exitAppTime" to 0.
        SpUtils.putInt(context, "noReadXiaoNengMessageNum", noReadMessageEvent.getCount());
        updateMessageCount(noReadMessageEvent.getCount());
        if (noReadMessageEvent.getCount() == 0) {
            SpUtils.putLong(context, "exitAppTime", 0L);
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        // Refresh and user-change events both reload home data with the same call initViews makes.
        homePresenter.refreshHome(this, true);
    }

    @Subscribe
    public void onEvent(UserChangeEvent userChangeEvent) {
        homePresenter.refreshHome(this, true);
    }

    public void updateMessageCount(int number) {
        // An event may arrive while no view is injected. The method then returns early, and the
        // persisted count is applied by initViews later.
        if (tvNoReadMessage == null) {
            return;
        }
        // When customer service is off, the label is left untouched. Example: 3 shows "您有3条新的消息",
        // while 0 or a negative number clears and hides it.
        if (CustomerServiceHelper.INSTANCE.getIS_NEAD_CUSTOMER_SERVICE()) {
            if (number > 0) {
                tvNoReadMessage.setVisibility(View.VISIBLE);
                tvNoReadMessage.setText(StringUtils2.concat("您有", number, "条新的消息"));
            } else {
                tvNoReadMessage.setText("");
                tvNoReadMessage.setVisibility(View.GONE);
            }
        }
    }

    public void updateRedDot() {
        if (ivRedDot != null) {
            NotificationHelper notificationHelper = new NotificationHelper();
            // The dot reflects hasNewMessage only at the moment of the call; it is not updated on
            // its own afterwards.
            if (notificationHelper.hasNewMessage(context)) {
                ivRedDot.setVisibility(View.VISIBLE);
            } else {
                ivRedDot.setVisibility(View.GONE);
            }
        }

    }

    private void loadHomeData() {
        // Requests forum info for the logged-in user's id, applies the RxSchedulers.compose()
        // transformer, and passes each result to a HomeDataConsumer holding this fragment.
        ForumHttpServer.Holder.getService().getUserForumInfo(LoginHelper.getInstance().getUserId()).compose(RxSchedulers.compose()).subscribe(new HomeDataConsumer(this));

    }
}
