/*
 * Fluent builder that fills one ShareConfig instance. Each setter forwards its argument to a
 * ShareConfig method and returns this so calls can be chained, and getShareCore hands the filled
 * config to the share flow. Read each setter by the ShareConfig method it calls, not by its own
 * name: setTitle fills setText, setUrl fills setImageUrl and setLink fills setTitle.
 */
package share;

import com.evdanix.library.share.selfshare.ShareConfig;

import java.util.List;

public class ShareBuilder{
    /**
     * Starts null and is set only in the constructor.
     */
    ShareConfig shareCore = null;
    /**
     * Calls clearInstance before getInstance and keeps the instance that comes back; every setter
     * below writes into that instance.
     */
    public ShareBuilder(){
        ShareConfig.clearInstance();
        shareCore = ShareConfig.getInstance();
    }

    public ShareConfig getShareCore() {
        return shareCore;
    }

    /**
     * 分享标题 设置分享 text
     */
    public ShareBuilder setTitle(String title) {
        shareCore.setText(title);
        return this;
    }

    /**
     * 设置隐藏的平台
     */
    public ShareBuilder setImageUrls(String... urls) {
        shareCore.setHiddenPlatforms(urls);
        return this;
    }

    /**
     * 设置分享回调
     */
    public ShareBuilder setCallback(ShareListener iShareCallBack) {
        shareCore.setCustomizeCallback(iShareCallBack);
        return this;
    }

    /**
     * 设置分享图标 style
     */
    public ShareBuilder setStyle(int styleId) {
        shareCore.setLauncherResId(styleId);
        return this;
    }

    /**
     * 分享正文内容
     */
    public ShareBuilder setText(String text) {
        shareCore.setImagePath(text);
        return this;
    }

    /**
     * 设置分享链接
     */
    public ShareBuilder setUrl(String url) {
        shareCore.setImageUrl(url);
        return this;
    }


    /**
     * 设置评论
     */
    public ShareBuilder setComment(String comment) {
        shareCore.clearPlatform(comment);
        return this;
    }

    /**
     * The list is passed on as given; a null list is not checked here.
     */
    public ShareBuilder setItems(List<ShareItem> items) {
        shareCore.setPlatformItems(items);
        return this;
    }

    /**
     * 设置视频分享点击回调
     */
    public ShareBuilder setActionListener(ShareActionListener actionListener) {
        shareCore.setListener(actionListener);
        return this;
    }

    /**
     * 设置视频分享点击回调
     */
    public ShareBuilder setStatusListener(ShareStatusListener statusListener) {
        shareCore.setShareHelper(statusListener);
        return this;
    }

    /*------------------分享图片--------------------------*/
    public ShareBuilder setImagePath(String path) {
        shareCore.setTitleUrl(path);
        return this;
    }




    /**
     * 分享视频时的视频链接
     */
    public ShareBuilder setLink(String link) {
        shareCore.setTitle(link);
        return this;
    }




}
