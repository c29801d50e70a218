/*
 * Checked exception that carries only an underlying cause; DanmakuSource.load declares it.
 */
package danmaku;

public class DanmakuParseException extends Exception {

    public DanmakuParseException(Throwable cause) {
        super(cause);
    }
}
