package com.evdanix.cet.listening.study.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.NBaseActivity;

import listen.ListeningHost;

/**
 * Listening study screen: one outer page per entry of pageTypes (0 = the study tabs of
 * ListeningStudyTopLevelFragment), which read the paper/article of ListeningArgumentsFactory's
 * bundle through getPageBundle().
 */
public class ListeningStudyActivity extends NBaseActivity implements ListeningHost {

    private static final String EXTRA_PAGE_BUNDLE = "pageBundle";
    private static final String EXTRA_PITCH_ON_LIST_TAB = "pitchOnListenListTab";

    /** Outer pages, by type (see ListeningStudyViewPagerAdapter2). */
    public static int[] pageTypes = {0};

    private Bundle pageBundle;
    private boolean pitchOnListenListTab;

    public static void start(Context context, Bundle arguments) {
        startWithTab(context, arguments, false);
    }

    /** pitchOnListenListTab: open on the article list tab instead of the studying tab. */
    public static void startWithTab(Context context, Bundle arguments, boolean pitchOnListenListTab) {
        Intent intent = new Intent(context, ListeningStudyActivity.class);
        intent.putExtra(EXTRA_PAGE_BUNDLE, arguments);
        intent.putExtra(EXTRA_PITCH_ON_LIST_TAB, pitchOnListenListTab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public Bundle getPageBundle() {
        return pageBundle;
    }

    /** The pages play nothing while the screen is in the background. */
    @Override
    public boolean isPlaybackBlocked() {
        return paused2;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.cet_activity_listening_study;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pageBundle = getIntent().getBundleExtra(EXTRA_PAGE_BUNDLE);
        if (pageBundle == null) {
            pageBundle = new Bundle();
        }
        pitchOnListenListTab = getIntent().getBooleanExtra(EXTRA_PITCH_ON_LIST_TAB, false);
    }

    @Override
    public void initAfterViews() {
        ListeningStudyTopLevelFragmentViewPager pager = findViewById(R.id.vp_listening_study);
        pager.setAdapter(new ListeningStudyViewPagerAdapter2(getSupportFragmentManager(), pitchOnListenListTab));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onResumeExtra() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onDestroyExtra() {
    }
}
