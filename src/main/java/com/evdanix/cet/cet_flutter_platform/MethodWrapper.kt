package com.evdanix.cet.cet_flutter_platform

import java.lang.reflect.Method

/**
 * <p>
 * 类说明：函数封装
 */
internal data class MethodWrapper(val method: Method, val args: List<Class<*>>)
