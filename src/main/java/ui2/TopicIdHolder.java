/*
 * Singleton holding two fixed strings, a topic id and a default topic id "0"; both are private,
 * never changed, and read only through the getters.
 */
package ui2;

import org.jetbrains.annotations.NotNull;

/**
 * <p> 目前是单例。
 */
public final class TopicIdHolder {

    public static final TopicIdHolder INSTANCE = new TopicIdHolder();

    private TopicIdHolder() {
    }

    @NotNull
    private static String topicId = "diantaitopicid";

    @NotNull
    private static String defaultTopicId = "0";

    @NotNull
    public final String getTopicId() {
        return topicId;
    }


    @NotNull
    public final String getDefaultTopicId() {
        return defaultTopicId;
    }

}
