package bindevent;

/**
 * Bind-phone flow: the code was sent to phone; move from page pageIndex to page targetIndex.
 */
public class BindCodeJumpEvent {
    public final String phone;
    public final int pageIndex;
    public final int targetIndex;

    public BindCodeJumpEvent(String phone, int pageIndex, int targetIndex) {
        this.phone = phone;
        this.pageIndex = pageIndex;
        this.targetIndex = targetIndex;
    }
}
