package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public abstract class w_2 extends y_2 implements kotlin.reflect.KProperty1 {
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

    protected kotlin.reflect.KCallable computeReflected() {
        // No reflection factory knows this reference type: it stands for itself, so getReflected()
        // reports that Kotlin reflection is not available.
        return this;
    }

    /**
     * Calling with a receiver is the same as get(receiver).
     */
    public Object getDelegate(Object receiver) {
        return ((kotlin.reflect.KProperty1)this.getReflected()).getDelegate(receiver);
    }

    public Object invoke(Object receiver) {
        return this.get(receiver);
    }

    public kotlin.reflect.KProperty1.Getter getGetter() {
        return ((kotlin.reflect.KProperty1)this.getReflected()).getGetter();
    }
}
