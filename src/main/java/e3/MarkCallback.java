package e3;

/** The score panel's host: told when the user closes the panel. */
public interface MarkCallback {
    void ScoreCallBackClose();
}
