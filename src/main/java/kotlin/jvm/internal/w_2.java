package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public abstract class w_2 extends y_2 implements f60.l_2 {
    /**
     * Leaves every field to y_2's no-argument constructor.
     */
    public w_2() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public w_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    protected f60.a_2 e() {
        return d0_2.h(this);
    }

    /**
     * Calling with a receiver is the same as get(receiver).
     */
    public Object invoke(Object receiver) {
        return this.get(receiver);
    }

    public f60.l_2.a_2 f() {
        return ((f60.l_2)this.p()).f();
    }
}
