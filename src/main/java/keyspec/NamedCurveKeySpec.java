package keyspec;

import ec.EcCurve;
import ec.EcPoint;

import java.math.BigInteger;

public class NamedCurveKeySpec extends CurveKeySpec {
    /**
     * The name argument is not stored; only curve, point and order reach the superclass, and the
     * last two arguments are dropped.
     */
    public NamedCurveKeySpec(String name, EcCurve curve, EcPoint point, BigInteger order, BigInteger ignoredValue, byte[] ignoredBytes) {
        super(curve, point, order, ignoredValue, ignoredBytes);
    }
}
