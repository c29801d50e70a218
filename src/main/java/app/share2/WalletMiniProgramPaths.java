/*
 * Supplies the configured wallet mini program origin id and builds its index path. The path takes
 * the logged-in user's token, mobile and id, plus the session SKU, the app type and the exam
 * request code.
 */
package app.share2;

import com.blankj.utilcode.util.Utils;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.helper.ExamTypeHelper;
import app.helper.StringUtils2;
import app.rx.ConfigUtils;

import org.jetbrains.annotations.NotNull;

public final class WalletMiniProgramPaths {

    @NotNull
    public static final WalletMiniProgramPaths INSTANCE = new WalletMiniProgramPaths();

    private WalletMiniProgramPaths() {
        // 构造函数私有化，谨防外部创建新的实例
    }

    @NotNull
    public final String getWalletOriginId() {
        // Returns a placeholder default when wallet_wechat is not configured.
        String originId = ConfigUtils.getConfigOrDefault(Utils.getApp(),
                "wallet_wechat", "YOUR_WALLET_WX_ORIGINAL_ID");
        return originId;
    }

    @NotNull
    public final String buildWalletPath() {
        // Each call reads the login helper again, so the path reflects the user logged in at that
        // moment.
        String path = StringUtils2.concat("/pages/index/index?",
                "loginToken=", LoginUserInfoHelper.getInstance().getLoginToken(),
                "&mobile=", LoginUserInfoHelper.getInstance().getUserMobile(),
                "&skuId=", SessionUtils.getSkuId2(Utils.getApp()),
                "&appType=", AppInfoUtils.getAppType2(),
                "&platform=", ExamTypeHelper.getRequestCode(),
                "&shareUserId=", LoginUserInfoHelper.getInstance().getUserId());
        return path;
    }
}
