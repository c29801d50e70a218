/*
 * Single view callback that shows an error message string.
 */
package app.login.view;

public interface DomOperateListener {


    void showError(String msg);
}
