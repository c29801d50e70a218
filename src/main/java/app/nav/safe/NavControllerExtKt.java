package app.nav.safe;

import android.util.Log;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class NavControllerExtKt {
    /**
     * Any navigation failure, such as an action that is invalid from the current destination, is
     * logged with its stack trace and swallowed. Callers get no signal that navigation did not
     * happen.
     */
    public static final void navigateSafely(@NotNull NavController $this$navigateSafely, int action) {
        Intrinsics.checkNotNullParameter($this$navigateSafely, "<this>");
        try {
            $this$navigateSafely.navigate(action);
        } catch (Throwable th2) {
            com.tencent.mars.xlog.Log.e("safeNavigate", Log.getStackTraceString(th2));
        }
    }

    /**
     * Same logging and swallowing as the action-id overload.
     */
    public static final void navigateSafely(@NotNull NavController $this$navigateSafely, @NotNull NavDirections directions) {
        Intrinsics.checkNotNullParameter($this$navigateSafely, "<this>");
        Intrinsics.checkNotNullParameter(directions, "directions");
        try {
            $this$navigateSafely.navigate(directions);
        } catch (Throwable th2) {
            com.tencent.mars.xlog.Log.e("safeNavigate", Log.getStackTraceString(th2));
        }
    }
}
