package qbank3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Compares answers by joining each list into one string.
 */
public final class AnswerComparator {
  
  public static final AnswerComparator INSTANCE = new AnswerComparator();
  
  private AnswerComparator() {}
  
  
  /**
   * Order matters, and element boundaries are lost, so ["AB"] equals ["A","B"].
   */
  public final boolean isSameAnswers(@NotNull List<String> answers, @NotNull List<String> useranswers) {
    StringBuilder sb = new StringBuilder();
    for (String aStr : answers) {
      sb.append(aStr);
    }
    StringBuilder sb2 = new StringBuilder();
    for (String bStr : useranswers) {
      sb2.append(bStr);
    }
    return sb.toString().equals(sb2.toString());
  }
}
