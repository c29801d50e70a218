/*
 * Holds ASN.1 object identifiers built with Bouncy Castle by appending arcs to two fixed roots,
 * plus two identifiers taken from X9ObjectIdentifiers. All the fields are created in declaration
 * order when the interface is first initialized. The last field calls initialize, which builds
 * sixteen more identifiers under the second root without keeping them.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;

/**
 * Interface fields are implicitly public static final, so each is set once, in the order written,
 * during interface initialization.
 */
public interface ObjectIds {
    /**
     * branch returns a new identifier with the given arc appended, e.g. rootOid.branch("1") yields
     * 1.3.132.0.1, and the root itself is left unchanged.
     */
    ASN1ObjectIdentifier rootOid = new ASN1ObjectIdentifier("1.3.132.0");
    ASN1ObjectIdentifier curveOid1 = rootOid.branch("1");
    ASN1ObjectIdentifier curveOid2 = rootOid.branch("2");
    ASN1ObjectIdentifier curveOid3 = rootOid.branch("3");
    ASN1ObjectIdentifier curveOid4 = rootOid.branch("4");
    ASN1ObjectIdentifier curveOid5 = rootOid.branch("5");
    ASN1ObjectIdentifier curveOid6 = rootOid.branch("6");
    ASN1ObjectIdentifier curveOid7 = rootOid.branch("7");
    ASN1ObjectIdentifier curveOid8 = rootOid.branch("8");
    ASN1ObjectIdentifier curveOid9 = rootOid.branch("9");
    ASN1ObjectIdentifier curveOid10 = rootOid.branch("10");
    /**
     * The numbering jumps from 10 to 15 and from 17 to 22, so only the arcs listed here exist as
     * constants.
     */
    ASN1ObjectIdentifier curveOid15 = rootOid.branch("15");
    ASN1ObjectIdentifier curveOid16 = rootOid.branch("16");
    ASN1ObjectIdentifier curveOid17 = rootOid.branch("17");
    ASN1ObjectIdentifier curveOid22 = rootOid.branch("22");
    ASN1ObjectIdentifier curveOid23 = rootOid.branch("23");
    ASN1ObjectIdentifier curveOid24 = rootOid.branch("24");
    ASN1ObjectIdentifier curveOid25 = rootOid.branch("25");
    ASN1ObjectIdentifier curveOid26 = rootOid.branch("26");
    ASN1ObjectIdentifier curveOid27 = rootOid.branch("27");
    ASN1ObjectIdentifier curveOid28 = rootOid.branch("28");
    ASN1ObjectIdentifier curveOid29 = rootOid.branch("29");
    ASN1ObjectIdentifier curveOid30 = rootOid.branch("30");
    ASN1ObjectIdentifier curveOid31 = rootOid.branch("31");
    ASN1ObjectIdentifier curveOid32 = rootOid.branch("32");
    ASN1ObjectIdentifier curveOid33 = rootOid.branch("33");
    ASN1ObjectIdentifier curveOid34 = rootOid.branch("34");
    ASN1ObjectIdentifier curveOid35 = rootOid.branch("35");
    ASN1ObjectIdentifier curveOid36 = rootOid.branch("36");
    ASN1ObjectIdentifier curveOid37 = rootOid.branch("37");
    ASN1ObjectIdentifier curveOid38 = rootOid.branch("38");
    ASN1ObjectIdentifier curveOid39 = rootOid.branch("39");

    /**
     * These two values come from X9ObjectIdentifiers, so reading them initializes that class first.
     */
    ASN1ObjectIdentifier firstSharedCurveOid = X9ObjectIdentifiers.prime192v1;
    ASN1ObjectIdentifier secondSharedCurveOid = X9ObjectIdentifiers.prime256v1;

    /**
     * This must stay above the initialized field: initialize reads it, and if it were declared
     * later it would still be null there, so the first branch call would throw during interface
     * initialization.
     */
    ASN1ObjectIdentifier ellipticCurveRoot = new ASN1ObjectIdentifier("1.3.132.1");


    // Runs once when the interface is initialized; the derived identifiers are not kept.
    boolean initialized= initialize();
    static boolean initialize() {
        // Each string adds two arcs, e.g. "11.0" yields 1.3.132.1.11.0.
        ellipticCurveRoot.branch("11.0");
        ellipticCurveRoot.branch("11.1");
        ellipticCurveRoot.branch("11.2");
        ellipticCurveRoot.branch("11.3");
        ellipticCurveRoot.branch("14.0");
        ellipticCurveRoot.branch("14.1");
        ellipticCurveRoot.branch("14.2");
        ellipticCurveRoot.branch("14.3");
        ellipticCurveRoot.branch("15.0");
        ellipticCurveRoot.branch("15.1");
        ellipticCurveRoot.branch("15.2");
        ellipticCurveRoot.branch("15.3");
        ellipticCurveRoot.branch("16.0");
        ellipticCurveRoot.branch("16.1");
        ellipticCurveRoot.branch("16.2");
        ellipticCurveRoot.branch("16.3");

        // The true result only gives the initialized field a value, so the calls above run as a
        // side effect of initializing that field.
        return true;
    }
}
