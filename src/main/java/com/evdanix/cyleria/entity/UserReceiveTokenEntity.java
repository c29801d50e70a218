package com.evdanix.cyleria.entity;

/**
 * What the share-to-unlock offer of a class needs: the commodity, its price, the share token and the\nadmin that issued it.
 */
public class UserReceiveTokenEntity {

    private int comId;
    private String price;
    private String shareToken;
    private int adminId;

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }
}
