package speech;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import qbank3.AppContextHolder;

/**
 * Voice input of the community editors (answer, question, post): starts a dictation session on the
 * speech recognizer and hands the recognised text, the volume and errors to the editor.
 */
public class SpeechHelper {

    public interface Callback {
        /** A piece of recognised text; isLast marks the end of the session. */
        String onResult(boolean isLast, String text);

        void onVolumeChanged(int volume);

        void onError(int code);
    }

    /**
     * @param language the accepted languages, e.g. "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN": Chinese
     *                 (with English words) when ZH is among them, else English
     */
    public SpeechRecognizer start(Context context, String language, final Callback callback) {
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(context, null);
        boolean chinese = language == null || language.contains("ZH");
        recognizer.setParameter("language", chinese ? "zh_cn" : "en_us");
        recognizer.setParameter("accent", chinese ? "mandarin" : null);
        recognizer.setParameter("result_type", "json");
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                callback.onVolumeChanged(volume);
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                String text = result == null ? "" : AppContextHolder.parseResult(result.getResultString());
                callback.onResult(isLast, text);
            }

            @Override
            public void onError(SpeechError error) {
                callback.onError(error == null ? -1 : error.getErrorCode());
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
        return recognizer;
    }
}
