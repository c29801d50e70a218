/*
 * Plain carrier of banner fields, filled field by field through setters and read back only through
 * toString. Setters store values as given with no checks, so null strings are kept and print as
 * null. The object can also reference a full WelcomeBanner.
 */
package app.welcome.banner;

public class WelcomeBannerEvent {

    private int categoryId;
    private String cityName;        // 所属城市的名称
    private int comSkuId;
    private int commodityId;
    private String params;
    private String picUrl;        // banner图片地址
    private int skuId;
    private int topicId;
    private int type;
    private String url;
    private String xnId;
    private String wxSmallProgramUserName;
    private String wxSmallProgramPath;
    /**
     * Printed through WelcomeBanner's own toString, which the shown class does not override, so
     * the output is Object's default class-and-hash form.
     */
    private WelcomeBanner welcomeBanner;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setComSkuId(int comSkuId) {
        this.comSkuId = comSkuId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWelcomeBanner(WelcomeBanner welcomeBanner) {
        this.welcomeBanner = welcomeBanner;
    }

    public void setWxSmallProgramPath(String wxSmallProgramPath) {
        this.wxSmallProgramPath = wxSmallProgramPath;
    }

    public void setWxSmallProgramUserName(String wxSmallProgramUserName) {
        this.wxSmallProgramUserName = wxSmallProgramUserName;
    }

    public void setXnId(String xnId) {
        this.xnId = xnId;
    }


    /**
     * String fields are wrapped in single quotes and numbers are printed bare, so a null string
     * appears as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "EvebtBusWelcomeBanner{" +
                "welcomeBanner=" + welcomeBanner +
                ", type=" + type +
                ", topicId=" + topicId +
                ", categoryId=" + categoryId +
                ", url='" + url + '\'' +
                ", cityName='" + cityName + '\'' +
                ", skuId=" + skuId +
                ", picUrl='" + picUrl + '\'' +
                ", commodityId=" + commodityId +
                ", comSkuId=" + comSkuId +
                ", xnId='" + xnId + '\'' +
                ", params='" + params + '\'' +
                ", wxSmallProgramUserName='" + wxSmallProgramUserName + '\'' +
                ", wxSmallProgramPath='" + wxSmallProgramPath + '\'' +
                '}';
    }
}
