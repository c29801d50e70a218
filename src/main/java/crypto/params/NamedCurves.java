/*
 * Registry of named elliptic curve domain parameters. Each curve is an X9ECParametersHolder that
 * builds its prime-field curve and base point only when getParameters is first called, then
 * returns the cached result. The static block registers each holder under a lower-cased name and
 * an object identifier from CurveOids. Lookups go from name to identifier to holder and return
 * null at any missing step.
 */
package crypto.params;

import java.math.BigInteger;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECParametersHolder;
import org.bouncycastle.asn1.x9.X9ECPoint;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.WNafUtil;
import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Hex;

public class NamedCurves {

    static X9ECParametersHolder default_curve_factory = new X9ECParametersHolder() {
        @Override
        protected X9ECParameters createParameters() {
            final BigInteger p = fromHex("");
            final BigInteger a = fromHex("");
            final BigInteger b = fromHex("");
            final BigInteger n = fromHex("");
            // A cofactor of 1 means the group of curve points has order exactly n.
            final BigInteger h = BigInteger.valueOf(1);

            final ECCurve curve = identityCurve(new ECCurve.Fp(p, a, b, n, h));
            // The generator's hex point encoding is decoded against the curve just built, and n
            // and h are repeated into the parameter set.
            final X9ECPoint G = createCurveParams(curve, "");
            return new X9ECParameters(curve, G, n, h, null);
        }
    };

    static X9ECParametersHolder alternate_curve_factory = new X9ECParametersHolder() {
        @Override
        protected X9ECParameters createParameters() {
            final BigInteger p = fromHex("");
            final BigInteger a = fromHex("");
            final BigInteger b = fromHex("");
            final BigInteger n = fromHex("");
            final BigInteger h = BigInteger.valueOf(1);

            final ECCurve curve = identityCurve(new ECCurve.Fp(p, a, b, n, h));
            final X9ECPoint G = createCurveParams(curve, "");
            return new X9ECParameters(curve, G, n, h, null);
        }
    };

    private static X9ECPoint createCurveParams(ECCurve p, String gString) {
        // decodeStrict throws on odd-length or non-hex input, so a bad encoding fails parameter
        // creation rather than yielding a partial point.
        final X9ECPoint G = new X9ECPoint(p, Hex.decodeStrict(gString));
        // prepare the base point for faster multiplication
        WNafUtil.configureBasepoint(G.getPoint());

        return G;
    }

    /**
     * Returns the curve unchanged; both factories pass their curve through it before use.
     */
    private static ECCurve identityCurve(final ECCurve curve) {
        return curve;
    }

    /**
     * The three tables are declared above the static block because static initialisers run in
     * textual order and registerCurve writes to them. Hashtable rejects null keys and values.
     */
    static final Hashtable curvesByName = new Hashtable();

    static final Hashtable curveGeneratorsByOid = new Hashtable();

    static final Hashtable namesByOid = new Hashtable();

    static {
        registerCurve("", CurveOids.oidEmpty, alternate_curve_factory);
        registerCurve("", CurveOids.oidGroup101, default_curve_factory);
    }

    /**
     * Names are stored lower-cased for lookup, while namesByOid keeps the name as given.
     * Registering an existing name or identifier again replaces the earlier entry.
     */
    static void registerCurve(String name, ASN1ObjectIdentifier oid, X9ECParametersHolder curveGenerator) {
        curvesByName.put(Strings.toLowerCase(name), oid);
        namesByOid.put(oid, name);
        curveGeneratorsByOid.put(oid, curveGenerator);
    }

    private static BigInteger fromHex(final String input) {
        // Signum 1 reads the bytes as an unsigned big-endian magnitude, so a leading byte such as
        // 0xFF still yields a positive value.
        return new BigInteger(1, Hex.decodeStrict(input));
    }

    public static X9ECParameters getCurveByName(final String name) {
        final ASN1ObjectIdentifier oid = getOidByName(name);
        // An unknown name yields null rather than an exception.
        return oid == null ? null : getCurveByOid(oid);
    }

    public static X9ECParameters getCurveByOid(final ASN1ObjectIdentifier oid) {
        final X9ECParametersHolder calculator = (X9ECParametersHolder) curveGeneratorsByOid.get(oid);
        // Parameters are created on the first call for each curve and reused afterwards.
        return calculator == null ? null : calculator.getParameters();
    }

    public static ASN1ObjectIdentifier getOidByName(final String name) {
        return (ASN1ObjectIdentifier) curvesByName.get(Strings.toLowerCase(name));
    }
}
