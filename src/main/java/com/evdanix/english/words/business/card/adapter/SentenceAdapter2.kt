/*
 * Shows example sentences grouped by the keys of a LinkedHashMap, one outer row per key in
 * insertion order. Each row hosts a nested RecyclerView whose SentenceChildAdapter lists that
 * key's sentences. The child adapter splits each English sentence into tokens, colors the ones
 * that are forms of the word, and ends the sentence with a "<key-label>" tag. The outer adapter
 * also returns the key at a position to WordsDetailIndicator through getLabel, and it records row
 * views by position in itemViews.
 */
package com.evdanix.english.words.business.card.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.words.cardtype.WordsCardTypes
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.cet.http.bean.Sentence
import com.evdanix.cet.http.bean.Words
import com.evdanix.english.words.R
import com.evdanix.english.words.custom_view.WordsDetailIndicator
import com.evdanix.english.words.custom_view.sentence.WordsSentenceTextView
import kotlin.text.RegexOption.IGNORE_CASE
import app.words.card.WordCardFormatter

class SentenceAdapter2(
    private val sentenceMap: LinkedHashMap<String, MutableList<Sentence>>, private val words: Words?
) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.words_item_card_sentence, sentenceMap.keys.toMutableList()
), WordsDetailIndicator.IndicatorLabelGetter {

    /**
     * Maps a layout position to the first item view bound there; a later rebind of that position
     * with another recycled view does not replace the entry.
     */
    val itemViews: MutableMap<Int, View> = mutableMapOf()

    override fun convert(viewHolder: BaseViewHolder, date: String) {
        if (!itemViews.containsKey(viewHolder.layoutPosition)) {
            itemViews[viewHolder.layoutPosition] = viewHolder.itemView
        }
        val childRv = viewHolder.getView<RecyclerView>(R.id.sentence_rv)
        val list = sentenceMap[date]

        // A new child adapter is created on every bind, with the row's key passed in as the tag
        // text.
        childRv.adapter =
            SentenceChildAdapter(list, words, getLabel(viewHolder.layoutPosition))
    }

    class SentenceChildAdapter(
        sentenceList: MutableList<Sentence>?,
        words: Words?,
        private val dateLabel: String?
    ) : BaseQuickAdapter<Sentence, BaseViewHolder>(
        R.layout.words_item_card_sentence_child, sentenceList
    ) {

        /**
         * Only the values are used, as regex alternatives in buildHighlightedSentence.
         */
        private val transformPatterns: Map<CharSequence, String> =
            WordCardFormatter.instance.buildCardMap(Utils.getApp(), words)

        /**
         * Must match a whole token: for the word "play", it matches "Played" and "plays" but not
         * "replay".
         */
        val wordRegex = "${words?.english}(s|es|d|ed|ing|er|est)?".toRegex(IGNORE_CASE)

        /**
         * Covers a form followed by one punctuation mark and an optional letter, e.g. "plays," or
         * "play's"; IGNORE_CASE makes [a-z] match capitals too.
         */
        val wordPunctuationRegex =
            "${words?.english}(s|es|d|ed|ing|er|est)?\\p{P}[a-z]?".toRegex(IGNORE_CASE)

        private fun buildHighlightedSentence(sentence: Sentence?, s: String?): ArrayList<CharSequence>? {
            val sentenceEn = sentence?.english ?: return null

            val sb = StringBuilder()
            // Each transformed form may carry one trailing punctuation mark, joined into a single
            // alternation.
            transformPatterns.map {
                sb.append(it.value).append("\\p{P}?").append("|")
            }
            val transformRegex = sb.toString().toRegex()

            // Splitting is on single spaces, so punctuation stays attached to its token and the
            // color span covers the whole token.
            val sentenceEnCS = ArrayList<CharSequence>(sentenceEn.split(" "))
            // Inside this lambda `s` is the token, which shadows the label parameter `s` used
            // again at the return.
            sentenceEnCS.forEachIndexed { index, s ->
                if (transformRegex.matches(s) || wordRegex.matches(s) || wordPunctuationRegex.matches(s)) {
                    sentenceEnCS[index] = SpannableString(s).apply {
                        val color = Utils.getApp().resources.getColor(R.color.words_main)
                        val colorSpan = ForegroundColorSpan(color)
                        setSpan(
                            colorSpan, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            val label: CharSequence = WordsCardTypes.Companion.cardTypeLabels[sentence.type ?: ""] ?: ""
            // Returns the same list with the tag appended last, e.g. " <key-label>".
            return sentenceEnCS.also { it.add(" <${s}-${label}>") }
        }

        /**
         * Copies the list into an array for WordsSentenceTextView.setText; a null list gives null.
         */
        private fun toCharSequenceArray(list: List<CharSequence>?): Array<CharSequence>? {
            return list?.let {
                val ct = Array<CharSequence>(list.size) { "" }
                list.forEachIndexed { index, charSequence ->
                    ct[index] = charSequence
                }
                ct
            }
        }

        override fun convert(viewHolder: BaseViewHolder, sentence: Sentence?) {
            val sentenceTv = viewHolder.getView<WordsSentenceTextView>(R.id.en_sentence_tv)
            // The list ends up as ["1.", tokens..., tag], numbered from layoutPosition + 1.
            val list = buildHighlightedSentence(sentence, dateLabel)?.also { sentenceEnCS ->
                // 添加句子序号
                sentenceEnCS.add(0, "${viewHolder.layoutPosition + 1}.")
            }
            sentenceTv.setText(toCharSequenceArray(list))

            val chTv = viewHolder.getView<TextView>(R.id.ch_tv)
            chTv.text = sentence?.chinese
        }

    }

    /**
     * Returns null for a position outside the data, so the indicator gets no label there.
     */
    override fun getLabel(position: Int): String? {
        return data.getOrNull(position)
    }
}
