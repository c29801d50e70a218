/*
 * A stateless singleton zero-argument Kotlin function whose invoke does nothing and returns Unit.
 * The presenter installs it as its load-start callback in onDestroy.
 */
package com.evdanix.cyleria.ui_new.teacher_dialogue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpActionOne extends Lambda implements Function0 {
   public static final NoOpActionOne INSTANCE = new NoOpActionOne();

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   NoOpActionOne() {
      super(0);
   }

   public final void doNothing() {
   }
}
