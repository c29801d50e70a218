/*
 * Logs the class name of each fragment as it attaches, through xlog under the tag
 * "FragmentLifecycle"; the other lifecycle events keep their no-op defaults.
 */
package com.evdanix.cet.application;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.mars.xlog.Log;

public class FragmentLifecycleCallbackLog extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentAttached(fm, f, context);
        Log.d("FragmentLifecycle","onFragmentAttached:"+f.getClass().getName());
    }
}
