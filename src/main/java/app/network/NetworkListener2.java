/*
 * Marker subtype of ConnectionListener that adds no methods of its own.
 */
package app.network;

import app.callback2.ConnectionListener;

public interface NetworkListener2 extends ConnectionListener {

}
