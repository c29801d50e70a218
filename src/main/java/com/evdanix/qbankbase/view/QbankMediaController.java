/*
 * Draws a playback bar that is laid over an anchor ViewGroup and drives a MediaPlayerControl:
 * play/pause, optional rewind and fast-forward, an extra button, a seek bar and two time labels.
 * setAnchorView must be called first, because it inflates and binds the bar, and show() only
 * attaches the controller when an anchor is set. A ControllerHandler carries two messages, 1 to
 * hide and 2 to refresh progress. While the bar is shown, the player is playing and the user is
 * not dragging, message 2 re-posts itself about once per second of playback. Key, touch and
 * trackball events keep the bar visible. The click and seek listeners are separate classes that
 * each receive this controller.
 */
package com.evdanix.qbankbase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdanix.qbankbase.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class QbankMediaController extends FrameLayout {

    /**
     * Null until setMediaPlayer is called; most methods return early or skip work while it is
     * null, and the handler ignores every message.
     */
    public MediaPlayerControl player;
    private Context context;

    /**
     * formatter writes into this builder, so formatTime empties it before each use.
     */
    StringBuilder formatBuilder;
    Formatter formatter;
    private ViewGroup anchorView;
    private View controllerView;
    TextView currentTimeView;

    /**
     * Static, so it is shared by every controller: once a positive duration is stored,
     * updateProgress uses it in place of the player's own duration.
     */
    public static int cachedDuration;
    /**
     * Set from the constructor's useFastForward flag; bindViews shows or hides the skip buttons
     * from it unless hideSkipButtons is true.
     */
    private boolean showSkipButtons;
    private boolean hideSkipButtons;

    /**
     * 播放或者暂停按钮
     **/
    private ImageButton pauseButton;
    private ImageButton fastForwardButton;
    private ImageButton rewindButton;
    private Button extraButton;
    private SeekBar progressBar;
    private TextView totalTimeView;
    /**
     * True between show() adding this view to the anchor and hide() removing it, which stops
     * show() from adding the view twice.
     */
    private boolean shown;
    /**
     * While true, updateProgress returns 0 without touching the bar and the handler stops
     * re-posting refreshes.
     */
    boolean dragging;

    Handler handler = new ControllerHandler(this);

    /**
     * Holds the controller only weakly, so delayed messages waiting in the queue do not keep a
     * dropped controller alive.
     */
    private static class ControllerHandler extends Handler {
        private final WeakReference<QbankMediaController> controllerRef;

        ControllerHandler(QbankMediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }


        @Override
        public void handleMessage(Message msg) {
            QbankMediaController controller = controllerRef.get();
            // A collected controller or a missing player ends handling, and a missing player also
            // stops the refresh loop.
            if (controller == null || controller.player == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case 1:
                    //隐藏
                    controller.hide();
                    break;
                // The next refresh is timed to land on the next whole second of playback: at
                // position 12340 ms the delay is 1000 - 340 = 660 ms.
                case 2:
                    //更新进度
                    pos = controller.updateProgress();
                    if (!controller.dragging && controller.shown && controller.player.isPlaying() && controller.shown) {
                        msg = obtainMessage(2);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }


    }

    /**
     * Implemented by the video host; the controller only calls these methods and never holds the
     * media itself.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        void toggleFullScreen();
    }

    public QbankMediaController(Context context, boolean useFastForward) {
        super(context);
        this.context = context;
        showSkipButtons = useFastForward;
        Log.i("tclMediaController", "tclMediaController");
    }

    /**
     * Fires pauseListener as if the button were tapped, so bindViews must already have run or
     * pauseButton is null.
     */
    public void getPlay() {
        pauseButton.performClick();
    }


    public void showPauseIcon() {
        pauseButton.setImageResource(R.drawable.qbank_video_player_pause);
    }

    /**
     * Skip buttons are shown by default.
     */
    public QbankMediaController(Context context) {
        this(context, true);
        Log.i("tclMediaController", "tclMediaController");
    }

    /**
     * Rebinds the child views only if a controller view was already created through setAnchorView.
     */
    @Override
    public void onFinishInflate() {
        if (controllerView != null) {
            bindViews(controllerView);
        }
    }

    /**
     * The icon can only be updated after views are bound; earlier, updatePlayPauseButton returns
     * without effect.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePlayPauseButton();
    }


    /**
     * Set the view that acts as the anchor for the control view.
     * This can for example be a VideoView, or your Activity's main view.
     *
     * @param view The view to which to anchor the controller when it is visible.
     */
    public void setAnchorView(ViewGroup view) {
        // Every call discards the old children and inflates a new bar, so previous view references
        // are replaced by bindViews.
        anchorView = view;

        LayoutParams frameParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeAllViews();
        View v = createControllerView();
        addView(v, frameParams);
    }

    /**
     * Inflated without a parent; setAnchorView adds it to this FrameLayout, and show() adds this
     * FrameLayout to the anchor.
     */
    protected View createControllerView() {
        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        controllerView = inflate.inflate(R.layout.qbank_media_controller, null);
        bindViews(controllerView);
        return controllerView;
    }

    /**
     * Wires listeners and sets up formatting. extraButton is used without a null check, unlike the
     * other controls, so the layout must contain it.
     */
    private void bindViews(View v) {
        pauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
            pauseButton.invalidate();
        }

        fastForwardButton = (ImageButton) v.findViewById(R.id.ffwd);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(fastForwardListener);
            if (!hideSkipButtons) {
                fastForwardButton.setVisibility(showSkipButtons ? VISIBLE : GONE);
            }
        }
        rewindButton = (ImageButton) v.findViewById(R.id.rew);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(rewindListener);
            if (!hideSkipButtons) {
                rewindButton.setVisibility(showSkipButtons ? VISIBLE : GONE);
            }
        }
        extraButton = (Button) v.findViewById(R.id.button2);
        extraButton.setOnClickListener(extraListener);

        progressBar = (SeekBar) v.findViewById(R.id.mediaController_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                progressBar.setOnSeekBarChangeListener(seekListener);
            }
            // The seek bar works in per-mille: a progress of 1000 means the end of the media.
            progressBar.setMax(1000);
        }
        //总时长
        totalTimeView = (TextView) v.findViewById(R.id.time);
        //当前播放时间
        currentTimeView = (TextView) v.findViewById(R.id.time_current);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

    }

    private View.OnClickListener pauseListener = new PauseClickListener(this);

    private Button.OnClickListener extraListener = new ExtraClickListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    private View.OnClickListener rewindListener = new RewindClickListener(this);

    private View.OnClickListener fastForwardListener = new FastForwardClickListener(this);

    /**
     * Integer.MAX_VALUE as the delay keeps the hide message pending for about 24.8 days, so in
     * practice only hide() removes the bar.
     */
    public void showUntilHidden() {
        show(Integer.MAX_VALUE);
    }

    /**
     * Only ever disables buttons, never re-enables them; setEnabled calls this after applying its
     * own flag, so unsupported actions stay off.
     */
    private void updateButtonStates() {
        if (player != null) {
            try {
                // An IncompatibleClassChangeError from a player that lacks these methods is
                // swallowed, leaving the buttons as they were.
                if (pauseButton != null && !player.canPause()) {
                    pauseButton.setEnabled(false);
                }
                if (rewindButton != null && !player.canSeekBackward()) {
                    rewindButton.setEnabled(false);
                }
                if (fastForwardButton != null && !player.canSeekForward()) {
                    fastForwardButton.setEnabled(false);
                }
            } catch (IncompatibleClassChangeError ex) {
            }
        }
    }

    /**
     * Show the controller on screen. It will go away
     * automatically after the given timeout; 0 keeps it shown.
     */
    public void show(int timeout) {
        // Attaching happens once per showing; a second show() while visible only refreshes the
        // icon and the timers.
        if (!shown && anchorView != null) {

            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updateButtonStates();

            LayoutParams tlp = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            // Pinned to the bottom of the anchor at full width.
            anchorView.addView(this, tlp);
            shown = true;
        }
        updatePlayPauseButton();

        // Starts the refresh loop right away; later refreshes are posted by the handler itself.
        handler.sendEmptyMessage(2);
        Message msg = handler.obtainMessage(1);
        // A pending hide is replaced by one with the new delay; with 0 no hide is scheduled, but a
        // hide already pending is not cancelled.
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Without an anchor nothing was ever attached, so shown stays as it is.
     */
    public void hide() {
        if (anchorView == null) {
            return;
        }

        // removeView raising IllegalArgumentException is only logged. When it is raised, the
        // pending refresh messages are not removed, but shown is still cleared, which stops the
        // loop at its next check.
        try {
            anchorView.removeView(this);
            handler.removeMessages(2);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        shown = false;
    }

    /**
     * Drops leftover milliseconds; hours appear only when non-zero. 3725000 ms gives 3725 s, so 1
     * h 2 m 5 s becomes "1:02:05", and 65000 ms becomes "01:05".
     */
    final String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
                seconds).toString() : formatter
                .format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns the current position in ms so the handler can time the next refresh; it returns 0
     * when no player is set or while dragging.
     */
    public int updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (cachedDuration > 0) {
            duration = cachedDuration;
        } else {
            cachedDuration = duration;
        }
        if (progressBar != null) {
            if (duration > 0) {
                // Multiplying as long keeps the result correct past 2147483 ms, where an int
                // product would overflow. At 30000 ms of 120000 ms the bar shows 250 of 1000.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // The buffer percentage is scaled to the same per-mille range, so 45 percent becomes
            // 450.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null)
            totalTimeView.setText(formatTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(formatTime(position));

        return position;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch keeps the bar up until hide() and consumes the event.
        show(Integer.MAX_VALUE);

        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(Integer.MAX_VALUE);
        // Returning false lets the trackball event continue to other handlers after the bar is
        // shown.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player, every key event is consumed and nothing is shown.
        if (player == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN counts, so key repeats and key-ups are consumed without
        // toggling again.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                togglePlayback();
                show(Integer.MAX_VALUE); // show until hide is called
                if (pauseButton != null) {
                    pauseButton.requestFocus(); // if button is not currently focused, focus on it
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            // Plays only when currently paused, so a repeated play key does not restart anything.
            if (uniqueDown && player != null && !player.isPlaying()) {
                player.start();
                Log.d("tclMediaController", "dispatchKeyEvent KEYCODE_MEDIA_PLAY:update()");
                updatePlayPauseButton();
                show(Integer.MAX_VALUE);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && player != null && player.isPlaying()) {
                player.pause();
                Log.d("tclMediaController", "dispatchKeyEvent KEYCODE_MEDIA_PAUSE:update()");
                updatePlayPauseButton();
                show(Integer.MAX_VALUE);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {

            // Volume keys pass through without showing the bar.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the bar on key-down and are consumed, so they do not reach the
            // parent here.
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key shows the bar and is then dispatched normally.
        show(Integer.MAX_VALUE); // show until hide is called
        return super.dispatchKeyEvent(event);
    }

    public void updatePlayPauseButton() {
        if (controllerView == null || pauseButton == null || player == null) {
            return;
        }
        // While playing, the drawable named qbank_video_player_play is shown; while paused, the
        // one named qbank_video_player_pause is shown.
        if (player != null && player.isPlaying()) {
            //图标绑定
            pauseButton.setImageResource(R.drawable.qbank_video_player_play);
        } else if (player != null && !player.isPlaying()) {
            pauseButton.setImageResource(R.drawable.qbank_video_player_pause);
        }
    }

    /**
     * The button icon is refreshed after the state change so it matches the player's new isPlaying
     * value.
     */
    public void togglePlayback() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayPauseButton();
    }

    final void toggleFullscreen() {
        if (player != null) {
            Log.i("tclMediaController", "doToggleFullscreen");
            player.toggleFullScreen();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (fastForwardButton != null) {
            fastForwardButton.setEnabled(enabled);
        }
        if (rewindButton != null) {
            rewindButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // After the flag is applied, buttons the player reports it cannot support are turned back
        // off.
        updateButtonStates();
        super.setEnabled(enabled);
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this controller's class name instead of FrameLayout's.
        event.setClassName(QbankMediaController.class.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(QbankMediaController.class.getName());
    }

}
