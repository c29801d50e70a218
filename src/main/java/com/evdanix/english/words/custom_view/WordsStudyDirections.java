/*
 * Navigation directions for the to_words_study_fragment action, carrying one int argument, modeId.
 * Companion is the entry point; its $default variant and the masked constructor substitute -1 when
 * bit 0 of the mask is set. ToWordsStudyFragment builds the argument bundle and compares equal by
 * modeId alone.
 */
package com.evdanix.english.words.custom_view;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WordsStudyDirections {
  @NotNull
  public static final WordsStudyDirections.Companion Companion = new WordsStudyDirections.Companion(null);

  public static final class Companion {
    @NotNull
    public final NavDirections toWordsStudyFragment(int modeId) {
      return new WordsStudyDirections.ToWordsStudyFragment(modeId);
    }

    /**
     * Bit 0 of mask set means the caller omitted modeId, e.g. mask 1 with modeId 7 still navigates
     * with -1.
     */
    public static NavDirections toWordsStudyFragment$default(WordsStudyDirections.Companion companion, int modeId, int mask, Object unused) {
      if ((mask & 1) != 0) {
        modeId = -1;
      }

      return companion.toWordsStudyFragment(modeId);
    }

    private Companion() {
    }

    /**
     * Exists only for the static Companion field, passing null and delegating to the private
     * constructor.
     */
    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }

  private static final class ToWordsStudyFragment implements NavDirections {
    private final int modeId;

    @Override
    public int getActionId() {
      return R.id.to_words_study_fragment;
    }

    @Override
    @NotNull
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      // The destination reads its argument under the key "modeId".
      bundle.putInt("modeId", this.modeId);
      return bundle;
    }

    @Override
    @NotNull
    public String toString() {
      return "ToWordsStudyFragment(modeId=" + this.modeId + ")";
    }

    @Override
    public int hashCode() {
      // Equal modeIds give equal hashes, matching equals.
      return this.modeId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this != other) {
        if (other  instanceof WordsStudyDirections.ToWordsStudyFragment) {
          WordsStudyDirections.ToWordsStudyFragment fragment = (WordsStudyDirections.ToWordsStudyFragment)other;
          if (this.modeId == fragment.modeId) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }

    public ToWordsStudyFragment(int modeId) {
      this.modeId = modeId;
    }

    public ToWordsStudyFragment(int modeId, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // A set mask bit replaces the given modeId with -1.
      this((mask & 1) != 0 ? -1 : modeId);
    }

    public ToWordsStudyFragment() {
      // Mask 1 discards the 0, so this constructor yields modeId -1.
      this(0, 1, null);
    }
  }
}
