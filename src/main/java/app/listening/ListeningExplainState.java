/*
 * Builds per-id keys; id 12 gives the fixed prefix followed by "12".
 */
package app.listening;

public class ListeningExplainState {
    private static final String KEY = "listening_exercise_explain_state_on_exit";

    public static String exitStateKey(long id) {
        return KEY + id;
    }
}
