/*
 * Passes each selected index to a new IndexHandler built around the host given at construction.
 */
package bridge;

import host.IndexHost;

public class IndexBridge implements IndexCallback {
    private IndexHost callback;

    public IndexBridge(IndexHost callback) {
        this.callback = callback;
    }

    @Override
    public void onIndexSelected(int index) {
        new IndexHandler(callback).handle(index);
    }
}
