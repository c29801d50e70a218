/*
 * A stateless singleton one-argument Kotlin function that takes a list of dialogue beans, ignores
 * it and returns Unit. The presenter installs it as its dialogue-loaded callback in onDestroy. The
 * bridging invoke casts its argument to ArrayList, so null passes but an argument of any other
 * type throws ClassCastException.
 */
package com.evdanix.cyleria.ui_new.teacher_dialogue;

import com.evdanix.module_frame.cyleria.TeacherDialogueBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

final class NoOpListConsumer extends Lambda implements Function1 {
   public static final NoOpListConsumer INSTANCE = new NoOpListConsumer();

   @Override
   public Object invoke(Object value) {
      this.invoke((ArrayList) value);
      return Unit.INSTANCE;
   }

   NoOpListConsumer() {
      super(1);
   }

   public final void invoke(@Nullable ArrayList<TeacherDialogueBean> it) {
   }
}
