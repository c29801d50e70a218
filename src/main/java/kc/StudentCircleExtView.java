package kc;

import io.reactivex.disposables.Disposable;

/**
 * The VIP part of MonsterHurtPresenter's view (the user centre): VIP state, expiry, goods to buy.
 */
public interface StudentCircleExtView {

    boolean isDestroyed();

    void onLoginRequired();

    void onVipUnavailable();

    void setVipChecking(boolean vip);

    void showVipExpiry(long deadline);

    void showVipGoods(long goodsId, double price, long saleNum);

    void addDisposable(Disposable disposable);
}
