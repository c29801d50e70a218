/*
 * Binds ForumFragement to its layout. Registering with its own notifier in onCreate, firing that
 * notifier in onViewCreated, and the lookups in onViewChanged fill listView, noDataLayout and
 * describeView before initViews runs. onDestroyView sets the content view and those three fields
 * back to null.
 */
package com.evdanix.cet.fragment.forum;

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

public final class ForumFragement_ extends ForumFragement implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_;

    public ForumFragement_() {
        onViewChangedNotifier_ = new OnViewChangedNotifier();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in only around init_ ties the registration to this instance. The
        // previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Null while no content view exists, that is, before onCreateView or after onDestroyView.
        return (T) ((contentView_ == null) ? null : contentView_.findViewById(id));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the base class returned no view, and it is not attached
        // to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.cet_fragement_forumonly, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        noDataLayout = null;
        describeView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the view is created, so onViewChanged can find its views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        listView = (PullToRefreshListView) hasViews.internalFindViewById(R.id.cet_activity_forum_lv);
        noDataLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_nodata);
        describeView = (TextView) hasViews.internalFindViewById(R.id.no_forum_describe);
        // initViews needs the views found just above, so it must come after them.
        initViews();
    }
}
