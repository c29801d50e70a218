// Stand-in for the app's web server, which can't be had: the forum (bang) endpoints of the home's
// study-forum feed (ChildStudyForumFragment): a group's labels (TopicApi.getLabels, label/g-lbs) and
// a group's hot topics, most viewed first (ForumHttpApi.getTopicListMainPageGeneral, topic/g-hts).
// Labels live in StubState while the server runs; a test adds them with addLabel. The topics are the
// forum's own (ForumTopicEndpoints.addTopic, or published in the app).
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class HomeForumEndpoints {

    private HomeForumEndpoints() {
    }

    static void register() {
        StubServer.route(ForumEndpoints.BANG_HOST, "duibaApp/label/g-lbs", HomeForumEndpoints::labels);
        StubServer.route(ForumEndpoints.BANG_HOST, "duibaApp/topic/g-hts", HomeForumEndpoints::hotTopics);
    }

    static List<Map<String, Object>> labelList() {
        return StubState.part("forumLabels", () -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Adds a label (LabelLunTanHomeSearch: type, the value searched for, the word shown) to a group's forum. Returns its id. */
    public static long addLabel(long groupId, long type, String value, String showLabel) {
        Map<String, Object> l = new LinkedHashMap<>();
        long id = StubState.ids().incrementAndGet();
        l.put("id", id);
        l.put("groupId", groupId);
        l.put("type", type);
        l.put("value", value);
        l.put("showLabel", showLabel);
        l.put("icon", "");
        labelList().add(l);
        return id;
    }

    /** The labels of the group gid, in the order added. */
    private static Reply labels(Request r) {
        long gid = r.lng("gid", -1);
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (labelList()) {
            for (Map<String, Object> l : labelList()) {
                if (((Number) l.get("groupId")).longValue() == gid) {
                    out.add(l);
                }
            }
        }
        return StubServer.ok(out);
    }

    /** The group's topics most viewed first, at most len of them. */
    private static Reply hotTopics(Request r) {
        long gid = r.lng("gid", -1);
        int len = r.integer("len", 10);
        if (len < 1) {
            return StubServer.model(2, "len must be positive", null);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (ForumTopicEndpoints.topics()) {
            for (Map<String, Object> t : ForumTopicEndpoints.topics()) {
                if (((Number) t.get("groupId")).longValue() == gid) {
                    out.add(ForumTopicEndpoints.view(t, r.lng("lguid", 0)));
                }
            }
        }
        out.sort((a, b) -> Long.compare(views(b), views(a)));
        return StubServer.ok(out.size() > len ? new ArrayList<>(out.subList(0, len)) : out);
    }

    private static long views(Map<String, Object> t) {
        Object v = t.get("viewNum");
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }
}
