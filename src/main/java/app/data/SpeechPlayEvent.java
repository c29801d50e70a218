package app.data;

/**
 * EventBus event posted when a speech recording starts to play, so that other players stop.
 */
public class SpeechPlayEvent {
}
