/*
 * Hosts the offline cache screen: a two-page pager for finished and in-progress downloads, a title
 * bar whose right text toggles edit mode, and a bottom bar with select-all and delete. Edit
 * actions are not applied here. Each is posted on the event bus as a FinishDownloadEventBean when
 * page 0 is current, or as a DownloadingEventBean otherwise, with state 2 to enter, 1 to leave, 3
 * to select all and 4 to delete. A ToggleState event decides whether page 0 offers editing at all.
 * While editing, the pager and tabs are locked so the target page cannot change.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import offline.ui.OfflineFragmentAdapter;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.FinishDownloadEventBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.duiba.melvavik_core.view.NoScrollViewPager;
import com.evdanix.tool_core.view.TitleView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.helper.StringUtils2;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import app.offline3.ToggleState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 缓存页面
 */


public class OfflineCacheActivity extends DActivity {

    private FixedIndicatorView indicatorView;
    private NoScrollViewPager viewPager;
    private OfflineFragmentAdapter pagerAdapter;
    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView selectAllView;
    private TextView deleteView;
    /**
     * Set from ToggleState; when false, page 0 shows no right text, so edit mode cannot be entered
     * there.
     */
    private boolean editing = false;
    /**
     * Current label for the title's right text, switched between the modify and cancel strings by
     * the edit-mode methods and restored by onPageSelected when page 0 is shown again.
     */
    private String editLabel = "编辑";


    @Override
    public void initListener() {
        BindingClickHelper.bindClick(selectAllView, this);
        BindingClickHelper.bindClick(deleteView, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setMiddleTitle(getString(R.string.offline_cache_title), R.color.cl_333333)
                .setLeftImage(R.drawable.offline_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightText(getString(R.string.offline_cache_modify), R.color.offline_topic_cl, 14, 16, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read back from the displayed text: the cancel label means edit mode
                // is on and the modify label means it is off, while any other text, such as an
                // empty one, does nothing.
                if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                    exitEditMode();
                } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                    enterEditMode();
                }
            }
        });
        //选择了哪项，那项字体是黑色， 没选择的项是灰色
        int pressColor = StringUtils2.getColor(R.color.cl_333333);
        int normalColor = StringUtils2.getColor(R.color.cl_999999);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(
                pressColor, normalColor));
        //滚动条的颜色
        ColorBar colorScrollBar = new ColorBar(getApplicationContext(), StringUtils2.getColor(R.color.offline_indicator_cl), StringUtils2.dp2px(2.0f));
        colorScrollBar.setWidth(StringUtils2.dp2px(40.5f));
        // Keeps the pages next to the current one alive, which with two pages means both fragments
        // stay created while switching tabs.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 offers editing; any other page clears the right text.
                if (position == 0) {
                    titleView.setRightTvStr(editing ? editLabel : "");
                } else {
                    titleView.setRightTvStr("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicatorView.setScrollBar(colorScrollBar);
        // Tab order defines the pages: index 0 is the finished list and index 1 the in-progress
        // list, which the current-item checks below rely on.
        pagerAdapter = new OfflineFragmentAdapter(getSupportFragmentManager(), new String[]{StringUtils2.getString(R.string.offline_cache_finish), StringUtils2.getString(R.string.offline_cache_caching)});
        new IndicatorViewPager(indicatorView, viewPager).setAdapter(pagerAdapter);
        indicatorView.setItemClickable(true);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_banji_offline_cache;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {

    }


    @Override
    public void findView(View view, Bundle instance) {
        indicatorView = FBIA(R.id.view_indicator);
        viewPager = FBIA(R.id.viewPager);
        titleView = FBIA(R.id.title_view);
        bottomLayout = FBIA(R.id.ll_bottom_layout);
        selectAllView = FBIA(R.id.tv_select_all);
        deleteView = FBIA(R.id.tv_delete);
    }

    /**
     * 切换是否可编辑，当前为第一页时同步标题栏右侧文字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownChangeTypeEvent(ToggleState state) {
        editing = state.getEnabled();
        if (viewPager.getCurrentItem() == 0) {
            titleView.setRightTvStr(editing ? editLabel : "");
            // Turning editing off while in edit mode also leaves it, which hides the bottom bar
            // and unlocks the pager.
            if (!editing) {
                exitEditMode();
            }
        }
    }


    /**
     * Locks paging and tab clicks, so the enter event and later select-all or delete events all go
     * to the same page.
     */
    public void enterEditMode() {
        editLabel = getString(R.string.offline_cache_cancel);
        titleView.setRightTvStr(editLabel);
        selectAllView.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setScroll(false);
        indicatorView.setItemClickable(false);
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(2));
        } else {
            EventBusHelper.post(new DownloadingEventBean(2));
        }
    }

    /**
     * Restores the modify label but shows it only if editing is still enabled.
     */
    public void exitEditMode() {
        editLabel = getString(R.string.offline_cache_modify);
        titleView.setRightTvStr(editing ? editLabel : "");
        bottomLayout.setVisibility(View.GONE);
        viewPager.setScroll(true);
        indicatorView.setItemClickable(true);
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(1));
        } else {
            EventBusHelper.post(new DownloadingEventBean(1));
        }
    }

    /**
     * Changes the text only while the bottom bar is shown, that is, while in edit mode.
     */
    public void updateSelectAllText(boolean isAllSelected) {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            selectAllView.setText(isAllSelected ? "取消全选" : "全选");
        }
    }

    public void deleteSelected() {
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(4));
        } else {
            EventBusHelper.post(new DownloadingEventBean(4));
        }
    }

    public void selectAllItems() {
        if (viewPager.getCurrentItem() == 0) {
            EventBusHelper.post(new FinishDownloadEventBean(3));
        } else {
            EventBusHelper.post(new DownloadingEventBean(3));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a press made outside edit mode closes the activity.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_select_all) {
            selectAllItems();

        } else if (i == R.id.tv_delete) {
            deleteSelected();

        }
    }

}
