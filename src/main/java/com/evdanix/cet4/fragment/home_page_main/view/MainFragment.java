package com.evdanix.cet4.fragment.home_page_main.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.evdanix.cet4.adapter.ZhuanxiangAdapter;
import com.evdanix.cet4.application.MyApp;
import com.evdanix.cet4.cache.CacheStore;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.event.RefreshEvent;
import com.evdanix.cet4.event.ReloadEvent;
import com.evdanix.cet4.event.UnreadCountEvent;
import com.evdanix.cet4.entity.HomeZhuanXiangInfo;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.home_page_main.presenter.MainPresenter;
import com.evdanix.cet4.util.ConsultUtil;
import com.evdanix.cet4.util.NavigationUtils;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.LayoutDialog;
import com.evdanix.duiba.kjb_lib.util.WebPageUtils;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jude.rollviewpager.RollPagerView;
import com.lidroid.xutils.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 首页主页
 */

@EFragment(R.layout.fragement_main_new)
public class MainFragment extends BaseFragment implements MainView{

    /**
     * Static, so one change applies to every instance and to anything else that reads these
     * ratios.
     */
    public static float widthRatio=0.8f;      // 默认显示屏幕比例
    public static float aspectRatio=0.5625f;   // 默认显示高宽比例

    @ViewById(R.id.text_main_zhibo_des_tv)
    public    TextView zhiboDesText;
    @ViewById(R.id.text_main_zhibo_bt)
    public    Button zhiboButton;
    @ViewById(R.id.cet_m_fragment_huodong_sdv)
    public    SimpleDraweeView huodongImage; //活动Image
    @ViewById(R.id.vp_adv)
    RollPagerView advPager;//广告
    @ViewById(R.id.rl_adv)
    RelativeLayout advLayout;//广告布局
    @ViewById(R.id.sdv_adv)
    SimpleDraweeView advImage;//广告弹窗
    @ViewById(R.id.rcv_zhuanxiang)
    RecyclerView zhuanxiangList;
    @ViewById(R.id.tv_guaishoushanghai)
    TextView guaishouHurtText;
    @ViewById(R.id.monstor_image)
    SimpleDraweeView monsterImage;
    @ViewById(R.id.tv_xinzeng)
    TextView newText;
    @ViewById(R.id.tv_shanghaides)
    TextView hurtDesText;
    @ViewById(R.id.tv_dun)
    TextView shieldText;
    @ViewById(R.id.ll_zhibodivider)
    LinearLayout zhiboDivider;
    @ViewById(R.id.rl_guaishou)
    RelativeLayout guaishouLayout;
    @ViewById(R.id.people_num)//前面的人数
    TextView peopleNum;
    @ViewById(R.id.people_num_hou)
    TextView peopleNumAfter;
    @ViewById(R.id.home_page_xiaoneng_alert_tv)//小能消息提示文本
    TextView xiaonengAlertText;

    public MainPresenter presenter;

    @ViewById(R.id.iv_weixin)
    public ImageView weixinIcon;

    LayoutDialog wxDialog;

    @ViewById(R.id.iv_jinhua)
    public ImageView jinhuaIcon;

    /**
     * Static and reassigned on every initData() call; all instances share the last store that was
     * set.
     */
    public static CacheStore sharedManager;
    @ViewById(R.id.cet_title_bar_iv_imagered)
    ImageView titleBarRedDot;//通知小红点

    @ViewById(R.id.rl_zhentisingle)//真题预测
    RelativeLayout zhentiSingleLayout;

    @ViewById(R.id.ll_double)//考试倒计时背景
    LinearLayout doubleLayout;

    @ViewById(R.id.rl_mokao)//顶部圈倒计时背景
    RelativeLayout mokaoLayout;

    @ViewById(R.id.rl_zhenti)//考前冲刺
    RelativeLayout zhentiLayout;

    @ViewById(R.id.rl_recitewords)
    public LinearLayout reciteWordsLayout;
    @ViewById(R.id.rl_almevio)
    public LinearLayout almevioLayout;
    @ViewById(R.id.rl_tingli)
    public LinearLayout tingliLayout;

    /**
     * 初始化Fragment孕育期
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("MainFragment", "onAttach");

    }

    @Override
    public void initData() {
        Log.e("MainFragment", "Create");
        sharedManager = CacheStore.getInstance(MyApp.getInstance());
        // Registered here and unregistered only in onDestroy(), so the subscribers below can fire
        // while no view exists; the view code they reach checks for null views.
        EventBus.getDefault().register(this);
    }
    /**
     * 初始化Fragment
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("MainFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化Fragment中Activity
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("MainFragment", "onActivityCreated");
    }

    /**
     * 开始Fragment
     */
    @Override
    public void onStart(){
        super.onStart();
        Log.e("MainFragment", "onStart");

    }

    /**
     * 程序入口
     */
    @AfterViews
    public void init(){


        // Restores the last saved unread count before any network data arrives. The value is
        // written by the UnreadCountEvent handler, and 0 is used when nothing has been saved.
        showUnreadCount(PrefsUtil.getInt(context,"noReadXiaoNengMessageNum", 0));
        // The presenter is created here, and the refresh listener, loadData() and the event
        // handlers all depend on it. It stays null until the views are bound.
        presenter = new MainPresenter(this);
        refreshScroll.setOnRefreshListener(new HomeRefreshListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Target height is screen width × 0.8 × 0.5625. For example, a 1080 px wide screen gives
        // 1080 × 0.8 × 0.5625 = 486 px.
        int viewHeight = (int) (dm.widthPixels * widthRatio * aspectRatio);

        // Keeps the grid from taking focus, so the surrounding scroll view is not scrolled to
        // bring the grid into view on layout.
        zhuanxiangList.setFocusable(false);
        initZhuanxiangList();

        presenter.loadData(MainFragment.this, true);


        //初始化考试进化
        if("false".equals(OnlineConfig.getInstance().getConfigParams(context,"evolution_singal"))){
            jinhuaIcon.setVisibility(View.GONE);
        }else{
            jinhuaIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 加载专享中的数据
     */
    private void initZhuanxiangList() {
        // Six placeholder items in a three-column grid fill two rows.
        List<HomeZhuanXiangInfo> list = new ArrayList<HomeZhuanXiangInfo>();//今天暂时造成专享的假数据
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        list.add(new HomeZhuanXiangInfo());
        ZhuanxiangAdapter adapter = new ZhuanxiangAdapter(list, getHostActivity(), null);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        zhuanxiangList.setLayoutManager(layoutManager);
        // The outer pull-to-refresh scroll view takes all scrolling, so the grid lays out at full
        // height.
        zhuanxiangList.setNestedScrollingEnabled(false); // 禁止RecyclerView内部嵌套滑动
        zhuanxiangList.setAdapter(adapter);
    }

    /**
     * 恢复时加载数据
     */
    @Override
    public void onResume() {
        Log.e("MainFragment", "onResume");
        // When needRefresh is set, the reload starts before super.onResume().
        if(needRefresh){
            presenter.loadData(MainFragment.this, true);
        }
        super.onResume();
        // Runs on every resume so the dot follows a flag that other screens may have changed in
        // the meantime.
        refreshZhongyaoRedDot();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("MainFragment", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("MainFragment", "onStop");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("MainFragment", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MainFragment", "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fragment与Activity分离
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("MainFragment", "onDetach");
    }

    /**
     * 背单词按钮
     */
    @Click(R.id.rl_recitewords)
    public void onBeidanciClick() {
        MobclickAgent.onEvent(context, StringUtils.concat("beidanciicon_",String.valueOf(UserInfoManager.getInstance().getUserId())));
    }
    /**
     * 空按钮
     */
    @Click(R.id.rl_almevio)
    public void onEmptyClick() {
    }
    /**
     * 听力按钮
     */
    @Click(R.id.rl_tingli)
    public void onTingliClick() {
        String url =
                OnlineConfig.getInstance().getConfigParams(context, "home_page_category_tingli");
        // The local string resource is the fallback when the online config value is null or empty.
        if (TextUtils.isEmpty(url)) {
            url= context.getString(R.string.cet_home_page_category_tingli);
        }
        WebPageUtils.openWebPage(activity, url);
        MobclickAgent.onEvent(context, StringUtils.concat("tinglisy_",String.valueOf(UserInfoManager.getInstance().getUserId())));
    }

    /**
     * 按下订阅微信号按钮微信号
     */
    @Click(R.id.iv_weixin)
    public void onSubscribeClick() {
        showWxDialog();
    }

    @Click(R.id.iv_jinhua)
    public void onGroupClick() {
        NavigationUtils.openJinhua(getActivity());
    }
    /**
     * 加入QQ群
     */
    @Click(R.id.img_action_notice)
    public void onQqGroupClick() {
        MobclickAgent.onEvent(context, StringUtils.concat("addqqqun_",UserInfoManager.getInstance().getUserId()));
        NavigationUtils.joinQqGroup(activity);
    }
    /**
     * 公开课按钮
     */
    @Click(R.id.text_main_zhibo_bt)
    public void onOpenClick() {
        // Only a logged-in user enters the live session, but the click is logged whether or not
        // the login check passes.
        if (NavigationUtils.checkLogin(activity, false)) {
            presenter.enterLive();
        }
        MobclickAgent.onEvent(context, StringUtils.concat("gongkaikeanniu_",String.valueOf(UserInfoManager.getInstance().getUserId())));
    }

    /**
     * 全部公开课
     */
    @Click(R.id.fm_main_zhibo_layout)
    public void onOpenAllClick() {
        // When offline, only the tip is shown; neither the login check nor the analytics event
        // happens.
        if (!NetworkUtils.isConnected()) {
            showMessage(getString(R.string.net_error_tip));
        } else {
            if (NavigationUtils.checkLogin(activity, false)) {
                presenter.openLiveList();
            }
            MobclickAgent.onEvent(context, StringUtils.concat("gongkaikeall_",String.valueOf(UserInfoManager.getInstance().getUserId())));
        }
    }

    /**
     * 咨询
     */
    @Click(R.id.home_page_xiaoneng_alert_tv)
    void onConsultClick() {
        ConsultUtil.startConsult(activity, true, 0, null, null);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * @param msg 提示信息
     */
    @Override
    public void showMessage(String msg) {
        showTip(msg);
    }

    @Override
    public void showCallError(Call call) {
        addCall(call);
    }

    public Activity getHostActivity() {
        return activity;
    }

    /**
     * @return 考试时间
     */
    @Override
    public TextView getTitleText() {
        return shengyuTimeText;
    }

    @Override
    public Context getViewContext() {
        return getHostActivity();
    }

    @Override
    public Activity getAttachedActivity() {
        return activity;
    }

    @ViewById(R.id.cet_m_fragment_refresh_sv)
    public PullToRefreshScrollView refreshScroll;
    @Override
    public PullToRefreshScrollView getRefreshView() {
        return refreshScroll;
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        refreshScroll.j();
    }

    @ViewById(R.id.cet_adv_sdv)
    public    SimpleDraweeView advDraweeView;
    @Override
    public SimpleDraweeView getAdvDraweeView() {
        return advDraweeView;
    }

    @ViewById(R.id.cet_fragment_main_exam_shengyu_time_tv2)
    public    TextView shengyuTimeText;

    @ViewById(R.id.cet_fragment_main_exam_time_tv)
    public    TextView examTimeText;
    @Override
    public TextView getExamTimeText() {
        return examTimeText;
    }


    /**
     * @return 直播
     */
    @Override
    public TextView getZhiboDesText() {
        return zhiboDesText;
    }

    @ViewById(R.id.cet_m_f_zhibo_time_tv)
    public TextView zhiboTimeText;
    @Override
    public TextView getZhiboTimeText() {
        return zhiboTimeText;
    }

    @Override
    public LinearLayout getZhiboDivider() {
        return zhiboDivider;
    }

    @Override
    public TextView getPeopleNum() {
        return peopleNum;
    }

    @Override
    public TextView getPeopleNumAfter() {
        return peopleNumAfter;
    }

    @Override
    public TextView getShieldText() {
        return shieldText;
    }

    @Override
    public TextView getGuaishouHurtText() {
        return guaishouHurtText;
    }

    @Override
    public SimpleDraweeView getMonsterImage() {
        return monsterImage;
    }

    @Override
    public TextView getNewText() {
        return newText;
    }

    @Override
    public TextView getHurtDesText() {
        return hurtDesText;
    }

    @Override
    public RecyclerView getZhuanxiangList() {
        return zhuanxiangList;
    }

    @ViewById(R.id.cet_fm_zhibo_teacher_img_sdv)
    public SimpleDraweeView zhiboTeacherImage;
    @Override
    public SimpleDraweeView getZhiboTeacherImage() {
        return zhiboTeacherImage;
    }

    @Override
    public Button getZhiboButton() {
        return zhiboButton;
    }

    /**
     * @return 海报
     */
    @Override
    public RollPagerView getAdvPager() {
        return advPager;
    }

    @Override
    public RelativeLayout getAdvLayout() {
        return advLayout;
    }

    @Override
    public SimpleDraweeView getAdvImage() {
        return advImage;
    }

    @ViewById(R.id.fm_main_zhibo_layout)
    public RelativeLayout zhiboLayout;
    @Override
    public RelativeLayout getZhiboLayout() {
        return zhiboLayout;
    }

    @Override
    public RelativeLayout getZhentiSingleLayout() {
        return zhentiSingleLayout;
    }

    @Override
    public RelativeLayout getGuaishouLayout() {
        return guaishouLayout ;
    }

    @Override
    public Activity getActivityView() {
        return activity;
    }

    @Override
    public RelativeLayout getZhentiSingleLayoutView() {
        return zhentiSingleLayout;
    }

    @Override
    public RelativeLayout getMokaoLayout() {
        return mokaoLayout;
    }

    @Override
    public RelativeLayout getZhentiLayout() {
        return zhentiLayout;
    }

    @Override
    public LinearLayout getDoubleLayout() {
        return doubleLayout;
    }

    @Subscribe
    public void onEvent(UnreadCountEvent unreadCountEvent) {
        // The count is saved so that init() can show it again after the view is recreated.
        PrefsUtil.putInt(context,"noReadXiaoNengMessageNum", unreadCountEvent.getCount());
        showUnreadCount(unreadCountEvent.getCount());
        // A count of 0 also resets the saved exit time to 0.
        if (unreadCountEvent.getCount() == 0) {//为0时清除退出的时间
            PrefsUtil.putLong(context,"exitAppTime", 0l);
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        // Refresh and reload events both trigger the same forced reload.
        presenter.loadData(MainFragment.this, true);
    }

    @Subscribe
    public void onEvent(ReloadEvent refreshEvent) {
        presenter.loadData(MainFragment.this, true);
    }

    public void showUnreadCount(int unReadCount) {
        // The view can be gone while the fragment is still registered with EventBus, so the text
        // view may be null here.
        if (xiaonengAlertText != null) {
            // Any count of 0 or below hides the banner and clears its text.
            if (unReadCount > 0) {
                xiaonengAlertText.setVisibility(View.VISIBLE);
                xiaonengAlertText.setText(StringUtils.concat("您有", unReadCount, "条新的消息"));
            } else {
                xiaonengAlertText.setText("");
                xiaonengAlertText.setVisibility(View.GONE);
            }
        }
    }

    private void showWxDialog(){
        // A new dialog is created on every click, and the field points to the newest one, which is
        // the one jumpToWx() later dismisses.
        wxDialog = new LayoutDialog(activity, R.layout.subscribewxdialog);
        // The dialog cannot be dismissed by back or an outside touch; only the close and jump
        // buttons close it.
        wxDialog.setCancelable(false);
        wxDialog.show();
        SimpleDraweeView closeSdv = (SimpleDraweeView) wxDialog.findViewById(R.id.sdv_close);
        SimpleDraweeView jumpWxSdv = (SimpleDraweeView) wxDialog.findViewById(R.id.sdv_gotoweixin);
        RxView.clicks(closeSdv).subscribe(new WxDialogCloseConsumer(this));
        RxView.clicks(jumpWxSdv).subscribe(new WxDialogJumpConsumer(this));
    }

    final void jumpToWx() {
        // 判断微信是否已安装
        if (com.tencent.a.b.a.b_2.a(context, "YOUR_WECHAT_APP_ID", false).a()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the launch goes through a plain Context, which may not
            // be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            // The account name is placed on the clipboard after WeChat is launched, and the toast
            // tells the user to paste it into WeChat's search.
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label","exampleaccount"));
            ToastUtil.showToast(context,"微信公众号已经在您手机的剪贴板中,请在微信搜索搜索公众号处讲剪贴板中的内容粘贴过去",Toast.LENGTH_LONG);
        }else{
            ToastUtil.showToast(context,"微信未安装");
        }
        // The dialog is dismissed in both branches, whether or not WeChat was launched.
        wxDialog.dismiss();
    }

    /**
     * 刷新重要通知的小红点
     */
    public void refreshZhongyaoRedDot(){
        // A missing flag counts as false, so the dot stays hidden.
        if (PrefsUtil.getBoolean(context,"hasNoReadZhongYaoTongZhiMessageNum",false)){
            titleBarRedDot.setVisibility(View.VISIBLE);
        }else {
            titleBarRedDot.setVisibility(View.GONE);
        }
    }
    
}
