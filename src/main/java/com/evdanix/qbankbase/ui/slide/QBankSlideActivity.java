/*
 * Hosts a tabbed, swipeable pager of slide fragments for a question-bank paper. A presenter
 * (SlidePresenterImpl) supplies the tab titles, the fragments and the paper state, and this
 * activity only renders what it is given. onCreate reads four int extras, builds the presenter,
 * binds the views, asks the presenter to load data, and then notifies it once after the first
 * layout pass. Results leave as sticky EventBus posts of EventAnswerResult: code 2 from the submit
 * button and code 3 when the shared CountdownTimer runs out. EventMsg events received on the main
 * thread switch the second tab title, swiping and tab clicks on or off.
 */
package com.evdanix.qbankbase.ui.slide;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdanix.library.duia_utils.DisplayUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.common.CountdownTimer;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.ui.slide.contract.SlideContract;
import com.evdanix.qbankbase.ui.slide.presenter.SlidePresenterImpl;
import com.evdanix.qbankbase.ui.slide.fragment.QbankSlideBaseFragment;
import com.evdanix.qbankbase.view.QBankNavigationTabStrip;
import com.evdanix.qbankbase.view.QbankUnSlipViewPager;
import com.evdanix.qbankbase.view.guide.GuideBuilder;
import com.evdanix.qbankbase.view.guide.GuideComponent;
import com.evdanix.qbankbase.view.guide.GuideDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class QBankSlideActivity extends QbankBaseActivity implements SlideContract.SlideView
        , QbankSlideBaseFragment.ActivityProvider {
    protected ImmersionBar immersionBar;
    Activity activity;
    QBankNavigationTabStrip tabStrip;
    QbankUnSlipViewPager viewPager;
    ImageView returnImage;
    ImageView submitImage;
    View guideView;
    SlideContract.SlidePresenter presenter;
    GuideDialog guideHelper;

    /**
     * Backing store for the pager adapter, which reads this list directly, so any change to it
     * must be followed by notifyDataSetChanged, as setFragments does.
     */
    ArrayList<QbankSlideBaseFragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        immersionEnabled = false;
        super.onCreate(savedInstanceState);
        // Needed for parseAnalyzeView to receive EventMsg; it is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        this.activity = this;
        Intent intent = getIntent();
        // Without an intent all four presenter arguments are 0, but with an intent each missing
        // extra becomes -1, so the two defaults differ.
        if (intent == null) {
            presenter = new SlidePresenterImpl(this, 0, 0, 0, 0);
        } else {
            presenter = new SlidePresenterImpl(this,
                    intent.getIntExtra("QBANK_TITLE_INDEX", -1),
                    intent.getIntExtra("QBANK_PAPER_MODE", -1),
                    intent.getIntExtra("QBANK_PAPER_STATE", -1),
                    intent.getIntExtra("QBANK_PAPER_SOURCE", -1));
        }
        // The exit side of this animation pair is set in finish.
        overridePendingTransition(R.anim.qbank_anim_slide_enter, R.anim.qbank_anim_slide_enpty);
        setContentView(R.layout.activity_qbank_slide);

        // The views must be bound before initData, because the view callbacks the presenter may
        // invoke, such as showTitles and setFragments, dereference tabStrip and viewPager.
        initViews();
        presenter.initData();

        // The listener removes itself on its first callback, so onLayoutReady fires exactly once,
        // after the window has been measured and laid out; the SDK 16 check chooses between the
        // newer and the older removal method.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= 16) {
                            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        presenter.onLayoutReady();
                    }
                });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        tabStrip = findViewById(R.id.qbank_slide_tab_nts);
        viewPager = findViewById(R.id.qbank_slide_vp);
        returnImage = findViewById(R.id.qbank_slide_return_iv);
        submitImage = findViewById(R.id.qbank_slide_jiaojuan_iv);
        guideView = findViewById(R.id.qbank_slide_pingjia_guide_v);

        // getItem hands back the same fragment instance held in the shared list, so pages always
        // come from whatever the presenter last supplied.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        submitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The event is posted as sticky, so a subscriber that registers after this
                // activity finishes still receives the code-2 result.
                EventAnswerResult eventAnswerResult = new EventAnswerResult();
                // hand in the paper
                eventAnswerResult.eventCode = 2;
                EventBus.getDefault().postSticky(eventAnswerResult);
                QBankSlideActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // dip2px converts dp to pixels, so the strip height of 6dp and corner radius of 3dp scale
        // with screen density.
        tabStrip.setStripWeight(DisplayUtils.dip2px(this, 6));
        tabStrip.setCornersRadius(DisplayUtils.dip2px(this, 3));
        tabStrip.setAnimationDuration(200);
        tabStrip.setStripColor(getResources().getColor(R.color.qbank_daynight_group12));
        // The strip is attached only after the adapter is set on viewPager.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void finish() {
        // presenter.onFinish runs on every finish, whether from the return button, from submit, or
        // from the default back handling.
        super.finish();
        presenter.onFinish();
        // This override must come after super.finish to replace the default close transition with
        // the slide-out pair.
        overridePendingTransition(R.anim.qbank_anim_slide_enpty, R.anim.qbank_anim_slide_exit);
    }

    @Override
    public void showTitles(List<String> titles) {
        // The list is copied into an array because setTitles takes a String[]; for a list of 3
        // titles the array holds indexes 0 to 2.
        String[] strArray = new String[titles.size()];
        for (int i = 0; i < titles.size(); i++) {
            strArray[i] = titles.get(i);
        }
        tabStrip.setTitles(strArray);
    }

    @Override
    public void setFragments(List<QbankSlideBaseFragment> fragments) {
        // Clearing and refilling keeps the same list object the adapter reads, instead of swapping
        // in the caller's list.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.qbank_daynight_group1)
                .navigationBarEnable(false)
                .fullScreen(false)
                .keyboardEnable(false)
                .init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initImmersiveStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.qbank_daynight_group1)
                .navigationBarEnable(false)
                .fullScreen(false)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void scrollToLastPage() {
        // Guards an empty pager; with 5 pages it smooth-scrolls to index 4.
        if (viewPager != null && viewPager.getAdapter().getCount() > 0) {
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, true);
        }
    }

    @Override
    public void hideSubmitButton() {
        submitImage.setVisibility(View.GONE);
    }

    @Override
    public void showPingjiaGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(guideView)
                .setAlpha(150)
                .setOverlayMode(0)
                .setHighlightShape(0)
                .setHighlightPadding(1)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
            @Override
            public void onGuideShow() {
            }

            @Override
            public void onGuideDismiss() {
                // Cleared first so that a back press after dismissal goes to the default handling
                // again.
                guideHelper = null;
                presenter.onGuideDismissed();
            }
        });
        GuideComponent component = new GuideComponent();
        component.setLayoutId(R.layout.qbank_guide_slide_pingjia);
        component.setAnchor(4);
        component.setXOffset(32);
        component.setYOffset(24);
        component.setFitPosition(8);
        builder.addComponent(component);
        guideHelper = builder.createGuide();
        // The dialog is shown over this activity.
        guideHelper.setCheckInWindow(true);
        guideHelper.show(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The timer is restarted on every resume. It gets the paper mode from the presenter but
        // the state straight from the intent extra, which is -1 when absent. The listener is set
        // after start, and each time-up posts a sticky code-3 result.
        CountdownTimer.getInstance().start(getPaperMode(), getIntent().getIntExtra("QBANK_PAPER_STATE", -1));
        CountdownTimer.getInstance().setSessionListener(new CountdownTimer.SessionListener() {
            @Override
            public void onTimeUp() {
                EventAnswerResult eventAnswerResult = new EventAnswerResult();
                eventAnswerResult.eventCode = 3;
                EventBus.getDefault().postSticky(eventAnswerResult);
            }
        });
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here means the countdown does not run while the activity is paused; onResume
        // starts it again.
        CountdownTimer.getInstance().stop();
    }

    @Override
    public void onBackPressed() {
        if (guideHelper != null) {
            guideHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Title getCurrentTitle() {
        return presenter.getCurrentTitle();
    }

    @Override
    public int getTitleIndex() {
        return presenter.getTitleIndex();
    }

    @Override
    public int getPaperMode() {
        return presenter.getPaperMode();
    }

    @Override
    public int getPaperSource() {
        return presenter.getPaperSource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar = null;
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void parseAnalyzeView(EventMsg eventMsg) {
        // Writes index 1 of the strip's title array in place and passes the same array back to
        // setTitles so the strip redraws, which requires at least two titles. Paper mode 100 gets
        // the shorter label, and any other mode gets the longer one.
        if (eventMsg.eventCode == EventMsg.SHOW_ANALYZE_VIEW) {//解析页面
            if (presenter.getPaperMode() == 100) {
                tabStrip.getTitles()[1] = "解析";
            } else {
                tabStrip.getTitles()[1] = "解题思路";
            }
            tabStrip.setTitles(tabStrip.getTitles());
            // Showing the analysis unlocks both swiping and tab clicks; the hide branch blanks the
            // title and locks both again.
            viewPager.setScanScroll(true);
            tabStrip.setClickAble(true);
        } else if (eventMsg.eventCode == EventMsg.HIDEN_ANALYZE_VIEW) {
            tabStrip.getTitles()[1] = "";
            tabStrip.setTitles(tabStrip.getTitles());
            viewPager.setScanScroll(false);
            tabStrip.setClickAble(false);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported to NBS, and handling is left to the default implementation.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
