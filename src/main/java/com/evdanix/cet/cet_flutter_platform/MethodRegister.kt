/*
 * Marks functions that ReflectMethodCallHandler exposes; methodName overrides the function name.
 */
package com.evdanix.cet.cet_flutter_platform

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
/**
 * <p>
 * 类说明：只有带该注解的方法才会被注册调用
 */
annotation class MethodRegister(
    val methodName: String = ""
)
