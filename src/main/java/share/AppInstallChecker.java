/*
 * Checks whether the client app behind a share platform is installed and, when it is not, shows a
 * centered toast naming that app. The three WeChat targets share one check, as do QQ and QZone,
 * and Sina Weibo has its own. Any other name returns false with no toast, so callers treat it as
 * not installed even though the user sees no message.
 */
package share;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import app.share.InstalledApps;
import com.evdanix.library.share.ToastUtil2;

public class AppInstallChecker {

    /**
     * 判断平台是否安装
     */
    public boolean isPlatformInstalled(Context context, String platformName) {
        // platformName must not be null, because equals is called on it; the names it is compared
        // with come from the share library's platform classes.
        if (platformName.equals(Wechat.NAME)
                || platformName.equals(WechatFavorite.NAME)
                || platformName.equals(WechatMoments.NAME)) {
            if (!InstalledApps.isWechatInstalled(context)) {
                ToastUtil2.showCenterMessage("微信未安装，请先安装微信客户端");
                return false;
            }
            return true;
        }
        // QZone posts also need the QQ client, so both names use the QQ check.
        if (platformName.equals(QQ.NAME) || platformName.equals(QZone.NAME)) {
            if (!InstalledApps.isQQInstalled(context)) {
                ToastUtil2.showCenterMessage("QQ未安装，请先安装QQ客户端");
                return false;
            }
            return true;
        }
        if (platformName.equals(SinaWeibo.NAME)) {
            if (!InstalledApps.isSinaWeiboInstalled(context)) {
                ToastUtil2.showCenterMessage("新浪微博未安装，请先安装新浪微博客户端");
                return false;
            }
            return true;
        }
        // 其他平台视为未安装
        return false;
    }
}
