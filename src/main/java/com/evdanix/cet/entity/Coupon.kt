package com.evdanix.cet.entity

class Coupon {
    //ID
    var id: Int = 0
    //优惠券名称
    var name: String = ""
    //创建日期
    var createDate: Long = 0
    //生效日期
    var startDate: Long = 0
    //失效日期
    var endDate: Long = 0
    //状态
    var status: Int = 0
    var discountType: String = ""
    //优惠券折扣信息
    var discount: Int = 0
    //使用条件
    var useCondition: Int = 0
    //适用商品类型
    var type: Int = 0
    //适用商品ID
    var commodId: Int = 0
    //课程名称
    var commodName: String = ""
    //品类ID
    var skuId: Int = 0
    //品类名称
    var skuName: String = ""
    //生成方式
    var generateWay: String? = null
    //领券渠道
    var grantType: String? = null
    //模板类型
    var templateType: Int = 0
    /**
     * Like the fields above, numeric fields default to 0 and strings to empty when missing from
     * the data.
     */
    var days: Int = 0
    var createUser: Int = 0
}
