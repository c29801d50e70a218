/*
 * Holds back app initialisation while the Checker in config reports true, and meanwhile sends
 * non-whitelisted activities back to the launcher. init runs the init task straight away when
 * config.check() is false. Otherwise it registers a lifecycle callback that redirects each created
 * activity while check() stays true, and that unregisters itself once check() turns false.
 * startInit runs the DefaultAppInitTask at most once and also removes that callback.
 * showPrivacyFragment adds a PrivacyFragment to an activity if none is present.
 */
package privacy.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.privacy.ModuleProvider;
import app.whitelist.ActivityWhiteList;

import check.Checker;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.privacyguide.tools.PrivacyFragment;

import kotlin.jvm.JvmField;

import com.evdanix.cet.application.tools.ActivityLifecycleCallbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import startup.init.AppInitTask;
import startup.init.DefaultAppInitTask;

/**
 * 检查策略和参数设置, 隐私弹窗展示
 */
public final class PrivacyInitializer {

	private static final String TAG = "PGInitializer";

	@JvmField
	@NotNull
	public Checker config = ModuleProvider.INSTANCE.createStrategy();

	/**
	 * init must run before startInit so that startInit can reach the application.
	 */
	public final void init(@NotNull Application application) {
		this.application = application;
		if (config.check()) {
			registerLifecycleCallbacks(application);
		} else {
			startInit();
		}
	}

	private boolean started;

	@Nullable
	private ActivityWhiteList interceptor;

	public final @Nullable
	ActivityWhiteList getInterceptor() {
		return interceptor;
	}

	private Application application;

	private AppInitTask appInitTask = new DefaultAppInitTask();

	private void registerLifecycleCallbacks(Application application) {
		application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
			ActivityWhiteList whitelist = getInterceptor();
			// activity 在白名单中则跳过
			if (whitelist != null && whitelist.isAllowed(activity)) {
				return;
			}
			// The check is repeated for each activity, so redirecting stops as soon as the
			// checker's answer changes.
			if (config.check()) {
				try {
					// Each blocked activity is replaced by a new launcher activity and then
					// finished.
					activity.startActivity(new Intent(activity, Class.forName(ActivityUtils.getLauncherActivity())));
				} catch (ClassNotFoundException e) {
					// 原样抛出, 不包装
					throw sneakyThrow(e);
				}
				activity.finish();
			} else {
				// 移除 activity 创建监听
				activity.getApplication().unregisterActivityLifecycleCallbacks(this);
			}
		}
	};

	public final void showPrivacyFragment(@NotNull FragmentActivity activity) {
		// 没找到 Fragment 再去显示
		Fragment privacyFragment = new PrivacyFragment();

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Fragment privacyGuideFragment = null;
		// Looks for an existing PrivacyFragment, so repeated calls, or fragments restored by the
		// FragmentManager, do not stack a second one.
		for (Fragment tag : fragmentManager.getFragments()) {
			if (tag instanceof PrivacyFragment) {
				privacyGuideFragment = tag;
				break;
			}
		}

		if (privacyGuideFragment == null) {
			// Added without a container view and tagged with the class's simple name.
			activity.getSupportFragmentManager().beginTransaction()
					.add(privacyFragment, PrivacyFragment.class.getSimpleName()).show(privacyFragment)
					.commit();
		}
	}

	public final synchronized void startInit() {
		final long startTime = System.currentTimeMillis();
		// The start time is logged even when the call then returns early because initialisation
		// already started.
		Log.d(TAG, "Invoke start at " + startTime);
		if (started) {
			return;
		}
		// Set before the work runs, so a second call, even one re-entered from the task, returns
		// early; if application is still null the flag is set anyway and the task never runs.
		started = true;
		if (application != null) {
			application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
		}
		if (application != null && appInitTask != null) {
			appInitTask.onAppCreate(application);
		}
		long endTime = System.currentTimeMillis();
		Log.d(TAG, "Invoke end at " + endTime);
		Log.d(TAG, "Using time " + (endTime - startTime));
	}

	public final boolean isStarted() {
		return started;
	}

	public final void setInterceptor(@Nullable ActivityWhiteList interceptor) {
		this.interceptor = interceptor;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// Loading the class builds one Companion, which has no members.
		new Companion();
	}

	public final static class Companion {

		private Companion() {
		}
	}
}
