/*
 * Describes one sellable course item for lists: its prices, activity type and state, subscription
 * counts, dates and course type. compareTo sorts items newest first by updateTime. Two items are
 * equal when both id and name match, and hashCode is built from the same two fields. getItemType
 * turns the activity type and status into the view type number a multi-type list adapter uses to
 * choose a layout. @Keep stops code shrinking from removing or renaming the class.
 */
package com.evdanix.cet.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *
 * 商品实体
 *
 */

@Keep
public class CetGoodsEntity implements Comparable, MultiItemEntity {

    /** 活动状态 -- 即将开抢*/
    public static final int ACTIVITY_STATE_ABORT_TO_START = 1;
    /** 活动状态 -- 抢购中  */
    public static final int ACTIVITY_STATE_GOING = 2;
    /**
     * In getItemType, status 3, like 4 and any unlisted value, falls to the default branch and
     * gives type 5 for flash-sale items.
     */
    public static final int ACTIVITY_STATE_STSLE = 3;
    /** 活动状态 -- 已抢光  */
    public static final int ACTIVITY_STATE_SELL_OUT = 4;

    /** 预约状态 -- 未预约 */
    public static final int SHARE_BUY_SUBSCRIBE_STATE_NO = 0;
    /** 预约状态 -- 已预约 */
    public static final int SHARE_BUY_SUBSCRIBE_STATE_OK = 1;

    /** 普通商品 */
    public static final int ACTIVIYT_TYPE_COMMEN_GOODS = 0;
    /** 拼团  */
    public static final int ACTIVIYT_TYPE_SHARE_BUY = 4;
    /** 抢购  */
    public static final int ACTIVIYT_TYPE_RECENT_BUY = 7;
    /** 团购 */
    public static final int ACTIVIYT_TYPE_GROUP_BUYING = 8;

    //课程类型：系统 专题
    public static final int COURSE_TYPE_XI_TONG = 0;
    public static final int COURSE_TYPE_ZHUAN_TI = 1;

    public static final int CHARGE_TYPE_FREE = 0;

    /**
     * Sorts by descending updateTime: 200 against 100 returns -1, so the newer item comes first.
     * Any object that is not a CetGoodsEntity compares as equal.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof CetGoodsEntity){
            CetGoodsEntity goodEntity = (CetGoodsEntity) o;
            if(this.getUpdateTime() > goodEntity.getUpdateTime()){
                return -1;
            }else if (this.getUpdateTime() == goodEntity.getUpdateTime()){
                return 0;
            }else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Items match on id and name. When the other object is a CetGoodsEntity, this item's name must
     * not be null, because name.equals is called on it. Other types fall back to Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if(obj instanceof CetGoodsEntity){
            CetGoodsEntity goodsEntity = (CetGoodsEntity) obj;
            return id == goodsEntity.id && name.equals(goodsEntity.name);
        }
        return super.equals(obj);
    }

    /**
     * Uses the same fields as equals, so equal items get the same hash. A null name counts as 0:
     * id 5 with a null name gives 155.
     */
    @Override
    public int hashCode() {
        return 31 * id + (name != null ? name.hashCode() : 0);
    }


    public String getActivityPrice() {
        return activityPrice;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getAddressMark() {
        return addressMark;
    }

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public String getBookPrice() {
        return bookPrice;
    }

    public int getCharge() {
        return charge;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public long getClassStart() {
        return classStart;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getCurrentDate() {
        return currentDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public int getId() {
        return id;
    }

    /**
     * Activity type 4 gives 2, type 8 gives 6, and type 7 gives 3, 4 or 5 depending on status. Any
     * other type, including 0, gives 1. For example, type 7 with status 2 gives 4.
     */
    @Override
    public int getItemType() {
        int type;
        switch (getActivityType()){
            case ACTIVIYT_TYPE_SHARE_BUY:
                //拼团
                type = 2;
                break;
            case ACTIVIYT_TYPE_RECENT_BUY:
                //抢购
                switch (getActivityStatus()){
                    case ACTIVITY_STATE_ABORT_TO_START:
                        //即将开抢
                        type = 3;
                        break;
                    case ACTIVITY_STATE_GOING:
                        //抢购中
                        type = 4;
                        break;
                    // Covers sold-out status 4, status 3 and any unknown status.
                    default:
                        //抢光
                        type = 5;
                        break;
                }
                break;
            case ACTIVIYT_TYPE_GROUP_BUYING:
                //团购
                type = 6;
                break;
            default:
                //普通商品
                type = 1;
                break;
        }
        return type;
    }

    public int getMaximum() {
        return maximum;
    }

    public String getName() {
        return name;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public int getRespStuNum() {
        return respStuNum;
    }

    public int getSales() {
        return sales;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public int getSubscribeState() {
        return subscribeState;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setAddressMark(String addressMark) {
        this.addressMark = addressMark;
    }

    public void setAppCoverUrl(String appCoverUrl) {
        this.appCoverUrl = appCoverUrl;
    }

    public void setBookPrice(String bookPrice) {
        this.bookPrice = bookPrice;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public void setClassStart(long classStart) {
        this.classStart = classStart;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public void setRespStuNum(int respStuNum) {
        this.respStuNum = respStuNum;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public void setSubscribeState(int subscribeState) {
        this.subscribeState = subscribeState;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private double costPrice;//原价
    private double realPrice;//活动价格

    /**
     * Used by getItemType only when the activity type is 7; its values follow the ACTIVITY_STATE
     * constants.
     */
    private int activityStatus;//活动状态
    private int enrollNum;//活动报名人数
    private int subscribeNum;//报名人数（预约/拼团/抢购）
    /**
     * Values match SHARE_BUY_SUBSCRIBE_STATE_NO and SHARE_BUY_SUBSCRIBE_STATE_OK.
     */
    private int subscribeState;//预约状态 0 未预约 1 已预约
    /**
     * Read by getItemType. The value 0 is ACTIVIYT_TYPE_COMMEN_GOODS, and any unlisted value is
     * treated as an ordinary item as well.
     */
    private int activityType;//活动类型 4 拼团 7 抢购活动 8 团购活动
    private int charge;//0 免费
    /**
     * The only key compareTo uses.
     */
    private long updateTime;//课程更新时间

    private int classTypeId;
    private String appCoverUrl;
    /**
     * A text form kept beside the numeric realPrice; nothing here keeps the two in step.
     */
    private String activityPrice;//活动价格
    private String bookPrice;//定金金额
    private int sales;//销量


    /**
     * Stored as given; nothing here checks any count against it.
     */
    private int maximum;//拼团/预约、抢购上限


    /**
     * name and id together decide equals and hashCode, so changing either after an item is put in
     * a hash set or used as a map key makes it unfindable there.
     */
    private String name;
    private int id;
    //考点直播预约起始时间
    private long startDate;
    //考点直播预约结束时间
    private long endDate;
    //考点直播考试时间
    private long classStart;
    private String addressMark;

    //第一预约标签人截取的人数
    private int respStuNum;
    private long currentDate;
    ///课程类型：0 系统课 1 专题课
    private int courseType;
    private int classCourseType;

}
