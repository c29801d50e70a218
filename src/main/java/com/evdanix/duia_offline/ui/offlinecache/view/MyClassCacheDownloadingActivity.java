/*
 * Shows in-progress downloads in tabs, with one tab or several chosen from four boolean intent
 * extras that are read before the views are built. The title bar's right text switches an edit
 * mode on and off. In edit mode a bottom bar with select-all and delete buttons appears, paging
 * and tab clicks are locked, and DownloadingEventBean states are posted on the event bus with the
 * current page as their source. The 1-based currentPage, updated on each page selection, decides
 * which delete state is sent. Incoming states 6 and 7 only relabel the select-all button, and the
 * lifecycle overrides wrap the superclass calls in tracing hooks.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.account.AppInfoUtils;
import app.settings.RefreshEvent;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadingFragment;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.textdown.utils.TextDownLoadUtils;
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
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import offline.ui.OfflineTabAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class MyClassCacheDownloadingActivity extends DActivity {

    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView selectAllView;
    private TextView deleteView;
    private FixedIndicatorView indicatorView;
    private NoScrollViewPager viewPager;
    /**
     * 1-based: onPageSelected stores position + 1, so the first tab is 1. Every posted
     * DownloadingEventBean carries it as its source.
     */
    private int currentPage =1;
    /**
     * These four flags are set only from intent extras. Any of them being true gives a single-tab
     * screen with the indicator hidden.
     */
    private boolean mockCWare=false;
    private boolean exchangePdf=false;
    private boolean tkPdf=false;
    private boolean teacherPdf=false;

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        bottomLayout = (LinearLayout) FBIA(R.id.ll_bottom_layout);
        selectAllView = (TextView) FBIA(R.id.tv_select_all);
        deleteView = (TextView) FBIA(R.id.tv_delete);
        indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        viewPager = (NoScrollViewPager) FBIA(R.id.viewPager);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_banji_myclass_cache;
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initDataBeforeView() {
        // Read before initView, which needs the flags to choose the title and the tabs. A missing
        // extra reads as false.
        mockCWare=getIntent().getBooleanExtra("isMockCWare",false);
        exchangePdf=getIntent().getBooleanExtra("isExchangePdf",false);
        tkPdf=getIntent().getBooleanExtra("isTkPdf",false);
        teacherPdf=getIntent().getBooleanExtra("isTeacherPdf",false);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(selectAllView,this);
        BindingClickHelper.bindClick(deleteView,this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Position is 0-based. For example, selecting the third tab (position 2) sets
                // currentPage to 3, which deleteSelected maps to state 9 in the tab mode.
                currentPage = position+1;
                // Every tab switch calls startDown on the shared text download manager and posts a
                // RefreshEvent to the default bus.
                TextDownLoadUtils.downmanager.startDown();
                EventBus.getDefault().post(new RefreshEvent());
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        String titleText;
        // The nested ternary takes the first true flag in the order mockCWare, exchangePdf, tkPdf,
        // teacherPdf. For example, tkPdf alone gives the third title. The divider lines, the
        // replacement top view and the indicator are then hidden because only one tab exists.
        if(mockCWare||exchangePdf||tkPdf|| teacherPdf){
            titleText= mockCWare?"模考大赛缓存":exchangePdf?"电子教材缓存":tkPdf?"题库错题缓存":teacherPdf?"名师有约缓存":"";
            FBIA(R.id.top_line).setVisibility(View.INVISIBLE);
            FBIA(R.id.top_replace).setVisibility(View.GONE);
            FBIA(R.id.top_line_bottom).setVisibility(View.INVISIBLE);
            indicatorView.setVisibility(View.GONE);
        }else {
            titleText = getString(R.string.offline_my_class_cache_title);
        }
        titleView.setBgColor(R.color.white)
                .setMiddleTv(titleText, R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setRightTv(getString(R.string.offline_cache_modify),
                        R.color.offline_topic_cl,
                        14,
                        16, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The right text holds the edit-mode state: the cancel string means
                        // editing is on and the modify string means it is off. Any other text
                        // makes the tap do nothing.
                        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                            exitEditMode();
                        } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                            enterEditMode();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });


        int selectedColor = StringUtils2.getColor(R.color.cl_333333);
        int unSelectedColor = StringUtils2.getColor(R.color.cl_999999);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(selectedColor, unSelectedColor));
        // The sliding bar under the selected tab is 2dp high and 40.5dp wide, in the indicator
        // colour.
        ColorBar colorBar = new ColorBar(getApplicationContext(),
                StringUtils2.getColor(R.color.offline_indicator_cl),
                StringUtils2.dp2px(2));
        colorBar.setWidth(StringUtils2.dp2px(40.5F));
        indicatorView.setScrollBar(colorBar);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        // All six fragments are built, but only those added to the list are shown. Each one gets a
        // Bundle with its own flag, and the wrong-question fragment always gets isWQestion set to
        // true.
        List<Pair<String, Fragment>> list=new ArrayList<>();
        Fragment videoFragment=new DownloadingFragment();

        Fragment cwareFragment=new DownloadingCwareFragment();
        Bundle cwareBundle=new Bundle();

        cwareBundle.putBoolean("isMockCWare",mockCWare);
        cwareFragment.setArguments(cwareBundle);

        Fragment txtFragment=new DownloadingTbookFragment();
        Bundle txtBundle=new Bundle();
        txtBundle.putBoolean("isExchangePdf",exchangePdf);
        txtFragment.setArguments(txtBundle);

        Fragment tkFragment=new DownloadingTbookFragment();
        Bundle tkBundle=new Bundle();
        tkBundle.putBoolean("isTkPdf",tkPdf);
        tkFragment.setArguments(tkBundle);

        Fragment wrongQuestionFragment=new DownloadingTbookFragment();
        Bundle wrongQuestionBundle=new Bundle();
        wrongQuestionBundle.putBoolean("isWQestion",true);
        wrongQuestionFragment.setArguments(wrongQuestionBundle);

        Fragment teacherFragment=new DownloadingCwareFragment();
        Bundle tacherPdfBundle=new Bundle();
        tacherPdfBundle.putBoolean("isTeacherPdf",teacherPdf);
        teacherFragment.setArguments(tacherPdfBundle);
        // Single-source modes are checked in the order teacherPdf, mockCWare, exchangePdf, tkPdf,
        // and each gives exactly one tab. Otherwise the recorded and courseware tabs are always
        // added, the textbook tab only when isShowBook is true, and the wrong-question tab unless
        // getAppType2 is 6, 7 or 46. That gives 2 to 4 tabs; with no textbook tab, wrong questions
        // becomes page 3.
        if(teacherPdf){
            list.add(new Pair<>("课件", teacherFragment));
        }else  if(mockCWare){
            list.add(new Pair<>("课件", cwareFragment));
        }else  if(exchangePdf){
            list.add(new Pair<>("教材", txtFragment));
        }else  if(tkPdf){
            list.add(new Pair<>("教材", tkFragment));
        }else {
            list.add(new Pair<>("录播", videoFragment));
            list.add(new Pair<>("课件", cwareFragment));
            if(OfflineFrameHelper.getInstance().getCallBack().isShowBook()) {
                list.add(new Pair<>("教材", txtFragment));
            }
            if(AppInfoUtils.getAppType2()!= 6&&AppInfoUtils.getAppType2()!= 7&&AppInfoUtils.getAppType2()!= 46){
                list.add(new Pair<>("错题", wrongQuestionFragment));
            }
        }
        indicatorViewPager.setAdapter(new OfflineTabAdapter(this, getSupportFragmentManager(), list));
        // 5 is more than the most tabs the list can hold (4).
        indicatorViewPager.setPageOffscreenLimit(5);
        indicatorView.setItemClickable(true);
    }


    /**
     * Sends a delete event whose state depends on the source mode or the current tab. In multi-tab
     * mode, any page after page 4 matches no branch, so no event is sent.
     */
    public void deleteSelected(){
        // Single-source modes ignore the page: mockCWare or teacherPdf sends 8, and exchangePdf or
        // tkPdf sends 9. In the tab mode page 1 sends 4, page 2 sends 8, and pages 3 and 4 send 9.
        DownloadingEventBean bean=null;
        if(mockCWare||teacherPdf){
            bean = new DownloadingEventBean(8);
        }else  if(exchangePdf||tkPdf){
            bean = new DownloadingEventBean(9);
        }else {
            if(currentPage==1){
                bean = new DownloadingEventBean(4);
            }else if(currentPage==2){
                bean = new DownloadingEventBean(8);
            }else if(currentPage==3||currentPage==4){
                bean = new DownloadingEventBean(9);
            }
        }
        if (bean != null) {
            // In single-tab modes the source is the initial 1 unless the pager has reported a
            // selection.
            bean.setSource(currentPage);
            EventBusHelper.post(bean);
        }
    }

    public void toggleSelectAll(){
        // The button label is the toggle state. When it shows the select-all literal, the tap
        // posts state 3 and switches the label; otherwise it posts 11 and puts the select-all
        // literal back.
        if (selectAllView.getText().toString().equals("全选")) {
            selectAllView.setText("取消全选");
            DownloadingEventBean eventBean = new DownloadingEventBean(3);
            eventBean.setSource(currentPage);
            EventBusHelper.post(eventBean);
        } else {
            selectAllView.setText("全选");
            DownloadingEventBean eventBean = new DownloadingEventBean(11);
            eventBean.setSource(currentPage);
            EventBusHelper.post(eventBean);
        }
    }
    /**
     * Priority 100 delivers this before lower-priority subscribers on the same thread. MAIN mode
     * runs it on the UI thread, so setText works whichever thread posted the event.
     */
    @Subscribe(
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void receiveEvent(DownloadingEventBean message) {
        int state = message.getState();
        // Only states 6 and 7 change anything; every other state, including those this activity
        // posts, is ignored here.
        switch (state) {
            case 6:
                selectAllView.setText("全选");
                break;
            case 7:
                selectAllView.setText("取消全选");
                break;
        }
    }
    public void updateSelectAllText(boolean isAll) {
        // Acts only while the bottom bar is visible (edit mode) and on page 1. For example, isAll
        // true on page 2 leaves the label as it is.
        if (bottomLayout.getVisibility() == View.VISIBLE&&currentPage==1) {
            String text = isAll ? "取消全选" : "全选";
            selectAllView.setText(text);
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.tv_select_all) {
            toggleSelectAll();
        } else if (viewId == R.id.tv_delete) {
            deleteSelected();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    public void enterEditMode() {
        // The label is reset so the first tap selects all. Paging and tab clicks are locked so
        // currentPage, which is sent as the source, cannot change while editing. State 2 is posted
        // only after the UI has switched.
        titleView.setRightTvStr(getString(R.string.offline_cache_cancel));
        selectAllView.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setScroll(false);
        indicatorView.setItemClickable(false);
        DownloadingEventBean bean = new DownloadingEventBean(2);
        bean.setSource(currentPage);
        EventBusHelper.post(bean);
    }

    public void exitEditMode() {
        // Undoes every change enterEditMode made, then posts state 1 with the current page.
        viewPager.setScroll(true);
        indicatorView.setItemClickable(true);
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);
        DownloadingEventBean bean = new DownloadingEventBean(1);
        bean.setSource(currentPage);
        EventBusHelper.post(bean);
    }
    @Override
    public void onBackPressed() {
        // While editing, Back leaves edit mode instead of closing the screen; a second Back then
        // finishes the activity.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            exitEditMode();
        }else{
            super.onBackPressed();
        }

    }
    @Override
    protected void onDestroy() {
        // Removes every listener on the shared static download manager before the activity is
        // destroyed.
        TextDownLoadUtils.downmanager.removeAllListerner();
        super.onDestroy();
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup is inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
	}
	@Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
	}

	@Override
    public void onResume() {
	    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
    public void onRestart() {
	    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
