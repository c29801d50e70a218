package ecc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EccScore {

    @Nullable
    public String text;
    @Nullable
    public Double score;
    @NonNull
    public Integer rank;

    /**
     * Rank is declared non-null while text and score may be null.
     */
    public EccScore(@Nullable String _text, @Nullable Double _score, @NonNull Integer _rank) {
        text = _text;
        score = _score;
        rank = _rank;
    }
}
