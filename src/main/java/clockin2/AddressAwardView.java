/*
 * Callback contract for an award detail screen that shows a title, day number, description and
 * images, reports success messages and takes Rx subscriptions through addDisposable.
 */
package clockin2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface AddressAwardView {

    /**
     * Context is nullable here, so callers must check it before using it for resources or dialogs.
     */
    @Nullable
    Context getContext();

    void hideDialog();

    void showTitle(@NotNull String title);

    void hideLoading();

    void refreshDetail();

    void showDay(int day);

    void showDescription(@NotNull String description);

    void showLoading();

    void addDisposable(@NotNull Disposable disposable);

    void showImage(@Nullable String coverImgUrl);

    void onShareClick();

    void showImages(@NotNull String[] images);

    void showSuccessMessage(@NotNull String message);
    void showEmpty();
    void onSignClick();

    void showRewardDialog();

    void onReturnClick();

    void onBackClick();
}
