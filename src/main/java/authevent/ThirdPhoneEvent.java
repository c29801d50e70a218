package authevent;

/**
 * Third-party sign-in flow: the phone must be bound; carries the phone and the page move (from index to to index).
 */
public class ThirdPhoneEvent {
    public final String phone;
    public final int fromIndex;
    public final int toIndex;

    public ThirdPhoneEvent(String phone, int fromIndex, int toIndex) {
        this.phone = phone;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
