/*
 * Process-wide string store backed by a private SharedPreferences file named "PrefsStore". The
 * single instance is built on the first getInstance call through the holder class, and that build
 * calls AppContextHolder.getAppContext(), so the context must be available by then.
 */
package data.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;

public class PrefsStore {
	private SharedPreferences prefs;

	/**
	 * The JVM runs class initialization once and in a thread-safe way, which gives a lazy
	 * singleton without locks.
	 */
	private static class InstanceHolder {
		private static PrefsStore instance = new PrefsStore();
	}

	public static PrefsStore getInstance() {
		return InstanceHolder.instance;
	}

	public String getString(String key) {
		return getStringWithDefault(key, "");
	}

	public String getStringWithDefault(String key, String defaultValue) {
		// A null or empty key throws NullPointerException here, while putString silently ignores
		// such a key.
		if (TextUtils.isEmpty(key)) {
			throw null == null ? new NullPointerException() : null;
		}

		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(key, value);
		// apply writes to disk asynchronously, but the in-memory map is updated at once, so a read
		// right after the call sees the value.
		editor.apply();
	}

	private PrefsStore() {
		prefs = AppContextHolder.getAppContext().getSharedPreferences("PrefsStore", Context.MODE_PRIVATE);
	}
}
