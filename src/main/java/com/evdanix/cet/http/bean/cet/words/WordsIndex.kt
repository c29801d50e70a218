/*
 * Carries a book's study summary as read by Gson: the book, its groups, daily and total counts,
 * the current word and word-frequency data for each SKU. The frequency list is picked on each read
 * from the session's SKU id, converted through ExamTypeHelper, so its totals depend on session
 * state at call time.
 */
package com.evdanix.cet.http.bean.cet.words

import app.helper.ExamTypeHelper
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.bean.WordFreq2
import com.evdanix.cet.http.bean.WordFreq3
import com.evdanix.cet.http.bean.Words
import com.evdanix.cet.http.bean.transformWordFreq2To3
import com.google.gson.annotations.SerializedName
import app.account.SessionUtils

data class WordsIndex(
	@SerializedName("book")
	val book: WordsBook,
	@SerializedName("groups")
	val groups: List<WordGroup>,
	@SerializedName("means")
	val means: String,
	@SerializedName("todayLearnedNum")
	var todayLearnedNum: Int,
	@SerializedName("todayPlan")
	val todayPlan: Int,
	@SerializedName("todayRestNum")
	val todayRestNum: Int,
	@SerializedName("totalLearnedNum")
	val totalLearnedNum: Int,
	@SerializedName("totalWordNum")
	val totalWordNum: Int,
	@SerializedName("totalWrongNum")
	val totalWrongNum: Int,
	@SerializedName("word")
	val word: Words?,
	@SerializedName("wordFreq")
	val wordFreq: WordFreq2,
    @SerializedName("wordFreq202")
    val wordFreq202: WordFreq2,
	@SerializedName("preference")
	var preference: UserWordsPreference?,
) {

	/**
	 * Only 4 and 202 are mapped; any other id throws IllegalStateException through error, so this
	 * never actually returns null.
	 */
	fun getWordFreqBySku(skuId: Int): WordFreq2? {
		return when (skuId) {
			4 -> {
				wordFreq
			}
			202 -> {
				wordFreq202
			}
			else -> {
				error("don't support $skuId, please connect server coder.")
			}
		}
	}

	private fun totalFreq(): Int {
		var res = 0
		// A null converted list gives a total of 0.
		val freqList = wordFreq3 ?: return res
		for (freq in freqList) {
			// Entries with a null value are skipped, and each value is truncated by toInt before
			// adding.
			res += (freq.value ?: continue).toInt()
		}
		return res
	}

	/**
	 * 取得总的词频（根据当前考试题型而定）
	 */
	fun getTotalWordFreq(): Int {
		return totalFreq()
	}

	/**
	 * 根据当前考试题型获取适当的词频
	 */
	val wordFreq3: List<WordFreq3>?

		get() {
			// A SKU that converts to anything but 4 or 202 makes this getter throw.
			val sku= ExamTypeHelper.convertExamType(SessionUtils.getSkuId2(Utils.getApp()).toInt())
			return transformWordFreq2To3(getWordFreqBySku(sku))
		}
}
