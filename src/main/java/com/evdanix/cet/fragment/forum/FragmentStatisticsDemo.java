/*
 * Times how long the user views this fragment under the fixed module key "homepageclass", opening
 * and closing module and page timers through TongjiManager.TongjiPageTracker as visibility
 * changes. Visibility can arrive three ways: setUserVisibleHint, onHiddenChanged, and
 * onResume/onPause. Two flags coordinate them. hintReceived decides which signal isInTheEyes
 * trusts, and statsStarted stops onResume from opening a page timer that a visibility callback
 * already opened. onAttach starts the module only when no hint has come yet, and onDetach ends it
 * unconditionally.
 */
package com.evdanix.cet.fragment.forum;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.evdanix.v2tongji.TongjiManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

/**
 * <p>
 * 描述：模块页面停留时长统计的demo类</p>
 */
@NBSInstrumented
public class FragmentStatisticsDemo extends Fragment {

    /**
     * Only ever set to true. Once a hint arrives, isInTheEyes uses getUserVisibleHint instead of
     * isHidden for the rest of the fragment's life.
     */
    private boolean hintReceived = false;    // 用来记录setUserVisibleHint()有没有执行过

    /**
     * Set wherever onPageStart is called and cleared wherever onPageEnd is called, so onResume can
     * tell whether a page timer is already open.
     */
    private boolean statsStarted = false; // 用来标识是否已经启动了页面时长统计

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Set first, so any later onResume or onPause that calls isInTheEyes goes by this hint.
        hintReceived = true;// 记录已收到setUserVisibleHint()
        Log.d("ActivityViewingHours", "FragmentStatisticsDemo setUserVisibleHint isVisibleToUser = " + visible);
        super.setUserVisibleHint(visible);

        // The module opens before the page, and the else branch closes the page before the module,
        // so page spans nest inside the module span.
        if (visible) { // 表示该界面显示在用户眼前了，那么也就是停留时长开始了
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 显示在用户眼前了，也就是开始浏览homepageclass模块了");

            // 开始模块统计和页面统计
            TongjiManager.TongjiPageTracker.onModuleStart("homepageclass");
            new TongjiManager().bindPage(this);

            TongjiManager.TongjiPageTracker.onPageStart(this);
            statsStarted = true;

        } else {// 表示该界面消失在用户眼前了
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 消失在用户眼前了，也就是离开homepageclass模块了");

            // 结束页面统计和模块统计
            TongjiManager.TongjiPageTracker.onPageEnd(this);
            TongjiManager.TongjiPageTracker.onModuleEnd("homepageclass");

            // Cleared so the next onResume while visible opens the page timer again.
            statsStarted = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("ActivityViewingHours", "FragmentStatisticsDemo onAttach");

        // Show/hide hosting never calls setUserVisibleHint, so the module is started here. If a
        // hint has already arrived, setUserVisibleHint(true) starts the module instead.
        if (!hintReceived) { // 还没有收到setUserVisibleHint()时在这里开始模块统计

            TongjiManager.TongjiPageTracker.onModuleStart("homepageclass");
            new TongjiManager().bindPage(this);
        }
    }

    /**
     * hide/show 不会触发setUserVisibleHint方法，所以需要在这里处理统计
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) { // 表示该界面消失在用户眼前了
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 消失在用户眼前了，也就是离开homepageclass模块了");

            TongjiManager.TongjiPageTracker.onPageEnd(this);
            TongjiManager.TongjiPageTracker.onModuleEnd("homepageclass");

            statsStarted = false;

        } else { // 表示该界面显示在用户眼前了，那么也就是停留时长开始了
            Log.d("ActivityViewingHours", "FragmentStatisticsDemo 显示在用户眼前了，也就是开始浏览homepageclass模块了");

            TongjiManager.TongjiPageTracker.onModuleStart("homepageclass");
            new TongjiManager().bindPage(this);

            TongjiManager.TongjiPageTracker.onPageStart(this);
            statsStarted = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours", "onResume FragmentStatisticsDemo isInTheEyes = " + isInTheEyes());

        // Only a fragment that counts as visible resumes timing. A fragment resumed off-screen
        // leaves both timers alone.
        if (isInTheEyes()) { // 说明可见
            Log.d("ActivityViewingHours", "onResume FragmentStatisticsDemo 是可见的");

            String pageName = TongjiManager.TongjiPageTracker.getCurrentModule();
            // If the current module was changed while this fragment was paused (getCurrentModule
            // returns null, empty, or some other name such as another screen's key),
            // "homepageclass" is restarted so later time is counted under it.
            if (TextUtils.isEmpty(pageName) || !pageName.equals("homepageclass")) { // 此时需要恢复一下模块名
                Log.d("ActivityViewingHours", "FragmentStatisticsDemo onResume() 此时需要恢复一下模块名，是被点击推送时暂停掉了");
                TongjiManager.TongjiPageTracker.onModuleStart("homepageclass");
            }

            // 页面统计还没有启动时在这里启动
            if (!statsStarted) {
                // statsStarted prevents a second onPageStart when setUserVisibleHint(true) or
                // onHiddenChanged(false) already opened the page during this visible stretch.
                TongjiManager.TongjiPageTracker.onPageStart(this);
                statsStarted = true;
            }
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
        Log.d("ActivityViewingHours", "onPause FragmentStatisticsDemo isInTheEyes = " + isInTheEyes());

        // Pausing closes only the page timer; the module stays open until a visibility change or
        // onDetach ends it.
        if ((isInTheEyes())) { // 说明可见
            Log.d("ActivityViewingHours", "onPause FragmentStatisticsDemo 是可见的");

            TongjiManager.TongjiPageTracker.onPageEnd(this);
            statsStarted = false;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("ActivityViewingHours", "FragmentStatisticsDemo onDetach");

        // 结束模块统计
        TongjiManager.TongjiPageTracker.onModuleEnd("homepageclass");
        // The module is ended whatever the current visibility state, then the page is bound again.
        new TongjiManager().bindPage(this);
    }

    /**
     * 判断该Fragment是否在用户眼前：收到过setUserVisibleHint()时按其结果判断，否则按是否被隐藏判断
     */
    private boolean isInTheEyes() {
        // Example: after setUserVisibleHint(false) this returns false even if the fragment is not
        // hidden. With no hint ever received, a shown fragment returns true.
        return hintReceived ? getUserVisibleHint() : !isHidden();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }
}
