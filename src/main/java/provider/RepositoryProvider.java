/*
 * Declares one getter that returns a CurveKeySpec.
 */
package provider;

import keyspec.CurveKeySpec;

public interface RepositoryProvider {
    public CurveKeySpec getRepository();
}
