/*
 * Maps one row of the SysDict table through xUtils annotations. Each field is tied to a snake_case
 * column name given in its Column annotation, so renaming a Java field leaves the stored column
 * unchanged. An entry carries a type string and an integer code, a display name, an order value,
 * several int flags and a parent reference. There are getters and setters for each field and a
 * toString that prints all eleven.
 */
package com.lanlevio.base.pojo.entity.business.system;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="SysDict")
public class SysDict extends BaseEntityNoAuto {
    /**
     * The string in the annotation, not the field name, decides which table column is read and
     * written, so editing it moves the field to a different column.
     */
    @Column(column="dic_type")
    private String dicType;

    @Column(column="dic_code")
    private int dicCode;

    @Column(column="dic_name")
    private String dicName;

    @Column(column="dic_order")
    private int dicOrder;

    /**
     * validSign, isDefault and visible are stored as int rather than boolean, so any value, not
     * only 0 and 1, is kept as set.
     */
    @Column(column = "valid_sign")
    private int validSign;

    @Column(column = "is_default")
    private int isDefault;

    @Column(column="dic_short")
    private String dicShort;

    @Column(column="sku_name")
    private String skuName;

    /**
     * parentId is a plain int, so an unset parent reads as 0 rather than null.
     */
    @Column(column = "parent_id")
    private int parentId;

    @Column(column = "dic_image")
    private String dicImage;

    @Column(column = "visible")
    private int visible;

    public String getDicType() {
        return dicType;
    }

    public void setDicType(String dicType) {
        this.dicType = dicType;
    }

    public int getDicCode() {
        return dicCode;
    }

    public void setDicCode(int dicCode) {
        this.dicCode = dicCode;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public int getDicOrder() {
        return dicOrder;
    }

    public void setDicOrder(int dicOrder) {
        this.dicOrder = dicOrder;
    }

    public int getValidSign() {
        return validSign;
    }

    public void setValidSign(int validSign) {
        this.validSign = validSign;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getDicShort() {
        return dicShort;
    }

    public void setDicShort(String dicShort) {
        this.dicShort = dicShort;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getDicImage() {
        return dicImage;
    }

    public void setDicImage(String dicImage) {
        this.dicImage = dicImage;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name prints as dicName='null',
        // which looks the same as the text null. Int fields print bare.
        return "SysDict{" +
                "dicType='" + dicType + '\'' +
                ", dicCode=" + dicCode +
                ", dicName='" + dicName + '\'' +
                ", dicOrder=" + dicOrder +
                ", validSign=" + validSign +
                ", isDefault=" + isDefault +
                ", dicShort='" + dicShort + '\'' +
                ", skuName='" + skuName + '\'' +
                ", parentId=" + parentId +
                ", dicImage='" + dicImage + '\'' +
                ", visible=" + visible +
                '}';
    }
}
