/*
 * Value object wrapping a non-null state string, compared and hashed by that string alone. No
 * getter exposes state, so callers can only compare instances or see the value through toString.
 */
package share2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class NonetComplete {

  @NotNull
  private String state;

  public NonetComplete(@NotNull String state) {
    Intrinsics.checkNotNullParameter(state, "state");
    this.state = state;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    return this == other || other instanceof NonetComplete &&
        Intrinsics.areEqual(state, ((NonetComplete) other).state);
  }

  @Override
  public int hashCode() {
    return state.hashCode();
  }

  @NotNull
  @Override
  public String toString() {
    // The printed label is NonetCompleteEntity, which differs from the class name.
    return "NonetCompleteEntity(state=" + state + ")";
  }
}
