/*
 * Plays spoken-audio clips through one shared static MediaPlayer. The sources are local files,
 * recordings, and clips that are downloaded once into a cache directory, named by id, and then
 * played from disk. Each play method first calls stopPlayer, then requestFocus, then creates a new
 * player, calls prepareAsync and starts playback in onPrepared; the completion listeners release
 * the player and null the field. The download paths show a CustomDialog whose dismiss listener
 * reads the static downloadFinished flag, and they report results to the caller's Handler using
 * fixed message codes. fetchSpeech instead drives a player supplied by the caller and reports
 * through a CompletableListener.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.view.CustomDialog;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.data.EmptyHolder;
import app.data.SpeechPlayEvent;
import app.http.CompletableListener;
import app.http.ProgressInterceptor;
import app.http.RetrofitClients;
import app.http.UrlBuilder;
import app.timer.VoicePlayer;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 口语语音播放
 */

public class SpeechUtils {
    /**
     * The one shared player. Each play method replaces it after stopPlayer, and the completion
     * listeners and stopPlayer set it to null, so every user must null-check it.
     */
    public static MediaPlayer player;
    /**
     * Holds the path most recently checked by a play method; the cached branches of playOralSpeech
     * and playOralTopTen read it back as their data source.
     */
    static File audioFile;
    /**
     * Overwritten by each requestFocus call with the system audio service.
     */
    private static AudioManager audioManager;
    /**
     * The same instance is passed to every requestAudioFocus call, so focus changes for any clip
     * played here arrive at this one listener.
     */
    public static AudioFocusListener audioFocusListener = new AudioFocusListener();
    /**
     * Shared by playOralSpeech and playOralTopTen. It is false while a download is in flight and
     * set to true by either Retrofit callback. The dialog dismiss listeners read it to tell a user
     * cancel apart from the dismissal that follows a result.
     */
    private static boolean downloadFinished;//是否读取了网络音频文件
    /**
     * Wall-clock milliseconds of the last accepted playRecord or playOralSpeech call. Because it
     * starts at 0, the first call always passes the 1500 ms check.
     */
    private static long lastPlayTime = 0;

    //播放本地音频文件
    public static void playLocal(final Context context, String path, final Handler mHandler, final int message) {
        //该文件不存在，不播放
        audioFile = new File(path);
        // playLocal plays a file already on disk. When the file is missing it returns before
        // stopping anything, so a clip that is currently playing keeps going. There is no throttle
        // here, unlike playRecord.
        if (!audioFile.exists()) {
            return;
        }
        Log.e("SpeechUtilsReadLuYin", "本地音频播放器失败");
        // The old instance must be stopped and released before the field is overwritten; otherwise
        // it would keep sounding with no reference left to stop it.
        if (player != null) {
            stopPlayer();
        }
        // Focus is requested after the old player is gone, so a denied request leaves nothing
        // playing and player null.
        if (!requestFocus(context)) {
            return;
        }
        player = new MediaPlayer();
        FileInputStream fis;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            // The player reads through the stream's file descriptor. prepareAsync returns at once,
            // and playback begins in the onPrepared listener below.
            player.setDataSource(fis.getFD());
            player.prepareAsync();
            Log.e("SpeechUtilsReadLuYin", "播放器开始缓存");
            // This is reached only when setup did not throw, so the caller gets `message` 100 ms
            // after preparation starts and never on a setup failure.
            if (mHandler != null)
                mHandler.sendEmptyMessageDelayed(message, 100);
        } catch (IllegalArgumentException e) {
            Log.e("SpeechUtilsReadLuYin", "播放器播放失败IllegalArgumentException" + android.util.Log.getStackTraceString(e));
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            Log.e("SpeechUtilsReadLuYin", "播放器播放失败IllegalStateException" + android.util.Log.getStackTraceString(e));
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("SpeechUtilsReadLuYin", "播放器播放失败IOException" + android.util.Log.getStackTraceString(e));
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("SpeechUtilsReadLuYin", "播放器缓存完成开始播放");
                mp.start();
            }
        });
        // The completion listener clears the shared field, so stopPlayer and AudioFocusListener
        // afterwards find nothing to control.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("SpeechUtilsReadLuYin", "播放器播放结束");
                player.stop();
                player.release();
                player = null;

            }
        });
        // The error listener resets and releases the instance it is given. Returning false reports
        // to MediaPlayer that the error was not handled here.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("SpeechUtilsReadLuYin", "播放器出错");
                mp.reset();
                mp.release();
                return false;
            }
        });
    }

    //流式读录音文件
    public static void playRecord(final Context context, String path, final Handler handler, final int message) {
        //1.5秒内重复调用不处理
        if (System.currentTimeMillis() - lastPlayTime < 1500) {
            // playRecord plays a local recording and sends -1 to the handler when playback
            // completes. A call within 1500 ms of the last accepted playRecord or playOralSpeech
            // call is dropped. For example, with lastPlayTime at 10000 and a call at 11200, the
            // difference is 1200, which is below 1500, so the call returns here.
            return;
        }
        // The timestamp is set before the file check, so a call for a missing file still opens a
        // new 1500 ms window.
        lastPlayTime = System.currentTimeMillis();
        //本地地址不存在，不播放
        audioFile = new File(path);
        if (!audioFile.exists()) {
            return;
        }
        Log.e("SpeechUtilsReadLuYinonerecord", "播放器初始化");
        // This uses the same order as playLocal: stop the old player, request focus, then build
        // the new one.
        if (player != null) {
            stopPlayer();
        }
        if (!requestFocus(context)) {
            return;
        }
        player = new MediaPlayer();
        FileInputStream fis;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            player.setDataSource(fis.getFD());
            // No handler message is sent when preparation starts; the caller hears from this
            // method only through the -1 sent on completion.
            player.prepareAsync();


            Log.e("SpeechUtilsReadLuYinonerecord", "播放器开始缓存");
        } catch (IllegalArgumentException e) {
            Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错IllegalStateException" + android.util.Log.getStackTraceString(e));
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错IOException" + android.util.Log.getStackTraceString(e));
            Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e("SpeechUtilsReadLuYinonerecord", "播放器缓存完成开始播放");
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("SpeechUtilsReadLuYinonerecord", "播放器播放结束");
                player.stop();
                player.release();
                player = null;
                // -1 is sent after the player is released and the field is cleared, so a handler
                // that starts another clip finds no player to stop.
                if (handler != null) {
                    handler.sendEmptyMessage(-1);
                }

            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                /*播放异常，重置*/
                Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错");
                mp.reset();
                mp.release();
                return false;
            }
        });
    }

    //口语播放
    public static void playOralSpeech(final Activity activity, String uri, final int id, final CustomDialog dialog, final Handler handler, final int message) {
        // playOralSpeech plays oral clip `id`. If the file is cached it plays from disk; otherwise
        // it downloads tuBaseUrl() + uri, saves it and plays it. Handler message 3 means no
        // network, a failed download, or a cancel by dismissing the dialog. `message` is sent 100
        // ms after preparation starts. This method shares the 1500 ms throttle with playRecord.
        if (System.currentTimeMillis() - lastPlayTime < 1500) {
            return;
        }
        lastPlayTime = System.currentTimeMillis();
        // For id 42 the path is getOralDir(activity) + "42.mp3". The download saves to new
        // File(dir, "42.mp3"), so the two paths name the same file only when getOralDir returns a
        // path that ends with a separator.
        final String path = FileUtils.getOralDir(activity) + id + ".mp3";
        final String url = UrlBuilder.tuBaseUrl() + uri;
        audioFile = new File(path);
        if (!audioFile.exists()) {//判断本地不存在，读取网络信息
            // With no network, the dialog is never shown; the user gets a toast and the handler
            // gets 3.
            if (NetworkUtil.isNetworkAvailable()) {//网络请求
                // If showing the dialog throws, it is only logged and the download still goes
                // ahead. downloadFinished is reset inside the same try, so a failing show skips
                // the reset.
                try {
                    dialog.show();
                    downloadFinished = false;
                } catch (Exception e) {
                    Log.e("SpeechUtilsReadOral", "无网络链接");
                }
                // The call is built before the dismiss listener is set so that the listener can
                // cancel it; the progress callback is empty.
                final Call<ResponseBody> call = RetrofitClients.tuService(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }
                }).fetchUrl(url);
                // A dismissal while downloadFinished is still false is taken as a user cancel: the
                // request is cancelled and 3 is sent. Both callbacks set the flag to true before
                // they dismiss, so their own dismissals do nothing here.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!downloadFinished) {
                            call.cancel();
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
                // The request runs asynchronously; one of the two callbacks below ends the
                // download.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The flag is set before dismiss so the dismiss listener does not also
                        // cancel and send a second 3.
                        downloadFinished = true;
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {

                        }
                        Log.e("SpeechUtilsReadOral", activity.getString(R.string.no_network_speech_fail));
                        Toast.makeText(activity, activity.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Every status other than 200 goes through onFailure with an exception
                        // whose message is "404", whatever the real code. A 500 response, for
                        // example, also produces the toast and message 3.
                        if (response.code() != 200) {
                            onFailure(call, new Exception(404 + ""));
                            return;
                        }
                        // The flag is set before the dialog is closed; unlike onFailure, this
                        // dismiss is not wrapped in a try.
                        downloadFinished = true;
                        dialog.dismiss();
                        // A null body goes to the else branch, which shows the toast and sends 3.
                        if (response.body() != null && response.body().byteStream() != null) {
                            try {
                                Log.e("SpeechUtilsReadOral", "网络语音保存本地");
                                InputStream is = response.body().byteStream();
                                File file = new File(FileUtils.getOralDir(activity));
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                // The file name matches the path built at the top, so the next
                                // call for this id takes the cached branch.
                                File mFile = new File(file, id + ".mp3");

                                if (!mFile.exists()) {
                                    mFile.createNewFile();
                                }
                                // An existing file is overwritten from the start.
                                saveStream(is, mFile);
                                Log.e("SpeechUtilsReadOral", "网络语音保存本地结束");
                                // As in playLocal, the previous player is stopped before the new
                                // one is created here.
                                if (player != null) {
                                    stopPlayer();
                                }
                                // If focus is denied, the saved file stays in place for later
                                // calls. Since the dialog was already dismissed above, the handler
                                // is sent nothing.
                                if (requestFocus(activity)) {
                                    player = new MediaPlayer();
                                    try {
                                        Log.e("SpeechUtilsReadOral", "网络语音开始播放");
                                        // Resetting a new instance leaves it idle, the state
                                        // setDataSource requires.
                                        player.reset();
                                        player.setDataSource(path);
                                        player.prepareAsync();
                                        Log.e("SpeechUtilsReadOral", "网络语音开始缓存");
                                        // SpeechPlayEvent is posted as soon as preparation starts,
                                        // before any audio is heard.
                                        EventBus.getDefault().post(new SpeechPlayEvent());
                                        if (handler != null)
                                            handler.sendEmptyMessageDelayed(message, 100);
                                    } catch (IllegalArgumentException e) {
                                        Log.e("SpeechUtilsReadOral", "播放器出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));

                                    } catch (IllegalStateException e) {

                                        Log.e("SpeechUtilsReadOral", "网络语音开始缓存IllegalStateException" + android.util.Log.getStackTraceString(e));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        Log.e("SpeechUtilsReadOral", "网络语音开始缓存IOException" + android.util.Log.getStackTraceString(e));
                                    }


                                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            Log.e("SpeechUtilsReadOral", "网络语音缓存结束");
                                            mp.start();
                                        }
                                    });
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            Log.e("SpeechUtilsReadOral", "网络语音播放结束");
                                            player.stop();
                                            player.release();
                                            player = null;

                                        }
                                    });
                                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            Log.e("SpeechUtilsReadOral", "网络语音播放出错");
                                            mp.reset();
                                            mp.release();
                                            return false;
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                // An IOException while creating the directory or file, or while
                                // saving, is only logged; no handler message is sent. saveStream
                                // deletes a partial file, so the next call downloads it again.
                                Log.e("SpeechUtilsReadOral", "网络语音初始化失败");
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            // The response was 200 but had no readable body; this is reported
                            // exactly like a network failure.
                            Log.e("SpeechUtilsReadOral", "语音下载失败");
                            Toast.makeText(activity, activity.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                            handler.sendEmptyMessage(3);
                        }

                    }
                });
            } else {//无网络连接
                // This is the same report as a failed download, but with the "no network" string.
                Log.e("SpeechUtilsReadOral", activity.getString(R.string.no_network_speech));
                Toast.makeText(activity, activity.getString(R.string.no_network_speech), Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(3);
            }
        } else {
            // Cached branch: no dialog or network is involved, and the handler still gets
            // `message` 100 ms after preparation starts.
            Log.e("SpeechUtilsReadOral", "本地音频初始化播放器");
            if (player != null) {
                stopPlayer();
            }
            if (requestFocus(activity)) {
                player = new MediaPlayer();
                try {
                    player.reset();
                    player.setDataSource(audioFile.getPath());
                    player.prepareAsync();
                    Log.e("SpeechUtilsReadOral", "本地音频播放器开始缓存");
                    EventBus.getDefault().post(new SpeechPlayEvent());
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(message, 100);
                } catch (IllegalArgumentException e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                } catch (IllegalStateException e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败IllegalStateException" + android.util.Log.getStackTraceString(e));
                } catch (IOException e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败IOException" + android.util.Log.getStackTraceString(e));
                } catch (Exception e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败Exception" + android.util.Log.getStackTraceString(e));

                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadOral", "本地音频播放器缓存结束");
                        mp.start();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadOral", "本地音频播放器播放结束");
                        player.stop();
                        player.release();
                        player = null;

                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("SpeechUtilsReadOral", "本地音频播放器失败");
                        mp.reset();
                        mp.release();
                        return false;
                    }
                });
            }

        }

    }

    //口语话题前十播放
    public static void playOralTopTen(final Context context, String uri, final int id, final CustomDialog dialog, final Handler handler) {
        // playOralTopTen follows the playOralSpeech flow with its own cache directory and handler
        // code 2, but with no throttle and no delayed `message`. Code 2 is sent for no network,
        // failure, cancel, or focus denied after a download. It is also sent when playback
        // completes, so the caller learns the clip finished.
        final String path = FileUtils.getOralTopTenDir(context) + id + ".mp3";
        final String url = UrlBuilder.tuBaseUrl() + uri;
        audioFile = new File(path);
        if (!audioFile.exists()) {//判断本地不存在，读取网络信息
            if (NetworkUtil.isNetworkAvailable()) {//网络请求
                // Here the flag is reset outside the try, so it is false even when showing the
                // dialog throws.
                downloadFinished = false;
                try {
                    dialog.show();
                } catch (Exception e) {
                    Log.e("SpeechUtilsReadOralTopTen", "无网络链接");
                }
                final Call<ResponseBody> call = RetrofitClients.tuService(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }
                }).fetchUrl(url);
                // The call is created first so this dismiss listener can cancel it.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This shares the static downloadFinished flag with playOralSpeech. This
                        // method resets it to false before each download.
                        if (!downloadFinished) {
                            call.cancel();
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("SpeechUtilsReadOralTopTen", "接口请求失败" + android.util.Log.getStackTraceString(t));

                        downloadFinished = true;
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {

                        }
                        Log.e("SpeechUtilsReadOralTopTen", context.getString(R.string.no_network_speech_fail));
                        Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Non-200 statuses are handled as in playOralSpeech: they become a failure
                        // with a "404" message.
                        if (response.code() != 200) {
                            onFailure(call, new Exception(404 + ""));
                            return;
                        }
                        // The flag is now true, but the dialog stays open until the file is saved
                        // and the player is set up; it is dismissed further down.
                        downloadFinished = true;
                        if (response.body() != null && response.body().byteStream() != null) {
                            try {
                                Log.e("SpeechUtilsReadOralTopTen", "语音保存文件开始");
                                InputStream is = response.body().byteStream();
                                File file = new File(FileUtils.getOralTopTenDir(context));
                                if (!file.exists()) {
                                    file.mkdirs();
                                }

                                File mFile = new File(file, id + ".mp3");

                                if (!mFile.exists()) {
                                    mFile.createNewFile();
                                }
                                // saveStream truncates any existing file and deletes it if the
                                // copy fails partway.
                                saveStream(is, mFile);
                                Log.e("SpeechUtilsReadOralTopTen", "语音保存文件完毕");
                                if (player != null) {
                                    stopPlayer();
                                }
                                // If focus is denied, the dialog is dismissed and message 2 is
                                // sent before returning.
                                if (!requestFocus(context)) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception ignored) {

                                    }
                                    handler.sendEmptyMessage(2);
                                    return;
                                }
                                // The player is only created once focus is granted, so on the
                                // denied path above the field stays null after stopPlayer.
                                player = new MediaPlayer();
                                try {
                                    Log.e("SpeechUtilsReadOralTopTen", "读取网络音频开始");
                                    player.setDataSource(path);
                                    player.prepareAsync();
                                    Log.e("SpeechUtilsReadOralTopTen", "异步缓冲开始");
                                    EventBus.getDefault().post(new SpeechPlayEvent());
                                    // The listeners are attached inside the try, so a
                                    // setDataSource or prepare failure leaves the new player
                                    // without them.
                                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            Log.e("SpeechUtilsReadOralTopTen", "异步缓冲完成，开始播放");
                                            mp.start();
                                        }
                                    });
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            Log.e("SpeechUtilsReadOralTopTen", "播放器播放完毕");
                                            // 2 is sent before the release, and the handler runs
                                            // it later, after player has been set to null.
                                            handler.sendEmptyMessage(2);
                                            player.stop();
                                            player.release();
                                            player = null;

                                        }
                                    });
                                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            Log.e("SpeechUtilsReadOralTopTen", "播放器出错");
                                            mp.reset();
                                            mp.release();
                                            return false;
                                        }
                                    });
                                } catch (IllegalArgumentException e) {
                                    // A setup failure here is only logged. The dialog is still
                                    // dismissed below, but no message 2 is sent.
                                    Log.e("SpeechUtilsReadOralTopTen", "播放器出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                                } catch (IllegalStateException e) {
                                    Log.e("SpeechUtilsReadOralTopTen", "播放器出错IllegalStateException" + android.util.Log.getStackTraceString(e));

                                } catch (IOException e) {
                                    Log.e("SpeechUtilsReadOralTopTen", "播放器出错IOException" + android.util.Log.getStackTraceString(e));

                                }
                            } catch (IOException e) {
                                // A failure while saving ends the download the same way as a
                                // failed request, just without the toast.
                                Log.e("SpeechUtilsReadOralTopTen", "播放器出错IOException" + android.util.Log.getStackTraceString(e));

                                e.printStackTrace();
                                // On a save failure the dialog is dismissed and message 2 is sent
                                // before returning.
                                try {
                                    dialog.dismiss();
                                } catch (Exception ignored) {

                                }
                                handler.sendEmptyMessage(2);
                                return;
                            }
                            // Success path: downloadFinished is already true, so this dismissal
                            // does not trigger the cancel branch.
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {

                            }
                            return;
                        } else {
                            // A 200 response with no body gets the toast and 2, and the dialog is
                            // closed.
                            Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                            Log.e("SpeechUtilsReadOralTopTen", "语音下载失败");
                            handler.sendEmptyMessage(2);
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {

                            }
                        }

                    }
                });
            } else {//无网络连接
                // With no network nothing is shown except the toast; the dialog is never opened.
                Log.e("SpeechUtilsReadOralTopTen", context.getString(R.string.no_network_speech));
                Toast.makeText(context, context.getString(R.string.no_network_speech), Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(2);
            }
        } else {
            // Cached branch: no dialog, no progress message; message 2 comes only when playback
            // completes.
            Log.e("SpeechUtilsReadOralTopTen", "读取本地音频开始");
            if (player != null) {
                stopPlayer();
            }
            // Unlike the download branch, denied focus here returns without sending 2.
            if (!requestFocus(context)) {
                return;
            }
            player = new MediaPlayer();
            try {
                player.setDataSource(audioFile.getPath());
                player.prepareAsync();
                Log.e("SpeechUtilsReadOralTopTen", "读取本地音频开始缓存");
                EventBus.getDefault().post(new SpeechPlayEvent());
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadOralTopTen", "读取本地音频缓存结束");
                        mp.start();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放结束");
                        handler.sendEmptyMessage(2);
                        player.stop();
                        player.release();
                        player = null;

                    }
                });
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错");
                        mp.reset();
                        mp.release();
                        return false;
                    }
                });
            } catch (IllegalArgumentException e) {
                Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));
            } catch (IllegalStateException e) {
                Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错IllegalStateException" + android.util.Log.getStackTraceString(e));

            } catch (IOException e) {
                Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错IOException" + android.util.Log.getStackTraceString(e));

            }

        }

    }

    //申请音频焦点，成功返回true
    public static boolean requestFocus(Context context) {
        // Requests permanent focus (AUDIOFOCUS_GAIN) on the music stream. Only
        // AUDIOFOCUS_REQUEST_GRANTED counts as success, so a failed request returns false.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    //视频原音播放
    public static Call<ResponseBody> fetchSpeech(final Context context, final MediaPlayer player, final int id, final String url, final CompletableListener<String> listener) {
        // fetchSpeech plays clip `id` on the caller's player, not the shared field. The player
        // must be idle, because setDataSource is only valid in that state. It returns null when
        // the file is cached or there is no network; otherwise it returns the enqueued call so the
        // caller can cancel it.
        String dirPath = FileUtils.getAlmeVioTestDir(context);
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The path is the directory string plus id + ".mp3", while mkdirs is called on the
        // directory itself.
        final String path = dirPath + id + ".mp3";
        File parent = new File(path);
        if (parent.exists()) {//本地文件存在
            try {
                // EmptyHolder is posted before the data source is set, so subscribers hear of it
                // whether or not preparation succeeds.
                EventBus.getDefault().post(new EmptyHolder());
                player.setDataSource(path);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            // onStart fires even if setDataSource threw, because the IOException is caught above.
            if (listener != null) {
                listener.onStart();
            }
            return null;
        } else {//下载网络音频文件
            // With no network, only a toast is shown: no listener callback is made and null is
            // returned.
            if (!NetworkUtil.isNetworkAvailable()) {
                Toast.makeText(context, context.getString(R.string.no_network_speech), Toast.LENGTH_SHORT).show();
                return null;
            }
            final String playUrl = FileUtils.getUrlOrDefault(url, "");
            Call<ResponseBody> call = RetrofitClients.tuService(new ProgressInterceptor.ProgressListener() {
                @Override
                public void update(long bytesRead, long contentLength, boolean done) {

                }
            }).fetchUrl(playUrl);
            // onComplete is reported as soon as the call is built, before any response arrives.
            if (listener != null) {
                listener.onComplete();
            }
            call.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Every status other than 200 ends in onFailure, which shows the toast and
                    // calls onError("").
                    if (response.code() != 200) {
                        onFailure(call, new Exception(404 + ""));
                        return;
                    }
                    if (response.body() != null && response.body().byteStream() != null) {
                        try {
                            InputStream is = response.body().byteStream();
                            File mFile = new File(path);
                            if (!mFile.exists()) {
                                mFile.createNewFile();
                            }
                            // The body is copied to the cache path in 1024-byte chunks, with a
                            // flush after each write.
                            FileOutputStream fos = new FileOutputStream(mFile);
                            BufferedInputStream bis = new BufferedInputStream(is);
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = bis.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                fos.flush();
                            }
                            fos.close();
                            bis.close();
                            is.close();
                            // EmptyHolder is posted only after the file is fully written and all
                            // three streams are closed.
                            EventBus.getDefault().post(new EmptyHolder());
                            player.setDataSource(path);
                            player.prepareAsync();
                            if (listener != null) {
                                listener.onStart();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The prepared listener starts the caller's player once the asynchronous
                        // preparation finishes.
                        if (player != null) {
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    player.start();
                                }
                            });
                        }

                        // onSuccsess receives the local path whenever the body was present, after
                        // onStart.
                        if (listener != null) {
                            listener.onSuccsess(path);
                        }
                    } else {
                        // A missing body goes through the same failure path. The null call
                        // argument is safe because onFailure never reads it.
                        onFailure(null, new Throwable("response is null"));
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onError("");
                    }
                }
            });

            // The caller receives the live call, which it can cancel while the download runs.
            return call;
        }

    }

    /**
     * Reacts to focus changes for every request made through requestFocus. A transient loss pauses
     * the shared player, and regaining focus only logs, so nothing is resumed. A permanent loss
     * pauses VoicePlayer's player if it is playing and leaves the shared player untouched.
     */
    public static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {


        @Override
        public void onAudioFocusChange(int i) {
            // AUDIOFOCUS_LOSS_TRANSIENT: the shared player is paused if it exists.
            if (i == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (player != null) {
                    player.pause();
                }
            } else if (i == AudioManager.AUDIOFOCUS_GAIN) {
                Log.e("", "");
            } else if (i == AudioManager.AUDIOFOCUS_LOSS) {
                // AUDIOFOCUS_LOSS: the VoicePlayer singleton's player is paused only when it
                // exists and is playing.
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
            }
        }
    }

    /**
     * Writes the stream to the file; if it fails partway, the truncated file is deleted so that
     * the next call does not treat it as cached.
     */
    private static void saveStream(InputStream is, File mFile) throws IOException {
        // The output stream opens the file for overwrite, so an older copy is truncated to zero
        // before any bytes arrive.
        FileOutputStream fos = new FileOutputStream(mFile);
        BufferedInputStream bis = new BufferedInputStream(is);
        // With a 1024-byte buffer, a 2500-byte body is written in three reads of 1024, 1024 and
        // 452 bytes, each flushed.
        byte[] buffer = new byte[1024];
        int len;
        boolean saved = false;
        try {
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                fos.flush();
            }
            // saved becomes true only after read returns -1. Any exception thrown inside the loop
            // leaves it false, so the finally block deletes the file.
            saved = true;
        } finally {
            if (!saved) {
                mFile.delete();
            }
            // All three streams are closed on both success and failure, after any deletion.
            fos.close();
            bis.close();
            is.close();
        }
    }

    /**
     * Stops the shared player only while it is playing, then releases it and clears the field. If
     * isPlaying or release throws IllegalStateException, for example on an instance the error
     * listener already released, the exception is swallowed and the field keeps that reference.
     */
    public static void stopPlayer() {
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            } catch (IllegalArgumentException e) {

            } catch (IllegalStateException e) {

            }

        }
    }
}
