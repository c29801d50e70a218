package event;

/**
 * Posted when the user has been signed out (the login token is no longer valid, or the account was deleted).
 */
public class LogoutEvent {
}
