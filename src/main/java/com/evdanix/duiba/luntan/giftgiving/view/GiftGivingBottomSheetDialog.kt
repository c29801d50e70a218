/*
 * Shows a bottom sheet where the current user picks a gift and spends points to reward a topic.
 * Construction starts two requests in parallel: the gift list fills a paged grid, and the point
 * balance fills a label. Each request's Disposable goes into disposables. The chosen gift lives in
 * the shared companion field selectedGoods, which grid clicks write and the buy button reads. It
 * is reset to null on dismiss so a later dialog starts with nothing selected. A successful reward
 * posts GiftGivingSuccessEvent on the default EventBus before the dialog closes.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.topic.remote.TopicService
import app.topic.remote.TopicServiceImpl
import app.ui.dialog.ClickThrottler
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.melvavik_core.baseui.BaseClickHandler
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class GiftGivingBottomSheetDialog(
        mCoxtext: Context,
        val topicId: Long,
        iscancleble: Boolean = true,
        var closeCallback: (() -> Unit)? = null) : BottomSheetDialog(mCoxtext), android.content.DialogInterface.OnDismissListener {

    /**
     * Holds every subscription from the three requests; it is cleared, and so disposed, in the
     * dismiss listener so no callback touches the dialog after it is gone.
     */
    var disposables = CompositeDisposable()

    val model: TopicService = TopicServiceImpl()

    /**
     * 用户获取的积分
     */
    var integral = -1

    companion object {
        /**
         * Static, so one selection is shared by all dialog instances; GiftPagerAdapter item clicks
         * set it and GiftRecyclerViewAdapter reads it to highlight the chosen cell.
         */
        var selectedGoods: GoodsDetail? = null
    }

    private var cancelable = iscancleble                           //点击外部是否能取消
    override fun onDismiss(di: DialogInterface?) {
        closeCallback?.invoke()
    }

    init {
        setCanceledOnTouchOutside(cancelable)
        setContentView(R.layout.lt_dialog_gift_giving)
        // Runs on every dismissal, including the close icon, a failed gift load and a successful
        // reward, so selection and subscriptions are reset in one place.
        setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface?) {
                selectedGoods = null
                disposables.clear()
                closeCallback?.invoke()
            }
        })
        findViewById<IconFontTextView>(R.id.lt_dialog_gift_giving_close_itv)!!.setOnClickListener {
            closeCallback?.invoke()
            dismiss()
        }
        setupBuyButton()
        // If the gift list cannot load, the dialog shows a toast and dismisses itself, since there
        // would be nothing to choose. The toast is the no-gift message when the network is up and
        // the network error otherwise.
        model.getGoodsListWithGoodsType(UserHelper.USERID.toLong(), 1, 0, HttpServer.NO_PAGING_IS_REQUIRED_SIZE, object : OnHttpResponseListenner2<MutableList<GoodsDetail>> {
            override fun onFailure(t: MutableList<GoodsDetail>?, e: Throwable) {
                if (NetworkUtils2.isNetworkAvailable(context)) ToastUtils2.showTextToast(context, context.getString(R.string.lt_gift_giving_no_can_giving)) else ToastUtils2.showTextToast(context, context.getString(R.string.net_error))
                closeCallback?.invoke()
                dismiss()

            }

            override fun onSuccsess(t: MutableList<GoodsDetail>?) {
                // The pager splits the list into pages of eight; a null list gives a pager with
                // zero pages.
                findViewById<ViewPager>(R.id.lt_dialog_gift_giving_vp)!!.adapter = GiftPagerAdapter(context, t?.toList())
            }

            override fun onSubscribe(disposable: Disposable) {
                disposables.add(disposable)
            }
        })
        // integral stays -1 until this call succeeds, and a failure writes "-1" to the label. The
        // buy handler treats any value at or below -1 as not loaded. A success with a null body
        // leaves both unchanged.
        model.getUserIntegral(UserHelper.USERID.toLong(), object : OnHttpResponseListenner2<UserIntegral> {
            override fun onFailure(t: UserIntegral?, e: Throwable) {
                findViewById<TextView>(R.id.lt_dialog_gift_giving_integral_tv)!!.text = "-1"
            }

            override fun onSuccsess(t: UserIntegral?) {
                t?.let {
                    integral = it.money
                    findViewById<TextView>(R.id.lt_dialog_gift_giving_integral_tv)!!.text = integral.toString()
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                disposables.add(disposable)
            }
        })
    }

    private fun setupBuyButton() {
        // Checks run in a fixed order, and each failure shows its own toast and returns: network,
        // balance loaded, balance nonzero, gift chosen, then balance covers the gift's price.
        ClickThrottler.INSTANCE.bindThrottledClick(findViewById<TextView>(R.id.lt_dialog_gift_giving_bt_tv), object : BaseClickHandler {
            override fun click(view: View) {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils2.showResToast(context, R.string.net_error)
                    return
                }
                if (integral <= -1) {//积分获取失败
                    Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：$integral")
                    ToastUtils2.showResToast(context, R.string.lt_gift_giving_get_integral_failure_please_wait_retry)
                    return
                }
                if (integral == 0) {//积分为 0
                    Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：0")
                    ToastUtils2.showResToast(context, R.string.lt_gift_giving_not_enough_integral)
                    return
                }
                if (selectedGoods == null) {//未选中商品
                    Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：$integral , 当前未选中商品(礼物)")
                    ToastUtils2.showResToast(context, R.string.lt_gift_giving_please_select)
                    return
                        }
                selectedGoods!!.let {
                    // Example: a balance of 50 against a gift costing 80 stops here, while a
                    // balance of 80 or more goes on to the request.
                    if (integral < it.money) {
                        Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：$integral , 选中商品(礼物)所需${it.money}积分，所以不能购买")
                        ToastUtils2.showResToast(context, R.string.lt_gift_giving_not_enough_integral)
                        return
                    }
                    val selectedGoodsId = selectedGoods?.id ?: 0L
                    model.rewardsTopic(UserHelper.USERID.toLong(), topicId, selectedGoodsId, object : OnHttpResponseListenner2<Int> {
                        override fun onFailure(t: Int?, e: Throwable) {
                            ToastUtils2.showResToast(context, R.string.lt_gift_giving_failure)
                            // Binds the click handler again after a failed reward so the user can
                            // retry.
                            setupBuyButton()
                        }

                        override fun onSuccsess(t: Int?) {
                            EventBus.getDefault().post(GiftGivingSuccessEvent())
                            ToastUtils2.showResToast(context, R.string.lt_gift_giving_success)
                            // Clears the button's click listener so the same reward cannot be sent
                            // twice while the dialog closes.
                            findViewById<TextView>(R.id.lt_dialog_gift_giving_bt_tv)!!.setOnClickListener(null)
                            Log.e("GiftGivingBottomSheetDialog", " 打赏成功 ")
                            closeCallback?.invoke()
                            dismiss()
                        }

                        override fun onSubscribe(disposable: Disposable) {
                            disposables.add(disposable)
                        }
                    })
                }
            }
        })
    }
}
