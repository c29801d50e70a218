package com.evdanix.cet.activity.words.mission.helper

import com.iflytek.cloud.SpeechRecognizer

/**
 * The speech recognizer that the words screens share (held while one listens); it is let go before
 * a learning screen opens.
 */
object WordsSpeechRecognitionHelper {
    var recognizer: SpeechRecognizer? = null

    fun release() {
        recognizer?.stopListening()
        recognizer?.destroy()
        recognizer = null
    }
}
