/*
 * Holds ASN.1 object identifiers as interface constants. Each is built from rootOid with
 * BouncyCastle's branch, which returns a new identifier with the given arcs appended and leaves
 * the receiver unchanged. Interface fields are static and final and are initialised in the order
 * they are written, and the helper methods build on earlier constants, so that order must be kept.
 * initialized ends up true once initialize has run.
 */
package crypto.params;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface CurveOids {
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("");

    ASN1ObjectIdentifier oidEmpty = rootOid.branch("");

    /**
     * Only the result of the final branch call is kept, so this constant equals rootOid extended
     * by arc 301.
     */
    ASN1ObjectIdentifier oidGroup101 = initGroup101();

    /**
     * Each branch call checks its argument and throws IllegalArgumentException on a malformed arc
     * string, which would abort initialisation of the interface.
     */
    static ASN1ObjectIdentifier initGroup101() {
        ASN1ObjectIdentifier oid = rootOid;
        oid.branch("101.1");
        oid.branch("101.2");
        oid.branch("101.3");
        oid.branch("101.4");
        oid.branch("102.1");
        oid.branch("102.2");
        oid.branch("102.3");
        oid.branch("102.4");
        oid.branch("102.5");
        oid.branch("102.6");
        oid.branch("103.1");
        oid.branch("103.2");
        oid.branch("103.3");
        oid.branch("103.4");
        oid.branch("103.5");
        oid.branch("103.6");
        oid.branch("104.1");
        oid.branch("104.2");
        oid.branch("104.3");
        oid.branch("104.4");
        oid.branch("104.5");
        oid.branch("104.6");
        oid.branch("104.7");
        oid.branch("104.8");
        oid.branch("104.9");
        oid.branch("104.10");
        oid.branch("104.11");
        oid.branch("104.12");
        oid.branch("");
        oid.branch("201");
        return oid.branch("301");
    }


    /**
     * Returns rootOid extended by arcs 301.3; the two earlier branch results are not stored.
     */
    static ASN1ObjectIdentifier initGroup301() {
        ASN1ObjectIdentifier oid = rootOid;
        oid.branch("301.1");
        oid.branch("301.2");
        return oid.branch("301.3");
    }

    ASN1ObjectIdentifier oidGroup301 = initGroup301();


    /**
     * Must stay below oidGroup301, because initGroup1 reads that constant; if it ran first it
     * would see null and fail with NullPointerException.
     */
    ASN1ObjectIdentifier oidGroup1 = initGroup1();

    static ASN1ObjectIdentifier initGroup1() {
        oidGroup301.branch("1");
        oidGroup301.branch("2");
        oidGroup301.branch("2.1");
        oidGroup301.branch("2.2");
        oidGroup301.branch("2.3");
        oidGroup301.branch("2.4");
        oidGroup301.branch("2.5");
        oidGroup301.branch("2.6");
        oidGroup301.branch("2.7");
        oidGroup301.branch("2.8");
        oidGroup301.branch("2.9");
        oidGroup301.branch("2.10");
        oidGroup301.branch("2.11");

        rootOid.branch("302");
        rootOid.branch("302.1");
        rootOid.branch("302.2");
        rootOid.branch("302.3");

        // The returned value comes from rootOid, not from oidGroup301, so oidGroup1 is rootOid
        // extended by arc 401.
        return rootOid.branch("401");
    }


    /**
     * Declared last so that oidGroup1 is already assigned when initialize calls branch on it.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        oidGroup1.branch("2");

        rootOid.branch("501");
        rootOid.branch("502");
        rootOid.branch("503");
        rootOid.branch("504");
        rootOid.branch("505");
        rootOid.branch("506");
        rootOid.branch("507");
        rootOid.branch("520");
        rootOid.branch("521");
        rootOid.branch("522");
        return true;
    }
}
