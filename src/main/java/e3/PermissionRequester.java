package e3;

/** Result of the score comment dialog: cancelled, or closed with the text and its length. */
public interface PermissionRequester {
    void ScoreCancel();

    void ScoreDialogClose(String text, int num);
}
