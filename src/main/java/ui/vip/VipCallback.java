/*
 * Callback contract that reports a subscription's Disposable, nullable VIP amount and discount
 * values, and the end of loading.
 */
package ui.vip;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface VipCallback {

    void onSubscribe(@NotNull Disposable disposable);

    void onVipInfo(@Nullable Long amount, @Nullable Double discount);

    void onLoadFinished();
}
