package vote;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's current vote, shared between the vote start and its result dialog: topic, options,
 * type (0 single choice, 1 multiple choice), correct answers (option indexes 0-4) and voter count.
 */
public final class VoteState {

    public static String title = "";
    public static List<String> options = new ArrayList<>();
    public static int voteType;
    public static List<Integer> rightAnswers = new ArrayList<>();
    public static int voteCount;

    private VoteState() {
    }

    /** Forgets the vote (a new vote starts or the room is left). */
    public static void reset() {
        title = "";
        options.clear();
        voteType = 0;
        rightAnswers.clear();
        voteCount = 0;
    }
}
