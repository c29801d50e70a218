/*
 * Starts shares. showShareMenu hands the prepared share.ShareBuilder to its own share core, and
 * every other public entry funnels into doShare. doShare picks ShareUtil.shareItem when its text
 * argument is non-empty and ShareUtil.shareWith otherwise. shareText, shareWithImage and
 * shareWithoutPlatform go through shareWithPlatform, which always passes null as the image-URL
 * array. Arguments move positionally into differently named parameters, so trace each position to
 * doShare rather than rely on names.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;

import share.ShareActionListener;
import share.ShareItem;

import com.evdanix.library.share.selfshare.ShareConfig;
import com.evdanix.library.share.selfshare.ShareUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;
import java.util.List;

public class ShareLauncher {

    public static ShareListener defaultListener;

    /**
     * A non-empty text selects the ShareConfig plus ShareItem path; an empty or null text selects
     * the share.ShareBuilder path.
     */
    private static void doShare(Context context, String url, String title, String imageUrl,
                                String titleUrl, int shareType,
                                String text, String[] imageUrls, final ShareListener shareListener, final ShareContentCustomizeCallback shareContentCustomizeCallback) {
        if (!TextUtils.isEmpty(text)) {
            ShareConfig config = new ShareConfig();
            config.setTitle(url);
            config.setText(title);
            config.setImageUrl(imageUrl);
            config.setTitleUrl(titleUrl);
            config.setLauncherResId(shareType);
            // The imageUrls array serves as the hidden-platform list on both paths, and on the
            // builder path also as the image URL list.
            String[] platforms = imageUrls;
            config.setHiddenPlatforms(platforms);
            config.setListener(shareListener);
            // The customize callback is wrapped so a null one is tolerated, since the wrapper
            // forwards only when it is non-null.
            config.setCustomizeCallback(new share.ShareListener() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                    if (null != shareContentCustomizeCallback) {
                        shareContentCustomizeCallback.onShare(platform, shareParams);
                    }
                }
            });
            // The text becomes the item's description, and the listener is given both to the
            // config and to shareItem.
            ShareItem description = new ShareItem();
            description.setDescription(text);
            ShareUtil.shareItem(context, config, description, shareListener);
        } else {
            ShareConfig config = new ShareConfig();
            String[] platforms = imageUrls;
            config.setHiddenPlatforms(platforms);

            // Items are read from this config after its hidden platforms are set, then handed to
            // the builder.
            List<ShareItem> items = config.getPlatformItems();

            share.ShareBuilder callback = new share.ShareBuilder()
                    .setLink(url)
                    .setTitle(title)
                    .setUrl(imageUrl)
                    .setImagePath(titleUrl)
                    .setStyle(shareType)
                    .setImageUrls(imageUrls)
                    .setActionListener(shareListener)
                    .setItems(items)
                    .setCallback(new share.ShareListener() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams shareParams) {
                            if (null != shareContentCustomizeCallback) {
                                shareContentCustomizeCallback.onShare(platform, shareParams);
                            }
                        }
                    });
            ShareUtil.shareWith(context, callback);
        }
    }

    public static void shareWithBuilder(Context context, ShareBuilder shareBuilder) {
        ShareData shareData = shareBuilder.getShareData();
        // Positions shift here: doShare's url gets shareData.titleUrl, its imageUrl gets url, its
        // titleUrl gets text, and its text gets shareData.imageUrl. A builder with a non-empty
        // image URL therefore takes the shareItem path, and platforms serves as the imageUrls
        // array.
        doShare(context, shareData.titleUrl, shareData.title, shareData.url,
                shareData.text, shareData.shareType,
                shareData.imageUrl, shareData.platforms, shareData.listener, shareData.customizeCallback);
    }

    /**
     * 通过{@link share.ShareBuilder}发起分享
     *
     * @param context       上下文
     */
    public static void showShareMenu(Context context, share.ShareBuilder shareBuilder) {
        // Sharing is fully driven by the prepared share.ShareBuilder.
        shareBuilder.getShareCore().share(context);
    }

    /**
     * @param context       上下文
     */
    public static void shareText(Context context, String title, String titleUrl, String url,
                                 int shareCallback,
                                 ShareListener shareListener,
                                 ShareContentCustomizeCallback shareContentCustomizeCallback) {
        // Passes an empty string as url and null as text, so this call always takes the
        // share.ShareBuilder path in doShare.
        shareWithPlatform(context, title, titleUrl, "",
                url, shareCallback, null, shareListener, shareContentCustomizeCallback);
    }

    /**
     * @param context       上下文
     */
    public static void shareWithPlatform(Context context, String title, String titleUrl, String url,
                                         String imageUrl, int shareCallback, String text,
                                         ShareListener shareListener,
                                         ShareContentCustomizeCallback shareContentCustomizeCallback) {
        // title, titleUrl and url fill doShare's url, title and imageUrl slots, imageUrl fills its
        // titleUrl slot, and shareCallback becomes the share type.
        doShare(context, title, titleUrl, url, imageUrl, shareCallback, text, null, shareListener, shareContentCustomizeCallback);
    }

    /**
     * @param context         上下文
     */
    public static void shareWithImage(Context context, String title, String titleUrl,
                                      String url, String shareType,
                                      ShareListener shareListener,
                                      ShareContentCustomizeCallback shareContentCustomizeCallback) {
        // Uses -1 as the share type and null text, so the share.ShareBuilder path is always taken.
        shareWithPlatform(context, title, titleUrl, shareType,
                url, -1, null, shareListener, shareContentCustomizeCallback);
    }

    /**
     * @param context       上下文
     */
    public static void shareWithoutPlatform(Context context, String title, String url,
                                            String imageUrl,
                                            String shareType,
                                            ShareContentCustomizeCallback shareContentCustomizeCallback) {
        // Same route as shareWithImage but with a null listener. Traced to doShare, title, url,
        // shareType and imageUrl land in its url, title, imageUrl and titleUrl slots.
        shareWithPlatform(context, title, url, shareType,
                imageUrl, -1, null, null, shareContentCustomizeCallback);
    }


    /**
     * Listener type carried by ShareData and passed to ShareConfig and share.ShareBuilder as the
     * action listener; it redeclares onComplete and onCancel from ShareActionListener.
     */
    public interface ShareListener extends ShareActionListener {

        /**
         * @param platform 平台
         */
        @Override
        void onComplete(Platform platform, int i, HashMap<String, Object> map);

        /**
         * 取消
         */
        @Override
        void onCancel();

    }
}
