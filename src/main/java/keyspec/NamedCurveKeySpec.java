/*
 * CurveKeySpec variant whose constructor takes a curve name but discards it, passing only the
 * curve values up.
 */
package keyspec;

import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public class NamedCurveKeySpec extends CurveKeySpec {
    public NamedCurveKeySpec(String name, ECCurve curve, ECPoint point, BigInteger order, BigInteger ignoredValue, byte[] ignoredBytes) {
        super(curve, point, order, ignoredValue, ignoredBytes);
    }
}
