package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public class v_2 extends u_2 {
    @SinceKotlin(
            version = "1.4"
    )
    public v_2(Object receiver, Class owner, String name, String signature, int flags) {
        // Only forwards; y_2 keeps just bit 1 of flags.
        super(receiver, owner, name, signature, flags);
    }

    public Object get() {
        return this.getGetter().call();
    }
}
