/*
 * Records microphone audio into an AAC ADTS file at a fixed 8000 Hz, with start, stop and a level
 * reading. The MediaRecorder is created with the object and released in stop, after which the
 * field is null, so each instance records once. Failures are logged rather than thrown; start also
 * shows a toast asking the user to check the recording permission.
 */
package recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.mars.xlog.Log;

import java.io.File;

public class AudioRecorder {

    private final String filePath;
    private MediaRecorder recorder = new MediaRecorder();
    /**
     * Static, so it is shared by every instance and a change affects all later recordings.
     */
    private static int sampleRate = 8000;
    private Context context;

    /**
     * 输出文件
     */
    public AudioRecorder(String filePath, Context context) {
        this.filePath = filePath;
        this.context = context;
    }

    public void start() {
        // Returns with no recording and no message when external storage is not mounted, or when
        // the parent folder is missing and cannot be created.
        String state = android.os.Environment.getExternalStorageState();
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return;
        }
        File directory = new File(filePath).getParentFile();
        if (!directory.exists() && !directory.mkdirs()) {
            return;
        }

        try {
            //设置录音的音频来源
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            //录音的格式，这里为AAC_ADTS
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            //设置采样的音频格式，这里我们采样aac进行采样
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            recorder.setAudioSamplingRate(sampleRate);
            recorder.setOutputFile(filePath);
            // 设置监听器
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.e("LuntanRecorder", "OnError what = " + what + " , extra = " + extra);
                    mr.reset();
                }
            });

            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    Log.e("LuntanRecorder", "onInfo what = " + what + " , extra = " + extra);
                }
            });

            // 准备、开始
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("LuntanRecorder", android.util.Log.getStackTraceString(e));
            Toast.makeText(context, "请检查您的录音权限是否被禁用", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (recorder == null) {
                return;
            }
            recorder.stop();
            recorder.release();
            recorder = null;
        } catch (Exception e) {
            Log.e("LuntanRecorder", android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /** the input level since the last call (0 when not recording) */
    public double getAmplitude() {
        try {
            return recorder != null ? recorder.getMaxAmplitude() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

}
