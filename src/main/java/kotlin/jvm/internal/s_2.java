package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public abstract class s_2 extends y_2 implements kotlin.reflect.KMutableProperty {
    @SinceKotlin(
            version = "1.4"
    )
    public s_2(Object receiver, Class owner, String name, String signature, int flags) {
        // Only forwards to y_2, which keeps just bit 1 of flags.
        super(receiver, owner, name, signature, flags);
    }
}
