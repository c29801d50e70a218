// Stand-in for the app's web server, which can't be had: a small HTTP server on 127.0.0.1:80 (and
// HTTPS on 127.0.0.1:443, with a certificate of its own, stubserver.p12, that its start makes the JVM trust) that
// serves the endpoints the program's start calls (posters, online config, user refresh, home feeds),
// from the app's own Retrofit interfaces, with state kept while it runs (see StubState).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The server: routes by Host header and path to the endpoint classes, which read and write
 * StubState. Start it with {@link #start()} (idempotent) before the program's start; run the
 * program with {@code -Dapp.env=test} and {@code -Djdk.net.hosts.file=stubs/hosts}.
 */
public final class StubServer {

    /** The test environment's hosts that the start calls; stubs/hosts maps each to 127.0.0.1. */
    public static final String ADVERT_HOST = "advert.api.test.school.example";
    public static final String SCHOOL_KETANG_HOST = "ketang.api.test.school.example";
    public static final String CONFIG_API_HOST = "api.test.learnhub.example";
    public static final String CONFIG_PARAM_HOST = "param.test.learnhub.example";
    public static final String CONFIG_KETANG_HOST = "ketang.api.test.learnhub.example";
    public static final String ENGLISH_HOST = "english.api.test.learnhub.example";
    public static final String USER_API_HOST = "api.test.eduhub.example";
    public static final String IMAGE_HOST = "img.test.example";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One request: its host, path (no leading slash) and parameters (query and form body). */
    static final class Request {
        final String method;
        final String host;
        final String path;
        final Map<String, String> params;
        /** the raw body (a JSON body's nested values are only flattened into params) */
        String body = "";

        Request(String method, String host, String path, Map<String, String> params) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int integer(String name, int fallback) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        long lng(String name, long fallback) {
            try {
                return Long.parseLong(str(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A reply: status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    interface Endpoint {
        Reply handle(Request request);
    }

    /** The wrapper every one of the app's servers answers with: state (0 is success), stateInfo, resInfo. */
    static Reply model(int state, String stateInfo, Object resInfo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("stateInfo", stateInfo);
        m.put("resInfo", resInfo);
        return json(m);
    }

    static Reply ok(Object resInfo) {
        return model(0, "success", resInfo);
    }

    static Reply json(Object o) {
        return new Reply(200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();

    static void route(String host, String path, Endpoint endpoint) {
        ROUTES.put(host + " " + path, endpoint);
    }

    private StubServer() {
    }

    /**
     * Starts the server once per JVM (later calls, from any class loader, do nothing) and returns
     * true when it is listening. The state is shared through StubState, whatever loader calls.
     */
    public static boolean start() {
        synchronized (StubState.lock()) {
            Map<String, Object> root = StubState.root();
            if (root.containsKey("server")) {
                return true;
            }
            try {
                PosterEndpoints.register();
                ConfigEndpoints.register();
                UserEndpoints.register();
                AccountEndpoints.register();
                FeedEndpoints.register();
                VipEndpoints.register();
                VipGoodsEndpoints.register();
                AbilityEndpoints.register();
                SpokenEndpoints.register();
                ListenEndpoints.register();
                EssayEndpoints.register();
                WeChatEndpoints.register();
                RoomEndpoints.register();
                ClassEndpoints.register();
                ClassHomeEndpoints.register();
                CourseEndpoints.register();
                NoticeEndpoints.register();
                PasswordEndpoints.register();
                ForumEndpoints.register();
                HomeForumEndpoints.register();
                ForumTopicEndpoints.register();
                LivingEndpoints.register();
                LiveEndpoints.register();
                VideoConfigEndpoints.register();
                GuideEndpoints.register();
                VideoEndpoints.register();
                WordsEndpoints.register();
                WordsRankEndpoints.register();
                WordsSyncEndpoints.register();
                UserBehaviourEndpoints.register();
                QbankEndpoints.register();
                QbankNtkEndpoints.register();
                QbankTrainingEndpoints.register();
                DraleLorEndpoints.register();
                OpenMockEndpoints.register();
                ExamCardEndpoints.register();
                QbankListEndpoints.register();
                UserCenterEndpoints.register();
                PlacementEndpoints.register();
                FenMoneyEndpoints.register();
                EvolutionEndpoints.register();
                DownEndpoints.register();
                PaperEndpoints.register();
                ProfileEndpoints.register();
                ForumGoodsEndpoints.register();
                BanjiEndpoints.register();
                DakaEndpoints.register();
                ClockInEndpoints.register();
                GoodsOrderEndpoints.register();
                OrderReportEndpoints.register();
                TBookEndpoints.register();
                VerifyCodeEndpoints.register();
                CourseHomeEndpoints.register();
                ClassScreensEndpoints.register();
                ScheduleEndpoints.register();
                QbankHomeEndpoints.register();
                SchoolEndpoints.register();
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
                server.createContext("/", StubServer::exchange);
                ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                });
                server.setExecutor(executor);
                // The same routes over TLS on 443, with the server's own certificate, which the JVM trusts from here on.
                HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
                SSLContext tlsContext = tlsContext();
                tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext));
                tls.createContext("/", StubServer::exchange);
                tls.setExecutor(executor);
                SSLContext clientContext = trustOwnCertificate();
                // The JDK's TLS sets up its tables (curves, signature schemes) on its first engine, from the providers
                // then installed; Robolectric later puts Conscrypt first, whose EC parameters they can't be made from.
                tlsContext.createSSLEngine();
                clientContext.createSSLEngine();
                // Started from a daemon thread, so that the JDK's dispatcher thread is a daemon too
                // and the server never keeps the JVM alive once the program's run ends.
                Thread starter = new Thread(() -> {
                    server.start();
                    tls.start();
                }, "stubserver-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                root.put("server", server);
                root.put("tls", tls);
                return true;
            } catch (IOException | GeneralSecurityException e) {
                System.err.println("stubserver: cannot listen on 127.0.0.1:80 and :443: " + e);
                return false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Stops the server if it runs (state stays; StubState.reset() clears it). */
    public static void stop() {
        synchronized (StubState.lock()) {
            Object server = StubState.root().remove("server");
            if (server instanceof HttpServer) {
                ((HttpServer) server).stop(0);
            }
            Object tls = StubState.root().remove("tls");
            if (tls instanceof HttpServer) {
                ((HttpServer) tls).stop(0);
            }
        }
    }

    /** The server's own key and self-signed certificate (all the *.example hosts): stubs/stubserver/stubserver.p12, beside the hosts file. */
    static File keystore() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        File stubs = hosts != null ? new File(hosts).getAbsoluteFile().getParentFile() : new File("stubs");
        return new File(stubs, "stubserver/stubserver.p12");
    }

    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore())) {
            ks.load(in, "stubserver".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubserver".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Makes the JVM's default trust (javax.net.ssl.trustStore, which every client's default trust manager reads when
     * it is made: OkHttp's, HttpsURLConnection's) the server's certificate, so that the program's https requests reach
     * it as they are written; whoever starts the program (the start command, tests, drivers) starts the server first.
     */
    private static SSLContext trustOwnCertificate() throws GeneralSecurityException {
        System.setProperty("javax.net.ssl.trustStore", keystore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return context;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static Reply dispatch(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        String path = ex.getRequestURI().getPath();
        // Retrofit keeps a doubled slash ("learn-app//share") and a leading one; neither names another resource here.
        path = path.replaceAll("/+", "/");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) {
                parseForm(text, params);
            } else if (type.contains("json")) {
                try {
                    Map<?, ?> m = GSON.fromJson(text, Map.class);
                    if (m != null) {
                        for (Map.Entry<?, ?> e : m.entrySet()) {
                            Object v = e.getValue();
                            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
                                v = ((Double) v).longValue();
                            }
                            params.put(String.valueOf(e.getKey()), String.valueOf(v));
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not an object: no parameters from the body
                }
            }
        }
        Request request = new Request(ex.getRequestMethod(), host, path, params);
        request.body = new String(body, StandardCharsets.UTF_8);
        StubState.log(request.method + (ex instanceof HttpsExchange ? " https://" : " http://") + host + "/" + path + " " + params);
        Endpoint endpoint = ROUTES.get(host + " " + path);
        if (endpoint == null) {
            // a path ending in an id ("learn-app/rank/spoken/901") goes to the route registered for its prefix + "*"
            endpoint = ROUTES.get(host + " " + path.replaceFirst("[^/]*$", "*"));
        }
        if (endpoint == null && host.equals(IMAGE_HOST) && "GET".equals(request.method)) {
            endpoint = FeedEndpoints::image;
        }
        if (endpoint == null) {
            String msg = "no endpoint " + host + "/" + path;
            return new Reply(404, "text/plain;charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
        }
        return endpoint.handle(request);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
