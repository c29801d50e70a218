/*
 * Receives the outcome of deleteUser: the returned entity or an error message.
 */
package login.presenter;

import duia.duiaapp.login.core.model.DelUserModeEntity;

public interface DeleteUserView {

    void onDeleteSuccess(DelUserModeEntity username);

    void onDeleteError(String message);
}
