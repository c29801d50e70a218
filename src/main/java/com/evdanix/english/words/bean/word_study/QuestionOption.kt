/*
 * One answer option of a question; equality compares all four fields, while the hash skips
 * questionId, which still keeps equal options hashing alike.
 */
package com.evdanix.english.words.bean.word_study

data class QuestionOption(
    val questionId: Long,
    val tag: String,
    val option: String,
    val likeWord: String?
) {
    override fun equals(other: Any?): Boolean {
        return if (other is QuestionOption) {
            other.questionId == questionId && other.tag == tag && other.option == option && other.likeWord == likeWord
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return 31 * (31 * tag.hashCode() + option.hashCode()) + (likeWord?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "$tag $option"
    }

    /**
     * Trimmed likeWord, or null when it is null or blank, e.g. "  go " gives "go" and "  " gives
     * null.
     */
    fun likeWordFix() : String? {
        return likeWord?.trim()?.takeIf { it.isNotEmpty() }
    }
}
