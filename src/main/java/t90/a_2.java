package t90;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface a_2 {
    ASN1ObjectIdentifier a = new ASN1ObjectIdentifier("1.2.643.7");
    ASN1ObjectIdentifier b = a_2.a.branch("1");
    /**
     * Field initializers run in declaration order, so b must exist before createC runs and c
     * before createD.
     */
    ASN1ObjectIdentifier c = createC();

    // Creates the sibling arcs under b; only the last one is kept in c.
    static ASN1ObjectIdentifier createC() {
        b.branch("1.2.2");
        b.branch("1.2.3");
        b.branch("1.4.1");
        b.branch("1.4.2");
        b.branch("1.1.1");
        b.branch("1.1.2");
        b.branch("1.3.2");
        b.branch("1.3.3");
        return b.branch("1.6");
    }

    ASN1ObjectIdentifier d = createD();

    // Creates the arcs under c before d is derived from b.
    static ASN1ObjectIdentifier createD() {
        // These calls run for their side effect on c; only the value derived from b is kept in d.
        c.branch("1");
        c.branch("2");
        return b.branch("2.1.1");
    }

    ASN1ObjectIdentifier e = a_2.d.branch("1");
    ASN1ObjectIdentifier f = a_2.b.branch("2.1.2");
    ASN1ObjectIdentifier g = a_2.f.branch("1");
    ASN1ObjectIdentifier h = a_2.f.branch("2");
    ASN1ObjectIdentifier i = a_2.f.branch("3");
    /**
     * Exists only to force createRemainingBranches to run during interface initialization.
     */
    boolean branchesCreated = createRemainingBranches();

    static boolean createRemainingBranches() {
        b.branch("2.5.1.1");
        return true;
    }
}
