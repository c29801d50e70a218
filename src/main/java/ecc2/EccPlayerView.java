/*
 * Callback contract for a screen driven by a playback presenter. It takes results and messages and
 * exposes the context, the token, a DelayQueue and playback state. It can also be asked to retry
 * and keeps Rx subscriptions for disposal.
 */
package ecc2;

import android.content.Context;

import handler.DelayQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface EccPlayerView {
    void showResult(@NotNull String taskId, @NotNull String path, @Nullable String score);

    void showMessage(@Nullable String message);

    @NotNull
    Context getContext();

    @Nullable
    String getToken();

    void setCount(int count);

    @Nullable
    DelayQueue getHandler();

    void onRetry();

    boolean isPlaying();

    int getCurrentPosition();

    void addDisposable(@NotNull Disposable d);
}
