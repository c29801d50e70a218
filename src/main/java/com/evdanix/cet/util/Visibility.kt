/*
 * Annotates value parameters and is kept only in source, so it is absent at runtime.
 */
package com.evdanix.cet.util

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class Visibility
