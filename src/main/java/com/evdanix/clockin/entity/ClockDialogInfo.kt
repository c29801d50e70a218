/*
 * Carries the data shown in the clock-in dialog: streak and total counts, the next tiered award
 * with the days left to reach it, the awards granted after clocking in, and a status compared
 * against STATUS_TODAY_ALREADY_CLOCK.
 */
package com.evdanix.clockin.entity

class ClockDialogInfo {

    /**
     * 连续打卡的时长
     */
    var continueNum = 0

    /**
     * 总共的打卡天数
     */
    var allNum = 0

    /**
     * 当前时间
     */
    var curTime = 0L

    /**
     * 即将从到的阶梯奖励
     */
    var gift: BeAboutToStandardsAward? = null

    /**
     * 签到之后将要获得的奖励
     */
    var backGift: MutableList<BaseAward> = mutableListOf()

    /**
     * 当前的状态
     * 1 已经打卡过
     */
    var status = -1

    companion object {
        //今日已经打卡
        const val STATUS_TODAY_ALREADY_CLOCK = 1
    }

    /**
     * Declared without inner, so it holds no reference to an enclosing ClockDialogInfo and can be
     * built on its own.
     */
    class BeAboutToStandardsAward() {

        /**
         * 奖励还有几天达到
         */
        var limitDays = -1

        var giftName: String? = null

        var giftType = -1

        var giftImg: String? = null

    }


}
