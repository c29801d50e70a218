/*
 * Shows one spoken-English recording for sharing. configImmersionBar sizes the image, reads the
 * share link, duration, text, image URL, recording path and oral id from the intent, fills the
 * views and then calls bindClicks. A click on the record area toggles playback in one of two ways:
 * a local path uses the static SpeechUtils.player, and a network URL uses this activity's own
 * mediaPlayer, which fetchSpeech loads once audio focus is granted. The playing flag and the play
 * icon are kept in step by the click handler, the completion listener, the fetch callbacks and
 * playHandler.
 */
package com.evdanix.cet.activity.speak;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import app.util.DensityUtils;
import app.helper.ImageLoadHelper;
import app.helper.ShareHelper2;
import app.helper.SpeechUtils;
import app.helper.MediaPlayerFactory;
import app.helper.StringUtils2;

import app.config.OnlineConfigManager;

import app.http.CompletableListener;

import app.rx.ClickObserver;

import app.timer.VoicePlayer;

import clicks.RxViewClicks;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_onerecordshare)
public class OneRecordShareActivity extends BaseActivity {

    @ViewById(R.id.img_action_back)
    RelativeLayout actionBackLayout;
    @ViewById(R.id.textview_action_title)
    TextView titleView;
    @ViewById(R.id.tv_onerecortime)
    TextView recordTimeView;
    @ViewById(R.id.sdv_onerecord)
    SimpleDraweeView recordImageView;

    @ViewById(R.id.tv_onerecord)
    TextView recordTextView;
    @ViewById(R.id.rl_onerecord)
    RelativeLayout recordLayout;
    @ViewById(R.id.tv_onrecordsharebuttom)
    TextView shareButton;
    @ViewById(R.id.iv_zanting)
    ImageView playIcon;

    private String recordTime;
    /**
     * Whole seconds from the "recordseconds" extra; 0 when the extra is missing.
     */
    private int recordSeconds;
    private String englishText;
    private String shareImageUrl;
    /**
     * Either a local file path or a network URL, and URLUtil.isNetworkUrl picks the player. An
     * empty value makes a click show a failure toast instead.
     */
    private String recordPath;
    private String shareUrl;
    /**
     * One toggle shared by both playback paths: true means the icon shows the pause image and the
     * next click pauses; false means the next click starts or resumes.
     */
    private boolean playing;

    /**
     * Used for the network path only. It is created on the first play and reused by start() after
     * a pause. On completion it is released and set to null, so the following click fetches again.
     */
    MediaPlayer mediaPlayer;

    private int oralId;

    Call<ResponseBody> requestCall;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it runs
     * on the main thread and may touch playIcon. It acts only on what == -1, which resets the icon
     * and clears playing.
     */
    private Handler playHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    playIcon.setBackgroundResource(R.drawable.bofang_huise);
                    playing = false;
                    break;
                default:
                    break;
            }
        }

    };

    public AudioFocusListener focusListener = new AudioFocusListener();


    /**
     * Splits seconds into minutes and remainder. For example, 125 gives 125 / 60 = 2 and 125 % 60
     * = 5, returned as "2' 5". Seconds are not zero-padded, so 65 gives "1' 5".
     */
    private String formatDuration(int recordSeconds) {
        int theRecordMinutes = recordSeconds / 60;
        int theRecordseconds = recordSeconds % 60;
        return theRecordMinutes + "\' " + theRecordseconds;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void initContent() {

    }


    /**
     * Subscribes three click streams: back finishes the activity, the record area toggles
     * playback, and the share button calls share().
     */
    private void bindClicks() {

        RxViewClicks.clicks(actionBackLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });

        RxViewClicks.clicks(recordLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (!StringUtils2.isEmptyString(recordPath)) {

                    // a local recording plays through the shared player, a remote one is fetched first
                    if (!URLUtil.isNetworkUrl(recordPath)) {

                        // Local path: the first play has no SpeechUtils.player yet, so playRecord
                        // is called with playHandler and -2. After a pause, the existing player is
                        // resumed with start().
                        if (!playing) {
                            if (null != SpeechUtils.player) {
                                SpeechUtils.player.start();
                            } else {
                                SpeechUtils.playRecord(OneRecordShareActivity.this, recordPath, playHandler, -2);
                            }

                            playIcon.setBackgroundResource(R.drawable.zantinggray);
                            playing = true;
                        } else {
                            // Pausing keeps SpeechUtils.player, so the next click takes the
                            // start() branch and resumes where it stopped.
                            SpeechUtils.player.pause();
                            playIcon.setBackgroundResource(R.drawable.bofang_huise);
                            playing = false;
                        }

                    } else {

                        if (!playing) {
                            if (null != mediaPlayer) {
                                mediaPlayer.start();
                                playIcon.setBackgroundResource(R.drawable.zantinggray);
                                playing = true;
                            } else {
                                // If focus is refused the click does nothing: no player is created
                                // and playing stays false.
                                boolean requestSucc = requestAudioFocus2(OneRecordShareActivity.this);
                                if (!requestSucc) {
                                    return;
                                }
                                // The player gets its completion listener before fetchSpeech is
                                // handed it, so the listener is already in place.
                                mediaPlayer = MediaPlayerFactory.createPlayer();
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer player) {
                                        // Completion stops, releases and clears mediaPlayer, then
                                        // resets playing and the icon, so the next click goes
                                        // through focus and fetch again.
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                        playing = false;
                                        playIcon.setBackgroundResource(R.drawable.bofang_huise);
                                    }
                                });
                                // The returned call is kept and passed to addCall. onStart
                                // switches the icon to pause, onComplete shows the progress
                                // dialog, and onError and onSuccsess dismiss it.
                                requestCall = SpeechUtils.fetchSpeech(appContext, mediaPlayer, oralId, recordPath, new CompletableListener<String>() {
                                    @Override
                                    public void onStart() {
                                        playIcon.setBackgroundResource(R.drawable.zantinggray);
                                        playing = true;
                                    }

                                    @Override
                                    public void onComplete() {
                                        showProgressDialog();
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onSuccsess(String data) {
                                        dismissProgressDialog();
                                    }

                                });
                                addCall(requestCall);
                                // playing is set before any callback reports, so a second click
                                // while the fetch is pending takes the pause branch on the new
                                // mediaPlayer.
                                playing = true;
                            }

                        } else {
                            mediaPlayer.pause();
                            playIcon.setBackgroundResource(R.drawable.bofang_huise);
                            playing = false;
                        }

                    }

                } else {
                    showToast("读取录音失败");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });

        RxViewClicks.clicks(shareButton).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                share();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }


    /**
     * Reads the title and description from OnlineConfigManager. If either is empty, both fall back
     * to string resources, so a remote title is never paired with a local description or the
     * reverse.
     */
    private void share() {

        String title = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_one_oral_share_title");
        String des = OnlineConfigManager.getInstance().getConfigValue(appContext, "cet_one_oarl_share_des");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(des)) {
            title = getString(R.string.cet_one_oral_share_title);
            des = getString(R.string.cet_one_oral_share_des);
        }

        ShareHelper2.shareLink(appContext, title, des, "", shareUrl);
    }


    @Override
    public void onPauseExtra() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void releaseResources() {
        releasePlayers();
    }

    @Override
    public void configImmersionBar() {

        // The image takes the full screen width, and its height is width * 49 / 62 in integer
        // arithmetic. For example, 1080 * 49 = 52920, and 52920 / 62 = 853.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordImageView.getLayoutParams();
        params.width = DensityUtils.getScreenWidth(this);
        params.height = DensityUtils.getScreenWidth(this) * 49 / 62;

        titleView.setText(getString(R.string.kouyuonerecord));
        // 各种获取数据
        shareUrl = getIntent().getStringExtra("shareUrl");
        // Missing int extras default to 0 seconds and oralId -1; missing string extras come back
        // null.
        recordSeconds = getIntent().getIntExtra("recordseconds", 0);
        englishText = getIntent().getStringExtra("english");
        shareImageUrl = getIntent().getStringExtra("shareimg");
        recordPath = getIntent().getStringExtra("recordpath");
        oralId = getIntent().getIntExtra("oralId", -1);

        recordTime = formatDuration(recordSeconds);

        if (!StringUtils2.isEmptyString(recordTime)) {
            recordTimeView.setText(recordTime);
        }

        if (!StringUtils2.isEmptyString(shareImageUrl)) {
            ImageLoadHelper.setImageOrResource(recordImageView, ImageLoadHelper.toUri(shareImageUrl), R.drawable.kouyulibiao_zhanwei);
        }

        if (!StringUtils2.isEmptyString(englishText)) {
            recordTextView.setText(englishText);
        }

        // Clicks are bound only after the fields are filled, so every handler sees the intent
        // values.
        bindClicks();
    }


    /**
     * Each player is stopped, released and cleared only when isPlaying() is true.
     * IllegalArgumentException and IllegalStateException are caught, so the second player is still
     * handled if the first throws.
     */
    private void releasePlayers() {
        if (null != SpeechUtils.player) {
            try {
                if (SpeechUtils.player.isPlaying()) {
                    SpeechUtils.player.stop();
                    SpeechUtils.player.release();
                    // SpeechUtils.player is a static field, so clearing it makes the next local
                    // play go through playRecord again.
                    SpeechUtils.player = null;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            }
        }
        if (null != mediaPlayer) {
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

    /**
     * Requests AUDIOFOCUS_GAIN on the music stream and returns true only when the answer is
     * AUDIOFOCUS_REQUEST_GRANTED.
     */
    public boolean requestAudioFocus2(Context context) {
        AudioManager mAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ret = mAudio.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return true;
        return false;
    }


    /**
     * A permanent loss pauses the VoicePlayer singleton's player if it is playing, and a transient
     * loss pauses this activity's mediaPlayer. Gain and duck change nothing, and the playing flag
     * and icon are not updated here.
     */
    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_GAIN:
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    VoicePlayer mp = VoicePlayer.Companion.getInstance();
                    if (mp.getMediaPlayer() != null && mp.getMediaPlayer().isPlaying()) {
                        mp.getMediaPlayer().pause();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mediaPlayer != null) mediaPlayer.pause();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }

    }


}
