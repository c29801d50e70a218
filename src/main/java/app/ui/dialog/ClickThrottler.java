/*
 * Binds throttled clicks on a view to a BaseClickHandler through ClickConsumer and sends stream
 * errors to ErrorConsumer; the singleton itself holds no state.
 */
package app.ui.dialog;

import android.view.View;

import com.evdanix.duiba.melvavik_core.baseui.BaseClickHandler;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

public final class ClickThrottler {
   public static final ClickThrottler INSTANCE;

   // 2 秒内只响应第一次点击
   public final void bindThrottledClick(@Nullable View view, @Nullable BaseClickHandler handler) {
      // A null view binds nothing. Each other call adds its own subscription to the view's clicks
      // on top of any earlier ones, so binding the same view twice runs the handler twice per
      // passed click.
      if (view == null) {
         return;
      }
      io.reactivex.Observable clicks = RxView.clicks(view).throttleFirst(2L, TimeUnit.SECONDS);
      io.reactivex.functions.Consumer onClick = new ClickConsumer(handler, view);
      io.reactivex.functions.Consumer onError = ErrorConsumer.INSTANCE;
      clicks.subscribe(onClick, onError);
   }

   private ClickThrottler() {
   }

   static {
      ClickThrottler instance = new ClickThrottler();
      INSTANCE = instance;
   }
}
