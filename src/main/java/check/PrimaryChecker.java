/*
 * Returns the inverse of the store's isPrivateGuide489 flag.
 */
package check;

import com.evdanix.tool_core.helper.ShareCommonStore;

public final class PrimaryChecker implements Checker {
     @Override
     public  boolean check() {
          return !ShareCommonStore.isPrivateGuide489();
     }
}
