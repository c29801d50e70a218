package dp;

import androidx.annotation.Nullable;

/** The choice made in a picker: the chosen text (null or empty: nothing) and the picker's data type. */
public interface SelectCallback {
    void onSelect(@Nullable String item, int type);
}
