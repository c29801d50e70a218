/*
 * Wires ForgetPassActivity to the activity_forgetpassword layout and passes its optional extraFlag
 * in. onCreate reads the extras, runs the superclass's setup with this class's view notifier
 * installed, then sets the layout. Setting the layout makes onViewChanged assign the form's views,
 * bind four taps and call initView. updateCountdown is overridden to move each countdown update
 * onto the main thread, and intent(context) builds the start intent with the extraFlag key.
 */
package com.evdanix.cet.activity.login.forgetPassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import com.evdanix.cet4.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of ForgetPassActivity: reads its extras, sets its layout, binds its views and clicks. */
public final class ForgetPassActivity_ extends ForgetPassActivity implements HasViews, OnViewChangedListener {

    public static final String EXTRAFLAG_EXTRA = "extraFlag";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so extraFlag already holds the caller's value
        // while the superclass sets up.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_forgetpassword);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // The field's own value is the default: with no extraFlag key, or a non-boolean one,
            // extraFlag keeps what it held.
            extraFlag = extras_.getBoolean(EXTRAFLAG_EXTRA, extraFlag);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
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
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        // The same img_action_back view is kept as backLayout and, below, bound to onBackClick;
        // the cast needs it to be a RelativeLayout in this layout.
        this.backLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.img_action_back);
        this.firstStepLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_forget_first);
        this.phoneInput = (EditText) hasViews.internalFindViewById(R.id.edit_login_findpass);
        this.nextButton = (Button) hasViews.internalFindViewById(R.id.btn_login_nextstep);
        this.resetLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_rigister_reset_include);
        this.passwordInput = (EditText) hasViews.internalFindViewById(R.id.edit_login_newpass);
        this.sendCodeButton = (Button) hasViews.internalFindViewById(R.id.btn_login_again_send);
        this.codeInput = (EditText) hasViews.internalFindViewById(R.id.edit_login_verifyCode);
        this.updateButton = (Button) hasViews.internalFindViewById(R.id.btn_login_updatepass);
        View click0 = hasViews.internalFindViewById(R.id.img_action_back);
        if (click0 != null) {
            click0.setOnClickListener(v -> onBackClick());
        }
        // The next-step button calls onSendCodeClick, the resend button calls onResendClick, and
        // the update button calls onSubmitClick.
        View click1 = hasViews.internalFindViewById(R.id.btn_login_nextstep);
        if (click1 != null) {
            click1.setOnClickListener(v -> onSendCodeClick());
        }
        View click2 = hasViews.internalFindViewById(R.id.btn_login_again_send);
        if (click2 != null) {
            click2.setOnClickListener(v -> onResendClick());
        }
        View click3 = hasViews.internalFindViewById(R.id.btn_login_updatepass);
        if (click3 != null) {
            click3.setOnClickListener(v -> onSubmitClick());
        }
        initView();
    }

    /**
     * CountdownTask calls this from its Timer thread, with 0 for a normal tick and 1 for the last.
     * The superclass's version is queued on the main thread with no delay, so it runs there in
     * call order.
     */
    @Override
    void updateCountdown(final int value) {
        UiThreadExecutor.runTask("", () -> super.updateCountdown(value), 0L);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ForgetPassActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity the request code reaches startActivityForResult; from other
            // contexts it is a plain start and requestCode is unused.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under the key that injectExtras_ reads, so extraFlag(true) arrives in
         * the field extraFlag.
         */
        public IntentBuilder_ extraFlag(boolean extraFlag) {
            return super.extra(EXTRAFLAG_EXTRA, extraFlag);
        }

    }
}
