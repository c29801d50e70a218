package com.evdanix.qbankbase.ui.answer.contract;

import android.os.Bundle;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesReportAI;
import com.evdanix.qbankbase.bean.TitlesStatistic;

import java.util.List;

/** The answer pages and their presenters: one title's page, the answer card and the reports. */
public interface AnswerContract {

    /** one title's page */
    interface QbankAnswerView {
        void showTitleDes(String type, String desc);

        void showTianKongTitleBody(String titleBody, List<Title.Option> options, List<Title.Answer> rightAnswers,
                                   List<Title.Answer> userAnswers, int state, boolean isAnswer);

        void showTitleBody(String titleBody);

        void hideContent();

        void setQuestionVisibility(int visibility);

        void setWatchAnalyzeVisibility(int visibility);

        void setAnalyzeVisibility(int visibility);

        void showAnalyze(Title title, int year, int index, int total);

        void showUserAnswers(List<Title.Answer> myAnswers);

        void showOptions(List<Title.Option> options, int multiCount, boolean isAnswer);

        void setOptionsClickable(boolean isAnswer);
    }

    interface AnswerPresenter {
        /** reads the page's title from its arguments (paper state, mode, source, title index) and shows it */
        void init(Bundle arguments);

        Title getTitle();

        /** the analysis of the title is shown (after "watch the analysis") */
        void showAnalyze();

        void setScore(double score);

        void saveUserAnswers(List<Title.Answer> answers);
    }

    /** the answer card and the report of a paper */
    interface CardView {
        default void showStatistic(TitlesStatistic<TitleGroup> statistic, TitlesReport report) {
        }

        default void showError(String err) {
        }

        default void onLoadStart() {
        }

        default void onLoadComplete() {
        }

        default void onRefresh() {
        }

        default void onTimeout() {
        }

        default void hideBottomButtons() {
        }

        default void showReport(TitlesStatistic<TitleGroup> statistic, TitlesReport report) {
        }
    }

    /** the AI report of a paper */
    interface ReportView {
        default void showError(String err) {
        }

        default void hideBottomLayout() {
        }

        default void hideBottomBar() {
        }

        default void showReport(TitlesStatistic<TitleGroup> statistic, TitlesReportAI report) {
        }
    }
}
