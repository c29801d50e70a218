/*
 * Shows a server-pushed topic as a tip that fades in, stays for a while and fades out, and limits
 * it to at most one showing per 24 hours. initViews checks the persisted last-show time, requests
 * the topic, waits 10 seconds after the response and hands it to TopicResponseConsumer, which
 * binds the title and calls fadeIn. fadeIn chains into scheduleHide, which fades the tip out 5
 * seconds later. Resuming or unhiding cancels any pending request and starts a new one, while
 * pausing or hiding runs stopAndHide to cancel every pending step. Tapping the tip records the
 * click and opens TopicDetailActivity.
 */
package com.evdanix.duiba.luntan

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.tool_core.helper.AppContextHolder
import app.forum.api.TalkServices
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class TipFragment : BaseFragment() {

    /**
     * Stored through a preference delegate under "lastshowtime", so the throttle survives
     * restarts; the default of 0 makes the first check pass.
     */
    var lastshowtime: Long by DelegatesExt.preference(AppContextHolder.context(), "lastshowtime", 0L)


    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day, which still fits in an Int.
     */
    private var intervalMillis = 24 * 3600 * 1000

    /**
     * showDisposable covers the request plus its 10 second delay, and hideDisposable covers the 5
     * second wait before fading out; stopAndHide disposes both.
     */
    private var showDisposable: Disposable? = null
    private var hideDisposable: Disposable? = null

    /**
     * Kept so stopAndHide can cancel a fade that is still running.
     */
    private var hideAnimator: ObjectAnimator? = null
    private var showAnimator: ObjectAnimator? = null

    private var parentFragment: Fragment? = null

    override fun getLayoutId(): Int
        = R.layout.fragment_tip

    /**
     * The view always starts hidden and is only requested when due; for example, lastshowtime =
     * now - 90,000,000 gives a difference above 86,400,000, so the request goes out.
     */
    override fun initViews() {
        rootView?.visibility = View.GONE
        if(!isDueForShow()){
            return
        }

        val homeApi = TalkServices.textAreaHttpApiLazy

        // delay shifts the emission, so the tip appears about 10 seconds after the response
        // arrives; on error the trace is printed and the tip stays GONE.
        showDisposable = homeApi.pushTopic(SkuHelper.SKU_ID_CURRENT, SkuHelper.GROUP_ID)
                .delay(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(TopicResponseConsumer(), Consumer{
                    it.printStackTrace()
                })
    }

    override fun initData() {
    }

    override fun click(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resets the content alpha to 0 as well as hiding the view, so the next fadeIn starts from
     * fully transparent.
     */
    fun stopAndHide(){
        showDisposable?.let {
            if(!it.isDisposed){
                it.dispose()
            }
        }

        hideDisposable?.let { if(!it.isDisposed)it.dispose() }

        showAnimator?.let {
            if(it.isRunning){
                it.cancel()
            }
        }
        hideAnimator?.let { if(it.isRunning)it.cancel() }

        rootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
        rootView?.visibility = View.GONE
    }





    /**
     * The show time is recorded when the fade starts, so the 24 hour window counts from here even
     * if the tip is cut short later.
     */
    private fun fadeIn(){
        lastshowtime = System.currentTimeMillis()
        showAnimator = ObjectAnimator.ofFloat(rootView!!.findViewById<View>(R.id.rl_content), "alpha", 0f, 1f).setDuration(1000)
        showAnimator?.start()

        showAnimator?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationEnd(animation: Animator) {
                scheduleHide()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    private fun bindTitle(general: TopicGeneral){
        rootView!!.findViewById<TextView>(R.id.tv_title).setText(general.title)
    }

    /**
     * The fade-out animator is built now but started on the main thread only after 5 seconds,
     * through StartAnimatorConsumer; both its end and its cancel leave the content at alpha 0 and
     * the root GONE.
     */
    private fun scheduleHide(){
        hideAnimator = ObjectAnimator.ofFloat(rootView!!.findViewById<View>(R.id.rl_content), "alpha", 1f, 0f).setDuration(1000)
        hideDisposable = Observable.just(hideAnimator).delay(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(StartAnimatorConsumer)
        hideAnimator?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                rootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
                rootView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
                rootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
                rootView?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    fun isDueForShow(): Boolean{
      // The comparison is strictly greater than, so the tip is not yet due at exactly 24 hours.
      return System.currentTimeMillis() - lastshowtime > intervalMillis
    }

    fun refresh(){
        initViews()
    }

    /**
     * Disposing before refresh keeps an older pending request from showing a second tip next to
     * the new one.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(hidden){
            stopAndHide()
        }else{
            showDisposable?.let {
                if(!it.isDisposed){
                    it.dispose()
                }
            }

            refresh()
        }
    }

    /**
     * This follows the same dispose-then-refresh order as unhiding, so each resume leaves at most
     * one request pending.
     */
    override fun onResume() {
        super.onResume()

        showDisposable?.let {
            if(!it.isDisposed){
                it.dispose()
            }
        }

        refresh()
    }

   override fun onPause() {
        super.onPause()
        stopAndHide()
    }

    /**
     * The click record is sent without blocking; its outcome is only logged or printed.
     */
    fun uploadClick(){
        val api = TalkServices.textAreaHttpApiLazy
        api.pushClickRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer, ErrorConsumer)
    }

    fun openTopicDetail(context: Context?,
                        topicId: Long,
                        exeTiId: Long,
                        exeTiNo: Int,
                        typeName:String?,
                        picUrl: String?,
                        from: Int,
                        activityStatus: Int) {

        // With a null context nothing happens, not even the click upload.
        if(context == null){
            return
        }

        uploadClick()

        val intent = Intent(context, TopicDetailActivity::class.java)

        // FLAG_ACTIVITY_SINGLE_TOP is added only when the launch comes from outside
        // TopicDetailActivity.
        if(context !is TopicDetailActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // with(TopicDetailActivity) brings the companion's extra keys into scope for the putExtra
        // calls.
        with(TopicDetailActivity){
            intent.putExtra(topicIdKey, topicId)
            intent.putExtra(topicTypeNameKey, typeName)
            intent.putExtra(exeTiIdKey, exeTiId)
            intent.putExtra(exeTiNoKey, exeTiNo)
            intent.putExtra(firstPicUrlKey, picUrl)
            intent.putExtra(fromKey, from)
            intent.putExtra(activityStatusKey, activityStatus)

            context.startActivity(intent)
        }
    }

    /**
     * Hides this tip and requests it again for the new SKU.
     *
     * @param skuChangeEvent skuchange event
     */
    @Subscribe
    internal fun onSkuChange(skuChangeEvent: SkuChangeEvent) {

        // The parent's fragment manager hides this fragment only when parentFragment is set; the
        // pending request is then dropped and a new one starts for the current SKU.
        parentFragment?.fragmentManager?.beginTransaction()?.hide(this)?.commit()

        if (showDisposable != null && !showDisposable!!.isDisposed) {
            showDisposable!!.dispose()
        }

        initViews()
    }


    /**
     * Runs on the main thread after the delay; it attaches the tap handler, makes the root visible
     * while the content is still at alpha 0, binds the title and starts fadeIn.
     */
    inner class TopicResponseConsumer: Consumer<BaseModle<TopicGeneral>>{
        override fun accept(modle: BaseModle<TopicGeneral>) {
            var topicId = modle.resInfo

            if(topicId != null){
                if (rootView != null) {
                    rootView!!.setOnClickListener(TopicClickListener(topicId))
                }
            }

            rootView!!.visibility = View.VISIBLE
            bindTitle(modle.resInfo!!)
            fadeIn()
        }

        /**
         * Maps topic type 1, 2 and 3 to a fixed type label for the detail screen, and any other
         * type to an empty label; from and activityStatus are always -1, and the tip is hidden
         * after launching.
         */
        @NBSInstrumented
        inner class TopicClickListener(private val general: TopicGeneral) : View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (general.type == 1) {
                    openTopicDetail(context, general.id, TopicDetailActivity.defaultExeTiId, TopicDetailActivity.defaultExeTiNo, "电台", "", -1, -1)
                } else if (general.type == 2) {
                    openTopicDetail(context, general.id, TopicDetailActivity.defaultExeTiId, TopicDetailActivity.defaultExeTiNo, "活动", "", -1, -1)

                } else if (general.type == 3) {
                    openTopicDetail(context, general.id, TopicDetailActivity.defaultExeTiId, TopicDetailActivity.defaultExeTiNo, "辅材","", -1, -1)

                } else {
                    openTopicDetail(context, general.id, TopicDetailActivity.defaultExeTiId, TopicDetailActivity.defaultExeTiNo, "","", -1, -1)

                }
                rootView!!.visibility = View.GONE
                NBSActionInstrumentation.onClickEventExit()
            }
        }
    }




    /**
     * Starts the animator delivered by the delayed chain in scheduleHide; a null animator is
     * skipped.
     */
    private object StartAnimatorConsumer: Consumer<ObjectAnimator?>{
        override fun accept(t: ObjectAnimator?){
            t?.start()
        }
    }


    private object SuccessConsumer: Consumer<BaseModle<String>>{
        override fun accept(modle: BaseModle<String>) {
            Log.d("clickAdd2Server", "成功")
        }
    }

    private object ErrorConsumer: Consumer<Throwable>{
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
