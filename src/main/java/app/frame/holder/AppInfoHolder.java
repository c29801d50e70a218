/*
 * Keeps one process-wide AppInfoApi that callers register and read back, and the getter returns
 * null until one is registered.
 */
package app.frame.holder;

import com.evdanix.frame_impl.api.AppInfoApi;

public class AppInfoHolder {
	// 实例
	private static AppInfoApi appInfoApi;

	public static AppInfoApi getAppInfoApi() {
		if (appInfoApi == null) {
			synchronized (UserInfoProxy.class) {
			}
		}
		return appInfoApi;
	}

	/**
	 * 设置AppInfoApi实例
	 */
	public static void setAppInfoApi(AppInfoApi appInfoApi,boolean isReplace) {
		// The first registration is always stored, but later ones replace it only when isReplace
		// is true, and a null passed with isReplace clears it.
		if (AppInfoHolder.appInfoApi != null) {
			if (isReplace) {
				AppInfoHolder.appInfoApi = appInfoApi;
			}
		} else {
			AppInfoHolder.appInfoApi = appInfoApi;
		}
	}
}
