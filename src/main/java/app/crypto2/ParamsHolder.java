/*
 * Holds the OID constant that keys the registry's default curve.
 */
package app.crypto2;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ParamsHolder {
    ASN1ObjectIdentifier KEY = new ASN1ObjectIdentifier("");

}
