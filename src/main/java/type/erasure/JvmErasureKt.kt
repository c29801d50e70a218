package type.erasure

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * For a Kotlin type `C<Foo, Bar>`, its runtime type is the runtime type of its classifier, `C`.
 *
 * For type parameters it's a little more difficult, since the classifier is not a [KClass], but a [KTypeParameter],
 * so the erasure is calculated from its upper bounds.
 */
fun KType.typeErasure() : KClass<*> {
    // A type with no classifier (such as an intersection type) has no erasure to compute.
    val classifier =
        classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    return classifier.calculateErasure()
}

fun KClassifier.calculateErasure() : KClass<*> = when(this) {

    is KClass<*> -> this

    is KTypeParameter -> {
        /**
         * Take the first upper bound that is a class (not an interface or an annotation class)
         * and use its erasure; if there is none, use the first upper bound.
         * Without any upper bound the erasure is `Any`.
         */
        val representativeBound =
            upperBounds.firstOrNull {
                // The cast assumes the bounds come from the reflection implementation. Bounds that
                // are type parameters have no class descriptor and are skipped here.
                val classDescriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                classDescriptor != null && classDescriptor.kind != ClassKind.INTERFACE && classDescriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: upperBounds.firstOrNull()

        // The recursion handles a bound that is itself a type parameter, as in `T : U`, erasing
        // through `U`.
        representativeBound?.typeErasure() ?: Any::class

    }

    else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")

}
