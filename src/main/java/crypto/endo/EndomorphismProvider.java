package crypto.endo;

import app.oral.ECPointMap;

public interface EndomorphismProvider
{
    boolean hasEfficientPointMap();

    /**
     * The map that Endomorphisms.getCachedPointMap applies to points.
     */
    ECPointMap getPointMap();
}
