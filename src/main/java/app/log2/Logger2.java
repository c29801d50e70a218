/*
 * Logging contract for tagged info, warning and error messages, where an error also carries an
 * exception.
 */
package app.log2;

public interface Logger2 {

    void info(String tag, String message);

    void warning(String tag, String message);

    void error(String tag, String message, Exception e);

}
