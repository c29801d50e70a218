package crypto.endo;

import java.math.BigInteger;

public class EndoBasis
{
    protected final BigInteger v1x, v1y, v2x, v2y;
    protected final BigInteger scalarE, scalarF;
    protected final int bits;

    /**
     * v1 and v2 must each hold exactly two non-null values, otherwise IllegalArgumentException is
     * thrown; e, f and bits are not checked.
     */
    public EndoBasis(BigInteger[] v1, BigInteger[] v2, BigInteger e, BigInteger f, int bits)
    {
        checkPair(v1, "v1");
        checkPair(v2, "v2");

        this.v1x = v1[0];
        this.v1y = v1[1];
        this.v2x = v2[0];
        this.v2y = v2[1];
        this.scalarE = e;
        this.scalarF = f;
        this.bits = bits;
    }

    private static void checkPair(BigInteger[] pair, String name)
    {
        if (pair == null || pair.length != 2 ||
            pair[0] == null || pair[1] == null)
        {
            throw new IllegalArgumentException("'" + name + "' must consist of exactly 2 (non-null) values");
        }
    }


    /**
     * Shift used when rounding k*e and k*f in splitScalar; it must be at least 1, because the
     * rounding reads bit bits-1.
     */
    public int getBits()
    {
        return bits;
    }

    /**
     * @return the scalar e of the endomorphism
     */
    public BigInteger getScalarE()
    {
        return scalarE;
    }

    /**
     * @return the scalar f of the endomorphism
     */
    public BigInteger getScalarF()
    {
        return scalarF;
    }

    /**
     * @return first component of v1
     */
    public BigInteger getV1x()
    {
        return v1x;
    }

    /**
     * @return second component of v1
     */
    public BigInteger getV1y()
    {
        return v1y;
    }

    /**
     * @return first component of v2
     */
    public BigInteger getV2x()
    {
        return v2x;
    }

    /**
     * @return second component of v2
     */
    public BigInteger getV2y()
    {
        return v2y;
    }
}
