/*
 * Receives the outcome of deleteUserVerified: the returned entity or an error message.
 */
package login.presenter;

import duia.duiaapp.login.core.model.DelUserModeEntity;

public interface DeleteUserCodeView {

    void onCodeSuccess(DelUserModeEntity username);

    void onCodeError(String message);
}
