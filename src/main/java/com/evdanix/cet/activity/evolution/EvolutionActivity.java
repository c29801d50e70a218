/*
 * Shows up to ten evolution entries as pages in a NoScrollViewPager, with one dot per page. After
 * views are bound, setupViews creates the EvolutionPresenter and starts the load, and results come
 * back through onEvolutionLoaded or onLoadError. On data, the list is trimmed into displayList.
 * showDots and showFragments then build the dots and the JinhuaFragement_ pages from that same
 * list, so each dot index matches its page index, which highlightDot relies on.
 */
package com.evdanix.cet.activity.evolution;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.adapter.ForumPagerAdapter;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.evolution.presenter.EvolutionPresenter;
import com.evdanix.cet.activity.evolution.view.EvolutionView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.EvolutionInfo;
import com.evdanix.cet.fragment.jinhua.JinhuaFragement_;
import com.evdanix.cet.utils.AppTypeUtils;
import app.util.DensityUtils;
import app.util.SpUtils;
import com.evdanix.cet.view.NoScrollViewPager;
import com.evdanix.cet4.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_evolution)
public class EvolutionActivity extends BaseActivity implements EvolutionView {

    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;

    @ViewById(R.id.textview_action_title)
    TextView titleView;

    @ViewById(R.id.roundred_rl_evolution)
    LinearLayout dotContainer;

    @ViewById(R.id.evolution_vp)
    NoScrollViewPager viewPager;

    @ViewById(R.id.iv_evolution)
    ImageView emptyImage;

    @ViewById(R.id.tv_zhengname)
    TextView liveTitleView;

    EvolutionPresenter presenter;

    private List<ImageView> dotViews = new ArrayList<>();

    List<EvolutionInfo> evolutionList = new ArrayList<>();
    List<EvolutionInfo> displayList = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();

    @AfterViews
    public  void setupViews() {
        titleView.setText(getString(R.string.cet_evolution_name));
        presenter = new EvolutionPresenter(this, true, this);
        presenter.loadEvolutionList(AppTypeUtils.getAppType(true),this);
        bindBackButton();
    }

    private void bindBackButton() {
        RxView.clicks(backButton).subscribe(new BackButtonClickConsumer(this));
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void configImmersionBar() {

    }

    @Override
    public void initContent() {

    }


    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {
        SpUtils.putBoolean(this, "isfromjinhua", false);
    }

    //加载进化近况
    @Override
    public void onEvolutionLoaded(BaseModle<List<EvolutionInfo>> baseModle) {
        evolutionList = baseModle.getResInfo();
        // A null or empty result shows emptyImage and builds no dots or pages.
        if (evolutionList != null && evolutionList.size() > 0) {
            emptyImage.setVisibility(View.GONE);
            // Only the first ten entries are kept: with 14 entries, displayList holds indexes 0 to
            // 9, and with 3 entries it holds all 3. The list is cleared first so that a second
            // load does not append to the first.
            if (evolutionList != null && evolutionList.size() > 10) {
                displayList.clear();
                for (int i = 0; i < 10; i++) {
                    displayList.add(evolutionList.get(i));
                }
            } else {
                displayList.clear();
                displayList.addAll(evolutionList);
            }
            showDots();
            showFragments();
        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 显示圆点
     */
    private void showDots() {
        // One 15 dp dot with 9 dp side margins is made per displayed entry. The first dot starts
        // yellow and the rest gray, matching the pager starting on page 0.
        dotViews.clear();

        for (int i = 0; i < displayList.size(); i++) {
            ImageView rdv = new ImageView(this);
            rdv.setLayoutParams(new DrawerLayout.LayoutParams(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 15)));
            // 设置红点不同距离
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 15), DensityUtils.dip2px(this, 15));
            params.setMargins(DensityUtils.dip2px(this, 9), 0, DensityUtils.dip2px(this, 9), 0);
            rdv.setLayoutParams(params);
            // Each listener gets its own index i, which is the same index as the matching page in
            // showFragments.
            rdv.setOnClickListener(new DotClickListener(this, i));
            dotViews.add(rdv);
            if (i == 0) {
                dotViews.get(i).setBackgroundResource(R.drawable.speaking_yellowdot);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.graydot);
            }
            dotContainer.addView(dotViews.get(i));
        }

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new EvolutionPageChangeListener(this);

    /***
     * 显示viewPager
     */
    private void showFragments() {
        fragments.clear();
        for (int i = 0; i < displayList.size(); i++) {
            JinhuaFragement_ ee = new JinhuaFragement_();
            Bundle bundle = new Bundle();
            // Each page gets its entry as a Serializable argument under the key com.
            bundle.putSerializable("com", displayList.get(i));
            ee.setArguments(bundle);
            fragments.add(ee);
        }
        ForumPagerAdapter forumPagerAdapter = new ForumPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(forumPagerAdapter);
        viewPager.setCurrentItem(0);
        // Index 0 exists here because this method runs only after onEvolutionLoaded has found a
        // non-empty list.
        liveTitleView.setText(displayList.get(0).getLiveTitle());
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Colours the dot at position yellow and every other dot gray. A position outside 0 to size-1
     * leaves all dots gray.
     */
    void highlightDot(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (i == position) {
                dotViews.get(i).setBackgroundResource(R.drawable.speaking_yellowdot);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.graydot);
            }
        }
    }

    @Override
    public void onRetry() {
        showProgressDialog();
    }

    @Override
    public void onDataEmpty() {

    }


    @Override
    public void onLoadError(Throwable e, int from) {
        dismissProgressDialog();
        if (3 == from) {
            showToast(R.string.cet_no_net_work);
        } else if (2 == from) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            showToast(R.string.cet_request_erro);
        }
    }

}
