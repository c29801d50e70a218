package event;

/**
 * Event-bus signal that the user's profile (e.g. the nickname) was changed: the user center shows
 * it again.
 */
public class UserInfoChangedEvent {
}
