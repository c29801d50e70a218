/*
 * Describes one word entry with nullable text, pronunciation, image and video fields, all but id
 * defaulting to null. It serves as a WordVoiceProvider through three voice getters, and picks
 * video data by skuId, accepting only 4 and 202.
 */
package com.evdanix.cet.http.bean

import androidx.annotation.Keep
import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider

/**
 * Because every field except id has a default, a source that omits a field still builds an
 * instance with that field null.
 */
@Keep
data class Words(
    val id: Long,
    val english: String? = null,
    val voice: String? = null,
    val soundmark: String? = null,
    val soundmarkUk: String? = null,
    val voiceUk: String? = null,
    val soundmarkUsa: String? = null,
    val voiceUsa: String? = null,
    val fc: String? = null,
    val dsds: String? = null,
    val dsfs: String? = null,
    val xzfc: String? = null,
    val gqfc: String? = null,
    val gqs: String? = null,
    val bjj: String? = null,
    val zgj: String? = null,
    val imgUrl: String? = null,
    val means: String? = null,
    val videoId: String? = null,
    val videoFirstFrame: String? = null,
    val videoId202: String? = null,
    val videoFirstFrame202: String? = null
) : WordVoiceProvider {

    /**
     * Maps the provider's default, UK and US voice slots onto voice, voiceUk and voiceUsa; each is
     * null when its field was absent.
     */
    override val defVoice: String? get() = voice
    override val ukVoice: String? get() = voiceUk
    override val usVoice: String? get() = voiceUsa

    /**
     * skuId 4 reads videoFirstFrame and 202 reads videoFirstFrame202; any other value throws
     * IllegalStateException instead of returning null.
     */
    fun getVideoFirstFrame(skuId: Int) = when (skuId) {
        4 -> videoFirstFrame
        202 -> videoFirstFrame202
        else -> throw IllegalStateException("don't support $skuId, please connect server coder.")
    }

    /**
     * Uses the same skuId rule as getVideoFirstFrame, so both must change together when a sku is
     * added.
     */
    fun getVideoId(skuId: Int) = when (skuId) {
        4 -> videoId
        202 -> videoId202
        else -> throw IllegalStateException("don't support $skuId, please connect server coder.")
    }
}
