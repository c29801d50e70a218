package qbank

/**
 * Holds the host app's callback for the question bank; the host sets it at start-up.
 */
object QbankManager {
    var serveListener: QbankConfigCallback? = null
}
