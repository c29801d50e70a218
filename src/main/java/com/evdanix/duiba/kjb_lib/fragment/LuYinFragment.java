/*
 * Records a voice clip to an AAC file while the record button is held, then swaps the record panel
 * for a play panel that plays the clip back through a MediaPlayer. recordState, record and
 * playSeconds are shared by the record, stop, play and reset paths. A full-screen dialog with a
 * volume icon is shown for the length of each recording. Each change in whether a clip exists is
 * reported through RecordListener. onCreateView must run before any public method, because they
 * all touch the views it looks up.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.util.StorageUtil;
import com.evdanix.duiba.kjb_lib.entity.LuYin;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

import recorder.AudioRecorder;

/**
 * 录音，播放
 */
@NBSInstrumented
public class LuYinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Called with true and the current LuYin after a recording of acceptable length stops or
     * setRecord gets a non-null clip, and with false and null after resetRecord or
     * setRecord(null).
     */
    public interface RecordListener {
        void onRecordChanged(boolean hasRecord, LuYin sendAudio);
    }

    /**
     * Both bounds are in seconds and are checked against elapsedSeconds in stopRecording. A clip
     * under minSeconds only raises a toast and the record panel stays up, while a clip over
     * maxSeconds is still kept after its toast.
     */
    int maxSeconds = 120;// 最长录音
    private int minSeconds = 1;// 最短录音
    /**
     * recordState holds 0 (idle, its starting value), 1 (recording) or 2 (stopped). onDestroy sets
     * -1, which matches none of them.
     */
    private int idleFlag = 0;
    int stateRecording = 1;
    private int stateStopped = 2;
    int recordState = 0;
    /**
     * elapsedSeconds is read by stopRecording to judge the clip length. amplitude is read by
     * updateVolumeIcon and is reset to 0 when recording stops.
     */
    float elapsedSeconds = 0;
    double amplitude = 0;
    /**
     * togglePlayback uses this flag to choose between starting and stopping playback, and every
     * stop path in this class clears it.
     */
    boolean playing = false;

    /**
     * Runs on recordThread, which startRecordThread creates anew for each recording. The two
     * handlers below are also built around this fragment.
     */
    private Runnable recordTask = new AmplitudeTask(this);

    Handler amplitudeHandler = new AmplitudeHandler(this);
    Handler uiHandler = new UiHandler(this);
    TextView timeText;

    /**
     * Clip length in whole seconds; timeText is set back to it whenever playback stops.
     */
    int playSeconds;
    int lastSeconds;
    /**
     * Only cancelled and cleared here, through cancelProgressTimer.
     */
    Timer progressTimer;
    private LuYin record;

    AudioRecorder recorder;
    MediaPlayer mediaPlayer;
    private ImageButton talkLogView;
    private Dialog recordDialog;
    TextView talkTextView;

    private Thread recordThread;

    private View rootView;
    private Button recordButton;
    private LinearLayout recordLayout;
    private LinearLayout playLayout;
    private LinearLayout repeatLayout;
    TextView playButton;

    private RecordListener recordListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up immediately after inflation, so setRecord and resetRecord are
        // only usable after this has run.
        rootView = inflater.inflate(R.layout.kjb_lib_fragment_luyin, container, false);

        initViews();

        bindListeners();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is only stopped, not released, so the label is put back to the full clip
        // length and the button back to its play image.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playButton.setBackgroundResource(R.drawable.kjb_lib_speek_play);
            timeText.setText(playSeconds + "″");
            cancelProgressTimer();
            playing = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding stops playback; showing the fragment again does not resume it.
        if (hidden) {
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                playButton.setBackgroundResource(R.drawable.kjb_lib_speek_play);
                timeText.setText(playSeconds + "″");
                cancelProgressTimer();
                playing = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the player also stops it if it is playing, so playback cannot outlive the
        // fragment.
        releasePlayer();
        cancelProgressTimer();
        // Only an unfinished recording still has a visible dialog and a running recorder to shut
        // down; a stopped one was already handled by stopRecording.
        if (recordState == stateRecording) {
            if (recordDialog != null && recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
            if (recorder != null) {
                recorder.stop();
            }
        }
        // -1 makes later stopRecording and startRecording calls treat the fragment as neither
        // recording nor stopped.
        recordState = -1;
    }

    private void initViews() {
        recordLayout = (LinearLayout) rootView.findViewById(R.id.voice_ll);
        recordButton = (Button) rootView.findViewById(R.id.bt_recorder);
        playLayout = (LinearLayout) rootView.findViewById(R.id.voice_play_ll);
        playButton = (TextView) rootView.findViewById(R.id.bt_play);
        timeText = (TextView) rootView.findViewById(R.id.voice_time_tx);
        repeatLayout = (LinearLayout) rootView.findViewById(R.id.bt_repeat_layout);
    }

    /**
     * The play view and the re-record layout share this fragment's onClick. The record button
     * instead gets a touch listener built around this fragment.
     */
    private void bindListeners() {
        /**
         * 播放
         */
        playButton.setOnClickListener(this);

        /**
         * 重新录制
         */
        repeatLayout.setOnClickListener(this);
        //系统录音
        recordButton.setOnTouchListener(new RecordTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the dispatch, so the exit must stay after both
        // branches.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.bt_play) {
            togglePlayback();

        } else if (i == R.id.bt_repeat_layout) {
            resetRecord();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns both panels and the label to their initial state, stops playback, drops the clip and
     * tells the listener that no recording exists. The file on disk is left in place.
     */
    public void resetRecord() {
        recordButton.setBackgroundResource(R.drawable.kjb_lib_speek_v_a);
        playButton.setBackgroundResource(R.drawable.kjb_lib_speek_play);
        cancelProgressTimer();
        timeText.setText("0″");

        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        playLayout.setVisibility(View.GONE);
        recordLayout.setVisibility(View.VISIBLE);
        record = null;

        if (null != recordListener) {
            recordListener.onRecordChanged(false, null);
        }
    }

    /**
     * Acts as a toggle: a call while already recording stops the recording instead of starting
     * another.
     */
    final void startRecording() {
        if (recordState != stateRecording) {
            recordButton.setBackgroundResource(R.drawable.kjb_lib_speekt_v_a);
            record = new LuYin();
            // The file name is the current time in milliseconds plus ".aac", so each recording
            // gets its own file in the audio directory.
            String path = StorageUtil.getAudioDir(context) + System.currentTimeMillis() + ".aac";
            record.setLuYinSavePath(path);
            recorder = new AudioRecorder(path, context);
            // The state is set before the recorder starts, so a second press during recording is
            // routed to stopRecording.
            recordState = stateRecording;
            // The dialog is shown before the thread starts because updateVolumeIcon draws on
            // talkLogView, which only showRecordDialog assigns.
            showRecordDialog();
            recorder.start();
            startRecordThread();
        } else {
            stopRecording();
        }
    }

    /**
     * Has an effect only while recording. It then stops the recorder, closes the dialog and
     * decides from elapsedSeconds whether the clip is kept.
     */
    final void stopRecording() {
        if (recordState == stateRecording) {
            recordButton.setBackgroundResource(R.drawable.kjb_lib_speek_v_a);
            recordState = stateStopped;

            if (recordDialog != null) {
                if (recordDialog.isShowing()) {
                    recordDialog.dismiss();
                }
            }
            if (recorder != null) {
                recorder.stop();
            }
            amplitude = 0;

            // With minSeconds 1, a 0.6 s press only raises the short-recording toast: record keeps
            // its path, but the listener is not told and the play panel stays hidden.
            if (elapsedSeconds < minSeconds) {
                Toast.makeText(context, context.getString(R.string.kjb_lib_text_time_short_record), Toast.LENGTH_SHORT).show();
            } else if (elapsedSeconds > maxSeconds) {
                Toast.makeText(context, getString(R.string.kjb_lib_text_time_max_two_minute), Toast.LENGTH_SHORT).show();
                playLayout.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.GONE);

                // The cast truncates, so 2.9 elapsed seconds is stored and shown as 2″.
                playSeconds = (int) elapsedSeconds;
                timeText.setText(String.valueOf(playSeconds) + "″");
                record.setLuYinDurationn(playSeconds);
                if (recordListener != null) {
                    recordListener.onRecordChanged(true, record);
                }


            } else {
                playLayout.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.GONE);

                playSeconds = (int) elapsedSeconds;
                timeText.setText(String.valueOf(playSeconds) + "″");
                record.setLuYinDurationn(playSeconds);
                if (recordListener != null) {
                    recordListener.onRecordChanged(true, record);
                }
            }
        }
    }

    private void startRecordThread() {
        recordThread = new Thread(recordTask);
        recordThread.start();
    }

    private void showRecordDialog() {
        // A new dialog is built for every recording, and its icon and text views replace any
        // references kept from an earlier one.
        recordDialog = new Dialog(activity, R.style.kjb_lib_DialogStyle);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recordDialog.setContentView(R.layout.kjb_lib_talk_layout);
        talkLogView = (ImageButton) recordDialog.findViewById(R.id.talk_log);
        talkTextView = (TextView) recordDialog.findViewById(R.id.talk_tv);
        recordDialog.show();
    }

    /**
     * Maps amplitude to one of seven volume images. Below 200 the icon is hidden, so 5000, for
     * example, shows the third image.
     */
    final void updateVolumeIcon() {

        if (amplitude < 200) {
            talkLogView.setVisibility(View.INVISIBLE);
        } else {
            talkLogView.setVisibility(View.VISIBLE);
        }
        // All bounds are exclusive, so values exactly on a threshold (200, 1600, 3200 and so on)
        // or at 28000 and above set no image, and the icon keeps whatever was last drawn.
        if (amplitude > 200 && amplitude < 1600) {
            talkLogView.setImageResource(R.drawable.kjb_lib_voipic1_v_1);
        } else if (amplitude > 1600 && amplitude < 3200) {
            talkLogView.setImageResource(R.drawable.kjb_lib_voipic2_v_1);
        } else if (amplitude > 3200 && amplitude < 7000) {
            talkLogView.setImageResource(R.drawable.kjb_lib_voipic3_v_1);
        } else if (amplitude > 7000 && amplitude < 10000) {
            talkLogView.setImageResource(R.drawable.kjb_lib_voipic4_v_1);
        } else if (amplitude > 10000 && amplitude < 14000) {
            talkLogView.setImageResource(R.drawable.kjb_lib_voipic5_v_1);
        } else if (amplitude > 14000 && amplitude < 20000) {
            talkLogView.setImageResource(R.drawable.kjb_lib_voipic6_v_1);
        } else if (amplitude > 20000 && amplitude < 28000) {
            talkLogView.setImageResource(R.drawable.kjb_lib_voipic7_v_1);
        }
    }

    private void togglePlayback() {
        // With no clip recorded or restored, a tap on play does nothing.
        if (null == record) {
            return;
        }

        if (!playing) {
            playButton.setBackgroundResource(R.drawable.kjb_lib_speek_stop);
            // Any earlier player is released before a new one is made, so at most one MediaPlayer
            // is held at a time.
            releasePlayer();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            File soundFile = new File(record.getLuYinSavePath());
            try {
                mediaPlayer.setDataSource(soundFile.getAbsolutePath());
                // Preparation runs asynchronously. The prepared and completion events go to
                // listener objects built around this fragment.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new OnPreparedListener(this));
                mediaPlayer.setOnCompletionListener(new OnCompletionListener(this));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Stopping touches the player only if it is actually playing, but the flag is cleared
            // in every case.
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                cancelProgressTimer();
                playButton.setBackgroundResource(R.drawable.kjb_lib_speek_play);
                timeText.setText(playSeconds + "″");
            }
            playing = false;
        }
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Restores a previously made clip, for example when the screen is rebuilt, without recording.
     * A non-null clip shows the play panel with its stored duration, and null shows the record
     * panel at 0″.
     */
    public void setRecord(LuYin record) {
        this.record = record;
        if (null == record) {
            playLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            playSeconds = 0;
            if (recordListener != null) {
                recordListener.onRecordChanged(false, null);
            }
        } else {
            playLayout.setVisibility(View.VISIBLE);
            recordLayout.setVisibility(View.GONE);
            playSeconds = record.getLuYinDurationn();
            if (recordListener != null) {
                recordListener.onRecordChanged(true, record);
            }
        }
        // Marks the fragment as stopped in both cases, so the next record press starts a fresh
        // recording.
        recordState = stateStopped;
        timeText.setText(String.valueOf(playSeconds) + "″");
    }

    /**
     * Timer.cancel discards any scheduled ticks. Nulling the field makes repeated calls harmless.
     */
    final void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * release frees the player's native resources, and nulling the field makes the next playback
     * create a new player.
     */
    private void releasePlayer() {
        if (null != mediaPlayer) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}
