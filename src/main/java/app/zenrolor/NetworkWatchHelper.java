/*
 * Forwards each network type change from the shared NetworkWatcher to onNetworkChanged, whose body
 * is empty.
 */
package app.zenrolor;

import com.evdanix.tool_core.net.NetworkWatcher;

/**
 * 截获网络变化
 */
public class NetworkWatchHelper {
	NetworkWatcher.NetworkObserver observer;

	public void startWatching() {
		// The null check keeps repeat calls from registering a second observer.
		if (observer == null) {
			observer = new NetworkWatcher.NetworkObserver() {
				@Override
				public void change(NetworkWatcher.NetType type) {
					onNetworkChanged(type);
				}
			};
			NetworkWatcher.getInstance().register(observer);
		}
	}

	private void onNetworkChanged(NetworkWatcher.NetType type) {

	}
}
