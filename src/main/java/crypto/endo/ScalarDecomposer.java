package crypto.endo;

import java.math.BigInteger;

/**
 * An endomorphism provider that can also split a scalar into several scalars.
 */
public interface ScalarDecomposer
    extends EndomorphismProvider
{
    /**
     * Decompose the given scalar into multiple scalars.
     * @param scalar the scalar to be decomposed
     * @return the decomposed scalars.
     */
    BigInteger[] decomposeScalar(BigInteger scalar);
}
