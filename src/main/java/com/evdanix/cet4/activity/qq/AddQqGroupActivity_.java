/*
 * onCreate registers this activity on injectHelper while it is the current notifier, restores the
 * previous notifier after super.onCreate, and then sets the layout. The setContentView override
 * then fires onViewChanged. There the four view fields are looked up, the join and back views get
 * click listeners that call onJoinClick and onBackClick, and initAfterViews runs last, so it sees
 * bound views and live clicks.
 */
package com.evdanix.cet4.activity.qq;

import android.os.Bundle;
import android.view.View;

import com.evdanix.cet4.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The screen that runs (what AndroidAnnotations makes of AddQqGroupActivity): sets the layout, binds
 * the views and the two clicks, then runs the base's @AfterViews step.
 */
public final class AddQqGroupActivity_ extends AddQqGroupActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.cet_activity_add_qq_group);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        qqGroupQrView = finder.internalFindViewById(R.id.qqGroupQrView);
        qqGroupBannerView = finder.internalFindViewById(R.id.qqGroupBannerView);
        contentLayout = finder.internalFindViewById(R.id.contentLayout);
        serviceNameText = finder.internalFindViewById(R.id.serviceNameText);
        // The two click targets are used only for their listeners, so they are not kept in fields;
        // a layout without one of them simply gets no listener for it.
        View join = finder.internalFindViewById(R.id.join_now_btn);
        if (join != null) {
            join.setOnClickListener(v -> onJoinClick());
        }
        View back = finder.internalFindViewById(R.id.img_action_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackClick());
        }
        initAfterViews();
    }
}
