/*
 * Ties view binding to the activity's lifecycle. onCreate makes injectHelper the current notifier
 * just long enough to register this activity as its listener, then restores the previous notifier
 * and sets the layout. The overridden setContentView then notifies injectHelper, which calls
 * onViewChanged to fill the view fields and then run initAfterViews. Those fields are therefore
 * still null while super.onCreate runs.
 */
package com.evdanix.cet4.activity.banji;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The screen that runs (what AndroidAnnotations makes of MyClassListActivityNew): sets the layout,
 * binds the views and then runs the base's @AfterViews step (initData, initListeners).
 */
public final class MyClassListActivityNew_ extends MyClassListActivityNew implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring right after super.onCreate means later registrations go to the previous
        // notifier, not to injectHelper.
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.cet_activity_my_class_list_new);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This runs on every call, so a second setContentView rebinds the fields and runs
        // initAfterViews again.
        injectHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        myClassLayout = finder.internalFindViewById(R.id.fl_myclass);
        backButton = finder.internalFindViewById(R.id.img_action_back);
        titleView = finder.internalFindViewById(R.id.textview_action_title);
        initAfterViews();
    }
}
