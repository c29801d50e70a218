package crypto.endo;

import app.oral.ECPointMap;
import app.oral.EcCurve;
import app.oral.FixedPointMap;

import java.math.BigInteger;

public class BasicEndomorphism
    implements ScalarDecomposer
{
    protected final EndoParams params;
    protected final ECPointMap pointMap;

    public BasicEndomorphism(EcCurve curve, EndoParams params)
    {
        this.params = params;
        // The point map is built once at construction from the curve's precomputation for the
        // order; hasEfficientPointMap always reports true.
        this.pointMap = new FixedPointMap(curve.precompute(params.getOrder()));
    }

    @Override
    public boolean hasEfficientPointMap()
    {
        return true;
    }

    @Override
    public ECPointMap getPointMap()
    {
        return pointMap;
    }

    @Override
    public BigInteger[] decomposeScalar(BigInteger k)
    {
        return Endomorphisms.splitScalar(params.getBasis(), k);
    }
}
