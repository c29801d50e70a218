/*
 * Holds one ability category for an evaluation report: its id, display name, banner order, the
 * value kept in apiRateName, and two recommendation values, one for scores below 75 and one for
 * all-wrong answers. The constructor sets every field and setters can replace any of them; nothing
 * here checks the values. The class is Serializable, so it can travel inside serialized report
 * objects.
 */
package com.evdanix.cet.entity;

import java.io.Serializable;

/**
 * 描述 CET - ability evaluation
 */
public class AEReportAbilityType implements Serializable {

    private int id;
    private String name;
    /**
     * Stored as given; nothing here sorts by it.
     */
    private int bannerOrder;
    private String apiRateName;
    /**
     * 建议 得分低于75
     */
    private int recommend75Below;
    /**
     * 建议 做题全错
     */
    private int recommend0Equal;

    /**
     * Each argument is stored as given, in the same order as the fields.
     */
    public AEReportAbilityType(int id, String name, int bannerOrder, String apiRateName, int recommend75Below, int recommend0Equal) {
        this.id = id;
        this.name = name;
        this.bannerOrder = bannerOrder;
        this.apiRateName = apiRateName;
        this.recommend75Below = recommend75Below;
        this.recommend0Equal = recommend0Equal;
    }

    public String getApiRateName() {
        return apiRateName;
    }

    public int getBannerOrder() {
        return bannerOrder;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRecommend0Equal() {
        return recommend0Equal;
    }

    public int getRecommend75Below() {
        return recommend75Below;
    }

    public void setApiRateName(String apiRateName) {
        this.apiRateName = apiRateName;
    }

    public void setBannerOrder(int bannerOrder) {
        this.bannerOrder = bannerOrder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend0Equal(int recommend0Equal) {
        this.recommend0Equal = recommend0Equal;
    }

    public void setRecommend75Below(int recommend75Below) {
        this.recommend75Below = recommend75Below;
    }
}
