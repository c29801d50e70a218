/*
 * Callback contract that reports an action's start, its string result, or an error message.
 */
package app.callback4;

public interface ActionCallback {

    public void onStarted();

    public void onResult(String resultObject);

    public void onError(String error);

}
