/*
 * Home-screen fragment that serves as the view side of a presenter pair. It owns the bound
 * widgets, exposes them through MainView getters, and forwards lifecycle events and user actions
 * to Presenter, which does the loading. initViews runs once the views are bound: it creates the
 * presenter, hooks up pull-to-refresh, sizes the video cover flow from the screen width and starts
 * the first load. Resume, pause and destroy are passed on to the presenter. The click handlers
 * open the words tab, a listening category or live-course actions, and each logs an analytics
 * event tagged with the current SKU id.
 */
package com.evdanix.cet4.fragment.view.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.main.MainActivity;
import com.evdanix.cet4.data.local.SkuManager;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.presenter.main.Presenter;
import com.evdanix.cet4.utils.DensityUtils;
import com.evdanix.cet4.utils.LoginUtils;
import com.evdanix.cet4.utils.NetworkUtils;
import com.evdanix.cet4.utils.StringUtils;
import com.evdanix.cet4.view.fancycoverflow.FancyCoverFlow;
import com.evdanix.duiba.kjb_lib.utils.JumpUtils;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;


import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EFragment(R.layout.fragement_main)
public class MainFragment extends BaseFragment implements MainView {


    /**
     * Created in initViews. onResume, onPause and onDestroy call it directly, so they rely on
     * initViews having run first.
     */
    public Presenter presenter;
    @ViewById public PullToRefreshScrollView scrollView;
    @ViewById public SimpleDraweeView advImage;
    @ViewById public TextView examRemainingTimeText;
    @ViewById public TextView examTimeText;
    @ViewById public LinearLayout reciteWordsLayout;
    @ViewById public LinearLayout speakingLayout;
    @ViewById public LinearLayout listeningLayout;
    @ViewById public RelativeLayout liveLayout;
    @ViewById public TextView liveTitleText;
    @ViewById public TextView liveTimeText;
    @ViewById public TextView liveReserveNumText;
    @ViewById public SimpleDraweeView liveTeacherImage;
    @ViewById public TextView liveDesText;
    @ViewById public Button liveButton;
    @ViewById public FancyCoverFlow videoGallery;
    @ViewById public SimpleDraweeView liveIconImage;
    @ViewById public SimpleDraweeView activityImage;

    public MainFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("MainFragment", "onAttach");
    }


    @Override
    public void onFragmentCreate() {
        Log.e("MainFragment", "Create");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("MainFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("MainFragment", "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("MainFragment", "onStart");
    }

    /**
     * 初始化化样布局
     */
    @AfterViews
    public void initViews() {

        // With no host activity the method returns before the presenter or the refresh listener
        // exists.
        if (getActivity() == null) {
            return;
        }
        presenter = new Presenter(this);
        scrollView.setOnRefreshListener(new MainRefreshListener(this));

        // Example: a screen 1080 px wide gives 1080 × 0.8 × 0.5625 = 486 px. The gallery's height
        // is that plus 70 dp converted to pixels for the current density.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int) (metrics.widthPixels * widthRatio * aspectRatio);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DensityUtils.dip2px(context, 70.0F));
        videoGallery.setLayoutParams(params);
        // 资源列表
        videoGallery.setUnselectedAlpha(0.5f);
        // Side items are kept at 0.5 alpha and 0.2 scale with no rotation, and the animation
        // duration is set to 4000.
        videoGallery.setAnimationDuration(4000);
        videoGallery.setUnselectedScale(0.2f);
        videoGallery.setMaxRotation(0);
        videoGallery.setScaleDownGravity(0.5f);
        // The loading indicator goes up before the first loadData. dismissProgress is the view
        // hook the presenter can use to hide it.
        showLoading();
        presenter.loadData();
    }

    @Override
    public void onResume() {
        if (getActivity() == null) {
            return;
        }
        // isVisibleToUser comes from BaseFragment. Data reloads on resume only while the fragment
        // is visible, but the presenter is told the visibility either way.
        if (isVisibleToUser) {
            presenter.loadData();
        }
        presenter.onResume(isVisibleToUser);
        super.onResume();
        Log.e("MainFragment", "onResume");
    }

    @Override
    public void onPause() {
        if (getActivity() == null) {
            return;
        }
        super.onPause();
        presenter.onPause();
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
        presenter.onDestroy();
        Log.e("MainFragment", "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("MainFragment", "onDetach");
    }

    /**
     * Switches the host to the words tab by calling MainActivity's radio-group handler directly
     * and checking the words button. The cast means this works only when MainActivity is the host.
     * The event id is the prefix plus the SKU id, so SKU 4 logs beidanciicon_4.
     */
    @Click(R.id.rl_recitewords) public void onWordsClick() {
        ((MainActivity) activity).onCheckedChanged(((MainActivity) activity).radioGroup, R.id.radiobutnn_main_words);
        ((MainActivity) activity).wordsRadioButton.setChecked(true);
        MobclickAgent
                .onEvent(context, StringUtils.concat("beidanciicon_", String.valueOf(SkuManager.getInstance().getSkuId())));
    }

    @Click(R.id.rl_almevio)
    public void onSpeakingClick() {
        showToast(getString(R.string.cet_no_almevio_alert));
    }

    @Click(R.id.rl_tingli)
    public void onListeningClick() {
        // The online-config value takes priority. TextUtils.isEmpty treats both null and an empty
        // string as missing, which falls back to the bundled string resource.
        String category = OnlineConfigAgent.getInstance().getConfigParams(context, "home_page_category_tingli");
        if (TextUtils.isEmpty(category)) {
            category = context.getString(R.string.cet_home_page_category_tingli);
        }
        JumpUtils.jumpToCategory(activity, category);
        MobclickAgent
                .onEvent(context, StringUtils.concat("tinglisy_", String.valueOf(SkuManager.getInstance().getSkuId())));
    }

    @Click(R.id.text_main_zhibo_bt)
    public void onOpenCourseClick() {
        // Users who are not logged in skip the presenter call, but the analytics event below is
        // still sent.
        if (LoginUtils.checkLogin(activity, false)) {
            presenter.openLiveCourse();
        }
        MobclickAgent
                .onEvent(context, StringUtils.concat("gongkaikeanniu_", String.valueOf(SkuManager.getInstance().getSkuId())));
    }

    @Click(R.id.fm_main_zhibo_layout)
    public void onOpenAllClick() {
        // An offline tap shows an error and returns before the login check and before the
        // analytics event.
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessage(getString(R.string.net_error_tip));
            return;
        }
        if (LoginUtils.checkLogin(activity, false)) {
            presenter.openAllCourses();
        }

        MobclickAgent
                .onEvent(context, StringUtils.concat("gongkaikeall_", String.valueOf(SkuManager.getInstance().getSkuId())));
    }

    /**
     * The overrides from here on implement MainView. They let the presenter drive the progress
     * indicator, toasts, Retrofit call registration and context access without reaching into the
     * fragment.
     */
    @Override public void showProgress() {
        showLoading();
    }

    @Override public void dismissProgress() {
        dismissLoading();
    }

    @Override public void showMessage(String message) {
        showToast(message);
    }

    @Override public void registerCall(Call task) {
        addCall(task);
    }

    @Override public Context getViewContext() {
        return context;
    }

    @Override public Activity getViewActivity() {
        return activity;
    }

    /**
     * Public, static and shared by every instance. They are read only in initViews to size the
     * gallery.
     */
    public static float widthRatio = 0.8f;
    public static float aspectRatio = 0.5625f;

    @Override public TextView getExamRemainingTimeText() {
        return examRemainingTimeText;
    }

    @Override
    public void stopRefresh() {
        scrollView.j();
    }

    /**
     * These getters give the presenter direct access to the bound widgets. The widgets are null
     * before binding and after the view is destroyed.
     */
    @Override public SimpleDraweeView getAdvImage() {
        return advImage;
    }

    @Override public TextView getExamTimeText() {
        return examTimeText;
    }

    @Override public TextView getLiveDesText() {
        return liveDesText;
    }

    @Override public TextView getLiveTimeText() {
        return liveTimeText;
    }

    @Override public TextView getLiveReserveNumText() {
        return liveReserveNumText;
    }

    @Override public SimpleDraweeView getLiveTeacherImage() {
        return liveTeacherImage;
    }

    @Override public Button getLiveButton() {
        return liveButton;
    }

    @Override public FancyCoverFlow getVideoGallery() {
        return videoGallery;
    }

    @Override public SimpleDraweeView getLiveIconImage() {
        return liveIconImage;
    }

    @Override public RelativeLayout getLiveLayout() {
        return liveLayout;
    }

    @Override public SimpleDraweeView getActivityImage() {
        return activityImage;
    }

}
