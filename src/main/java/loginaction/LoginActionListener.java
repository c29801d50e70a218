package loginaction;

/**
 * What the common login sheet asks its host to do: log in with the account, with WeChat or QQ,
 * open registration, or close.
 */
public interface LoginActionListener {
    void login();

    void wxLogin();

    void qqLogin();

    void register();

    void finish();
}
