package app.timer

/** Posted on the EventBus when the forum's audio player has prepared a track and starts it. */
class PlaybackPreparedEvent
