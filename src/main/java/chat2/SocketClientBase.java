/*
 * Socket.IO client base that looks up a master and an optional backup server address. It opens a
 * socket to one of them with the user's id, token and name in the query, and switches address when
 * reconnects run out. connect stores the credentials and asks for the addresses. openSocket then
 * replaces any old socket, registers the lifecycle listeners and the subclass events, and fires
 * the connect callback. serverUrls, urlIndex and the counters are shared by the socket listeners
 * and reset by disconnect and openSocket.
 */
package chat2;

import io.socket.emitter.Emitter;

import io.socket.client.IO;
import io.socket.client.Socket;

import net.GetAllDialogRequest;
import net.ResultCallback;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * socket 基础类
 */
public abstract class SocketClientBase {
    /**
     * 连接状态
     */
    private int connectErrorCount = 0;
    /**
     * Counts "reconnecting" events on the current socket; together with connectErrorCount it gates
     * failover in the reconnect_failed handler.
     */
    private int reconnectCount = 0;
    private ConnectCallback connectListener;
    protected Socket socket;

    /**
     * token等信息
     */
    private String token = "";
    private String userId = "";
    private String userName = "";

    protected String eventName = "CCImEvent";
    private List<String> serverUrls = new ArrayList<>();

    /**
     * Index into serverUrls; it only flips to 1 when a second address exists.
     */
    private int urlIndex = 0;//0主，1备
    /**
     * Counts failovers; when it reaches 4 the client stops and reports a disconnect.
     */
    private int retryRounds = 0;//主备服务都失败的轮数

    /**
     * 注册socket监听事件
     */
    private void registerListeners() {
        // 显示已连接
        socket.once("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Registered with once, so only the first connect on each socket calls onConnect;
                // later recoveries arrive through "reconnect".
                reconnectCount = 0;
                connectErrorCount = 0;
                onConnect();
            }
        });

        // 显示断开连接
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        });

        // 显示连接超时
        socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onConnectTimeout();
            }
        });

        // 显示连接错误
        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onConnectError();
                // The count rises after the hook runs, so an override sees the value from before
                // this error.
                connectErrorCount++;
            }
        });

        // 显示重新连接
        socket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReconnecting();
                reconnectCount++;
            }
        });

        // 显示重新连接成功
        socket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReconnect();
            }
        });

        // 显示重新连接错误
        socket.on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onReconnectError();
            }
        });

        // 显示重新连接失败
        socket.on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Failover needs 5 counted reconnect attempts or connect errors, matching
                // reconnectionAttempts = 5. Example with both addresses: urlIndex goes 0→1 and
                // retryRounds becomes 1, then 1→0 with rounds at 2, and so on. With only a master,
                // urlIndex stays 0 and the same server is reopened.
                if (reconnectCount >= 5 || connectErrorCount >= 5) {
                    reconnectCount = 0;
                    retryRounds++;
                    if (urlIndex == 0 && serverUrls.size() > 1) { //主
                        urlIndex = 1;
                    } else if (urlIndex == 1) { //备
                        urlIndex = 0;
                    }
                    openSocket(buildUrl(serverUrls.get(urlIndex), userId, token, userName));
                }
                // On the fourth round, the socket just opened above is closed again, the addresses
                // are cleared, the subclass is told, and the count restarts at 0.
                if (retryRounds >= 4) {
                    disconnect();
                    onDisconnect();
                    retryRounds = 0;
                }
            }
        });
    }

    private String buildUrl(String baseUrl, String userId, String token, String userName) {
        return baseUrl + "/?userId=" + userId + "&token=" + token + "&userName=" + encodeParam(userName) + "&clientVersion=0.1.4&clientType=ANDROID";
    }

    private static String encodeParam(String value) {
        if (value == null) {
            // A null name returns null, which the concatenation in buildUrl writes as "null".
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this fallback to the raw value is not
            // reached in practice.
            return value;
        }
    }

    /**
     * 调用disconnect 和 off 断开socket连接
     */
    public void disconnect() {
        // Clearing the addresses means a later failover has none to use; openSocket saves and
        // restores them around its own call.
        serverUrls.clear();
        if (socket != null) {
            socket.disconnect();
        }
        if (socket != null) {
            // off() with no arguments drops every listener, so events from the old socket no
            // longer reach this object.
            socket.off();
        }
        socket = null;
        reconnectCount = 0;
    }

    public void setConnectListener(ConnectCallback connectListener) {
        this.connectListener = connectListener;
    }

    /**
     * Nothing happens unless token and userId are non-null; clientType and IDS are not read. The
     * address lookup is asynchronous, and callback.onSuccess(true) runs only after a socket is
     * opened.
     */
    public void connect(String token, String userId, String url, String userName, String clientType, String eventName, JSONArray IDS, ResultCallback callback) {
        if (token != null && userId != null) {
            // Closes any previous socket and empties the old address list before the new addresses
            // are added.
            disconnect();
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            this.eventName = eventName;
            //查询双服务，先查主备，再连接
            new GetAllDialogRequest(token, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject ipDetailsJSON = new JSONObject(result);
                        if (ipDetailsJSON.has("master")) {
                            // The master is added first, so index 0 is the master when present; if
                            // only a backup is returned, it becomes index 0.
                            serverUrls.add("https://" + ipDetailsJSON.getString("master"));
                        }
                        if (ipDetailsJSON.has("backup")) {
                            serverUrls.add("https://" + ipDetailsJSON.getString("backup"));
                        }
                        urlIndex = 0;
                        openSocket(buildUrl(serverUrls.get(urlIndex), userId, token, userName));
                        callback.onSuccess(true);
                    } catch (Exception e) {
                        // Bad JSON, or a reply with neither key (get(0) then throws), is rethrown
                        // here, and the caller's callback is not called.
                        throw new RuntimeException(e.getMessage());
                    }
                }

                @Override
                public void onError(int code, String error) {
                    callback.onError(code, error);
                }
            });
        }
    }


    protected void openSocket(String urlString) {
        try {
            // 断开旧连接时保留主备地址，供重连失败时切换
            List<String> urls = new ArrayList<>(serverUrls);
            disconnect();
            serverUrls.addAll(urls);
            IO.Options opts = new IO.Options();
            opts.reconnection = true; //启用连接丢失时的自动重连。
            // forceNew gives every open its own connection manager rather than reusing one cached
            // for the same URL.
            opts.forceNew = true;
            // After these 5 failed attempts the library emits reconnect_failed, which drives the
            // address switch.
            opts.reconnectionAttempts = 5; //停止前的重新连接尝试次数。
            opts.reconnectionDelay = 1000; //在尝试重新连接之前应等待的初始时间。
            // The delay grows from 1 s per attempt, capped at 10 s.
            opts.reconnectionDelayMax = 10000; //最大重新连接延迟。
            socket = IO.socket(urlString, opts);
            socket.connect();
            registerListeners();
            registerEvents();
            // Counters restart for each new socket, including failover opens.
            connectErrorCount = 0;
            reconnectCount = 0;
            if (connectListener != null) {
                // This fires on every open, failovers included, so subclasses can attach handlers
                // to each new socket.
                connectListener.onSuccess();
            }
        } catch (URISyntaxException e) {
            // On a malformed URL the error is only printed; socket stays null and the connect
            // callback is not fired.
            e.printStackTrace();
        }
    }

    public interface ConnectCallback {
        void onSuccess();
    }

    /**
     * Optional hooks that do nothing by default; subclasses override the ones they need.
     */
    protected void onConnectTimeout() {

    }

    protected void onReconnectError() {

    }

    protected abstract void onReconnecting();

    protected abstract void registerEvents();

    protected abstract void onReconnect();

    protected void onConnectError() {

    }

    protected abstract void onConnect();

    /**
     * Called only after four failover rounds, not on the socket's own "disconnect" event, whose
     * listener is empty.
     */
    protected abstract void onDisconnect();
}
