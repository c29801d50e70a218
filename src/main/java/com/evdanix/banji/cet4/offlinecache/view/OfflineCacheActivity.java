/*
 * Screen that puts the offline cache fragment under a title bar with a back button and a
 * right-side text button. It reads userId from the launching intent and hands it to the fragment
 * through arguments. When state is restored, it takes the existing fragment by tag instead of
 * adding a second one. enterEditMode and exitEditMode switch the right title text between the
 * cancel and modify strings and forward the call to the fragment. It also initialises the download
 * manager and reports lifecycle steps to the monitoring agent.
 */
package com.evdanix.banji.cet4.offlinecache.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.evdanix.banji.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.DActivity;
import duia.duiaapp.core.view.TitleView;

@NBSInstrumented
public class OfflineCacheActivity extends DActivity implements TraceFieldInterface {

    /**
     * -1 when the intent carries no "userId" extra; the value is passed on to the fragment
     * unchanged.
     */
    int userId = -1;
    TitleView titleView;
    /**
     * Stays null until initView finds a restored fragment or initUI creates one; the edit-mode
     * methods check for null before forwarding.
     */
    OfflinCacheFragment fragment = null;
    /**
     * The same tag is used to add the fragment and to find it again after recreation, so the two
     * stay paired.
     */
    final String fragmentTag = OfflinCacheFragment.class.getName();

    @Override
    public int getLayoutId() {
        return R.layout.activity_banji_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
        userId = getIntent().getIntExtra("userId", -1);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The manager only holds an earlier fragment when the activity is being recreated, so the
        // lookup is skipped on a fresh start.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null && fragment instanceof OfflinCacheFragment) {
                this.fragment = (OfflinCacheFragment) fragment;
            }
        }
        titleView = (TitleView) findView(R.id.titleview);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        // Both listeners are built with this activity; the right text starts as the modify string,
        // which enterEditMode and exitEditMode later swap.
        titleView.setBgColor(R.color.white)
                .setMiddleTv(getString(R.string.offline_cache_title), R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleBackListener(this))
                .setRightTv(getString(R.string.offline_cache_modify), R.color.cl_47c88a, 14, 16,
                        new TitleModifyListener(this));
        // A new fragment is built and added only when no restored one was found, and it takes userId
        // through its arguments so it survives recreation.
        if (fragment == null) {
            fragment = new OfflinCacheFragment();
            Bundle b = new Bundle();
            b.putInt("userId", userId);
            fragment.setArguments(b);
            getSupportFragmentManager().beginTransaction().add(R.id.banji_offlin_cache_fragment_layout,
                    fragment, fragmentTag).commit();
        }
    }

    @Override
    public void initDataAfterView() {
        // Runs after the views are set up, with an empty string array as the second argument.
        com.evdanix.duiadown.DownloadManager.getInstance().init(this, new String[0]);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Changes the title text even when no fragment is attached yet; only the forwarding is skipped
     * in that case.
     */
    public void enterEditMode() {
        titleView.setRightTvStr(getString(R.string.offline_cache_cancel));
        if (fragment != null) {
            fragment.enterEditMode();
        }
    }

    public void exitEditMode() {
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        if (fragment != null) {
            fragment.exitEditMode();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace call comes before super, so the event is recorded before the base class
        // handles this step; onPostResume, onStart and onStop follow the same order.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
