/*
 * Injects views for the bank-info success page. After the base onCreate it sets the success
 * layout, and the setContentView override makes the notifier call onViewChanged. That binds the
 * root, title and success image, wires the back view to onBackClick, then calls initView. The
 * notifier is current only around the base onCreate and is put back afterwards.
 */
package com.evdanix.cet.activity.banji.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.evdanix.cet.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations subclass of FenMoneyUploadBankInfoSuccsessActivity: sets its layout, binds the fields it names to the
 * views of the same ids, wires the back view to onBackClick and then runs the base's initView.
 */
public final class FenMoneyUploadBankInfoSuccsessActivity_ extends FenMoneyUploadBankInfoSuccsessActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this page's notifier before registering makes the registration land on it
        // rather than on whatever notifier was current.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set after the base onCreate, so initView runs once the base has finished
        // creating.
        setContentView(R.layout.activity_banji_perfect_info_succeed);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rootLayout));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.titleView));
        successImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.successImage));
        // The back view is not kept as a field; if the layout has no such id, the click is left
        // unwired.
        View back = hasViews.internalFindViewById(R.id.rl_action_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        // Called last, so every bound field is set before initView reads it.
        initView();
    }
}
