package contract;

/**
 * The essay-correction entry screen as EccCountdownPresenter drives it: the demo invitation
 * (shown until the demo was tried), the demo entry, the 48-hour lock (locked state with the time
 * left), a logged-in user (never locked), and the answer to a submit (allowed, or locked).
 */
public interface EccView {
    void setEditable(boolean editable);

    void setDemo(boolean demo);

    void onLoginSuccess();

    void setLoading(boolean locked);

    void setRemainingText(String text);

    void submitAllowed();

    void showLocked();
}
