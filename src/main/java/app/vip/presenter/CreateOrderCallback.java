/*
 * Receives the outcome of creating a pay order in the VIP purchase flow. On success it restarts
 * the barrage, opens the payment page for the order's pay number and tags the purchase-success
 * dialog helper with that number. An error and an exception both show the same retry message.
 */
package app.vip.presenter;

import android.content.Context;

import com.evdanix.cet.view.dialog.VipPurchaseSuccessDialog;

import org.jetbrains.annotations.Nullable;

import pay.clientZfb.net.PayOrderModel;
import pay.clientZfb.net.PayOrderModelCallbacks;
import pay.clientZfb.paypost.OrderDetailEntity;
import pay.freelogin.WapJumpUtils;

import ui.vip.VipBarrageView;

final class CreateOrderCallback implements PayOrderModelCallbacks<OrderDetailEntity> {

	/*package*/ final VipBarrageView barrageView;

	/*package*/ final VipPurchasePresenter presenter;

	CreateOrderCallback(VipBarrageView barrageView, VipPurchasePresenter presenter) {
		super();
		this.barrageView = barrageView;
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(@Nullable OrderDetailEntity t) {
		barrageView.startBarrage();
		Context context = barrageView.getHostContext();
		// A null entity or null pay number falls back to an empty string for the jump.
		WapJumpUtils.jumpToPayOrder(context, t == null || t.getPayNum() == null ? "" : t.getPayNum());
		VipPurchaseSuccessDialog.Helper manager = VipPurchaseSuccessDialog.Helper.Companion.getInstance();

		// The tag uses an empty string only for a null entity; a null pay number is passed through
		// as null.
		manager.setTag(t == null ? "" : t.getPayNum());
	}

	@Override
	public void onError(@Nullable Throwable error) {
		barrageView.showBarrageText("下单失败，请重试");
	}

	@Override
	public void onException(@Nullable PayOrderModel<?> model) {
		barrageView.showBarrageText("下单失败，请重试");
	}

	@Override
	public void onSubscribe(@Nullable io.reactivex.disposables.Disposable disposable) {
		VipBarrageView view = presenter.getView();
		if (view != null) {
			view.showSubscribe(disposable);
		}
	}

}
