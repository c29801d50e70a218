/*
 * Holds three required parts and two optional ones, and b() gathers them into one d_2 sequence
 * wrapped in a t_2. The leading e_2 is built from b_2.b when raw bytes are given and from b_2.a
 * when they are not, so the raw bytes also change that first value.
 */
package s90;

import java.io.IOException;

import m90.c_2;
import m90.d_2;
import m90.e_2;
import m90.g_2;
import m90.i_2;
import m90.l_2;
import m90.n_2;
import m90.p_2;
import m90.r_2;
import m90.t_2;
import m90.u_2;

import qa0.b_2;

public class a_2 extends g_2 {
    private e_2 a;
    private w90.a_2 b;
    private i_2 c;
    private m90.a_2 d;
    private n_2 e;

    /**
     * Passes no header and no raw bytes, so b() emits only the three required parts.
     */
    public a_2(w90.a_2 content, c_2 type) throws IOException {
        this(content, type, null, null);
    }

    public a_2(w90.a_2 content, c_2 type, n_2 header, byte[] raw) throws IOException {
        this.a = new e_2(raw != null ? b_2.b : b_2.a);
        this.b = content;
        this.c = new r_2(type);
        // The header and the raw bytes each decide whether their own optional field exists.
        this.e = header;
        this.d = null == raw ? null : new p_2(raw);
    }

    @Override
    public l_2 b() {
        // The order is fixed: a, b and c come first, then the header, then the raw bytes, and each
        // optional part is added only when it is set.
        d_2 v = new d_2(5);
        v.a(a);
        v.a(b);
        v.a(c);
        if (e != null) {
            // optional field, implicit tag [0]
            v.a(new u_2(false, 0, e));
        }
        if (d != null) {
            // optional field, implicit tag [1]
            v.a(new u_2(false, 1, d));
        }
        return new t_2(v);
     }
}
