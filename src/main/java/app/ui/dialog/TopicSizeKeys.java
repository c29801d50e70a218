/*
 * Holds the constant "TopicSize" key behind a singleton getter, so all callers share one spelling
 * of it.
 */
package app.ui.dialog;

import org.jetbrains.annotations.NotNull;

public final class TopicSizeKeys {
    @NotNull
    private static final String topicSizeKey = "TopicSize";
    public static final TopicSizeKeys INSTANCE = new TopicSizeKeys();

    private TopicSizeKeys() {
    }

    @NotNull
    public final String getTopicSizeKey() {
        return topicSizeKey;
    }
}
