// Stand-in for the video course server, which can't be had: the VideoHttp calls the video player
// makes (the course's chapters and lectures, a lecture's play address, the watch progress sent up
// and fetched back), answered from the courses and lectures that a test registers (addCourse,
// addLecture, allowDownload) and the progress records the app uploads; none exist until then.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class VideoEndpoints {

    /**
     * The test environment's class-room host of the app's settings (HttpUrl.KE_TANG_URL_ENV), which
     * VideoModuleInit hands to the video module: the course calls sit under video/.
     */
    public static final String VIDEO_HOST = StubServer.CONFIG_KETANG_HOST;
    /** The test host of VideoHttp.getKetangService (its own environment switch); stubs/hosts maps it. */
    public static final String PLATFORM_KETANG_HOST = "ketang.api.test.platform.example";

    private VideoEndpoints() {
    }

    static void register() {
        StubServer.route(VIDEO_HOST, "video/getCourseLectures", VideoEndpoints::courseLectures);
        StubServer.route(VIDEO_HOST, "video/getVideoUrl", VideoEndpoints::videoUrl);
        StubServer.route(VIDEO_HOST, "app/upload/video/history", VideoEndpoints::uploadHistory);
        StubServer.route(PLATFORM_KETANG_HOST, "uploadVideoHistory", VideoEndpoints::uploadHistory);
        StubServer.route(VIDEO_HOST, "app/down/video/history", VideoEndpoints::courseHistory);
        StubServer.route(PLATFORM_KETANG_HOST, "downloadTakingHistory", VideoEndpoints::userHistory);
    }

    // ---- state ----

    /** courseId -> the course (Course's names: id, title, type, image ...). */
    static Map<Integer, Map<String, Object>> courses() {
        return StubState.part("video.courses", ConcurrentHashMap::new);
    }

    /** courseId -> its chapters in order (Chapters' names: id, courseId, chapterOrder, chapterName). */
    static Map<Integer, List<Map<String, Object>>> chapters() {
        return StubState.part("video.chapters", ConcurrentHashMap::new);
    }

    /** courseId -> its lectures in order (Lecture's names: id, courseId, chapterId, lectureOrder, lectureName, videoUrl ...). */
    static Map<Integer, List<Map<String, Object>>> lectures() {
        return StubState.part("video.lectures", ConcurrentHashMap::new);
    }

    /** "userId/lectureId" -> the user's latest watch record of that lecture (UploadBean's names). */
    static Map<String, Map<String, Object>> records() {
        return StubState.part("video.records", ConcurrentHashMap::new);
    }

    /** Adds (or replaces) a course; type 0 is a free course. Its chapters and lectures start empty. */
    public static void addCourse(int courseId, String title, int type) {
        Map<String, Object> course = new ConcurrentHashMap<>();
        course.put("id", (long) courseId);
        course.put("title", title);
        course.put("type", type);
        course.put("image", "");
        courses().put(courseId, course);
        chapters().put(courseId, new ArrayList<>());
        lectures().put(courseId, new ArrayList<>());
    }

    /** Lets users download the course's lectures (Course's isAllowDownLoad); no sign-in asked for it (loginOfDownload). */
    public static void allowDownload(int courseId) {
        courses().get(courseId).put("isAllowDownLoad", true);
    }

    /**
     * Adds a lecture at the end of its chapter (the chapter is added at the end of the course the
     * first time it is named), playable at videoUrl.
     */
    public static void addLecture(int courseId, long chapterId, String chapterName, long lectureId, String lectureName, String videoUrl) {
        List<Map<String, Object>> courseChapters = chapters().get(courseId);
        List<Map<String, Object>> courseLectures = lectures().get(courseId);
        if (courseChapters == null || courseLectures == null) {
            throw new IllegalStateException("no course " + courseId);
        }
        boolean known = false;
        for (Map<String, Object> c : courseChapters) {
            known |= ((Long) c.get("id")) == chapterId;
        }
        if (!known) {
            Map<String, Object> chapter = new LinkedHashMap<>();
            chapter.put("id", chapterId);
            chapter.put("courseId", courseId);
            chapter.put("chapterOrder", courseChapters.size() + 1);
            chapter.put("chapterName", chapterName);
            courseChapters.add(chapter);
        }
        int order = 1;
        for (Map<String, Object> l : courseLectures) {
            if (((Long) l.get("chapterId")) == chapterId) {
                order++;
            }
        }
        Map<String, Object> lecture = new LinkedHashMap<>();
        lecture.put("id", lectureId);
        lecture.put("courseId", courseId);
        lecture.put("chapterId", chapterId);
        lecture.put("lectureOrder", order);
        lecture.put("lectureName", lectureName);
        lecture.put("videoUrl", videoUrl);
        courseLectures.add(lecture);
    }

    /** The watch records the app has sent up for the user (any course). */
    public static List<Map<String, Object>> recordsOf(int userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rec : records().values()) {
            if (((Number) rec.get("userId")).intValue() == userId) {
                list.add(rec);
            }
        }
        return list;
    }

    // ---- endpoints ----

    /** The course with its chapters and lectures (the Video the player stores and lists). */
    static Reply courseLectures(Request r) {
        int courseId = r.integer("courseId", -1);
        Map<String, Object> course = courses().get(courseId);
        if (course == null) {
            return StubServer.model(1, "no such course", null);
        }
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("course", course);
        video.put("chapters", chapters().get(courseId));
        video.put("lectures", lectures().get(courseId));
        return StubServer.ok(video);
    }

    /** The play address of a lecture of the course (one definition: the one registered) and its play count. */
    static Reply videoUrl(Request r) {
        Map<String, Object> lecture = findLecture(r.integer("courseId", -1), r.lng("lectureId", -1));
        if (lecture == null) {
            return StubServer.model(1, "no such lecture", null);
        }
        // each request of the address is one play of the lecture: videoPlay is the count so far
        Map<Long, Integer> counts = StubState.part("video.plays", ConcurrentHashMap::new);
        int plays = counts.merge((Long) lecture.get("id"), 1, Integer::sum);
        Map<String, Object> url = new LinkedHashMap<>();
        url.put("videoDefinition", 1);
        url.put("videoPlay", String.valueOf(plays));
        url.put("videoUrl", lecture.get("videoUrl"));
        List<Object> list = new ArrayList<>();
        list.add(url);
        return StubServer.ok(list);
    }

    /**
     * Keeps each sent record (userTakings: a JSON array of userId, courseId, lectureId,
     * timeProgress, progress, isFinish, updateDate, skuId) as the user's latest of that lecture,
     * unless a newer one is already kept.
     */
    static Reply uploadHistory(Request r) {
        int userId = r.integer("userId", -1);
        List<Map<String, Object>> takings;
        try {
            takings = StubServer.GSON.fromJson(r.str("userTakings"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            return StubServer.model(1, "bad userTakings", null);
        }
        if (userId <= 0 || takings == null) {
            return StubServer.model(1, "no user or records", null);
        }
        for (Map<String, Object> t : takings) {
            long lectureId = number(t.get("lectureId"));
            int courseId = (int) number(t.get("courseId"));
            long updateTime = number(t.get("updateDate"));
            String key = userId + "/" + lectureId;
            Map<String, Object> old = records().get(key);
            if (old != null && ((Number) old.get("updateTime")).longValue() > updateTime) {
                continue;
            }
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("userId", userId);
            rec.put("courseId", courseId);
            rec.put("lectureId", lectureId);
            rec.put("appType", (int) number(t.get("appType")));
            rec.put("timeProgress", String.valueOf(t.get("timeProgress")));
            rec.put("progress", String.valueOf(t.get("progress")));
            rec.put("isFinish", (int) number(t.get("isFinish")));
            rec.put("skuId", (int) number(t.get("skuId")));
            rec.put("updateTime", updateTime);
            Map<String, Object> lecture = findLecture(courseId, lectureId);
            if (lecture != null) {
                rec.put("lectureName", lecture.get("lectureName"));
                rec.put("lectureOrder", lecture.get("lectureOrder"));
                Map<String, Object> course = courses().get(courseId);
                rec.put("title", course.get("title"));
                for (Map<String, Object> c : chapters().get(courseId)) {
                    if (((Long) c.get("id")) == number(lecture.get("chapterId"))) {
                        rec.put("chapterName", c.get("chapterName"));
                        rec.put("chapterOrder", c.get("chapterOrder"));
                    }
                }
            }
            records().put(key, rec);
        }
        return StubServer.ok(null);
    }

    /** The user's records of the given courses (courseIds: comma separated) changed after synchronousTime. */
    static Reply courseHistory(Request r) {
        Set<Integer> courseIds = new HashSet<>();
        for (String id : r.str("courseIds").split(",")) {
            try {
                courseIds.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
                // not a course id
            }
        }
        return history(r.integer("userId", -1), r.lng("synchronousTime", 0), courseIds);
    }

    /** All the user's records changed after synchronousTime. */
    static Reply userHistory(Request r) {
        return history(r.integer("userId", -1), r.lng("synchronousTime", 0), null);
    }

    private static Reply history(int userId, long since, Set<Integer> courseIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rec : recordsOf(userId)) {
            if (((Number) rec.get("updateTime")).longValue() > since
                    && (courseIds == null || courseIds.contains(((Number) rec.get("courseId")).intValue()))) {
                list.add(rec);
            }
        }
        return StubServer.ok(list);
    }

    private static Map<String, Object> findLecture(int courseId, long lectureId) {
        List<Map<String, Object>> courseLectures = lectures().get(courseId);
        if (courseLectures != null) {
            for (Map<String, Object> l : courseLectures) {
                if (((Long) l.get("id")) == lectureId) {
                    return l;
                }
            }
        }
        return null;
    }

    private static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
