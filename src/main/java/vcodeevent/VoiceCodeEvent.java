package vcodeevent;

/**
 * Asks the retrieve-password phone page to send a voice code; type says which page handles it.
 */
public class VoiceCodeEvent {
    public final int type;

    public VoiceCodeEvent(int type) {
        this.type = type;
    }
}
