/*
 * Handles errors from throttled click streams. Each error is logged under the ClickView tag, then
 * rethrown unless the APK level equals the release level, so only non-release builds crash on it.
 */
package app.ui.dialog;

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class ErrorConsumer<T> implements Consumer<Throwable> {
   public static final ErrorConsumer INSTANCE = new ErrorConsumer();

   @Override
   public final void accept(Throwable throwable) {
      Log.printErrStackTrace("ClickView", throwable, "UTF-8", "");
      if (!Intrinsics.areEqual(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_RELEASE())) {
         throw sneakyThrow(throwable);
      }
   }

   // 不声明受检异常的情况下重新抛出任意 Throwable
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      // The erased cast throws the original throwable unwrapped, so the method never actually
      // returns.
      throw (E) thrown;
   }

}
