/*
 * Implements ConnectionListener so that only problems reach the user. A disconnect shows a short
 * network-error toast, an error shows a short server-exception toast, and the remaining callbacks
 * do nothing.
 */
package ui;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.cet.library.R;

import org.jetbrains.annotations.Nullable;

import app.callback2.ConnectionListener;

public class NetErrorToastListener implements ConnectionListener {
    @Override
    public void onStart2() {

    }

    @Override
    public void onDisconnect() {
        ToastUtils.showShort(R.string.net_error);
    }

    @Override
    public void onError(@Nullable Exception e) {
        // The exception is not inspected, so every error, including a null one, gets the same
        // message.
        ToastUtils.showShort(R.string.mobile_wrong_server_exception);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete() {

    }
}
