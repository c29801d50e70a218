/*
 * Shows a dialog after a VIP purchase that lists the coupons linked to a payment number; tapping a
 * coupon opens the main screen for that coupon's skuId and closes the dialog. newInstance stores
 * the payment number in the arguments. createView inflates the layout, sets up the dialog and
 * looks up the views, then calls setupCoupons. setupCoupons fetches the coupons on a background
 * thread and fills the adapter on the main thread. An empty number or any failed load closes the
 * dialog, and Helper holds a shared tag that is cleared once the request is set up.
 */
package com.evdanix.cet.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.cet.R
import com.evdanix.cet.adapter.VipPurchaseSuccessCouponAdapter
import com.evdanix.cet.entity.BaseModle
import com.evdanix.cet.entity.Coupon
import com.evdanix.cet.view.BaseDialogHelper
import com.facebook.drawee.view.SimpleDraweeView
import app.helper.AppRouter
import io.reactivex.disposables.Disposable
import app.http.ResultObserver
import app.http.RetrofitClients

/**
 * @des vip购买成功弹窗
 */
class VipPurchaseSuccessDialog : BaseDialogHelper(), BaseQuickAdapter.OnItemClickListener {

    lateinit var mInflateView: View
    lateinit var mIKnowSDV: SimpleDraweeView
    lateinit var mCouponRV: RecyclerView

    private var payNum: String? = ""

    companion object {
        private val payNumKey = "PAY_NUM_KEY"

        /**
         * The payment number travels in the arguments Bundle, so setupCoupons reads it from there
         * rather than from a constructor parameter.
         */
        fun newInstance(payNum: String): VipPurchaseSuccessDialog {
            val bundle = Bundle()
            bundle.putString(payNumKey, payNum)
            val dialog = VipPurchaseSuccessDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Touches the lateinit views, so it must run only after createView has assigned mIKnowSDV and
     * mCouponRV. Otherwise Kotlin throws an UninitializedPropertyAccessException.
     */
    fun setupCoupons() {
        payNum = arguments?.getString(payNumKey, "")

        val num = payNum
        // Checks the local copy, so a null or empty value both take this branch.
        if (num.isNullOrEmpty()) {
            // 获取不到支付编号，不展示优惠券
            dismissAllowingStateLoss()
            return
        }

        mCouponRV.layoutManager = LinearLayoutManager(null)
        mIKnowSDV.setOnClickListener { dismiss() }

        val adapter = VipPurchaseSuccessCouponAdapter()
        mCouponRV.adapter = adapter
        adapter.onItemClickListener = this
        // The request runs on the io scheduler, and results arrive on the main thread so adapter
        // updates happen on the UI thread.
        RetrofitClients
            .itemService()
            .getDiscountByPayNum(num)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                object : ResultObserver<BaseModle<MutableList<Coupon>>>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onSuccess(t: BaseModle<MutableList<Coupon>>?) {
                        adapter.setNewData(t?.resInfo)
                    }

                    override fun onStateFailed(t: BaseModle<MutableList<Coupon>>?) {
                        dismissAllowingStateLoss()
                    }

                    override fun onFailure(e: Throwable?, err: BaseModle<MutableList<Coupon>>?) {
                        dismissAllowingStateLoss()
                    }

                    override fun onNetworkError() {
                        dismissAllowingStateLoss()
                    }

                    override fun onNoResInfo() {
                        dismissAllowingStateLoss()
                    }

                    override fun onComplete() {
                    }
                }
            )

        // Runs right after subscribing, before any response arrives.
        Helper.Instance.tag = ""
    }

    override fun createView(
        mContext: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        mInflateView =
            inflater!!.inflate(R.layout.cet_dialog_vip_purchase_success, container, false);
        setWidth(.8f)
        // With outside touches and back presses not closing it, the dialog closes through the
        // button, a coupon tap, or a failed load.
        setCanceledOnTouchOutside(false)
        setCanceledBack(false)

        mIKnowSDV = mInflateView.findViewById(R.id.sdv_vip_purchase_success_i_know)
        mCouponRV = mInflateView.findViewById(R.id.rv_coupon)

        // Must follow the findViewById calls above, because setupCoupons uses both views.
        setupCoupons()

        return mInflateView
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val coupon = adapter?.getItem(position) as Coupon
        // The coupon's skuId is converted to a string for the router.
        AppRouter.openMainWithListId(context, coupon.skuId.toString())
        dismiss()
    }

    /**
     * The private constructor leaves Instance as the way to reach it. The synchronized lazy
     * creates one shared Helper even under concurrent first access.
     */
    class Helper private constructor() {
        companion object {
            val Instance: Helper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Helper() }
        }

        var tag = ""
    }
}
