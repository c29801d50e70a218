/*
 * Drives the question-bank home screen: it inflates the layout, hosts two child summary card
 * fragments, lists practice modules through an inner adapter, and hands data loading to a
 * presenter that calls back through the HomePageView methods. onCreateView must run first because
 * it binds the views and creates the presenter that onResume and the EventBus handler use.
 * onResume picks a full load or a light refresh from the time stored under this class's simple
 * name, which onDestroy and bindViews reset to 0. Module rows cache per-subject wrong-answer
 * counts in shared preferences to pick the arrow icon, and route taps through launchWithVipCheck,
 * which gates screens on login and VIP status.
 */
package com.evdanix.qbankbase.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.DensityUtils;
import com.evdanix.library.duia_utils.NetworkUtils;
import app.util.SpUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.core.UserConfig;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.utils.AnswerConverter;
import com.evdanix.qbankbase.common.QbankFeatureSwitch;
import com.evdanix.qbankbase.common.PaperTypeConstants;
import com.evdanix.qbankbase.utils.ThemeManager;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.home.contract.HomePageContract;
import com.evdanix.qbankbase.ui.home.presenter.HomePagePresenterImpl;
import com.evdanix.qbankbase.ui.qbanklist.QbankChapterTestActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPointActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankRealQuestionsActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.qbankbase.view.ErrorSubjectView;
import elreno.MessageDialog;
import com.evdanix.qbankbase.view.QBankHomeTopViewPager;
import com.evdanix.qbankbase.view.guide.GuideBuilder;
import com.evdanix.qbankbase.view.guide.GuideComponent;
import com.evdanix.qbankbase.view.guide.GuideDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home page fragment; it is both the click listener for the theme toggle and entry bar and the
 * view the presenter drives.
 */
@NBSInstrumented
public class QBankHomePageFragment extends QbankBaseFragment implements View.OnClickListener, HomePageContract.HomePageView {

    //刷新间隔时间：10秒
    public static int REFRESH_INTERVAL_MS = 10 * 1000;

    /**
     * Tag used both to add the day-and-score child fragment and to find it again after recreation,
     * so the two uses must stay identical.
     */
    static String DAY_AND_SCORE_FRAGMENT_TAG = "DAY_AND_SCORE_FRAGMENT_TAG";
    /**
     * Tag for the question-count and correct-rate child fragment, used for adding and for lookup
     * in restoreFragments.
     */
    static String QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG = "QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG";

    private View rootView;
    private RecyclerView moduleRecyclerView;
    private ModuleAdapter moduleAdapter;
    private ImageView changeTopPageImage;
    private ImageView changeThemeImage;

    private SimpleDraweeView noNetworkImage;
    private LinearLayout entryWrongLayout;
    private LinearLayout entryCollectLayout;
    private LinearLayout entryRecordLayout;
    private LinearLayout contentLayout;

    /**
     * Created at the end of onCreateView; onResume and onSubjectChange call it, so they rely on
     * the view having been created.
     */
    HomePageContract.HomePagePresenter presenter;

    /**
     * Holds the most recent VIP prompt; showVipDialog builds a new one on every call.
     */
    MessageDialog vipDialog;

    /**
     * Stays null on a fresh start; restoreFragments fills it from the child fragment manager after
     * recreation so setupFragments does not add a second copy.
     */
    private Fragment dayAndScoreFragment;
    private Fragment questionNumAndCorrectRateFragment;

    private FrameLayout dayAndScoreFrame;
    private FrameLayout questionNumAndCorrectRateFrame;
    private View topPageLine;

    /**
     * Guide overlay built by showGuide; null until the presenter asks for the guide.
     */
    GuideDialog guideView;

    private LinearLayout entryBarLayout; //错题/收藏/记录 入口栏
    /**
     * Read from the argument QBANK_HOME_NEED_ENTRY_BAR in bindViews; stays true when no arguments
     * are set.
     */
    private boolean needEntryBar = true; //是否需要入口栏

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: restoreFragments must fill the child fragment fields before
        // bindViews calls setupFragments, and bindListeners needs the views bindViews looks up.
        rootView = inflater.inflate(R.layout.fragment_qbank_home_page, container, false);
        restoreFragments(savedInstanceState);
        bindViews(rootView);
        bindListeners();
        presenter = new HomePagePresenterImpl(this, context, this);
        return rootView;
    }

    private void restoreFragments(Bundle savedInstanceState) {
        // Only a recreated fragment can already have tagged children; on a first start both fields
        // stay null and setupFragments creates them.
        if (savedInstanceState != null) {
            dayAndScoreFragment = getChildFragmentManager().findFragmentByTag(DAY_AND_SCORE_FRAGMENT_TAG);
            questionNumAndCorrectRateFragment = getChildFragmentManager().findFragmentByTag(QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG);
        }
    }

    private void bindViews(View rootView) {
        moduleRecyclerView = rootView.findViewById(R.id.qbank_home_page_module_rv);
        changeTopPageImage = rootView.findViewById(R.id.qbank_home_page_change_top_page_iv);
        changeThemeImage = rootView.findViewById(R.id.qbank_home_page_change_theme_iv);
        contentLayout = rootView.findViewById(R.id.qbank_home_page_content_ll);
        noNetworkImage = rootView.findViewById(R.id.qbank_home_page_no_net_iv);

        dayAndScoreFrame = rootView.findViewById(R.id.qbank_home_page_day_and_score_fl);
        questionNumAndCorrectRateFrame = rootView.findViewById(R.id.qbank_home_page_question_num_and_correct_rate_fl);
        topPageLine = rootView.findViewById(R.id.qbank_home_page_top_page_line_v);

        entryWrongLayout = rootView.findViewById(R.id.qbank_home_entry_wrong_ll);
        entryCollectLayout = rootView.findViewById(R.id.qbank_home_entry_collect_ll);
        entryRecordLayout = rootView.findViewById(R.id.qbank_home_entry_record_ll);
        entryBarLayout = rootView.findViewById(R.id.qbank_home_entry_bar);

        // Theme mode 0 gets the sun icon and every other mode the night icon; onClick repeats the
        // same test after toggling.
        if(ThemeManager.getInstance(context).getThemeMode() == 0){
            changeThemeImage.setImageResource(R.drawable.qbank_home_page_theme_sun);
        }else {
            changeThemeImage.setImageResource(R.drawable.qbank_home_page_theme_night);
        }


        // Without arguments the entry bar keeps its default of visible.
        if (getArguments() != null) {
            needEntryBar = getArguments().getBoolean("QBANK_HOME_NEED_ENTRY_BAR", true);
        }

        if (needEntryBar) {
            entryBarLayout.setVisibility(View.VISIBLE);
        } else {
            entryBarLayout.setVisibility(View.GONE);
        }

        // The module list sits inside the page's scroll content, so nested scrolling and focus are
        // turned off so the list does not take scroll or focus from the outer layout.
        moduleRecyclerView.setFocusable(false);
        ModuleLayoutManager moduleLayoutManager = new ModuleLayoutManager(this, this.getContext());
        moduleRecyclerView.setLayoutManager(moduleLayoutManager);
        moduleRecyclerView.setNestedScrollingEnabled(false);
        // Runs after all frames and the top line are looked up, because expandCards inside it
        // reads their layout params.
        setupFragments();

        //重置刷新时间记录
        AnswerConverter.saveTime(context, this.getClass().getSimpleName(), 0L);
    }

    /**
     * The top page toggle is throttled to one click per QBankHomeTopViewPager.DEFAULT_INTERVAL
     * milliseconds and bound to the fragment lifecycle, so repeated taps during a page switch are
     * dropped; the other views share onClick.
     */
    public void bindListeners() {
        com.jakewharton.rxbinding2.view.RxView.clicks(changeTopPageImage)
                .compose(bindToLifecycle())
                .throttleFirst(QBankHomeTopViewPager.DEFAULT_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(new TopPageClickConsumer(this));
        changeThemeImage.setOnClickListener(this);
        entryWrongLayout.setOnClickListener(this);
        entryCollectLayout.setOnClickListener(this);
        entryRecordLayout.setOnClickListener(this);
    }

    private void setupFragments() {
        // Cards start expanded: both frames get six sevenths of the screen width and the divider
        // line is shown.
        expandCards();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // Only missing fragments are added; restored ones are reused so their state survives and
        // no duplicates stack in the frames.
        if (questionNumAndCorrectRateFragment == null) {
            questionNumAndCorrectRateFragment = new QBankHomeQuestionNumAndCorrectRatePageFragment();
            transaction.add(R.id.qbank_home_page_question_num_and_correct_rate_fl,
                    questionNumAndCorrectRateFragment, QUESTION_NUM_AND_CORRECT_RATE_FRAGMENT_TAG);
        }
        if (dayAndScoreFragment == null) {
            dayAndScoreFragment = new QBankHomeDayAndScorePageFragment();
            transaction.add(R.id.qbank_home_page_day_and_score_fl, dayAndScoreFragment, DAY_AND_SCORE_FRAGMENT_TAG);
        }
        // Both children are shown in the same transaction as any adds, then committed once.
        transaction.show(questionNumAndCorrectRateFragment).show(dayAndScoreFragment).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop so events only arrive while the
        // fragment is started; EventBus throws if the same subscriber is registered twice, so the
        // pair must stay balanced.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //网络刷新
        if(System.currentTimeMillis() - AnswerConverter.getTime(context, this.getClass().getSimpleName()) > REFRESH_INTERVAL_MS){
            presenter.loadData();
        }else {
            presenter.refreshData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Resetting the stored time to 0 makes the next instance of this screen start with a full
        // loadData in onResume.
        super.onDestroy();
        //重置刷新时间记录
        AnswerConverter.saveTime(context, this.getClass().getSimpleName(), 0L);
    }

    @Override
    public void onClick(View v) {
        // Every path out of this method must reach onClickEventExit to match this enter call,
        // which is why each early return calls it first.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.qbank_home_page_change_theme_iv) {
            // After toggling, decoded images are dropped from Fresco's memory cache so later loads
            // decode again, and before Lollipop the resources are refreshed through
            // AnswerConverter.
            ThemeManager.getInstance(context).toggleTheme();
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                AnswerConverter.refreshResources(getResources());
            }
            // The icon and toast follow the mode after the toggle: mode 0 means night mode was
            // just turned off.
            if(ThemeManager.getInstance(context).getThemeMode() == 0){
                changeThemeImage.setImageResource(R.drawable.qbank_home_page_theme_sun);
                showToast(context.getString(R.string.qbank_close_night_message));
            }else {
                changeThemeImage.setImageResource(R.drawable.qbank_home_page_theme_night);
                showToast(context.getString(R.string.qbank_open_night_message));
            }
        } else if (v.getId() == R.id.qbank_home_entry_wrong_ll) {//错题
            // The wrong-question, collection and record entries each need a network connection;
            // without one a toast is shown and nothing is launched.
            if (!NetworkUtils.isConnected(context)) {
                showToast(getString(R.string.qbank_no_network));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(context, QbankErrorListActivity.class);
            launchActivity(intent, true);
        } else if (v.getId() == R.id.qbank_home_entry_collect_ll) {//收藏
            if (!NetworkUtils.isConnected(context)) {
                showToast(getString(R.string.qbank_no_network));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(context, QbankCollectListActivity.class);
            launchActivity(intent, true);
        } else if (v.getId() == R.id.qbank_home_entry_record_ll) {//记录
            if (!NetworkUtils.isConnected(context)) {
                showToast(getString(R.string.qbank_no_network));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(context, QbankTestRecordActivity.class);
            launchActivity(intent, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shortcut for screens with no VIP requirement; the module code "other" is passed on to the
     * login message.
     */
    public void launchActivity(Intent intent, boolean needValidate) {
        launchWithVipCheck(intent, needValidate, false, "other");
    }

    /**
     * With needValidate, a user id of 0 gets the login message for testModule, a VIP-only screen
     * for a non-VIP user gets the VIP dialog, and only otherwise is the screen started; without
     * needValidate the intent starts directly.
     */
    public void launchWithVipCheck(Intent intent, boolean needValidate, boolean needVip, String testModule) {
        if (needValidate) {
            if (UserConfig.getUserId() == 0) {
                showMessage(testModule);
            } else if (needVip && !UserConfig.isVip()) {
                showVipDialog();
            } else {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread; only subject changes and home refresh requests trigger a full load,
     * and all other event codes, including the homework event openModule posts, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg eventMsg) {
        if (eventMsg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE ||
                eventMsg.eventCode == EventMsg.HOME_REFRESH_MSG_CODE) {
            presenter.loadData();
        }
    }

    /**
     * 设置模块列表数据
     */
    @Override
    public void setModules(List<Subject.Module> modules) {
        // The adapter is created and attached on the first call only; later calls swap its data so
        // the RecyclerView keeps the same adapter.
        if (moduleAdapter == null) {
            moduleAdapter = new ModuleAdapter(modules);
            moduleRecyclerView.setAdapter(moduleAdapter);
        } else {
            moduleAdapter.setNewData(modules);
        }
    }

    @Override
    public void showNoNetwork() {
        // The no-network image and the content layout are shown as alternatives, one visible while
        // the other is gone.
        noNetworkImage.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNoNetwork() {
        noNetworkImage.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds and shows a new cancelable dialog whose single button is handled by
     * ConsultClickListener.
     */
    public void showVipDialog() {
        vipDialog = new MessageDialog(context);
        vipDialog.setTitleText(context.getString(R.string.qbank_home_page_no_vip));
        vipDialog.setPositiveButton("点击咨询", new ConsultClickListener(this));
        vipDialog.setCancelable(true);
        vipDialog.show();
    }

    /**
     * Delegates to AnswerConverter with the module code chosen by the caller, such as "zj" for the
     * chapter test.
     */
    public void showMessage(String testModule) {
        AnswerConverter.showMessage(context, testModule);
    }

    @Override
    public void notifyParentRefresh() {
        // Does nothing when neither the parent fragment nor the activity implements
        // HomeRefreshListener.
        HomeRefreshListener callback = getHomeCallback();
        if (callback != null) {
            callback.onRefreshRequested();
        }
    }

    @Override
    public void expandCards() {
        ViewGroup.LayoutParams leftParams = questionNumAndCorrectRateFrame.getLayoutParams();
        ViewGroup.LayoutParams rightParams = dayAndScoreFrame.getLayoutParams();

        // Integer division happens before the multiply: on a 1080 pixel screen, 1080 / 7 = 154 and
        // 154 * 6 = 924, so each card is 924 pixels wide.
        leftParams.width = DensityUtils.getScreenWidth(context) / 7 * 6;
        rightParams.width = DensityUtils.getScreenWidth(context) / 7 * 6;

        questionNumAndCorrectRateFrame.setLayoutParams(leftParams);
        dayAndScoreFrame.setLayoutParams(rightParams);

        topPageLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void collapseCards() {
        // Collapsed state: the question-count card takes the full screen width, the day-and-score
        // card gets width 0 and the divider line is hidden; expandCards undoes all three.
        ViewGroup.LayoutParams leftParams = questionNumAndCorrectRateFrame.getLayoutParams();
        ViewGroup.LayoutParams rightParams = dayAndScoreFrame.getLayoutParams();
        leftParams.width = DensityUtils.getScreenWidth(context);
        rightParams.width = 0;
        questionNumAndCorrectRateFrame.setLayoutParams(leftParams);
        dayAndScoreFrame.setLayoutParams(rightParams);

        topPageLine.setVisibility(View.GONE);
    }

    @Override
    public void showGuide() {
        // The highlight targets the target-score view, with alpha 150, rounded corners of 20 and
        // uneven padding; auto dismiss is off, so HomeGuideListener decides when the guide ends.
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.setTargetViewId(R.id.qbank_home_page_set_target_score_ll)
                .setAlpha(150)
                .setHighlightCorner(20)
                .setOverlayTarget(false)
                .setHighlightPaddingLeft(5)
                .setHighlightPaddingTop(10)
                .setHighlightPaddingRight(5)
                .setHighlightPaddingBottom(0)
                .setAutoDismiss(false);
        guideBuilder.setGuideListener(new HomeGuideListener(this));
        GuideComponent component = new GuideComponent();
        component.setLayoutId(R.layout.qbank_guide_home_left_scroll);
        component.setAnchor(1);
        component.setFitPosition(16);
        component.setXOffset(0);
        component.setYOffset(0);
        guideBuilder.addComponent(component);
        // The guide is built after its component is added, then shown over the host activity with
        // the in-window check enabled.
        guideView = guideBuilder.createGuide();
        guideView.setCheckInWindow(true);
        guideView.show(activity);
    }

    private HomeRefreshListener getHomeCallback() {
        HomeRefreshListener callback = null;
        try {
            // The parent fragment is preferred; the activity is only used when the parent does not
            // implement the listener, and null is returned when neither does.
            if (getParentFragment() instanceof HomeRefreshListener) {
                callback = (HomeRefreshListener) getParentFragment();
            } else if (getActivity() instanceof HomeRefreshListener) {
                callback = (HomeRefreshListener) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callback;
    }

    /**
     * Binds each module row: cycling icons and colors, title and subtitle by module id, a capped
     * wrong-answer count, swipe permission and click routing for the row and its drawer.
     */
    class ModuleAdapter extends BaseQuickAdapter<Subject.Module, com.chad.library.adapter.base.BaseViewHolder> {
        /**
         * The three arrays each hold six entries and are indexed by layout position modulo their
         * length, so rows beyond six reuse the styles in order.
         */
        private int[] topNumberIcons = {
                R.drawable.qbank_home_page_module_no1_top,
                R.drawable.qbank_home_page_module_no2_top,
                R.drawable.qbank_home_page_module_no3_top,
                R.drawable.qbank_home_page_module_no4_top,
                R.drawable.qbank_home_page_module_no5_top,
                R.drawable.qbank_home_page_module_no6_top};

        private int[] numberIcons = {
                R.drawable.qbank_home_page_module_no1,
                R.drawable.qbank_home_page_module_no2,
                R.drawable.qbank_home_page_module_no3,
                R.drawable.qbank_home_page_module_no4,
                R.drawable.qbank_home_page_module_no5,
                R.drawable.qbank_home_page_module_no6};
        private int[] itemBackgroundColors = {
                R.color.qbank_color29,
                R.color.qbank_color30,
                R.color.qbank_color31,
                R.color.qbank_color32,
                R.color.qbank_color33,
                R.color.qbank_color49};

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Subject.Module item) {
            bindModuleItem(helper, item);
        }

        /**
         * Every row inflates item_home_page_module; data may be null when the presenter has no
         * modules.
         */
        public ModuleAdapter(@Nullable List<Subject.Module> data) {
            super(R.layout.item_home_page_module, data);
        }

        protected void bindModuleItem(com.chad.library.adapter.base.BaseViewHolder helper, Subject.Module moduleData) {
            // Position 7 gives 7 % 6 = 1, so the eighth row reuses the second icon and color.
            helper.setImageResource(R.id.qbank_home_page_module_numtop_iv, topNumberIcons[helper.getLayoutPosition() % topNumberIcons.length]);
            helper.setImageResource(R.id.qbank_home_page_module_num_iv, numberIcons[helper.getLayoutPosition() % numberIcons.length]);
            helper.setBackgroundRes(R.id.qbank_home_page_module_drawer_rl, itemBackgroundColors[helper.getLayoutPosition() % itemBackgroundColors.length]);

            helper.setText(R.id.qbank_home_page_module_title_tv, getModuleTitle(moduleData.getModuleId()));
            helper.setText(R.id.qbank_home_page_module_subtitle_tv, getModuleSubtitle(moduleData.getModuleId()));

            int wrongNum = moduleData.getWrongNum();
            int savedWrongNum = getSavedWrongNum(moduleData.getModuleId());
            // Counts below 99 are shown as they are with the plus icon hidden; 99 or more shows
            // "99" with the plus icon, so 98 reads "98" and 150 reads "99+".
            if (wrongNum < 99) {
                helper.setText(R.id.qbank_home_page_module_wrong_num_tv, String.valueOf(wrongNum));
                helper.setVisible(R.id.qbank_home_page_module_wrong_num_plus_iv, false);
            } else {
                helper.setVisible(R.id.qbank_home_page_module_wrong_num_plus_iv, true);
                helper.setText(R.id.qbank_home_page_module_wrong_num_tv, "99");
            }

            ErrorSubjectView errorSubjectView = helper.getView(R.id.qbank_home_page_module_item_esv);
            // Swiping to the error list is off when the user id is 0, for a VIP module and a
            // non-VIP user, for module 12, or when the slide feature switch is disabled; it is on
            // only when none of these hold.
            if (UserConfig.getUserId() == 0 || (moduleData.isVipModule() && !UserConfig.isVip())
            || moduleData.getModuleId() == 12 || !QbankFeatureSwitch.HOME_ITEM_SLIDE_ENABLE.isEnabled()) {
                errorSubjectView.setSwipeEnable(false);
            } else {
                errorSubjectView.setSwipeEnable(true);
            }
            errorSubjectView.setIos(false);
            // -1 is the default for a missing preference, meaning no count was stored yet for this
            // subject and module, so the current count becomes the baseline.
            if (savedWrongNum == -1) {
                helper.setImageResource(R.id.qbank_home_page_module_next_iv, R.drawable.qbank_home_page_module_next);
                saveWrongNum(moduleData.getModuleId(), wrongNum);
            } else {
                // The please-open icon only appears when swipe is enabled and the count rose above
                // the stored one: stored 5 and now 8 shows it without changing the store, while
                // now 3 shows the normal arrow and stores 3.
                if (wrongNum != savedWrongNum && errorSubjectView.isSwipeEnable()) {
                    if (wrongNum < savedWrongNum) {
                        helper.setImageResource(R.id.qbank_home_page_module_next_iv, R.drawable.qbank_home_page_module_next);
                        saveWrongNum(moduleData.getModuleId(), wrongNum);
                    } else {
                        helper.setImageResource(R.id.qbank_home_page_module_next_iv, R.drawable.qbank_home_page_module_please_open);
                    }
                } else {
                    helper.setImageResource(R.id.qbank_home_page_module_next_iv, R.drawable.qbank_home_page_module_next);
                }
            }

            ConstraintLayout item = helper.getView(R.id.qbank_home_page_module_item_cl);
            RelativeLayout drawerRl = helper.getView(R.id.qbank_home_page_module_drawer_rl);
            // The swipe listener receives the count and holder from this bind, so it works with
            // the values of the current row.
            errorSubjectView.setListener(new ModuleSwipeListener(this, wrongNum, moduleData, helper));

            // Taps on the row and on its drawer are each limited to one per second and delivered
            // on the main thread, so a double tap opens only one screen.
            com.jakewharton.rxbinding2.view.RxView.clicks(item)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModuleItemClickConsumer(this, moduleData));

            com.jakewharton.rxbinding2.view.RxView.clicks(drawerRl)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModuleDrawerClickConsumer(this, moduleData, errorSubjectView));
        }

        /**
         * Ids 10 to 15 each have a fixed title; any other id gets an empty string.
         */
        private String getModuleTitle(int moduleId) {
            return moduleId == 10 ? "章节测试卷"
                    : moduleId == 11 ? "历年真题卷"
                    : moduleId == 12 ? "课后练习题"
                    : moduleId == 13 ? "专项练习卷"
                    : moduleId == 14 ? "内部押题卷"
                    : moduleId == 15 ? "考点练习卷"
                    : "";
        }

        /**
         * Ids 10 to 15 share three fixed subtitles; any other id gets an empty string.
         */
        private String getModuleSubtitle(int moduleId) {
            return moduleId == 10 ? "阶段性测试，逐步提高，步步为营"
                    : moduleId == 11 ? "综合性摸底、查缺补漏、满满信心"
                    : moduleId == 12 ? "综合性摸底、查缺补漏、满满信心"
                    : moduleId == 13 ? "颗粒度测试，以练为学，个个击破"
                    : moduleId == 14 ? "综合性摸底、查缺补漏、满满信心"
                    : moduleId == 15 ? "颗粒度测试，以练为学，个个击破"
                    : "";
        }

        private int getSavedWrongNum(int moduleId) {
            // The key concatenates subject code, module id and "_WRONG_NUM" as text, so subject 3
            // and module 10 give "310_WRONG_NUM"; counts are kept per subject and module.
            return SpUtils.getInt(mContext, String.valueOf(UserConfig.getCurrentSubject().getSubjectCode()) + String.valueOf(moduleId) + "_WRONG_NUM", -1);
        }

        void saveWrongNum(int moduleId, int wrongNum) {
            // Writes under the same key getSavedWrongNum reads, so both must build it identically.
            SpUtils.putInt(mContext, String.valueOf(UserConfig.getCurrentSubject().getSubjectCode()) + String.valueOf(moduleId) + "_WRONG_NUM", wrongNum);
        }


        void openModule(Subject.Module moduleData) {
            int moduleId = moduleData.getModuleId();
            // Ids 10, 11, 13, 14 and 15 open their screens through launchWithVipCheck with the
            // module's VIP flag and a module code; the analytics event is sent even when login or
            // VIP checks stop the launch.
            if (moduleId == 10) {
                Intent intent = new Intent(mContext, QbankChapterTestActivity.class);
                intent.putExtra("QBANK_CITY_FILTER_ENABLE", moduleData.getCityFilterEnable());
                launchWithVipCheck(intent, true, moduleData.isVipModule(), "zj");
                MobclickAgent.onEvent(mContext, "qbank_home_chapter_test");
            } else if (moduleId == 11) {
                Intent intent = new Intent(mContext, QbankRealQuestionsActivity.class);
                intent.putExtra("QBANK_CITY_FILTER_ENABLE", moduleData.getCityFilterEnable());
                // Ids 11 and 14 open the same screen and differ only in the paper type extra: past
                // exams for 11, the inner paper type for 14.
                intent.putExtra("QBANK_PAPERTYPE", PaperTypeConstants.paperType.pastExam());
                launchWithVipCheck(intent, true, moduleData.isVipModule(), "zt");
                MobclickAgent.onEvent(mContext, "qbank_home_real_questions");
            } else if (moduleId == 12) {
                // Module 12 opens no screen here: it posts the homework event for other
                // subscribers and finishes the host activity, with no login or VIP check.
                EventMsg eventMsg = new EventMsg();
                eventMsg.eventCode = EventMsg.GO_HOMEWORK_MSG_CODE;
                org.greenrobot.eventbus.EventBus.getDefault().post(eventMsg);
                activity.finish();
                MobclickAgent.onEvent(mContext, "qbank_home_homework");
            } else if (moduleId == 13) {
                Intent intent = new Intent(mContext, QbankSpecialPracticeActivity.class);
                intent.putExtra("QBANK_CITY_FILTER_ENABLE", moduleData.getCityFilterEnable());
                launchWithVipCheck(intent, true, moduleData.isVipModule(), "zx");
                MobclickAgent.onEvent(mContext, "qbank_home_special_practice");
            } else if (moduleId == 14) {
                Intent intent = new Intent(mContext, QbankRealQuestionsActivity.class);
                intent.putExtra("QBANK_CITY_FILTER_ENABLE", moduleData.getCityFilterEnable());
                intent.putExtra("QBANK_PAPERTYPE", PaperTypeConstants.PaperType.getInnerPaperType());
                launchWithVipCheck(intent, true, moduleData.isVipModule(), "mn");
                MobclickAgent.onEvent(mContext, "qbank_home_simulate_questions");
            } else if (moduleId == 15) {
                Intent intent = new Intent(mContext, QbankExamPointActivity.class);
                intent.putExtra("QBANK_CITY_FILTER_ENABLE", moduleData.getCityFilterEnable());
                launchWithVipCheck(intent, true, moduleData.isVipModule(), "kd");
                MobclickAgent.onEvent(mContext, "qbank_home_exam_point");
            } else {
                // Any id outside 10 to 15 only gets a not-yet-open toast.
                showToast("模块暂未开通，敬请期待");
            }
        }

        void openErrorList(Subject.Module moduleData) {
            //检查是否有网络连接
            boolean isConnected = NetworkUtils.isConnected(mContext);
            // Without a network connection the error list is not opened and a toast is shown
            // instead.
            if (!isConnected) {
                showToast(getString(R.string.qbank_no_network));
                return;
            }

            int moduleId = moduleData.getModuleId();
            Intent intent = new Intent(mContext, QbankErrorListActivity.class);
            intent.putExtra("QBANK_CITY_FILTER_ENABLE", moduleData.getCityFilterEnable());
            // Each known module id sets the error list type to its paper type as a string and logs
            // its own analytics event.
            if (moduleId == 10) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE"
                        , String.valueOf(PaperTypeConstants.paperType.chapter()));
                MobclickAgent.onEvent(mContext, "qbank_home_chapter_error_list");
            } else if (moduleId == 11) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE"
                        , String.valueOf(PaperTypeConstants.paperType.pastExam()));
                MobclickAgent.onEvent(mContext, "qbank_home_real_error_list");
            } else if (moduleId == 12) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE"
                        , String.valueOf(PaperTypeConstants.paperType.homework()));
                MobclickAgent.onEvent(mContext, "qbank_home_homework_error_list");
            } else if (moduleId == 13) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE"
                        , String.valueOf(PaperTypeConstants.paperType.special()));
                MobclickAgent.onEvent(mContext, "qbank_home_special_error_list");
            } else if (moduleId == 14) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE"
                        , String.valueOf(PaperTypeConstants.PaperType.getInnerPaperType()));
                MobclickAgent.onEvent(mContext, "qbank_home_simulate_error_list");
            } else if (moduleId == 15) {
                intent.putExtra("QBANK_ERROR_LIST_CURRENT_TYPE"
                        , String.valueOf(PaperTypeConstants.paperType.knowledgePoint()));
                MobclickAgent.onEvent(mContext, "qbank_home_point_error_list");
            } else {
                showToast("模块暂未开通，敬请期待");
            }
            startActivity(intent);
        }
    }

    /**
     * Implemented by the parent fragment or host activity to receive refresh requests forwarded by
     * notifyParentRefresh.
     */
    public interface HomeRefreshListener {
        void onRefreshRequested();
    }

}
