package crypto.endo;

import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Cache entry pairing a provider with the point it produced; it is reused only for the same
 * provider instance and a non-null point.
 */
public class EndoPointMapHolder
    implements PreCompInfo
{
    protected EndomorphismProvider provider;
    protected ECPoint point;

    /**
     * @return the endomorphism provider associated with the cached point
     */
    public EndomorphismProvider getProvider()
    {
        return provider;
    }

    /**
     * @return the cached point
     */
    public ECPoint getPoint()
    {
        return point;
    }

    /**
     * Setter for the endomorphism provider.
     * @param provider endomorphism provider
     */
    public void setProvider(EndomorphismProvider provider)
    {
        this.provider = provider;
    }

    /**
     * Setter for the cached point
     * @param point cached point
     */
    public void setPoint(ECPoint point)
    {
        this.point = point;
    }
}
