/*
 * Opens a share sheet with no preset platform, using the title, content, link and url from a
 * CommandShareInfo. A customize callback swaps in Weibo-specific link and text when Sina Weibo is
 * picked.
 */
package app.share4;

import android.content.Context;

import app.share.ShareLauncher;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.evdanix.cet.entity.CommandShareInfo;

public class ShareHelper2 {

    public void share(Context context, final CommandShareInfo info){
        ShareLauncher.shareWithoutPlatform(context, info.getTxTitle(), info.getTxContent(), info.getTxLink(), info.getTxUrl(),new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                // Only Sina Weibo is altered here; every other platform keeps the shared title,
                // content and link.
                if (platform.getName().equals(SinaWeibo.NAME)) {
                    shareParams.setUrl(info.getWeiboLink());
                    shareParams.setText(info.getWeiboContent());
                }
            }
        });
    }
}
