/*
 * Builds the navigation action that opens the switch-book remind dialog, carrying the id of the
 * book to switch to. Callers go through the shared Companion instance, whose factory wraps the id
 * in a private NavDirections value. The navigation library then reads the action id and the
 * argument bundle from that value.
 */
package app.navigation2;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.evdanix.english.words.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Navigation actions available from the switch-book remind dialog.
 */
public final class RemindDialogDirections {
  @NotNull
  public static final Companion2 Companion = new Companion2(null);

  public RemindDialogDirections() {
  }

  /**
   * Equality and hashing depend only on targetBookId, so two directions for the same book compare
   * equal.
   */
  private static final class ShowSwitchBookRemindDialog implements NavDirections {
    private final long targetBookId;

    public ShowSwitchBookRemindDialog(long targetBookId) {
      this.targetBookId = targetBookId;
    }

    // Default-argument constructor: targetBookId falls back to -1 when bit 0 of the mask is set
    public ShowSwitchBookRemindDialog(long targetBookId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? -1L : targetBookId);
    }

    /**
     * Yields targetBookId -1: the mask 1 has bit 0 set, so the 0 passed here is discarded in
     * favour of the fallback.
     */
    public ShowSwitchBookRemindDialog() {
      this(0L, 1, null);
    }

    @Override
    public int getActionId() {
      return R.id.show_switch_book_remind_dialog;
    }

    @NotNull
    @Override
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      // Stored under the key targetBookId, whereas the words-screen directions store their book
      // ids under book_id.
      bundle.putLong("targetBookId", this.targetBookId);
      return bundle;
    }

    @NotNull
    @Override
    public String toString() {
      return "ShowSwitchBookRemindDialog(targetBookId=" + this.targetBookId + ")";
    }

    @Override
    public int hashCode() {
      return Long.hashCode(this.targetBookId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof ShowSwitchBookRemindDialog)) return false;
      ShowSwitchBookRemindDialog that = (ShowSwitchBookRemindDialog) other;
      if (this.targetBookId != that.targetBookId) return false;
      return true;
    }
  }

  public static final class Companion2 {
    private Companion2() {
    }

    public Companion2(DefaultConstructorMarker marker) {
      this();
    }

    @NotNull
    public final NavDirections showSwitchBookRemindDialog(long targetBookId) {
      return new ShowSwitchBookRemindDialog(targetBookId);
    }
  }
}
