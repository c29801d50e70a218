package registerevent;

/**
 * Register and sign-in flows: the password the user entered.
 */
public class PasswordEvent {
    public final String password;

    public PasswordEvent(String password) {
        this.password = password;
    }
}
