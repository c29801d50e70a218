package callback;

import androidx.annotation.Nullable;

/**
 * str may be null, so check it before use.
 */
public interface ResultCallback {
    /**
     * 结果回调
     *
     * @param str  结果
     * @param code code
     */
    void onResult(@Nullable String str, int code);
}
