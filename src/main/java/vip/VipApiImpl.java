/*
 * Implements the VIP data operations over the Retrofit service from RetrofitClients. Each fetch
 * runs its request on the RxJava IO scheduler and delivers results on the Android main thread.
 * Each fetch subscribes one of three nested observers. These adapt the service's BaseModle
 * responses to the caller's listener, forward the subscription Disposable where the listener
 * accepts it, and make no listener calls when the listener is null. buildBarrageItems does not
 * touch the network; it turns purchase records into localized barrage text.
 */
package vip;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CetVipBuyRecord;
import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.cet.entity.CetVipState;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import app.http.RetrofitClients;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dialog2.PhoneMaskUtil;

import io.reactivex.disposables.Disposable;

public final class VipApiImpl implements VipApi {
	public VipApiImpl() {
	}

	@Override
	public void getVipGoods(int skuId, @Nullable OnHttpResponseListenner2<CetVipGoodsEntity> listener) {
		// The goods response is a list, and GoodsObserver hands only its first entry to the
		// listener.
		RetrofitClients.ketangService().getVipCommodities(skuId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new GoodsObserver(listener));
	}

	@Override
	public void getBuyRecords(long skuId, @Nullable OnHttpResponseListenner2<List<CetVipBuyRecord>> listener) {
		RetrofitClients.ketangService().getPayRecords(skuId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new BuyRecordsObserver(listener));
	}

	@Override
	@NotNull
	public List<CetVipInfoBarrageFrameLayout.BarrageItem> buildBarrageItems(@Nullable List<? extends CetVipBuyRecord> vipBuyRecords) {
		ArrayList<CetVipInfoBarrageFrameLayout.BarrageItem> barrageItems = new ArrayList<>();
		// A null list yields an empty result; otherwise each record produces exactly one item, in
		// input order.
		if (vipBuyRecords != null) for (CetVipBuyRecord vipBuyRecord : vipBuyRecords) {
			// Elapsed time is the record's own current time minus its buy time, so both values
			// come from the same record; e.g. currentTime 10000 and buyTime 4000 pass 6000 to
			// formatTimeAgo.
			StringBuilder timeLabel = DateUtils.formatTimeAgo((vipBuyRecord.getCurrentTime() - vipBuyRecord.getBuyTime()));
			String icon = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(vipBuyRecord.getPicUrl());
			// The username masked by PhoneMaskUtil and the time label fill the two arguments of
			// the cet_vip_join_info string resource.
			String joinText = ApplicationHelper.Companion.getMAppContext().getString(R.string.cet_vip_join_info, new PhoneMaskUtil().maskPhone(vipBuyRecord.getUsername()), timeLabel);
			barrageItems.add(new CetVipInfoBarrageFrameLayout.SimpleBarrageItem(icon, joinText));
		}
		return barrageItems;
	}

	@Override
	public void getVipState(int userId, int skuId, @Nullable OnHttpResponseListenner<BaseModle<CetVipState>> listener) {
		RetrofitClients.ketangService().getVipService(userId, skuId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new VipStateObserver(listener));
	}

	public static final class GoodsObserver extends ApiObserver<BaseModle<List<CetVipGoodsEntity>>> {
		private final OnHttpResponseListenner2<CetVipGoodsEntity> listener;

		GoodsObserver(OnHttpResponseListenner2<CetVipGoodsEntity> localListener) {
			this.listener = localListener;
		}

		@Override
		public void onFailure(@Nullable BaseModle<List<CetVipGoodsEntity>> baseModule, @NotNull Throwable e) {
			OnHttpResponseListenner localListener = listener;
			if (localListener != null) {
				// The failed response body is not forwarded; the listener always receives null as
				// its first argument.
				localListener.onFailure(null, e);
			}
		}

		@Override
		public void onSuccess(@NotNull BaseModle<List<CetVipGoodsEntity>> baseModule) {
			List<CetVipGoodsEntity> vipGoodsEntities = baseModule.getResInfo();
			// A missing or empty list is reported as a failure carrying a "none vip goods"
			// Throwable rather than as a success with null.
			if (vipGoodsEntities != null && vipGoodsEntities.size() > 0) {
				CetVipGoodsEntity entity = vipGoodsEntities.get(0);
				OnHttpResponseListenner localListener = listener;
				if (localListener != null) {
					localListener.onSuccsess(entity);
				}
			} else {
				OnHttpResponseListenner localListener = listener;
				if (localListener != null) {
					localListener.onFailure(null, new Throwable("none vip goods"));
				}
			}

		}

		@Override
		public void onSubscribe(@NotNull Disposable d) {
			OnHttpResponseListenner2<CetVipGoodsEntity> localListener = listener;
			if (localListener != null) {
				localListener.onSubscribe(d);
			}
		}

		@Override
		public void onComplete() {
		}
	}

	public static final class BuyRecordsObserver extends ApiObserver<BaseModle<List<CetVipBuyRecord>>> {
		private final OnHttpResponseListenner2<List<CetVipBuyRecord>> listener;

		BuyRecordsObserver(OnHttpResponseListenner2<List<CetVipBuyRecord>> localListener) {
			this.listener = localListener;
		}

		@Override
		public void onFailure(@Nullable BaseModle<List<CetVipBuyRecord>> baseModule, @NotNull Throwable e) {
			OnHttpResponseListenner localListener = listener;
			if (localListener != null) {
				localListener.onFailure(null, e);
			}
		}

		@Override
		public void onSuccess(@NotNull BaseModle<List<CetVipBuyRecord>> baseModule) {
			List<CetVipBuyRecord> vipBuyRecords = baseModule.getResInfo();
			OnHttpResponseListenner localListener = listener;
			if (localListener != null) {
				// The list is passed through unchanged, so the listener may receive null or an
				// empty list as a success.
				localListener.onSuccsess(vipBuyRecords);
			}
		}

		@Override
		public void onSubscribe(@NotNull Disposable d) {
			OnHttpResponseListenner2<List<CetVipBuyRecord>> localListener = listener;
			if (localListener != null) {
				localListener.onSubscribe(d);
			}
		}

		@Override
		public void onComplete() {
		}
	}

	public static final class VipStateObserver extends ApiObserver<BaseModle<CetVipState>> {
		private final OnHttpResponseListenner<BaseModle<CetVipState>> listener;

		VipStateObserver(OnHttpResponseListenner<BaseModle<CetVipState>> localListener) {
			this.listener = localListener;
		}

		@Override
		public void onFailure(@Nullable BaseModle<CetVipState> object, @NotNull Throwable e) {
			OnHttpResponseListenner localListener = listener;
			if (localListener != null) {
				// Unlike the other observers, this one passes the response body on failure;
				// VipHelper's listener reads its state to choose between resetting and recording a
				// fetched non-VIP state.
				localListener.onFailure(object, e);
			}
		}

		@Override
		public void onSuccess(@NotNull BaseModle<CetVipState> baseModule) {
			OnHttpResponseListenner localListener = listener;
			if (localListener != null) {
				localListener.onSuccsess(baseModule);
			}
		}

		@Override
		public void onSubscribe(@NotNull Disposable d) {
			// The listener is typed as OnHttpResponseListenner, so the Disposable is forwarded
			// only when the supplied object also implements OnHttpResponseListenner2.
			if (listener instanceof OnHttpResponseListenner2) {
				OnHttpResponseListenner2 localListener = (OnHttpResponseListenner2) listener;
				if (localListener != null)
					localListener.onSubscribe(d);
			}
		}

		@Override
		public void onComplete() {
		}
	}

	public static final class VipApiDefaults {
		private VipApiDefaults() {
		}
	}

	static {
		new VipApiDefaults();
	}
}
