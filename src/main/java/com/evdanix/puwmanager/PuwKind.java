/*
 * Lists the known pop-up kinds, each with an integer that PuwManager matches against a queued
 * pop-up's priority. Smaller numbers sort earlier, so VERSION_UPDATE at -1 comes before all the
 * others. fromValue maps a priority back to its kind.
 */
package com.evdanix.puwmanager;

/**
 * 所有弹窗类型
 */
public enum PuwKind {
    VERSION_UPDATE(-1),                  //版本升级，最高优先级
    ORDER_ADD_ADDRESS(500),              //添加物流地址
    REGIST_GIVE_CONPOUS(1000),           //注册送优惠券
    NEW_USER_FULI (2000),                //新人福利
    SKU_DOWN(3000),                      //sku下线通知
    IMPORTANCE_NOTIFY(3001),             //重要通知
    HOME_PAGE_TWICE_A_DAY_GET_MATERIALS(4001),//"首页每日  领取资料"
    HOME_PAGE_ONCE_A_DAY_CLOCK(4002),         //,"首页每日  打卡"
    FORMAL_CLASS_ALERT(5000),            //正式开课通知
    OPEN_LIVE_ALERT(6000),               //开启直播提示
    OPEN_NOTIFICATION_PERMISSION(6500),  //"开启通知权限"
    MP_48_HOURS_GUIDE_WX_OA(6501),       //48小时内引导未关注公众号
    GOOD_REPUUTATION_APP_MARKET(7000),   //"好评引导去应用市场"
    VIP_SHARE(8000),                     //"会员分享"
    SUBJECT_SELECT(9000),                //选择科目
    PERFECT_EXAM_CARD(9001);             //完善准考证


    private int value = 0;

    PuwKind(int value) {    //必须是private的，否则编译错误
        this.value = value;
    }

    /**
     * Scans every constant in turn and returns null when no kind has the value, for example
     * fromValue(1500).
     */
    public static PuwKind fromValue(int value) {
        for (PuwKind pk : PuwKind.values()) {
            if (pk.getValue() == value) {
                return pk;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
