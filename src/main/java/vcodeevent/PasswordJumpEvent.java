package vcodeevent;

/**
 * Retrieve-password flow: the code is verified; carries the value for the set-password page and the page move (from index to target index).
 */
public class PasswordJumpEvent {
    public final String vcode;
    public final int index;
    public final int targetIndex;

    public PasswordJumpEvent(String vcode, int index, int targetIndex) {
        this.vcode = vcode;
        this.index = index;
        this.targetIndex = targetIndex;
    }
}
