/*
 * Exposes a point map and whether applying it is efficient.
 */
package crypto.endo;

import org.bouncycastle.math.ec.ECPointMap;

public interface EndomorphismProvider
{
    boolean hasEfficientPointMap();

    ECPointMap getPointMap();
}
