/*
 * Receives either a Boolean result or an error message string.
 */
package login.presenter;

public interface DeleteUserCallback {
    void onResult(Boolean result);
    void onError(String message);
}
