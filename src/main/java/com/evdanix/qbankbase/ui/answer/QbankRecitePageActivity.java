/*
 * Recite-mode screen that pages through a list of recite items kept in the ReciteDataHolder
 * singleton. Depending on reciteType it either shows a list the holder already has or asks
 * ReciteCollectPresenter to fetch one, then stores the result in the holder and builds the pager.
 * The counter, the collect icon and the collect toggle all read the item at currentIndex, which
 * page selection keeps up to date, and the presenter's collect result updates that item in place.
 */
package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.ReciteCollectASVo;
import com.evdanix.qbankbase.bean.ReciteDetailVo;
import com.evdanix.qbankbase.common.ReciteDataHolder;
import com.evdanix.qbankbase.ui.answer.contract.ReciteContract;
import com.evdanix.qbankbase.ui.answer.presenter.ReciteCollectPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

/**
 * 背题模式页面
 */
@NBSInstrumented
public class QbankRecitePageActivity extends QbankBaseActivity implements View.OnClickListener,
        ReciteContract.ReciteCollectListener {

    private RelativeLayout titleLayout;
    private ImageView finishButton;
    private TextView partText;
    private ImageView collectButton;

    private RelativeLayout explainLayout;
    private ViewPager viewPager;

    private RecitePagerAdapter pagerAdapter;
    /**
     * Read from the intent with default 3: 3 uses the holder's existing list, while 1 and 2
     * request a list from the presenter for aiPointId; it is also passed to every page fragment.
     */
    private int reciteType;
    /**
     * Sent as aiPointId in both request types; defaults to 0.
     */
    private int aiPointId;
    private ReciteCollectPresenter presenter;
    /**
     * Index of the page on screen; toggleCollect and onCollectResult act on this item.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Created before initViews because loadData may call it straight away.
        presenter = new ReciteCollectPresenter(this);

        reciteType = getIntent().getIntExtra("QBANK_RECITE_PAGE_TYPE", 3);
        aiPointId = getIntent().getIntExtra("QBANK_AI_POINT_ID", 0);
        setContentView(R.layout.activity_qbank_recite_page);

        initViews();
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();


    }

    /**
     * 初始化view
     */
    private void initViews() {
        titleLayout = findViewById(R.id.rl_recite_title);
        finishButton = findViewById(R.id.iv_finish);
        partText = findViewById(R.id.tv_part);
        collectButton = findViewById(R.id.iv_collect);
        explainLayout = findViewById(R.id.rl_explain);
        viewPager = findViewById(R.id.vp_recite);
        // Runs after every view is found, since showPage and showEmpty write to them.
        loadData();
    }

    private void loadData() {
        if (reciteType == 3) {
            if (ReciteDataHolder.getInstance().getReciteList() != null
                    && ReciteDataHolder.getInstance().getReciteList().size() > 0) {
                // Page 0 is shown explicitly because the page change listener is attached later,
                // in bindListeners.
                showPage(0);
                pagerAdapter = new RecitePagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            } else {
                showEmpty();
            }
        } else if (reciteType == 1) {
            // For types 1 and 2 the pager is built later, in onDataLoaded; until then pagerAdapter
            // stays null.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("aiPointId", aiPointId);
            presenter.requestReciteList(this, params);
        } else if (reciteType == 2) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("aiPointId", aiPointId);
            presenter.requestReciteCollectList(this, params);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        finishButton.setOnClickListener(this);
        // Each page change refreshes the counter and icon and moves currentIndex.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                showPage(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        collectButton.setOnClickListener(this);
    }

    /**
     * Requires a non-empty holder list and a valid index. The counter is one-based: index 2 of 10
     * items shows "3/10". A whetherCollect other than 0 or 1 leaves the icon as it was.
     */
    public void showPage(int i) {
        currentIndex = i;
        partText.setText((i + 1) + "/" + ReciteDataHolder.getInstance().getReciteList().size());
        int whetherCollect = ((ReciteDetailVo) ReciteDataHolder.getInstance().getReciteList().get(i)).getWhetherCollect();
        if (whetherCollect == 0) {
            collectButton.setImageResource(R.drawable.qbank_answer_more_not_collect);
        } else if (1 == whetherCollect) {
            collectButton.setImageResource(R.drawable.qbank_answer_more_collect_daynight);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int vid = view.getId();
        if (vid == R.id.iv_finish) {
            finish();
        } else if (vid == R.id.iv_collect) {
            toggleCollect();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void toggleCollect() {
        // A null adapter means no list was loaded, so there is no item to toggle.
        if (pagerAdapter == null) {
            return;
        }
        ReciteDetailVo reciteDetailVo = (ReciteDetailVo) ReciteDataHolder.getInstance().getReciteList().get(currentIndex);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The item's entry id and exam point id identify what to collect.
        params.put("lemmaId", reciteDetailVo.getEntryId());
        params.put("aiPointId", reciteDetailVo.getExamPointId());

        // The request asks for the opposite state: type 1 to collect an uncollected item, type 0
        // to remove a collected one; any other whetherCollect sends no type.
        int whetherCollect = ((ReciteDetailVo) ReciteDataHolder.getInstance().getReciteList().get(currentIndex))
                .getWhetherCollect();
        if (whetherCollect == 0) {
            params.put("type", 1);
        } else if (1 == whetherCollect) {
            params.put("type", 0);
        }
        // The icon and the item change only when the presenter reports back through
        // onCollectResult.
        presenter.changeCollect(this, params);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onCollectResult(int result) {
        // Applies to the item that is current when the result arrives, which is the page on screen
        // at that moment.
        ReciteDetailVo reciteDetailVo = (ReciteDetailVo) ReciteDataHolder.getInstance().getReciteList().get(currentIndex);
        // Any result other than 1 is treated as not collected.
        if (result == 1) {
            //收藏成功
            showToast("收藏成功");
            collectButton.setImageResource(R.drawable.qbank_answer_more_collect_daynight);
            // Updating the item keeps later showPage and toggleCollect calls in step with the
            // icon.
            reciteDetailVo.setWhetherCollect(1);
        } else {
            //取消收藏
            showToast("收藏已取消");
            collectButton.setImageResource(R.drawable.qbank_answer_more_not_collect);
            reciteDetailVo.setWhetherCollect(0);
        }
    }

    @Override
    public void onDataLoaded(ReciteCollectASVo data) {
        // A fetched list replaces whatever the holder held; an empty or null list shows the empty
        // state and leaves the holder unchanged.
        if (data.getReciteDetailList() != null && data.getReciteDetailList().size() > 0) {
            ReciteDataHolder.getInstance().setReciteList(data.getReciteDetailList());
            showPage(0);
            pagerAdapter = new RecitePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        } else {
            showEmpty();
        }

    }

    private void showEmpty() {
        // The collect and explanation areas are hidden; pagerAdapter stays null, so toggleCollect
        // does nothing.
        partText.setText("0/0");
        collectButton.setVisibility(View.GONE);
        explainLayout.setVisibility(View.GONE);
        showToast("暂无内容");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The remaining overrides only wrap the base calls with NBS instrumentation hooks.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Pages are backed by the holder's list, which is read live on every getCount call.
     */
    class RecitePagerAdapter extends FragmentStatePagerAdapter {


        public RecitePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            QbankRecitePageDetailFragment fragment = new QbankRecitePageDetailFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its index and the recite type as arguments rather than the
            // item itself.
            bundle.putInt("QBANK_TITLE_INDEX", position);
            bundle.putInt("QBANK_RECITE_PAGE_TYPE", reciteType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return ReciteDataHolder.getInstance().getReciteList().size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every fragment when the
            // adapter is notified of a change.
            return POSITION_NONE;
        }
    }
}
