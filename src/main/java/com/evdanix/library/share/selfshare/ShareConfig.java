/*
 * Holds one process-wide share configuration (text, title link, image sources, icon resource,
 * hidden platform names and listeners), reached through getInstance and reset by clearInstance.
 * Callers fill it through setters. share then checks that ShareSDK reports at least one platform
 * and starts ShareActivity. getPlatformItems turns ShareSDK's registered platforms into the button
 * list: the first call builds and caches it, and later calls filter that cached list against the
 * hidden names and the platforms registered at that moment. isHiddenPlatform matches hidden names
 * exactly, both when building and when filtering.
 */
package com.evdanix.library.share.selfshare;

import android.content.Context;
import android.content.Intent;

import share.ShareActionListener;
import share.ShareIcons;
import share.ShareItem;
import share.ShareListener;
import share.ShareStatusListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.library.share.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ShareConfig implements Serializable {
    /**
     * Fields without modifiers are package-visible, so same-package code such as ShareUtil reads
     * them directly instead of through getters.
     */
    static ShareConfig instance; // 单例
    String titleUrl; // 标题的超链接
    String title; // 标题
    String text;// 文本
    private String imagePath; // 本地图片路径
    String imageUrl; // 网络图片路径
    int launcherResId; // 应用程序图标的资源ID
    /**
     * Compared by exact string equality against ShareSDK platform names; a null array means
     * nothing is hidden.
     */
    String[] hiddenPlatforms; // 要隐藏的平台

    ShareListener customizeCallback; // 对平台的分享内容自定义
    ShareActionListener listener; // 平台的分享回调
    ShareStatusListener shareHelper;
    /**
     * Null until the first getPlatformItems call or setPlatformItems; once it is non-null it is
     * only filtered, never rebuilt.
     */
    private List<ShareItem> platformItems; // 所要展示的平台按钮列表

    /**
     * Creates the instance lazily on the first call; after clearInstance the next call returns a
     * fresh config with none of the earlier settings.
     */
    public static ShareConfig getInstance() {
        if (instance == null) {
            instance = new ShareConfig();
        } // end if
        return instance;
    } // end method

    /**
     * Linear scan of the hidden names; returns false when the array is null, so an unset hidden
     * list hides nothing.
     */
    private boolean isHiddenPlatform(String name) {
        if (getHiddenPlatforms() == null) return false;
        for (String platform: getHiddenPlatforms()) {
            if (platform.equals(name)) {
                return true;
            } // end if
        } // end for
        return false;
    } // end method

    public static void clearInstance() {
        instance = null;
    }

    public String[] getHiddenPlatforms() {
        return hiddenPlatforms;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLauncherResId() {
        return launcherResId;
    }

    public List<ShareItem> getPlatformItems() {
        // Fetched on every call because both branches need the currently registered set.
        Platform[] platforms = ShareSDK.getPlatformList();
        if (platformItems == null) {
            platformItems = new ArrayList<ShareItem>();
            // With no registered platforms an empty list is cached, so later calls take the
            // filtering branch and also return empty.
            if (platforms == null) {
                return platformItems;
            } // end if
            // 按sortId排序
            Arrays.sort(platforms, new SortIdComparator());
            // 首次调用时生成并缓存平台按钮列表
            for (Platform platform: platforms) {
                String name = platform.getName();

                if (isHiddenPlatform(name)) {
                    continue;
                } // end if

                // Only these six platforms get a button, each with a fixed label and icon; any
                // other registered platform is dropped. For example, registered Wechat, QQ and a
                // seventh platform with QQ hidden yields just the WeChat button.
                if (name.equals(Wechat.NAME)) {
                    platformItems.add(new ShareItem("微信", ShareIcons.wechatIcon, Wechat.NAME, null));
                } else if (name.equals(WechatMoments.NAME)) {
                    platformItems.add(new ShareItem("朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null));
                } else if (name.equals(QQ.NAME)) {
                    platformItems.add(new ShareItem("QQ", ShareIcons.qqIcon, QQ.NAME, null));
                } else if (name.equals(QZone.NAME)) {
                    platformItems.add(new ShareItem("QQ空间", ShareIcons.qzoneIcon, QZone.NAME, null));
                } else if (name.equals(SinaWeibo.NAME)) {
                    platformItems.add(new ShareItem("新浪微博", ShareIcons.sinaIcon, SinaWeibo.NAME, null));
                } else if (name.equals(WechatFavorite.NAME)) {
                    platformItems.add(new ShareItem("微信收藏", ShareIcons.wechatFavoriteIcon, WechatFavorite.NAME, null));
                } // end if
            } // end for
        } else {
            // On later calls, or after setPlatformItems, a cached item is kept only if its
            // description is not hidden and still names a registered ShareSDK platform. The cache
            // itself stays unchanged and a new list is returned.
            List<String> shareSDKPlatformNames = new ArrayList<String>();
            for (int i = 0; platforms != null && i < platforms.length; i++) {
                shareSDKPlatformNames.add(platforms[i].getName());
            } // end for

            List<ShareItem> retainItems = new ArrayList<ShareItem>();
            for (ShareItem item: platformItems) {
                String platformDescription = item.getDescription();
                if (isHiddenPlatform(platformDescription)) {
                    continue;
                } // end if
                if (!shareSDKPlatformNames.contains(platformDescription)) {
                    continue;
                } // end if
                retainItems.add(item);
            } // end for
            return retainItems;
        } // end if
        // On the building call the cached list itself is returned, so changes the caller makes to
        // it persist into later calls.
        return platformItems;
    } // end method

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHiddenPlatforms(String[] hiddenPlatforms) {
        this.hiddenPlatforms = hiddenPlatforms;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLauncherResId(int launcherResId) {
        this.launcherResId = launcherResId;
    }

    public void setCustomizeCallback(ShareListener customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setPlatformItems(List<ShareItem> platformItems) {
        this.platformItems = platformItems;
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    public void setShareHelper(ShareStatusListener shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void share(Context context) {
        // Shows a toast and stops when ShareSDK has no platforms, so the share screen is never
        // opened with nothing to show.
        if (ShareSDK.getPlatformList() == null || ShareSDK.getPlatformList().length == 0) {
            ToastUtils.showShort(R.string.duia_share_do_not_support_share);
            return;
        }
        Intent intent = new Intent(context, ShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 非Activity的Context启动时需要
        context.startActivity(intent);
    } // end method

    public void clearPlatform(String platformName) {
    } // end method

    /**
     * Used only by the first-build sort in getPlatformItems; it returns -1 when p1's sortId is
     * less than or equal to p2's, and 0 otherwise, including when either platform is null.
     */
    class SortIdComparator implements Comparator<Platform> {
        @Override
        public int compare(Platform p1, Platform p2) {
            if (p1 == null) {
                return 0;
            }
            if (p2 == null) {
                return 0;
            }
            if (p1.getSortId() > p2.getSortId()) {
                return 0;
            }
            if (p1.getSortId() <= p2.getSortId()) {
                return -1;
            }
            return 0;
        }
    }
} // end class
