package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public abstract class y_2 extends c_2 implements kotlin.reflect.KProperty {
    public y_2() {
    }

    @SinceKotlin(
            version = "1.4"
    )
    public y_2(Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest bit survives: flags 3 gives true, flags 2 gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(other instanceof y_2) {
            y_2 that = (y_2)other;
            // Equal only if l(), name, o() and k() all match. hashCode leaves out k(), which keeps
            // it consistent with equals.
            return this.l().equals(that.l()) && this.getName().equals(that.getName()) && this.o().equals(that.o()) && m_2.b(this.k(), that.k());
        } else {
            // Other kotlin.reflect.KProperty objects are compared against a(), not against this object.
            return other instanceof kotlin.reflect.KProperty?other.equals(this.a()):false;
        }
    }

    public int hashCode() {
        return ((this.l().hashCode() * 31 + this.getName().hashCode()) * 31 + this.o().hashCode());
    }

    @SinceKotlin(
            version = "1.1"
    )
    protected kotlin.reflect.KProperty p() {
        return (kotlin.reflect.KProperty)super.n();
    }

    public String toString() {
        f60.a_2 reflected = this.a();
        // Uses the fixed text only when a() returns this object itself.
        return reflected != this?reflected.toString():"property " + this.getName() + " (Kotlin reflection is not available)";
    }
}
