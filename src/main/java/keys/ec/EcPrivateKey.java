/*
 * Implements the JCA ECPrivateKey on top of a secret scalar, an optional Java parameter spec and a
 * fallback config that supplies curve parameters when no spec is set. Equality, hashing and
 * toString use domainParams, so two keys compare by secret plus effective curve. getEncoded builds
 * a PKCS#8 structure: ParamsEncoder turns the spec into X9.62 parameters, a private key structure
 * holds the order bit length, the scalar and an optional public key, and the result is wrapped
 * with the EC algorithm identifier and DER-encoded.
 */
package keys.ec;

import ecutil.CurveConverter;
import ecutil.KeyEncodingUtil;
import ecutil.KeyInitHelper;

import asn1.der.PublicKeyData;

import app.asn1.PrivateKeyStructure;
import app.net.body.PayloadMessage;

import keyspec.CurveKeySpec;
import provider.RepositoryProvider;

import x509.AlgorithmIdentifier;

import classlist.X962Parameters;
import classlist.X9ObjectIdentifiers;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;

public class EcPrivateKey implements ECPrivateKey, PrivateKey {

    /**
     * The transient fields are skipped by default Java serialization.
     */
    private transient BigInteger secret;
    private transient ECParameterSpec params;
    private transient RepositoryProvider ecConfig;
    private transient PublicKeyData publicKeyData;
    /**
     * Passed to ParamsEncoder, where it picks the generator point form for explicit parameters.
     */
    private boolean compressed;
    private String algorithm = "EC";

    protected EcPrivateKey() {
        new KeyInitHelper();
    }

    /**
     * Falls back to the config's parameters, unlike findParams, which returns null when no spec is
     * set.
     */
    CurveKeySpec domainParams() {
        return this.params != null ? CurveConverter.fromParams(this.params) : ecConfig.getRepository();
    }

    @Override
    public BigInteger getS() {
        return this.secret;
    }

    public BigInteger getSecret() {
        return this.secret;
    }

    public CurveKeySpec findParams() {
        return this.params == null ? null : CurveConverter.fromParams(this.params);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EcPrivateKey)) {
            return false;
        } else {
            EcPrivateKey otherKey = (EcPrivateKey) other;
            // hashCode XORs these same two parts, so equal keys hash equally.
            return this.getSecret().equals(otherKey.getSecret()) && this.domainParams().equals(otherKey.domainParams());
        }
    }

    @Override
    public String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public byte[] getEncoded() {
        // A null spec is encoded as DER NULL, meaning the parameters are implicit.
        X962Parameters x962Params = ParamsEncoder.encodeParams(this.params, this.compressed);
        PrivateKeyStructure keyStruct;
        int orderBitLength;
        // With no spec the curve order is unknown, so null is passed and the helper works from
        // ecConfig and the scalar.
        if (this.params == null) {
            orderBitLength = KeyEncodingUtil.computeOrderBitLength(this.ecConfig, null, this.getS());
        } else {
            orderBitLength = KeyEncodingUtil.computeOrderBitLength(this.ecConfig, this.params.getOrder(), this.getS());
        }

        // The public key is embedded only when one is held.
        if (this.publicKeyData != null) {
            keyStruct = new PrivateKeyStructure(orderBitLength, this.getS(), this.publicKeyData, x962Params);
        } else {
            keyStruct = new PrivateKeyStructure(orderBitLength, this.getS(), x962Params);
        }

        // On an encoding IOException the method returns null, so callers must check for null.
        try {
            PayloadMessage msg = new PayloadMessage(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, x962Params), keyStruct);
            return msg.getEncoded("DER");
        } catch (IOException ex) {

            return null;
        }
    }

    @Override
    public String getFormat() {
        // This name matches the PKCS#8 wrapping that getEncoded builds.
        return "PKCS#8";
    }

    @Override
    public ECParameterSpec getParams() {
        return this.params;
    }

    @Override
    public int hashCode() {
        return this.getSecret().hashCode() ^ this.domainParams().hashCode();
    }

    @Override
    public String toString() {
        return KeyEncodingUtil.toStringRepr("EC", this.secret, this.domainParams());
    }

}
