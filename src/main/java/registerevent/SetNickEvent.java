package registerevent;

/**
 * Register flow: the nickname has been set.
 */
public class SetNickEvent {
}
