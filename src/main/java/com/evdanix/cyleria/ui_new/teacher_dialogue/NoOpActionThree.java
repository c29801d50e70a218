/*
 * A stateless singleton zero-argument Kotlin function whose invoke does nothing and returns Unit.
 * The presenter installs it as its subscribe-done callback in onDestroy.
 */
package com.evdanix.cyleria.ui_new.teacher_dialogue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpActionThree extends Lambda implements Function0 {
   public static final NoOpActionThree INSTANCE = new NoOpActionThree();

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   NoOpActionThree() {
      super(0);
   }

   public final void doNothing() {
   }
}
