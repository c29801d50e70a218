/*
 * Wires RegistActivity to its launch extras, its layout and its clicks, as AndroidAnnotations
 * does. onCreate makes this instance's notifier current, reads the five extras, runs the parent's
 * onCreate and then sets activity_register. Setting the layout fires onViewChanged, which binds
 * the step layouts, inputs and labels, attaches seven click targets and calls initView.
 * updateCountdown moves Timer ticks onto the UI thread. IntentBuilder_ writes the extras that
 * injectExtras_ reads, plus four more keys that injectExtras_ does not read.
 */
package com.evdanix.cet.activity.login.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/** AndroidAnnotations subclass of RegistActivity: reads its extras, sets its layout, binds its views and clicks. */
public final class RegistActivity_ extends RegistActivity implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by IntentBuilder_ and injectExtras_. A key that is absent leaves its field at
     * its current value, so a mismatch fails silently.
     */
    public static final String REGISTERTYPE_EXTRA = "registerType";
    public static final String EXTRATOKEN_EXTRA = "extraToken";
    public static final String EXTRACODE_EXTRA = "extraCode";
    public static final String EXTRAPHONE_EXTRA = "extraPhone";
    public static final String EXTRAFROMSCHOOL_EXTRA = "extraFromSchool";

    /**
     * Per-instance notifier. It is current only while super.onCreate runs, so listeners registered
     * then attach to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is saved, to be restored after super.onCreate; registering
        // this activity makes onViewChanged run on each setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the parent's onCreate sees registerType and
        // the token, code, phone and school flag.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored; the override below notifies this
        // instance's own notifier, which starts binding.
        setContentView(R.layout.activity_register);
    }

    private void injectExtras_() {
        // With no bundle, all five fields keep their declared values. Unlike the phone-binding
        // screen, no after-extras hook runs here.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            registerType = extras_.getInt(REGISTERTYPE_EXTRA, registerType);
            // getString with a default returns that default only when the key is missing. A key
            // stored with a null value yields null.
            extraToken = extras_.getString(EXTRATOKEN_EXTRA, extraToken);
            extraCode = extras_.getString(EXTRACODE_EXTRA, extraCode);
            extraPhone = extras_.getString(EXTRAPHONE_EXTRA, extraPhone);
            extraFromSchool = extras_.getBoolean(EXTRAFROMSCHOOL_EXTRA, extraFromSchool);
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces the old one and the extras are read again, overwriting the fields
        // it carries.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only once the view tree exists, so the lookups in
        // onViewChanged can find their ids.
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
        // Unchecked cast: a type mismatch surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, with no error here.
        this.layoutStep1 = (RelativeLayout) hasViews.internalFindViewById(R.id.layoutStep1);
        this.layoutStep2 = (RelativeLayout) hasViews.internalFindViewById(R.id.layoutStep2);
        this.layoutExisting = (RelativeLayout) hasViews.internalFindViewById(R.id.layoutExisting);
        this.layoutStep3 = (RelativeLayout) hasViews.internalFindViewById(R.id.layoutStep3);
        this.loginButton = (Button) hasViews.internalFindViewById(R.id.btn_init);
        this.backButton = (Button) hasViews.internalFindViewById(R.id.btn_back);
        this.ruleButton = (Button) hasViews.internalFindViewById(R.id.btn_rule);
        this.codeButton = (Button) hasViews.internalFindViewById(R.id.btn_code);
        this.submitButton = (Button) hasViews.internalFindViewById(R.id.btn_register);
        this.logoImage = (ImageView) hasViews.internalFindViewById(R.id.logoImage);
        this.errorText = (TextView) hasViews.internalFindViewById(R.id.errorText);
        this.phoneInput = (EditText) hasViews.internalFindViewById(R.id.phoneInput);
        this.nicknameInput = (EditText) hasViews.internalFindViewById(R.id.nicknameInput);
        this.codeInput = (EditText) hasViews.internalFindViewById(R.id.codeInput);
        this.codeErrorText = (TextView) hasViews.internalFindViewById(R.id.codeErrorText);
        this.passwordInput = (EditText) hasViews.internalFindViewById(R.id.passwordInput);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.phoneErrorText = (TextView) hasViews.internalFindViewById(R.id.phoneErrorText);
        this.phoneHintText = (TextView) hasViews.internalFindViewById(R.id.phoneHintText);
        this.layoutPassword = (RelativeLayout) hasViews.internalFindViewById(R.id.layoutPassword);
        this.layoutAgreement = (LinearLayout) hasViews.internalFindViewById(R.id.layoutAgreement);
        // Each click target is null-checked, so a layout without that id simply gets no listener.
        View click0 = hasViews.internalFindViewById(R.id.btn_code);
        if (click0 != null) {
            click0.setOnClickListener(v -> onSendCodeClick());
        }
        View click1 = hasViews.internalFindViewById(R.id.btn_init);
        if (click1 != null) {
            click1.setOnClickListener(v -> onRegisterClick());
        }
        // btn_verify has no field; it only carries the verify action.
        View click2 = hasViews.internalFindViewById(R.id.btn_verify);
        if (click2 != null) {
            click2.setOnClickListener(v -> onVerifyClick());
        }
        View click3 = hasViews.internalFindViewById(R.id.btn_register);
        if (click3 != null) {
            click3.setOnClickListener(v -> onPasswordSubmitClick());
        }
        View click4 = hasViews.internalFindViewById(R.id.btn_rule);
        if (click4 != null) {
            click4.setOnClickListener(v -> onRuleClick());
        }
        // btn_back_to_phone has no field and only carries its click.
        View click5 = hasViews.internalFindViewById(R.id.btn_back_to_phone);
        if (click5 != null) {
            click5.setOnClickListener(v -> onBackToPhoneClick());
        }
        View click6 = hasViews.internalFindViewById(R.id.btn_back);
        if (click6 != null) {
            click6.setOnClickListener(v -> onBackClick());
        }
        // Runs after all fields and listeners are set, so initView can use any bound view.
        initView();
    }

    @Override
    void updateCountdown(final int value) {
        // CountdownTask calls this from its Timer thread; the parent's update is posted to the UI
        // thread with no delay.
        UiThreadExecutor.runTask("", () -> super.updateCountdown(value), 0L);
    }

    /**
     * Launches this subclass rather than RegistActivity, so the extras and bindings above apply.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, RegistActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A request code only reaches onActivityResult from an Activity; from another Context
            // the screen starts plainly and the code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores registerType under the key that injectExtras_ reads; each setter returns the
         * builder for chaining.
         */
        public IntentBuilder_ registerType(int registerType) {
            return super.extra(REGISTERTYPE_EXTRA, registerType);
        }

        public IntentBuilder_ extraToken(String extraToken) {
            return super.extra(EXTRATOKEN_EXTRA, extraToken);
        }

        public IntentBuilder_ extraCode(String extraCode) {
            return super.extra(EXTRACODE_EXTRA, extraCode);
        }

        public IntentBuilder_ extraPhone(String extraPhone) {
            return super.extra(EXTRAPHONE_EXTRA, extraPhone);
        }

        public IntentBuilder_ extraFromSchool(boolean extraFromSchool) {
            return super.extra(EXTRAFROMSCHOOL_EXTRA, extraFromSchool);
        }

        /** Whether the login was opened from the main screen (the screen does not read it). */
        public IntentBuilder_ fromMain(boolean fromMain) {
            // Written under a literal key with no matching constant above.
            return super.extra("fromMain", fromMain);
        }

        /** The third-party user's name (the screen does not read it). */
        public IntentBuilder_ userName(String userName) {
            return super.extra("userName", userName);
        }

        /** The user id (the screen does not read it). */
        public IntentBuilder_ userId(String userId) {
            return super.extra("userId", userId);
        }

        /** The third-party user's picture (the screen does not read it). */
        public IntentBuilder_ userIcon(String userIcon) {
            return super.extra("userIcon", userIcon);
        }

    }
}
