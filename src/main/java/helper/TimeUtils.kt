package helper

/** Play times of the radio player. */
object TimeUtils {
    /** [millis] as m:ss, or h:mm:ss from an hour on */
    @JvmStatic
    fun formatTime(millis: Long): String {
        val total = (millis.coerceAtLeast(0) / 1000)
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }
}
