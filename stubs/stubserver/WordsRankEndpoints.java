// Stand-in for the words hero board of the app's English server, which can't be had: learn-app/word/rank
// (the legacy mission words summary page and words home upload a learner's score and get the learner's
// place), answered from the scores uploaded while the server runs and those a test adds (addScore).
package stubserver;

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
    }

    /** sku -> (user id -> score: words learned). */
    static Map<Integer, Map<Integer, Long>> boards() {
        return StubState.part("wordsrank.boards", ConcurrentHashMap::new);
    }

    private static Map<Integer, Long> board(int sku) {
        return boards().computeIfAbsent(sku, k -> new ConcurrentHashMap<>());
    }

    /** A learner of the sku with this score (words learned). */
    public static void addScore(int sku, int userId, long scores) {
        board(sku).put(userId, scores);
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
        long mine = board.getOrDefault(userId, 0L);
        int rank = 1;
        long top = mine;
        for (long other : board.values()) {
            if (other > mine) {
                rank++;
            }
            top = Math.max(top, other);
        }
        Map<String, Object> info = new ConcurrentHashMap<>();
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
}
