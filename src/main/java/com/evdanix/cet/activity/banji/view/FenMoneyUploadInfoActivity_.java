/*
 * Injects views for the bank-info form. The base onCreate runs with this form's notifier current
 * and the listener registered on it, then the form layout is set. Each setContentView overload
 * forwards to the base and fires the notifier. Its onViewChanged binds the title, root, six edit
 * fields and submit button, hooks the back view to onBackClick and finally calls initView.
 */
package com.evdanix.cet.activity.banji.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations subclass of FenMoneyUploadInfoActivity: sets its layout, binds the fields it names to the
 * views of the same ids, wires the back view to onBackClick and then runs the base's initView.
 */
public final class FenMoneyUploadInfoActivity_ extends FenMoneyUploadInfoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so that one can be reinstated once
        // the base onCreate is done.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restored before setContentView; the notifier still reaches this page because the
        // injector field holds it.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        setContentView(R.layout.activity_banji_perfect_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because every overload notifies, setting the content again rebinds the fields and calls
        // initView a second time.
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
        // An id missing from the layout leaves its field null, since findViewById returns null and
        // the cast passes it through.
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.nameEdit));
        idCardEdit = ((EditText) hasViews.internalFindViewById(R.id.idCardEdit));
        bankNameEdit = ((EditText) hasViews.internalFindViewById(R.id.bankNameEdit));
        bankCardEdit = ((EditText) hasViews.internalFindViewById(R.id.bankCardEdit));
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.phoneEdit));
        emailEdit = ((EditText) hasViews.internalFindViewById(R.id.emailEdit));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submitButton));
        View back = hasViews.internalFindViewById(R.id.rl_action_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        // Runs after every field is assigned, so initView sees the bound views.
        initView();
    }
}
