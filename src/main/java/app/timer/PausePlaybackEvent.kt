package app.timer

/** Posted on the EventBus when the forum's audio player pauses. */
class PausePlaybackEvent
