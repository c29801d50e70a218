/*
 * Elliptic-curve point over a prime field in modified Jacobian form: zs[0] holds Z, and zs[1]
 * holds a*Z^4, which doubling needs for the curve coefficient a. Doubling can produce the result's
 * a*Z^4 directly. Addition recomputes it through normalizeTo, and getNormalizedZ fills it lazily
 * where it is missing. Arithmetic runs on raw 256-bit int arrays with reused temporaries, so the
 * order of steps decides which intermediate values are still intact.
 */
package crypto.ec;

import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.raw.Nat256;

/**
 * <p>雅可比坐标系统上的点，zs[1] 缓存 a*Z^4 的值。</p>
 */
public class JacobianPoint extends ECPoint.AbstractFp
{

    /**
     * 创建一个雅可比坐标系统上的新点。<p/>
     *
     * @param curve 椭圆曲线
     * @param x     x 坐标
     * @param y     y 坐标
     */
    JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y)
    {
        super(curve, x, y);
    }

    /**
     * 创建一个雅可比坐标系统上的新点。<p/>
     *
     * @param curve 椭圆曲线
     * @param x     x 坐标
     * @param y     y 坐标
     * @param zs    投影 z 坐标
     */
    JacobianPoint(ECCurve curve, ECFieldElement x, ECFieldElement y, ECFieldElement[] zs)
    {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint threeTimes()
    {
        if (isInfinity())
        {
            return this;
        }

        // A point with Y = 0 has order two, so 3P = P.
        if (y.isZero())
        {
            return this;
        }

        // The doubled point is only an addend, so its a*Z^4 is not computed.
        return doublePoint(false).add(this);
    }

    @Override
    public ECPoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();
        // Y = 0 means the tangent is vertical, so 2P is the point at infinity.
        if (y.isZero())
        {
            return curve.getInfinity();
        }

        return doublePoint(true);
    }

    @Override
    public ECPoint twicePlus(ECPoint b)
    {
        if (this == b)
        {
            return threeTimes();
        }

        if (isInfinity())
        {
            return b;
        }

        if (b.isInfinity())
        {
            return twice();
        }

        // Here 2P is infinity, so 2P + b is just b.
        if (y.isZero())
        {
            return b;
        }

        return doublePoint(false).add(b);
    }

    /**
     * 计算 a*Z^4。
     *
     * @param p Z 坐标。不能为 <code>null</code>。
     * @param z Z 的平方，或 <code>null</code>（此时由 <code>p</code> 计算）。
     * @return a*Z^4；Z 为 1 时直接返回曲线参数 a。
     */
    protected NistFieldElement normalizeTo(NistFieldElement p, int[] z)
    {
        // one holds the curve coefficient a; when Z is 1, a*Z^4 equals a and is returned with no
        // arithmetic.
        NistFieldElement one = (NistFieldElement) getCurve().getA();
        if (p.isOne())
        {
            return one;
        }

        NistFieldElement copyOfP = new NistFieldElement();
        // Without a supplied Z^2, it is computed into the result's own array and then squared in
        // place to Z^4; for example, Z^2 = 4 gives 16a.
        if (z == null)
        {
            z = copyOfP.x;
            NistField.square(p.x, z);
        }
        NistField.square(z, copyOfP.x);

        NistField.multiply(copyOfP.x, one.x, copyOfP.x);
        return copyOfP;
    }

    /**
     * 返回缓存在 zs[1] 中的 a*Z^4，首次调用时计算并缓存。
     */
    protected NistFieldElement getNormalizedZ()
    {
        NistFieldElement normalized = (NistFieldElement) zs[1];
        // A null slot means nothing is cached yet; it is computed once from zs[0] and stored in
        // this point's array.
        if (normalized == null)
        {
            normalized = normalizeTo((NistFieldElement) zs[0], null);
            zs[1] = normalized;
        }
        return normalized;
    }

    /**
     * 倍点运算；<code>negateY</code> 为 true 时同时计算结果的 a*Z^4。
     */
    protected JacobianPoint doublePoint(boolean negateY)
    {
        NistFieldElement X1 = (NistFieldElement) this.x;
        NistFieldElement Y1 = (NistFieldElement) this.y;
        NistFieldElement Z1 = (NistFieldElement) zs[0];
        // Z1IsOne holds a*Z1^4, taken from the cache or computed into it.
        NistFieldElement Z1IsOne = getNormalizedZ();

        int[] a1 = Nat256.create();
        NistField.square(X1.x, a1);
        // a1 = 3*X1^2 + a*Z1^4, the numerator M; both carries are summed and folded back by
        // reduce32.
        int c = Nat256.addBothTo(a1, a1, a1) + Nat256.addTo(Z1IsOne.x, a1);
        NistField.reduce32(c, a1);

        int[] a2 = Nat256.create();
        // a2 = 2*Y1, later scaled into Z3 = 2*Y1*Z1.
        NistField.twice(Y1.x, a2);

        int[] a3 = Nat256.create();
        // a3 = 2*Y1^2; from it, d becomes S = 4*X1*Y1^2 and a5 becomes T = 8*Y1^4.
        NistField.multiply(a2, Y1.x, a3);

        int[] d = Nat256.create();
        NistField.multiply(a3, X1.x, d);
        NistField.twice(d, d);

        int[] a5 = Nat256.create();
        NistField.square(a3, a5);
        NistField.twice(a5, a5);

        NistFieldElement X3 = new NistFieldElement(a3);
        // X3 = M^2 - 2S, subtracting S twice.
        NistField.square(a1, X3.x);
        NistField.subtract(X3.x, d, X3.x);
        NistField.subtract(X3.x, d, X3.x);

        NistFieldElement Y3 = new NistFieldElement(d);
        // Y3 = M*(S - X3) - T.
        NistField.subtract(d, X3.x, Y3.x);
        NistField.multiply(Y3.x, a1, Y3.x);
        NistField.subtract(Y3.x, a5, Y3.x);

        NistFieldElement Z3 = new NistFieldElement(a2);
        // Z3 = 2*Y1*Z1; the multiply is skipped when Z1 is 1.
        if (!Nat256.isOne(Z1.x))
        {
            NistField.multiply(Z3.x, Z1.x, Z3.x);
        }

        NistFieldElement Z3Squared = null;
        // Z3Squared receives a*Z3^4: since Z3 = 2*Y1*Z1, a*Z3^4 = 16*Y1^4*a*Z1^4 = 2*T*(a*Z1^4),
        // so Z3 is never squared.
        if (negateY)
        {
            Z3Squared = new NistFieldElement(a5);
            NistField.multiply(Z3Squared.x, Z1IsOne.x, Z3Squared.x);
            NistField.twice(Z3Squared.x, Z3Squared.x);
        }

        // When negateY is false, zs[1] stays null and is filled lazily if ever needed.
        return new JacobianPoint(getCurve(), X3, Y3, new ECFieldElement[]{Z3, Z3Squared});
    }

    /**
     * 雅可比坐标下的点加法。
     */
    @Override
    public ECPoint add(ECPoint b)
    {
        if (isInfinity())
        {
            return b;
        }

        if (b.isInfinity())
        {
            return this;
        }

        // Only reference equality is tested here; an equal point held in another object is caught
        // below when h and r are both zero.
        if (this == b)
        {
            return twice();
        }

        ECCurve curve = getCurve();

        NistFieldElement X1 = (NistFieldElement) this.x;
        NistFieldElement Y1 = (NistFieldElement) this.y;
        NistFieldElement Z1 = (NistFieldElement) zs[0];

        NistFieldElement X2 = (NistFieldElement) b.getRawXCoord();
        NistFieldElement Y2 = (NistFieldElement) b.getRawYCoord();

        NistFieldElement Z2 = (NistFieldElement) b.getZCoord(0);

        int[] tt1 = Nat256.createExt();
        int[] t2 = Nat256.create();
        int[] t3 = Nat256.create();
        int[] t4 = Nat256.create();

        boolean Z1Nothing = Z1.isOne();

        int[] u2;
        int[] s2;
        // Brings b to this point's scale: u2 = X2*Z1^2 and s2 = Y2*Z1^3, with both skipped when Z1
        // is 1.
        if (Z1Nothing)
        {
            u2 = X2.x;
            s2 = Y2.x;
        }
        else
        {
            NistField.square(Z1.x, t3);
            NistField.multiply(t3, X2.x, t2);
            NistField.multiply(t3, Z1.x, t3);
            NistField.multiply(t3, Y2.x, t3);
            u2 = t2;
            s2 = t3;
        }

        boolean Z2Nothing = Z2.isOne();

        int[] u1;
        int[] s1;
        // Likewise u1 = X1*Z2^2 and s1 = Y1*Z2^3, skipped when Z2 is 1.
        if (Z2Nothing)
        {
            u1 = X1.x;
            s1 = Y1.x;
        }
        else
        {
            NistField.square(Z2.x, t4);
            NistField.multiply(t4, X1.x, tt1);
            NistField.multiply(t4, Z2.x, t4);
            NistField.multiply(t4, Y1.x, t4);
            u1 = tt1;
            s1 = t4;
        }

        int[] h = Nat256.create();
        NistField.subtract(u1, u2, h);
        // r = s1 - s2 overwrites t2, which may hold u2, because u2 has already been used for h.
        int[] r = t2;
        NistField.subtract(s1, s2, r);

        // h = 0 means equal x; if r = 0 too, the points are the same and the result doubles,
        // otherwise they are negatives and sum to infinity.
        if (Nat256.isZero(h))
        {
            if (Nat256.isZero(r))
            {
                return twice();
            }

            return curve.getInfinity();
        }

        int[] hSquared = Nat256.create();
        NistField.square(h, hSquared);

        int[] hCubed = Nat256.create();
        NistField.multiply(hSquared, h, hCubed);

        int[] v = t3;
        // v = h^2*u1 must be formed before tt1 is overwritten below, since tt1 may still hold u1.
        NistField.multiply(hSquared, u1, v);

        // tt1 receives the unreduced product s1*(-h^3), and hCubed becomes 2v - h^3, with its
        // carry folded in by reduce32.
        NistField.negate(hCubed, hCubed);
        Nat256.mul(s1, hCubed, tt1);
        NistField.reduce32(Nat256.addBothTo(v, v, hCubed), hCubed);

        NistFieldElement X3 = new NistFieldElement(t4);
        // X3 = r^2 - h^3 - 2v.
        NistField.square(r, X3.x);
        NistField.subtract(X3.x, hCubed, X3.x);

        NistFieldElement Y3 = new NistFieldElement(hCubed);
        // Y3 = (v - X3)*r - s1*h^3, accumulated in double width and reduced once.
        NistField.subtract(v, X3.x, Y3.x);
        NistField.multiplyAddToExt(Y3.x, r, tt1);
        NistField.reduce(tt1, Y3.x);

        // Z3 = h*Z1*Z2, skipping each multiply by 1.
        NistFieldElement Z3 = new NistFieldElement(h);
        if (!Z1Nothing)
        {
            NistField.multiply(Z3.x, Z1.x, Z3.x);
        }
        if (!Z2Nothing)
        {
            NistField.multiply(Z3.x, Z2.x, Z3.x);
        }

        // When both inputs have Z = 1, Z3 = h, so h^2 is reused as Z3^2 and normalizeTo skips one
        // squaring.
        int[] Z3Squared = (Z1Nothing && Z2Nothing) ? hSquared : null;

        ECFieldElement[] zs = new ECFieldElement[]{Z3, normalizeTo(Z3, Z3Squared)};

        return new JacobianPoint(curve, X3, Y3, zs);
    }

    @Override
    protected ECPoint detach()
    {
        return new JacobianPoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    public ECFieldElement getZCoord(int index)
    {
        if (index == 1)
        {
            return getNormalizedZ();
        }
        return super.getZCoord(index);
    }

    @Override
    public ECPoint negate()
    {
        if (isInfinity())
        {
            return this;
        }
        // Negating Y leaves Z and a*Z^4 unchanged, so the zs array is shared with this point.
        return new JacobianPoint(getCurve(), x, y.negate(), zs);
    }
}
