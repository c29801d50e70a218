package vcodeevent;

/**
 * Retrieve-password flow: the code was sent to the phone; move from page index to page targetIndex.
 */
public class PhoneEvent {
    public final String phoneNumber;
    public final int index;
    public final int targetIndex;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PhoneEvent(String phoneNumber, int index, int targetIndex) {
        this.phoneNumber = phoneNumber;
        this.index = index;
        this.targetIndex = targetIndex;
    }
}
