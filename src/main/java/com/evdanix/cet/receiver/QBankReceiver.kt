/*
 * Routes a broadcast to a handler chosen by an integer action type read from the intent. The
 * handlers open a four-platform share menu, open a WeChat-only image share menu, join a QQ group
 * or open the login screen, and any other type shows a toast. The share handlers build a list of
 * ShareItem entries and pass it with intent extras to ShareLauncher.showShareMenu. Their listeners
 * then either rewrite per-platform share params or request file permission before calling the
 * top-level shareImage.
 */
package com.evdanix.cet.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.helper.AppRouter
import app.helper.QqGroupHelper
import app.share.ShareLauncher
import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.cet.R
import com.evdanix.cet.application.PermissionHelper
import com.evdanix.qbank_transfer.QbankActionKeys
import share.ShareBuilder
import share.ShareIcons
import share.ShareItem
import share.ShareListener
import share.ShareStatusListener

class QBankReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // When the extra is missing or the intent is null, type is 0, so such a broadcast runs
        // whichever branch matches 0, or the toast if none does.
        val type = intent?.getIntExtra(QbankActionKeys.actionKeys.actionTypeKey, 0) ?: 0
        val title = intent?.getStringExtra(QbankActionKeys.actionKeys.shareTitleKey)
        val content = intent?.getStringExtra(QbankActionKeys.actionKeys.shareContentKey)
        val weiboContent = intent?.getStringExtra(QbankActionKeys.actionKeys.shareWeiboContentKey)
        val link = intent?.getStringExtra(QbankActionKeys.actionKeys.shareUrlKey)
        val imagePath = intent?.getStringExtra(QbankActionKeys.actionKeys.shareLinkKey)
        val weiboLink = intent?.getStringExtra(QbankActionKeys.actionKeys.shareWeiboLinkKey)
        // Each branch compares against a constant in QbankActionKeys.actionKeys, and each handler
        // reads the extras it needs from the intent itself.
        when (type) {
            QbankActionKeys.actionKeys.typeVideo -> {
                shareToAllPlatforms(context, intent)
            }

            QbankActionKeys.actionKeys.typeAudioOrImage -> {
                shareToWechat(context, intent)
            }

            QbankActionKeys.actionKeys.typeAudio -> {
                shareWithTextCallback(context, intent)
            }

            QbankActionKeys.actionKeys.typeText -> {
                handleSyncAction(context)
            }

            QbankActionKeys.actionKeys.typeQuiz -> {
                handleOpenUrl(context, intent)
            }

            else -> {
                // This runs for every type not matched above.
                Toast.makeText(context, "不支持的操作", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads nothing from the intent and only hands the context to QqGroupHelper.
     */
    private fun handleSyncAction(context: Context?) {
        QqGroupHelper.joinQqGroup(context)
    }

    /**
     * A missing scene or position extra arrives as null and is passed unchanged to
     * AppRouter.openLogin.
     */
    private fun handleOpenUrl(context: Context?, intent: Intent?) {
        val scene = intent?.getStringExtra(QbankActionKeys.actionKeys.loginSceneKey)
        val position = intent?.getStringExtra(QbankActionKeys.actionKeys.loginPositionKey)
        AppRouter.openLogin(context, scene, position)
    }

    /**
     * 分享到微信
     */
    private fun shareToWechat(context: Context?, intent: Intent?) {
        // 微信分享
        val imagePath = intent?.getStringExtra(QbankActionKeys.actionKeys.shareImgKey)

        // Unlike the four-platform menus, each item here passes a fifth argument of true.
        val items = mutableListOf<ShareItem>()

        items.add(
            ShareItem(
                "微信好友", ShareIcons.wechatIcon, Wechat.NAME, null,
                true
            )
        )

        items.add(
            ShareItem(
                "朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null,
                true
            )
        )
        // No link, title or callback is set here. Instead, the status listener receives an integer
        // type that shareImage maps to a WeChat target.
        ShareLauncher.showShareMenu(
            context, ShareBuilder().setItems(items).setStatusListener(
                ImageShareListener(imagePath, context)
            )
        )
    }

    /**
     * Holds the image path and context until a status arrives. Each status starts a file
     * permission request, and its callback forwards the type and the permission result to
     * shareImage.
     */
    class ImageShareListener(private val imagePath: String?, private val context: Context?) :
        ShareStatusListener {
        override fun onStatusChanged(type: Int) {
            PermissionHelper.requestFilePermission {
                shareImage(type, imagePath, context, it)
            }
        }
    }

    /**
     * 分享到所有平台
     */
    private fun shareToAllPlatforms(context: Context?, intent: Intent?) {
        val title = intent?.getStringExtra(QbankActionKeys.actionKeys.shareTitleKey)
        val content = intent?.getStringExtra(QbankActionKeys.actionKeys.shareContentKey)
        val weiboContent = intent?.getStringExtra(QbankActionKeys.actionKeys.shareWeiboContentKey)
        val link = intent?.getStringExtra(QbankActionKeys.actionKeys.shareUrlKey)
        // The image path here comes from the shareLinkKey extra, while shareToWechat reads
        // shareImgKey.
        val imagePath = intent?.getStringExtra(QbankActionKeys.actionKeys.shareLinkKey)
        val weiboLink = intent?.getStringExtra(QbankActionKeys.actionKeys.shareWeiboLinkKey)

        val items = mutableListOf<ShareItem>()

        items.add(
            ShareItem(
                "微信好友", ShareIcons.wechatIcon, Wechat.NAME, null
            )
        )

        items.add(
            ShareItem(
                "朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null
            )
        )
        items.add(
            ShareItem(
                "微博", ShareIcons.sinaIcon, SinaWeibo.NAME, null
            )
        )
        items.add(
            ShareItem(
                "QQ", ShareIcons.qqIcon, QQ.NAME, null
            )
        )
        // The builder carries the intent extras, the four items and the launcher drawable style,
        // plus a ShareTextListener that can rewrite params per platform before sharing.
        ShareLauncher.showShareMenu(
            context, ShareBuilder().setLink(title).setTitle(content).setImagePath(imagePath)
                .setUrl(link).setItems(items).setStyle(R.drawable.v3_0_ic_share_launcher)
                .setCallback(
                    ShareTextListener(
                        content,
                        weiboContent,
                        weiboLink
                    )
                )
        )
    }

    /**
     * Leaves the params for WeChat friends and QQ as built and changes only Moments and Weibo.
     */
    class ShareTextListener(
        private val content: String?,
        private val weiboContent: String?,
        private val weiboLink: String?
    ) : ShareListener {
        override fun onShare(platform: Platform, params: Platform.ShareParams) {
            // Both names are lowercased before comparing, so a platform name that differs only in
            // letter case still matches.
            if (platform.name.lowercase() == WechatMoments.NAME.lowercase()) {
                // For Moments, the content string becomes both the title and the text.
                params.title = content
                params.text = content
            } else if (platform.name.lowercase() == SinaWeibo.NAME.lowercase()) {
                // For Weibo, the url is cleared and the link is joined onto the text with no
                // separator, so weiboContent "Tip: " and weiboLink "abc" give "Tip: abc".
                params.url = ""
                params.text = "$weiboContent$weiboLink"
            }
        }
    }

    /**
     * 分享带文字回调
     */
    private fun shareWithTextCallback(context: Context?, intent: Intent?) {
        val title = intent?.getStringExtra(QbankActionKeys.actionKeys.shareTitleKey)
        val content = intent?.getStringExtra(QbankActionKeys.actionKeys.shareContentKey)
        val weiboContent = intent?.getStringExtra(QbankActionKeys.actionKeys.shareWeiboContentKey)
        val link = intent?.getStringExtra(QbankActionKeys.actionKeys.shareUrlKey)
        val imagePath = intent?.getStringExtra(QbankActionKeys.actionKeys.shareLinkKey)
        val weiboLink = intent?.getStringExtra(QbankActionKeys.actionKeys.shareWeiboLinkKey)
        val items = mutableListOf<ShareItem>()

        items.add(
            ShareItem(
                "微信好友", ShareIcons.wechatIcon, Wechat.NAME, null
            )
        )
        items.add(
            ShareItem(
                "朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null
            )
        )
        items.add(
            ShareItem(
                "微博", ShareIcons.sinaIcon, SinaWeibo.NAME, null
            )
        )
        items.add(
            ShareItem(
                "QQ", ShareIcons.qqIcon, QQ.NAME, null
            )
        )
        // Built the same way as in shareToAllPlatforms, except that the callback is a
        // ShareTextAltListener.
        ShareLauncher.showShareMenu(
            context, ShareBuilder().setLink(title).setTitle(content).setImagePath(imagePath)
                .setUrl(link).setItems(items).setStyle(R.drawable.v3_0_ic_share_launcher)
                .setCallback(
                    ShareTextAltListener(
                        content,
                        weiboContent,
                        weiboLink
                    )
                )
        )
    }

    /**
     * Applies the same Moments and Weibo rewrite as ShareTextListener.
     */
    class ShareTextAltListener(
        private val content: String?,
        private val weiboContent: String?,
        private val weiboLink: String?
    ) : ShareListener {
        override fun onShare(platform: Platform, params: Platform.ShareParams) {
            if (platform.name.lowercase() == WechatMoments.NAME.lowercase()) {
                params.title = content
                params.text = content
            } else if (platform.name.lowercase() == SinaWeibo.NAME.lowercase()) {
                params.url = ""
                params.text = "$weiboContent$weiboLink"
            }
        }
    }


}

/**
 * Type 0 shares the image to WeChat friends, 1 shares it to Moments, and any other value does
 * nothing.
 */
private fun shareImage(type: Int, imagePath: String?, context: Context?, granted: Boolean) {
    when (type) {
        0 -> {
            // 微信好友
            val onekeyShare = OnekeyShare()
            // A new OnekeyShare is built on each call with only the image path and a single
            // platform set.
            onekeyShare.setImagePath(imagePath)
            onekeyShare.setPlatform(Wechat.NAME)
            onekeyShare.show(context)
        }

        1 -> {
            // 朋友圈
            val onekeyShare = OnekeyShare()
            onekeyShare.setImagePath(imagePath)
            onekeyShare.setPlatform(WechatMoments.NAME)
            onekeyShare.show(context)
        }

    }
}
