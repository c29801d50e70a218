/*
 * AndroidAnnotations subclass of ForumListActivity. It sets the forum list layout after the
 * parent's onCreate and, through its own OnViewChangedNotifier, binds the pull-to-refresh list,
 * root layout and title. It then attaches the back click and runs initView each time content is
 * set.
 */
package com.evdanix.cet.activity.forum.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evdanix.cet4.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of ForumListActivity: sets its layout, binds its views and clicks. */
public final class ForumListActivity_ extends ForumListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only registrations made during super.onCreate reach this notifier; the previous static
        // notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.cet_activity_forum_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so any content change rebinds the fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result takes whatever type the caller assigns it to, so the explicit casts in
        // onViewChanged do the real type check.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.listView));
        this.rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rootLayout));
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.titleView));
        {
            View view = hasViews.internalFindViewById(R.id.rl_action_back);
            // Null when the layout has no such id; then no back handler is set.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ForumListActivity_.this.onBackClick();
                    }
                });
            }
        }
        // Runs last, so initView finds the list and title fields already set.
        initView();
    }
}
