/*
 * Value object wrapping one non-null state string. Two instances are equal exactly when their
 * strings are equal, and the hash is the string's hash, so instances work as map keys or set
 * elements.
 */
package share2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPlayState {

  @NotNull
  private String state;

  public MediaPlayState(@NotNull String state) {
    Intrinsics.checkNotNullParameter(state, "state");
    this.state = state;
  }

  @NotNull
  public final String getState() {
    return state;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    return this == other || other instanceof MediaPlayState &&
        Intrinsics.areEqual(state, ((MediaPlayState) other).state);
  }

  @Override
  public int hashCode() {
    return state.hashCode();
  }

  @NotNull
  @Override
  public String toString() {
    // The label printed is MediaplayStateInfo, not the class name, which matters when searching
    // logs.
    return "MediaplayStateInfo(state=" + state + ")";
  }
}
