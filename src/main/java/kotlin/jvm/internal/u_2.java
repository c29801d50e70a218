package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public abstract class u_2 extends y_2 implements kotlin.reflect.KProperty0 {
    @SinceKotlin(
            version = "1.4"
    )
    public u_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    protected kotlin.reflect.KCallable computeReflected() {
        // No reflection factory knows this reference type: it stands for itself, so getReflected()
        // reports that Kotlin reflection is not available.
        return this;
    }

    /**
     * Takes no receiver and always returns whatever get() returns.
     */
    public Object getDelegate() {
        return ((kotlin.reflect.KProperty0)this.getReflected()).getDelegate();
    }

    public Object invoke() {
        return this.get();
    }

    public kotlin.reflect.KProperty0.Getter getGetter() {
        return ((kotlin.reflect.KProperty0)this.getReflected()).getGetter();
    }
}
