package registerevent;

/**
 * Register flow: the code page is done for phone; move from page index to page position.
 */
public class VcodeSentEvent {
    public final String phone;
    public final int index;
    public final int position;
    /** The verified code, where the sender has one; null otherwise (the pages then use the one they were started with). */
    public String code;

    public VcodeSentEvent(String phone, int index, int position) {
        this.phone = phone;
        this.index = index;
        this.position = position;
    }
}
