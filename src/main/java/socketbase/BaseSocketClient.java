package socketbase;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The live room's socket.io connection. Subclasses bind their server events in
 * {@link #registerEvents()} with {@link #addListener}, send with {@link #emit}, and hear the
 * connection's life through the on* hooks. The socket URL carries the room session, so a
 * connection that is up has joined the room.
 */
public abstract class BaseSocketClient {

    protected Socket socket;

    /** Opens the socket to url (closing any earlier one) with socket.io's reconnection. */
    public void connect(String url) throws URISyntaxException {
        disconnect();
        IO.Options opts = new IO.Options();
        opts.forceNew = true;
        opts.reconnection = true;
        socket = IO.socket(url, opts);
        socket.on(Socket.EVENT_CONNECTING, args -> onConnecting());
        socket.on(Socket.EVENT_CONNECT, args -> {
            onConnected();
            onJoined();
        });
        socket.on(Socket.EVENT_CONNECT_ERROR, args -> onConnectError());
        socket.on(Socket.EVENT_CONNECT_TIMEOUT, args -> onConnectTimeout());
        socket.on(Socket.EVENT_DISCONNECT, args -> onDisconnect());
        socket.on(Socket.EVENT_PING, args -> onPing());
        socket.on(Socket.EVENT_PONG, args -> onPong());
        socket.on(Socket.EVENT_RECONNECTING, args -> onReconnecting());
        socket.on(Socket.EVENT_RECONNECT_FAILED, args -> onFailed());
        registerEvents();
        socket.connect();
    }

    /** Closes the socket, if open; onClosed follows. */
    public void disconnect() {
        if (socket == null) {
            return;
        }
        Socket s = socket;
        socket = null;
        s.off();
        s.disconnect();
        onClosed();
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /** Sends an event; nothing is sent while no socket is open. */
    protected void emit(String event, Object... args) {
        if (socket != null) {
            socket.emit(event, args);
        }
    }

    /** Binds a server event to its handler on the open socket (registerEvents runs once per socket). */
    protected void addListener(String event, SocketListener listener) {
        if (socket != null) {
            socket.off(event);
            socket.on(event, listener);
        }
    }

    protected abstract void registerEvents();

    protected void onConnecting() {
    }

    protected void onConnectError() {
    }

    protected void onConnectTimeout() {
    }

    protected void onConnected() {
    }

    protected void onDisconnect() {
    }

    protected void onPing() {
    }

    protected void onPong() {
    }

    protected void onJoined() {
    }

    protected void onFailed() {
    }

    protected void onClosed() {
    }

    protected void onReconnecting() {
    }
}
