package ecc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EccScore {

    @Nullable
    public String text;
    @Nullable
    public Double score;
    /**
     * The record's correction type (1 Tencent, 3 Microsoft), as the record list reads it.
     */
    @NonNull
    public Integer type;

    /**
     * Type is declared non-null while text and score may be null.
     */
    public EccScore(@Nullable String _text, @Nullable Double _score, @NonNull Integer _type) {
        text = _text;
        score = _score;
        type = _type;
    }
}
