/*
 * Reads two feature switches from the app's manifest meta-data, doing a fresh PackageManager
 * lookup on each call. Both return false when the application has no meta-data bundle, but their
 * defaults for a missing key differ. Failures of the lookup, including the checked
 * NameNotFoundException, propagate unchanged through sneakyThrow.
 */
package app.forum.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DianTaiPlayConfig {

    public final boolean isJumpToTopicDetailEnabled(@NotNull Context context) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            boolean enabled = false;
            if (metaData != null) {
                Log.d("DianTaiPlayConfig", "metaDatas =  " + metaData.toString());
                // A missing key counts as disabled.
                if (metaData.getBoolean("lunTanNeadDianTaiPlayActivityJumpToTopicDetailActivityBt", false)) {
                    enabled = true;
                }
            }
            return enabled;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public final boolean isForumHomeFloatingWindowEnabled(@NotNull Context context) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            boolean enabled = false;
            if (metaData != null) {
                Log.d("DianTaiPlayConfig", "metaDatas =  " + metaData.toString());
                // Unlike the other switch, a missing key counts as enabled here, so only an
                // explicit false turns it off.
                if (metaData.getBoolean("lunTanNeadForumHomePageDianTaiPlayFloatingWindow", true)) {
                    enabled = true;
                }
            }
            return enabled;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked at runtime, so the original throwable propagates; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
