package app.types

import app.types.descriptors.KotlinType
import app.types.descriptors.TypeParameterDescriptor
import app.types.descriptors.TypeProjection

/**
 * 按类型参数的下标，把参数替换为对应位置的实参
 */
class TypeSubstitution(
    val parameters: Array<TypeParameterDescriptor>,
    val arguments: Array<TypeProjection>,
    private val strict: Boolean = false,
) : AbstractTypeSubstitution() {

    constructor(
        parameters: List<TypeParameterDescriptor>,
        arguments: List<TypeProjection>
    ) : this(parameters.toTypedArray(), arguments.toTypedArray())

    override fun isStrict() = strict

    /**
     * A key maps only when it is a type parameter whose index is in range and which is the
     * parameter at that index; any other type returns null.
     */
    override fun findArgument(key: KotlinType): TypeProjection? {
        val classifier = key.constructor.declarationDescriptor ?: return null
        val original = classifier as? TypeParameterDescriptor ?: return null
        val index = original.index
        // The equality check keeps a parameter from a different declaration that shares the index from
        // picking up this argument.
        return if (index < parameters.size && parameters[index] == original
        ) {
            arguments[index]
        } else {
            null
        }

    }

    /**
     * Empty is judged by arguments alone; parameters longer than arguments can still index past
     * arguments.
     */
    override val isEmpty: Boolean get() = arguments.isEmpty()

}
