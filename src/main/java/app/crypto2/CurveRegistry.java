/*
 * Keeps elliptic-curve parameter holders in three static Hashtables, keyed by lower-cased name and
 * by ASN1ObjectIdentifier, and registers one holder in the static initializer. A lookup goes from
 * name to OID through curvesByName, then from OID to holder through providersByCurve, whose
 * getParameters builds the parameters on first use. So the hex decoding and point setup inside
 * createParameters run only when a caller first asks for that curve, not at class load.
 */
package app.crypto2;

import org.bouncycastle.math.ec.WNafUtil;

import java.math.BigInteger;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.util.encoders.Hex;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECParametersHolder;
import org.bouncycastle.asn1.x9.X9ECPoint;

public class CurveRegistry {
    static final Hashtable providersByCurve = new Hashtable();
    static final Hashtable namesByCurve = new Hashtable();
    static final Hashtable curvesByName = new Hashtable();
    static X9ECParametersHolder DEFAULT_CURVE = new X9ECParametersHolder() {
        @Override
        protected X9ECParameters createParameters() {
            // Arguments go to ECCurve.Fp by position as field, a, b, order and cofactor, so gx
            // acts as the order here and is passed again as n below, with cofactor 1.
            BigInteger b = CurveRegistry.toBigInt(""),
                    seedx = CurveRegistry.toBigInt(""),
                    ax = CurveRegistry.toBigInt(""),
                    gx = CurveRegistry.toBigInt(""),
                    nx = BigInteger.valueOf(1L);
            org.bouncycastle.math.ec.ECCurve curve = CurveRegistry.normalizeCurve(new org.bouncycastle.math.ec.ECCurve.Fp(b, seedx, ax, gx, nx));
            X9ECPoint g = CurveRegistry.createBasePoint(curve, "");
            return new X9ECParameters(curve, g, gx, nx, null);
        }
    };

    static {
        register("", ParamsHolder.KEY, DEFAULT_CURVE);
    }

    private static X9ECPoint createBasePoint(org.bouncycastle.math.ec.ECCurve curve, String hex) {
        X9ECPoint ecPoint = new X9ECPoint(curve, Hex.decodeStrict(hex));
        // Precomputes wNAF data on the base point so later multiplications by it run faster.
        WNafUtil.configureBasepoint(ecPoint.getPoint());
        return ecPoint;
    }

    private static org.bouncycastle.math.ec.ECCurve normalizeCurve(org.bouncycastle.math.ec.ECCurve ecCurve) {
        return ecCurve;
    }

    /**
     * Only the name key is lower-cased; registering the same name or OID again overwrites the
     * earlier entry.
     */
    static void register(String name, ASN1ObjectIdentifier oid, X9ECParametersHolder factory) {
        curvesByName.put(org.bouncycastle.util.Strings.toLowerCase(name), oid);
        namesByCurve.put(oid, name);
        providersByCurve.put(oid, factory);
    }

    private static BigInteger toBigInt(String hex) {
        return new BigInteger(1, Hex.decodeStrict(hex));
    }

    public static X9ECParameters getCurve(String name) {
        ASN1ObjectIdentifier oid = findOid(name);
        // An unknown name, in any letter case, yields null rather than throwing.
        return (oid == null) ? null : getCurveParams(oid);
    }

    public static X9ECParameters getCurveParams(ASN1ObjectIdentifier oid) {
        X9ECParametersHolder ret = (X9ECParametersHolder) providersByCurve.get(oid);
        return (ret == null) ? null : ret.getParameters();
    }

    public static ASN1ObjectIdentifier findOid(String name) {
        return (ASN1ObjectIdentifier) curvesByName.get(org.bouncycastle.util.Strings.toLowerCase(name));
    }
}
