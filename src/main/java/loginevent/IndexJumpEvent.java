package loginevent;

/**
 * Retrieve-password flow: go back from page index to page targetIndex (negative closes the screen).
 */
public class IndexJumpEvent {
    public final int index;
    public final int targetIndex;

    public IndexJumpEvent(int index, int targetIndex) {
        this.index = index;
        this.targetIndex = targetIndex;
    }
}
