/*
 * Static helpers for endomorphism use: splitScalar rewrites a scalar k as a pair (p, q) from a
 * lattice basis, and getCachedPointMap applies a provider's point map to a point and caches the
 * result on the point's curve under the key "bc_endo". The cache entry records which provider made
 * it, so asking with another provider replaces it.
 */
package crypto.endo;

import org.bouncycastle.math.ec.PreCompCallback;
import org.bouncycastle.math.ec.PreCompInfo;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public abstract class Endomorphisms
{
    // a * |b| shifted right by bits, rounded, carrying the sign of b
    private static BigInteger multiplyShift(
        BigInteger a,
        BigInteger b,
        int bits)
    {
        int sign = b.signum();
        b = b.abs();
        BigInteger r = a.multiply(b);
        // The bit just below the cut decides rounding to nearest: a*b = 6 with bits = 2 gives 6 >>
        // 2 = 1, bit 1 is set, so the result is 2, as 6/4 = 1.5 rounds up.
        boolean carry = r.testBit(bits - 1);
        r = r.shiftRight(bits);
        if (carry)
        {
            r = r.add(ECConstants.ONE);
        }
        return sign < 0 ? r.negate() : r;
    }

    public static BigInteger[] splitScalar(EndoBasis basis, BigInteger k)
    {
        int bits = basis.getBits();

        // c1 and c2 are k times e and f divided by 2^bits and rounded, each keeping the sign of
        // its scalar.
        BigInteger c1 = multiplyShift(k, basis.getScalarE(), bits);
        BigInteger c2 = multiplyShift(k, basis.getScalarF(), bits);

        BigInteger p = k;
        // Subtracting the basis combination from k leaves the small remainder p; q is built from
        // the other vector components with the opposite sign.
        p = p.subtract(c1.multiply(basis.getV1x()).add(c2.multiply(basis.getV2x())));
        BigInteger q = c1.multiply(basis.getV1y()).add(c2.multiply(basis.getV2y()));
        q = q.negate();

        return new BigInteger[]{p, q};
    }

    public static ECPoint getCachedPointMap(final EndomorphismProvider provider, ECPoint point)
    {
        final ECCurve curve = point.getCurve();
        // curve.precompute passes the callback the current entry for this point and key and stores
        // whatever it returns.
        return ((EndoPointMapHolder)curve.precompute(point, "bc_endo", new PreCompCallback()
        {
            private boolean isValid(EndoPointMapHolder holder, EndomorphismProvider provider) {
                // Providers are compared by reference, so an equal but distinct provider still
                // triggers recomputation.
                return holder != null && holder.getProvider() == provider && holder.getPoint() != null;
            }

            @Override
            public PreCompInfo precompute(PreCompInfo entry) {
                EndoPointMapHolder holder = entry instanceof EndoPointMapHolder ? (EndoPointMapHolder) entry : null;

                if (isValid(holder, provider))
                {
                    return holder;
                }
                else
                {
                    ECPoint result = provider.getPointMap().map(point);
                    holder = new EndoPointMapHolder();
                    holder.setProvider(provider);
                    holder.setPoint(result);
                    return holder;
                }
            }
        })).getPoint();
    }
}
