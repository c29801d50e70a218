/*
 * Event with no fields; only its type carries meaning.
 */
package com.evdanix.cet.application;

public class BookPaySuccessEvent {
    public BookPaySuccessEvent() {
    }

}
