/*
 * Lazily builds the SkuInfoStore for the first context passed in and returns that same cached
 * instance on every later call.
 */
package app.frame.holder;

import android.content.Context;

import app.frame.api.SkuInfoSource;
import app.store.SkuInfoStore;

public class FrameApiProvider {
	// 实例
	private static SkuInfoSource frameApi;
	/**
	 * 获取FrameApi实例
	 */
    public static SkuInfoSource getFrameApi(Context context) {
		if (frameApi == null) {
			synchronized (UserInfoProxy.class) {
				// Rechecked under the lock, which it shares with UserInfoProxy, so racing first
				// callers create only one store, and later contexts are ignored.
				if (frameApi == null) {
					frameApi = SkuInfoStore.getInstance(context);
				}
			}
		}
		return frameApi;
	}
}
