/*
 * Loads a video URL for a words id through WordsStudyRepository, tracks the request in a
 * RequestStateHolder, and publishes the chosen URL through LiveData. The first request uses the
 * current definition. On failure it flips the definition once and retries, then picks the highest
 * definition entry that has a URL.
 */
package com.evdanix.english.words.business.video

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.evdanix.arch.base.ArchViewModel
import app.viewmodel.launchWithLoading
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.network.RequestStateHolder

class WordsCardVideoPlayFragmentViewModel : ArchViewModel() {

    private val videoUrlLiveData = MutableLiveData<String?>()

    private val videoState = RequestStateHolder()

    val videoStateLiveData get() = videoState

    /**
     * Starts at HD (2). toggleDefinition switches it between 2 and 1, and definitionLiveData hands
     * the current value to each request.
     */
    private var definition = DEFINITION_HD

    val definitionLiveData get() = definition


    fun loadVideoUrl(wordsId: String?) {
        // An empty or null id clears the URL without making any request.
        if (TextUtils.isEmpty(wordsId)) {
            videoUrlLiveData.value = null
            return
        }

        launchWithLoading(videoState) {
            // A non-numeric id makes toLong throw inside the launched block.
            var wordsIdL = wordsId!!.toLong()
            val mobRes = WordsStudyRepository.getInstance()
                .getVideoUrl(0, wordsIdL, definitionLiveData, getDefaultDefinition())
            // After a failed first request, the definition is switched and a second request is
            // made. Only that second response is checked and used.
            var checkResponse = if (mobRes?.isSuccess != true) {
                toggleDefinition()
                WordsStudyRepository.getInstance()
                    .getVideoUrl(0, wordsIdL, definitionLiveData, getDefaultDefinition())
                    .checkResponse()
            } else {
                // On success, the first response is checked and then kept as the result.
                mobRes.checkResponse()
            }
            var videoResInfos = checkResponse.resInfo
            // Try definitions 3, 2 and 1 in turn until one has a URL
            var startDefinition = 3
            var videoUrl: String? = null
            // Example: with entries for definitions 1 and 2, definition 3 finds no match, then 2
            // matches and the loop stops. The loop ends after checking 1 at the latest.
            while (TextUtils.isEmpty(videoUrl) && startDefinition >= DEFINITION_SD) {
                videoUrl = videoResInfos?.firstOrNull {
                    it?.videoDefinition == startDefinition
                }?.videoUrl
                startDefinition--
            }
            // If no entry at 3, 2 or 1 has a URL, the first entry's URL is used. If there are no
            // entries, the value is null.
            videoUrlLiveData.value = videoUrl ?: videoResInfos?.getOrNull(0)?.videoUrl
        }
    }

    fun getVideoUrlLiveData(): MutableLiveData<String?> = videoUrlLiveData

    fun toggleDefinition() {
        definition = if (definition == DEFINITION_SD) {
            DEFINITION_HD
        } else {
            DEFINITION_SD
        }
    }

    companion object {
        private const val DEFINITION_SD = 1
        private const val DEFINITION_HD = 2
        private const val DEFAULT_DEFINITION = DEFINITION_SD

        fun getDefaultDefinition() = DEFAULT_DEFINITION
    }
}
