/*
 * Base fragment that gives subclasses its "use_where" argument. Its factory builds a
 * WordsVideoPlayFragment with four string arguments.
 */
package com.evdanix.english.words.business.video

import androidx.core.os.bundleOf
import com.evdanix.arch.base.TrackFragment
import com.evdanix.english.words.R

open class WordsVideoPlayParentFragment : TrackFragment() {

    /**
     * Read lazily on first access, so the arguments must already be set by then. A missing bundle
     * or key yields "unknow".
     */
    private val useWhereLazy = lazy {
        arguments?.getString(KEY_USE_WHERE) ?: "unknow"
    }

    protected val useWhere: String get() = useWhereLazy.value

    fun getExceptionLayoutId(): Int {
        return R.layout.words_video_exception
    }

    companion object {
        private const val KEY_INTL_ID = "video_id"
        private const val KEY_WORDS_EN = "words_en"
        private const val KEY_USE_WHERE = "use_where"
        private const val KEY_FIRST_FRAME_URL = "first_frame_url"

        fun newInstance(
            videoId: String,
            wordsEn: String? = null,
            useWhere: String = "unknow",
            firstFrameUrl: String? = null
        ) = WordsVideoPlayFragment().apply {
            // A null wordsEn or firstFrameUrl is stored as a null value under its key.
            arguments = bundleOf().apply {
                putString(KEY_INTL_ID, videoId)
                putString(KEY_WORDS_EN, wordsEn)
                putString(KEY_USE_WHERE, useWhere)
                putString(KEY_FIRST_FRAME_URL, firstFrameUrl)
            }
        }
    }
}
