/*
 * Mutable holder of share settings, filled through setters by ShareBuilder and read field by field
 * by ShareLauncher in the same package.
 */
package app.share;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareData {

    String title;
    String url;
    int shareType;
    String imageUrl;
    String titleUrl;
    /**
     * platforms and listener have no setters here; shareWithBuilder passes them to doShare, where
     * they become the hidden platforms and the share listener.
     */
    String[] platforms;
    ShareLauncher.ShareListener listener;
    String text;
    ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
