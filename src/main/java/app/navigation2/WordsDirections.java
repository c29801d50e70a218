/*
 * Builds the navigation actions that leave the words screens: a study session, book word lists,
 * plan screens, a restudy-or-review dialog, a priority dialog, a study clock and a book switch.
 * Each action with an argument is a private value class that implements NavDirections, returns a
 * fixed action id and packs its one field into a fresh Bundle. The three actions without arguments
 * use ActionOnlyNavDirections instead. Callers reach all of them through the shared Companion
 * instance of Actions, whose factories hide the private classes behind the NavDirections type.
 */
package app.navigation2;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Navigation actions available from the words screens.
 */
public final class WordsDirections {
  /**
   * Single shared factory, built through the marker constructor because the no-argument
   * constructor of Actions is private.
   */
  @NotNull
  public static final Actions Companion = new Actions(null);

  public WordsDirections() {
  }

  /**
   * Carries one int, modeId, which alone decides equality and hashing.
   */
  private static final class ToWordsStudyFragment implements NavDirections {
    private final int modeId;

    public ToWordsStudyFragment(int modeId) {
      this.modeId = modeId;
    }

    // Default-argument constructor: modeId falls back to -1 when bit 0 of the mask is set
    public ToWordsStudyFragment(int modeId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? -1 : modeId);
    }

    /**
     * Gives modeId -1, since mask 1 selects the fallback and the 0 passed here is ignored.
     */
    public ToWordsStudyFragment() {
      this(0, 1, null);
    }

    /**
     * Returns a fixed action id for the navigation graph; it does not depend on modeId.
     */
    @Override
    public int getActionId() {
      return R.id.to_words_study_fragment;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      // A new Bundle is built on every call, so changing a returned bundle does not affect this
      // direction or later calls.
      bundle.putInt("modeId", this.modeId);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "ToWordsStudyFragment(modeId=" + this.modeId + ")";
    }

    @Override
    public int hashCode() {
      // Integer.hashCode returns modeId itself, so hashes match whenever equals does.
      return Integer.hashCode(this.modeId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ToWordsStudyFragment)) return false;
      ToWordsStudyFragment that = (ToWordsStudyFragment) other;
      if (this.modeId != that.modeId) return false;
      return true;
    }
  }

  /**
   * Opens the word list of one book; bookId alone decides equality and hashing, so two
   * ToWordsListFragment(5) values are equal.
   */
  private static final class ToWordsListFragment implements NavDirections {
    private final long bookId;

    public ToWordsListFragment(long bookId) {
      this.bookId = bookId;
    }

    // Default-argument constructor: bookId falls back to -1 when bit 0 of the mask is set
    public ToWordsListFragment(long bookId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? -1L : bookId);
    }

    public ToWordsListFragment() {
      this(0L, 1, null);
    }

    @Override
    public int getActionId() {
      return R.id.to_words_list_fragment;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      // Uses the key book_id, the same key as the already-studied, wrong-words and
      // restudy-or-review directions in this class.
      bundle.putLong("book_id", this.bookId);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "ToWordsListFragment(bookId=" + this.bookId + ")";
    }

    @Override
    public int hashCode() {
      // Long.hashCode folds the high and low 32 bits together, so a bookId of 5 hashes to 5.
      return Long.hashCode(this.bookId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ToWordsListFragment)) return false;
      ToWordsListFragment that = (ToWordsListFragment) other;
      if (this.bookId != that.bookId) return false;
      return true;
    }
  }

  /**
   * Same shape as ToWordsListFragment but with its own action id; it never equals a
   * ToWordsListFragment with the same bookId, because equals checks for this exact class.
   */
  private static final class ToWordsAlreadyStudyWordsFragment implements NavDirections {
    private final long bookId;

    public ToWordsAlreadyStudyWordsFragment(long bookId) {
      this.bookId = bookId;
    }

    // Default-argument constructor: bookId falls back to -1 when bit 0 of the mask is set
    public ToWordsAlreadyStudyWordsFragment(long bookId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? -1L : bookId);
    }

    /**
     * Produces bookId -1, the fallback chosen by bit 0 of mask 1.
     */
    public ToWordsAlreadyStudyWordsFragment() {
      this(0L, 1, null);
    }

    @Override
    public int getActionId() {
      return R.id.to_words_already_study_words_fragment;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putLong("book_id", this.bookId);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "ToWordsAlreadyStudyWordsFragment(bookId=" + this.bookId + ")";
    }

    @Override
    public int hashCode() {
      return Long.hashCode(this.bookId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ToWordsAlreadyStudyWordsFragment)) return false;
      ToWordsAlreadyStudyWordsFragment that = (ToWordsAlreadyStudyWordsFragment) other;
      if (this.bookId != that.bookId) return false;
      return true;
    }
  }

  /**
   * Carries a bookId under book_id for the wrong-words action, with value-based equals and
   * hashCode as in the other book directions.
   */
  private static final class ToWordsWrongWordsFragment implements NavDirections {
    private final long bookId;

    public ToWordsWrongWordsFragment(long bookId) {
      this.bookId = bookId;
    }

    // Default-argument constructor: bookId falls back to -1 when bit 0 of the mask is set
    public ToWordsWrongWordsFragment(long bookId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? -1L : bookId);
    }

    public ToWordsWrongWordsFragment() {
      this(0L, 1, null);
    }

    @Override
    public int getActionId() {
      return R.id.to_words_wrong_words_fragment;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putLong("book_id", this.bookId);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "ToWordsWrongWordsFragment(bookId=" + this.bookId + ")";
    }

    @Override
    public int hashCode() {
      return Long.hashCode(this.bookId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ToWordsWrongWordsFragment)) return false;
      ToWordsWrongWordsFragment that = (ToWordsWrongWordsFragment) other;
      if (this.bookId != that.bookId) return false;
      return true;
    }
  }

  /**
   * Carries remainNum as an int; unlike the id-carrying directions, its fallback is 0 rather than
   * -1.
   */
  private static final class ToWordsMakePlanFragment implements NavDirections {
    private final int remainNum;

    public ToWordsMakePlanFragment(int remainNum) {
      this.remainNum = remainNum;
    }

    // Default-argument constructor: remainNum falls back to 0 when bit 0 of the mask is set
    public ToWordsMakePlanFragment(int remainNum, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : remainNum);
    }

    /**
     * Ends with remainNum 0, so this constructor and the one-argument call with 0 build equal
     * directions.
     */
    public ToWordsMakePlanFragment() {
      this(0, 1, null);
    }

    @Override
    public int getActionId() {
      return R.id.to_words_make_plan_fragment;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      // Stored with putInt under remainNum, matching the field's int type.
      Bundle bundle = new Bundle();
      bundle.putInt("remainNum", this.remainNum);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "ToWordsMakePlanFragment(remainNum=" + this.remainNum + ")";
    }

    @Override
    public int hashCode() {
      return Integer.hashCode(this.remainNum);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ToWordsMakePlanFragment)) return false;
      ToWordsMakePlanFragment that = (ToWordsMakePlanFragment) other;
      if (this.remainNum != that.remainNum) return false;
      return true;
    }
  }

  /**
   * Carries one flag, skipEnable, which falls back to false when not given.
   */
  private static final class ToWordsPersonalityPlanFragment implements NavDirections {
    private final boolean skipEnable;

    public ToWordsPersonalityPlanFragment(boolean skipEnable) {
      this.skipEnable = skipEnable;
    }

    // Default-argument constructor: skipEnable falls back to false when bit 0 of the mask is set
    public ToWordsPersonalityPlanFragment(boolean skipEnable, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? false : skipEnable);
    }

    public ToWordsPersonalityPlanFragment() {
      this(false, 1, null);
    }

    @Override
    public int getActionId() {
      return R.id.to_words_personality_plan_fragment;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putBoolean("skipEnable", this.skipEnable);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "ToWordsPersonalityPlanFragment(skipEnable=" + this.skipEnable + ")";
    }

    @Override
    public int hashCode() {
      // Maps true to 1 and false to 0, which keeps equal directions hashing alike since equals
      // compares only this flag.
      return this.skipEnable ? 1 : 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ToWordsPersonalityPlanFragment)) return false;
      ToWordsPersonalityPlanFragment that = (ToWordsPersonalityPlanFragment) other;
      if (this.skipEnable != that.skipEnable) return false;
      return true;
    }
  }

  /**
   * Opens the restudy-or-review dialog for a book, passing bookId under book_id with a fallback of
   * -1.
   */
  private static final class IndexToRestudyOrReviewDialog implements NavDirections {
    private final long bookId;

    public IndexToRestudyOrReviewDialog(long bookId) {
      this.bookId = bookId;
    }

    // Default-argument constructor: bookId falls back to -1 when bit 0 of the mask is set
    public IndexToRestudyOrReviewDialog(long bookId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? -1L : bookId);
    }

    public IndexToRestudyOrReviewDialog() {
      this(0L, 1, null);
    }

    @Override
    public int getActionId() {
      return R.id.index_to_restudy_or_review_dialog;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putLong("book_id", this.bookId);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "IndexToRestudyOrReviewDialog(bookId=" + this.bookId + ")";
    }

    @Override
    public int hashCode() {
      return Long.hashCode(this.bookId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof IndexToRestudyOrReviewDialog)) return false;
      IndexToRestudyOrReviewDialog that = (IndexToRestudyOrReviewDialog) other;
      if (this.bookId != that.bookId) return false;
      return true;
    }
  }

  /**
   * Factory methods that callers use instead of the private direction classes; each call returns a
   * new object, and the argument-carrying results compare by their single field.
   */
  public static final class Actions {
    private Actions() {
    }

    public Actions(DefaultConstructorMarker marker) {
      this();
    }

    // Default-argument variant of toWordsStudyFragment: modeId falls back to -1 when bit 0 of the mask is set
    public static NavDirections toWordsStudyFragmentDefault(Actions actions, int modeId, int mask, Object unused) {
      return actions.toWordsStudyFragment((mask & 1) != 0 ? -1 : modeId);
    }

    @NotNull
    public final NavDirections indexToRestudyOrReviewDialog(long bookId) {
      // Passes bookId through unchanged, so -1 or any other value reaches the bundle as given.
      return new IndexToRestudyOrReviewDialog(bookId);
    }

    @NotNull
    public final NavDirections toStudyPriorityDialog() {
      // Needs no arguments, so only the action id is wrapped in ActionOnlyNavDirections.
      return new ActionOnlyNavDirections(R.id.to_study_priority_dialog);
    }

    @NotNull
    public final NavDirections toWordsAlreadyStudyWordsFragment(long bookId) {
      return new ToWordsAlreadyStudyWordsFragment(bookId);
    }

    @NotNull
    public final NavDirections toWordsListFragment(long bookId) {
      return new ToWordsListFragment(bookId);
    }

    /**
     * remainNum passes through unchanged into the direction.
     */
    @NotNull
    public final NavDirections toWordsMakePlanFragment(int remainNum) {
      return new ToWordsMakePlanFragment(remainNum);
    }

    @NotNull
    public final NavDirections toWordsPersonalityPlanFragment(boolean skipEnable) {
      return new ToWordsPersonalityPlanFragment(skipEnable);
    }

    @NotNull
    public final NavDirections toWordsShowStudyClockFragment() {
      // Action without arguments, like toStudyPriorityDialog and toWordsSwitchBook.
      return new ActionOnlyNavDirections(R.id.to_words_show_study_clock_fragment);
    }

    @NotNull
    public final NavDirections toWordsStudyFragment(int modeId) {
      // Calls the one-argument constructor, so the -1 fallback applies only through
      // toWordsStudyFragmentDefault or the no-argument constructor.
      return new ToWordsStudyFragment(modeId);
    }

    @NotNull
    public final NavDirections toWordsSwitchBook() {
      return new ActionOnlyNavDirections(R.id.to_words_switch_book);
    }

    @NotNull
    public final NavDirections toWordsWrongWordsFragment(long bookId) {
      return new ToWordsWrongWordsFragment(bookId);
    }
  }
}
