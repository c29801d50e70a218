/*
 * Extends MyclassFragement so that it looks up its four views once the view exists and wraps each
 * lifecycle callback in NBSTraceEngine and NBSFragmentSession tracing calls. During onCreate the
 * fragment's own OnViewChangedNotifier is swapped in, bindInjector registers this fragment on it,
 * and the previous notifier is then restored. onCreateView keeps the root view and onViewCreated
 * fires the notifier. onViewChanged then reads the views from that root and calls setupRefresh.
 * onDestroyView drops the root and every view field, so nothing refers to a destroyed view.
 */
package com.evdanix.cet.fragment.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.loadding.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

@NBSInstrumented
public final class MyclassFragement_
        extends MyclassFragement
        implements HasViews, OnViewChangedListener
{

    /**
     * Root of the fragment's view hierarchy; internalFindViewById searches only under it, and it
     * is null before onCreateView and after onDestroyView.
     */
    private View rootView;
    /**
     * Notifier owned by this fragment; it holds the listener registered during onCreate and is
     * fired from onViewCreated.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public MyclassFragement_() {
        new HashMap<>();
    }

    private void bindInjector(Bundle savedInstanceState) {
        // Registers on whichever notifier is current; it is only called while onCreate has swapped
        // in this fragment's injector, so the listener lands there. The Bundle is not used.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs only after the root view exists; each lookup returns null if the id is not under
        // rootView, and setupRefresh is called only after all four fields are assigned.
        classListView = (PullToRefreshListView) finder.internalFindViewById(R.id.cet_activity_class_lv);
        loadingLayout = (LoadingLayout) finder.internalFindViewById(R.id.loading_my_class);
        noDataLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_nodata);
        noDataText = (TextView) finder.internalFindViewById(R.id.no_forum_describe);
        setupRefresh();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of failing when views are requested before onCreateView or after
        // onDestroyView. The cast is unchecked, so a wrong T fails at the caller's assignment.
        if(rootView == null) {
            return null;
        }
        return ((T)rootView.findViewById(id));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(MyclassFragement_.class.getName());

        // replaceNotifier returns the notifier that was current before; it is put back after
        // super.onCreate, so registrations made here stay on this fragment's injector and do not
        // reach other objects.
        OnViewChangedNotifier superInjector = OnViewChangedNotifier.replaceNotifier(injector);
        bindInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(superInjector);
        NBSFragmentSession.fragmentOnCreateEnd(MyclassFragement_.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(MyclassFragement_.class.getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_", viewGroup);

        // A view returned by the superclass wins; the layout is inflated only when the superclass
        // returns null, with attachToRoot false because the container attaches the returned view
        // itself.
        rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.cet_fragement_myclassonly, viewGroup, false);
        }

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(MyclassFragement_.class.getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so the superclass can still use the views during
        // teardown; later lookups return null.
        rootView = null;
        classListView = null;
        loadingLayout = null;
        noDataLayout = null;
        noDataText = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated; this triggers onViewChanged and the view binding it
        // does.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onPause() {
        // Pause is reported with the fragment's current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(MyclassFragement_.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket the superclass callback, so the traced span covers the
        // superclass work; onStart follows the same pattern.
        NBSFragmentSession.fragmentSessionResumeBegin(MyclassFragement_.class.getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(MyclassFragement_.class.getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(MyclassFragement_.class.getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(MyclassFragement_.class.getName(), "com.evdanix.cet.fragment.forum.MyclassFragement_");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MyclassFragement_.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
