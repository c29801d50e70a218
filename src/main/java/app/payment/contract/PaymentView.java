/*
 * View contract for a payment screen: toasts, load completion, login state and showing a VIP goods
 * item with its sale count.
 */
package app.payment.contract;

import app.callback3.ViewCallback;

public interface PaymentView extends ViewCallback{

    void showToast2(String toast);

    void onLoadFinished();

    boolean isLoggedIn();

    void showVipGoods(Long goodsId, Long saleNum);
}
