/*
 * Connects three account-deletion requests inherited from DeleteUserModel to callbacks. deleteUser
 * reports to the DeleteUserView, deleteUserVerified reports to the DeleteUserCodeView, and
 * checkDeletable reports to a DeleteUserCallback passed with each call. Each constructor sets only
 * one of the two view fields, so an instance serves only the method that matches the view it was
 * built with. Transport errors are reported with the throwable's toString, and server exceptions
 * with the response's state info.
 */
package login.presenter;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import account.DeleteUserModel;
import duia.duiaapp.login.core.model.DelUserModeEntity;

public class DeleteUserPresenter extends DeleteUserModel {

    DeleteUserView primaryView;

    DeleteUserCodeView secondaryView;

    public DeleteUserPresenter(DeleteUserView deleteUserView) {
        primaryView = deleteUserView;
    }

    public DeleteUserPresenter(DeleteUserCodeView deleteUserView) {
        secondaryView = deleteUserView;
    }


    /**
     * Results go to primaryView, which only the DeleteUserView constructor sets.
     */
    public void deleteUser(long skuId){
        requestDelete(skuId, new MVPModelCallbacks<DelUserModeEntity>() {
            @Override
            public void onSuccess(DelUserModeEntity result) {
                primaryView.onDeleteSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                primaryView.onDeleteError(error.toString());
            }

            @Override
            public void onException(BaseModel response) {
                primaryView.onDeleteError(response.getStateInfo());
            }
        });
    }

    /**
     * code, msg and type pass unchanged to requestDeleteWithCode, and results go to secondaryView.
     */
    public void deleteUserVerified(long skuId, String code, String msg, int type){
            requestDeleteWithCode(skuId, code, msg,type,new MVPModelCallbacks<DelUserModeEntity>() {
                @Override
                public void onSuccess(DelUserModeEntity result) {
                    secondaryView.onCodeSuccess(result);
                }

                @Override
                public void onError(Throwable error) {
                    secondaryView.onCodeError(error.toString());
                }

                @Override
                public void onException(BaseModel response) {
                    secondaryView.onCodeError(response.getStateInfo());
                }
            });
    }

    /**
     * Asks whether the account can be deleted; the callback is optional.
     */
    public void checkDeletable(long skuId, DeleteUserCallback callback) {
        // Every branch checks for null, so passing no callback sends the request and discards its
        // outcome.
        requestDeletable(skuId, new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callback != null) {
                    // Both failure paths pass an empty message, so callers can tell failure from
                    // success but not the cause.
                    callback.onError("");
                }
            }

            @Override
            public void onException(BaseModel response) {
                if (callback != null) {
                    callback.onError("");
                }
            }
        });

    }
}
