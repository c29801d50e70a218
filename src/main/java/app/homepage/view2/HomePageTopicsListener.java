/*
 * Marker view callback for home page topics that adds nothing to ViewCallback.
 */
package app.homepage.view2;

import app.progress2.ViewCallback;

public interface HomePageTopicsListener extends ViewCallback {
}
