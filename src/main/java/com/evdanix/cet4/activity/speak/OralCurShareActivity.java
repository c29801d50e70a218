/*
 * Shows the five scores of one spoken-test session as a line chart, lets the user replay each of
 * the five recordings, and shares the session result once a share address is known. initData reads
 * the record list from the launching intent and, only when it holds exactly five entries, fills
 * the chart, sets up per-row countdowns, binds clicks and starts the presenter's share request.
 * Local recordings play through AudioPlayer.playLocal with this activity's handler, whose message
 * codes drive each row's 100 ms countdown; network recordings play through AudioPlayer.playOnline
 * into a fresh MediaPlayer. currentPath ties the active row to its path, and the stop callbacks
 * and the handler's end message all call resetPlayback, which restores that row and clears
 * currentPath. resInfo, set by either the success or the error callback, gates the share button.
 */
package com.evdanix.cet4.activity.speak;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.speak.presenter.OralScorePresenter;
import com.evdanix.cet4.activity.speak.view.OralShareView;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet4.util.AnimUtils;
import com.evdanix.cet4.util.AudioPlayer;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.PlayerFactory;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.RoundCornerProgressBar;
import com.evdanix.github.mikephil.charting.charts.LineChart;
import com.evdanix.github.mikephil.charting.components.XAxis;
import com.evdanix.github.mikephil.charting.components.YAxis;
import com.evdanix.github.mikephil.charting.data.Entry;
import com.evdanix.github.mikephil.charting.data.LineData;
import com.evdanix.github.mikephil.charting.data.LineDataSet;
import com.evdanix.onlineconfig.core.OnlineConfig;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * 口语当次播报页面
 */
@EActivity(R.layout.activity_oralcurshare)
public class OralCurShareActivity extends BaseActivity implements OralShareView {
    @ViewById(R.id.lineChart)
    LineChart lineChart;
    /**
     * Pending request for an online recording, returned by AudioPlayer.playOnline; playAudio
     * cancels it when the user switches to another row while a load is still in flight.
     */
    Call<ResponseBody> shareCall;
    /**
     * Player for network recordings, created fresh in playAudio for each online play; it is
     * separate from the static AudioPlayer.player, and playAt and stopMediaPlayers check both.
     */
    MediaPlayer mediaPlayer;
    /**
     * 口语评测ID
     */
    private long spokenId;

    /**
     * 口语分享返回网址
     */
    private String resInfo;

    /**
     * 口语分享接口
     */
    private OralScorePresenter presenter;

    /**
     * 口语评测记录
     */
    ArrayList<AlmeVioPingCeJiLu> records;

    /**
     * 当次口语分享
     */
    @ViewById(R.id.tv_oralcurshare)
    TextView curShareText;

    /**
     * 口语分享按钮
     */
    @ViewById(R.id.tv_sharebuttom)
    TextView shareButton;

    /**
     * 返回按钮
     */
    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    /**
     * 标题
     */
    @ViewById(R.id.textview_action_title)
    TextView titleText;

    /**
     * 第一次
     */
    @ViewById(R.id.first_one)
    TextView firstOneText;

    /**
     * 第二次
     */
    @ViewById(R.id.second_one)
    TextView secondOneText;

    /**
     * 第三次
     */
    @ViewById(R.id.third_one)
    TextView thirdOneText;

    /**
     * 第四次
     */
    @ViewById(R.id.forth_one)
    TextView forthOneText;

    /**
     * 第五次
     */
    @ViewById(R.id.fifth_one)
    TextView fifthOneText;

    /**
     * 第一次录音剩余秒数
     */
    @ViewById(R.id.first_third)
    TextView firstThirdText;

    /**
     * 第二次录音剩余秒数
     */
    @ViewById(R.id.second_third)
    TextView secondThirdText;

    /**
     * 第三次录音剩余秒数
     */
    @ViewById(R.id.third_third)
    TextView thirdThirdText;

    /**
     * 第四次录音剩余秒数
     */
    @ViewById(R.id.forth_third)
    TextView forthThirdText;

    /**
     * 第五次录音剩余秒数
     */
    @ViewById(R.id.fifth_third)
    TextView fifthThirdText;

    /**
     * 刻度轴显示文字
     */
    private String[] ordinalLabels = new String[]{"", "第一次", "第二次", "第三次", "第四次", "第五次", ""};

    /**
     * 刻度轴显示数值
     */
    private int[] scores = new int[7];

    /**
     * 存储语音文件路径
     */
    private ArrayList<String> savePaths = new ArrayList<>();

    /**
     * 请求错误
     */
    @ViewById(R.id.rl_erro_conn)
    RelativeLayout errorLayout;

    /**
     * 请求错误文字
     */
    @ViewById(R.id.tv_error)
    TextView errorText;

    /**
     * 当前已经播放过得路径
     */
    private String currentPath = "";

    @ViewById(R.id.sdv_play)
    SimpleDraweeView playView;

    @ViewById(R.id.sdv_play_two)
    SimpleDraweeView playViewTwo;

    @ViewById(R.id.sdv_play_three)
    SimpleDraweeView playViewThree;

    @ViewById(R.id.sdv_play_four)
    SimpleDraweeView playViewFour;

    @ViewById(R.id.sdv_play_five)
    SimpleDraweeView playViewFive;

    /**
     * Play icons in record order, so playViews[i] belongs to records.get(i) and savePaths.get(i);
     * built in initData before any click can reach playAudio.
     */
    private SimpleDraweeView[] playViews;

    @ViewById(R.id.pb_time_oral)
    RoundCornerProgressBar progressBarOne;

    @ViewById(R.id.pb_time_oral_two)
    RoundCornerProgressBar progressBarTwo;

    @ViewById(R.id.pb_time_oral_three)
    RoundCornerProgressBar progressBarThree;

    @ViewById(R.id.pb_time_oral_four)
    RoundCornerProgressBar progressBarFour;

    @ViewById(R.id.pb_time_oral_five)
    RoundCornerProgressBar progressBarFive;

    /**
     * Countdown state per row: maxTime is the clip length in 100 ms ticks, progress counts ticks
     * already shown, and seconds is the number in the row's label. Example: a 3 s clip gives
     * maxTime 30 and seconds 3.
     */
    private int maxTimeOne = 0;
    private int progressOne = 0;
    private int secondsOne = 0;
    private int maxTimeTwo = 0;
    private int progressTwo = 0;
    private int secondsTwo = 0;
    private int maxTimeThree = 0;
    private int progressThree = 0;
    private int secondsThree = 0;
    private int maxTimeFour = 0;
    private int progressFour = 0;
    private int secondsFour = 0;
    private int maxTimeFive = 0;
    private int progressFive = 0;
    private int secondsFive = 0;

    /**
     * True from the start of an online load until its onPrepared or onError callback; while set,
     * playAudio ignores taps on the loading row and restarts only for a different row.
     */
    boolean loading;

    @Override
    public void onRestore(Bundle savedInstanceState) {

    }

    /**
     * 每100毫秒刷新一次对应录音的播放进度
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 0 to 4 match the row indices that playAudio hands to AudioPlayer.playLocal
            // together with this handler; each case reschedules itself every 100 ms until its
            // row's tick count is reached, and -1 ends playback.
            switch (msg.what) {
                case 0:
                    // Runs on ticks 0, 10, 20 and so on, so the label drops once per second and
                    // already on the first tick: a 3 s clip shows 2s at 0 ms, 1s at 1000 ms and 0s
                    // at 2000 ms.
                    if (progressOne % 10 == 0) {

                        secondsOne -= 1;

                        firstThirdText.setText(secondsOne + "s");
                    }
                    // The bar counts down from maxTime; with maxTime 30 it shows 30 on the first
                    // tick and 1 on the last, before the -1 message refills it.
                    progressBarOne.setProgress(maxTimeOne - progressOne);
                    progressOne++;

                    // Self-rescheduling keeps one pending tick for the row; only
                    // removeCallbacksAndMessages elsewhere breaks the chain early.
                    if (progressOne < maxTimeOne) {
                        handler.sendEmptyMessageDelayed(0, 100);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                    break;
                case 1:
                    if (progressTwo % 10 == 0) {

                        secondsTwo -= 1;

                        secondThirdText.setText(secondsTwo + "s");
                    }
                    progressBarTwo.setProgress(maxTimeTwo - progressTwo);
                    progressTwo++;

                    if (progressTwo < maxTimeTwo) {
                        handler.sendEmptyMessageDelayed(1, 100);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                    break;
                case 2:
                    if (progressThree % 10 == 0) {

                        secondsThree -= 1;

                        thirdThirdText.setText(secondsThree + "s");
                    }
                    progressBarThree.setProgress(maxTimeThree - progressThree);
                    progressThree++;

                    if (progressThree < maxTimeThree) {
                        handler.sendEmptyMessageDelayed(2, 100);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                    break;
                case 3:
                    if (progressFour % 10 == 0) {

                        secondsFour -= 1;

                        forthThirdText.setText(secondsFour + "s");
                    }
                    progressBarFour.setProgress(maxTimeFour - progressFour);
                    progressFour++;

                    if (progressFour < maxTimeFour) {
                        handler.sendEmptyMessageDelayed(3, 100);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                    break;
                case 4:
                    if (progressFive % 10 == 0) {

                        secondsFive -= 1;

                        fifthThirdText.setText(secondsFive + "s");
                    }
                    progressBarFive.setProgress(maxTimeFive - progressFive);
                    progressFive++;

                    if (progressFive < maxTimeFive) {
                        handler.sendEmptyMessageDelayed(4, 100);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                    break;
                case -1:
                    // resetPlayback picks the row from currentPath, so it must run while
                    // currentPath still names the finished clip; it clears currentPath afterwards.
                    resetPlayback();
                    stopMediaPlayers();
                    // Drops any tick still queued so no row keeps counting after the reset.
                    handler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };


    @Override
    public void initData() {
        // 获取原始数据
        records = (ArrayList<AlmeVioPingCeJiLu>) this.getIntent().getSerializableExtra("record");

        curShareText.setVisibility(View.GONE);

        // Anything but exactly five records skips all setup below, leaving the chart empty and no
        // click bound, the back button included.
        if (records != null && records.size() == 5) {

// 处理初始数值（第一个和最后一个为空白填充）
            scores[0] = 0;
            // Slots 1 to 5 hold the five scores in record order; slots 0 and 6 line up with the
            // blank first and last entries of ordinalLabels.
            scores[1] = records.get(0).getScore();
            scores[2] = records.get(1).getScore();
            scores[3] = records.get(2).getScore();
            scores[4] = records.get(3).getScore();
            scores[5] = records.get(4).getScore();
            scores[6] = 0;

            // The first record's spokenId stands for the whole session in the share request.
            spokenId = records.get(0).getSpokenId();

            titleText.setText(getString(R.string.kouyucur));

            presenter = new OralScorePresenter(this, false, this);
            // The share address arrives later through onShareSuccess or onRequestError, both of
            // which may set resInfo; until then the share button only shows a wait message.
            presenter.requestShare(spokenId, UserManager.getInstance().getUserId(true), 1, DeviceUtils.getAppType(), DeviceUtils.getSku(), this);

            // Must be built before bindClicks, since the play handlers lead into playAudio, which
            // indexes playViews.
            playViews = new SimpleDraweeView[]{playView, playViewTwo, playViewThree, playViewFour, playViewFive};

            setupChartStyle();
            setupAxes();
            setupChartData();
            setOrdinalTexts();

            // setProgressMaxes fills savePaths, and bindClicks binds the play icons only when it
            // then holds five paths, so this order matters.
            setProgressMaxes();
            bindClicks();
        }
    }

    /**
     * 设置刻度最大值
     */
    private void setProgressMaxes() {
        // Ten ticks per second of audio, matching the 100 ms delay in handler; a 12 s clip gives a
        // bar maximum of 120.
        maxTimeOne = records.get(0).getAudioSecond() * 10;
        progressOne = 0;
        secondsOne = records.get(0).getAudioSecond();

        firstThirdText.setText(secondsOne + "s");
        progressBarOne.setMax(maxTimeOne);
        // Each bar starts full and empties as the clip plays.
        progressBarOne.setProgress(maxTimeOne);

        maxTimeTwo = records.get(1).getAudioSecond() * 10;
        progressTwo = 0;
        secondsTwo = records.get(1).getAudioSecond();

        secondThirdText.setText(secondsTwo + "s");
        progressBarTwo.setMax(maxTimeTwo);
        progressBarTwo.setProgress(maxTimeTwo);

        maxTimeThree = records.get(2).getAudioSecond() * 10;
        progressThree = 0;
        secondsThree = records.get(2).getAudioSecond();

        thirdThirdText.setText(secondsThree + "s");
        progressBarThree.setMax(maxTimeThree);
        progressBarThree.setProgress(maxTimeThree);

        maxTimeFour = records.get(3).getAudioSecond() * 10;
        progressFour = 0;
        secondsFour = records.get(3).getAudioSecond();

        forthThirdText.setText(secondsFour + "s");
        progressBarFour.setMax(maxTimeFour);
        progressBarFour.setProgress(maxTimeFour);

        maxTimeFive = records.get(4).getAudioSecond() * 10;
        progressFive = 0;
        secondsFive = records.get(4).getAudioSecond();

        fifthThirdText.setText(secondsFive + "s");
        progressBarFive.setMax(maxTimeFive);
        progressBarFive.setProgress(maxTimeFive);

        // One path per record, so savePaths stays index-aligned with records; a non-empty local
        // save path wins, otherwise the record's audio value is used, which playAudio later tests
        // for a network URL.
        for (int i = 0; i < records.size(); i++) {
            String path = records.get(i).getSavePath();
            if (!TextUtils.isEmpty(path))
                savePaths.add(path);
            else
                savePaths.add(records.get(i).getAudio());
        }
    }

    /**
     * 设置上方序数词
     */
    private void setOrdinalTexts() {
        // Only the digit, characters 0 to 1, is enlarged to 25 dip; the suffix keeps the view's
        // own text size.
        SpannableString firstOrdinalText = new SpannableString("1 st");

        AbsoluteSizeSpan span = new AbsoluteSizeSpan(25, true);

        firstOrdinalText.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        firstOneText.setText(firstOrdinalText);

        SpannableString secondOrdinalText = new SpannableString("2 nd");

        AbsoluteSizeSpan secondSpan = new AbsoluteSizeSpan(25, true);

        secondOrdinalText.setSpan(secondSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        secondOneText.setText(secondOrdinalText);

        SpannableString thirdOrdinalText = new SpannableString("3 rd");

        AbsoluteSizeSpan thirdSpan = new AbsoluteSizeSpan(25, true);

        thirdOrdinalText.setSpan(thirdSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        thirdOneText.setText(thirdOrdinalText);

        SpannableString forthOrdinalText = new SpannableString("4 th");

        AbsoluteSizeSpan forthSpan = new AbsoluteSizeSpan(25, true);

        forthOrdinalText.setSpan(forthSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        forthOneText.setText(forthOrdinalText);

        SpannableString fifthOrdinalText = new SpannableString("5 th");

        AbsoluteSizeSpan fifthSpan = new AbsoluteSizeSpan(25, true);

        fifthOrdinalText.setSpan(fifthSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        fifthOneText.setText(fifthOrdinalText);
    }

    /**
     * 设置点击事件
     */
    private void bindClicks() {
        RxView.clicks(backLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        // Play icons are bound only when there is one path per recording; the back and share
        // buttons are bound either way.
        if (savePaths.size() == 5) {
            RxView.clicks(playView).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    playAt(0);
                }
            });

            RxView.clicks(playViewTwo).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    playAt(1);
                }
            });

            RxView.clicks(playViewThree).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    playAt(2);
                }
            });

            RxView.clicks(playViewFour).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    playAt(3);
                }
            });

            RxView.clicks(playViewFive).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    playAt(4);
                }
            });
        } else {
            showToast("没有录音");
        }

        RxView.clicks(shareButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // resInfo is the share address from onShareSuccess or onRequestError; sharing
                // waits until it is non-empty.
                if (!TextUtils.isEmpty(resInfo))
                    shareToLuntan();
                else
                    showToast("数据初始中，请稍后再试");
            }
        });
    }

    /**
     * 播放录音
     *
     * @param index 录音所引
     */
    final void playAt(int index) {
        if (savePaths != null && savePaths.size() > 0) {
            // An online clip is playing and another row was tapped: onPlayStopped stops the
            // players, restores the active row through resetPlayback and clears currentPath, then
            // the tapped row starts.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && index != indexOfPath(currentPath)) {
                onPlayStopped();

                resetPlayer(indexOfPath(currentPath));

                playAudio(index);
            } else if (AudioPlayer.player == null) {

                // No local player exists, so nothing has to be stopped before starting.
                playAudio(index);
            } else {
                // Tapping the row that is already playing does nothing; a different row stops the
                // current one first.
                if (AudioPlayer.player.isPlaying()) {
                    if (index != indexOfPath(currentPath)) {
                        onPlayStopped();

                        resetPlayer(indexOfPath(currentPath));

                        playAudio(index);
                    }
                } else {

                    // The local player exists but is idle, so the tapped row starts without any
                    // stop step.
                    playAudio(index);
                }
            }

            // Recorded after the start so resetPlayback and later taps know which row is active;
            // it is set even when playAudio only showed a toast.
            currentPath = savePaths.get(index);
        } else {
            showToast("语音文件为空");
        }

        // Attached after every tap to whatever online player is current, so its end resets the row
        // just like a user stop.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    onPlayStopped();
                }
            });
        }
    }

    /**
     * 播放具体录音
     *
     * @param index 录音所引
     */
    private void playAudio(final int index) {
        // An empty path cannot be played, so only a toast is shown and no icon changes.
        if (StringUtils.isEmpty(savePaths.get(index))) {
            showToast("读取录音失败");
        } else {
            // Network URLs stream through a fresh MediaPlayer via AudioPlayer.playOnline; any
            // other path goes to AudioPlayer.playLocal.
            if (URLUtil.isNetworkUrl(savePaths.get(index))) {
                // An online load is still pending: a tap on the same row is ignored, while a tap
                // on another row abandons the pending load first.
                if (loading) {
                    if (index != indexOfPath(currentPath)) {
                        // The old request is cancelled and its player released and nulled before a
                        // new player is created, so only one online player is held at a time.
                        if (shareCall != null)
                            shareCall.cancel();
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        onPlayStopped();

                        resetPlayer(indexOfPath(currentPath));

                        mediaPlayer = PlayerFactory.createPlayer();

                        // loading is cleared in onPrepared and onError but not in onCompletion;
                        // onCompletion and onError both lead to the same row reset as a user stop.
                        shareCall = AudioPlayer.playOnline(context, mediaPlayer, records.get(index).getId(), savePaths.get(index), new AudioPlayer.Callback() {
                            public void onPrepared() {

                                loading = false;
                            }

                            public void onCompletion() {
                                onPlayStopped();
                            }

                            public void onError() {

                                onPlayError();
                                loading = false;
                            }
                        });

                        addCall(shareCall);
                        // Set only after the request is created, so a tap arriving during
                        // preparation takes the branch above.
                        loading = true;

                        // The playing drawable and rotating animation mark the row until
                        // resetPlayer or resetPlayback restores the idle icon.
                        playViews[index].setBackgroundResource(R.drawable.bofanging);
                        AnimUtils.startAnimation(playViews[index], OralCurShareActivity.this, R.anim.xuanzhuan);
                    }
                } else {
                    // Same start sequence as above, with no earlier load to cancel.
                    mediaPlayer = PlayerFactory.createPlayer();

                    shareCall = AudioPlayer.playOnline(context, mediaPlayer, records.get(index).getId(), savePaths.get(index), new AudioPlayer.Callback() {
                        public void onPrepared() {

                            loading = false;
                        }

                        public void onCompletion() {
                            onPlayStopped();
                        }

                        public void onError() {
                            onPlayError();
                            loading = false;
                        }
                    });

                    addCall(shareCall);
                    loading = true;

                    playViews[index].setBackgroundResource(R.drawable.bofanging);
                    AnimUtils.startAnimation(playViews[index], OralCurShareActivity.this, R.anim.xuanzhuan);
                }
            } else {
                // The handler and row index are passed along; the index equals the what code whose
                // case in handler updates this row.
                AudioPlayer.playLocal(this, savePaths.get(index), handler, index);

                playViews[index].setBackgroundResource(R.drawable.bofanging);
                AnimUtils.startAnimation(playViews[index], OralCurShareActivity.this, R.anim.xuanzhuan);
            }
        }
    }

    /**
     * 重置播放器
     *
     * @param index 录音所引
     */
    private void resetPlayer(int index) {
        // Restores a row's idle look without touching its progress counter or reloading seconds
        // from the record, so the label shows whatever the seconds field holds; resetPlayback is
        // the full reset. An index outside 0 to 4 changes nothing.
        if (index == 0) {
            playView.setBackgroundResource(R.drawable.bofang);
            playView.clearAnimation();

            progressBarOne.setProgress(maxTimeOne);
            firstThirdText.setText(secondsOne + "s");
        } else if (1 == index) {
            playViewTwo.setBackgroundResource(R.drawable.bofang);
            playViewTwo.clearAnimation();

            progressBarTwo.setProgress(maxTimeTwo);

            secondThirdText.setText(secondsTwo + "s");
        } else if (2 == index) {
            playViewThree.setBackgroundResource(R.drawable.bofang);
            playViewThree.clearAnimation();

            progressBarThree.setProgress(maxTimeThree);

            thirdThirdText.setText(secondsThree + "s");
        } else if (3 == index) {
            playViewFour.setBackgroundResource(R.drawable.bofang);
            playViewFour.clearAnimation();

            progressBarFour.setProgress(maxTimeFour);

            forthThirdText.setText(secondsFour + "s");
        } else if (4 == index) {
            playViewFive.setBackgroundResource(R.drawable.bofang);
            playViewFive.clearAnimation();

            progressBarFive.setProgress(maxTimeFive);

            fifthThirdText.setText(secondsFive + "s");
        }
    }

    /**
     * 获取URL所引
     */
    private int indexOfPath(String path) {
        // Returns the first row whose path equals path; with a list not of size five, or no match,
        // it returns 0, so an unknown or cleared currentPath is treated as row 0. path must not be
        // null because equals is called on it.
        if (savePaths != null && savePaths.size() == 5) {
            for (int i = 0; i < savePaths.size(); i++) {
                if (path.equals(savePaths.get(i))) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * 设置X轴与Y轴
     */
    private void setupAxes() {
        // X轴
        XAxis xAxis = lineChart.getXAxis();

        // Labels sit below the plot; their text comes from ordinalLabels in setupChartData.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.b(true);
        xAxis.a(true);
        xAxis.c(Color.parseColor("#666666"));
        xAxis.c(10f);

        xAxis.a(Color.parseColor("#e2e2e2"));
        xAxis.b(1f);
        xAxis.b(Color.parseColor("#666666"));
        xAxis.a(1f);
        xAxis.c(true);

        lineChart.setDescription("");

        // 左侧Y轴
        YAxis leftAxis = lineChart.getAxis(YAxis.AxisDependency.LEFT);

        leftAxis.d(false);
        leftAxis.e(100f);
        leftAxis.d(0f);
        leftAxis.a(6, true);
        leftAxis.c(Color.parseColor("#666666"));
        leftAxis.a(1f);
        leftAxis.b(1f);
        leftAxis.a(Color.parseColor("#e2e2e2"));
        leftAxis.f(50f);
        leftAxis.c(true);

        // 右侧Y轴
        lineChart.getAxis(YAxis.AxisDependency.RIGHT).b(false);
    }

    /**
     * 设置样式
     */
    private void setupChartStyle() {
        lineChart.setGridBackgroundColor(Color.WHITE);

        // The chart is for display only: zoom and touch are both off.
        lineChart.setScaleEnabled(false);
        lineChart.setTouchEnabled(false);

        lineChart.getLegend().b(false);
    }

    /**
     * 设置图数据
     */
    private void setupChartData() {
        // Seven x labels, blank at both ends, give the five points a free slot on each side.
        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < ordinalLabels.length; i++) {
            xVals.add(ordinalLabels[i]);
        }

        ArrayList<Entry> yVals = new ArrayList<>();

        // Points use x indices 1 to 5 only, so the padding slots carry labels but no values.
        // Example: a first score of 72 becomes Entry(72, 1), drawn above the 第一次 label.
        yVals.add(new Entry(scores[1], 1));
        yVals.add(new Entry(scores[2], 2));
        yVals.add(new Entry(scores[3], 3));
        yVals.add(new Entry(scores[4], 4));
        yVals.add(new Entry(scores[5], 5));

        LineDataSet set1 = new LineDataSet(yVals, "");

        set1.d(Color.parseColor("#f2cc0d"));
        set1.f(Color.parseColor("#f2cc0d"));

        set1.a(15f);
        set1.a(new ScoreValueFormatter(this));
        set1.h(Color.parseColor("#f2cc0d"));
        set1.c(2f);
        set1.b(6f);
        set1.i(Color.parseColor("#f2cc0d"));
        set1.a(Color.parseColor("#e2e2e2"));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // Pairs the seven labels with the single data set before handing both to the chart.
        LineData data = new LineData(xVals, dataSets);

        lineChart.setData(data);

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayError() {
        // Ticks are removed before the reset so a queued tick cannot count a row down again after
        // it is restored.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        stopMediaPlayers();

        resetPlayback();
    }

    /**
     * Same steps as onPlayError; it serves row switches in playAt and playAudio, online completion
     * and the completion listener set in playAt.
     */
    @Override
    public void onPlayStopped() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        stopMediaPlayers();

        resetPlayback();
    }


    /**
     * 停止播放器
     */
    private void stopMediaPlayers() {
        // Players are stopped and released only while playing; a player that is prepared or
        // already finished is left alone and keeps its reference.
        if (AudioPlayer.player != null) {

            try {
                // MediaPlayer throws IllegalStateException when called in an invalid state; both
                // exception types are ignored so the reset that follows still runs.
                if (AudioPlayer.player.isPlaying()) {
                    AudioPlayer.player.stop();
                    AudioPlayer.player.release();
                    // Nulling the static field makes playAt take its fresh-start branch on the
                    // next tap.
                    AudioPlayer.player = null;
                }
            } catch (IllegalArgumentException e) {

            } catch (IllegalStateException e) {

            }
        }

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

    /**
     * 恢复播放状态
     */
    final void resetPlayback() {
        // The row to reset is found from currentPath, so callers must run this before currentPath
        // changes; a cleared or unmatched path resets row 0. Unlike resetPlayer it reloads maxTime
        // and seconds from the record, undoing the ticker's countdown.
        if (indexOfPath(currentPath) == 0) {
            progressOne = 0;
            maxTimeOne = records.get(0).getAudioSecond() * 10;
            secondsOne = records.get(0).getAudioSecond();

            playView.clearAnimation();
            playView.setBackgroundResource(R.drawable.bofang);

            progressBarOne.setProgress(maxTimeOne);

            firstThirdText.setText(secondsOne + "s");

            handler.removeCallbacksAndMessages(null);

        } else if (1 == (indexOfPath(currentPath))) {
            progressTwo = 0;
            maxTimeTwo = records.get(1).getAudioSecond() * 10;
            secondsTwo = records.get(1).getAudioSecond();

            playViewTwo.clearAnimation();
            playViewTwo.setBackgroundResource(R.drawable.bofang);

            progressBarTwo.setProgress(maxTimeTwo);

            secondThirdText.setText(secondsTwo + "s");

            handler.removeCallbacksAndMessages(null);

        } else if (2 == (indexOfPath(currentPath))) {
            progressThree = 0;
            maxTimeThree = records.get(2).getAudioSecond() * 10;
            secondsThree = records.get(2).getAudioSecond();

            playViewThree.clearAnimation();
            playViewThree.setBackgroundResource(R.drawable.bofang);

            progressBarThree.setProgress(maxTimeThree);

            thirdThirdText.setText(secondsThree + "s");

            handler.removeCallbacksAndMessages(null);
        } else if (3 == (indexOfPath(currentPath))) {
            progressFour = 0;
            maxTimeFour = records.get(3).getAudioSecond() * 10;
            secondsFour = records.get(3).getAudioSecond();

            playViewFour.clearAnimation();
            playViewFour.setBackgroundResource(R.drawable.bofang);

            progressBarFour.setProgress(maxTimeFour);

            forthThirdText.setText(secondsFour + "s");

            handler.removeCallbacksAndMessages(null);
        } else if (4 == (indexOfPath(currentPath))) {
            progressFive = 0;
            maxTimeFive = records.get(4).getAudioSecond() * 10;
            secondsFive = records.get(4).getAudioSecond();

            playViewFive.clearAnimation();
            playViewFive.setBackgroundResource(R.drawable.bofang);

            progressBarFive.setProgress(maxTimeFive);

            fifthThirdText.setText(secondsFive + "s");

            handler.removeCallbacksAndMessages(null);
        }

        // Clearing it marks that nothing is playing; playAt sets it again on the next tap.
        currentPath = "";
    }

    @Override
    public void onShareSuccess(BaseModle<String> modle) {
        // A successful answer hides any earlier error panel and confirms the share by toast.
        errorLayout.setVisibility(View.GONE);
        showToast(getString(R.string.cet_aleady_share_to_luntan));

        if (modle != null) {
            // resInfo becomes the address used by shareToLuntan and unlocks the share button.
            resInfo = modle.getResInfo();

            if (StringUtils.isEmpty(resInfo)) {

            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestError(Throwable e, int what) {
        dismissLoadingDialog();

        // what selects the case: 0 general failure, 3 no network and 2 missing share info each
        // show the error panel with their own text, while 1 carries a message instead.
        if (what == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror));
        } else if (3 == what) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_nonet));
        } else if (2 == what) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.requesterror_noresinof));
        } else if (1 == what) {
            if (e != null && !StringUtils.isEmpty(e.getMessage())) {
                // The message is expected as text///address: the part before the separator is
                // shown and the part after becomes resInfo, so A///B toasts A and stores B.
                String[] datas = e.getMessage().split("///");

                showToast(datas[0]);

                resInfo = datas[1];
            }
        }
    }

    /**
     * 分享当次口语成绩
     */
    final void shareToLuntan() {
        String tips1 = OnlineConfig.getInstance().getValue(context, "cet_oral_cur_share_title");

        String tips2 = OnlineConfig.getInstance().getValue(context, "cet_oral_cur_share_des");

        // Both texts fall back to string resources together when either online value is empty, so
        // title and description always come from the same source.
        if (TextUtils.isEmpty(tips1) || TextUtils.isEmpty(tips2)) {
            tips1 = getString(R.string.cet_oral_cur_share_title);

            tips2 = getString(R.string.cet_oral_cur_share_des);
        }

        // bindClicks calls this only when resInfo is non-empty, so the share always goes out with
        // the address from the server callbacks.
        ShareUtil.share(context, tips1, tips2, "", resInfo);
    }
}
