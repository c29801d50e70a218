package ui2;

/** Posted when another radio topic (album) is opened for playing than the one played before. */
public final class TopicRefreshEvent {
}
