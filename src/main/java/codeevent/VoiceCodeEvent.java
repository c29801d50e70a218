package codeevent;

/**
 * Asks the phone page of a login flow to send a voice code; type says which flow's page handles it.
 */
public class VoiceCodeEvent {
    public final int type;

    public VoiceCodeEvent(int type) {
        this.type = type;
    }
}
