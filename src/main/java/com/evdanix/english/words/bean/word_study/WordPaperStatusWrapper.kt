/*
 * Adapts a paper status to the study-state interface, deriving progress, study mode, priority and
 * the new and review statuses lazily, once each, from the wrapped fields. The new status mostly
 * follows learned versus total counts and consults the server status only when every word is
 * learned; the review status follows the server unless the review ceiling is zero or less.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.WordPaperStatus
import app.study.mode.StudyMode2
import app.words.StudyPriority
import app.words.study.StudyState

class WordPaperStatusWrapper (private val wordPaperStatus: WordPaperStatus): StudyState{

    /**
     * Arguments go in the order total words, learned, review ceiling, reviewed.
     */
    val progress by lazy { StudyState.Progress(
        wordPaperStatus.wordNum,
        wordPaperStatus.paperLearnedNum,
        wordPaperStatus.ceilNum,
        wordPaperStatus.paperReviewedNum
    ) }
    val studyMode by lazy { StudyMode2.DEFAULT.fromCode(wordPaperStatus.sprint) }
    val priorityMode by lazy { StudyPriority.findById(wordPaperStatus.pattern) }

    override fun progress(): StudyState.Progress {
        return progress
    }

    override fun studyMode(): StudyMode2 {
        return studyMode
    }

    override fun priorityMode(): StudyPriority.StudyPriorityOption {
        return priorityMode
    }

    val paperReviewStatus by lazy {
        parseReviewStatus()
    }

    val paperNewStatus by lazy {
        parseNewStatus()
    }

    /**
     * Checks run in order: e.g. total 20 and learned 0 gives UN_INIT; learned 12 gives LEARNING;
     * learned 20 gives LEARNING only if the server new status is LEARNING, otherwise END.
     */
    private fun parseNewStatus() : StudyState.Status{
        val tmpStatus = StudyState.Status.Companion.fromValue(wordPaperStatus.neStatus)
        return when {
            wordPaperStatus.wordNum <= 0 -> {
                //总单词数不大于0 显示已经结束
                StudyState.Status.END
            }
            // Reached only with a positive total, since a total of zero or less already returned
            // END.
            wordPaperStatus.paperLearnedNum <= 0 && wordPaperStatus.wordNum > 0 -> {
                //已学习数量为空并且总的单词数存在 显示去初始化
                StudyState.Status.UN_INIT
            }
            wordPaperStatus.paperLearnedNum < wordPaperStatus.wordNum -> {
                //当前已经还有单词尚未学完 显示有在学的
                StudyState.Status.LEARNING
            }
            //接下来就是已经学完了新单的流程 但是有是否还有在创建新单的东西
            tmpStatus == StudyState.Status.LEARNING -> {
                //正在创建新单 显示有在学的
                StudyState.Status.LEARNING
            }
            wordPaperStatus.paperLearnedNum >= wordPaperStatus.wordNum -> {
                //按说已经学完了 之前也说到了需要创建新单 显示结束
                StudyState.Status.END
            }
            else -> {
                //未占位数据
                StudyState.Status.END
            }
        }
    }

    private fun parseReviewStatus() : StudyState.Status{
        val tmpStatus = StudyState.Status.Companion.fromValue(wordPaperStatus.reStatus)
        return if(wordPaperStatus.ceilNum<=0){
            //复习上限小于等于0 显示复习结束
            StudyState.Status.END
        }else{
            //直接显示后台返回的值
            tmpStatus
        }
    }

    /**
     * 是否选中"点击复习"
     * 0 不选择 1 选中
     */
    override fun isClickReview(): Boolean {
        // Only the value 1 counts as selected; any other value is false.
        return wordPaperStatus.clickReview == 1
    }

    override fun newStatus(): StudyState.Status {
        return paperNewStatus
    }

    override fun reviewStatus(): StudyState.Status {
        return paperReviewStatus
    }

}
