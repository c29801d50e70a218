package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Text of a throwable's stack trace, for logs (empty for null).
 */
public class ThrowableUtils {

    public static StringBuffer getStackTrace(Throwable e) {
        StringWriter writer = new StringWriter();
        if (e != null) {
            PrintWriter printer = new PrintWriter(writer);
            e.printStackTrace(printer);
            printer.flush();
        }
        return writer.getBuffer();
    }
}
