package duia.duiaapp.login.core.model;

/**
 * Event with the verification code read from an incoming text message.
 */
public class SMSContent {

    public String dynamicCode;

    public SMSContent(String dynamicCode) {
        this.dynamicCode = dynamicCode;
    }
}
