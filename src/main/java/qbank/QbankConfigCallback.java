package qbank;

import app.transfer.QbankInitCallback;

/**
 * What the host app tells the question bank: whether to offer the robot service, its WeChat app
 * id, and a way to refresh the user's VIP state (see QbankManager).
 */
public interface QbankConfigCallback extends QbankInitCallback {

    String getWxAppId();
}
