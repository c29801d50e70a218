/*
 * Compares two answer lists by concatenating each into one string and testing the two strings for
 * equality.
 */
package qbank3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AnswerComparator {
  
  public static final AnswerComparator INSTANCE = new AnswerComparator();
  
  private AnswerComparator() {}
  
  
  public final boolean isSameAnswers(@NotNull List<String> answers, @NotNull List<String> useranswers) {
    StringBuilder joinedAnswers = new StringBuilder();
    for (String answer : answers) {
      joinedAnswers.append(answer);
    }
    StringBuilder joinedUserAnswers = new StringBuilder();
    for (String userAnswer : useranswers) {
      joinedUserAnswers.append(userAnswer);
    }
    // Order matters but element boundaries do not: ["A","B"] matches ["AB"] but not ["B","A"], and
    // two empty lists match.
    return joinedAnswers.toString().equals(joinedUserAnswers.toString());
  }
}
