// Stand-in for the class server's endpoints that the class screens call beside the chapter list,
// which can't be had (TormeVelApi / RestCoreApi): how early a classroom opens (common/getEntryTime),
// the homework and watch progress of a class student (classes/getClassHomeWorkAndStudyProgress),
// a class's famous-teacher talk (classes/classfamousDialogue), a student's watch records
// (classes/downLoadClassRecord), a user's question-bank records (tiku/tikuRecord-V3), the lessons
// and sign-ins of a month (classes/month/course), the sign-in state and share text
// (activity/getSignInState, activity/getShareTitle), certificates (classes/getProfessionalCertificate)
// and class messages (classes/getAllMessage). All answered from what a test registers.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ClassScreensEndpoints {

    /** Messages a page of classes/getAllMessage holds. */
    static final int MESSAGE_PAGE = 10;

    private ClassScreensEndpoints() {
    }

    static void register() {
        for (String h : new String[]{StubServer.USER_API_HOST, ClassEndpoints.KETANG_API_HOST}) {
            StubServer.route(h, "common/getEntryTime", ClassScreensEndpoints::entryTime);
            StubServer.route(h, "classes/getClassHomeWorkAndStudyProgress", ClassScreensEndpoints::workAndProgress);
            StubServer.route(h, "classes/classfamousDialogue", ClassScreensEndpoints::famousDialogue);
            StubServer.route(h, "classes/downLoadClassRecord", ClassScreensEndpoints::classRecords);
            StubServer.route(h, "tiku/tikuRecord-V3", ClassScreensEndpoints::tikuRecords);
            StubServer.route(h, "classes/month/course", ClassScreensEndpoints::monthCourse);
            StubServer.route(h, "activity/getSignInState", ClassScreensEndpoints::signInState);
            StubServer.route(h, "activity/getShareTitle", ClassScreensEndpoints::shareTitle);
            StubServer.route(h, "classes/getProfessionalCertificate", ClassScreensEndpoints::certificates);
            StubServer.route(h, "classes/getAllMessage", ClassScreensEndpoints::messages);
        }
    }

    // ---- state ----

    static <K> Map<K, List<Map<String, Object>>> lists(String name) {
        return StubState.part("classscreens." + name, ConcurrentHashMap::new);
    }

    static <K> void add(String name, K key, Map<String, Object> item) {
        ClassScreensEndpoints.<K>lists(name).computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(item);
    }

    static <K> List<Map<String, Object>> get(String name, K key) {
        List<Map<String, Object>> l = ClassScreensEndpoints.<K>lists(name).get(key);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    /** Minutes before a lesson that a big-class and an interview classroom open, for the sku. */
    public static void setEntryTime(int skuId, int big, int interview) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("big", big);
        bean.put("interview", interview);
        StubState.<Map<Integer, Map<String, Object>>>part("classscreens.entry", ConcurrentHashMap::new).put(skuId, bean);
    }

    /** A homework paper of the student (HomeWorkEntity's names: paperId, userPaperId, status, accuracy). */
    public static void addHomework(int studentId, int paperId, String userPaperId, int status, double accuracy) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("paperId", paperId);
        w.put("userPaperId", userPaperId);
        w.put("status", status);
        w.put("accuracy", accuracy);
        add("homework", studentId, w);
    }

    /** A watch record of a lesson by the student (VideoRecordingBean's names), updated now. */
    public static void addWatchRecord(int studentId, int classId, long courseId, int progress, int maxProgress, int videoLength, String courseName) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", courseId);
        r.put("studentId", studentId);
        r.put("classId", classId);
        r.put("classScheduleCourseId", courseId);
        r.put("progress", progress);
        r.put("maxProgress", maxProgress);
        r.put("videoLength", videoLength);
        r.put("updateTime", System.currentTimeMillis());
        r.put("courseName", courseName);
        r.put("type", 1);
        add("records", studentId, r);
    }

    /** The famous-teacher talk of the class (TeacherDialogueBean's names). */
    public static void setFamousDialogue(int classId, Map<String, Object> talk) {
        StubState.<Map<Integer, Map<String, Object>>>part("classscreens.talk", ConcurrentHashMap::new).put(classId, new LinkedHashMap<>(talk));
    }

    /** A question-bank record of the user (TikuRecordBeanV3's names). */
    public static void addTikuRecord(long userId, Map<String, Object> record) {
        add("tiku", userId, new LinkedHashMap<>(record));
    }

    /** A day the user signed in on (ms of any time that day). */
    public static void addSignIn(long userId, long day) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("day", day);
        add("signin", userId, s);
    }

    /** A certificate of the user (CertificateEntity's names: title, url). */
    public static void addCertificate(long userId, String title, String url) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("title", title);
        c.put("url", url);
        add("certificates", userId, c);
    }

    /** A class message to the user, unread (MyNewsBean's names: id, notice, content, readSign). */
    public static void addMessage(long userId, String notice, String content) {
        List<Map<String, Object>> mine = ClassScreensEndpoints.<Long>lists("messages").get(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", (mine == null ? 0 : mine.size()) + 1);
        m.put("notice", notice);
        m.put("content", content);
        m.put("readSign", 0);
        add("messages", userId, m);
    }

    // ---- endpoints ----

    /** A user of no account is refused, as the class server refuses it. */
    static Reply unknownUser(long userId) {
        return StubState.accounts().containsKey((int) userId) ? null : StubServer.model(1, "no such user", null);
    }

    /** The sku's entry times; a sku without them opens its classrooms only at the start (0 minutes). */
    static Reply entryTime(Request r) {
        Map<String, Object> bean = StubState.<Map<Integer, Map<String, Object>>>part("classscreens.entry", ConcurrentHashMap::new)
                .get(r.integer("skuId", -1));
        if (bean == null) {
            bean = new LinkedHashMap<>();
            bean.put("big", 0);
            bean.put("interview", 0);
        }
        return StubServer.ok(bean);
    }

    /** The homework and watch progress of the student that the chapter list's token names ("classStudentId-studentId"). */
    static Reply workAndProgress(Request r) {
        String token = r.str("token");
        int dash = token == null ? -1 : token.lastIndexOf('-');
        if (dash < 0) {
            return StubServer.model(1, "bad token", null);
        }
        int studentId;
        try {
            studentId = Integer.parseInt(token.substring(dash + 1));
        } catch (NumberFormatException e) {
            return StubServer.model(1, "bad token", null);
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("classHomeWorkList", get("homework", studentId));
        entity.put("studyProgressList", get("records", studentId));
        return StubServer.ok(entity);
    }

    /** The class's talk, or success without one. */
    static Reply famousDialogue(Request r) {
        return StubServer.ok(StubState.<Map<Integer, Map<String, Object>>>part("classscreens.talk", ConcurrentHashMap::new)
                .get(r.integer("classId", -1)));
    }

    /** The student's watch records updated after the time asked for (0: all). */
    static Reply classRecords(Request r) {
        if (r.integer("studentId", 0) <= 0) {
            return StubServer.model(1, "not a student", null);
        }
        long since = r.lng("time", 0);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> rec : get("records", r.integer("studentId", -1))) {
            if (((Number) rec.get("updateTime")).longValue() > since) {
                out.add(rec);
            }
        }
        return StubServer.ok(out);
    }

    static Reply tikuRecords(Request r) {
        Reply refused = unknownUser(r.lng("userId", -1));
        if (refused != null) {
            return refused;
        }
        return StubServer.ok(get("tiku", r.lng("userId", -1)));
    }

    /**
     * The lessons of the user's current classes dated between startTime and endTime, by day of
     * month, and the user's sign-in days in that range.
     */
    static Reply monthCourse(Request r) {
        Reply refused = unknownUser(r.lng("userId", -1));
        if (refused != null) {
            return refused;
        }
        long userId = r.lng("userId", -1);
        long start = r.lng("startTime", 0);
        long end = r.lng("endTime", Long.MAX_VALUE);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Map<Integer, List<Map<String, Object>>> byDay = new TreeMap<>();
        List<Map<String, Object>> classes = ClassHomeEndpoints.userClasses().get(userId);
        if (classes != null) {
            for (Map<String, Object> c : classes) {
                if (Boolean.TRUE.equals(c.get("expired"))) {
                    continue;
                }
                int classId = ((Number) c.get("classId")).intValue();
                List<Map<String, Object>> chapters = ClassHomeEndpoints.chapters().get(classId);
                if (chapters == null) {
                    continue;
                }
                for (Map<String, Object> chapter : chapters) {
                    for (Object o : (List<?>) chapter.get("courseList")) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> lesson = (Map<String, Object>) o;
                        Object date = lesson.get("courseDate");
                        if (date == null) {
                            continue;
                        }
                        long t;
                        try {
                            t = day.parse(String.valueOf(date)).getTime();
                        } catch (ParseException e) {
                            continue;
                        }
                        if (t < start || t > end) {
                            continue;
                        }
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(t);
                        Map<String, Object> course = new LinkedHashMap<>();
                        course.put("classId", classId);
                        course.put("courseId", lesson.get("courseId"));
                        course.put("classTypeName", c.get("classTypeTitle"));
                        course.put("chapterName", chapter.get("chapterName"));
                        course.put("courseName", lesson.get("courseName"));
                        course.put("startTime", lesson.get("courseStartTime"));
                        course.put("endTime", lesson.get("courseEndTime"));
                        course.put("state", lesson.getOrDefault("courseStatus", 1));
                        course.put("type", lesson.getOrDefault("type", 1));
                        byDay.computeIfAbsent(cal.get(Calendar.DAY_OF_MONTH), k -> new ArrayList<>()).add(course);
                    }
                }
            }
        }
        List<Map<String, Object>> courses = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : byDay.entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("day", e.getKey());
            d.put("dayCourse", e.getValue());
            courses.add(d);
        }
        List<Long> signs = new ArrayList<>();
        for (Map<String, Object> s : get("signin", userId)) {
            long t = ((Number) s.get("day")).longValue();
            if (t >= start && t <= end) {
                signs.add(t);
            }
        }
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("signInList", signs);
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("courses", courses);
        entity.put("sign", sign);
        return StubServer.ok(entity);
    }

    /** The user's sign-in state: whether they signed in today and on how many days. */
    static Reply signInState(Request r) {
        Reply refused = unknownUser(r.lng("userId", -1));
        if (refused != null) {
            return refused;
        }
        List<Map<String, Object>> signs = get("signin", r.lng("userId", -1));
        Calendar today = Calendar.getInstance();
        boolean signedToday = false;
        for (Map<String, Object> s : signs) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(((Number) s.get("day")).longValue());
            signedToday |= c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        }
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("signInToday", signedToday);
        entity.put("signInDays", signs.size());
        return StubServer.ok(entity);
    }

    /** The share text of a sign-in; none is configured here. */
    static Reply shareTitle(Request r) {
        return StubServer.ok(new LinkedHashMap<String, Object>());
    }

    static Reply certificates(Request r) {
        Reply refused = unknownUser(r.lng("userId", -1));
        if (refused != null) {
            return refused;
        }
        return StubServer.ok(get("certificates", r.lng("userId", -1)));
    }

    /** A page (from 1) of the user's messages, newest first. */
    static Reply messages(Request r) {
        Reply refused = unknownUser(r.lng("userId", -1));
        if (refused != null) {
            return refused;
        }
        List<Map<String, Object>> all = get("messages", r.lng("userId", -1));
        java.util.Collections.reverse(all);
        int page = Math.max(1, r.integer("page", 1));
        int from = Math.min(all.size(), (page - 1) * MESSAGE_PAGE);
        return StubServer.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + MESSAGE_PAGE))));
    }
}
