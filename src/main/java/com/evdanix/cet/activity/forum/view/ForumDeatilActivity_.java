/*
 * AndroidAnnotations subclass that wires up ForumDeatilActivity. onCreate installs a private
 * OnViewChangedNotifier while the parent's onCreate runs, then sets the detail layout. Every
 * setContentView variant fires that notifier, so onViewChanged binds the view fields, hooks the
 * back view to onBackClick and finally calls initView.
 */
package com.evdanix.cet.activity.forum.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evdanix.cet4.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of ForumDeatilActivity: sets its layout, binds its views and clicks. */
public final class ForumDeatilActivity_ extends ForumDeatilActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only while super.onCreate runs, so any listener
        // registered in that call lands on this activity's notifier; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the parent's onCreate runs before any view field is bound.
        setContentView(R.layout.cet_activity_forum_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change runs onViewChanged again, so setting content again rebinds the
        // fields and calls initView again.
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
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        this.rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rootLayout));
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.titleView));
        this.submitButton = ((Button) hasViews.internalFindViewById(R.id.submitButton));
        this.serviceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.serviceLayout));
        this.goodsTitleView = ((TextView) hasViews.internalFindViewById(R.id.goodsTitleView));
        // These casts are checked, so a view of another type under one of these ids fails here
        // with ClassCastException.
        this.coverImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.coverImage));
        {
            View back = hasViews.internalFindViewById(R.id.rl_action_back);
            // A layout without the back view leaves back clicks unhandled instead of failing.
            if (back != null) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ForumDeatilActivity_.this.onBackClick();
                    }
                });
            }
        }
        // Called last, so initView sees every field already bound.
        initView();
    }
}
