package kotlin.jvm.internal;

public class x_2 extends w_2 {
    public x_2(kotlin.reflect.KDeclarationContainer container, String name, String signature) {
        // Flag bit 1 is set only when the container is not an kotlin.reflect.KClass.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer)container).getJClass(), name, signature, !(container instanceof kotlin.reflect.KClass) ? 1 : 0);
    }

    public Object get(Object receiver) {
        return this.getGetter().call(receiver);
    }
}
