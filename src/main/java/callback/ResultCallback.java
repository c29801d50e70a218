package callback;

import androidx.annotation.Nullable;

/**
 * result may be null, so check it before use.
 */
public interface ResultCallback {
    /**
     * 结果回调
     *
     * @param result 结果
     * @param code code
     */
    void onResult(@Nullable String result, int code);
}
