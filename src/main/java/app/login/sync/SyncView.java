/*
 * Callbacks the sync presenter uses to update the screen and its progress dialog.
 */
package app.login.sync;

public interface SyncView{
    void showDateInvalid();

    void showProgressDialog();

    void dismissProgressDialog();

    void onSyncSuccess();

    void onSyncResult(boolean result);

    void onAlreadySynced();
}
