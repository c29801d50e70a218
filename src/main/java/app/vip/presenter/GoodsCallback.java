/*
 * Handles the VIP goods response for VipPurchasePresenter. Success and failure both go on to
 * loadGoodsInfo with the goods id and sale count, which fetches buy records. The silent flag
 * suppresses all view updates, and showTip adds the barrage tip after a successful load.
 */
package app.vip.presenter;

import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.vip.VipBarrageView;

final class GoodsCallback implements OnHttpResponseListenner2<CetVipGoodsEntity> {

	/*package*/ final boolean silent;

	/*package*/ final VipPurchasePresenter presenter;

	/*package*/ final boolean showTip;

	GoodsCallback(boolean silent, VipPurchasePresenter presenter, boolean showTip) {
		super();
		this.silent = silent;
		this.presenter = presenter;
		this.showTip = showTip;
	}

	@Override
	public void onFailure(@Nullable CetVipGoodsEntity t, @NotNull Throwable error) {
		// When not silent, a retry title is shown and the barrage is hidden.
		if (!silent) {
			VipBarrageView view = presenter.getView();
			if (view != null) {
				view.showTitle("加载失败，请重试");
			}
			VipBarrageView view1 = presenter.getView();
			if (view1 != null) {
				view1.hideBarrage();
			}
		}

		// Even on failure, any returned entity still drives loadGoodsInfo; with t null both values
		// are null, and the presenter then requests records for id -1.
		presenter.loadGoodsInfo(t == null ? null : Long.valueOf(t.getId()),
				t == null ? null : Long.valueOf(t.getSaleNum()));
	}

	@Override
	public void onSuccsess(@Nullable CetVipGoodsEntity t) {
		presenter.loadGoodsInfo(t == null ? null : Long.valueOf(t.getId()), t == null ? null : t.getSaleNum());

		// Steps run in order: stop barrage, show price, start barrage, hide barrage, then the
		// optional tip. The view is re-fetched before each step.
		if (!silent) {
			VipBarrageView view = presenter.getView();
			if (view != null) {
				view.stopBarrage();
			}
			VipBarrageView view1 = presenter.getView();
			if (view1 != null) {
				view1.showVipPrice(t == null ? null : Long.valueOf(t.getId()),
						t == null ? null : t.getPrice(),
						t == null ? null : Long.valueOf(t.getSaleNum()));
			}
			VipBarrageView view2 = presenter.getView();
			if (view2 != null) {
				view2.startBarrage();
			}
			VipBarrageView view3 = presenter.getView();
			if (view3 != null) {
				view3.hideBarrage();
			}
			if (showTip) {
				VipBarrageView view4 = presenter.getView();
				if (view4 != null) {
					view4.showBarrageTip();
				}
			}
		}
	}

	@Override
	public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {
		VipBarrageView view = presenter.getView();
		if (view != null) {
			view.showSubscribe(disposable);
		}
	}

}
