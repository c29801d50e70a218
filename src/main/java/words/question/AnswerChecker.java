/*
 * Defines a check that tells whether a submitted answer value is right.
 */
package words.question;

import org.jetbrains.annotations.NotNull;

// 判断用户答案是否正确
public interface AnswerChecker extends Identifiable {
    /**
     * Takes the answer the user submitted and returns true if it counts as correct.
     */
    boolean matches(@NotNull AnswerValue userAnswer);
}
