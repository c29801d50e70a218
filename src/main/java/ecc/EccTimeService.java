/*
 * Implements EccTimeModel: loads the recent composition time for the current user and sku, and
 * keeps a demo counter in shared preferences. The request is bound to the caller's lifecycle,
 * subscribed on the io scheduler and observed on the main thread. EccTimeObserver turns the
 * response into ResultListener calls.
 */
package ecc;

import app.account.UserInfoUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.http.ResultListener;
import app.http.ServiceFactory;
import com.blankj.utilcode.util.SPUtils;
import com.evdanix.cet.entity.ECCTime;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.trello.rxlifecycle2.LifecycleProvider;
import contract.EccTimeModel;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public final class EccTimeService implements EccTimeModel {
	private static final String SP_KEY_DEMO_COUNT = "SP_KEY_DEMO_COUNT";

	static {
		new Companion(null);
	}

	@Override
	public void loadEccTime(@NotNull LifecycleProvider<Object> lifecycleProvider, @NotNull ResultListener<ECCTime> callback) {
		// bindToLifecycle ends the stream when the provider reaches the matching lifecycle event,
		// so the request stops with the caller's lifecycle.
		ServiceFactory.baseService().getRecentCompositionOpt(UserInfoUtils.getUserId2(), SkuHelper.INSTANCE.getSKU_ID_CURRENT())
			.compose(lifecycleProvider.bindToLifecycle())
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new EccTimeObserver(callback));
	}

	@Override
	public int getDemoCount() {
		return SPUtils.getInstance().getInt(SP_KEY_DEMO_COUNT, 0);
	}

	@Override
	public void incrementDemoCount() {
		// Read then write, not atomic: two concurrent calls can both read 3 and store 4.
		SPUtils.getInstance().put(SP_KEY_DEMO_COUNT, getDemoCount() + 1);
	}

	@Override
	public void clearCache() {
		// Removing the key makes getDemoCount fall back to its default of 0.
		SPUtils.getInstance().remove(SP_KEY_DEMO_COUNT);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
