/*
 * An immutable pair of a type string and a selector option, equal to another only when both parts
 * are equal. hashCode combines the same two parts, so equal events hash alike.
 */
package com.evdanix.english.words.custom_view;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下拉选择框存取数据实体
 */
public final class SelectorEvent<T extends SelectorOption<T>> {
  @NotNull
  private final String type;
  @NotNull
  private final T option;

  public SelectorEvent(@NotNull String type, @NotNull T option) {
    this.type = type;
    this.option = option;
  }

  @NotNull
  public final T getOption() {
    return this.option;
  }

  @NotNull
  public final String getType() {
    return this.type;
  }

  @Override
  public boolean equals(@Nullable final Object other) {
    if (this != other) {
      if (other instanceof SelectorEvent) {
        SelectorEvent event = (SelectorEvent) other;
        // Equality of options rests on T's own equals.
        if (Objects.equals(this.type, event.type) && Objects.equals(this.option, event.option)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Same two parts as equals: 31 times the type's hash plus the option's hash.
    return this.type.hashCode() * 31 + this.option.hashCode();
  }

  @Override
  @NotNull
  public String toString() {
    return "SelectorEvent(type=" + this.type + ", option=" + this.option + ")";
  }
}
