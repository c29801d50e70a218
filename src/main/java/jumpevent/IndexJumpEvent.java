package jumpevent;

/**
 * Third-party sign-in flow: go back from page fromIndex to page toIndex (negative closes the screen).
 */
public class IndexJumpEvent {
    public final int fromIndex;
    public final int toIndex;

    public IndexJumpEvent(int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
