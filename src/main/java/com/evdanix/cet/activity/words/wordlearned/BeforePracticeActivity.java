/*
 * Runs the screen shown before a word practice round. initViews sets the title and the background
 * chosen by BackgroundConfig, takes the first word of the chosen group from the shared
 * WordLearnState.mission, loads an enlarge animation and starts a SoundThread. The back button and
 * the back key both flag backPressed and ask for confirmation, and tapping the background cycles
 * through the images. When WordLearnState.started, onPause saves progress through StudyRecorder
 * and marks the state saved and finished; onDestroy drops pending handler work and interrupts the
 * sound thread.
 */
package com.evdanix.cet.activity.words.wordlearned;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.db.dao.StudyRecorder;
import com.evdanix.cet.entity.WordMissionLearn;
import com.evdanix.cet.util.BackgroundConfig;
import com.evdanix.cet.util.ImageUtils;
import com.evdanix.cet.view.dialog.ConfirmDialog;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_beforeprise)
public class BeforePracticeActivity extends Activity {

    @ViewById(R.id.before_pricenum)
    TextView preNumText;
    @ViewById(R.id.sdv_background)
    SimpleDraweeView backgroundView;
    @ViewById(R.id.iv_backgroud_beforeprise)
    SimpleDraweeView backgroundImage;//背景

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleText;

    MediaPlayer player;
    private ImageRequest imageRequest;
    private DraweeController imageController;

    Thread soundThread;
    Animation enlargeAnim;

    // current course words
    private WordMissionLearn.WordLearn wordLearn;
    private WordMissionLearn wordMission;
    int chapterLast;
    int missionLast;
    int stateDone = 2;
    int stateSkip = 3;


    int groupId = 1;
    boolean backPressed = false;

    @Extra
    boolean highWords;

    /**
     * The handler is built with this activity; onDestroy removes everything still queued on it.
     */
    Handler handler = new PracticeHandler(this);

    @Click({R.id.img_action_back, R.id.iv_backgroud_beforeprise})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back:
                backPressed = true;
                showExitDialog();
                break;
            case R.id.iv_backgroud_beforeprise:
                // The index is global and wraps at 9: for example, 8 steps to 9 and is reset to 0,
                // so backgrounds needs at least nine entries.
                BackgroundConfig.backgroundIndex++;
                if (BackgroundConfig.backgroundIndex == 9) {
                    BackgroundConfig.backgroundIndex = 0;
                }
                // The image is decoded down to about 200 by 400, with progressive rendering and
                // local thumbnail previews.
                imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.fromResId(
                        BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex])).setProgressiveRenderingEnabled(true).
                        setResizeOptions(new ResizeOptions(200, 400)).
                        setLocalThumbnailPreviewsEnabled(true).build();
                imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequest)
                        .build();
                backgroundImage.setController(imageController);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here stops the default finish, so the only way out is through the
        // confirm dialog's listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog() {
        new ConfirmDialog(BeforePracticeActivity.this,
                getString(R.string.warning_words), getString(R.string.jixu_study),
                getString(R.string.no_jixu_study), new ExitDialogListener(this)).show();
    }

    // methods

    /**
     * 初始化控件
     */
    @AfterViews
    public void initViews() {
        titleText.setText(getString(R.string.wordlearn_title));

        imageRequest = ImageRequestBuilder.newBuilderWithSource(ImageUtils.fromResId(
                BackgroundConfig.backgrounds[BackgroundConfig.backgroundIndex])).setProgressiveRenderingEnabled(true).
                setResizeOptions(new ResizeOptions(200, 400)).
                setLocalThumbnailPreviewsEnabled(true).build();
        imageController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequest)
                .build();
        backgroundImage.setController(imageController);

        // groupid is 1-based; the default of -1 would index -2 below, so callers that set a
        // mission must pass it.
        groupId = getIntent().getIntExtra("groupid", -1);

        // wordLearn stays null when no mission is set, while onPause reads it whenever
        // WordLearnState.started is true.
        if (WordLearnState.mission != null) {
            wordMission = WordLearnState.mission;
        }

        if (wordMission != null) {
            wordLearn = wordMission.getGroupList().
                    get(groupId - 1).getWordList().get(0);
        }

        chapterLast = getIntent().getIntExtra("chapterLast", -1);
        missionLast = getIntent().getIntExtra("missionLast", -1);

        // 加载缩放动画
        enlargeAnim = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        // With fill-after off, the view returns to its original size when the animation ends.
        enlargeAnim.setFillAfter(false);
        enlargeAnim.setAnimationListener(new AnimationEndListener(this));


        startSoundThread();

    }

    final void startSoundThread() {
        soundThread = new SoundThread(this);
        soundThread.start();
    }

    /**
     * 播放提示音
     */
    final void playRingtone() {
        // A new player is created on each call; prepare is synchronous, and any failure, such as a
        // missing default notification sound, is printed and skipped.
        player = new MediaPlayer();
        try {
            player.setDataSource(this, RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            player.prepare();
            player.start();

            player.setOnCompletionListener(new SoundCompletionListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The first argument is 1 when highWords is set, else 0. Chapter, mission and group ids
        // follow from wordLearn, then the fixed current position 1, then the done, skipped and
        // wrong counts.
        if (WordLearnState.started) {
            if (!WordLearnState.skipped) {

                StudyRecorder.getInstance().saveProgress
                        // 是不是复习，章节id，微课id，小节id，当前做到第几个单词，做对的，跳过的，做错的
                                (highWords ? 1 : 0,
                                        wordLearn.getChapterId(),
                                        wordLearn.getMissionId(),
                                        wordLearn.getGroupId(),
                                        1,
                                        WordLearnState.getDoneCount(),
                                        WordLearnState.getSkipCount(),
                                        WordLearnState.getWrongCount(),
                                        1,
                                        false,
                                        0,
                                        0
                                );
            } else {
                // After a skip, the saved counts add the base totals to the current ones; for
                // example, doneBase 5 plus 3 done saves 8.
                StudyRecorder.getInstance().saveProgress
                        // 是不是复习，章节id，微课id，小节id，当前做到第几个单词，做对的，跳过的，做错的
                                (highWords ? 1 : 0,
                                        wordLearn.getChapterId(),
                                        wordLearn.getMissionId(),
                                        wordLearn.getGroupId(),
                                        1,
                                        WordLearnState.doneBase + WordLearnState.getDoneCount(),
                                        WordLearnState.skipBase + WordLearnState.getSkipCount(),
                                        WordLearnState.wrongBase + WordLearnState.getWrongCount(),
                                        1,
                                        false,
                                        0,
                                        0
                                );
            }

            // Both flags are set after whichever save branch ran.
            WordLearnState.saved = true;
            WordLearnState.finished = true;

        }

        // Progress is saved before the platform pause runs.
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }

        if (soundThread != null) {
            // interrupt only signals the thread; it stops only if SoundThread checks for the
            // interrupt.
            soundThread.interrupt();
            soundThread = null;
        }

        super.onDestroy();
    }

}
