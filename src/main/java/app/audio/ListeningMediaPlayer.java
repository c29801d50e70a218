/*
 * Plays one or more audio files back to back on a single MediaPlayer, first asking for audio
 * focus, and reports to a PlaybackListener. play2 prepares the first path asynchronously. Each
 * completion resets the player and loads the next path, using playAudioPath as a progress record
 * whose leading non-null entries count the paths started. Focus changes and the
 * headphones-unplugged broadcast pause, resume or end playback. release frees the player,
 * unregisters the receiver and abandons focus. The listener hears onComplete after the last path,
 * or onError2 on failure.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;

/**
 * 听力播放器
 */
public class ListeningMediaPlayer {

    /**
     * Non-null only between a play2 setup that got focus and release; isActive and release both
     * key off this field.
     */
    MediaPlayer mediaPlayer = null;
    Context context;
    PlaybackListener stageListener;
    AudioManager audioManager = null;

    public ListeningMediaPlayer(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取到拼接音频生效的数量,简单理解就是路径有值的进行统计
     *
     * @param playAudioPath
     * @return
     */
    private int countValidPaths(String[] playAudioPath) {
        // Returns the index of the first null entry, or the array length if there is none; e.g.
        // [a, b, null] gives 2. Entries are filled in order, so this equals the number of paths
        // started.
        int len = playAudioPath.length;
        for (int i = 0; i < playAudioPath.length; i++) {
            if (playAudioPath[i] == null) {
                len = i;
                break;
            }
        }
        return len;
    }

    /**
     * 注册 广播
     */
    private void registerNoisyReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(noisyReceiver, intentFilter);
    }


    /**
     * 注销广播
     */
    private void unregisterNoisyReceiver() {
        try {
            context.unregisterReceiver(noisyReceiver);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Unplugging headphones ends playback outright rather than pausing it. onError2 is raised
     * first, then release frees the player.
     */
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Log.d("ListeningMediaPlayerUtil", "耳机刚刚拔出");
                if (stageListener != null) {
                    stageListener.onError2();
                }
                release();
            }
        }
    };


    /**
     * 播放监听
     */
    public interface PlaybackListener {

        void onComplete();

        void onError2();
    }

    public interface PlayIndexListener extends PlaybackListener {

        void onPlayIndex(int index);
    }

    /**
     * Does nothing when no player is held, so the receiver and focus are released only together
     * with an active player, and repeated calls have no further effect.
     */
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            unregisterNoisyReceiver();
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    public boolean isActive() {
        return mediaPlayer != null;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }


    /**
     * 焦点处理的监听器
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {

            // Regaining focus restarts playback and a lasting loss ends it through onError2 and
            // release. Both transient losses pause, including the one that allows ducking, so the
            // volume is never lowered instead.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Log.d("ListeningMediaPlayerUtil", "失去焦点后又获得了焦点");
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Log.d("ListeningMediaPlayerUtil", "可能会长时间的失去焦点");
                if (stageListener != null) {
                    stageListener.onError2();
                }
                release();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Log.d("ListeningMediaPlayerUtil", "失去了焦点，不过不一会儿就会重新获得焦点");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                Log.d("ListeningMediaPlayerUtil", "暂时失去了焦点，但是可以以降低音量的方式播放");
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }


    };

    /**
     * 播放音频文件
     *
     * @param listener 播放状态监听
     * @param paths    音频路径
     */
    public void play2(PlaybackListener listener, final String... paths) {
        // Nothing happens without at least one path, or when the first path is empty.
        if (paths == null || paths.length == 0 || TextUtils.isEmpty(paths[0])) {
            return;
        }

        // A running playback is torn down first, so its receiver and focus are released before new
        // ones are taken.
        if (isActive()) {
            release();
        }

        this.stageListener = listener;
        registerNoisyReceiver();
        // 记录有效的【不为空】的拼接音组
        final String[] playAudioPath = new String[paths.length];
        // A single clip asks for transient focus and a sequence for lasting focus. If focus is
        // refused, nothing is played and the listener is not called.
        int mAudioFocus = paths.length == 1 ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT : AudioManager.AUDIOFOCUS_GAIN;
        boolean gotFocus = new AudioFocusRequester().requestFocus(audioManager, mAudioFocus, focusListener);
        Log.d("ListeningMediaPlayerUtil", "gotFocus = " + gotFocus);
        if (gotFocus) {
            String playPath = paths[0];
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.setDataSource(playPath);
            } catch (Exception e) {
                Log.d("ListeningMediaPlayerUtil", "setDataSource Exception : " + android.util.Log.getStackTraceString(e));
                e.printStackTrace();
                // On an IOException the file at that path is deleted if it exists. Any
                // setDataSource failure is reported through onError2, and the player is released.
                if (e instanceof IOException) {
                    File file = new File(playPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (this.stageListener != null) {
                    this.stageListener.onError2();
                }
                release();
                return;
            }
            // Marks path 0 as started, so countValidPaths returns 1 while the first clip plays.
            playAudioPath[0] = playPath;

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("ListeningMediaPlayerUtil", "play() onError ");
                    if (stageListener != null) {
                        stageListener.onError2();
                    }
                    release();
                    return true;

                }
            });

            /**
             * 播放完
             */
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.reset();
                    // 获取到当前有效的拼接音个数
                    int playAudioPathRealLength = countValidPaths(playAudioPath);
                    Log.d("ListeningMediaPlayerUtil", "play() onCompletion playAudioPathRealLength = " + playAudioPathRealLength);
                    // Playback is finished once all paths have been started. For [a, b, c], after
                    // a completes the count is 1, so paths[1] (b) is loaded next; after c the
                    // count is 3, equal to the length, so onComplete fires.
                    if (paths.length == 1 || paths.length == playAudioPathRealLength) {
                        // 播放完
                        // 重置并释放音频资源
                        if (stageListener != null) {
                            stageListener.onComplete();
                        }
                        release();
                    } else {
                        // 播放下一句
                        String nextPlayUrl = paths[playAudioPathRealLength];
                        // 影响听力流程
                        if (TextUtils.isEmpty(nextPlayUrl)) {
                            // An empty or null entry inside the sequence stops playback with
                            // onError2.
                            if (stageListener != null) {
                                Log.d("ListeningMediaPlayerUtil", "因缓存文件丢失，播放异常终止！");
                                stageListener.onError2();
                            }
                            release();
                            return;
                        }

                        try {
                            mp.setDataSource(nextPlayUrl);
                        } catch (final IOException e) {
                            e.printStackTrace();
                            if (stageListener != null) {
                                stageListener.onError2();
                            }
                            return;
                        }
                        // The path is recorded before prepareAsync so that onPrepared can compute
                        // its index from the same array.
                        playAudioPath[playAudioPathRealLength] = nextPlayUrl;
                        mp.prepareAsync();
                    }


                }
            });


            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d("ListeningMediaPlayerUtil", "play() onPrepared"
                            + " Thread = " + Thread.currentThread().getName());
                    // 准备完成，播放
                    mp.start();
                    // For a PlayIndexListener, the zero-based index of the clip that just started
                    // is the started count minus one: 0 for the first path, 1 for the second.
                    if (stageListener instanceof PlayIndexListener) {
                        // 播放进度监听开启
                        int startPlayIndex = countValidPaths(playAudioPath) - 1;
                        ((PlayIndexListener) stageListener).onPlayIndex(startPlayIndex);
                        Log.d("ListeningMediaPlayerUtil", "play() onPrepared instanceof MediaPlayerPlayListener2 startPlayIndex = " + startPlayIndex);
                    }

                }
            });
            // Preparation is asynchronous and playback begins in onPrepared. The same listeners
            // stay attached, so this also holds for every later clip.
            mediaPlayer.prepareAsync();
        }
    }
}
