package duia.living.sdk.core.model;

/** Share texts of a live room: title, text and link for WeChat/QQ and the text for Weibo. */
public class ShareContentEntity {

    private String txTitle;
    private String txContent;
    private String txUrl;
    private String weiboContent;

    public String getTxTitle() { return txTitle; }
    public void setTxTitle(String txTitle) { this.txTitle = txTitle; }
    public String getTxContent() { return txContent; }
    public void setTxContent(String txContent) { this.txContent = txContent; }
    public String getTxUrl() { return txUrl; }
    public void setTxUrl(String txUrl) { this.txUrl = txUrl; }
    public String getWeiboContent() { return weiboContent; }
    public void setWeiboContent(String weiboContent) { this.weiboContent = weiboContent; }
}
