/*
 * Holds one word book's counts and cover path as read by Gson, and derives the remaining-word
 * count and an absolute cover URL. Its companion supplies a DiffUtil callback that matches books
 * by id and compares contents with the custom equals.
 */
package com.evdanix.cet.http.bean.cet.words

import androidx.recyclerview.widget.DiffUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.norvilor.HttpUrlHelper

data class WordsBook(
	@SerializedName("id")
	val id: Long,
	@SerializedName("baseNum")
	val baseNum: Int,
	@SerializedName("bookName")
	val bookName: String,
	@SerializedName("studyNum")
	val studyNum: Int,
	@SerializedName("wordNum")
	val wordNum: Int,
	@SerializedName("learnedNum")
	val learnedNum: Int,
	@SerializedName("cover")
	var cover: String,
) : Serializable {

	/**
	 * 计算该课本还有多少词语没有学习
	 */
	private val lastNum: Int
		get() = wordNum - learnedNum

	/**
	 * 安全获取该课本没学习的词语数，如果剩余数不大于0则直接返回总词数
	 */
	val safeLastNum: Int
		get() = if (lastNum > 0) lastNum else wordNum

	/**
	 * Resolves the cover path through HttpUrlHelper on every read, so reassigning cover changes
	 * the URL at once.
	 */
	val coverUrl: String get() = HttpUrlHelper.toAbsoluteUrl(cover)

	override fun equals(other: Any?): Boolean {
		// Equality checks only id, baseNum, bookName, studyNum and wordNum; learnedNum and cover
		// are ignored.
		return (other is WordsBook) && other.id == id
				&& other.baseNum == baseNum
				&& other.bookName == bookName
				&& other.studyNum == studyNum
				&& other.wordNum == wordNum
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + baseNum
		result = 31 * result + bookName.hashCode()
		result = 31 * result + studyNum
		result = 31 * result + wordNum
		result = 31 * result + cover.hashCode()
		return result
	}

	companion object {

		/**
		 * 比较[WordsBook]类型的[DiffUtil.ItemCallback]
		 */
		fun getDiffCallback(): DiffUtil.ItemCallback<WordsBook> {
			return object : DiffUtil.ItemCallback<WordsBook>() {
				override fun areItemsTheSame(oldItem: WordsBook, newItem: WordsBook): Boolean {
					return oldItem.id == newItem.id
				}

				override fun areContentsTheSame(oldItem: WordsBook, newItem: WordsBook): Boolean {
					// Uses the custom equals, so a book whose only change is learnedNum or cover
					// is reported as unchanged.
					return oldItem == newItem
				}
			}
		}
	}
}
