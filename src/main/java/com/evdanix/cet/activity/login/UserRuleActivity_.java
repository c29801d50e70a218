/*
 * Wires UserRuleActivity to the activity_banner_webview layout. onCreate reads the intent's
 * extras, runs the superclass's setup with this class's view notifier installed, then sets the
 * layout. Setting any content view fires onViewChanged, which binds the title, error panel, retry
 * layout and web view, sends error-panel taps to onRetryClick and back taps to onBackClick, then
 * calls initView. intent(context) returns a builder that starts this subclass.
 */
package com.evdanix.cet.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import com.evdanix.cet4.R;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of UserRuleActivity: reads its extras, sets its layout, binds its views and clicks. */
public final class UserRuleActivity_ extends UserRuleActivity implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the superclass's onCreate, so onViewChanged and initView run
        // only once that setup has finished.
        setContentView(R.layout.activity_banner_webview);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-runs the extras step, so fields follow the newest intent rather
        // than the one at creation.
        super.setIntent(newIntent);
        injectExtras_();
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
        // Unchecked cast: an id missing from the layout gives null, and a wrong target type fails
        // with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.errorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.linear_net_error);
        this.retryLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.text_action2_rigjht_layout);
        this.webView = (android.webkit.WebView) hasViews.internalFindViewById(R.id.activity_banner_webview);
        // The error panel itself, the same view stored in errorLayout, is the retry target;
        // retryLayout gets no click here.
        View click0 = hasViews.internalFindViewById(R.id.linear_net_error);
        if (click0 != null) {
            click0.setOnClickListener(v -> onRetryClick());
        }
        View click1 = hasViews.internalFindViewById(R.id.img_action_back);
        if (click1 != null) {
            click1.setOnClickListener(v -> onBackClick());
        }
        initView();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UserRuleActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only from an Activity does requestCode reach startActivityForResult, so that
            // activity gets the result; other contexts start it plainly and the code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }
}
