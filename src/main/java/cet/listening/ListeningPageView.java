/*
 * Practice paper page contract: toggles loading, content and empty states, and shows counts,
 * question index and countdown.
 */
package cet.listening;

/**
 * 练习试卷页面
 */
public interface ListeningPageView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showContent();

    void hideContent();

    void showEmpty();

    void showTotalCount(int questionCount);

    void showCorrectCount(int correctCount);

    void showQuestionIndex(int index);

    void setCountdown(long countdown);

}
