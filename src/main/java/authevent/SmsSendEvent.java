package authevent;

/**
 * Third-party sign-in flow: the SMS code was sent to the phone; carries the nickname, phone, login type and the page move (from index to to index).
 */
public class SmsSendEvent {
    public final String nickName;
    public final String phone;
    public final int fromIndex;
    public final int toIndex;
    public final int type;
    /** The verification code, where the sender has one; null otherwise. */
    public String verifyCode;

    public SmsSendEvent(String nickName, String phone, int fromIndex, int toIndex, int type) {
        this.nickName = nickName;
        this.phone = phone;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.type = type;
    }
}
