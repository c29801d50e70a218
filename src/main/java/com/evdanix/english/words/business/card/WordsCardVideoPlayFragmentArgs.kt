/*
 * Carries the typed navigation arguments for the card video screen, with value-based equality over
 * all four fields. fromBundle reads a Bundle key by key: "video_id" is required, while the other
 * three fall back to defaults when absent.
 */
package com.evdanix.english.words.business.card

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

class WordsCardVideoPlayFragmentArgs(
  private val videoId: String,
  /**书籍id*/
  private val bookId: Long,
  /**单词id*/
  private val wordsId: Long,
  private val from: String
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WordsCardVideoPlayFragmentArgs) return false

    if (videoId != other.videoId) return false
    if (bookId != other.bookId) return false
    if (wordsId != other.wordsId) return false
    if (from != other.from) return false

    return true
  }

  override fun hashCode(): Int {
    var result = videoId.hashCode()
    // Uses the same four fields as equals, combined with a multiplier of 31, so equal instances
    // always hash equally.
    result = 31 * result + bookId.hashCode()
    result = 31 * result + wordsId.hashCode()
    result = 31 * result + from.hashCode()
    return result
  }

  override fun toString(): String {
    return "WordsCardVideoPlayFragmentArgs(videoId=$videoId, bookId=$bookId, wordsId=$wordsId, from=$from)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WordsCardVideoPlayFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(WordsCardVideoPlayFragmentArgs::class.java.classLoader)
      val __videoId : String?
      if (bundle.containsKey("video_id")) {
        __videoId = bundle.getString("video_id")
        if (__videoId == null) {
          throw IllegalArgumentException("Argument \"video_id\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"video_id\" is missing and does not have an android:defaultValue")
      }
      val __bookId : Long
      // An absent book_id or words_id becomes -1L; a present key is read as it is.
      if (bundle.containsKey("book_id")) {
        __bookId = bundle.getLong("book_id")
      } else {
        __bookId = -1L
      }
      val __wordsId : Long
      if (bundle.containsKey("words_id")) {
        __wordsId = bundle.getLong("words_id")
      } else {
        __wordsId = -1L
      }
      val __from : String?
      if (bundle.containsKey("from")) {
        __from = bundle.getString("from")
        if (__from == null) {
          throw IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.")
        }
      } else {
        __from = ""
      }
      return WordsCardVideoPlayFragmentArgs(__videoId, __bookId, __wordsId, __from)
    }
  }
}
