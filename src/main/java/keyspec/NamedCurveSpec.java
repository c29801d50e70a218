/*
 * Standard JCA ECParameterSpec that also carries a curve name, set only through its protected
 * constructor and read with getCurveName.
 */
package keyspec;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class NamedCurveSpec extends ECParameterSpec {
    private String curveName;

    public String getCurveName() {
        return this.curveName;
    }

    protected NamedCurveSpec(String curveName, EllipticCurve curve, ECPoint g, BigInteger n, int h) {
        super(curve, g, n, h);
        this.curveName = curveName;
    }
}
