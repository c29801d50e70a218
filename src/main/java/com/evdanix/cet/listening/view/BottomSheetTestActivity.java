/*
 * Test screen that shows a ListeningExerciseReportFragment in the content area above a bottom
 * sheet controlled by CetListenAnswerBottomSheetBehavior. The open button toggles the sheet
 * between raw state codes. The guide button shows a two-item guide overlay anchored to itself, and
 * an animated arrow image loads through Fresco. Lifecycle overrides wrap their super calls with
 * NBS agent instrumentation.
 */
package com.evdanix.cet.listening.view;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.cet.R;
import com.evdanix.cet.listening.exercise.view.ListeningExerciseReportFragment;
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior;
import com.evdanix.cet.view.guide.SimpleGuideItem;
import com.evdanix.cet.view.guide.GuideController;
import com.evdanix.cet.view.guide.GuideBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.helper.ImageLoadHelper;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.drawee.interfaces.DraweeController;

@NBSInstrumented
@SuppressWarnings("FieldCanBeLocal")
public class BottomSheetTestActivity extends AppCompatActivity {

    Button openButton;
    View guideButton;
    ViewGroup bottomSheetContainer;
    CetListenAnswerBottomSheetBehavior bottomSheetBehavior;
    SimpleDraweeView nextPageArrow;
    /**
     * Static, so the lambda in showGuide passes the controller in. It logs and dismisses, like
     * onNotRemindClicked apart from the log message.
     */
    private static void onKnowClicked(GuideController guideController, View view) {
        Log.e("DemoUser", "i_know");
        guideController.dismiss();
    }


    private void onOpenClicked(View view) {
        // State 5 goes to 4, and both 4 and 3 go to 5. Any other state leaves the sheet as it is.
        // Nothing between the checks changes the state, so exactly one branch at most applies.
        if (bottomSheetBehavior.getState() == 5) {
            bottomSheetBehavior.setState(4);
        }else if (bottomSheetBehavior.getState() == 4) {
            bottomSheetBehavior.setState(5);
        }else if (bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(5);
        }
    }


    public void onPlaceholderClick(View view) {
    }

    private void onGuideClicked(View view) {
        showGuide();
    }

    private static void onNotRemindClicked(GuideController guideController, View view) {
        Log.e("DemoUser", "not_remind");
        guideController.dismiss();
    }

    public void showGuide() {
        // The guide cannot be cancelled, so the overlay closes only through the two buttons wired
        // below. Each item has its own layout and x/y offsets, passed to SimpleGuideItem as they
        // stand.
        GuideBuilder builder = new GuideBuilder()
                .setBackgroundAlpha(153)
                .setCancelable(false)
                .setAnchorView(guideButton);
        SimpleGuideItem top = new SimpleGuideItem();
        top.setLayoutId(R.layout.cet_listen_question_guide_top);
        top.setX(2);
        top.setY(32);
        SimpleGuideItem bottom = new SimpleGuideItem();
        bottom.setLayoutId(R.layout.cet_listen_question_guide_bottom);
        bottom.setX(4);
        bottom.setY(32);

        builder.addItem(top);
        builder.addItem(bottom);
        GuideController guideController = builder.build();
        guideController.show(this);
        // Listeners are attached after show(). Each item's view is fetched through inflate, which
        // hands back the view shown, and both buttons close the same controller.
        bottom.inflate(LayoutInflater.from(this)).findViewById(R.id.cet_listen_question_guide_not_remind_tv).setOnClickListener(v -> onNotRemindClicked(guideController, v));
        bottom.inflate(LayoutInflater.from(this)).findViewById(R.id.cet_listen_question_guide_i_know_tv).setOnClickListener(v -> onKnowClicked(guideController, v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The view lookups need the layout in place, so they follow setContentView.
        setContentView(R.layout.activity_bottom_sheet_test);
        openButton = findViewById(R.id.open_btn);
        guideButton = findViewById(R.id.guide_btn);
        nextPageArrow = findViewById(R.id.listen_answer_next_page_arrow_sdv);
        bottomSheetContainer = findViewById(R.id.bottom_sheet_ll);
        ViewGroup contentContainer = findViewById(R.id.content_vg);
        // The behavior comes from the sheet container. The callback set on it ignores both slide
        // and state events.
        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(bottomSheetContainer);
        openButton.setOnClickListener(this::onOpenClicked);
        guideButton.setOnClickListener(this::onGuideClicked);
        bottomSheetBehavior.setBottomSheetCallback(new CetListenAnswerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
        });
        // The drawable is loaded by resource URI through Fresco, and autoplay starts its animation
        // once it is loaded.
        DraweeController imageController = Fresco.newDraweeControllerBuilder()
                .setUri(ImageLoadHelper.resourceUri(R.drawable.cet_listen_answer_next_page_arrow))
                .setAutoPlayAnimations(true)
                .build();
        nextPageArrow.setController(imageController);

        ListeningExerciseReportFragment subjectivePracticeFragment = new ListeningExerciseReportFragment();
        // The report fragment is added into content_vg and committed in a single transaction
        // during onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.content_vg, subjectivePracticeFragment).show(subjectivePracticeFragment).commit();
        // Closes the NBS trace that startTracing opened at the top of onCreate.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
