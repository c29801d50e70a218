/*
 * Holds an int color and a content string that are read only through getters, and compares
 * instances by the values of both fields.
 */
package ai.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class NumInfo {
    private int color;
    @NotNull
    private String content;

    public final int getColor() {
        return this.color;
    }

    @NotNull
    public final String getContent() {
        return this.content;
    }

    public NumInfo(int color, @NotNull String content) {
        super();
        this.color = color;
        this.content = content;
    }

    public String toString() {
        return "NumInfo(color=" + this.color + ", content=" + this.content + ")";
    }

    public int hashCode() {
        // The hash is 31 times the color plus the content's hash, or plus 0 when content is null;
        // for example, color 2 with content "a" gives 62 + 97 = 159.
        int result = this.color;
        String contentValue = this.content;
        int colorHash = result * 31;
        result = 0;

        if (contentValue != null) {
            result = contentValue.hashCode();
        }

        return colorHash + result;
    }

    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once; otherwise the other object must be a NumInfo with
        // the same color and content, and content is compared in a null-tolerant way.
        if (this != other) {
            if (other instanceof NumInfo) {
                NumInfo otherInfo = (NumInfo) other;

                if (this.color == otherInfo.color && Intrinsics.areEqual(this.content, otherInfo.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
