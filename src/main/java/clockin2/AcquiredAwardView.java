/*
 * Callback contract for a screen listing acquired awards: the caller switches it between loading,
 * list, empty and error states and passes each Rx subscription to addDisposable.
 */
package clockin2;

import com.evdanix.clockin.entity.AcquiredAward;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

public interface AcquiredAwardView {

    void showAcquiredAwards(@NotNull List<AcquiredAward> models);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void addDisposable(@NotNull Disposable disposable);

    void showError();

    void onRetry();
}
