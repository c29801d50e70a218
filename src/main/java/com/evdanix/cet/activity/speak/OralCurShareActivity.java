/*
 * Shows five oral-evaluation records from the intent extra "record": their scores on a line chart,
 * a countdown label and progress bar per recording, and play buttons that play each recording from
 * a local path or fetch it over the network. Opening the screen also submits the result through
 * OralEvaluatePresenter. onSubmitResult or onLoadError then fills shareInfo, which the share
 * button hands to ShareHelper2. Playback state is shared through currentPath, playing, mediaPlayer
 * and SpeechUtils.player. A Handler drives 100 ms ticks whose message what is the slot index 0..4,
 * and what -1 resets the current slot. All setup runs only when exactly five records arrive.
 */
package com.evdanix.cet.activity.speak;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet.view.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

import oral.mvp2.OralEvaluatePresenter;

import forum2.OralShareView;

import app.helper.ExamTypeHelper;
import app.helper.AnimationHelper;
import app.helper.ShareHelper2;
import app.helper.SpeechUtils;
import app.helper.StringUtils2;
import app.helper.MediaPlayerFactory;

import app.config.OnlineConfigManager;

import app.http.CompletableListener;

import app.rx.ClickObserver;

import app.timer.VoicePlayer;

import binding.RxViewClicks;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * @ClassName OralCurShareActivity
 * @Description 口语分享这次成绩
 */
@EActivity(R.layout.activity_oralcurshare)
public class OralCurShareActivity extends BaseActivity implements OralShareView {

    /**
     * Made visible by onLoadError for error codes 0, 2 and 3, and hidden again by onSubmitResult.
     */
    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    @ViewById(R.id.tv_error)
    TextView errorText;
    /**
     * One bar per recording; each bar's max is its durationTicks, and it is drawn full and then
     * counts down toward zero while playing.
     */
    @ViewById(R.id.pb_time_oral)
    RoundCornerProgressBar oralProgressOne;
    @ViewById(R.id.pb_time_oral_two)
    RoundCornerProgressBar oralProgressTwo;
    @ViewById(R.id.pb_time_oral_three)
    RoundCornerProgressBar oralProgressThree;
    @ViewById(R.id.pb_time_oral_four)
    RoundCornerProgressBar oralProgressFour;
    @ViewById(R.id.pb_time_oral_five)
    RoundCornerProgressBar oralProgressFive;

    /**
     * Hidden in configImmersionBar whether or not records arrive.
     */
    @ViewById(R.id.tv_oralcurshare)
    TextView oralCurShareText;
    @ViewById(R.id.tv_sharebuttom)
    TextView shareButton;

    @ViewById(R.id.img_action_back)
    RelativeLayout backButton;
    @ViewById(R.id.textview_action_title)
    TextView titleText;
    /**
     * Ordinal labels such as "1 st", whose digit is enlarged by setupOrdinalLabels.
     */
    @ViewById(R.id.first_one)
    TextView firstOneText;
    @ViewById(R.id.second_one)
    TextView secondOneText;
    @ViewById(R.id.third_one)
    TextView thirdOneText;
    @ViewById(R.id.forth_one)
    TextView forthOneText;
    @ViewById(R.id.fifth_one)
    TextView fifthOneText;

    /**
     * Remaining-seconds labels in the form "Ns", written by initProgressAndPaths, tickProgress,
     * resetTimers and resetProgress.
     */
    @ViewById(R.id.first_third)
    TextView firstThirdText;
    @ViewById(R.id.second_third)
    TextView secondThirdText;
    @ViewById(R.id.third_third)
    TextView thirdThirdText;
    @ViewById(R.id.forth_third)
    TextView forthThirdText;
    @ViewById(R.id.fifth_third)
    TextView fifthThirdText;

    /**
     * Play buttons; playIcons holds them in slot order 0..4, and their background switches between
     * the bofang and bofanging drawables.
     */
    @ViewById(R.id.sdv_play)
    SimpleDraweeView playButtonOne;
    @ViewById(R.id.sdv_play_two)
    SimpleDraweeView playButtonTwo;
    @ViewById(R.id.sdv_play_three)
    SimpleDraweeView playButtonThree;
    @ViewById(R.id.sdv_play_four)
    SimpleDraweeView playButtonFour;
    @ViewById(R.id.sdv_play_five)
    SimpleDraweeView playButtonFive;
    @ViewById(R.id.lineChart)
    LineChart mLineChart;
    /**
     * X-axis labels indexed by the integer x value; positions 0 and 6 are blank so the five points
     * plotted at x = 1..5 sit inside the axis.
     */
    private String[] ordinalLabels = {"", "第一次", "第二次", "第三次", "第四次", "第五次", ""};
    /**
     * Same layout as ordinalLabels: slots 0 and 6 stay zero, and slots 1..5 hold the five records'
     * scores, which are the only ones initData plots.
     */
    private int[] scores = new int[7];

    /**
     * Play buttons indexed by slot, so startPlayback can change the icon for index i.
     */
    private SimpleDraweeView[] playIcons;

    /**
     * One playable path per record in record order, so index i here matches records.get(i) and the
     * slot number; indexOfPath only searches it when it holds exactly five entries.
     */
    private ArrayList<String> audioPaths = new ArrayList<>();
    /**
     * Taken from the first record only and sent with submitAnswer.
     */
    private long spokenId;
    private OralEvaluatePresenter presenter;
    /**
     * The link passed to shareLink; null until onSubmitResult or an error with code 1 sets it.
     */
    private String shareInfo;
    ArrayList<AlmeVioPingCeJiLu> records;
    // 网络请求录音
    Call<ResponseBody> audioCall;
    // 播放资源
    MediaPlayer mediaPlayer;
    // 播放状态
    private boolean playing;
    // 正在播放的路径
    private String currentPath = "";

    /**
     * Per-slot timer state: durationTicks is audioSecond * 10 ticks of 100 ms, elapsedTicks counts
     * ticks handled, and remainingSeconds is the shown countdown. A 12 s recording gives 120
     * ticks.
     */
    private int durationTicks1 = 0;
    private int elapsedTicks1 = 0;
    private int remainingSeconds1 = 0;

    private int durationTicks2 = 0;
    private int elapsedTicks2 = 0;
    private int remainingSeconds2 = 0;

    private int durationTicks3 = 0;
    private int elapsedTicks3 = 0;
    private int remainingSeconds3 = 0;

    private int durationTicks4 = 0;
    private int elapsedTicks4 = 0;
    private int remainingSeconds4 = 0;

    private int durationTicks5 = 0;
    private int elapsedTicks5 = 0;
    private int remainingSeconds5 = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. A
     * message with what 0..4 advances that slot by one tick, and -1 resets the slot named by
     * currentPath.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    resetTimers();
                    break;
                case 0:
                    tickProgress(0);
                    break;
                case 1:
                    tickProgress(1);
                    break;
                case 2:
                    tickProgress(2);
                    break;
                case 3:
                    tickProgress(3);
                    break;
                case 4:
                    tickProgress(4);
                    break;
            }
        }
    };

    /**
     * Restores only the display of slot i: idle icon, no spin animation, bar set to durationTicks,
     * label set to remainingSeconds. It leaves the counters alone, and an index outside 0..4 does
     * nothing.
     */
    private void resetProgress(int i) {
        if (i == 0) {
            playButtonOne.setBackgroundResource(R.drawable.bofang);
            playButtonOne.clearAnimation();

            oralProgressOne.setProgress(durationTicks1);
            firstThirdText.setText(remainingSeconds1 + "s");

        } else if (1 == i) {
            playButtonTwo.setBackgroundResource(R.drawable.bofang);
            playButtonTwo.clearAnimation();

            oralProgressTwo.setProgress(durationTicks2);
            secondThirdText.setText(remainingSeconds2 + "s");

        } else if (2 == i) {
            playButtonThree.setBackgroundResource(R.drawable.bofang);
            playButtonThree.clearAnimation();

            oralProgressThree.setProgress(durationTicks3);
            thirdThirdText.setText(remainingSeconds3 + "s");

        } else if (3 == i) {
            playButtonFour.setBackgroundResource(R.drawable.bofang);
            playButtonFour.clearAnimation();

            oralProgressFour.setProgress(durationTicks4);
            forthThirdText.setText(remainingSeconds4 + "s");

        } else if (4 == i) {
            playButtonFive.setBackgroundResource(R.drawable.bofang);
            playButtonFive.clearAnimation();

            oralProgressFive.setProgress(durationTicks5);
            fifthThirdText.setText(remainingSeconds5 + "s");

        }
    }

    /**
     * Linear search that returns the first matching slot. It returns 0 both for slot 0 and for no
     * match, an empty path, or a list not of size five, so callers cannot tell these apart.
     */
    private int indexOfPath(String audioPath) {
        if (audioPaths != null && audioPaths.size() == 5) {
            for (int i = 0; i < audioPaths.size(); i++) {
                if (audioPath.equals(audioPaths.get(i))) {
                    return i;
                }
            }

        }
        return 0;
    }

    /**
     * Transient loss pauses this screen's network mediaPlayer. Permanent loss pauses the shared
     * VoicePlayer instance's player if it is playing, not mediaPlayer. Regaining focus resumes
     * nothing, so a paused clip stays paused.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // 暂时失去焦点时暂停网络音频
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // 重新获得焦点时不做处理
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                VoicePlayer.Companion companion = VoicePlayer.Companion;
                if (companion.getInstance().getMediaPlayer() != null && companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
            }
        }
    }

    /**
     * The same listener instance is passed to every focus request from this activity.
     */
    public AudioFocusListener audioFocusListener = new AudioFocusListener();

    // 获得播放资源的焦点 达到播放声音的前提
    public boolean requestAudioFocus3(Context mContext) {
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        int result = am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Handles a play-button click for slot i. While the local player is playing, a click on the
     * same slot does nothing and a click on another slot releases everything and starts the new
     * one; otherwise the slot is simply started. An empty path list only shows a toast.
     */
    private void togglePlay(final int i) {
        if (audioPaths != null && audioPaths.size() > 0) {

            if (SpeechUtils.player != null) {
                // 是否正在播放
                if (SpeechUtils.player.isPlaying()) {
                    // 如果点击其他答案的链接
                    if (i != indexOfPath(currentPath)) {
                        // 释放资源
                        releaseResources();
                        // releaseResources has already set currentPath to "", so indexOfPath
                        // yields 0 here and the display of slot 0 is refreshed.
                        resetProgress(indexOfPath(currentPath));
                        startPlayback(i);
                    }
                } else {
                    startPlayback(i);
                }
            } else {
                startPlayback(i);
            }
            // Recorded after startPlayback, which still reads the previous currentPath to find the
            // running slot. It is set even when startPlayback returned early on an empty path or
            // refused focus.
            currentPath = audioPaths.get(i);
        } else {
            showToast("语音文件为空");
        }
        // Attached on every click to whatever network player exists at that moment, which may
        // already be fetching. On completion it frees the player and clears playing, so the next
        // click takes the fresh-start branch.
        if (mediaPlayer != null) {
            // 监听 网络音频
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Works on the field rather than mp, so the field ends up null.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    playing = false;
                }
            });
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback(final int i) {
        // Chooses one of three routes from the path: empty shows a toast; a path that is not a
        // network URL goes to SpeechUtils.playLocal; a network URL is fetched into a new player
        // after audio focus is granted. When a network clip is marked playing and the same slot is
        // clicked, nothing happens.
        if (StringUtils2.isEmptyString(audioPaths.get(i))) {
            showToast("读取录音失败");
        } else if (!URLUtil.isNetworkUrl(audioPaths.get(i))) {// 播放本地音频
            // The handler and slot index go to playLocal; this branch schedules no tick itself and
            // does not set playing.
            SpeechUtils.playLocal(this, audioPaths.get(i), handler, i);
            playIcons[i].setBackgroundResource(R.drawable.bofanging);
            AnimationHelper.playLinearAnimation(playIcons[i], this, R.anim.xuanzhuan);
        } else if (playing) {
            if (i != indexOfPath(currentPath)) {
                // 释放资源
                releaseResources();
                resetProgress(indexOfPath(currentPath));
                // When focus is refused, nothing is fetched: no player would take the audio.
                if (!this.requestAudioFocus3(this)) {
                    playing = false;
                    return;
                }
                mediaPlayer = MediaPlayerFactory.createPlayer();
                // The request uses the record id and URL of slot i; the call is kept in audioCall
                // and passed to addCall.
                addCall(audioCall = SpeechUtils.fetchSpeech(appContext, mediaPlayer, records.get(i).getId(), audioPaths.get(i), new CompletableListener<String>() {
                    @Override
                    public void onStart() {
                        // The first tick is posted 100 ms after the fetch starts, with what = i,
                        // so the handler routes it to tickProgress(i).
                        handler.sendEmptyMessageDelayed(i, 100L);
                    }

                    @Override
                    public void onComplete() {
                        // The progress dialog opened here is closed by onError or onSuccsess.
                        showProgressDialog();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissProgressDialog();
                        playing = false;
                        // currentPath is pointed at this slot first so resetTimers resolves and
                        // resets slot i, then resetTimers clears it to "".
                        currentPath = audioPaths.get(i);
                        resetTimers();
                    }

                    @Override
                    public void onSuccsess(String path) {
                        dismissProgressDialog();
                    }
                }));
                // Marked playing as soon as the request is issued, before any result arrives.
                playing = true;
                playIcons[i].setBackgroundResource(R.drawable.bofanging);
                AnimationHelper.playLinearAnimation(playIcons[i], this, R.anim.xuanzhuan);
            }
        } else {
            // No network clip is marked playing here, so there is nothing to release before
            // starting.
            if (!this.requestAudioFocus3(this)) {
                return;
            }
            mediaPlayer = MediaPlayerFactory.createPlayer();
            addCall(audioCall = SpeechUtils.fetchSpeech(appContext, mediaPlayer, records.get(i).getId(), audioPaths.get(i), new CompletableListener<String>() {
                @Override
                public void onStart() {
                    handler.sendEmptyMessageDelayed(i, 100L);
                }

                @Override
                public void onComplete() {
                    showProgressDialog();
                }

                @Override
                public void onError(String msg) {
                    dismissProgressDialog();
                    playing = false;
                    currentPath = audioPaths.get(i);
                    resetTimers();
                }

                @Override
                public void onSuccsess(String path) {
                    dismissProgressDialog();
                }
            }));
            playing = true;
            playIcons[i].setBackgroundResource(R.drawable.bofanging);
            AnimationHelper.playLinearAnimation(playIcons[i], this, R.anim.xuanzhuan);
        }
    }

    /**
     * 重置定时器
     */
    private void resetTimers() {
        if (indexOfPath(currentPath) == 0) {
            elapsedTicks1 = 0;
            durationTicks1 = records.get(0).getAudioSecond() * 10;
            remainingSeconds1 = records.get(0).getAudioSecond();
            playButtonOne.clearAnimation();
            playButtonOne.setBackgroundResource(R.drawable.bofang);
            oralProgressOne.setProgress(durationTicks1);
            firstThirdText.setText(remainingSeconds1 + "s");
            // Drops every pending message for every slot, not only this one, so no countdown keeps
            // running after a reset.
            handler.removeCallbacksAndMessages(null);

        } else if (1 == indexOfPath(currentPath)) {
            elapsedTicks2 = 0;
            durationTicks2 = records.get(1).getAudioSecond() * 10;
            remainingSeconds2 = records.get(1).getAudioSecond();
            playButtonTwo.clearAnimation();
            playButtonTwo.setBackgroundResource(R.drawable.bofang);
            oralProgressTwo.setProgress(durationTicks2);
            secondThirdText.setText(remainingSeconds2 + "s");
            handler.removeCallbacksAndMessages(null);
        } else if (2 == indexOfPath(currentPath)) {
            elapsedTicks3 = 0;
            durationTicks3 = records.get(2).getAudioSecond() * 10;
            remainingSeconds3 = records.get(2).getAudioSecond();
            playButtonThree.clearAnimation();
            playButtonThree.setBackgroundResource(R.drawable.bofang);
            oralProgressThree.setProgress(durationTicks3);
            thirdThirdText.setText(remainingSeconds3 + "s");
            handler.removeCallbacksAndMessages(null);
        } else if (3 == indexOfPath(currentPath)) {
            elapsedTicks4 = 0;
            durationTicks4 = records.get(3).getAudioSecond() * 10;
            remainingSeconds4 = records.get(3).getAudioSecond();
            playButtonFour.clearAnimation();
            playButtonFour.setBackgroundResource(R.drawable.bofang);
            oralProgressFour.setProgress(durationTicks4);
            forthThirdText.setText(remainingSeconds4 + "s");
            handler.removeCallbacksAndMessages(null);
        } else if (4 == indexOfPath(currentPath)) {
            elapsedTicks5 = 0;
            durationTicks5 = records.get(4).getAudioSecond() * 10;
            remainingSeconds5 = records.get(4).getAudioSecond();
            playButtonFive.clearAnimation();
            playButtonFive.setBackgroundResource(R.drawable.bofang);
            oralProgressFive.setProgress(durationTicks5);
            fifthThirdText.setText(remainingSeconds5 + "s");
            handler.removeCallbacksAndMessages(null);
        }
        // After this, indexOfPath(currentPath) returns 0 until a click sets a path again.
        currentPath = "";
    }

    /**
     * 每 100ms 推进一次录音的倒计时和进度条，播放完发送 -1 重置
     *
     * @param playIndex 录音序号
     */
    private void tickProgress(final int playIndex) {
        if (playIndex == 0) {
            if (elapsedTicks1 % 10 == 0) {
                remainingSeconds1--;
                firstThirdText.setText(remainingSeconds1 + "s");
            }
            oralProgressOne.setProgress(durationTicks1 - elapsedTicks1);
            if (++elapsedTicks1 < durationTicks1) {
                handler.sendEmptyMessageDelayed(0, 100L);
            } else {
                // The -1 resets the slot that currentPath resolves to, which is this slot only
                // while currentPath holds its path.
                handler.sendEmptyMessage(-1);
            }

        } else if (playIndex == 1) {
            if (elapsedTicks2 % 10 == 0) {
                remainingSeconds2--;
                secondThirdText.setText(remainingSeconds2 + "s");

            }
            oralProgressTwo.setProgress(durationTicks2 - elapsedTicks2);
            if (++elapsedTicks2 < durationTicks2) {
                handler.sendEmptyMessageDelayed(1, 100L);
            } else {
                handler.sendEmptyMessage(-1);
            }

        } else if (playIndex == 2) {
            if (elapsedTicks3 % 10 == 0) {
                remainingSeconds3--;
                thirdThirdText.setText(remainingSeconds3 + "s");
            }
            oralProgressThree.setProgress(durationTicks3 - elapsedTicks3);
            if (++elapsedTicks3 < durationTicks3) {
                handler.sendEmptyMessageDelayed(2, 100L);
            } else {
                handler.sendEmptyMessage(-1);
            }

        } else if (playIndex == 3) {
            if (elapsedTicks4 % 10 == 0) {
                remainingSeconds4--;
                forthThirdText.setText(remainingSeconds4 + "s");
            }
            oralProgressFour.setProgress(durationTicks4 - elapsedTicks4);
            if (++elapsedTicks4 < durationTicks4) {
                handler.sendEmptyMessageDelayed(3, 100L);
            } else {
                handler.sendEmptyMessage(-1);
            }

        } else if (playIndex == 4) {
            if (elapsedTicks5 % 10 == 0) {
                remainingSeconds5--;
                fifthThirdText.setText(remainingSeconds5 + "s");
            }
            oralProgressFive.setProgress(durationTicks5 - elapsedTicks5);
            if (++elapsedTicks5 < durationTicks5) {
                handler.sendEmptyMessageDelayed(4, 100L);
            } else {
                handler.sendEmptyMessage(-1);
            }

        }
    }

    /**
     * Codes 0, 3 and 2 show the error layout with a general, no-network or no-resource message.
     * For code 1 the message is split on "///": the part before it is toasted and the part after
     * it becomes shareInfo. Any other code only closes the dialog.
     */
    @Override
    public void onLoadError(Throwable throwable, int errorCode) {
        dismissCommonDialog();

        if (0 == errorCode) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        } else if (3 == errorCode) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_nonet));
        } else if (2 == errorCode) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_noresinof));
        } else if (1 == errorCode) {
            if (throwable != null && !StringUtils2.isEmptyString(throwable.getMessage())) {
                String[] strs = throwable.getMessage().split("///");
                showToast(strs[0]);
                shareInfo = strs[1];
            }
        }

    }

    /**
     * On a successful submit the error layout is hidden, a toast confirms the forum share, and the
     * result's resInfo is stored in shareInfo through the assignment inside the isEmptyString
     * call.
     */
    @Override
    public void onSubmitResult(BaseModle<String> result) {
        errorLayout.setVisibility(View.GONE);
        showToast(getString(R.string.cet_aleady_share_to_luntan));
        if (result != null) {
            StringUtils2.isEmptyString(shareInfo = result.getResInfo());
        }
    }

    /**
     * Both loading hooks map onto the common dialog from BaseActivity.
     */
    @Override
    public void hideLoading() {
        dismissCommonDialog();
    }

    @Override
    public void showLoading() {
        showCommonDialog();
    }

    /**
     * Setup for this screen happens in configImmersionBar instead.
     */
    @Override
    public void initContent() {
    }

    @Override
    public void initData2(Bundle bundle) {

    }

    /**
     * Cancels pending ticks before freeing players and resetting the current slot. Unlike
     * onPauseExtra it keeps playing unchanged, which startPlayback relies on when switching slots.
     */
    @Override
    public void releaseResources() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        releasePlayers();
        resetTimers();
    }

    /**
     * Also clears playing, so after the screen returns the next click starts playback fresh
     * instead of treating an old network clip as running.
     */
    @Override
    public void onPauseExtra() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        releasePlayers();
        resetTimers();
        playing = false;
    }

    @Override
    public void onResumeExtra() {

    }

    /**
     * Gives the chart a static look: white grid, no scaling or touch, a 35-unit extra top offset
     * and no legend.
     */
    private void setupChart() {
        mLineChart.setGridBackgroundColor(Color.WHITE);
        mLineChart.setScaleEnabled(false);
        mLineChart.setTouchEnabled(false);
        Legend l = mLineChart.getLegend();
        mLineChart.setExtraTopOffset(35f);
        l.setEnabled(false);
    }

    /**
     * The back button finishes the activity and the share button always calls shareResult. The
     * five play buttons are bound only when audioPaths has exactly five entries, because
     * togglePlay indexes slots 0..4; otherwise a "no recording" toast is shown.
     */
    private void bindClicks() {
        RxViewClicks.clicks(backButton).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onComplete() {

            }
        });
        if (audioPaths.size() == 5) {
            RxViewClicks.clicks(playButtonOne).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onClick() {
                    togglePlay(0);
                }

                @Override
                public void onComplete() {

                }
            });
            RxViewClicks.clicks(playButtonTwo).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onClick() {
                    togglePlay(1);
                }

                @Override
                public void onComplete() {

                }
            });
            RxViewClicks.clicks(playButtonThree).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onClick() {
                    togglePlay(2);
                }

                @Override
                public void onComplete() {

                }
            });
            RxViewClicks.clicks(playButtonFour).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onClick() {
                    togglePlay(3);
                }

                @Override
                public void onComplete() {

                }
            });
            RxViewClicks.clicks(playButtonFive).subscribe(new ClickObserver() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onClick() {
                    togglePlay(4);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            showToast("没有录音");
        }

        RxViewClicks.clicks(shareButton).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onClick() {
                shareResult();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the records and does all setup only when there are exactly five. initProgressAndPaths
     * must run before bindClicks because bindClicks checks audioPaths, and playIcons must exist
     * before any click reaches startPlayback.
     */
    @Override
    public void configImmersionBar() {
        records = (ArrayList<AlmeVioPingCeJiLu>) getIntent().getSerializableExtra("record");
        oralCurShareText.setVisibility(View.GONE);
        if (records != null && records.size() == 5) {
            // The blank edge slots 0 and 6 match the blank edge labels of ordinalLabels.
            scores[0] = 0;
            scores[1] = records.get(0).getScore();
            scores[2] = records.get(1).getScore();
            scores[3] = records.get(2).getScore();
            scores[4] = records.get(3).getScore();
            scores[5] = records.get(4).getScore();
            scores[6] = 0;
            spokenId = records.get(0).getSpokenId();

            titleText.setText(getString(R.string.kouyucur));


            // The score is shared as soon as the screen opens; onSubmitResult or onLoadError then sets
            // shareInfo for the share button.
            presenter = new OralEvaluatePresenter(this, false, this);
            // Submitted on every open of the screen with the current user id and exam type codes.
            presenter.submitAnswer(spokenId, LoginUserInfoHelper.getInstance().getUserId(),
                    1, ExamTypeHelper.getVersionCode(), ExamTypeHelper.getExamTypeCode(false), this);

            // Array order must match slot order, since startPlayback indexes it with the slot
            // number.
            playIcons = new SimpleDraweeView[]{playButtonOne, playButtonTwo, playButtonThree, playButtonFour, playButtonFive};

            setupChart();
            setupXAxis();
            initData();
            setupOrdinalLabels();
            initProgressAndPaths();
            bindClicks();
        }
    }

    /**
     * The x axis runs from 0 to 6 with six label intervals, so each integer position gets its
     * label. The y axis is fixed to 0..100 with six forced labels (0, 20, 40, 60, 80, 100). The
     * right axis is turned off.
     */
    private void setupXAxis() {
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(Color.parseColor("#666666"));//字体颜色
        xAxis.setTextSize(10);//字体大小
        xAxis.setGridColor(Color.parseColor("#e2e2e2"));
        xAxis.setGridLineWidth(1);
        xAxis.setAxisLineColor(Color.parseColor("#666666"));
        xAxis.setAxisLineWidth(1);
        xAxis.setAvoidFirstLastClipping(true);
        // ordinalLabels.length - 1 is 6, one interval per integer step from 0 to 6.
        xAxis.setLabelCount(ordinalLabels.length - 1);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(ordinalLabels.length - 1);
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Truncates the axis position: 3.0 maps to "第三次", while 0 and 6 map to the blank
                // labels; anything at or beyond 7 is blank.
                int intValue = (int) value;
                if (intValue >= ordinalLabels.length) {
                    return "";
                }
                return ordinalLabels[intValue];
            }
        });
        mLineChart.setDescription(null);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMaxValue(100f);  //y轴最大
        leftAxis.setAxisMinValue(0f);  //y轴最小
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(Color.parseColor("#666666"));
        leftAxis.setAxisLineWidth(1);
        leftAxis.setGridLineWidth(1);
        leftAxis.setGridColor(Color.parseColor("#e2e2e2"));
        leftAxis.setSpaceTop(50f);
        leftAxis.setDrawTopYLabelEntry(true);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * Each label is a digit plus suffix, and the span covering index 0..1 enlarges only the digit
     * to 25 dip.
     */
    private void setupOrdinalLabels() {
        SpannableString span1;

        span1 = new SpannableString("1" + " st");
        span1.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        firstOneText.setText(span1);

        span1 = new SpannableString("2" + " nd");
        span1.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        secondOneText.setText(span1);

        span1 = new SpannableString("3" + " rd");
        span1.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        thirdOneText.setText(span1);

        span1 = new SpannableString("4" + " th");
        span1.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        forthOneText.setText(span1);

        span1 = new SpannableString("5" + " th");
        span1.setSpan(new AbsoluteSizeSpan(25, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fifthOneText.setText(span1);
    }

    /**
     * Each bar's max and progress are both set to its full tick count, so it starts full; a 5 s
     * recording gives max 50 and the label "5s". Paths are then appended in record order,
     * preferring a non-empty savePath over getAudio. startPlayback later picks local or network
     * playback depending on whether the path is a network URL.
     */
    private void initProgressAndPaths() {
        durationTicks1 = records.get(0).getAudioSecond() * 10;
        elapsedTicks1 = 0;
        remainingSeconds1 = records.get(0).getAudioSecond();
        firstThirdText.setText(remainingSeconds1 + "s");
        oralProgressOne.setMax(durationTicks1);
        oralProgressOne.setProgress(durationTicks1);

        durationTicks2 = records.get(1).getAudioSecond() * 10;
        elapsedTicks2 = 0;
        remainingSeconds2 = records.get(1).getAudioSecond();
        secondThirdText.setText(remainingSeconds2 + "s");
        oralProgressTwo.setMax(durationTicks2);
        oralProgressTwo.setProgress(durationTicks2);
        durationTicks3 = records.get(2).getAudioSecond() * 10;
        elapsedTicks3 = 0;
        remainingSeconds3 = records.get(2).getAudioSecond();
        thirdThirdText.setText(remainingSeconds3 + "s");
        oralProgressThree.setMax(durationTicks3);
        oralProgressThree.setProgress(durationTicks3);
        durationTicks4 = records.get(3).getAudioSecond() * 10;
        elapsedTicks4 = 0;
        remainingSeconds4 = records.get(3).getAudioSecond();
        forthThirdText.setText(remainingSeconds4 + "s");
        oralProgressFour.setMax(durationTicks4);
        oralProgressFour.setProgress(durationTicks4);
        durationTicks5 = records.get(4).getAudioSecond() * 10;
        elapsedTicks5 = 0;
        remainingSeconds5 = records.get(4).getAudioSecond();
        fifthThirdText.setText(remainingSeconds5 + "s");
        oralProgressFive.setMax(durationTicks5);
        oralProgressFive.setProgress(durationTicks5);
        for (int i = 0; i < records.size(); i++) {
            String savePath = records.get(i).getSavePath();
            if (!TextUtils.isEmpty(savePath)) {
                audioPaths.add(savePath);
            } else {
                audioPaths.add(records.get(i).getAudio());
            }
        }
    }


    /**
     * Title and description come from online config, but if either is empty both fall back to
     * string resources, so a remote pair is only used whole. The link is shareInfo, which may
     * still be null if no submit callback has arrived.
     */
    private void shareResult() {
        String title = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_oral_cur_share_title");
        String des = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_oral_cur_share_des");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des)) {
            title = getString(R.string.cet_oral_cur_share_title);
            des = getString(R.string.cet_oral_cur_share_des);
        }
        ShareHelper2.shareLink(appContext, title, des, "", shareInfo);
    }

    /**
     * Plots scores[1..5] at x = 1..5 as one yellow line with circle markers, under the fixed
     * 0..100 y axis set by setupXAxis.
     */
    private void initData() {

        ArrayList<Entry> values = new ArrayList<>();
        values.add(new Entry(1, scores[1]));
        values.add(new Entry(2, scores[2]));
        values.add(new Entry(3, scores[3]));
        values.add(new Entry(4, scores[4]));
        values.add(new Entry(5, scores[5]));

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setColor(Color.parseColor("#f2cc0d"));
        set1.setValueTextColor(Color.parseColor("#f2cc0d"));
        set1.setValueTextSize(15f);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels show whole numbers: 87.0 becomes "87.0", parses back to 87.0 and
                // truncates to "87".
                String valueString = value + "";
                int i = (int) Float.parseFloat(valueString);

                return String.valueOf(i);
            }
        });
        set1.setCircleColor(Color.parseColor("#f2cc0d"));
        set1.setLineWidth(2f);
        set1.setCircleRadius(6f);
        set1.setCircleHoleColor(Color.parseColor("#f2cc0d"));
        set1.setHighLightColor(Color.parseColor("#e2e2e2"));
        LineData data = new LineData(set1);
        mLineChart.setData(data);
    }

    /**
     * 释放播放资源
     */
    private void releasePlayers() {
        // 如果本地语音正在播放 ，释放
        if (SpeechUtils.player != null) {
            try {
                if (SpeechUtils.player.isPlaying()) {
                    SpeechUtils.player.stop();
                    SpeechUtils.player.release();
                    SpeechUtils.player = null;
                }

            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            }
        }
        // 如果网络语音正在播放 ，释放
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            }
        }
    }
}
