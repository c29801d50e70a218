package com.evdanix.qbank.bean.home;

import java.io.Serializable;

/**
 * A tool (model) of the question bank home grid: its code, name, and its default and VIP flags.
 */
public class HomeModelInfoEntity implements Serializable {

    private int code;
    private String modelName;
    private int isDefault; // 1 = 默认
    private int isVip; // 2 = VIP

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
