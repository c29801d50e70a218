/*
 * Binds WebviewNologinActivity's views for AndroidAnnotations. onCreate registers this activity
 * with its own notifier, runs the parent's onCreate and then sets the layout. Each setContentView
 * variant fires that notifier, which calls onViewChanged. onViewChanged looks up six views by id
 * and then calls initView, so initView runs only after those views are bound.
 */
package com.evdanix.cet.view.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The AndroidAnnotations subclass of WebviewNologinActivity (@EActivity(activity_nologin_webview)):
 * sets the layout, binds the @ViewById views and then runs the @AfterViews initView.
 */
public final class WebviewNologinActivity_ extends WebviewNologinActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around super.onCreate so that the registration below lands on
        // this activity's notifier. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate returns, so the parent's onCreate runs before any
        // view is bound.
        setContentView(R.layout.activity_nologin_webview);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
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
        // The cast is unchecked, so T comes from the assigned field. A view of the wrong type
        // fails with ClassCastException at that assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = hasViews.internalFindViewById(R.id.nologin_webview);
        backLayout = hasViews.internalFindViewById(R.id.img_action_back);
        titleView = hasViews.internalFindViewById(R.id.textview_action_title);
        errorTextView = hasViews.internalFindViewById(R.id.no_forum_describe);
        rightActionLayout = hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        noDataLayout = hasViews.internalFindViewById(R.id.rl_nodata_webviewnologin);
        initView();
    }
}
