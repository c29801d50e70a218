/*
 * Adapts an Rx click stream to a BaseClickHandler. Each emitted event calls click with the bound
 * view, whatever the event's value, and a null handler turns events into no-ops.
 */
package app.ui.dialog;

import android.view.View;

import com.evdanix.duiba.melvavik_core.baseui.BaseClickHandler;

import io.reactivex.functions.Consumer;

final class ClickConsumer<T> implements Consumer<Object> {
   final BaseClickHandler handler;
   final View view;

   @Override
   public final void accept(Object it) {
      BaseClickHandler clickHandler = this.handler;
      if (clickHandler != null) {
         clickHandler.click(this.view);
      }
   }

   ClickConsumer(BaseClickHandler handler, View view) {
      this.handler = handler;
      this.view = view;
   }

}
