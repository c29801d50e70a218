/*
 * Single view callback that shows a hint text.
 */
package app.login.view;

public interface OperateSettingsListener {

    void showHint(String text);
}
