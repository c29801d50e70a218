/*
 * Callback contract for a share screen that shows loading, empty, error or ClockShare content and
 * takes Rx subscriptions through addDisposable.
 */
package clockin2;

import android.app.Activity;

import com.evdanix.clockin.entity.ClockShare;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface ClockShareView {
    /**
     * Nullable, so a caller must check for null before starting anything that needs the Activity.
     */
    @Nullable
    Activity getActivity();

    void hideLoading();

    void showShareInfo(@Nullable ClockShare clockShare);

    void showError();

    void onShareClick();

    void showEmpty();

    void showLoading();

    void addDisposable(@NotNull Disposable disposable);
}
