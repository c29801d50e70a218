package registerevent;

/**
 * Register flow: the SMS code was sent to phone; move from page index to page position.
 */
public class PhoneEvent {
    public final String phone;
    public final int index;
    public final int position;

    public PhoneEvent(String phone, int index, int position) {
        this.phone = phone;
        this.index = index;
        this.position = position;
    }
}
