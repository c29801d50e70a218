/*
 * Routes a WeChat show-message request to WxLoginRedirect only when its JSON ext field has type 1.
 * A missing type is read as -1 and, like any other value, is ignored. The ext JSON is parsed here
 * and parsed again by the redirect.
 */
package login.share;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class WxResponseHandler {
    static {
        new ConstructorMarker();
    }

    public final void handleWxResponse(@NotNull BaseReq req) throws JSONException {
        String messageExt = ((ShowMessageFromWX.Req) req).message.messageExt;
        JSONObject clickUrlJson = new JSONObject(messageExt);
        if (clickUrlJson.optInt("type", -1) == 1) {
            new WxLoginRedirect().handleWxMessage(req);
        }
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }
    }
}
