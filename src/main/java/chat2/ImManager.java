/*
 * Singleton socket client built on the base class's connection handling. It forwards connection
 * state changes to one connection listener and relays the second argument of two bluetooth events,
 * as a string, to one bluetooth listener. Through subscribe, it attaches a chat-message handler
 * each time the base class opens a socket. Listeners are plain fields read when an event fires, so
 * they may be set before or after connecting. A null listener turns the matching event into a
 * no-op.
 */
package chat2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import connection.BleEventListener;
import connection.ConnectionListener;

import io.socket.emitter.Emitter;

import logging.Logger2;

import net.LearnRankingAdapter;

/**
 * Im类
 */
@NBSInstrumented
public class ImManager extends SocketClientBase {

    //如果有蓝牙就监听这个 ↓
    private String drawEventName = "bluetooth_draw";
    private String pageChangeEventName = "bluetooth_page_change";
    private BleEventListener bleListener;
    private ConnectionListener stateListener;
    private Emitter.Listener drawEventHandler = new Emitter.Listener() {
        @Override
        public void call(Object... arg) {
            // The payload sits at index 1, so calls with fewer than two arguments are dropped;
            // String.valueOf turns a null payload into "null".
            if (bleListener != null && arg != null && arg.length > 1) {
                String data = String.valueOf(arg[1]);
                Logger2.debug("CCIMManager__mBleDrawEventListener", data);
                bleListener.onDraw(data);
            }
        }
    };
    private Emitter.Listener pageChangeEventHandler = new Emitter.Listener() {
        @Override
        public void call(Object... arg) {
            if (bleListener != null && arg != null && arg.length > 1) {
                String data = String.valueOf(arg[1]);
                Logger2.debug("CCIMManager__mBlePageChangeListener", data);
                bleListener.onPageChange(data);
            }
        }
    };

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    public static ImManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ImManager instance = new ImManager();
    }

    /**
     * A reconnect reports onConnected, the same callback as the first connect, so the listener
     * cannot tell the two apart.
     */
    @Override
    protected void onReconnect() {
        if (stateListener != null) {
            stateListener.onConnected();
        }
    }

    @Override
    protected void onReconnecting() {
        if (stateListener != null) {
            stateListener.onReconnecting();
        }
    }

    /**
     * This replaces any earlier connect listener, so only the latest callback receives messages.
     * The handler is added to whichever socket each open creates, under eventName as it stands at
     * that moment.
     */
    public void subscribe(LearnRankingAdapter callback) {
        this.setConnectListener(new ConnectCallback() {
            @Override
            public void onSuccess() {
                socket.on(eventName, new Emitter.Listener() {
                    @Override
                    public void call(Object... arg) {
                        if (callback != null) {
                            try {
                                // A missing first argument or a non-string one throws; the
                                // exception is caught and logged, and the message is skipped.
                                callback.onMessage((String) arg[0]);
                            } catch (Exception e) {
                                Logger2.error(e);
                            }
                        }
                    }
                });
            }
        });
    }

    public void setBleListener(BleEventListener bleListener) {
        this.bleListener = bleListener;
    }

    public void setStateListener(ConnectionListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The base openSocket calls this right after its own lifecycle listeners, on the freshly
     * created socket.
     */
    @Override
    protected void registerEvents() {
        socket.on(drawEventName, drawEventHandler);
        socket.on(pageChangeEventName, pageChangeEventHandler);
    }

    @Override
    protected void onConnect() {
        if (stateListener != null) {
            stateListener.onConnected();
        }
    }

    @Override
    protected void onDisconnect() {
        if (stateListener != null) {
            stateListener.onDisconnect();
        }
    }
}
