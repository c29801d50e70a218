package camera

/**
 * The one-time check of the back camera's "auto-whitebalance-lock" parameter: it runs once per
 * process, and when removing the parameter failed, the camera config keeps it from then on.
 */
object CameraHelper {

    private var checked = false

    @JvmField
    val config = Config()

    fun isChecked(): Boolean = checked

    fun markChecked() {
        checked = true
    }

    fun markFailed() {
        config.keepAutoWhiteBalanceLock = true
    }

    class Config {
        var keepAutoWhiteBalanceLock = false

        fun keepsAutoWhiteBalanceLock(): Boolean = keepAutoWhiteBalanceLock
    }
}
