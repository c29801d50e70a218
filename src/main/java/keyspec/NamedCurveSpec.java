package keyspec;

import java.security.spec.ECParameterSpec;

/**
 * Adds a curve name to the standard parameter spec; only subclasses can construct it.
 */
public class NamedCurveSpec extends ECParameterSpec {
    private String curveName;

    public String getCurveName() {
        return this.curveName;
    }

    protected NamedCurveSpec() {
        super(null, null, null, 0);
    }
}
