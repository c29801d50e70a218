package com.evdanix.cyleria.hepler;

import android.content.Context;

import app.share2.MiniProgramHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shows class content through the WeChat mini program: shares a sale (the share lock of a special
 * class) to a WeChat friend as a mini-program card that opens the given page.
 */
public class MiniProjectShowHelper {

    private MiniProjectShowHelper() {
    }

    /** Shares the sale as a mini-program card: title, text, cover image and the page (shareUrl). */
    public static void shareSaleLock(Context context, long saleId, String shareTitle, String shareContent,
                                     String shareImage, String shareUrl) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setText(shareContent);
        sp.setImageUrl(shareImage);
        sp.setUrl(shareUrl);
        sp.setWxUserName(MiniProgramHelper.INSTANCE.getOriginId());
        sp.setWxPath(shareUrl);
        sp.setShareType(Platform.SHARE_WXMINIPROG);
        sp.setWxMiniProgramType(0);
        wechat.share(sp);
    }
}
