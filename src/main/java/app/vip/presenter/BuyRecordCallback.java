/*
 * Handles the buy-records response for VipPurchasePresenter and turns it into barrage items on the
 * presenter's view. When a positive sale count was given, a leading text item built from a string
 * resource with the count and app name comes first. On success the items the model builds from the
 * records follow it; on failure only that count item is shown. The view is fetched through the
 * presenter each time and skipped if null.
 */
package app.vip.presenter;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CetVipBuyRecord;
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.vip.VipBarrageView;

final class BuyRecordCallback implements OnHttpResponseListenner2<List<CetVipBuyRecord>> {

	/*package*/ final Long saleNum;

	/*package*/ final VipPurchasePresenter presenter;

	BuyRecordCallback(Long saleNum, VipPurchasePresenter presenter) {
		super();
		this.saleNum = saleNum;
		this.presenter = presenter;
	}

	@Override
	public void onFailure(@Nullable List<CetVipBuyRecord> t, @NotNull Throwable error) {
		Long selaNum = saleNum;
		// A null or non-positive count, such as 0, means nothing at all is shown on failure.
		if (selaNum != null && selaNum > 0) {
			ArrayList<CetVipInfoBarrageFrameLayout.SimpleBarrageItem> barrages = new ArrayList<>();
			ApplicationHelper.Companion companion = ApplicationHelper.Companion;
			String text = companion.getMAppContext().getString(R.string.cet_vip_join_num_text, saleNum.toString(),
					companion.getMAppContext().getString(R.string.cet_app_name));
			barrages.add(new CetVipInfoBarrageFrameLayout.SimpleBarrageItem(null, text));
			VipBarrageView view = presenter.getView();
			if (view != null) {
				view.showBarrages(barrages);
			}
		}
	}

	@Override
	public void onSuccsess(@Nullable List<CetVipBuyRecord> t) {
		ArrayList<CetVipInfoBarrageFrameLayout.BarrageItem> barrages = new ArrayList<>();
		Long selaNum = saleNum;
		if (selaNum != null && selaNum > 0) {
			ApplicationHelper.Companion companion = ApplicationHelper.Companion;
			String text = companion.getMAppContext().getString(R.string.cet_vip_join_num_text, saleNum.toString(),
					companion.getMAppContext().getString(R.string.cet_app_name));
			barrages.add(new CetVipInfoBarrageFrameLayout.SimpleBarrageItem(null, text));
		}
		// The records are passed to the model as received, possibly null, and whatever it builds
		// is appended after the count item.
		barrages.addAll(presenter.getModel().buildBarrageItems(t));
		VipBarrageView view = presenter.getView();
		if (view != null) {
			view.showBarrages(barrages);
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
