/*
 * Caches the current user's VIP membership in static fields and refreshes it from the server
 * through VipApiImpl.getVipState. VipManager.checkIsVip is the entry point. It answers at once for
 * a logged-out user or an already fetched VIP; otherwise it runs VipUpdateTask on a background
 * thread via Anko's doAsync. While one fetch is in flight, updateState is FALSE under lock, and
 * later tasks wait on the lock. The finishing fetch sets updateState to TRUE and calls notifyAll,
 * and the woken tasks then re-enter checkIsVip on the UI thread.
 */
package vip;

import android.os.Build;

import com.baidu.mobstat.StatService;
import com.evdanix.cet.entity.CetVipState;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.tencent.mars.xlog.Log;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class VipHelper {

	private static boolean vip;// VIP状态
	private static boolean stateFetched;// 是否已经获取到会员状态
	private static long serverTime;// 用于计算过期时间的那个服务器的当前时间
	/**
	 * -1 marks no deadline and is stored whenever the user is found not to be VIP or the state is
	 * reset.
	 */
	private static long deadline = -1;// 到期时间
	private static final Object lock = new Object();
	@Nullable
	private static Boolean updateState;// 是否在updateVip中

	public static final class VipManager {

		private VipManager() {
		}

		private final void fetchVipState(final Function1<? super Boolean, Unit> callback) {
			int userid = UserHelper.INSTANCE.getUSERID();
			new VipApiImpl().getVipState(userid, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), new VipUpdateListener(callback));
		}

		public static final class VipUpdateListener implements OnHttpResponseListenner<BaseModle<CetVipState>> {
			VipUpdateListener(Function1<? super Boolean, Unit> callback) {
				this.callback = (Function1<Boolean, Unit>) callback;
			}

			private final Function1<Boolean, Unit> callback;

			@Override
			public void onFailure(@Nullable BaseModle<CetVipState> object, @NotNull Throwable e) {
				Integer state = object == null ? null : object.getState();
				// A null response or a state other than 1 resets everything, so stateFetched
				// becomes false and the next checkIsVip fetches again; a state of 1 instead
				// records a fetched non-VIP state.
				if (state == null || state.intValue() != 1) {
					manager.reset();
					Log.d("VipHelper2","update onFailure2 "+ VipHelper.isVip() +" "+ manager.isStateFetched());
				} else {
					manager.setStateFetched(true);
					VipHelper.setVip(false);
					Log.d("VipHelper2","update onFailure "+ VipHelper.isVip() +" "+ manager.isStateFetched());
					manager.setDeadline(-1);
					VipHelper.setServerTime(0);
					synchronized (getLock()) {
						VipHelper.setUpdateState(null);
					}
				}
				// This callback is always a VipPostCallback, which moves the result to the UI
				// thread and wakes waiters; it receives false on either failure branch.
				if (null != callback) {
					callback.invoke(VipHelper.isVip());
				}
			}

			@Override
			public void onSuccsess(@Nullable BaseModle<CetVipState> object) {
				@Nullable
				CetVipState vipState = object == null ? null : object.getResInfo();
				if (vipState != null) {
					switch (vipState.getNeverExpires()) {
						case 0: { // Temporary
							// Worked case: deadline 2000 and currentTime 1000 make the user VIP
							// with deadline 2000, while deadline 500 makes the user non-VIP and
							// stores -1.
							VipHelper.setVip(vipState.getDeadline() > vipState.getCurrentTime());
							VipHelper.manager.setDeadline(VipHelper.isVip() ? vipState.getDeadline() : -1);
							break;
						}
						case 1: { // Permanent
							VipHelper.setVip(true);
							// A permanent member keeps the server's deadline as sent, without
							// comparing it to the current time.
							VipHelper.manager.setDeadline(vipState.getDeadline());
							break;
						}
						default: {
							VipHelper.setVip(false);
							VipHelper.manager.setDeadline(-1);
							break;
						}
					}
					VipHelper.setServerTime(vipState.getCurrentTime());
				} else {
					VipHelper.setVip(false);
					VipHelper.manager.setDeadline(-1);
					VipHelper.setServerTime(0);
				}
				VipHelper.manager.setStateFetched(true);
				Log.d("VipHelper2","update onSuccess "+ VipHelper.isVip() +" "+ manager.isStateFetched());
				// updateState is cleared here and set to TRUE only later by VipNotifyCallback on
				// the UI thread; between the two, a new VipUpdateTask does not wait and starts its
				// own fetch.
				synchronized (getLock()) {
					VipHelper.setUpdateState(null);
				}
				if (null != callback) {
					callback.invoke(VipHelper.isVip());
				}
				// A VIP user on a device below Android 5.0 (Lollipop) also triggers an analytics
				// event.
				if (VipHelper.isVip() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					StatService.onEvent(ApplicationHelper.Companion.getMAppContext(),
							"low_system_cet_vip_user", "");
				}
			}
		}

		public final long getCurrentTime() {
			// A cached server time of 0 or less means none was received, so the device clock is
			// used; e.g. after reset, the device time is returned.
			if (VipHelper.getServerTime() <= 0) {
				return System.currentTimeMillis();
			}
			return VipHelper.getServerTime();
		}

		public final long getDeadline() {
			return VipHelper.getDeadline();
		}

		public final boolean isStateFetched() {
			return VipHelper.isStateFetched();
		}

		public final void setDeadline(long l) {
			VipHelper.setDeadline(l);
		}

		public final void setStateFetched(boolean z) {
			VipHelper.setStateFetched(z);
		}

		public final void reset() {
			setStateFetched(false);
			VipHelper.setVip(false);
			setDeadline(-1);
			VipHelper.setServerTime(0);
			synchronized (VipHelper.getLock()) {
				VipHelper.setUpdateState(null);
			}
		}

		public final void checkIsVip(@Nullable final Function1<? super Boolean, Unit> callback) {
			Log.d("VipHelper2","开始调用isVip");
			// A user id of 0 or less is treated as logged out: the state is cleared and the
			// callback gets false on the caller's thread.
			if (UserHelper.INSTANCE.getUSERID() <= 0) {
				manager.reset();
				if (null != callback) {
					callback.invoke(false);
				}
				return;
			}
			// Only a positive VIP result is reused; a fetched non-VIP state still triggers a new
			// fetch on every call.
			if (VipHelper.isVip() && manager.isStateFetched()) {
				Log.d("VipHelper2","isVip直接返回了（是vip并且之前已经拿到vip状态） "+ VipHelper.isVip() +" "+ manager.isStateFetched());
				if (null != callback) {
					callback.invoke(VipHelper.isVip());
				}
				return;
			}
			org.jetbrains.anko.AsyncKt.doAsync(this, null, new VipUpdateTask(callback));
		}

		private static final class VipUpdateTask extends Lambda implements Function1 {
			VipUpdateTask(Function1<? super Boolean, Unit> localCallback) {
				super(1);
				this.callback = (Function1<Boolean, Unit>) localCallback;
			}

			private final Function1<Boolean, Unit> callback;

			public final void runUpdate(@NotNull org.jetbrains.anko.AnkoAsyncContext<VipManager> doAsyncContext) {
				synchronized (getLock()) {
					// Waits only while another fetch is in flight; on waking, it re-runs
					// checkIsVip on the UI thread, which reads the fresh cache or fetches again.
					if (getUpdateState() != null && !getUpdateState()) {
						Log.d("VipHelper2","进入等待状态 ");
						try {
							getLock().wait();
						} catch (InterruptedException e) {
							throw sneakyThrow(e);
						}
						Log.d("VipHelper2","等待状态被唤醒 ");
						org.jetbrains.anko.AsyncKt.uiThread(doAsyncContext, new VipRecheckCallback(callback));
						return;
					}
					// This claim happens in the same synchronized block as the check, so two tasks
					// cannot both pass the check and start fetching together.
					VipHelper.setUpdateState(Boolean.FALSE);
				}
				Log.d("VipHelper2","真正并开始update");
				manager.fetchVipState(new VipPostCallback(doAsyncContext, callback));
			}

			@Override
			public Object invoke(Object p1) {
				runUpdate((org.jetbrains.anko.AnkoAsyncContext<VipManager>) p1);
				return Unit.INSTANCE;
			}

			// Rethrows the interruption unchanged, without declaring it
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}

			private static final class VipRecheckCallback extends Lambda implements Function1 {
				VipRecheckCallback(Function1<? super Boolean, Unit> localCallback) {
					super(1);
					this.callback = (Function1<Boolean, Unit>) localCallback;
				}

				private final Function1<Boolean, Unit> callback;

				public final void recheckVip(@NotNull VipManager it) {
					manager.checkIsVip(callback);
				}

				@Override
				public Object invoke(Object p1) {
					recheckVip((VipManager) p1);
					return Unit.INSTANCE;
				}
			}

			private static final class VipPostCallback extends Lambda implements Function1 {
				VipPostCallback(org.jetbrains.anko.AnkoAsyncContext<VipManager> localAsync, Function1<? super Boolean, Unit> localCallback) {
					super(1);
					this.localAsync = localAsync;
					this.callback = (Function1<Boolean, Unit>) localCallback;
				}

				private final org.jetbrains.anko.AnkoAsyncContext<VipManager> localAsync;
				private final Function1<Boolean, Unit> callback;

				public final void invoke(boolean result) {
					org.jetbrains.anko.AsyncKt.uiThread(localAsync, new VipNotifyCallback(callback, result));
				}

				@Override
				public Object invoke(Object p1) {
					invoke(((Boolean) p1).booleanValue());
					return Unit.INSTANCE;
				}

				private static final class VipNotifyCallback extends Lambda implements Function1 {
					VipNotifyCallback(Function1<? super Boolean, Unit> localCallback, boolean result) {
						super(1);
						this.callback = (Function1<Boolean, Unit>) localCallback;
						this.result = result;
					}

					private final Function1<Boolean, Unit> callback;
					private final boolean result;

					public final void notifyWaiters(@NotNull VipManager it) {
						if (null != callback) {
							callback.invoke(result);
						}
						// The caller's callback runs before waiters are released, so its effects
						// happen before woken tasks re-check the state.
						synchronized (getLock()) {
							VipHelper.setUpdateState(Boolean.TRUE);
							Log.d("VipHelper2","update 结束了，通知所有在wait获取vip的线程");
							getLock().notifyAll();
						}
					}

					@Override
					public Object invoke(Object p1) {
						notifyWaiters((VipManager) p1);
						return Unit.INSTANCE;
					}
				}
			}
		}
	}

	@NotNull
	public static final VipManager manager = new VipManager();

	public static final boolean isVip() {
		return vip;
	}

	public static final void setVip(boolean z) {
		vip = z;
	}

	public static final boolean isStateFetched() {
		return stateFetched;
	}

	public static final void setStateFetched(boolean z) {
		stateFetched = z;
	}

	public static final long getServerTime() {
		return serverTime;
	}

	public static final void setServerTime(long j) {
		serverTime = j;
	}

	@Nullable
	public static final Boolean getUpdateState() {
		return updateState;
	}

	public static final void setUpdateState(@Nullable Boolean bool) {
		updateState = bool;
	}

	public static final Object getLock() {
		return lock;
	}

	public static final long getDeadline() {
		return deadline;
	}

	public static final void setDeadline(long l) {
		deadline = l;
	}
}
