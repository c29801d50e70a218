package app.audio;

import android.media.AudioManager;

import com.tencent.mars.xlog.Log;

public class AudioFocusRequester {

    /**
     * @param durationHint 焦点请求的类型,如 AudioManager.AUDIOFOCUS_GAIN,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT等
     */
    public boolean requestFocus(AudioManager audioManager, int durationHint,
                                AudioManager.OnAudioFocusChangeListener listener) {
        /**
         * 请求焦点
         *     1.焦点请求的类型;
         *         1.1 AUDIOFOCUS_GAIN 长时间占有焦点，例如播放音乐先可以获取；
         *         1.2 AUDIOFOCUS_GAIN_TRANSIENT 暂时性的占有焦点，比如通过焦点播放导航的语音提示；
         *         1.3 AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK 暂时性占有焦点 AND 降低其他音频的音量（
         * ducking 操作在游戏里比较常见：游戏中人物可能需要说话，这是游戏的音效很有可能降低）；
         *         1.4 AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE 暂时性的且排他性独自拥有焦点
         *     2.请求焦点成功或者失败的监听，返回值是： AUDIOFOCUS_REQUEST_GRANTED 或者 AUDIOFOCUS_REQUEST_FAILED
         */
        int audioFocusResult = audioManager.requestAudioFocus(
                listener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                durationHint);
        Log.d("AudioManagerUtil", "audioFocusResult = " + audioFocusResult);
        // True only when focus is granted. A delayed or failed grant both give false.
        return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

}
