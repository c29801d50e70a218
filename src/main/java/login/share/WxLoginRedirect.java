/*
 * Handles a WeChat show-message request by reading the link id from the JSON ext field, which is
 * -1 when absent. A logged-out user is sent to login with a bundle holding the pending action and
 * the id. A logged-in user has the link opened right away.
 */
package login.share;

import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import event.EventBuilder;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class WxLoginRedirect {
    public final void handleWxMessage(@NotNull BaseReq req) throws JSONException {
        // Any other request type fails this cast, and invalid JSON throws JSONException to the
        // caller.
        String messageExt = ((ShowMessageFromWX.Req) req).message.messageExt;
        JSONObject clickUrlJson = new JSONObject(messageExt);
        int linkId = clickUrlJson.optInt("id", -1);
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("CET_LOGIN_ACTION_KEY", "TO_DO_INZT");
            bundle.putInt("id", linkId);
            LoginLauncher.startLoginFromParams(new EventBuilder(Utils.getApp()).setExtras(bundle));
        } else {
            AppLinkOpener.INSTANCE.openLinkById(linkId);
        }
    }
}
