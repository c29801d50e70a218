/*
 * Wraps NavController navigation so that any Throwable it throws, such as for an action the
 * current destination lacks, is logged to xlog with its stack trace instead of propagating; one
 * overload takes an action id and the other takes NavDirections.
 */
package app.nav.safe;

import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class NavControllerExtKt {
    public static final void navigateSafely(@NotNull NavController navController, int action) {
        // A null controller still fails here, outside the try.
        Intrinsics.checkNotNullParameter(navController, "<this>");
        try {
            navController.navigate(action);
        } catch (Throwable error) {
            com.tencent.mars.xlog.Log.e("safeNavigate", Log.getStackTraceString(error));
        }
    }

    public static final void navigateSafely(@NotNull NavController navController, @NotNull NavDirections directions) {
        Intrinsics.checkNotNullParameter(navController, "<this>");
        Intrinsics.checkNotNullParameter(directions, "directions");
        try {
            navController.navigate(directions);
        } catch (Throwable error) {
            com.tencent.mars.xlog.Log.e("safeNavigate", Log.getStackTraceString(error));
        }
    }
}
