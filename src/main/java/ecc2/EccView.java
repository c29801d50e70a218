/*
 * Narrower than EccPlayerView. It accepts a nullable task id and path in showResult, and it has no
 * DelayQueue or playback queries. It covers results, messages, context, token, a count, retry and
 * subscriptions.
 */
package ecc2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface EccView {
    void showResult(@Nullable String taskId, @Nullable String path, @Nullable String score);

    void showMessage(@Nullable String message);

    @NotNull
    Context getContext();

    @Nullable
    String getToken();

    void setCount(int count);

    void onRetry();

    void addDisposable(@NotNull Disposable d);
}
