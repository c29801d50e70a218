/*
 * Returns true when the primary check passes; otherwise returns whatever the fallback check
 * reports.
 */
package check;

public final class CombinedChecker implements Checker {
     private final PrimaryChecker primary = new PrimaryChecker();
     private final FallbackChecker fallback = new FallbackChecker();

     @Override
     public boolean check() {
          final boolean first = primary.check();
          return first ? first : fallback.check();
     }
}
