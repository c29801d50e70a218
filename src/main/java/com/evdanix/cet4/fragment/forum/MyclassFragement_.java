/*
 * Subclass of MyclassFragement that supplies its root view and binds listView, noDataLayout and
 * noForumDescribeView. Registration with a private OnViewChangedNotifier happens in onCreate, and
 * onViewCreated fires it so onViewChanged binds the views and calls initViews. onDestroyView
 * clears them for the next view.
 */
package com.evdanix.cet4.fragment.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyclassFragement_
        extends MyclassFragement
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, hence the swap around it;
        // the old notifier returns afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, since rootView is unset then.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to cet_fragement_myclassonly when the base class supplies no view.
            rootView = inflater.inflate(R.layout.cet_fragement_myclassonly, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed views; requestData or bindListeners called before the next
        // onViewChanged would find listView null.
        rootView = null;
        listView = null;
        noDataLayout = null;
        noForumDescribeView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts view binding only once the root view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.cet_activity_class_lv));
        noDataLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_nodata));
        noForumDescribeView = ((TextView) hasViews.findViewById(R.id.no_forum_describe));
        // Must follow the lookups, since initViews sets a listener on listView.
        initViews();
    }

}
