package presenter

import android.graphics.Bitmap
import android.net.Uri
import com.evdanix.duiba.base_core.http.BaseModle
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import entity.ShareInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import voice.VoicePlayView

/** Loads what the radio player screen shows besides the audio: the share texts. */
class VoicePlayPresenterImpl(private val activity: RxAppCompatActivity, private val view: VoicePlayView) {

    interface ShareApi {
        /** share title and text of the app's radio topics */
        @FormUrlEncoded
        @POST("share/shareContent")
        fun getShareInfo(@Field("appType") appType: Int, @Field("type") type: Int): Observable<BaseModle<ShareInfo>>
    }

    private val api: ShareApi by lazy { HttpServer.createBaseService(HttpUrlUtils.baseUrl, ShareApi::class.java) }

    /** asks for the share texts; [view] gets them when they came (a failure leaves the defaults) */
    fun getShareInfo(appType: Int, type: Int, lifecycle: RxAppCompatActivity = activity) {
        api.getShareInfo(appType, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle.bindToLifecycle())
            .subscribe({ view.onDataLoaded(it) }, { })
    }

    /** loads the cover at [url]; [view] gets a copy of the picture (or null) on the main thread */
    fun loadBlurImage(url: String?, view: VoicePlayView = this.view) {
        if (url.isNullOrEmpty()) {
            view.showImage(null)
            return
        }
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), activity)
            .subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    view.showImage(bitmap?.copy(Bitmap.Config.ARGB_8888, false))
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    view.showImage(null)
                }
            }, UiThreadImmediateExecutorService.getInstance())
    }
}
