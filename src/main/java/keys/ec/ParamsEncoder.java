/*
 * Turns a Java EC parameter spec into X9.62 parameters in one of three forms. A named curve
 * becomes an object identifier, a null spec becomes DER NULL for implicit parameters, and any
 * other spec is written out explicitly as curve, generator, order, cofactor and seed.
 */
package keys.ec;

import ecmath.EcCurve;
import ecmath.EcPoint;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;

import asn1.der.DerNull;
import asn1.der.ObjectIdentifier;

import ecutil.CurveConverter;
import ecutil.KeyEncodingUtil;

import keyspec.NamedCurveSpec;

import classlist.X962Parameters;
import classlist.X9ECParameters;
import classlist.X9ECPoint;

class ParamsEncoder {
    static X962Parameters encodeParams(ECParameterSpec params, boolean compressed) {
        X962Parameters x962Param;
        if (params instanceof NamedCurveSpec) {
            NamedCurveSpec uncompressedKey = (NamedCurveSpec) params;
            // If the name has no known OID, the curve name string itself is used to build the
            // identifier.
            ObjectIdentifier oid = KeyEncodingUtil.findOid(uncompressedKey.getCurveName());
            if (oid == null) {
                oid = new ObjectIdentifier(uncompressedKey.getCurveName());
            }

            x962Param = new X962Parameters(oid);
        } else if (params == null) {
            x962Param = new X962Parameters(DerNull.INSTANCE);
        } else {
            EcCurve curve = CurveConverter.toEcCurve(params.getCurve());
            EcPoint g = CurveConverter.toEcPoint(curve, params.getGenerator());
            // Only the explicit form uses the compressed flag, for the generator point; the int
            // cofactor is widened to BigInteger.
            X9ECParameters x9Params = new X9ECParameters(curve, new X9ECPoint(g, compressed), params.getOrder(), BigInteger.valueOf(params.getCofactor()), params.getCurve().getSeed());
            x962Param = new X962Parameters(x9Params);
        }

        return x962Param;
    }
}
