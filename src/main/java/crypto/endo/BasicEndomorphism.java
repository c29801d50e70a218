/*
 * Supplies an endomorphism whose point map scales x by a fixed field element and whose scalar
 * split uses Endomorphisms.splitScalar with the stored basis.
 */
package crypto.endo;

import org.bouncycastle.math.ec.ECPointMap;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ScaleXPointMap;

import java.math.BigInteger;

public class BasicEndomorphism
    implements ScalarDecomposer
{
    protected final EndoParams params;
    protected final ECPointMap pointMap;

    public BasicEndomorphism(ECCurve curve, EndoParams params)
    {
        this.params = params;
        // The scaling factor is the order value from params turned into a field element of this
        // curve, built once per instance.
        this.pointMap = new ScaleXPointMap(curve.fromBigInteger(params.getOrder()));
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
