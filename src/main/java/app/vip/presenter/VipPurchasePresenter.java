/*
 * Presenter for a VIP purchase view with a barrage. loadVipGoods fetches goods for the current SKU
 * through GoodsCallback, which in turn calls loadGoodsInfo to fetch buy records for
 * BuyRecordCallback. purchase dismisses the view and runs the VIP check with
 * PurchaseCheckCallback.
 */
package app.vip.presenter;

import com.evdanix.duiba.base_core.global.config.SkuHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.vip.VipBarrageView;

import vip.VipApi;
import vip.VipApiImpl;
import vip.VipHelper;

public final class VipPurchasePresenter implements VipPurchaseContract {

	@NotNull
	private final VipApi vipGoodsModel = new VipApiImpl();

	@Nullable
	private VipBarrageView view;

	public VipPurchasePresenter(@Nullable VipBarrageView view) {
		super();
		this.view = view;
	}

	@Override
	public void purchase() {
		VipBarrageView barrageView = view;
		// With a null view, purchase does nothing.
		if (barrageView != null) {
			barrageView.dismiss();
			VipHelper.VipManager manager = VipHelper.manager;
			manager.checkIsVip(new PurchaseCheckCallback(barrageView, this));
		}
	}

	@Override
	public void loadGoodsInfo(@Nullable Long goodsId, @Nullable Long saleNum) {
		// A null goods id is sent as -1.
		vipGoodsModel.getBuyRecords(goodsId == null ? -1 : goodsId, new BuyRecordCallback(saleNum, this));
	}

	@Override
	public void loadVipGoods(boolean isSilence, boolean needEffect) {
		VipBarrageView barrageView = view;
		// The fetch still runs when the view is null; only the dismiss is skipped.
		if (barrageView != null) {
			barrageView.dismiss();
		}
		SkuHelper skuHelper = SkuHelper.INSTANCE;
		int skuId = skuHelper.getSKU_ID_CURRENT();
		vipGoodsModel.getVipGoods(skuId, new GoodsCallback(isSilence, this, needEffect));
	}

	@NotNull
	public final VipApi getModel() {
		return vipGoodsModel;
	}

	@Nullable
	public final VipBarrageView getView() {
		return view;
	}

}
