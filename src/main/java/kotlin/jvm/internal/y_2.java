package kotlin.jvm.internal;

import kotlin.SinceKotlin;

public abstract class y_2 extends CallableReference implements kotlin.reflect.KProperty {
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
            // Equal only if owner, name, signature and bound receiver all match. hashCode leaves out
            // the receiver, which keeps it consistent with equals.
            return this.getOwner().equals(that.getOwner()) && this.getName().equals(that.getName()) && this.getSignature().equals(that.getSignature()) && Intrinsics.areEqual(this.getBoundReceiver(), that.getBoundReceiver());
        } else {
            // Other kotlin.reflect.KProperty objects are compared against compute(), not against this object.
            return other instanceof kotlin.reflect.KProperty?other.equals(this.compute()):false;
        }
    }

    public int hashCode() {
        return ((this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode());
    }

    @SinceKotlin(
            version = "1.1"
    )
    protected kotlin.reflect.KProperty getReflected() {
        return (kotlin.reflect.KProperty)super.getReflected();
    }

    public boolean isLateinit() {
        return this.getReflected().isLateinit();
    }

    public boolean isConst() {
        return this.getReflected().isConst();
    }

    public String toString() {
        kotlin.reflect.KCallable reflected = this.compute();
        // Uses the fixed text only when compute() returns this object itself.
        return reflected != this?reflected.toString():"property " + this.getName() + " (Kotlin reflection is not available)";
    }
}
