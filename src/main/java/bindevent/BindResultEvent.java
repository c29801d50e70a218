package bindevent;

/**
 * Bind-phone flow: the binding finished with the given message; move from page index to page targetIndex.
 */
public class BindResultEvent {
    public final String msg;
    public final int index;
    public final int targetIndex;

    public BindResultEvent(String msg, int index, int targetIndex) {
        this.msg = msg;
        this.index = index;
        this.targetIndex = targetIndex;
    }
}
