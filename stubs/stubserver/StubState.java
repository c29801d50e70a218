// Stand-in for the app's web server, which can't be had: the state it keeps while it runs
// (accounts and login tokens, online config, versions, posters and their statistics, home feeds,
// images), and the calls a test uses to seed, read or reset it.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Everything is held in JDK types (maps, lists, strings, numbers) under one map that lives in the
 * system properties, so that the server started by one class loader (Robolectric's sandbox, the
 * launcher) and a test seeding from another see the same state. Records are maps whose keys are
 * the field names of the app's beans, so they serialise as the app reads them.
 */
public final class StubState {

    private static final String KEY = "stubserver.state";

    private StubState() {
    }

    /** The monitor for compound changes: the shared state map itself. */
    static Object lock() {
        return root();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> root() {
        Object r = System.getProperties().get(KEY);
        if (r == null) {
            System.getProperties().putIfAbsent(KEY, new ConcurrentHashMap<String, Object>());
            r = System.getProperties().get(KEY);
        }
        return (Map<String, Object>) r;
    }

    @SuppressWarnings("unchecked")
    static <T> T part(String name, java.util.function.Supplier<T> make) {
        return (T) root().computeIfAbsent(name, k -> make.get());
    }

    static Map<Integer, Map<String, Object>> accounts() {
        return part("accounts", ConcurrentHashMap::new);
    }

    static Map<String, Integer> sessions() {
        return part("sessions", ConcurrentHashMap::new);
    }

    static AtomicInteger ids() {
        return part("ids", () -> new AtomicInteger(1000));
    }

    static List<String> requestLog() {
        return part("log", () -> Collections.synchronizedList(new ArrayList<String>()));
    }

    static void log(String line) {
        requestLog().add(line);
    }

    /** The requests served so far ("METHOD http://host/path {params}"), oldest first. */
    public static List<String> requests() {
        synchronized (requestLog()) {
            return new ArrayList<>(requestLog());
        }
    }

    /** Forgets everything but keeps the server listening. */
    public static void reset() {
        synchronized (lock()) {
            Object server = root().get("server");
            root().clear();
            if (server != null) {
                root().put("server", server);
            }
        }
    }

    // ------------------------------------------------------------------ accounts, login, refresh

    static Map<String, Object> findAccount(String loginAccount) {
        for (Map<String, Object> a : accounts().values()) {
            if (loginAccount.equals(a.get("mobile")) || loginAccount.equals(a.get("email"))
                    || loginAccount.equals(a.get("username"))) {
                return a;
            }
        }
        return null;
    }

    /** Registers an account (login name is a mobile number or e-mail) and returns its user id; -1 if it exists. */
    public static int addAccount(String loginAccount, String password, String userName) {
        synchronized (lock()) {
            if (findAccount(loginAccount) != null) {
                return -1;
            }
            int id = ids().incrementAndGet();
            Map<String, Object> a = new ConcurrentHashMap<>();
            a.put("id", id);
            a.put("username", userName == null || userName.isEmpty() ? loginAccount : userName);
            a.put(loginAccount.contains("@") ? "email" : "mobile", loginAccount);
            a.put("password", password);
            a.put("registDate", System.currentTimeMillis());
            a.put("studentId", 0);
            a.put("studentName", "");
            a.put("picUrl", "");
            a.put("vipSkus", new ConcurrentHashMap<Integer, Integer>());
            a.put("classIds", Collections.synchronizedList(new ArrayList<Integer>()));
            accounts().put(id, a);
            return id;
        }
    }

    /** Checks the password and issues a login token for the account; null when they don't match. */
    public static String login(String loginAccount, String password) {
        Map<String, Object> a = findAccount(loginAccount);
        if (a == null || !String.valueOf(a.get("password")).equals(password)) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions().put(token, (Integer) a.get("id"));
        return token;
    }

    /** The user name an account has now, or null when there is no such account. */
    public static String userName(int userId) {
        Map<String, Object> a = accounts().get(userId);
        return a == null ? null : (String) a.get("username");
    }

    /** Ends the session of a token; false if the token was not issued to that user. */
    public static boolean logout(int userId, String token) {
        Integer owner = sessions().get(token);
        if (owner == null || owner != userId) {
            return false;
        }
        sessions().remove(token);
        return true;
    }

    /** True while some token issued at login to this user has not been logged out. */
    public static boolean isSignedIn(int userId) {
        return sessions().containsValue(userId);
    }

    /** The login tokens currently valid for a user. */
    public static List<String> tokensOf(int userId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sessions().entrySet()) {
            if (e.getValue() == userId) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** Enrols the user as a student (what user refresh reads back). */
    public static void setStudent(int userId, int studentId, String name) {
        Map<String, Object> a = accounts().get(userId);
        if (a != null) {
            a.put("studentId", studentId);
            a.put("studentName", name == null ? "" : name);
        }
    }

    /** Grants VIP for a sku: state 1 is an instalment VIP, 0 a full one (as the app reads SkuIdsBean.state). */
    @SuppressWarnings("unchecked")
    public static void setVip(int userId, int skuId, int state) {
        Map<String, Object> a = accounts().get(userId);
        if (a != null) {
            ((Map<Integer, Integer>) a.get("vipSkus")).put(skuId, state);
        }
    }

    @SuppressWarnings("unchecked")
    public static void addClass(int userId, int classId) {
        Map<String, Object> a = accounts().get(userId);
        if (a != null) {
            ((List<Integer>) a.get("classIds")).add(classId);
        }
    }

    /** The account as UserInfoEntity carries it, with the login token just issued (the password is not sent back). */
    static Map<String, Object> userInfo(Map<String, Object> a, String token) {
        Map<String, Object> u = new LinkedHashMap<>();
        for (String k : new String[]{"id", "username", "mobile", "email", "registDate", "studentId", "studentName", "picUrl"}) {
            u.put(k, a.get(k));
        }
        u.put("vip", ((Map<?, ?>) a.get("vipSkus")).isEmpty() ? 0 : 1);
        u.put("loginToken", token);
        u.put("userVipEntity", vipEntity(a, ((Number) a.get("studentId")).intValue()));
        return u;
    }

    /** UserVipEntity of an account: its VIP skus, and its classes when the student id is its own. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> vipEntity(Map<String, Object> a, int studentId) {
        Map<Integer, Integer> skus = (Map<Integer, Integer>) a.get("vipSkus");
        List<Integer> vipSkuIds = new ArrayList<>();
        List<Map<String, Object>> skuIds = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : skus.entrySet()) {
            vipSkuIds.add(e.getKey());
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("state", e.getValue());
            b.put("skuId", e.getKey());
            skuIds.add(b);
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("vipSkuIds", vipSkuIds);
        int own = ((Number) a.get("studentId")).intValue();
        List<Integer> classIds = (List<Integer>) a.get("classIds");
        synchronized (classIds) {
            v.put("classIds", studentId != 0 && studentId == own ? new ArrayList<>(classIds) : new ArrayList<Integer>());
        }
        v.put("skuIds", skuIds);
        return v;
    }

    // ------------------------------------------------------------------ online config and updates

    static Map<Integer, Map<String, String>> params() {
        return part("params", ConcurrentHashMap::new);
    }

    /** Sets an online parameter for an app type (0: every app type); a later value replaces the earlier. */
    public static void setParam(int appType, String key, String value) {
        synchronized (lock()) {
            params().computeIfAbsent(appType, k -> Collections.synchronizedMap(new LinkedHashMap<String, String>())).put(key, value);
        }
    }

    /** The value the server would hand out for this app type, or null. */
    public static String param(int appType, String key) {
        Map<String, String> own = params().get(appType);
        if (own != null && own.containsKey(key)) {
            return own.get(key);
        }
        Map<String, String> all = params().get(0);
        return all == null ? null : all.get(key);
    }

    /** All parameters of an app type (its own over the shared ones), in the order they were first set. */
    static Map<String, String> paramsFor(int appType) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Integer k : new Integer[]{0, appType}) {
            Map<String, String> m = params().get(k);
            if (m != null) {
                synchronized (m) {
                    out.putAll(m);
                }
            }
        }
        return out;
    }

    static Map<String, Map<String, Object>> versions() {
        return part("versions", ConcurrentHashMap::new);
    }

    /** Publishes the latest version of an app type on a platform (1: Android), as VersionBean. */
    public static void publishVersion(int appType, int platform, String version, String content, String downloadUrl,
                                      int coerce, int vipState) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("version", version);
        v.put("content", content);
        v.put("downloadUrl", downloadUrl);
        v.put("coerce", coerce);
        v.put("vipState", vipState);
        versions().put(appType + ":" + platform, v);
    }

    static Map<Integer, Map<String, Object>> internals() {
        return part("internals", ConcurrentHashMap::new);
    }

    static Map<Integer, Integer> internalInstalls() {
        return part("internalInstalls", ConcurrentHashMap::new);
    }

    /** Offers an internal (test) build to an app type, as OnlineInternalBean.InternalInfoBean. */
    public static void publishInternal(int appType, int id, String content, String downloadUrl) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", id);
        v.put("content", content);
        v.put("downloadUrl", downloadUrl);
        internals().put(appType, v);
    }

    /** How many installs of an internal build were reported. */
    public static int internalInstallCount(int id) {
        return internalInstalls().getOrDefault(id, 0);
    }

    /** Moves the server's clock (what getTimestamp answers) by this many milliseconds. */
    public static void setClockOffset(long millis) {
        root().put("clockOffset", millis);
    }

    static long now() {
        Object o = root().get("clockOffset");
        return System.currentTimeMillis() + (o instanceof Long ? (Long) o : 0L);
    }

    // ------------------------------------------------------------------ posters

    public static final String STARTUP = "startup";
    public static final String NOTICE = "notice";
    public static final String POSITION = "position";

    static List<Map<String, Object>> posters() {
        return part("posters", () -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    static Map<String, Integer> posterStats() {
        return part("posterStats", ConcurrentHashMap::new);
    }

    /**
     * Stores a poster and returns its id. kind: STARTUP, NOTICE or POSITION; appType and skuId 0
     * match every app and sku; displayArea null matches every area; vipScope 0 shows to all, 1 to
     * non-VIP users, 2 to VIP users. bean holds PosterBean fields (type, jumpType, imgUrl, title,
     * jumpParam, loginStatus, ...); its id and position are set here.
     */
    public static int addPoster(String kind, int appType, int skuId, String displayArea, int position, int vipScope,
                                Map<String, Object> bean) {
        int id = ids().incrementAndGet();
        Map<String, Object> b = new LinkedHashMap<>(bean == null ? Collections.<String, Object>emptyMap() : bean);
        b.put("id", id);
        b.put("position", position);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("kind", kind);
        p.put("appType", appType);
        p.put("skuId", skuId);
        p.put("displayArea", displayArea);
        p.put("vipScope", vipScope);
        p.put("bean", b);
        posters().add(p);
        return id;
    }

    /** Removes a stored poster; false if there was none with that id. */
    @SuppressWarnings("unchecked")
    public static boolean removePoster(int id) {
        synchronized (posters()) {
            return posters().removeIf(p -> ((Map<String, Object>) p.get("bean")).get("id").equals(id));
        }
    }

    /** How often an action (1 shown, 2 clicked, ...) was reported for a poster; kind as in addPoster. */
    public static int posterStat(String kind, int posterId, int actionType) {
        return posterStats().getOrDefault(kind + ":" + posterId + ":" + actionType, 0);
    }

    // ------------------------------------------------------------------ WeChat study reminder

    /** Per user: "0" reminder on, "1" off. */
    static Map<Integer, String> weChatRemind() {
        return part("wechat-remind", ConcurrentHashMap::new);
    }

    /** The users who follow the official account. */
    static java.util.Set<Integer> weChatFollowed() {
        return part("wechat-followed", ConcurrentHashMap::newKeySet);
    }

    /** Marks whether a user follows the official account (WeChat itself can't be had here). */
    public static void setWeChatFollowed(int userId, boolean followed) {
        if (followed) {
            weChatFollowed().add(userId);
        } else {
            weChatFollowed().remove(userId);
        }
    }

    static Map<String, Map<String, Object>> shares() {
        return part("shares", ConcurrentHashMap::new);
    }

    /** Stores the share text of a page type for an app type (ShareContentBean fields). */
    public static void setShareContent(int appType, int type, Map<String, Object> bean) {
        Map<String, Object> b = new LinkedHashMap<>(bean);
        b.put("appId", appType);
        b.put("shareTypeId", type);
        b.putIfAbsent("id", ids().incrementAndGet());
        shares().put(appType + ":" + type, b);
    }

    // ------------------------------------------------------------------ home feeds

    static Map<String, List<Map<String, Object>>> feeds() {
        return part("feeds", ConcurrentHashMap::new);
    }

    static Map<String, Map<String, Object>> singles() {
        return part("singles", ConcurrentHashMap::new);
    }

    static List<Map<String, Object>> feed(String key) {
        List<Map<String, Object>> l = feeds().get(key);
        if (l == null) {
            return new ArrayList<>();
        }
        synchronized (l) {
            return new ArrayList<>(l);
        }
    }

    static void addTo(String key, Map<String, Object> item) {
        feeds().computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()))
                .add(new LinkedHashMap<>(item));
    }

    /** Adds a special-practice item (HomeZhuanXiangInfo fields) to a sku's list for an app type. */
    public static void addEnItem(int skuId, int appType, Map<String, Object> item) {
        addTo("en-items:" + skuId + ":" + appType, item);
    }

    /**
     * Sets the item config of a kind (e.g. "mock-exam") for a sku and app type (ModelExamAllInfo fields). A mock-exam
     * config is whole only with its "configs" (ModelExamAllListInfo: the lists mkpaper, mkpc with each live's result,
     * mkgood, mkvideo), as the mock-exam page reads them; an id alone gives the home's tile but no page.
     */
    public static void setItemConfig(int skuId, int appType, String type, Map<String, Object> config) {
        singles().put("item-config:" + skuId + ":" + appType + ":" + type, new LinkedHashMap<>(config));
    }

    /** Adds a recommended study item (RecommendStudy fields) of a group type for a sku. */
    public static void addRecommend(int type, int skuId, Map<String, Object> item) {
        addTo("recommend:" + type + ":" + skuId, item);
    }

    /** Records an ability-evaluation paper a user took (AbilityEvalutionHome.UserPapersBean fields). */
    public static void addAbilityPaper(long userId, Map<String, Object> paper) {
        addTo("abi-papers:" + userId, paper);
    }

    /** How many evaluations VIP and non-VIP users may take. */
    public static void setAbilityLimits(int vipMax, int nonVipMax) {
        root().put("abiVipMax", vipMax);
        root().put("abiNonVipMax", nonVipMax);
    }

    // ------------------------------------------------------------------ images

    static Map<String, byte[]> images() {
        return part("images", ConcurrentHashMap::new);
    }

    /** Stores an image under a path of the image host (e.g. "/poster/1.png", what a poster's imgUrl names). */
    public static void putImage(String path, byte[] bytes) {
        images().put(path.startsWith("/") ? path.substring(1) : path, bytes.clone());
    }
}
