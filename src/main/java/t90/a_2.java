package t90;

import m90.h_2;

public interface a_2 {
    h_2 a = new h_2("1.2.643.7");
    h_2 b = a_2.a.s("1");
    /**
     * Field initializers run in declaration order, so b must exist before createC runs and c
     * before createD.
     */
    h_2 c = createC();

    // Creates the sibling arcs under b; only the last one is kept in c.
    static h_2 createC() {
        b.s("1.2.2");
        b.s("1.2.3");
        b.s("1.4.1");
        b.s("1.4.2");
        b.s("1.1.1");
        b.s("1.1.2");
        b.s("1.3.2");
        b.s("1.3.3");
        return b.s("1.6");
    }

    h_2 d = createD();

    // Creates the arcs under c before d is derived from b.
    static h_2 createD() {
        // These calls run for their side effect on c; only the value derived from b is kept in d.
        c.s("1");
        c.s("2");
        return b.s("2.1.1");
    }

    h_2 e = a_2.d.s("1");
    h_2 f = a_2.b.s("2.1.2");
    h_2 g = a_2.f.s("1");
    h_2 h = a_2.f.s("2");
    h_2 i = a_2.f.s("3");
    /**
     * Exists only to force createRemainingBranches to run during interface initialization.
     */
    boolean branchesCreated = createRemainingBranches();

    static boolean createRemainingBranches() {
        b.s("2.5.1.1");
        return true;
    }
}
