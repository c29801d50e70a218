/*
 * Reads the storage volume mount paths through StorageManager's getVolumePaths method, reached by
 * reflection. The constructor looks the method up once, and getVolumePaths invokes it on the
 * stored manager.
 */
package com.lanlevio.base.pojo.entity.utils;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageList {

	private Context mActivity;
	private StorageManager mStorageManager;
	private Method mMethodGetPaths;

	public StorageList(Context context) {
		mActivity = context;
		if (mActivity != null) {
			mStorageManager = (StorageManager) mActivity.getSystemService(Context.STORAGE_SERVICE);

			try {
				// If the lookup throws, the exception is printed and mMethodGetPaths stays null.
				mMethodGetPaths = mStorageManager.getClass()
						.getMethod("getVolumePaths");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the invocation throws one of the reflection exceptions caught below.
	 */
	public String[] getVolumePaths() {
		String[] paths = null;

		try {
			paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} 

		return paths;
	}
}
