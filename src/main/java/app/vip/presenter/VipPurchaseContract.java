/*
 * Operations a VIP purchase presenter offers: loading goods, loading buy-record info for one goods
 * item, and purchasing.
 */
package app.vip.presenter;

import org.jetbrains.annotations.Nullable;

public interface VipPurchaseContract {
	void loadVipGoods(boolean isSilence,boolean needEffect);
	void loadGoodsInfo(@Nullable Long goodsId, @Nullable Long saleNum);
	void purchase();
}
