/*
 * Wires LoginActivity to the activity_login layout and fills six of its fields from the start
 * intent. onCreate reads the extras, runs the superclass's setup with this class's view notifier
 * installed, then sets the layout. Setting the layout fires onViewChanged, which assigns the
 * sign-in views, binds the back, login, register and forgot-password taps, and calls initView. The
 * builder from intent(context) writes each extra under the key constant that injectExtras_ reads
 * back.
 */
package com.evdanix.cet.activity.login.loginUser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of LoginActivity: reads its extras, sets its layout, binds its views and clicks. */
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra keys shared by injectExtras_ and the builder's setters; changing one side alone would
     * make that field fall back to its own value.
     */
    public static final String FROM_SOURCE_EXTRA = "fromSource";
    public static final String REQUEST_TYPE_EXTRA = "requestType";
    public static final String FINISH_ACTION_EXTRA = "finishAction";
    public static final String ACCOUNT_EXTRA = "account";
    public static final String FROM_MAIN_EXTRA = "fromMain";
    public static final String EXTRA_BUNDLE_EXTRA = "extraBundle";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras land in the fields before super.onCreate, so the superclass's setup already sees
        // them.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each getter takes the field's current value as its default, so a missing key leaves
            // the field as it was.
            fromSource = extras_.getInt(FROM_SOURCE_EXTRA, fromSource);
            requestType = extras_.getInt(REQUEST_TYPE_EXTRA, requestType);
            finishAction = extras_.getInt(FINISH_ACTION_EXTRA, finishAction);
            // getString also returns the default when the key maps to null, so an explicit null
            // account keeps the previous value.
            account = extras_.getString(ACCOUNT_EXTRA, account);
            fromMain = extras_.getBoolean(FROM_MAIN_EXTRA, fromMain);
            // getBundle has no default overload. The key check keeps the old extraBundle when the
            // key is absent, while a key present with null sets the field to null.
            if (extras_.containsKey(EXTRA_BUNDLE_EXTRA)) {
                extraBundle = extras_.getBundle(EXTRA_BUNDLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-runs injectExtras_, so the six fields follow the newest intent.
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
        // These lines rely on the unchecked cast in internalFindViewById, typed by the field; a
        // view of another class fails at the assignment.
        this.emailEdit = hasViews.internalFindViewById(R.id.edt_login_useremil);
        this.passwordEdit = hasViews.internalFindViewById(R.id.edt_login_userpassword);
        this.forgetPassText = hasViews.internalFindViewById(R.id.text_login_forgetpass);
        this.contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.contentLayout);
        this.loginButton = (Button) hasViews.internalFindViewById(R.id.btn_login_login);
        this.registerText = hasViews.internalFindViewById(R.id.text_login_zhuce);
        this.wechatImage = (ImageView) hasViews.internalFindViewById(R.id.img_login_wechat);
        this.miImage = (ImageView) hasViews.internalFindViewById(R.id.img_login_mi);
        this.qqImage = (ImageView) hasViews.internalFindViewById(R.id.img_login_qq);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        View back = hasViews.internalFindViewById(R.id.img_action_back);
        if (back != null) {
            back.setOnClickListener(v -> closePage());
        }
        // Taps are bound through the fields just assigned, so a view missing from the layout
        // leaves its field null and its tap unbound; the wechat, mi and qq images get no click
        // here.
        if (loginButton != null) {
            loginButton.setOnClickListener(v -> clickLginBt(v));
        }
        if (registerText != null) {
            registerText.setOnClickListener(v -> goRegister());
        }
        if (forgetPassText != null) {
            forgetPassText.setOnClickListener(v -> goForgetPassword());
        }
        initView();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // From an Activity, requestCode reaches startActivityForResult; other contexts start
            // the screen plainly and requestCode is unused.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ fromSource(int fromSource) {
            return super.extra(FROM_SOURCE_EXTRA, fromSource);
        }

        public IntentBuilder_ requestType(int requestType) {
            return super.extra(REQUEST_TYPE_EXTRA, requestType);
        }

        public IntentBuilder_ finishAction(int finishAction) {
            return super.extra(FINISH_ACTION_EXTRA, finishAction);
        }

        public IntentBuilder_ account(String account) {
            return super.extra(ACCOUNT_EXTRA, account);
        }

        public IntentBuilder_ fromMain(boolean fromMain) {
            return super.extra(FROM_MAIN_EXTRA, fromMain);
        }

        /**
         * Example: intent(ctx).fromMain(true).account(name) sets fromMain and account before
         * LoginActivity's onCreate runs.
         */
        public IntentBuilder_ extraBundle(Bundle extraBundle) {
            return super.extra(EXTRA_BUNDLE_EXTRA, extraBundle);
        }
    }
}
