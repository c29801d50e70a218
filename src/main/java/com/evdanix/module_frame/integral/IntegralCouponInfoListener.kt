/*
 * Receives coupon info results, and signErroOrException does nothing by default.
 */
package com.evdanix.module_frame.integral

/**
 * @Description:获取积分优惠券返回信息
 */
interface IntegralCouponInfoListener {


    fun getCouponInfo(type:Int,success:Boolean)


    fun signErroOrException(error: IntegralSignStateListener.StateInfo,s:String){

    }
}
