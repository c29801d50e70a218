/*
 * Shows a gift-package screen that loads guide info of type 1 through GuideWxRepository while the
 * loading layout covers the content. A result with a cover image prefetches that image through
 * Fresco, and the content is revealed only once the image decodes with a positive height; with no
 * cover, the content is revealed at once. A request failure, a null result or a failed image
 * leaves the loading layout in its failure or no-data state and enabled, so a tap on it calls
 * start() again. The claim button opens WXGuideDialogFragment with show type 1 and the popup9Rule
 * scene id. The request's subscription is kept so onDestroy can dispose it.
 */
package com.evdanix.cet.guide.wx.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.util.FrescoUtils
import app.util.ToastUtils2
import com.evdanix.cet.R
import com.evdanix.cet.activity.NBaseActivity
import com.evdanix.cet.entity.guide.GuideWxInfo2
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.CloseableImage
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import guide.wx.GuideWxRepository
import app.guide.popup.GuidePopupManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.facebook.datasource.DataSubscriber
import io.reactivex.disposables.Disposable

@NBSInstrumented
class GiftPackageActivity : NBaseActivity() {
    private val loader = GuideWxRepository()

    lateinit var mMainSDV: SimpleDraweeView
    lateinit var mGetItNowTV: TextView

    lateinit var mLoadingView: LoadingLayout
    lateinit var mContentNSV: NestedScrollView

    /**
     * Set from onSubscribe on each start(), so it holds only the latest request's subscription.
     */
    var disposable: Disposable? = null

    companion object {
        /**
         * Shared by the error and empty paths. It hides the content with INVISIBLE, which keeps
         * its layout space, and re-enables the loading layout so its click listener can retry. It
         * also clears the current view before the caller shows the failure or no-data view.
         */
        private fun GiftPackageActivity.resetLoadingState() {
            mContentNSV.visibility = View.INVISIBLE
            mLoadingView.isEnabled = true
            mLoadingView.hideCurrentView()
        }

        private fun GiftPackageActivity.onInfoLoaded(info: GuideWxInfo2) {
            bindGuideInfo(info)
        }

        private fun GiftPackageActivity.onLoadFailed() {
            showError()
        }

        private fun GiftPackageActivity.onLoadEmpty() {
            showEmpty()
        }

        private fun GiftPackageActivity.onBackClicked(it: View) {
            finish()
        }

        private fun GiftPackageActivity.onRetryClicked(it: View) {
            start()
        }

        private fun GiftPackageActivity.onGetItNowClicked(it: View) {
            WXGuideDialogFragment.newInstance(1, GuidePopupManager.popup9Rule.id)
                .show(supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    override fun getCreateViewLayoutId(): Int = R.layout.cet_activity_gift_package

    override fun initAfterViews() {
        mMainSDV = findViewById(R.id.sdv_main)
        mGetItNowTV = findViewById(R.id.tv_get_it_now)
        mLoadingView = findViewById(R.id.ll_gift_loading)
        mContentNSV = findViewById(R.id.nsv_gift_content)
    }

    override fun initViews() {
        findViewById<View>(R.id.img_action_back).setOnClickListener { onBackClicked(it) }
        findViewById<TextView>(R.id.textview_action_title).setText(R.string.cet_gift_package)
        // Stays disabled with no click listener until bindGuideInfo receives info.
        mGetItNowTV.isEnabled = false
        start()
        // The loading layout is disabled during a load, so this retry listener fires only after
        // resetLoadingState enables it again.
        mLoadingView.setOnClickListener { onRetryClicked(it) }
    }

    override fun initListeners() {}

    override fun initData(savedInstanceState: Bundle?) {}

    private fun start() {
        // Disabling first keeps taps on the loading layout from starting a second request while
        // one is in flight.
        mLoadingView.isEnabled = false
        mLoadingView.showLoading()

        loader.loadGuideInfo(
            1, object : OnHttpResponseListenner2<GuideWxInfo2> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onFailure(info: GuideWxInfo2?, t: Throwable) = onLoadFailed()

                // A null body counts as empty data, not as a failure, and shows the no-data view.
                override fun onSuccsess(info: GuideWxInfo2?) {
                    if (info == null) onLoadEmpty()
                    else onInfoLoaded(info)
                }

            }
        )
    }

    private fun bindGuideInfo(info: GuideWxInfo2?) {
        // With no cover image the content is revealed here; otherwise the image callback
        // reveals it.
        info?.coverImg?.let {
            val url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it)
            loadCoverImage(url)
        } ?: run {
            mContentNSV.visibility = View.VISIBLE
            mLoadingView.hideCurrentView()
        }
        // Enabled as soon as info arrives, even while the cover image is still being fetched.
        mGetItNowTV.isEnabled = true
        mGetItNowTV.setOnClickListener { onGetItNowClicked(it) }
    }

    private fun loadCoverImage(url: String) {
        FrescoUtils.prefetchImage(
            this, Uri.parse(url),
            object : DataSubscriber<CloseableReference<CloseableImage>> {
                override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {}

                override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    // Launching on Dispatchers.Main runs the toast and the view changes on the
                    // main thread, whatever thread delivers this callback.
                    GlobalScope.launch(Dispatchers.Main) {
                        ToastUtils2.showResToast(applicationContext, R.string.cet_image_down_failure)
                        onLoadFailed()
                    }
                }

                override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {}

                override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    // Both dimensions are read before closeSafely releases the reference. A null
                    // result gives 0 for both and falls through to the failure branch.
                    val ref = dataSource.result
                    val height = ref?.get()?.height ?: 0
                    val width = ref?.get()?.width ?: 0
                    CloseableReference.closeSafely(ref)

                    // Only a decoded image with a real height can size the cover view
                    if (height > 0) GlobalScope.launch(Dispatchers.Main) {
                        mContentNSV.visibility = View.VISIBLE
                        mLoadingView.isEnabled = false
                        mLoadingView.hideCurrentView()
                        mLoadingView.hideCurrentView()
                        // For example, a 1080x1620 image gives 0.667, so the view's height becomes
                        // 1.5 times its width.
                        mMainSDV.aspectRatio = width.toFloat() / height
                        mMainSDV.setImageURI(url)
                    } else GlobalScope.launch(Dispatchers.Main) { onLoadFailed() }
                }

            })
    }

    /**
     * Used both for a failed request and for a cover image that failed or decoded with no height.
     */
    private fun showError() {
        resetLoadingState()
        mLoadingView.showLoadFailed()
    }

    private fun showEmpty() {
        resetLoadingState()
        mLoadingView.showNoData()
    }

    override fun onResumeExtra() {
    }

    override fun onPauseExtra() {
    }

    override fun onDestroyExtra() {
    }

    /**
     * Disposing before super.onDestroy stops the pending request from calling back into the views
     * of a finished activity.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
