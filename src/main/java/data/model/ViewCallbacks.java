/*
 * Scroll, tap and resize callbacks with empty bodies, for subclasses to override.
 */
package data.model;

public class ViewCallbacks {

	public void onScrollChanged(int pos) {

	}

	public void onTapped(int pos) {

	}

	public void onResized(int s) {
	}
}
