/*
 * Serializable listener whose progress, position and error callbacks have empty bodies, so
 * subclasses supply any behavior.
 */
package data.model;

import java.io.Serializable;

public class PlaybackListener implements Serializable {
	public void onProgress(int progress) {

	}

	public void onPosition(long progress) {

	}

	public void onError(String msg) {
	}
}
