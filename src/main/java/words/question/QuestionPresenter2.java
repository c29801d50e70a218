/*
 * Defines a presenter that reports readiness, can refresh, and takes one state listener.
 */
package words.question;

import org.jetbrains.annotations.NotNull;

public interface QuestionPresenter2 {

    boolean isReady();
    void refresh();

    void attachListener(@NotNull QuestionStateListener listener);
}
