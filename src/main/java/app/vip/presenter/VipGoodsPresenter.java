/*
 * Loads the current SKU's VIP goods and reports them to a VipCallback. The model is created once
 * per presenter, and each response looks the view up again, doing nothing if it is null. Failure
 * only signals load finished, success passes the goods id and price, and the subscription is
 * forwarded to the view.
 */
package app.vip.presenter;

import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.vip.VipCallback;

import vip.VipApi;
import vip.VipApiImpl;

public final class VipGoodsPresenter {

	@NotNull
	private final VipApi vipGoodsModel;

	@Nullable
	private VipCallback view;

	public VipGoodsPresenter(@NotNull VipCallback dredgeVipDialogFragmentView) {
		super();
		vipGoodsModel = new VipApiImpl();
		this.view = dredgeVipDialogFragmentView;
	}

	@Nullable
	public final VipCallback getView() {
		return view;
	}

	public final void loadVipGoods() {
		SkuHelper skuHelper = SkuHelper.INSTANCE;
		// The SKU id is read at call time, so each load uses whatever value is current then.
		int skuId = skuHelper.getSKU_ID_CURRENT();
		vipGoodsModel.getVipGoods(skuId, new OnHttpResponseListenner2<CetVipGoodsEntity>() {
			@Override
			public void onFailure(@Nullable CetVipGoodsEntity t, @NotNull Throwable error) {
				VipCallback view = VipGoodsPresenter.this.getView();
				if (view != null) {
					view.onLoadFinished();
				}
			}

			@Override
			public void onSuccsess(@Nullable CetVipGoodsEntity t) {
				VipCallback view = VipGoodsPresenter.this.getView();
				if (view != null) {
					// A null entity yields a null id and a null price.
					view.onVipInfo(t == null ? null : Long.valueOf(t.getId()),
							t == null ? null : t.getPrice());
				}
			}

			@Override
			public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {
				VipCallback view = VipGoodsPresenter.this.getView();
				if (view != null) {
					view.onSubscribe(disposable);
				}
			}
		});
	}

}
