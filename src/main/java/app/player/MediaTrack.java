/*
 * Gives a track setSpeed and onMessage methods; as written, both return without using their
 * argument.
 */
package app.player;

public class MediaTrack {

    public void setSpeed(float speed) {

    }

    public void onMessage(String message) {

    }
}
