/*
 * Reports playback duration and position, either directly or through an optional callback.
 */
package app.playback;

import app.rx.Callback2;

import org.jetbrains.annotations.Nullable;

public interface PlaybackClock {

  long getDuration();

  long getPosition();

  void fetchPosition(@Nullable Callback2<Long> callback);

}
