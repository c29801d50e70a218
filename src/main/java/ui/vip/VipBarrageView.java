/*
 * View contract for a VIP barrage panel. It starts, stops, hides or fills the barrage with
 * BarrageItem data, shows title, tip, text and price values, and exposes its Context and
 * getLastTime.
 */
package ui.vip;

import android.content.Context;

import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

public interface VipBarrageView {

    void startBarrage();

    void showBarrages(@NotNull List<? extends CetVipInfoBarrageFrameLayout.BarrageItem> data);

    void dismiss();

    void showTitle(@Nullable String title);

    void showBarrageTip();

    void showBarrageText(@Nullable String message);

    void hideBarrage();

    @NotNull
    Context getHostContext();

    /**
     * All three price values are nullable, so an implementation must handle any of them being
     * missing.
     */
    void showVipPrice(@Nullable Long amount, @Nullable Double discount, @Nullable Long cost);

    void showSubscribe(@Nullable Disposable disposable);

    long getLastTime();

    void stopBarrage();
}
