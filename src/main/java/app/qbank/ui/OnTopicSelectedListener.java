/*
 * Listener reporting a chosen topic id with its position.
 */
package app.qbank.ui;

public interface OnTopicSelectedListener {
    void onTopicSelected(long topicId, int position);
}
