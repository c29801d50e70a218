/*
 * Wires PrefectMobileActivity to its launch extras, its layout and its clicks, as
 * AndroidAnnotations does. onCreate makes this instance's notifier current, reads the extras, runs
 * the parent's onCreate and then sets the layout. Setting the layout triggers onViewChanged, which
 * binds the fields and click targets and then calls initView. Timer ticks reach the views through
 * updateCountdown, which reposts to the main thread. IntentBuilder_ writes the same extra keys
 * that injectExtras_ reads back.
 */
package com.evdanix.cet.activity.login.prefectMobile;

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
import androidx.core.app.ActivityCompat;
import com.evdanix.cet4.R;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** AndroidAnnotations subclass of PrefectMobileActivity: reads its extras, sets its layout, binds its views and clicks. */
public final class PrefectMobileActivity_ extends PrefectMobileActivity implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by IntentBuilder_ and injectExtras_. If the two sides disagree on a key, the
     * field quietly keeps its default, because each read falls back when the key is absent.
     */
    public static final String MOBILETYPE_EXTRA = "mobileType";
    public static final String FROMLOGIN_EXTRA = "fromLogin";
    public static final String FINISHTYPE_EXTRA = "finishType";
    public static final String FROMMAIN_EXTRA = "fromMain";

    /**
     * Per-instance notifier. It is current only while super.onCreate runs, so listeners registered
     * there attach to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be restored after
        // super.onCreate; registering this activity makes onViewChanged run on each
        // setContentView.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the parent's onCreate already sees mobileType,
        // fromLogin, finishType and fromMain.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the setContentView override still notifies
        // this instance's own notifier, which starts view binding.
        setContentView(R.layout.activity_perfect_mobile);
    }

    private void injectExtras_() {
        // With no extras bundle the fields keep their declared values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            mobileType = extras_.getInt(MOBILETYPE_EXTRA, mobileType);
            fromLogin = extras_.getBoolean(FROMLOGIN_EXTRA, fromLogin);
            finishType = extras_.getInt(FINISHTYPE_EXTRA, finishType);
            fromMain = extras_.getBoolean(FROMMAIN_EXTRA, fromMain);
        }
        // afterExtras runs on every read of the extras, including each later setIntent, and also
        // when no extras were given.
        afterExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent replaces the old one and its extras are read again, so a later launch with,
        // say, a different mobileType overwrites the field and runs afterExtras once more.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the view tree exists, so the lookups in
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
        // Unchecked cast: if the caller's expected type does not match the view, the
        // ClassCastException appears at the caller's assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is missing from the layout leaves its field null, with no error here.
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.textview_action_title);
        this.iconImage = (ImageView) hasViews.internalFindViewById(R.id.iconImage);
        this.bindButton = (Button) hasViews.internalFindViewById(R.id.btn_mobilecanot_getcheckcode);
        this.hintText = (TextView) hasViews.internalFindViewById(R.id.hintText);
        this.alreadyText = (TextView) hasViews.internalFindViewById(R.id.alreadyText);
        this.step1Layout = (RelativeLayout) hasViews.internalFindViewById(R.id.step1Layout);
        this.mobileEdit = (EditText) hasViews.internalFindViewById(R.id.mobileEdit);
        this.getCodeButton = (Button) hasViews.internalFindViewById(R.id.btn_prafect_next);
        this.step2Layout = (RelativeLayout) hasViews.internalFindViewById(R.id.step2Layout);
        this.codeEdit = (EditText) hasViews.internalFindViewById(R.id.codeEdit);
        this.countdownButton = (Button) hasViews.internalFindViewById(R.id.btn_prafect_re);
        this.submitButton = (Button) hasViews.internalFindViewById(R.id.btn_prafect_submit);
        this.verifyLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.verifyLayout);
        this.inputLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.inputLayout);
        // btn_prafect_next is both getCodeButton and the next-click target. Each click target is
        // null-checked, so a layout that lacks one only skips that listener.
        View click0 = hasViews.internalFindViewById(R.id.btn_prafect_next);
        if (click0 != null) {
            click0.setOnClickListener(v -> onNextClick());
        }
        View click1 = hasViews.internalFindViewById(R.id.btn_prafect_re);
        if (click1 != null) {
            click1.setOnClickListener(v -> onResendClick());
        }
        View click2 = hasViews.internalFindViewById(R.id.btn_mobilecanot_getcheckcode);
        if (click2 != null) {
            click2.setOnClickListener(v -> showCodeStep());
        }
        View click3 = hasViews.internalFindViewById(R.id.btn_prafect_submit);
        if (click3 != null) {
            click3.setOnClickListener(v -> onSubmitClick());
        }
        // img_action_back has no field and only carries the back-to-mobile action.
        View click4 = hasViews.internalFindViewById(R.id.img_action_back);
        if (click4 != null) {
            click4.setOnClickListener(v -> onBackToMobile());
        }
        // Runs last, once every field and listener is set, so initView may use any bound view.
        initView();
    }

    @Override
    void updateCountdown(final int value) {
        // CountdownTask calls this from its Timer thread; the parent's update is posted to the UI
        // thread with no delay, so views are only touched there.
        UiThreadExecutor.runTask("", () -> super.updateCountdown(value), 0L);
    }

    /**
     * Launches this subclass rather than PrefectMobileActivity, so the extras and bindings above
     * take effect.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PrefectMobileActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A request code only reaches onActivityResult when started from an Activity; from any
            // other Context the screen starts normally and the code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its extra under the key that injectExtras_ reads and returns the
         * builder for chaining.
         */
        public IntentBuilder_ mobileType(int mobileType) {
            return super.extra(MOBILETYPE_EXTRA, mobileType);
        }

        public IntentBuilder_ fromLogin(boolean fromLogin) {
            return super.extra(FROMLOGIN_EXTRA, fromLogin);
        }

        public IntentBuilder_ finishType(int finishType) {
            return super.extra(FINISHTYPE_EXTRA, finishType);
        }

        public IntentBuilder_ fromMain(boolean fromMain) {
            return super.extra(FROMMAIN_EXTRA, fromMain);
        }

    }
}
