/*
 * View callbacks that display a code string and an account string.
 */
package app.login.view;

public interface ChatListener {


    void showCode(String vCode);

    void showAccount(String account);
}
