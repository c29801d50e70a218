package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public abstract class u_2 extends y_2 implements f60.k_2 {
    @SinceKotlin(
            version = "1.4"
    )
    public u_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    protected f60.a_2 e() {
        return d0_2.g(this);
    }

    /**
     * Takes no receiver and always returns whatever get() returns.
     */
    public Object invoke() {
        return this.get();
    }

    public f60.k_2.a_2 f() {
        return ((f60.k_2)this.p()).f();
    }
}
