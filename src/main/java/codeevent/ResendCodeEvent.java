package codeevent;

/**
 * Asks the phone page of a login flow to send the SMS code again; type says which flow's page handles it.
 */
public class ResendCodeEvent {
    public final int type;

    public ResendCodeEvent(int type) {
        this.type = type;
    }
}
