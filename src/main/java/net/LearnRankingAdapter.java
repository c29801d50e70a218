package net;

/**
 * Receives the messages that the chat socket delivers for the event a client subscribed to.
 */
public interface LearnRankingAdapter {
    void onMessage(String message);
}
