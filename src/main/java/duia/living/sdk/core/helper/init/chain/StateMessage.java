package duia.living.sdk.core.helper.init.chain;

/**
 * The message handed along a set-up chain: a state code and the name of the last step.
 */
public class StateMessage {
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
