/*
 * Implements the JCA ECPublicKey on top of a held curve point, an optional Java parameter spec and
 * a fallback config for curve parameters. Equality and hashing combine the point with the
 * effective domain parameters from domainParams. getEncoded produces an X.509 SubjectPublicKeyInfo
 * from ParamsEncoder's X9.62 parameters and the point encoding. The compressed flag shapes both
 * the parameters and the point bytes.
 */
package keys.ec;

import ecparams.EcPointHolder;

import ecmath.EcPoint;

import ecutil.CurveConverter;
import ecutil.KeyEncodingUtil;
import ecutil.SubjectPublicKeyEncoder;

import keyspec.CurveKeySpec;
import provider.RepositoryProvider;

import x509.AlgorithmIdentifier;

import classlist.X962Parameters;
import classlist.X9ObjectIdentifiers;

import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

public class EcPublicKey implements ECPublicKey, PublicKey {

    private transient EcPointHolder publicPoint;
    private transient ECParameterSpec params;
    private transient RepositoryProvider ecConfig;
    private boolean compressed;
    private String algorithm;

    /**
     * The config acts as a fallback here, whereas nullableParams returns null when no spec is set.
     */
    CurveKeySpec domainParams() {
        return this.params == null ? this.ecConfig.getRepository() : CurveConverter.fromParams(this.params);
    }

    public CurveKeySpec nullableParams() {
        return this.params == null ? null : CurveConverter.fromParams(this.params);
    }

    public EcPoint getNormalizedPoint() {
        EcPoint point = this.publicPoint.getPoint();
        // The point is normalized only when no spec is set; otherwise it is returned as stored.
        return this.params == null ? point.normalize() : point;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EcPublicKey)) {
            return false;
        } else {
            EcPublicKey otherKey = (EcPublicKey) other;
            // Points are compared with equalsPoint, and the effective domain parameters must also
            // match.
            return this.publicPoint.getPoint().equalsPoint(otherKey.publicPoint.getPoint()) && this.domainParams().equals(otherKey.domainParams());
        }
    }

    @Override
    public String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public byte[] getEncoded() {
        X962Parameters x962Params = ParamsEncoder.encodeParams(this.params, this.compressed);
        // The compressed flag is used twice, for the parameters' generator and for this point's
        // encoding.
        return SubjectPublicKeyEncoder.encodeSubjectPublicKey(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, x962Params), this.publicPoint.getPoint().getEncoded(this.compressed));
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public ECParameterSpec getParams() {
        return this.params;
    }

    @Override
    public ECPoint getW() {
        // Converts the internal point into a java.security.spec.ECPoint on every call.
        return CurveConverter.toJavaPoint(this.publicPoint.getPoint());
    }

    @Override
    public int hashCode() {
        // Combines the same two parts that equals compares.
        return this.publicPoint.getPoint().hashCode() ^ this.domainParams().hashCode();
    }

    @Override
    public String toString() {
        return KeyEncodingUtil.toPointStringRepr("EC", this.publicPoint.getPoint(), this.domainParams());
    }
}
