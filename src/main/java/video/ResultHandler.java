/*
 * Routes each Message to a success or error callback by the integer "state" in its data Bundle;
 * subclasses override onSuccess and onError, which do nothing here.
 */
package video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        // A missing "state" key reads as 0, so a message with an empty Bundle counts as a success.
        if (data.getInt("state") == 0) {
            onSuccess(msg.what, data);
        } else {
            String stateInfo = data.getString("stateInfo");
            if (TextUtils.isEmpty(stateInfo)) {
                onError("失败");
            } else {
                onError(stateInfo);
            }
        }
    }

    public void onSuccess(int what, Bundle data) {
    }

    public void onError(String stateInfo) {
    }
}
