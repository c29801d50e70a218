/*
 * Two helpers for showing dialog fragments. isShownByMe reads DialogFragment's private mShownByMe
 * flag through reflection. getFragmentManager2 chooses which FragmentManager a DialogFragmentPuw
 * should use. It prefers the puw's own manager and otherwise falls back to the top activity's, and
 * only while that activity is at least started.
 */
package app.fragment;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.evdanix.puwmanager.DialogFragmentPuw;
import com.evdanix.puwmanager.ManagedPuw;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class FragmentManagerHelper {

    /**
     * Reflection failures are logged and leave the result false, so false also means the field
     * could not be read.
     */
    public boolean isShownByMe(DialogFragment fragment) {
        boolean shownByMe = false;
        // The walk begins at the direct superclass and stops at the first class whose simple name
        // is "DialogFragment". It matches by name only, not by class identity.
        Class superclass = fragment.getClass().getSuperclass();
        Log.d("FragmentUtil", "simpleName = " + superclass.getSimpleName());
        // walk up to DialogFragment, which declares mShownByMe
        while (!superclass.getSimpleName().equals(DialogFragment.class.getSimpleName())) {
            superclass = superclass.getSuperclass();
            Log.d("FragmentUtil", "superclass.getSuperclass = " + superclass.getSimpleName());
        }
        try {
            Field shownByMeField = superclass.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            Log.d("FragmentUtil", "fragmentByTag is mShownByMe = " + shownByMeField.getName());
            // Field.get returns a boxed Boolean, which the cast unboxes.
            shownByMe = (boolean) shownByMeField.get(fragment);
            Log.d("FragmentUtil", "fragmentByTag is mShownByMe = " + shownByMe);
        } catch (NoSuchFieldException e) {
            Log.d("FragmentUtil", "fragmentByTag is NoSuchFieldException = " + android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.d("FragmentUtil", "fragmentByTag is IllegalAccessException = " + android.util.Log.getStackTraceString(e));
        }
        return shownByMe;
    }

    /**
     * Returns null when no manager fits, so callers must handle null before showing a dialog.
     */
    public FragmentManager getFragmentManager2(DialogFragmentPuw dialogFragmentPuw) {
        if (dialogFragmentPuw.displaySpace != ManagedPuw.DisplaySpace.ANY_WHERE
                && dialogFragmentPuw.fragmentManager != null) {
            return dialogFragmentPuw.fragmentManager;
        }
        // otherwise use the top activity's manager, but only once it is at least started
        Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (topActivity instanceof FragmentActivity) {
            FragmentActivity topFragmentActivity = ((FragmentActivity) topActivity);
            androidx.lifecycle.Lifecycle.State currentState = topFragmentActivity.getLifecycle().getCurrentState();
            Log.d("PuwManager", "getFragmentManager() 当前topActivity的currentState = " + currentState);
            // STARTED and RESUMED qualify. A top activity that is only CREATED gives null.
            if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return topFragmentActivity.getSupportFragmentManager();
            } else {
                return null;
            }
        }
        return null;
    }

}
