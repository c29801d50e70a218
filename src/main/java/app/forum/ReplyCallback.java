package app.forum;

/**
 * The presenter side that a reply-list presenter (reply.ReplyPresenter) is handed and keeps; it
 * calls nothing on it.
 */
public interface ReplyCallback {
}
