package bindevent;

/**
 * Bind-phone flow: move from page pageIndex to the set-nickname page targetIndex.
 */
public class BindSetNickJumpEvent {
    public final String phone;
    public final int pageIndex;
    public final int targetIndex;

    public BindSetNickJumpEvent(String phone, int pageIndex, int targetIndex) {
        this.phone = phone;
        this.pageIndex = pageIndex;
        this.targetIndex = targetIndex;
    }
}
