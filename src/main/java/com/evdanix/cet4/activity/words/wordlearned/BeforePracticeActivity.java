/*
 * Runs the screen shown before a word practice round. initViews loads the background chosen by
 * BackgroundConfig.index and reads the word, mission and last-chapter extras. It also prepares an
 * enlarge animation whose end posts message 2 to the handler, which puts the word's title in the
 * bar, and starts a thread that derives initialLimit from the mission list size. Tapping the
 * background steps the shared index and reloads the picture, and both back paths go through a
 * confirm dialog that finishes on ok. onPause saves study progress only when StudyState.needRecord
 * is set, then flags StudyState as paused and recorded.
 */
package com.evdanix.cet4.activity.words.wordlearned;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.data.manager.StudyRecorder;
import com.evdanix.cet4.entity.WordMissionLearn;
import com.evdanix.cet4.utils.BackgroundConfig;
import com.evdanix.cet4.utils.ImageLoader;
import com.evdanix.cet4.view.dialog.ConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_beforeprise)
public class BeforePracticeActivity extends Activity {


    @ViewById(R.id.before_pricenum)
    TextView priceNumText;
    @ViewById(R.id.sdv_background)
    SimpleDraweeView backgroundView;
    @ViewById(R.id.iv_backgroud_beforeprise)
    SimpleDraweeView backgroundImage;
    @ViewById(R.id.img_action_back)
    RelativeLayout actionBackLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleText;

    /**
     * Each call to playRingtone replaces this with a new MediaPlayer.
     */
    MediaPlayer mediaPlayer;


    @Extra
    boolean isReview;

    //得到图片frco机制controller
    private com.facebook.imagepipeline.i.a_2 imageRequest;
    private com.facebook.drawee.g.a_2 imageController;


    Thread loaderThread;

    Animation enlargeAnimation;

    WordMissionLearn.WordLearn wordLearn;
    WordMissionLearn missionLearn;

    /**
     * Both read from intent extras and stay -1 when the extra is absent.
     */
    int chapterLast;
    int missionLast;

    /**
     * initialLimit is overwritten by the loader thread as the mission list size minus
     * initialCount, so it holds 3 only until that thread has run.
     */
    int initialCount = 2;
    int initialLimit = 3;
    boolean isBackPressed = false;

    @Click({R.id.img_action_back, R.id.iv_backgroud_beforeprise})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_action_back:
                isBackPressed = true;
                showExitDialog();
                break;
            case R.id.iv_backgroud_beforeprise:
                // The index is static and shared, so the new choice carries over to other screens
                // that read it; it cycles 0 to 8, and after 8 it wraps to 0.
                BackgroundConfig.index++;
                if (BackgroundConfig.index == 9) BackgroundConfig.index = 0;
                // The request and controller are rebuilt for the new URL, and setting the
                // controller on backgroundImage is what changes the shown picture.
                imageRequest = com.facebook.imagepipeline.i.b_2.a(ImageLoader.toUri(BackgroundConfig.urls[BackgroundConfig.index]))
                        .b(true)
                        .a(new com.facebook.imagepipeline.common.d_2(200, 400))
                        .a(true)
                        .m();
                imageController = com.facebook.drawee.a.a.c_2.a().a(true).b(imageRequest).k();
                backgroundImage.setController(imageController);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // ok; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackPressed = true;
            showExitDialog();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void showExitDialog() {
        // Only ok is overridden and it finishes the activity; the other button leaves the screen
        // as it is.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.warning_words),
                getString(R.string.jixu_study), getString(R.string.no_jixu_study),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void ok() {
                        finish();
                    }
                });
        confirmDialog.show();
    }


    @AfterViews
    public void initViews() {
        titleText.setText(getString(R.string.wordlearn_title));
        imageRequest = com.facebook.imagepipeline.i.b_2.a(ImageLoader.toUri(BackgroundConfig.urls[BackgroundConfig.index]))
                .b(true)
                .a(new com.facebook.imagepipeline.common.d_2(200, 400))
                .a(true)
                .m();
        imageController = com.facebook.drawee.a.a.c_2.a().a(true).b(imageRequest).k();
        backgroundImage.setController(imageController);


        // missionLearn must be present before startLoaderThread runs, because the thread reads its
        // mission list.
        wordLearn = (WordMissionLearn.WordLearn) getIntent().getSerializableExtra("info");
        missionLearn = (WordMissionLearn) getIntent().getSerializableExtra("missioninfo");
        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);

        enlargeAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        // With fill-after off, the view returns to its original state once the enlarge animation
        // ends.
        enlargeAnimation.setFillAfter(false);
        enlargeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The title change goes through the handler, so the view is updated in
                // handleMessage on the handler's looper.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startLoaderThread();

    }

    final void startLoaderThread() {
        loaderThread = new Thread() {
            @Override
            public void run() {
                // Runs on the new thread; for example, a mission list of 10 entries gives
                // initialLimit 10 - 2 = 8.
                initialLimit = missionLearn.getMissionList().size() - initialCount;
            }
        };
        loaderThread.start();
    }


    /**
     * Built during construction on the main thread, so it uses the main looper; only message 2 is
     * acted on.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    titleText.setText(wordLearn.getTitle());
                    break;
            }
        }
    };

    /**
     * Plays the default notification sound once; setDataSource and prepare run synchronously here,
     * and any exception from them is printed and swallowed.
     */
    final void playRingtone(){
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mediaPlayer.prepare();
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    @Override
    protected void onPause() {

        // The two calls differ only in the wrong and unknown counts: while a mission is in
        // progress the extra counts are added, so 3 wrong plus 2 extra wrong are saved as 5.
        if (StudyState.needRecord) {
            if(!StudyState.isInProgress){
                StudyRecorder.getInstance().saveStudy(
                        isReview ? 1 : 0,
                        wordLearn.getChapterId(),
                        wordLearn.getMissionId(),
                        wordLearn.getGroupId(),
                        1,
                        StudyState.getCorrectCount(),
                        StudyState.getWrongCount(),
                        StudyState.getUnknownCount(),
                        1,
                        false,
                        0,
                        0);
            }else {
                StudyRecorder.getInstance().saveStudy(
                        isReview ? 1 : 0,
                        wordLearn.getChapterId(),
                        wordLearn.getMissionId(),
                        wordLearn.getGroupId(),
                        1,
                        StudyState.getCorrectCount(),
                        StudyState.extraWrongCount + StudyState.getWrongCount(),
                        StudyState.extraUnknownCount + StudyState.getUnknownCount(),
                        1,
                        false,
                        0,
                        0);
            }

            // Set only when a save happened; LevelSummaryActivity resets both flags to false in
            // its own onPause.
            StudyState.isPaused = true;
            StudyState.isRecorded = true;

        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null drops every pending message, so a late message 2 can't set the title
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (loaderThread != null) {
            loaderThread.interrupt();
            loaderThread = null;
        }
        super.onDestroy();
    }


}
