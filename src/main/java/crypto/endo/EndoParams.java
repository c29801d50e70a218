/*
 * Holds the order value, which BasicEndomorphism turns into its point map factor, and the basis
 * used for scalar splitting.
 */
package crypto.endo;

import java.math.BigInteger;

public class EndoParams
{
    protected final BigInteger order;

    protected final EndoBasis basis;

    public EndoParams(BigInteger order, BigInteger cofactor, EndoBasis basis)
    {
        this.order = order;
        this.basis = basis;
    }

    public BigInteger getOrder()
    {
        return order;
    }

    /**
     * @return the endomorphism basis.
     */
    public EndoBasis getBasis()
    {
        return basis;
    }
}
