/*
 * Shows cached downloads in two tabs, finished and in progress, under an indicator bar, and turns
 * select-all, delete and edit-mode changes into bus events for whichever tab is showing. initView
 * must run before initUI and initListener, because those two use the views it looks up.
 * initDataBeforeView must run before initUI, because initUI hands the userId it reads to the pager
 * adapter. The owning activity drives edit mode by calling enterEditMode and exitEditMode; the two
 * bottom buttons route through onClick to selectAll and deleteSelected. Each action posts a
 * CacheFinishedEvent when page 0 is current and a CachingEvent otherwise, with codes 1 to 4.
 */
package com.evdanix.banji.cet4.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.adapter.OfflineCachePagerAdapter;
import com.evdanix.banji.cet4.offlinecache.event.CacheFinishedEvent;
import com.evdanix.banji.cet4.offlinecache.event.CachingEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import duia.duiaapp.core.base.DFragment;
import duia.duiaapp.core.helper.ClickHelper;
import duia.duiaapp.core.helper.EventBusHelper;
import duia.duiaapp.core.utils.ResourceUtils;
import duia.duiaapp.core.view.NoScrollViewPager;

@NBSInstrumented
public class OfflinCacheFragment extends DFragment {

    private LinearLayout bottomLayout;
    private TextView selectAllView;
    private TextView deleteView;
    private FixedIndicatorView indicator;
    private NoScrollViewPager viewPager;
    /**
     * Stays -1 when the fragment has no arguments or the arguments lack the "userId" key.
     */
    int userId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_banji_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
        Bundle b = getArguments();
        if (b != null) {
            // getInt with a default returns -1 for a missing key, so a bundle without "userId"
            // leaves the same value as no bundle at all.
            userId = b.getInt("userId", -1);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        indicator = (FixedIndicatorView) findView(R.id.view_indicator);
        viewPager = (NoScrollViewPager) findView(R.id.viewPager);
        bottomLayout = (LinearLayout) findView(R.id.ll_bottom_layout);
        selectAllView = (TextView) findView(R.id.tv_select_all);
        deleteView = (TextView) findView(R.id.tv_delete);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Resolved once and captured by the transition listener: the selected tab title uses the
        // darker color and the other tab the lighter one.
        final int selectColor = ResourceUtils.getColor(R.color.cl_333333);
        final int unselectColor = ResourceUtils.getColor(R.color.cl_999999);

        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unselectColor));
        // The bar under the current tab is 2dp high and its width is fixed at 40.5dp, whatever the
        // tab title width.
        final ColorBar scrollBar = new ColorBar(
                getContext(), ResourceUtils.getColor(R.color.cl_47c88a), ResourceUtils.dp2px(2.0f));
        scrollBar.setWidth(ResourceUtils.dp2px(40.5f));
        // With only two tabs, a limit of 2 keeps the page that is not showing alive, so switching
        // tabs does not recreate it.
        viewPager.setOffscreenPageLimit(2);
        indicator.setScrollBar(scrollBar);

        // tab 0: finished downloads, tab 1: downloads in progress
        new IndicatorViewPager(indicator, viewPager).setAdapter(new OfflineCachePagerAdapter(getChildFragmentManager(), new String[]{ResourceUtils.getString(R.string.offline_cache_finish), ResourceUtils.getString(R.string.add_offline_cache_caching)},
                userId));
        // Tab clicks start enabled; enterEditMode turns them off and exitEditMode turns them back
        // on.
        indicator.setItemClickable(true);
    }

    @Override
    public void initListener() {
        ClickHelper.setClickListener(selectAllView, this);
        ClickHelper.setClickListener(deleteView, this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole handler; both run for any view id,
        // including ids that match neither button.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            selectAll();
        } else if (id == R.id.tv_delete) {
            deleteSelected();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Code 4 goes only to the current tab's event type; for example, with page 1 showing, a
     * CachingEvent(4) is posted and no finished-tab event is sent.
     */
    public void deleteSelected() {
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new CacheFinishedEvent(4));
        } else {
            EventBusHelper.post(new CachingEvent(4));
        }
    }

    /**
     * Same routing as deleteSelected, but with code 3.
     */
    public void selectAll() {
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new CacheFinishedEvent(3));
        } else {
            EventBusHelper.post(new CachingEvent(3));
        }
    }

    /**
     * Showing the bottom bar and locking both swiping and tab clicks keeps the current page fixed
     * while editing. Because of that, the later select-all, delete and exit events reach the same
     * tab that received code 2 here.
     */
    public void enterEditMode() {
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setScroll(false);
        indicator.setItemClickable(false);
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new CacheFinishedEvent(2));
        } else {
            EventBusHelper.post(new CachingEvent(2));
        }
    }

    /**
     * Undoes enterEditMode step by step and sends code 1 to the current tab; since paging was
     * locked, this is the same tab that entered edit mode.
     */
    public void exitEditMode() {
        bottomLayout.setVisibility(View.GONE);
        viewPager.setScroll(true);
        indicator.setItemClickable(true);
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new CacheFinishedEvent(1));
        } else {
            EventBusHelper.post(new CachingEvent(1));
        }
    }

}
