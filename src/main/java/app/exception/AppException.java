/*
 * Checked exception holding only a message, usable wherever an IOException is declared.
 */
package app.exception;

import java.io.IOException;

public class AppException extends IOException {
    public AppException(String message) {
        super(message);
    }
}
