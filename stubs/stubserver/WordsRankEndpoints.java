// Stand-in for the words hero board of the app's servers, which can't be had: learn-app/word/rank on the
// English host (the legacy mission words summary page uploads a learner's score, sku and school and gets
// the learner's place), words/rank/mine on the user API host (the board screen's own line) and the
// board's web page wap/words-rank (all learners of a sku, or of one school), answered from the scores
// uploaded while the server runs and those a test adds (addScore).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

public final class WordsRankEndpoints {

    /** Places on the hero board of a sku. */
    static final int BOARD_SIZE = 10;

    private WordsRankEndpoints() {
    }

    static void register() {
        StubServer.route(StubServer.ENGLISH_HOST, "learn-app/word/rank", WordsRankEndpoints::rank);
        StubServer.route(StubServer.USER_API_HOST, "words/rank/mine", WordsRankEndpoints::mine);
        StubServer.route(StubServer.ENGLISH_HOST, "wap/words-rank", WordsRankEndpoints::page);
    }

    /** sku -> (user id -> score: words learned). */
    static Map<Integer, Map<Integer, Long>> boards() {
        return StubState.part("wordsrank.boards", ConcurrentHashMap::new);
    }

    /** user id -> school id. */
    static Map<Integer, Integer> schools() {
        return StubState.part("wordsrank.schools", ConcurrentHashMap::new);
    }

    private static Map<Integer, Long> board(int sku) {
        return boards().computeIfAbsent(sku, k -> new ConcurrentHashMap<>());
    }

    /** A learner of the sku with this score (words learned). */
    public static void addScore(int sku, int userId, long scores) {
        board(sku).put(userId, scores);
    }

    /** A learner's school. */
    public static void addSchool(int userId, int schoolId) {
        schools().put(userId, schoolId);
    }

    /** The learners of the board (of one school when schoolId > 0), best first. */
    private static List<Map.Entry<Integer, Long>> ranked(int sku, int schoolId) {
        List<Map.Entry<Integer, Long>> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : board(sku).entrySet()) {
            if (schoolId <= 0 || Integer.valueOf(schoolId).equals(schools().get(e.getKey()))) {
                list.add(e);
            }
        }
        list.sort((a, b) -> b.getValue() != a.getValue().longValue()
                ? Long.compare(b.getValue(), a.getValue()) : Integer.compare(a.getKey(), b.getKey()));
        return list;
    }

    /** 1 + the learners with more words. */
    private static int placeOf(Map<Integer, Long> board, long mine) {
        int rank = 1;
        for (long other : board.values()) {
            if (other > mine) {
                rank++;
            }
        }
        return rank;
    }

    /**
     * Keeps the uploaded score (when "scores" is sent) and answers the learner's place: on the board
     * (rankState 1) the rank and the words behind the first; off it (rankState 0) the words still
     * needed to pass the last place of the board.
     */
    static Reply rank(Request r) {
        int sku = r.integer("sku", -1);
        int userId = r.integer("uId", -1);
        if (sku < 0 || userId <= 0) {
            return StubServer.model(1, "sku and uId are required", null);
        }
        Map<Integer, Long> board = board(sku);
        long sent = r.lng("scores", -1);
        if (sent >= 0) {
            board.put(userId, sent);
        }
        int school = r.integer("sId", -1);
        if (school > 0) {
            schools().put(userId, school);
        }
        long mine = board.getOrDefault(userId, 0L);
        int rank = placeOf(board, mine);
        long top = mine;
        for (long other : board.values()) {
            top = Math.max(top, other);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("rank", String.valueOf(rank));
        info.put("rankingCode", String.valueOf(sku));
        if (mine > 0 && rank <= BOARD_SIZE) {
            info.put("rankState", "1");
            info.put("scores", String.valueOf(top - mine));
        } else {
            // the score of the last place on the board (none to pass while the board is not full)
            long last = 0;
            if (board.size() > BOARD_SIZE) {
                last = board.values().stream().sorted((a, b) -> Long.compare(b, a))
                        .skip(BOARD_SIZE - 1).findFirst().orElse(0L);
            }
            info.put("rankState", "0");
            info.put("scores", String.valueOf(last - mine + 1));
        }
        return StubServer.ok(info);
    }

    /** The learner's own line: place (0 without words) and words. */
    static Reply mine(Request r) {
        int sku = r.integer("skuId", -1);
        int userId = r.integer("userId", -1);
        if (sku < 0 || userId <= 0) {
            return StubServer.model(1, "skuId and userId are required", null);
        }
        Map<Integer, Long> board = board(sku);
        Long mine = board.get(userId);
        Map<String, Object> info = new LinkedHashMap<>();
        boolean placed = mine != null && mine > 0;
        info.put("rank", placed ? placeOf(board, mine) : 0);
        info.put("scores", placed ? mine : 0);
        return StubServer.ok(info);
    }

    /** The board's web page: the first places of the sku's (or the school's) learners. */
    static Reply page(Request r) {
        int sku = r.integer("skuId", -1);
        StringBuilder html = new StringBuilder("<html><body><ol>");
        List<Map.Entry<Integer, Long>> list = ranked(sku, r.integer("schoolId", -1));
        for (int i = 0; i < list.size() && i < BOARD_SIZE; i++) {
            html.append("<li>").append(list.get(i).getKey()).append(' ').append(list.get(i).getValue()).append("</li>");
        }
        html.append("</ol></body></html>");
        return new Reply(200, "text/html;charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
