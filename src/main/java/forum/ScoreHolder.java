/*
 * Holds an immutable per-instance score and a class-wide default of 101. The default can be read
 * through the static getDefaultScore or through the companion.
 */
package forum;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScoreHolder {

  public static final Companion companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final int getDefaultScore() {
      return ScoreHolder.getDefaultScore();
    }
  }

  /**
   * Private and never reassigned in this class, so getDefaultScore always returns 101.
   */
  private static int defaultScore = 101;

  private int score;

  public ScoreHolder(int score) {
    this.score = score;
  }

  public static final int getDefaultScore() {
    return defaultScore;
  }

  public final int getScore() {
    return score;
  }
}
