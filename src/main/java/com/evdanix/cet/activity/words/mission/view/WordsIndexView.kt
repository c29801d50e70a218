/*
 * Callbacks that WordsIndexPresenter drives: progress and learned-word counts, the rank line, the
 * small program card's states, and which book, review or alert opens.
 */
package com.evdanix.cet.activity.words.mission.view

import com.evdanix.cet.entity.TestPaperEnum

/** The legacy words home as its presenter sees it. */
interface WordsIndexView {
    fun updateProgress(currentProgress: Long, totalProgress: Long)
    fun updateTodayLearnNum(size: Long)
    fun updateSevenDayLearnNum(size: Long)
    fun showTodayRank()
    fun hideTodayRank()
    /**
     * num is the book's study number, function its word count as text, url its cover.
     */
    fun showSmallProgram(title: String, num: Int, function: String, url: String)
    fun showSmallProgramNoNet()
    fun showSmallProgramLoadFail()
    fun showSmallProgramLoading()
    fun showSmallProgramReady()
    fun openBook()
    fun showNoNewWordsAlert()
    fun openReview(reviewType: TestPaperEnum.ReviewType)
    fun showNoLearnAlert()
    fun showWrongBookTypeSelect()
    fun showNoWrongAlert()
}
