/*
 * Live-section screen with two swipeable pages, today and jinqi, plus two floating buttons and an
 * optional news image. onAttach creates the presenter and onCreateView inflates the layout and
 * finds both buttons. Once the annotated views are bound, initViews builds the child pages, wires
 * listeners, asks the presenter to load and registers with ZhiboManager. The presenter drives tab
 * highlighting, page selection, the news image and the ad through the ZhiboPageView methods, while
 * the list-view callbacks only forward to refresh or loadData. onResume and becoming unhidden
 * replay the button animation, and onDestroy detaches the presenter and unregisters.
 */
package com.evdanix.zhibo.zhibo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.base.BaseFragment;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.utils.DensityUtils;
import com.evdanix.zhibo.utils.ImageUtils;
import com.evdanix.zhibo.utils.PrefUtils;
import com.evdanix.zhibo.core.VideoListView;
import com.evdanix.zhibo.core.ZhiboManager;
import com.evdanix.zhibo.view.CustomViewpager;
import com.evdanix.zhibo.zhibo.contract.ZhiboPageView;
import com.evdanix.zhibo.zhibo.contract.ZhiboPresenter;
import com.evdanix.zhibo.zhibo.jinqi.JinqiFragment;
import com.evdanix.zhibo.zhibo.today.TodayFragment;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 直播fragment
 */
@NBSInstrumented
@EFragment
public class ZhiboFragment extends BaseFragment implements View.OnClickListener, VideoListView, ZhiboPageView {


    /**
     * Both buttons are found by id in onCreateView rather than through view binding, so they
     * already exist when initViews runs.
     */
    SimpleDraweeView xnButton;
    SimpleDraweeView xnMessageButton;

    private View rootView;

    List<Fragment> fragments;

    /*tabs*/
    @ViewById
    TextView todayTab;
    @ViewById
    TextView jinqiTab;
    @ViewById
    CustomViewpager viewPager;
    @ViewById
    View todayIndicator, jinqiIndicator;
    @ViewById
    SimpleDraweeView newsImage;

    private TodayFragment todayFragment;
    private JinqiFragment jinqiFragment;
    /**
     * Set by showAd; onAdClick does nothing while it is null.
     */
    private Msgdesc adMsgdesc;
    /**
     * Holds the application context rather than the activity, so it outlives the hosting activity.
     */
    Context context;
    private AnimatorSet animatorSet;
    private boolean paused = false;
    public ZhiboPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so layout parameters on the layout's root element are ignored and
        // the view is not attached here.
        rootView = inflater.inflate(R.layout.fragment_zhibo, null);
        xnButton = (SimpleDraweeView) rootView.findViewById(R.id.sdv_Zhibo_Xn);
        xnMessageButton = (SimpleDraweeView) rootView.findViewById(R.id.sdv_Zhibo_Xn_Message);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context.getApplicationContext();

        // The presenter is created only once and kept across later attaches, though setPresenter
        // can replace it.
        if (presenter == null) {
            presenter = new ZhiboPresenterImpl(this);
        }

    }

    /**
     * Runs after view binding because it needs viewPager and both buttons. Today is added before
     * jinqi, and the adapter uses the child fragment manager, so the pages are nested inside this
     * fragment.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        todayFragment = TodayFragment.newInstance();
        jinqiFragment = JinqiFragment.newInstance();
        fragments.add(todayFragment);
        fragments.add(jinqiFragment);
        viewPager.setAdapter(new ZhiboPagerAdapter(this, getChildFragmentManager()));
        bindListeners();
        refreshXnImages();
    }


    /**
     * 绑定控件监听
     */
    private void bindListeners() {
        xnButton.setOnClickListener(this);
        xnMessageButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ZhiboPageChangeListener(this));
    }

    /**
     * 更新Xn按钮图标
     */
    private void refreshXnImages() {
        String xnUrl = ZhiboManager.getXnImageUrl();
        String xnMessageUrl = ZhiboManager.getXnMessageImageUrl();
        // TextUtils.isEmpty treats null and empty alike, so either case falls back to the bundled
        // drawable for that button.
        if (!TextUtils.isEmpty(xnUrl)) {
            Uri uri = ImageUtils.getUri(xnUrl);
            xnButton.setImageURI(uri);
        } else {
            Uri uri = ImageUtils.getUri(R.drawable.zhibo_xn_btn_bg);
            xnButton.setImageURI(uri);
        }
        if (!TextUtils.isEmpty(xnMessageUrl)) {
            Uri uri = ImageUtils.getUri(xnMessageUrl);
            xnMessageButton.setImageURI(uri);
        } else {
            Uri uri = ImageUtils.getUri(R.drawable.zhibo_xn_message);
            xnMessageButton.setImageURI(uri);
        }
    }

    /**
     * 执行Xn按钮动画
     */
    private void playXnAnimation() {
        // When the manager reports the buttons hidden, nothing here changes their visibility or
        // stops an animation already running.
        if (ZhiboManager.isXnVisible()) {
            xnButton.setVisibility(View.VISIBLE);
            xnMessageButton.setVisibility(View.VISIBLE);
            refreshXnImages();

            // Cancelling the old set first keeps two runs, for example from onResume and then
            // onHiddenChanged, from animating the same properties at once.
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
            animatorSet = new AnimatorSet();
            ValueAnimator scaleUpAnimator = ObjectAnimator.ofFloat(xnButton, "scaleX", 0.f, 1.f);
            Animator maniMoveRightAnimator = ObjectAnimator.ofFloat(xnMessageButton, "translationX", DensityUtils.dpToPx(context, 257.5f), 0f);
            Animator maniMoveLeftAnimator = ObjectAnimator.ofFloat(xnMessageButton, "translationX", 0f, DensityUtils.dpToPx(context, 257.5f));
            ValueAnimator scaleDownAnimator = ObjectAnimator.ofFloat(xnButton, "scaleX", 1.f, 0.f);

            scaleDownAnimator.addUpdateListener(new ScaleDownListener(this));
            scaleUpAnimator.addUpdateListener(new ScaleUpListener(this));

            scaleUpAnimator.setDuration(200);

            maniMoveRightAnimator.setStartDelay(200);
            maniMoveRightAnimator.setDuration(300);

            maniMoveLeftAnimator.setDuration(1500);
            maniMoveLeftAnimator.setStartDelay(2000);

            scaleDownAnimator.setStartDelay(3000);
            scaleDownAnimator.setDuration(200);

            // Each animator starts after the previous one ends, then waits its own delay. Scale-up
            // runs 0 to 200 ms, slide-in 400 to 700 ms, slide-out 2700 to 4200 ms and scale-down
            // 7200 to 7400 ms, about 7.4 s in all. The message button slides in from 257.5 dp to
            // the right of its place and later back out.
            animatorSet.playSequentially(scaleUpAnimator, maniMoveRightAnimator, maniMoveLeftAnimator, scaleDownAnimator);

            animatorSet.start();

        }
    }

    /**
     * Runs once the annotated views are bound. The register call here is paired with unregister in
     * onDestroy.
     */
    @AfterViews
    void initViews() {
        initFragments();
        initAdSlot();
        presenter.loadData();
        ZhiboManager.register(this);
    }

    private void initAdSlot() {

    }


    @Override
    public void onResume() {
        super.onResume();
        playXnAnimation();
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Click
    void onTodayClick(View v) {
        presenter.onTodayClicked();
    }

    @Click
    void onJinqiClick(View v) {
        presenter.onJinqiClicked();
    }

    @Click
    void onAdClick(View v) {
        // The analytics event is sent only when an ad is set. The ad is passed on only if the
        // hosting activity implements AdListener.
        if (adMsgdesc != null) {
            MobclickAgent.onEvent(context, "直播", "直播广告位");
            if (getActivity() instanceof AdListener) {
                ((AdListener) getActivity()).onAdDataSet(adMsgdesc);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions don't call onResume, so the animation is replayed here when
        // the fragment becomes visible again.
        if (!hidden) {
            playXnAnimation();
            if (ZhiboManager.isNewsEnabled()) {
                hideNewsImage();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can be called before the views are bound, which is why hideNewsImage checks
        // newsImage for null.
        if (isVisibleToUser && ZhiboManager.isNewsEnabled()) {
            hideNewsImage();
        }

    }

    @Override
    public void setPresenter(ZhiboPresenter presenter) {
        this.presenter = presenter;
    }

    public void selectJinqiTab() {
        // Selected tabs use the colorziti colours with a visible underline. Deselected ones use
        // zitimoren and GONE, which also frees the indicator's layout space.
        ColorStateList colorStateList = getResources().getColorStateList(R.color.colorziti);
        jinqiTab.setTextColor(colorStateList);
        jinqiIndicator.setVisibility(View.VISIBLE);
    }

    public void deselectJinqiTab() {
        ColorStateList colorStateList = getResources().getColorStateList(R.color.zitimoren);
        jinqiTab.setTextColor(colorStateList);
        jinqiIndicator.setVisibility(View.GONE);
    }

    public void selectTodayTab() {
        ColorStateList colorStateList = getResources().getColorStateList(R.color.colorziti);
        todayTab.setTextColor(colorStateList);
        todayIndicator.setVisibility(View.VISIBLE);
    }

    public void deselectTodayTab() {
        ColorStateList colorStateList = getResources().getColorStateList(R.color.zitimoren);
        todayTab.setTextColor(colorStateList);
        todayIndicator.setVisibility(View.GONE);
    }

    @Override
    public void selectPage(int page) {
        // A programmatic change, so it works even while swiping is disabled on the pager.
        viewPager.setCurrentItem(page);
    }

    @Override
    public void hideNewsImage() {
        if (newsImage != null) {
            newsImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNewsImage() {
        // Unlike hideNewsImage there is no null check here, so call this only while the view is
        // bound.
        newsImage.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public void loadNewsImage(String url) {
        // The argument is used as a preference key. The stored string, or an empty string when
        // nothing is saved, becomes the image Uri.
        Uri uri = ImageUtils.getUri(PrefUtils.getString(context, url, ""));
        // Width and height come from the image's layout params, not from its measured size.
        ImageUtils.loadImage(context, newsImage, uri, newsImage.getLayoutParams().width, newsImage.getLayoutParams().height, null, null, false, 12, 0, 0, ScalingUtils.ScaleType.FIT_XY, new NewsImageLoadListener(this));
    }

    @Override
    public void showAd(Msgdesc msgdesc) {
        adMsgdesc = msgdesc;
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        // Cleanup happens here rather than in onDestroyView, so the registration and the presenter
        // stay in place while only the view is torn down.
        presenter.detachView();
        ZhiboManager.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Loading changes and load-more requests both just trigger a refresh; the loading flag and
        // the position are not used.
        presenter.refresh();
    }


    @Override
    public void onLoadMore(int position) {
        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler, and both button ids lead
        // to the same ZhiboManager call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.sdv_Zhibo_Xn || id == R.id.sdv_Zhibo_Xn_Message) {
            ZhiboManager.onXnClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface VideoSelectListener {
        public void onVideoSelected(VideoList video);
    }


    /**
     * Implemented by the hosting activity to receive the ad that onAdClick forwards.
     */
    public interface AdListener {
        public void onAdDataSet(Msgdesc msgdesc);
    }

    public interface VideoChangeListener {
        public void onVideoChanged(VideoList video);
    }

}
