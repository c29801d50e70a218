/*
 * Checked exception that holds only the message given to its constructor.
 */
package com.bokecc.sskt.exception;

public class ChatMsgIllegalException extends Exception{

    public ChatMsgIllegalException(String message) {
        super(message);
    }
}
