/*
 * Describes one purchasable business item with prices, pictures, counters and date strings, mapped
 * onto the BusinessType table by xUtils column annotations. Unlike the other entities here it
 * extends no base class and keeps its own id column. It offers an empty constructor, an all-fields
 * constructor and a getter and setter for each field. toString prints every field in declaration
 * order.
 */
package com.lanlevio.base.pojo.entity.business.openLive;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "BusinessType")
public class BusinessType implements Serializable {
    
    @Column(column = "name")
    private String name;
  
    @Column(column = "type")
    private int type;
    
    @Column(column = "description")
    private String description;
    
    /**
     * Stored as double, but the all-fields constructor accepts it only as an int, which Java
     * widens, so a value passed as 12 becomes 12.0. setCostPrice is the path that accepts
     * fractions.
     */
    @Column(column = "costPrice")
    private double costPrice;
    
    @Column(column = "coverUrl")
    private String coverUrl;
    
    /**
     * realPrice is a double in both the field and the constructor, so fractions survive either
     * path.
     */
    @Column(column = "realPrice")
    private double realPrice;
    
    @Column(column = "skuId")
    private int skuId;
    
    /**
     * createTime, updateTime and startDate are held as text exactly as supplied; nothing here
     * parses them or checks their format.
     */
    @Column(column = "createTime")
    private String createTime;

    @Column(column = "creator")
    private long creator;
    
    @Column(column = "province")
    private String province;

    /**
     * avgScore is a float, so it carries fewer significant digits than the double prices.
     */
    @Column(column = "avgScore")
    private float avgScore;
    
    @Column(column = "updateTime")
    private String updateTime;
    
    @Column(column = "payCount")
    private long payCount;

    /**
     * The id column is an ordinary mapped int declared here, not inherited; getId and setId touch
     * only this field.
     */
    @Column(column = "id")
    private int id;
    
    @Column(column = "enrollClassHour")
    private int enrollClassHour;
    
    @Column(column = "minPic")
    private String minPic;
    
    @Column(column = "maxPic")
    private String maxPic;
    
    @Column(column = "startDate")
    private String startDate;

    /**
     * Quotes the String fields in single quotes and leaves numbers bare, so a null name prints as
     * name='null'.
     */
    @Override
    public String toString() {
        return "BusinessType{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", description='" + description + '\'' +
                ", costPrice=" + costPrice +
                ", coverUrl='" + coverUrl + '\'' +
                ", realPrice=" + realPrice +
                ", skuId=" + skuId +
                ", createTime='" + createTime + '\'' +
                ", creator=" + creator +
                ", province='" + province + '\'' +
                ", avgScore=" + avgScore +
                ", updateTime='" + updateTime + '\'' +
                ", payCount=" + payCount +
                ", id=" + id +
                ", enrollClassHour=" + enrollClassHour +
                ", minPic='" + minPic + '\'' +
                ", maxPic='" + maxPic + '\'' +
                ", startDate='" + startDate + '\'' +
                '}';
    }

    /**
     * Leaves every number at zero and every String at null; use it when the fields are filled in
     * afterwards through setters.
     */
    public BusinessType() {
    }

    /**
     * Parameters follow the field declaration order one for one. Swapping two arguments of the
     * same type, such as minPic and maxPic or createTime and updateTime, still compiles and stores
     * each value in the other field.
     */
    public BusinessType(String name, int type, String description, int costPrice, String coverUrl, double realPrice, int skuId, String createTime, long creator, String province, float avgScore, String updateTime, long payCount, int id, int enrollClassHour, String minPic, String maxPic, String startDate) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.costPrice = costPrice;
        this.coverUrl = coverUrl;
        this.realPrice = realPrice;
        this.skuId = skuId;
        this.createTime = createTime;
        this.creator = creator;
        this.province = province;
        this.avgScore = avgScore;
        this.updateTime = updateTime;
        this.payCount = payCount;
        this.id = id;
        this.enrollClassHour = enrollClassHour;
        this.minPic = minPic;
        this.maxPic = maxPic;
        this.startDate = startDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getPayCount() {
        return payCount;
    }

    public void setPayCount(long payCount) {
        this.payCount = payCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnrollClassHour() {
        return enrollClassHour;
    }

    public void setEnrollClassHour(int enrollClassHour) {
        this.enrollClassHour = enrollClassHour;
    }

    public String getMinPic() {
        return minPic;
    }

    public void setMinPic(String minPic) {
        this.minPic = minPic;
    }

    public String getMaxPic() {
        return maxPic;
    }

    public void setMaxPic(String maxPic) {
        this.maxPic = maxPic;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Like the other date fields, startDate has no default, so reading it before setStartDate or
     * the full constructor has run returns null.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
