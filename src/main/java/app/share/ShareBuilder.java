/*
 * Fluent builder that fills one ShareData for ShareLauncher.shareWithBuilder; each with method
 * sets one field and returns this for chaining.
 */
package app.share;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareBuilder {

    ShareData shareData;

    {
        // Created in an instance initializer, so each builder starts with its own empty ShareData.
        shareData=new ShareData();
    }

    /**
     * Returns the builder's own instance, so later with calls still change what the caller holds.
     */
    public ShareData getShareData() {
        return shareData;
    }

    public ShareBuilder withTitle(String title){
        shareData.setTitle(title);
        return this;
    }

    public ShareBuilder withCustomizeCallback(ShareContentCustomizeCallback shareContentCustomizeCallback){
        shareData.setCustomizeCallback(shareContentCustomizeCallback);
        return this;
    }

    public ShareBuilder withShareType(int shareType){
        shareData.setShareType(shareType);
        return this;
    }

    public ShareBuilder withUrl(String url){
        shareData.setUrl(url);
        return this;
    }

    public ShareBuilder withImageUrl(String imageUrl){
        shareData.setImageUrl(imageUrl);
        return this;
    }

    public ShareBuilder withText(String text){
        shareData.setText(text);
        return this;
    }

    public ShareBuilder withTitleUrl(String titleUrl){
        shareData.setTitleUrl(titleUrl);
        return this;
    }

}
