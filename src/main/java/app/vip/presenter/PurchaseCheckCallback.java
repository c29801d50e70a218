/*
 * Kotlin one-argument function run with the result of the VIP check started by
 * VipPurchasePresenter.purchase. If the VIP state was not fetched it shows an order-failure
 * message. An existing VIP gets a notice; otherwise a pay order is created for the view's last
 * time, cast to int, and CreateOrderCallback handles the result.
 */
package app.vip.presenter;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pay.clientZfb.paypost.PayPresenter;

import ui.vip.VipBarrageView;

import vip.VipHelper;

final class PurchaseCheckCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {

	/*package*/ final VipBarrageView barrageView;

	/*package*/ final VipPurchasePresenter presenter;

	PurchaseCheckCallback(VipBarrageView barrageView, VipPurchasePresenter presenter) {
		super(1);
		this.barrageView = barrageView;
		this.presenter = presenter;
	}

	// Entry point used by the Kotlin caller; forwards to the primitive overload.
	@Override
	public Unit invoke(Boolean it) {
		// Unboxing throws if a null Boolean is passed in.
		invoke(it.booleanValue());
		return Unit.INSTANCE;
	}

	public final void invoke(boolean it) {
		VipHelper.VipManager manager = VipHelper.manager;
		if (!manager.isStateFetched()) {
			barrageView.showBarrageText("下单失败，请重试");
			return;
		}
		if (it) {
			barrageView.showBarrageText("您已是vip，无需再次购买");
		}
		else {
			new PayPresenter(barrageView.getHostContext())
					.createBookOrder((int) barrageView.getLastTime(), new CreateOrderCallback(barrageView, presenter));
		}
	}
}
