package ui.vip;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q40.c_2;

/**
 * Receives the subscription handle, VIP price data and a completion signal; amount and discount
 * may be null.
 */
public interface VipCallback {

    void onSubscribe(@NotNull c_2 disposable);

    void onVipInfo(@Nullable Long amount, @Nullable Double discount);

    void onLoadFinished();
}
