/*
 * Subclass of ForumFragementSix that supplies its root view and fills its three @ViewById fields.
 * onCreate registers this fragment with its own OnViewChangedNotifier. onViewCreated then fires
 * that notifier, which calls onViewChanged to look up the views and run initViews. onDestroyView
 * clears the references, and the next view creation binds them again.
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

public final class ForumFragementSix_
        extends ForumFragementSix
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_, because registerOnViewChangedListener attaches to whichever
        // notifier is current. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the window from onCreateView to onDestroyView, since rootView is
        // unset then.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to the cet_fragement_forumonly layout when the base class supplies no
            // view.
            rootView = inflater.inflate(R.layout.cet_fragement_forumonly, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the view fields keeps the fragment from holding a destroyed view tree;
        // onViewChanged reassigns them for the next view.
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
        // Binding waits until here, when the root view exists for findViewById to search.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((PullToRefreshListView) hasViews.findViewById(R.id.cet_activity_forum_lv));
        noDataLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_nodata));
        noForumDescribeView = ((TextView) hasViews.findViewById(R.id.no_forum_describe));
        // Runs after the lookups because initViews uses listView and noDataLayout at once.
        initViews();
    }

}
