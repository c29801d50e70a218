/*
 * Binds ForumFragementSix to its layout. onCreate registers this instance with its own
 * OnViewChangedNotifier, onViewCreated fires that notifier, and onViewChanged then looks up the
 * three views and runs initViews. onDestroyView clears the fields again, which is why the list
 * callback checks listView for null.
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

// 六级论坛Fragemnt
public final class ForumFragementSix_ extends ForumFragementSix implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration lands on this
        // fragment's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // When the base class supplies no view, the forum layout is inflated without attaching
            // it to the container.
            contentView_ = inflater.inflate(R.layout.cet_fragement_forumonly, container, false);
        }
        return contentView_;
    }

    @Override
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the view exists, so the lookups in onViewChanged find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (PullToRefreshListView) hasViews.internalFindViewById(R.id.cet_activity_forum_lv);
        noDataLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_nodata);
        describeView = (TextView) hasViews.internalFindViewById(R.id.no_forum_describe);
        // Called only after the fields are set, because initViews uses listView and noDataLayout
        // immediately.
        initViews();
    }

}
