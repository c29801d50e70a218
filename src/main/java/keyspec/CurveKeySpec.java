/*
 * Holds an elliptic-curve domain as a Bouncy Castle curve, a normalized point and an order, for
 * use as an AlgorithmParameterSpec. The last two constructor arguments are not stored, and equals
 * and hashCode use only the curve and the point.
 */
package keyspec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

public class CurveKeySpec implements AlgorithmParameterSpec {
    private ECCurve curve;
    private ECPoint point;
    private BigInteger order;

    public CurveKeySpec(ECCurve curve, ECPoint point, BigInteger order, BigInteger ignoredValue, byte[] ignoredBytes) {
        this.curve = curve;
        // Normalizing once here stores the point in affine form.
        this.point = point.normalize();
        this.order = order;
    }

    public ECCurve getCurve() {
        return this.curve;
    }

    public ECPoint getPoint() {
        return this.point;
    }

    public BigInteger getOrder() {
        return this.order;
    }

    @Override
    public boolean equals(Object obj) {
        return !(obj instanceof CurveKeySpec) ? false : getCurve().equals(((CurveKeySpec) obj).getCurve()) && getPoint().equals(((CurveKeySpec) obj).getPoint());
    }

    @Override
    public int hashCode() {
        return getCurve().hashCode() ^ getPoint().hashCode();
    }
}
