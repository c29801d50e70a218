/*
 * Reports the store's isShow384Private flag, and turns any Throwable from that call into false.
 */
package check;

import com.evdanix.tool_core.helper.ShareCommonStore;

public final class FallbackChecker implements Checker {
     @Override
     public boolean check() {
          try {
               return ShareCommonStore.isShow384Private();
          } catch (Throwable t) {
               return false;
          }
     }
}
