package kotlin.jvm.internal;

import java.io.Serializable;

/**
 * Mutable boolean holder; toString prints "true" or "false".
 */
public final class z_2 implements Serializable {
   public boolean a;

   public String toString() {
      return String.valueOf(this.a);
   }
}
