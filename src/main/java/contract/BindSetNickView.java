package contract;

/**
 * Nickname step after binding a phone: the user and the nickname typed in; the nickname was taken
 * (with suggestions), was saved, or could not be used.
 */
public interface BindSetNickView {

    int getUserId();

    String getNickText();

    void showRepetitionHints(String nicks);

    void updateUserName(String nick);

    void onError();
}
