package com.evdanix.banji_sdk.activity;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * The cached-lecture screen's main-thread handler; it holds the screen weakly so that pending
 * messages do not keep a closed screen alive.
 */
class CacheLectureHandler extends Handler {

	private final WeakReference<CacheLectureActivity> activity;

	CacheLectureHandler(CacheLectureActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<>(activity);
	}
}
