/*
 * Shows the offline-cache screen for one class. It builds up to four tabs (recorded lessons,
 * courseware, textbook and question PDF), or a single tab when the mock, e-book or teacher flag is
 * set. Intent extras are read in initDataBeforeView. initView then sets the title and creates each
 * fragment with its arguments before it hands the chosen pairs to OfflineTabAdapter. The title's
 * right-hand text also serves as the edit-mode flag: tapping it, or pressing back while it reads
 * cancel, toggles edit mode, which shows the bottom bar and locks tab switching. Select-all and
 * delete taps become MyClassRecordEventBean states passed to EventBusHelper, and receiveEvent
 * updates the select-all label from states 6 and 7.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import app.account.AppInfoUtils;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.offlinecache.view.MyCwareFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.MyTBookFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.TkPdfFragment;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.duiba.melvavik_core.view.NoScrollViewPager;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import offline.ui.OfflineTabAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班型中心(离线)_缓存列表（包含：录播、课件、教材、题库PDF）
 */
@NBSInstrumented
public class MyClassCacheActivity extends DActivity {
    private FixedIndicatorView indicator;
    private NoScrollViewPager viewPager;
    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView selectAllView;
    private TextView deleteView;
    /**
     * Kept as a string because it comes from the intent. initDataBeforeView replaces a null or
     * empty value with "0", and initView parses it with Integer.parseInt, so it must hold a
     * decimal integer.
     */
    private String classId;
    private int classType;
    private String classImg;
    //是否为模考
    private boolean isMockCWare = false;
    //电子书教材
    private boolean isExchangePdf = false;
    //名师有约
    private boolean isTeacherPdf = false;
    /**
     * Holds the tab titles and fragments in display order. Each title is also the key that
     * deleteSelected switches on, so a tab title and its case label there must change together.
     */
    List<Pair<String, Fragment>> tabPages = new ArrayList<>();

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        indicator = (FixedIndicatorView) FBIA(R.id.view_indicator);
        viewPager = (NoScrollViewPager) FBIA(R.id.viewPager);
        titleView = (TitleView) FBIA(R.id.title_view);
        bottomLayout = (LinearLayout) FBIA(R.id.ll_bottom_layout);
        selectAllView = (TextView) FBIA(R.id.tv_select_all);
        deleteView = (TextView) FBIA(R.id.tv_delete);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_banji_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
        // Every flag defaults to false, so with no extras the screen shows the full multi-tab
        // layout.
        classId = getIntent().getStringExtra("classId");
        classType = getIntent().getIntExtra("classType", 0);
        classImg = getIntent().getStringExtra("classImg");
        isMockCWare = getIntent().getBooleanExtra("isMockCWare", false);
        isTeacherPdf = getIntent().getBooleanExtra("isTeacherPdf", false);
        isExchangePdf = getIntent().getBooleanExtra("isExchangePdf", false);
        if (!StringUtils2.isNotEmpty(classId)) {
            classId = "0";
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(selectAllView, this);
        BindingClickHelper.bindClick(deleteView, this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        String title;
        // Any of the three flags switches to a single-tab page with the indicator hidden.
        // isTeacherPdf wins over isMockCWare, which wins over isExchangePdf, both for this title
        // and for the tab chosen below. For example, isMockCWare and isExchangePdf both true gives
        // the mock title and the courseware tab.
        if (isMockCWare || isExchangePdf || isTeacherPdf) {
            title = isTeacherPdf ? "名师有约缓存" : isMockCWare ? "模考大赛缓存" : "电子书教材缓存";
            indicator.setVisibility(View.GONE);
            // These views are INVISIBLE rather than GONE, so they keep their space in the layout,
            // unlike the indicator.
            FBIA(R.id.v_offline_replace).setVisibility(View.INVISIBLE);
            FBIA(R.id.second_line).setVisibility(View.INVISIBLE);
            FBIA(R.id.v_offline_replace2).setVisibility(View.INVISIBLE);
        } else {
            title = getString(R.string.offline_my_class_cache_title);
        }
        titleView
                .setBgColor(R.color.white)
                .setMiddleTv(title, R.color.cl_333333)
                .setLeftImageView(R.drawable.offline_title_back, new TitleView.OnTitleClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightTv(getString(R.string.offline_cache_modify), R.color.offline_topic_cl, 14, 16, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The right-hand text is this activity's only edit-mode state: the cancel
                        // string means edit mode is on and the modify string means it is off. Any
                        // other text does nothing.
                        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                            exitEditMode();
                        } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                            enterEditMode();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // Selected tab text uses cl_333333 and unselected text uses cl_999999. The color bar below
        // is 2 dp thick and 40.5 dp wide.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(StringUtils2.getColor(R.color.cl_333333), StringUtils2.getColor(R.color.cl_999999)));

        com.shizhefei.view.indicator.slidebar.ColorBar colorBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(),
                StringUtils2.getColor(R.color.offline_indicator_cl), StringUtils2.dp2px(2.0f));
        colorBar.setWidth(StringUtils2.dp2px(40.5f));

        // There are never more than four tabs, so a limit of 4 keeps every tab's fragment alive
        // once built instead of dropping it when the user moves far away.
        viewPager.setOffscreenPageLimit(4);
        indicator.setScrollBar(colorBar);
        IndicatorViewPager preloadIndicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Cleared first so that a repeated initView call does not append a second set of tabs.
        tabPages.clear();
        // All five fragments are built whatever the mode. Only those added to tabPages below are
        // shown.
        Fragment myClassRecordFragment = new MyClassRecordFragment();
        Bundle recordBundle = new Bundle();
        recordBundle.putInt("classId", Integer.parseInt(classId));
        recordBundle.putString("classImg", classImg);
        myClassRecordFragment.setArguments(recordBundle);
        Fragment myCwareFragment = new MyCwareFragment();
        Bundle cb = new Bundle();
        if (StringUtils2.isNotEmpty(classId)) {
            cb.putInt("classId", Integer.parseInt(classId));
        }
        cb.putBoolean("isMockCWare", isMockCWare);
        myCwareFragment.setArguments(cb);
        Fragment myTBookFragment = new MyTBookFragment();
        Bundle tb = new Bundle();
        tb.putInt("classId", Integer.parseInt(classId));
        tb.putInt("classType", classType);
        tb.putBoolean("isExchangePdf", isExchangePdf);
        myTBookFragment.setArguments(tb);
        Fragment tkPdfFragment = new TkPdfFragment();
        Bundle pb = new Bundle();
        // The question-PDF fragment gets the class id under only_id, with a fixed only_type of 5.
        pb.putInt("only_id", Integer.parseInt(classId));
        pb.putInt("only_type", 5);
        tkPdfFragment.setArguments(pb);
        // The teacher page reuses MyCwareFragment and is told apart only by its isTeacherPdf
        // argument.
        Fragment myTeacherPdfFragment = new MyCwareFragment();
        Bundle teacher = new Bundle();
        if (StringUtils2.isNotEmpty(classId)) {
            teacher.putInt("classId", Integer.parseInt(classId));
        }
        teacher.putBoolean("isTeacherPdf", isTeacherPdf);
        myTeacherPdfFragment.setArguments(teacher);
        if (isTeacherPdf) {
            tabPages.add(new Pair<>("课件", myTeacherPdfFragment));
        } else if (isMockCWare) {
            //模考大赛缓存
            tabPages.add(new Pair<>("课件", myCwareFragment));
        } else if (isExchangePdf) {
            //电子书教材缓存
            tabPages.add(new Pair<>("教材", myTBookFragment));
        } else {
            tabPages.add(new Pair<>("录播", myClassRecordFragment));
            tabPages.add(new Pair<>("课件", myCwareFragment));
            // The textbook tab needs a registered offline callback whose isShowBook returns true.
            // With no callback, the tab is left out.
            if (OfflineFrameHelper.getInstance().getCallBack() != null) {
                if (OfflineFrameHelper.getInstance().getCallBack().isShowBook()) {
                    tabPages.add(new Pair<>("教材", myTBookFragment));
                }
            }
            //部分应用类型不显示错题
            if (AppInfoUtils.getAppType2() != 6 && AppInfoUtils.getAppType2() != 7 && AppInfoUtils.getAppType2() != 46) {
                tabPages.add(new Pair<>("错题", tkPdfFragment));
            }
        }

        OfflineTabAdapter tabAdapter = new OfflineTabAdapter(this, getSupportFragmentManager(), tabPages);
        preloadIndicatorViewPager.setAdapter(tabAdapter);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode instead of closing the screen; a second back then finishes
        // normally.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            toggleSelectAll();
        } else if (id == R.id.tv_delete) {
            deleteSelected();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean bean) {
        // Only states 6 and 7 act here, setting the label to 全选 or 取消全选; every other state is
        // ignored.
        switch (bean.getState()) {
            case 6:
                selectAllView.setText("全选");
                break;
            case 7:
                selectAllView.setText("取消全选");
                break;
        }
    }

    /**
     * 更新全选文本
     *
     * @param isAllChecked 是否全选
     */
    public void updateSelectAllText(boolean isAllChecked) {
        // Acts only in edit mode, when the bottom bar is visible. Otherwise the label is left
        // alone, and exitEditMode resets it in any case.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            String text = isAllChecked ? "取消全选" : "全选";
            selectAllView.setText(text);
        }
    }

    /**
     * 按当前标签发送删除选中内容的事件
     */
    public void deleteSelected() {
        // The state depends on the page. Mock and teacher pages use 9, the e-book page uses 10,
        // and the full layout maps the current tab's title: 录播 8, 课件 9, 教材 10, 错题 11. Example:
        // tabs 录播, 课件, 错题 with item 2 selected give 11, because the hidden textbook tab shifts the
        // indices.
        if (!isMockCWare && !isTeacherPdf) {
            if (isExchangePdf) {
                EventBusHelper.unregister(new MyClassRecordEventBean(10));
            } else if (viewPager != null && tabPages != null && tabPages.size() > 0) {
                int currentTab = viewPager.getCurrentItem();
                // Pager indices follow tabPages order because the adapter is built from the same
                // list. An empty title returns without passing any state.
                final String categoryName = tabPages.get(currentTab).first;
                if (!StringUtils2.isNotEmpty(categoryName)) {
                    return;
                }
                switch (categoryName) {
                    case "录播":
                        EventBusHelper.unregister(new MyClassRecordEventBean(8));
                        break;
                    case "课件":
                        EventBusHelper.unregister(new MyClassRecordEventBean(9));
                        break;
                    case "教材":
                        EventBusHelper.unregister(new MyClassRecordEventBean(10));
                        break;
                    case "错题":
                        EventBusHelper.unregister(new MyClassRecordEventBean(11));
                        break;
                }
            }
        } else {
            EventBusHelper.unregister(new MyClassRecordEventBean(9));
        }
    }

    /**
     * 全选 取消 全选
     */
    public void toggleSelectAll() {
        // The label records which action comes next. 全选 passes state 3 and flips to 取消全选; anything
        // else passes 5 and flips back. MyClassRecordFragment.receiveEvent handles 3 and 5 the
        // same way.
        if (selectAllView.getText().toString().equals("全选")) {
            EventBusHelper.unregister(new MyClassRecordEventBean(3));
            selectAllView.setText("取消全选");
        } else {
            EventBusHelper.unregister(new MyClassRecordEventBean(5));
            selectAllView.setText("全选");
        }
    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        // Paging and tab clicks are locked so that edits stay on the current tab. State 2 is the
        // value MyClassRecordFragment.receiveEvent treats as entering edit mode.
        titleView.setRightTvStr(getString(R.string.offline_cache_cancel));
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setScroll(false);
        indicator.setItemClickable(false);
        EventBusHelper.unregister(new MyClassRecordEventBean(2));
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Resets the label to 全选 so the next select-all tap passes state 3. State 1 is the
        // fragment's exit-edit value.
        selectAllView.setText("全选");
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);
        viewPager.setScroll(true);
        indicator.setItemClickable(true);
        EventBusHelper.unregister(new MyClassRecordEventBean(1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation calls wrap the lifecycle methods: where a method has two calls, the
        // first runs before super and the end call after it, so the traced span covers the
        // base-class work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
