/*
 * A fragment that fetches banner ads for one configured slot, shows them in a carousel and routes
 * taps on them. Setup runs through the lifecycle: onAttach keeps the context, onCreateView
 * inflates the layout and restores the ADBannerParam, and onActivityCreated sizes the banner and
 * then starts the request. Results are filtered by order or capped at maxCount, copied into adList
 * and handed to the Banner. A tap indexes adList, reports the click, lets a CRM setter fill in the
 * event and offers it to listeners. Showing or hiding the banner is passed on to whichever
 * IParentViewControl is found.
 */
package com.example.ad_banner

import adbanner.ADBannerParam
import adbanner.AdBanner
import adbanner.AdManager
import adbanner.AdRatio
import adbanner.ICrmParamsSetter
import adbanner.IOnADClickListener
import adbanner.IParentViewControl
import adevent.AdClickEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import bannerclick.OnBannerClickListener
import com.example.ad_banner.widget.banner.Banner
import com.example.welcome_banner.ApiClient
import com.example.welcome_banner.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.welcome.banner.ValueBox
import app.account.SessionUtils
import app.account.UserInfoUtils

@NBSInstrumented
class ADBannerFragment : RxFragment() {

    private val tag = "ADBannerFragment"

    private lateinit var mInflateView: View

    private lateinit var mBanner: Banner

    /**
     * Used only when neither saved state nor the arguments carry a param; onCreateView replaces it
     * otherwise.
     */
    private var param = ADBannerParam(-1, 0)

    /**
     * Holds the same items given to mBanner, so a tapped position maps to its ad; showBanners
     * replaces the whole list each time.
     */
    private val adList: MutableList<AdBanner> = mutableListOf()

    private lateinit var mContext: Context

    /**
     * The click report's result is ignored; passing explicit no-op consumers for both result and
     * error means a failed report is swallowed rather than raised as an unhandled Rx error.
     */
    private object EmptyResultConsumer : Consumer<ValueBox<String>> {
        override fun accept(result: ValueBox<String>?) {

        }
    }

    private object EmptyErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable?) {

        }
    }

    companion object {
        /**
         * The param goes under "PARAM_KEY", the same key that onCreateView reads and
         * onSaveInstanceState writes.
         */
        fun newInstance(adBannerParam: ADBannerParam): ADBannerFragment {
            val bannerFragment = ADBannerFragment()
            val bundle = Bundle()
            bundle.putSerializable("PARAM_KEY", adBannerParam)
            bannerFragment.arguments = bundle
            return bannerFragment
        }
    }

    private fun handleItemClick(position: Int) {
        // Positions at or past the end of adList are ignored.
        if (position >= adList.size) {
            return
        }
        val event = AdClickEvent(
            adList[position]
        )
        //上报点击事件
        reportAdClick(event.ad.id)
        //处理crm的埋点参数
        getCrmParamsSetter()?.setCrmParams(event)
        //分发点击事件
        notifyClickListeners(event)
    }

    private fun reportAdClick(adId: Long) {
        // Fire-and-forget: unlike loadAds this request is not bound to the lifecycle.
        ApiClient.getBannerApi(mContext)
            .reportClick(adId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(EmptyResultConsumer, EmptyErrorConsumer)
    }

    private fun notifyClickListeners(event: AdClickEvent) {
        val listenerList = ArrayList<IOnADClickListener>()
        val parentClickListener = getParentClickListener()
        if (parentClickListener != null) {
            listenerList.add(parentClickListener)
        }
        val contextClickListener = getContextClickListener()
        if (contextClickListener != null) {
            listenerList.add(contextClickListener)
        }
        val globalClickListener = getGlobalClickListener()
        if (globalClickListener != null) {
            listenerList.add(globalClickListener)
        }

        // Listeners are tried in the order parent fragment, host context, then the AdManager
        // global listener, and the first one returning true ends the chain; for example, if the
        // parent returns false and the activity returns true, the global listener never sees the
        // event.
        for (listener in listenerList) {
            if (listener.onAdClick(event)) {
                break
            }
        }
    }

    private fun getContextClickListener() : IOnADClickListener? {
        return if (mContext is IOnADClickListener) {
            mContext as IOnADClickListener
        } else {
            null
        }
    }

    private fun getGlobalClickListener() : IOnADClickListener? {
        return AdManager.getInstance().globalListener
    }

    /**
     * 获取crm参数构建类
     */
    private fun getCrmParamsSetter(): ICrmParamsSetter? {
        // The host context is checked before the parent fragment, so an activity implementing the
        // interface wins over a parent fragment.
        return if (null != mContext && mContext is ICrmParamsSetter) {
            mContext as ICrmParamsSetter
        } else if (parentFragment is ICrmParamsSetter) {
            parentFragment as ICrmParamsSetter
        } else {
            null
        }
    }

    /**
     * 获取父监听
     */
    private fun getParentClickListener(): IOnADClickListener? {
        return if (parentFragment is IOnADClickListener) {
            parentFragment as IOnADClickListener
        } else {
            null
        }
    }

    /**
     * 获取父控制
     */
    private fun getParentViewControl(): IParentViewControl? {
        // Same precedence as the CRM setter: host context first, then parent fragment.
        return if (null != mContext && mContext is IParentViewControl) {
            mContext as IParentViewControl
        } else if (parentFragment is IParentViewControl) {
            parentFragment as IParentViewControl
        } else {
            null
        }
    }

    private fun hideBanner() {
        mBanner.visibility = View.GONE
        getParentViewControl()?.onBannerHidden()
    }

    private fun showBanner() {
        mBanner.visibility = View.VISIBLE
        getParentViewControl()?.onBannerShown()
    }

    private fun loadAds() {
        val skuId = SessionUtils.getSkuId2(mContext).toInt()
        // Member type is 2 for a VIP sku and 1 otherwise; it is sent together with the sku and the
        // slot position.
        val memberType = if (UserInfoUtils.isSkuVip2(skuId.toLong())) 2 else 1
        ApiClient.getBannerApi(mContext)
            .getBanners(skuId, param.position, memberType)
            .compose(this.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                if (data == null) {
                    Log.d(tag, "ADBanner : 网络请求数据为空")
                    hideBanner()
                } else if (data.resInfo.isNullOrEmpty()) {
                    Log.d(tag, "ADBanner : 网络请求列表为空")
                    hideBanner()
                } else {
                    // With a positive order, only the first ad whose order matches is shown, as a
                    // single-item banner; order 2 against ads with orders 1, 2 and 3 shows only
                    // the second, and no match hides the banner.
                    if (param.order > 0) {
                        //按照order值显示广告
                        for (ad in data.resInfo!!) {
                            if (ad.order == param.order) {
                                this.showBanners(listOf(ad))
                                return@subscribe
                            }
                        }
                        Log.d(tag, "ADBanner : 没有找到position = ${param.position} order = ${param.order} 的广告")
                        hideBanner()
                    } else {
                        Log.d(tag, "ADBanner : 请求到广告数据显示广告\n" + data.resInfo.toString())
                        this.showBanners(data.resInfo)
                    }
                }
            }, { e ->
                hideBanner()
                Log.e(tag, "ADBanner Net onError : ${e.message}")
            })
    }

    private fun initView() {
        val layoutParams = mBanner.layoutParams as ConstraintLayout.LayoutParams
        val adRatio: AdRatio
        // With both sizes positive, the banner keeps an aspect ratio: width 690 and height 300
        // give "690:300" and an AdRatio of 2.3. Otherwise the values are used as raw layout sizes,
        // so -1 means MATCH_PARENT and 0 means match constraint.
        if (param.width > 0 && param.height > 0) {
            //按照比例缩放
            layoutParams.dimensionRatio = "${param.width}:${param.height}"
            adRatio = AdRatio(param.width.toFloat() / param.height.toFloat(), param.radius)
        } else {
            //按照固定宽高度显示
            layoutParams.width = param.width
            layoutParams.height = param.height
            adRatio = AdRatio(-1f, param.radius)
        }
        mBanner.setMargin(param.marginStart, param.marginEnd)
        mBanner.layoutParams = layoutParams
        mBanner.setRatio(adRatio)
            .setIndicatorGravity(1)

        // The Banner's click position is used as an index into adList.
        mBanner.setOnBannerClickListener(object : OnBannerClickListener {
            override fun onBannerClick(i: Int) {
                handleItemClick(i)
            }
        })
    }

    private fun showBanners(list: List<AdBanner>?) {
        if (list.isNullOrEmpty()) {
            hideBanner()
            return
        }
        var adBanners = list.toMutableList()
        // Caps the list at maxCount; with maxCount 3 and five ads, only the first three are kept.
        if (param.maxCount < adBanners.size) {
            adBanners = adBanners.subList(0, param.maxCount)
        }
        showBanner()
        adList.clear()
        adList.addAll(adBanners)
        mBanner.setImages(adBanners)
        // Stopping before starting restarts autoplay for the new images.
        mBanner.stopAutoPlay()
        mBanner.startAutoPlay()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Every API call and listener lookup uses this context, so it must be set before
        // onActivityCreated.
        this.mContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so mBanner and param are ready; sizing is applied before any
        // images arrive.
        initView()
        loadAds()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mInflateView = inflater.inflate(R.layout.cet_a_b_fragment_ad_banner, container, false)
        mBanner = mInflateView.findViewById(R.id.ab_banner)
        // Saved state takes precedence over arguments, so a recreated fragment reuses the param
        // written in onSaveInstanceState.
        val bundle = savedInstanceState ?: arguments
        if (null != bundle && bundle.getSerializable("PARAM_KEY") is ADBannerParam) {
            param = bundle.getSerializable("PARAM_KEY") as ADBannerParam
        }
        return mInflateView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("PARAM_KEY", param)
    }
}
