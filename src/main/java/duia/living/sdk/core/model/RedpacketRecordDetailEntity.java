/*
 * Holds one row of a red packet's receipt record, which getRecordDetail returns inside a list: the
 * receiver's name, the amount kept as text and a picture link, with plain getters and setters.
 */
package duia.living.sdk.core.model;

/** Who got how much of a red packet. */
public class RedpacketRecordDetailEntity {

    private String userName;
    private String amount;
    private String picUrl;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}
