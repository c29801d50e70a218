package app.asn1;

import asn1.der.ObjectIdentifier;

import curves.CurveIdentifiers;

public interface ObjectIds {
    /**
     * Interface fields are implicitly public static final and initialize in textual order, so
     * rootOid must stay above every curveOid derived from it.
     */
    ObjectIdentifier rootOid = new ObjectIdentifier("1.3.132.0");
    ObjectIdentifier curveOid1 = rootOid.branch("1");
    ObjectIdentifier curveOid2 = rootOid.branch("2");
    ObjectIdentifier curveOid3 = rootOid.branch("3");
    ObjectIdentifier curveOid4 = rootOid.branch("4");
    ObjectIdentifier curveOid5 = rootOid.branch("5");
    ObjectIdentifier curveOid6 = rootOid.branch("6");
    ObjectIdentifier curveOid7 = rootOid.branch("7");
    ObjectIdentifier curveOid8 = rootOid.branch("8");
    ObjectIdentifier curveOid9 = rootOid.branch("9");
    ObjectIdentifier curveOid10 = rootOid.branch("10");
    ObjectIdentifier curveOid15 = rootOid.branch("15");
    ObjectIdentifier curveOid16 = rootOid.branch("16");
    ObjectIdentifier curveOid17 = rootOid.branch("17");
    ObjectIdentifier curveOid22 = rootOid.branch("22");
    ObjectIdentifier curveOid23 = rootOid.branch("23");
    ObjectIdentifier curveOid24 = rootOid.branch("24");
    ObjectIdentifier curveOid25 = rootOid.branch("25");
    ObjectIdentifier curveOid26 = rootOid.branch("26");
    ObjectIdentifier curveOid27 = rootOid.branch("27");
    ObjectIdentifier curveOid28 = rootOid.branch("28");
    ObjectIdentifier curveOid29 = rootOid.branch("29");
    ObjectIdentifier curveOid30 = rootOid.branch("30");
    ObjectIdentifier curveOid31 = rootOid.branch("31");
    ObjectIdentifier curveOid32 = rootOid.branch("32");
    ObjectIdentifier curveOid33 = rootOid.branch("33");
    ObjectIdentifier curveOid34 = rootOid.branch("34");
    ObjectIdentifier curveOid35 = rootOid.branch("35");
    ObjectIdentifier curveOid36 = rootOid.branch("36");
    ObjectIdentifier curveOid37 = rootOid.branch("37");
    ObjectIdentifier curveOid38 = rootOid.branch("38");
    ObjectIdentifier curveOid39 = rootOid.branch("39");

    /**
     * These two values come from CurveIdentifiers, so reading them initializes that class first.
     */
    ObjectIdentifier firstSharedCurveOid = CurveIdentifiers.firstCurve;
    ObjectIdentifier secondSharedCurveOid = CurveIdentifiers.secondCurve;

    ObjectIdentifier ellipticCurveRoot = new ObjectIdentifier("1.3.132.1");


    // Runs once when the interface is initialized; the derived identifiers are not kept.
    boolean initialized= initialize();
    /**
     * The initialized field must stay below ellipticCurveRoot, or this method would call branch on
     * a still-null field. The boolean result only exists so the method can run as a field
     * initializer.
     */
    static boolean initialize() {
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

        return true;
    }
}
