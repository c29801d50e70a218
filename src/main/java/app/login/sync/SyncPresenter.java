/*
 * Drives the sync screen: each public action shows a progress dialog, asks the model for a server
 * value using the logged-in user's id, then dismisses the dialog and reports through a view
 * callback or a toast. verifySync chains up to three requests: a false status leads to the date
 * check, and only a true date status leads to submitting "0".
 */
package app.login.sync;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

public class SyncPresenter{
    private SyncView view;
    private SyncModel model;

    public SyncPresenter(SyncView view) {
        this.view = view;
        // The presenter creates and owns its model, so only detach can release the model's
        // requests.
        model = new SyncModelImpl();
    }

    public void detach() {
        // Order matters: requests are cleared first because every callback dereferences view,
        // which is nulled next.
        model.onDestroy();
        view = null;
    }

    public void syncFromServer() {
        // Shown before the request and dismissed in every callback, so each outcome closes it.
        view.showProgressDialog();
        model.fetchSyncStatus(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean model) {
                // The Boolean is passed on as-is; per the model, true means the server replied
                // "0".
                view.onSyncResult(model);
                view.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_sync_error_tip));
                view.dismissProgressDialog();
            }

            @Override
            public void onException(BaseModel exceptionModel) {
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_sync_error_tip));
                view.dismissProgressDialog();
            }
        });
    }

    public void verifySync() {
        view.showProgressDialog();
        model.fetchSyncStatus(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean model) {
                view.dismissProgressDialog();
                if (model){
                    view.onAlreadySynced();
                } else {
                    // The dialog was dismissed above and is shown again by verifyDateThenSync, so
                    // it is briefly hidden between the two requests.
                    verifyDateThenSync("0");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissProgressDialog();
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_sync_error_tip));
            }

            @Override
            public void onException(BaseModel exceptionModel) {
                view.dismissProgressDialog();
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_sync_error_tip));
            }
        });
    }

    /**
     * Called only from verifySync after a false status; value is forwarded to submitSyncValue when
     * the date status is true.
     */
    private void verifyDateThenSync(final String value) {
        view.showProgressDialog();
        model.fetchDateStatus(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean inDate) {
                view.dismissProgressDialog();
                if (inDate) {
                    submitSyncValue(value);
                } else {
                    view.showDateInvalid();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error here only closes the dialog, with no toast, unlike the other
                // failure paths.
                view.dismissProgressDialog();
            }

            @Override
            public void onException(BaseModel exceptionModel) {
                view.dismissProgressDialog();
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_date_error_tip));
            }
        });
    }

    public void submitSyncValue(String value) {
        view.showProgressDialog();
        model.submitSync(LoginUserInfoHelper.getInstance().getUserId(), value, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String model) {
                view.dismissProgressDialog();
                // Only a reply of exactly "1" counts as success; any other string, including null,
                // logs and shows the date error toast.
                if ("1".equals(model)) {
                    view.onSyncSuccess();
                } else {
                    Log.d(getClass().getName(), "服务器返回状态未知");
                    ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_date_error_tip));
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissProgressDialog();
                // Network failures use their own message, while server-side exceptions reuse the
                // date error text.
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            }

            @Override
            public void onException(BaseModel exceptionModel) {
                view.dismissProgressDialog();
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_date_error_tip));
            }
        });
    }
}
