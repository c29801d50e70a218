package flutter.reflect

import java.lang.reflect.Method

/**
 * A method that a Flutter method call is routed to, with its parameter types (read once when the
 * handler is built).
 */
class MethodEntry(val method: Method, val parameterTypes: List<Class<*>>)
