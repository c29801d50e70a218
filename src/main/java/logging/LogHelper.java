/*
 * Forwards a message to a java.util.logging Logger named by the tag. Android INFO priority maps to
 * INFO, and every other priority maps to WARNING.
 */
package logging;

import java.util.logging.Level;
import java.util.logging.Logger;

class LogHelper {

    static void log(int priority, String tag, String msg) {

        Logger l = Logger.getLogger(tag);

        if (priority != android.util.Log.INFO) {
            l.log(Level.WARNING, msg);
        } else {
            l.log(Level.INFO, msg);
        }
    }
}
