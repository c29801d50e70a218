/*
 * Wires ShangKeJiLuActivity to its cet_activity_shangke_jilu layout. onCreate runs the
 * superclass's setup with this class's view notifier installed, then sets the layout. Each
 * setContentView variant fires that notifier, which calls onViewChanged to assign the title text,
 * web view and title bar, bind the back button to onBackClick, and call initView.
 */
package com.evdanix.cet.activity.forum.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evdanix.cet4.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of ShangKeJiLuActivity: sets its layout, binds its views and clicks. */
public final class ShangKeJiLuActivity_ extends ShangKeJiLuActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one only while super.onCreate runs, so
        // listeners registered there attach to it, and puts the previous notifier back right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.cet_activity_shangke_jilu);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.titleText));
        this.webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        this.titleLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.titleLayout));
        {
            // If the layout has no img_action_back, the lookup gives null and the back tap is left
            // unbound.
            View backButton = hasViews.internalFindViewById(R.id.img_action_back);
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShangKeJiLuActivity_.this.onBackClick();
                    }
                });
            }
        }
        // initView comes after the three assignments, so it can use those fields.
        initView();
    }
}
