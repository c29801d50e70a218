/*
 * One word result serves as a row for a multi-item list adapter and as a voice source through
 * WordVoiceProvider. meansShow is its only mutable field and starts false, and Serializable lets
 * whole rows be passed on.
 */
package com.evdanix.cet.http.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.cet.http.bean.cet.words.WordVoiceProvider
import java.io.Serializable

data class StudyWordsSmallReport(
    val id: Long?, val english: String?, val voice: String?, val voiceUsa: String?,
    val voiceUk: String?,
    val soundmark: String?,
    val soundmarkUsa: String?,
    val soundmarkUk: String?,
    val means: String?,
    val right: Int?,
    var meansShow: Boolean = false
) : MultiItemEntity, WordVoiceProvider, Serializable {
    /**
     * Always returns ITEM_TYPE_DATA, so every row shares one view type.
     */
    override fun getItemType(): Int {
        return ITEM_TYPE_DATA
    }

    companion object {
        const val ITEM_TYPE_DATA = 0
        const val RIGHT = 1
    }

    /**
     * Maps voice to defVoice, voiceUk to ukVoice and voiceUsa to usVoice.
     */
    override val defVoice: String?
        get() = voice

    override val ukVoice: String?
        get() = voiceUk

    override val usVoice: String?
        get() = voiceUsa
}
