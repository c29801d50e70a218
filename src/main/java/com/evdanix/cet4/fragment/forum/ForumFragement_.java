/*
 * Subclass of ForumFragement that provides the root view and assigns listView, noDataLayout and
 * noForumDescribeView. onCreate attaches this fragment to a private OnViewChangedNotifier, and
 * onViewCreated fires it so onViewChanged looks up the views and calls initViews. onDestroyView
 * drops the references until the next view is created.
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

public final class ForumFragement_
        extends ForumFragement
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ has to run while this notifier is current so the registration lands on it; the old
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null, because rootView is null
        // then.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates cet_fragement_forumonly only when super.onCreateView returned no view.
            rootView = inflater.inflate(R.layout.cet_fragement_forumonly, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The destroyed views are released here and bound afresh by onViewChanged when a new view
        // is created.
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
        // Calls onViewChanged on this fragment, once per created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.cet_activity_forum_lv));
        noDataLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_nodata));
        noForumDescribeView = ((TextView) hasViews.findViewById(R.id.no_forum_describe));
        // initViews comes last because it dereferences listView and noDataLayout.
        initViews();
    }

}
