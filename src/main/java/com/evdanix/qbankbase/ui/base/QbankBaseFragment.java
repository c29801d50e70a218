/*
 * Abstract fragment base that caches its host as activity in onAttach and as context in onCreate.
 * It offers the same single loading dialog, toast and no-network message as the base activity. The
 * dialog and the toast use context, so they need onCreate to have run first.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.evdanix.qbankbase.R;
import app.qbank.dialog.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class QbankBaseFragment extends RxFragment {
    public Activity activity;
    public Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    /**
     * A dialog that is still showing is dismissed before the new one is built. isCanBackKeyCancel
     * only reaches setCancelable here, because the key listener is built from the fragment alone.
     */
    public void showLoadingDialog(boolean isCanBackKeyCancel) {
        FragmentKeyListener cancelListener = new FragmentKeyListener(this);
        if(loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(cancelListener);
        loadingDialog.setCancelable(isCanBackKeyCancel);
        loadingDialog.show();
    }

    /**
     * The reference is cleared only when the dialog is showing; otherwise it is kept.
     */
    public void hideLoadingDialog() {
        if(loadingDialog!=null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private Dialog loadingDialog;

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showNoNetwork() {
        showToast(getString(R.string.qbank_no_network));
    }
}
