package vcodeevent;

/**
 * Asks the retrieve-password phone page to send the SMS code again; type says which page handles it.
 */
public class ResendCodeEvent {
    public final int type;

    public ResendCodeEvent(int type) {
        this.type = type;
    }
}
