// Stand-in for the app's web server, which can't be had: the listening study of an article on the
// English server (api.LearnApi learn-app/listen-title/g-l, s-a, result; listen-sentence/s-l, p-s,
// upd-s). A test adds an article's sentences (addSentence) and exercise titles (addTitle); g-l hands
// a user the article's titles in the user's open copy (a new copy once every title of the last one
// is answered), s-a keeps an answer to a title of the copy, result counts the user's finished
// copies, the titles and the right answers, p-s keeps the sentences a user studied and upd-s
// clears a user's study of the article.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class ListenEndpoints {

    private ListenEndpoints() {
    }

    static void register() {
        String h = StubServer.ENGLISH_HOST;
        StubServer.route(h, "learn-app/listen-title/g-l", ListenEndpoints::exercise);
        StubServer.route(h, "learn-app/listen-title/s-a", ListenEndpoints::answer);
        StubServer.route(h, "learn-app/listen-title/result", ListenEndpoints::result);
        StubServer.route(h, "learn-app/listen-sentence/s-l", ListenEndpoints::sentences);
        StubServer.route(h, "learn-app/listen-sentence/p-s", ListenEndpoints::studied);
        StubServer.route(h, "learn-app/listen-sentence/upd-s", ListenEndpoints::reset);
    }

    /** Adds a sentence (ListeningSencenceInfo fields id, original, translation, voice) to an article. */
    public static void addSentence(long articleId, Map<String, Object> sentence) {
        StubState.addTo("listen-sentences:" + articleId, new LinkedHashMap<>(sentence));
    }

    /**
     * Adds an exercise title (ListeningExercise.TitlesBean fields id, title, translate, voice,
     * options {label: text}, optionsTranslate, answer, analyzeText) to an article.
     */
    public static void addTitle(long articleId, Map<String, Object> title) {
        Map<String, Object> t = new LinkedHashMap<>(title);
        t.put("articleId", articleId);
        StubState.addTo("listen-titles:" + articleId, t);
    }

    private static boolean signedIn(long uid) {
        return uid > 0 && uid <= Integer.MAX_VALUE && StubState.isSignedIn((int) uid);
    }

    /** The user's copies of the article's exercise, oldest first. */
    private static List<Map<String, Object>> copies(long uid, long articleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : StubState.feed("listen-copies")) {
            if (c.get("uid").equals(uid) && c.get("articleId").equals(articleId)) {
                out.add(c);
            }
        }
        return out;
    }

    private static Map<String, Object> copy(long uid, long upid) {
        for (Map<String, Object> c : StubState.feed("listen-copies")) {
            if (c.get("uid").equals(uid) && ((Number) c.get("id")).longValue() == upid) {
                return c;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static boolean finished(Map<String, Object> copy) {
        long articleId = (Long) copy.get("articleId");
        return ((Map<Long, String>) copy.get("answers")).size() >= StubState.feed("listen-titles:" + articleId).size();
    }

    /** The article's titles in the user's open copy, each with the user's answer when given. */
    @SuppressWarnings("unchecked")
    private static Reply exercise(Request r) {
        long uid = r.lng("uid", -1);
        long articleId = r.lng("aid", -1);
        if (!signedIn(uid)) {
            return StubServer.model(1, "user " + r.str("uid") + " is not signed in", null);
        }
        List<Map<String, Object>> titles = StubState.feed("listen-titles:" + articleId);
        if (titles.isEmpty()) {
            return StubServer.ok(null);
        }
        List<Map<String, Object>> mine = copies(uid, articleId);
        Map<String, Object> copy = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        if (copy == null || finished(copy)) {
            copy = new LinkedHashMap<>();
            copy.put("id", (long) StubState.ids().incrementAndGet());
            copy.put("uid", uid);
            copy.put("articleId", articleId);
            copy.put("answers", new LinkedHashMap<Long, String>());
            copy.put("useTime", 0L);
            copy.put("articleUseTime", 0);
            copy.put("endTime", 0L);
            StubState.addTo("listen-copies", copy);
        }
        Map<Long, String> answers = (Map<Long, String>) copy.get("answers");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : titles) {
            Map<String, Object> item = new LinkedHashMap<>(t);
            String given = answers.get(((Number) t.get("id")).longValue());
            if (given != null) {
                Map<String, Object> userAnswer = new LinkedHashMap<>();
                userAnswer.put("answer", given);
                item.put("userAnswer", userAnswer);
            }
            out.add(item);
        }
        Map<String, Object> exercise = new LinkedHashMap<>();
        exercise.put("id", copy.get("id"));
        exercise.put("useTime", copy.get("useTime"));
        exercise.put("titles", out);
        return StubServer.ok(exercise);
    }

    /** Keeps the answer to a title of the user's copy (upid) with the time it took. */
    @SuppressWarnings("unchecked")
    private static Reply answer(Request r) {
        long uid = r.lng("uid", -1);
        Map<String, Object> copy = signedIn(uid) ? copy(uid, r.lng("upid", -1)) : null;
        if (copy == null) {
            return StubServer.model(1, "no exercise " + r.str("upid") + " of user " + r.str("uid"), null);
        }
        long tid = r.lng("tid", -1);
        boolean known = false;
        for (Map<String, Object> t : StubState.feed("listen-titles:" + copy.get("articleId"))) {
            known |= ((Number) t.get("id")).longValue() == tid;
        }
        if (!known || r.str("answer").isEmpty()) {
            return StubServer.model(1, "no title " + r.str("tid") + " or no answer", null);
        }
        ((Map<Long, String>) copy.get("answers")).put(tid, r.str("answer"));
        copy.put("useTime", (Long) copy.get("useTime") + Math.max(0, r.lng("useTime", 0)));
        copy.put("articleUseTime", Math.max((Integer) copy.get("articleUseTime"), r.integer("articleUseTime", 0)));
        if (finished(copy)) {
            copy.put("endTime", StubState.now());
        }
        return StubServer.ok(null);
    }

    /**
     * The report of a copy: the user's finished copies of the article, its titles, the right answers
     * and their share in percent, the article's sentences, the time taken (seconds sent, given in ms).
     */
    @SuppressWarnings("unchecked")
    private static Reply result(Request r) {
        long uid = r.lng("uid", -1);
        Map<String, Object> copy = signedIn(uid) ? copy(uid, r.lng("upid", -1)) : null;
        if (copy == null) {
            return StubServer.model(1, "no exercise " + r.str("upid") + " of user " + r.str("uid"), null);
        }
        long articleId = (Long) copy.get("articleId");
        List<Map<String, Object>> titles = StubState.feed("listen-titles:" + articleId);
        Map<Long, String> answers = (Map<Long, String>) copy.get("answers");
        int right = 0;
        for (Map<String, Object> t : titles) {
            right += String.valueOf(t.get("answer")).equals(answers.get(((Number) t.get("id")).longValue())) ? 1 : 0;
        }
        int done = 0;
        for (Map<String, Object> c : copies(uid, articleId)) {
            done += finished(c) ? 1 : 0;
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("testCount", done);
        report.put("rightNum", right);
        report.put("rightRate", titles.isEmpty() ? 0 : right * 100 / titles.size());
        report.put("allTitle", titles.size());
        report.put("sentenceNum", StubState.feed("listen-sentences:" + articleId).size());
        report.put("useTime", (Long) copy.get("useTime") * 1000);
        report.put("articleUseTime", copy.get("articleUseTime"));
        report.put("endTime", copy.get("endTime"));
        return StubServer.ok(report);
    }

    private static List<Long> studiedBy(long uid, long articleId) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> s : StubState.feed("listen-studied")) {
            if (s.get("uid").equals(uid) && s.get("articleId").equals(articleId)) {
                ids.add((Long) s.get("sentenceId"));
            }
        }
        return ids;
    }

    /** The article's sentences; those the user studied are marked alreadyGotIt. */
    private static Reply sentences(Request r) {
        long articleId = r.lng("aid", -1);
        List<Long> studied = studiedBy(r.lng("uid", -1), articleId);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : StubState.feed("listen-sentences:" + articleId)) {
            Map<String, Object> item = new LinkedHashMap<>(s);
            item.put("alreadyGotIt", studied.contains(((Number) s.get("id")).longValue()));
            out.add(item);
        }
        return StubServer.ok(out);
    }

    /** A signed-in user studied a sentence (sid) of the article. */
    private static Reply studied(Request r) {
        long uid = r.lng("uid", -1);
        long articleId = r.lng("aid", -1);
        long sentenceId = r.lng("sid", -1);
        boolean known = false;
        for (Map<String, Object> s : StubState.feed("listen-sentences:" + articleId)) {
            known |= ((Number) s.get("id")).longValue() == sentenceId;
        }
        if (!signedIn(uid) || !known) {
            return StubServer.model(1, "no sentence " + r.str("sid") + " of article " + r.str("aid") + " for user " + r.str("uid"), null);
        }
        if (!studiedBy(uid, articleId).contains(sentenceId)) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("uid", uid);
            s.put("articleId", articleId);
            s.put("sentenceId", sentenceId);
            s.put("useTime", r.lng("useTime", 0));
            StubState.addTo("listen-studied", s);
        }
        return StubServer.ok(null);
    }

    /** Clears the user's studied sentences of the article and closes the open exercise copy. */
    private static Reply reset(Request r) {
        long uid = r.lng("uid", -1);
        long articleId = r.lng("aid", -1);
        if (!signedIn(uid)) {
            return StubServer.model(1, "user " + r.str("uid") + " is not signed in", null);
        }
        List<Map<String, Object>> studied = StubState.feeds().get("listen-studied");
        if (studied != null) {
            studied.removeIf(s -> s.get("uid").equals(uid) && s.get("articleId").equals(articleId));
        }
        List<Map<String, Object>> copies = StubState.feeds().get("listen-copies");
        if (copies != null) {
            copies.removeIf(c -> c.get("uid").equals(uid) && c.get("articleId").equals(articleId) && !finished(c));
        }
        return StubServer.ok(null);
    }
}
