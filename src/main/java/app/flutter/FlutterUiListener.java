/*
 * Callback pair signalling when Flutter UI is shown and when it stops being shown.
 */
package app.flutter;

public interface FlutterUiListener {
    void onFlutterUiDisplayed();

    void onFlutterUiNoLongerDisplayed();
}
