package app.viewmodel

/**
 * Lenient number parsing of strings and loosely typed values (route parameters, config values):
 * numbers pass through, text is trimmed and parsed, anything else gives the default.
 */
fun String?.toLongOrDefault(default: Long = 0L): Long = this?.trim()?.toLongOrNull() ?: default

fun String?.parseLongOrDefault(default: Long = 0L): Long = toLongOrDefault(default)

fun Any?.parseLong(default: Long = 0L): Long = when (this) {
    null -> default
    is Number -> this.toLong()
    else -> this.toString().toLongOrDefault(default)
}

fun Any?.parseInt(default: Int = 0): Int = when (this) {
    null -> default
    is Number -> this.toInt()
    else -> this.toString().trim().toIntOrNull() ?: default
}
