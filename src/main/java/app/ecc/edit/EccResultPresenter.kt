/*
 * Turns a grammar-check result for an English composition into underline ranges and hands them to
 * an EccResultView. loadEccResult takes the composition and result JSON from the view, or fetches
 * them by record id when either is empty. processResult then parses the JSON off the main thread
 * and runs parseErrorSentences. That method splits the composition into sentences with
 * configurable regexes, finds each reported sentence, restores the delimiters that splitting
 * removed, and turns word positions into character ranges. paragraphText and handledSentences hold
 * per-parse state that parseErrorSentences resets first, and matched sentence comments are removed
 * from the parsed result so that reportNotMatch only sends what stayed unmatched.
 */
package app.ecc.edit

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import app.rx.ConfigUtils
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.ECCRecordDetail
import com.evdanix.cet.entity.ecc.TencentECCResult
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mars.xlog.Log
import ecc.EccRecordRepository
import ecc.UnderlineInfo
import forum2.EccResultView
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * The parse reads and writes instance fields, so each processResult call relies on no other parse
 * running on the same instance at the same time.
 */
@NBSInstrumented
class EccResultPresenter(eCCResultActivityView: EccResultView) {
    /**
     * Sentence delimiter, read once from ConfigUtils with this default: ending punctuation with
     * optional quotes and one whitespace, or a comma, spaces and a line break. split drops the
     * matched delimiter, which is why appendPunctuation puts it back later.
     */
    private val splitSentenceRegex = Regex(
        ConfigUtils.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "tencent_ecc_split_sentence_rule",
            "([.!?]\"*\\s)|(, *\n)"
        )
    )

    /**
     * Collapses whitespace runs to one space in the normalization used by every sentence
     * comparison; its pattern text is also spliced into the regex built in markErrorWord.
     */
    private val formatSentenceRegex = Regex(
        ConfigUtils.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "tencent_ecc_format_sentence_rule",
            "\\s+"
        )
    )

    /**
     * Matches one whitespace character; it tokenizes words in calculateWordIndexes and marks the
     * gaps that markErrorWord widens.
     */
    private val splitWordsRegex = Regex(
        ConfigUtils.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "tencent_ecc_split_words_rule",
            "\\s"
        )
    )

    /**
     * Strips ending punctuation with trailing quotes, and a final comma, before sentences are
     * compared, so 'He left.' and 'He left' compare equal. The default's first alternative has no
     * anchor, so inner periods are removed as well.
     */
    private val whenMatchingRegex = Regex(
        ConfigUtils.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "when_matching_split_sentence_regex",
            "([.!?]\"*)|(,$)"
        )
    )

    /**
     * Used only to fetch a stored record when the view supplies no composition or result.
     */
    private val underlineStore = EccRecordRepository()
    /**
     * Working copy of the composition, set at the start of each parse. appendPunctuation
     * overwrites each entry it handles with ¥ characters of equal length, so indexOf for the
     * following entry skips text already consumed.
     */
    private var paragraphText = ""

    /**
     * Only this class can reassign it, and every call goes through ?., so nothing happens while it
     * is null.
     */
    var view: EccResultView? = eCCResultActivityView
        private set

    /**
     * Folds a new underline into the first entry whose range contains it or lies inside it, and
     * otherwise appends it. Example: an entry 10..20 with text A and a new 12..15 with text B
     * leave 10..20 with 'A\nB'. A new 5..25 instead widens the entry to 5..25 with 'B\nA'. Partial
     * overlaps such as 5..12 against 10..20 stay as two entries, and merged flags are OR-ed.
     */
    private fun mergeUnderline(
        tempUnderlineInfo: UnderlineInfo,
        underlineInfos: ArrayList<UnderlineInfo>
    ) {
        for (mun in underlineInfos) {
            val mS = mun.start
            val mE = mun.end
            val s = tempUnderlineInfo.start
            val e = tempUnderlineInfo.end
            // Equal ranges pass this first test, so a duplicate is appended to the earlier entry
            // instead of being added.
            if (mS <= s && s <= mE && mS <= e && e <= mE) {
                mun.merged = tempUnderlineInfo.merged || mun.merged
                mun.text = SpannableStringBuilder(mun.text).append("\n")
                    .append(tempUnderlineInfo.text)
                return
            }
            if (s <= mS && mS <= e && s <= mE && mE <= e) {
                mun.merged = tempUnderlineInfo.merged || mun.merged
                mun.start = s
                mun.end = e
                mun.text = SpannableStringBuilder(tempUnderlineInfo.text).append("\n")
                    .append(mun.text)
                return
            }
        }
        underlineInfos.add(tempUnderlineInfo)
    }

    /**
     * Compares the text under an underline's range with the service's original word and moves the
     * range when that text does not contain the word. Both sides are normalized: punctuation
     * becomes spaces and whitespace collapses, so 'cat,' under the range and 'cat' from the
     * service agree and nothing changes. The merged flag is set when the sentence search fails,
     * finds the word twice, or builds an invalid regex. endIndex is the sentence's start offset in
     * the paragraph.
     */
    private fun markErrorWord(
        tempUnderlineInfo: UnderlineInfo,
        tencentErrorWordOrigin: String,
        sentence: String,
        paragraphText: String,
        errorStartIndex: Int,
        errorEndIndex: Int,
        endIndex: Int
    ) {
        // Reads the paragraphText parameter, which shadows the field. The end is capped at the
        // text length, but a start past the length throws, and that exception reaches the catch in
        // processResult.
        val errorWordsOrigin =
            paragraphText.substring(
                errorStartIndex, if (errorEndIndex > paragraphText.length) {
                    paragraphText.length
                } else {
                    errorEndIndex
                }
            )

        Log.d(
            "getParagraphInfoMap2",
            "errorWordsOrigin = $errorWordsOrigin , tencentErrorWordOrigin = $tencentErrorWordOrigin"
        )

        // A blank service word leaves both the range and the flag untouched.
        if (!TextUtils.isEmpty(tencentErrorWordOrigin.trim())) {
            val errorWordsOriginFormat =
                errorWordsOrigin.trim().replace("\\p{P}".toRegex(), " ")
                    .replace(formatSentenceRegex, " ").trim()
            val tencentErrorWordsOriginFormat =
                tencentErrorWordOrigin.trim().replace("\\p{P}".toRegex(), " ")
                    .replace(formatSentenceRegex, " ").trim()

            Log.d(
                "getParagraphInfoMap2",
                "errorWordsOriginFormat = $errorWordsOriginFormat , tencentErrorWordsOriginFormat = $tencentErrorWordsOriginFormat"
            )

            if (errorWordsOriginFormat.contains(tencentErrorWordsOriginFormat).not()) {
                val targetMatcher = try {
                    // With the defaults, 'a lot' becomes a\s+lot and so also matches 'a   lot'.
                    // The rest of the word is taken as regex syntax, so a character such as '('
                    // can make it invalid, and the catch turns that into a null match.
                    val sentenceRegex =
                        tencentErrorWordOrigin.replace(splitWordsRegex) { formatSentenceRegex.pattern }
                    Regex(sentenceRegex).find(sentence, 0)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                if (targetMatcher != null) {
                    // Match positions are inside the sentence; adding the sentence offset makes
                    // them paragraph positions, and last + 1 makes the end exclusive.
                    tempUnderlineInfo.start = targetMatcher.range.first + endIndex
                    tempUnderlineInfo.end = targetMatcher.range.last + 1 + endIndex
                    // A second occurrence in the sentence makes the location ambiguous, so the
                    // flag is set while the first match is kept.
                    val next = targetMatcher.next()
                    if (next != null) {
                        tempUnderlineInfo.merged = true
                    }
                } else {
                    tempUnderlineInfo.merged = true
                }
            }

            Log.d("getParagraphInfoMap2", "isWrong = ${tempUnderlineInfo.merged}")
        }
    }

    /**
     * Joins the consecutive entries that one reported sentence spans into its first entry and
     * blanks the others, so the indices of later entries stay valid. The span is the number of
     * pieces the reported sentence splits into, minus a trailing empty piece. Example: 'Mr. Smith
     * came.' splits into 'Mr' and 'Smith came.', so at index 0 entries 0 and 1 become one entry at
     * 0 and an empty entry at 1.
     */
    private fun mergeSentences(
        errorSentence: String,
        splitSentenceRegex: Regex,
        errorSentenceIndex: Int,
        errorSentenceList: MutableList<String>
    ) {
        val sentenceList = errorSentence.split(splitSentenceRegex)
        val sentence = StringBuilder()
        var errorSentenceEndIndex =
            if (("" == sentenceList.last())) sentenceList.size - 1 else sentenceList.size
        errorSentenceEndIndex += errorSentenceIndex

        // Delimiters are restored before joining so that the joined entry keeps the composition's
        // length for later offset sums.
        if (errorSentenceIndex < errorSentenceEndIndex) {
            for (i in errorSentenceIndex until errorSentenceEndIndex) {
                appendPunctuation(errorSentenceList, i)
            }
        }
        if (errorSentenceIndex < errorSentenceEndIndex) {
            for (index in errorSentenceIndex until errorSentenceEndIndex) {
                sentence.append(errorSentenceList[index])
                errorSentenceList[index] = ""
            }
        }

        errorSentenceList[errorSentenceIndex] = sentence.toString()
    }

    /**
     * Builds an underline whose text is the error type in brackets, drawn in the error-type color,
     * followed by the message. Example: 'Grammar' and 'Use past tense' give '[Grammar]Use past
     * tense' with the color on characters 0..8. The end is exclusive.
     */
    private fun createUnderlineInfo(
        tencentErrorType: String,
        tencentMessage: String,
        errorStartIndex: Int,
        errorEndIndex: Int
    ): UnderlineInfo {
        val type = "[$tencentErrorType]"
        val message = "$type$tencentMessage"
        val spannableMessage = SpannableString(message)
        spannableMessage.setSpan(
            ForegroundColorSpan(
                ApplicationHelper.mAppContext.resources.getColor(R.color.cet_ecc_error_type)
            ), 0, type.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return UnderlineInfo().also {
            it.start = errorStartIndex
            it.end = errorEndIndex
            it.bold = false
            it.text = spannableMessage
        }
    }

    /**
    @param errorSentenceList 段落句子的列表
    @param errorSentence 错误句子
     */
    private fun findErrorSentenceIndex(
        errorSentenceList: MutableList<String>,
        errorSentence: String,
        splitSentenceRegex: Regex,
        whenMatchingRegex: Regex,
        formatSentenceRegex: Regex
    ): IntArray {
        // Returns the entry index of the reported sentence and the character offset where it
        // starts, or -1 twice. An exact match after normalization gets its delimiter, and those of
        // all earlier entries, restored before the offset is summed. If there is no exact match,
        // findSpecialErrorSentence looks for a sentence that local splitting broke into several
        // entries.
        val formatErrorSentence = errorSentence.trim().replace(whenMatchingRegex, "")
            .replace(formatSentenceRegex, " ").trim()

        val errorSentenceIndex =
            errorSentenceList.indexOfFirst {
                it.trim().replace(whenMatchingRegex, "")
                    .replace(formatSentenceRegex, " ").trim() == formatErrorSentence
            }

        if (errorSentenceIndex >= 0) {
            //如果找到了错误句子，则直接将它的标点合成完整句子
            appendPunctuation(errorSentenceList, errorSentenceIndex)
            // The offset sums earlier entries that now carry their restored delimiters, so it
            // lands on the sentence's first character whenever those delimiters equal the original
            // text.
            return intArrayOf(errorSentenceIndex, sentenceCharOffset(errorSentenceList, errorSentenceIndex))
        }

        // Entries are strings, so masking in this copy stays out of errorSentenceList until
        // findSpecialErrorSentence writes the copy back.
        val specialErrorSentencePosition = findSpecialErrorSentence(
            errorSentenceList,
            ArrayList(errorSentenceList),
            errorSentence,
            splitSentenceRegex,
            whenMatchingRegex,
            formatSentenceRegex
        )

        Log.d(
            "getSpecialErrorSentencePosition",
            "specialErrorSentencePosition = $specialErrorSentencePosition"
        )
        Log.d(
            "getSpecialErrorSentencePosition",
            "-----------------------------------------------------------"
        )

        return if (specialErrorSentencePosition >= 0)
            intArrayOf(specialErrorSentencePosition, sentenceCharOffset(errorSentenceList, specialErrorSentencePosition))
        else
            intArrayOf(-1, -1)
    }

    /**
     * Indices whose delimiter appendPunctuation has already appended, so each entry gets it once
     * per parse. The indices refer to whichever list appendPunctuation is given, including the
     * copies used in the multi-entry search.
     */
    private val handledSentences = mutableSetOf<Int>()

    /**
     * Sums the lengths of the entries before sentenceIndex. Entries 'Hi. ' and 'I am. ' give 10
     * for index 2, and index 0 gives 0.
     */
    private fun sentenceCharOffset(sentences: List<String>, sentenceIndex: Int): Int {
        var errorSentenceStartIndexInParagraph = 0
        val text = StringBuilder()
        for (i in sentences.indices) {
            if (i < sentenceIndex) {
                text.append(sentences[i])
            } else {
                break
            }
        }
        if (errorSentenceStartIndexInParagraph < sentenceIndex) {
            errorSentenceStartIndexInParagraph = text.length
        }
        return errorSentenceStartIndexInParagraph
    }

    /**
     * Maps the service's word positions to a character range inside the sentence, end exclusive.
     * Splitting on whitespace makes two spaces yield an empty token. Example: 'I has  a cat' with
     * positions 1 and 1 gives the tokens I, has, '', a, cat; 'has' is word 1, so the result is 2
     * and 5. If errorEndIndex is never reached, both values stay 0.
     */
    private fun calculateWordIndexes(sentence: String, errorStartIndex: Int, errorEndIndex: Int): IntArray {
        val tools = sentence.replace(splitWordsRegex, " ").split(" ")
        val wordIndexes = IntArray(2)
        var errorStartIndexInSentence = 0
        var wordIndex = 0
        val text = StringBuffer()

        // When this optional pattern is set, a token counts only while the text before it has no
        // match, and that replaces the non-empty test below.
        val useStartMatchRegex = ConfigUtils.getConfigOrDefault(view?.getContext(), "calculate_words_index_ignore_rule", "")
        for (tIndex in tools.indices) {
            val temp = tools[tIndex]

            // A token holding an opening or straight double quote counts only when the text before
            // it has no ASCII or full-width colon.
            val isErrorWord = if (temp.contains(Regex("[\u201C\"]"))) {
                !(text.trim().run { contains(":") || contains("：") })
            } else {
                if (useStartMatchRegex.isNullOrEmpty()) {
                    temp.isNotEmpty()
                } else {
                    !text.contains(Regex(useStartMatchRegex))
                }
            }

            // 只有计入的单词才推进单词序号
            if (isErrorWord) {
                if (wordIndex == errorStartIndex) {
                    errorStartIndexInSentence = text.length
                }
                if (wordIndex == errorEndIndex) {
                    // The end includes the word itself but not its trailing space, since the
                    // method returns before that space is appended.
                    val errorEndIndexInSentence = text.append(temp).length
                    wordIndexes[0] = errorStartIndexInSentence
                    wordIndexes[1] = errorEndIndexInSentence
                    return wordIndexes
                }
                wordIndex++
            }

            text.append(temp)
            text.append(" ")
        }

        return wordIndexes
    }

    /**
     * Builds the underlines for the whole composition and returns a map with one entry, keyed by
     * the rewritten composition. Matched sentence comments and their suggestions are removed from
     * tencentReq as they are handled. A missing sentence or errorPosition throws, and
     * processResult catches it.
     */
    private fun parseErrorSentences(
        englishComposition: String,
        tencentReq: TencentECCResult
    ): LinkedHashMap<String, ArrayList<UnderlineInfo>> {

        Log.d("getSpecialErrorSentencePosition", "englishCompositionContent = $englishComposition\n")

        // Clears indices left over from an earlier call; paragraphText is reset below.
        handledSentences.clear()

        // Each key of this JSON object is a regex and its value is the replacement; the default
        // turns tabs into four spaces. Every later offset refers to the rewritten text, not to the
        // argument.
        val jsonRules = ConfigUtils.getConfigOrDefault(
            ApplicationHelper.mAppContext,
            "re_replace_rule_regex",
            "{\"\t\" : \"    \"}"
        )
        val jsonObject = JSONObject(jsonRules)
        var replaceEnglishComposition = englishComposition
        for (key in jsonObject.keys()) {
            replaceEnglishComposition = replaceEnglishComposition.replace(
                key.toRegex(),
                jsonObject.optString(key)
            )
        }

        paragraphText = replaceEnglishComposition

        // The entries lose their delimiters here; appendPunctuation restores them as sentences are
        // looked up.
        val englishContentSentence =
            replaceEnglishComposition.split(splitSentenceRegex).toMutableList()
        val paragraphInfoMap = LinkedHashMap<String, ArrayList<UnderlineInfo>>()
        val underlineInfos = ArrayList<UnderlineInfo>()

        //遍历腾讯ECC检测结果，根据结果来匹配错误句子，高亮错误，提示作文改错
        val sentenceIterator = tencentReq.data?.sentenceComments?.iterator()
        while (sentenceIterator != null && sentenceIterator.hasNext()) {
            val sentenceData = sentenceIterator.next()
            val errorSentence = sentenceData.sentence!!.sentence

            val sentenceConfig = findErrorSentenceIndex(
                englishContentSentence,
                errorSentence,
                splitSentenceRegex,
                whenMatchingRegex,
                formatSentenceRegex
            )

            val errorSentenceIndex = sentenceConfig[0]

            if (errorSentenceIndex < 0) {
                //如果根据下标无法找到腾讯指示的错误句子，则直接跳过该句子
                continue
            }

            val originErrorSentence = englishContentSentence[errorSentenceIndex]
            val errorSentenceStartIndexInParagraph = sentenceConfig[1]

            // The matched entry is masked with ¥ characters of equal length, which keeps later
            // offsets unchanged and stops a repeated identical sentence from matching it again.
            // originErrorSentence keeps the readable text.
            englishContentSentence[errorSentenceIndex] = englishContentSentence[errorSentenceIndex].replace("[\\d\\D]".toRegex(), "¥")

            val suggestionIterator = sentenceData.suggestions.iterator()
            while (suggestionIterator.hasNext()) {
                val suggestion = suggestionIterator.next()
                val tencentErrorWordPosition = suggestion.errorPosition!!
                // Sorted in place so that index 0 holds the smaller word position; only the first
                // two values are read.
                tencentErrorWordPosition.sort()
                val errorStartIndex = tencentErrorWordPosition[0]
                val errorEndIndex = tencentErrorWordPosition[1]

                //获取该错误单词在句子中的下标，之后还要配合起始下标的偏移纠正
                val wordOrigin = calculateWordIndexes(originErrorSentence, errorStartIndex, errorEndIndex)

                //这里将准确的错误单词下标拿了出来
                val errorWordStartIndexInSentence = wordOrigin[0]
                val errorWordEndIndexInSentence = wordOrigin[1]

                //再根据句子的偏移，将准确的下标拿到
                val realStartIndex = errorSentenceStartIndexInParagraph + errorWordStartIndexInSentence
                val realEndIndex = errorSentenceStartIndexInParagraph + errorWordEndIndexInSentence

                // A sentence starting at 40 with a word range of 2..5 gives an underline at
                // 42..45, before markErrorWord may move it.
                val tempUnderlineInfo =
                    createUnderlineInfo(
                        suggestion.errorType,
                        suggestion.message,
                        realStartIndex,
                        realEndIndex
                    )

                val tencentErrorWordOrigin = suggestion.origin

                /*标记错误单词：
                * 首先，要获得错误单词的原本内容，这个内容是相对应腾讯返回的结果，即腾讯那边的结果，不是原文；
                * 之后，要获取正式文本里该错误单词已经被划上区间的内容；
                * 接着，对这两个内容进行标准化，即经过正则去除标点和空格的内容；
                * 对第三步的结果进行匹配，判断是否包含；
                * 如果包含，则忽略改词；
                * 如果不包含，则在正式文本里，根据原始句子提取响应的内容，去找寻元文本的下标，进而标记是否需要忽略*/
                markErrorWord(
                    tempUnderlineInfo,
                    tencentErrorWordOrigin,
                    originErrorSentence,
                    replaceEnglishComposition,
                    realStartIndex,
                    realEndIndex,
                    errorSentenceStartIndexInParagraph
                )

                // Merging comes after markErrorWord so that containment is tested on the final
                // range.
                mergeUnderline(tempUnderlineInfo, underlineInfos)

                // Together with the sentence removal below, this leaves only unmatched comments
                // for reportNotMatch and for the view.
                suggestionIterator.remove()
            }

            sentenceIterator.remove()

            // Every underline is clamped so its end never exceeds the composition length before it
            // is used for spans.
            if (underlineInfos.size > 0) {
                underlineInfos.forEach {
                    if (it.end > replaceEnglishComposition.length) {
                        it.end = replaceEnglishComposition.length
                    }
                }
            }
        }

        // There is one entry even when nothing matched and the list is empty.
        paragraphInfoMap[replaceEnglishComposition] = underlineInfos

        return paragraphInfoMap
    }

    /**
     * Finds a reported sentence that local splitting broke into consecutive entries and returns
     * the first index, or -1. It starts at the first entry equal to the sentence's first piece and
     * joins up to one entry per piece, with spaces between, comparing after normalization.
     * Example: 'Mr. Smith came. Next' gives entries 'Mr', 'Smith came' and 'Next'. 'Mr Smith came'
     * then normalizes like 'Mr. Smith came.', so entries 0 and 1 merge and 0 is returned.
     */
    private fun findSpecialErrorSentence(
        errorSentenceList: MutableList<String>,
        deepCopySentenceList: MutableList<String>,
        errorSentence: String,
        splitSentenceRegex: Regex,
        whenMatchingRegex: Regex,
        formatSentenceRegex: Regex
    ): Int {

        val sentence = StringBuilder()

        // This joined text feeds only the log line below.
        deepCopySentenceList.forEach {
            sentence.append(it).append("___")
        }

        //这是特殊匹配，主要解决发生分割的句子，需要找到正确的位置
        var errorSentenceIndex: Int
        var findEnd = false

        Log.d("getSpecialErrorSentencePosition", "deepCopySentenceList = $sentence")
        Log.d("getSpecialErrorSentencePosition", "errorSentence = $errorSentence")

        val errorSentenceShadow = errorSentence.split(splitSentenceRegex)

        val errorFirstSentencePosition =
            deepCopySentenceList.indexOfFirst {
                it.trim().replace(whenMatchingRegex, "")
                    .replace(formatSentenceRegex, " ").trim() == errorSentenceShadow[0].trim()
                    .replace(whenMatchingRegex, "")
                    .replace(formatSentenceRegex, " ").trim()
            }

        Log.d(
            "getSpecialErrorSentencePosition",
            "errorSentenceShadow.size = ${errorSentenceShadow.size}"
        )
        Log.d(
            "getSpecialErrorSentencePosition",
            "deepCopySentenceList.size = ${deepCopySentenceList.size}"
        )
        Log.d(
            "getSpecialErrorSentencePosition",
            "errorFirstSentencePosition = $errorFirstSentencePosition"
        )

        val combinedSentence = StringBuilder()

        if (errorFirstSentencePosition >= 0) {
            //找到了相应的错误句子下标，然后如果该句子的字面数量大于1，则进行其他的查询
            val formatErrorSentence =
                errorSentence.trim().replace(whenMatchingRegex, "")
                    .replace(formatSentenceRegex, " ").trim()

            for (i in errorFirstSentencePosition until (errorFirstSentencePosition + errorSentenceShadow.size)) {

                Log.d("getSpecialErrorSentencePosition", "errorSentenceIndex = $i")

                errorSentenceIndex = i

                // apply returns the unmasked text for joining while the copy's entry becomes ¥
                // characters, so a retry's first-piece search passes over it.
                val formatSentence = deepCopySentenceList[errorSentenceIndex].apply {
                    deepCopySentenceList[errorSentenceIndex] =
                        this.replace("[\\d\\D]".toRegex(), "¥")
                }
                combinedSentence.append(formatSentence)

                val findSentence =
                    combinedSentence.toString().trim().replace(whenMatchingRegex, "")
                        .replace(formatSentenceRegex, " ").trim()

                Log.d("getSpecialErrorSentencePosition", "errorSentenceFormat = $formatErrorSentence")
                Log.d("getSpecialErrorSentencePosition", "findSentence = $findSentence")

                if (findSentence == formatErrorSentence) {
                    // The real list is merged here, with its own delimiters restored.
                    mergeSentences(errorSentence, splitSentenceRegex, errorFirstSentencePosition, errorSentenceList)
                    return errorFirstSentencePosition
                }

                // Separates the joined pieces, because split removed the whitespace between them.
                combinedSentence.append(" ")

                // Reaching the last entry without a match ends the search with -1 and no retry.
                if (errorSentenceIndex >= deepCopySentenceList.size - 1) {
                    findEnd = true
                    break
                }

            }

            Log.d("getSpecialErrorSentencePosition", "findEnd = $findEnd")

            if (findEnd) {
                return -1
            }

            //未到列表末尾时，在副本上继续递归查询
            val foundIndex = findErrorSentenceIndex(
                deepCopySentenceList,
                errorSentence,
                splitSentenceRegex,
                whenMatchingRegex,
                formatSentenceRegex
            )[0]
            // The retry runs on the copy, where every entry tried so far is masked, so it tests a
            // later occurrence of the first piece. Each level masks at least its starting entry.
            if (foundIndex >= 0) {
                // The copy's merged and punctuated state is carried back; pieces masked above keep
                // their original text with any punctuation appended in the copy.
                val triedEnd = errorFirstSentencePosition + errorSentenceShadow.size
                for (i in deepCopySentenceList.indices) {
                    errorSentenceList[i] = if (i >= errorFirstSentencePosition && i < triedEnd)
                        errorSentenceList[i] + deepCopySentenceList[i].drop(errorSentenceList[i].length)
                    else deepCopySentenceList[i]
                }
                return foundIndex
            }
        }
        return -1
    }

    /**
     * Appends to each unhandled entry from 0 through errorSentenceIndex the delimiter that split
     * removed, taken from paragraphText between the entry's end and the next entry's first
     * occurrence. Example: 'I ran. You sat. ' with entries 'I ran', 'You sat' and '' turns entry 0
     * into 'I ran. '. The last non-empty entry gets five periods instead, and ". " is used when
     * the next entry is not found after the current one. A negative index does nothing.
     */
    private fun appendPunctuation(paragraphContentList: MutableList<String>, errorSentenceIndex: Int) {
        if (errorSentenceIndex >= 0) {

            for (punctuationIndex in paragraphContentList.indices) {
                if (!handledSentences.contains(punctuationIndex)) {
                    val errorSentenceStartIndexInParagraph =
                        sentenceCharOffset(paragraphContentList, punctuationIndex)

                    val errorSentence = paragraphContentList[punctuationIndex]

                    // A trailing empty entry appears when the composition ends with a delimiter,
                    // so the last real sentence is the one before it.
                    val sentenceLastIndex = if ("" == paragraphContentList.last())
                        paragraphContentList.size - 2
                    else
                        paragraphContentList.size - 1

                    if (punctuationIndex == sentenceLastIndex) {
                        paragraphContentList[punctuationIndex] =
                            "$errorSentence....."
                    } else {

                        val errorSentenceEndIndex =
                            errorSentenceStartIndexInParagraph + errorSentence.length

                        val nextSentence = paragraphContentList[punctuationIndex + 1]
                        val tempErrorSentence =
                            errorSentence.replace("[\\d\\D]".toRegex(), "¥")
                        // Every occurrence of the entry is masked so the next indexOf cannot land
                        // inside consumed text; the field keeps this masking for the rest of the
                        // parse.
                        paragraphText = paragraphText.replace(errorSentence, tempErrorSentence)

                        val nextSentenceStartIndex =
                            paragraphText.indexOf(nextSentence, ignoreCase = false)

                        Log.d(
                            "AppendSplitPun",
                            "errorSentenceStartIndexInParagraph = $errorSentenceStartIndexInParagraph errorSentenceEndIndex = $errorSentenceEndIndex nextSentence = $nextSentence nextSentenceStartIndex = $nextSentenceStartIndex"
                        )

                        // A slice is taken only when the next start lies past this entry's end,
                        // and it is the exact separator, such as '. ' or '!" '.
                        val punIndex = if (nextSentenceStartIndex > errorSentenceEndIndex) {
                            paragraphText.substring(errorSentenceEndIndex, nextSentenceStartIndex)
                        } else ". "

                        paragraphContentList[punctuationIndex] = "$errorSentence$punIndex"
                    }

                    handledSentences.add(punctuationIndex)
                }

                // Stops after the requested index; later entries are handled on later calls.
                if (punctuationIndex == errorSentenceIndex) break
            }

        }
    }

    /**
     * Sends the composition and what is left of the parsed result as one analytics event, joined
     * by '___'. An empty list means every sentence matched, and nothing is sent. Messages, error
     * types, the comment and scoreCat are set to null first, which changes the same object that
     * was passed to showEccResult.
     */
    private fun reportNotMatch(content: String, tencentResult: TencentECCResult) {

        if (tencentResult.data.sentenceComments.size == 0) return

        tencentResult.data?.sentenceComments?.forEach { comments ->
            comments.suggestions.forEach { suggestions ->
                suggestions.message = null
                suggestions.errorType = null
            }
        }

        tencentResult.data?.comment = null
        tencentResult.data?.scoreCat = null

        val param = content + "___" + Gson().toJson(tencentResult)
        Log.d("eccTrackNotMatchError", param)
        StatService.onEvent(ApplicationHelper.mAppContext, "ecc_result_not_match", param)
    }

    /**
     * Uses the view's composition and result JSON when both are non-empty, otherwise fetches them
     * by record id, and reports a load failure when there is no id. The fetch's subscription is
     * handed to the view in onSubscribe.
     */
    fun loadEccResult() {
        view?.showLoading()

        val recordId = view?.getRecordId()
        val requestJson = view?.getEnglishCompositionContent()
        val responseJson = view?.getEccResultJson()

        if (TextUtils.isEmpty(requestJson) || TextUtils.isEmpty(responseJson)) {
            if (recordId != null) {
                underlineStore.fetchRecordDetail(recordId, object : OnHttpResponseListenner2<ECCRecordDetail> {
                    override fun onFailure(
                        result: ECCRecordDetail?,
                        throwable: Throwable
                    ) {
                        if (throwable.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                            view?.showNoNetwork()
                        } else {
                            view?.showLoadFailed()
                        }
                    }

                    override fun onSuccsess(result: ECCRecordDetail?) {
                        val eccRequest = result?.content
                        val eccResult = result?.result
                        if (TextUtils.isEmpty(eccRequest) || TextUtils.isEmpty(eccResult)) {
                            // A record missing either text goes through the failure path with a
                            // no-information cause.
                            onFailure(null, Throwable(HttpApiWrongState.FAILURE_CAUSE_NO_INFO))
                        } else {
                            processResult(eccRequest!!, eccResult!!)
                        }
                    }

                    override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
                        view?.addDisposable(disposable)
                    }
                })

            } else {
                view?.showLoadFailed()
            }
        } else {
            processResult(requestJson!!, responseJson!!)
        }
    }

    /**
     * Parses on a background thread and shows the result on the UI thread. A JSON failure or an
     * empty requestId shows a load failure. An exception while building underlines still shows the
     * result, with a null map. The unmatched report runs on another background thread after the
     * view has the result.
     */
    fun processResult(englishCompositionContent: String, eccResultJson: String) {
        doAsync {
            val eccResult: TencentECCResult? = try {
                Gson().fromJson(eccResultJson, TencentECCResult::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                val stackTraceString = android.util.Log.getStackTraceString(e)
                Log.e("fromJsonTencentECCResult", stackTraceString)
                StatService.setCrashExtraInfo(stackTraceString)
                StatService.recordException(ApplicationHelper.mAppContext, e)
                null
            }

            if (eccResult == null || TextUtils.isEmpty(eccResult.requestId)) {
                uiThread {
                    view?.showLoadFailed()
                }
                return@doAsync
            }

            val groupParagraphMap: LinkedHashMap<String, ArrayList<UnderlineInfo>>? = try {
                parseErrorSentences(englishCompositionContent, eccResult)
            } catch (e: Exception) {
                Log.e("getParagraphInfoMap", android.util.Log.getStackTraceString(e))
                StatService.recordException(ApplicationHelper.mAppContext, e)
                e.printStackTrace()
                null
            }

            uiThread {
                view?.hideLoading()
                // eccResult is the object that parseErrorSentences trimmed, not the JSON as
                // received, and it is paired with the composition before the replacement rules.
                view?.showEccResult(englishCompositionContent, eccResult, groupParagraphMap)
                doAsync {
                    reportNotMatch(englishCompositionContent, eccResult)
                }
            }

        }
    }

    companion object {

    }
}
