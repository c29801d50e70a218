/*
 * Plain holder for one gift event. Its fields are public and also reachable through matching
 * getters and setters, so both routes read and write the same value.
 */
package duia.living.sdk.core.model;

import android.graphics.drawable.Drawable;

/** A gift of the gift panel: its name and image, how many are sent and by whom. */
public class LivingSendGiftEntity {

    public String giftName;
    /**
     * This is a loaded Drawable rather than an id or a link, so the image must already be loaded
     * when it is set.
     */
    public Drawable giftDrawable;
    /**
     * The count is a plain int with no checks, so zero or a negative value is kept as set.
     */
    public int giftNum;
    public String username;
    public String headImg;

    public String getGiftName() { return giftName; }
    public void setGiftName(String giftName) { this.giftName = giftName; }
    public Drawable getGiftDrawable() { return giftDrawable; }
    public void setGiftDrawable(Drawable giftDrawable) { this.giftDrawable = giftDrawable; }
    public int getGiftNum() { return giftNum; }
    public void setGiftNum(int giftNum) { this.giftNum = giftNum; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getHeadImg() { return headImg; }
    public void setHeadImg(String headImg) { this.headImg = headImg; }
}
