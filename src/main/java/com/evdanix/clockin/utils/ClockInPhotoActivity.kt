/*
 * Shows one image full screen with pinch zoom, entered and left through a shared-element
 * transition from the tapped thumbnail. PhotoLauncher.start puts the image path into the intent
 * and, when a source view is given, adds the scene transition options. onCreate reads the path
 * back, sets up the transitions and loads the same URI into both the zoomable view and a plain
 * drawee view. A tap on either view, or back while zoomed, resets the zoom and finishes through
 * the return transition.
 */
package com.evdanix.clockin.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.app.ActivityOptionsCompat
import com.evdanix.clockin.R
import com.evdanix.clockin.view.ClockBaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.view.DraweeTransition
import me.relex.photodraweeview.OnPhotoTapListener
import me.relex.photodraweeview.OnViewTapListener
import me.relex.photodraweeview.PhotoDraweeView
import com.facebook.drawee.drawable.ScalingUtils
import app.util.FrescoUtils

class ClockInPhotoActivity : ClockBaseActivity() {

    /**
     * Both views are assigned in onCreate, before any listener or onBackPressed reads them.
     */
    lateinit var mPhotoView: PhotoDraweeView
    lateinit var mPhotoSDV: SimpleDraweeView

    override fun onBackPressed() {
        // scale也就是浏览状态优先处理，退出操作放在之后
        if (mPhotoView.scale != 1.0f) {
            finishWithTransition()
        } else {
            super.onBackPressed()
        }
    }

    private fun finishWithTransition() {
        // 返回时先恢复图片原有的比例
        mPhotoView.setScale(1.0f, true)
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both sets last 500 ms and share one decelerating interpolator. The return set uses the
        // enter set's scale types in reverse order.
        if (isLollipopOrLater()) {
            val interpolator = DecelerateInterpolator()
            // 设置共享元素的起始和结束时切换过程,这里的第一个参数是由动画原始位置到目标位置的变化值,后面一个就是相反的过程了
            val set = DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FIT_CENTER)
            set.duration = 500
            set.interpolator = interpolator
            window.sharedElementEnterTransition = set
            val set1 = DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.FIT_CENTER, ScalingUtils.ScaleType.CENTER_CROP)
            set1.duration = 500
            set1.interpolator = interpolator
            window.sharedElementReturnTransition = set1
        }
        setContentView(R.layout.clock_activity_clock_in_photo)
        mPhotoView = findViewById(R.id.pdv_clock_in_photo)
        mPhotoSDV = findViewById(R.id.sdv_clock_in_photo)
        val imgUri = intent.getStringExtra(PhotoLauncher.IMAGE_URI)
        // With no path there is nothing to show, so the activity closes at once. The return keeps
        // the views from being loaded or given listeners.
        if (TextUtils.isEmpty(imgUri)) {
            finish()
            return
        }
        // 支持本地图片
        val uri = FrescoUtils.parseUri(imgUri)
        mPhotoView.setPhotoUri(uri)
        mPhotoSDV.setImageURI(uri)
        // 设置开始和结束的动画时间
        mPhotoView.setZoomTransitionDuration(300)
        mPhotoView.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(view: View?, x: Float, y: Float) {
                finishWithTransition()
            }
        })
        mPhotoView.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View?, x: Float, y: Float) {
                finishWithTransition()
            }
        })
        mPhotoSDV.setOnClickListener { finishWithTransition() }

    }

    companion object PhotoLauncher {
        private const val IMG_NAME = "photo_view"
        private const val IMAGE_URI = "IMAGE_URI"

        fun start(context: Context, imgView: View?, filePath: String) {
            val intent = Intent(context, ClockInPhotoActivity::class.java)
            var options: Bundle? = null
            // 判断builder > Lollipop之后才设置动画，同时需要提供共享View对象，比如图片
            if (imgView != null && isLollipopOrLater()) {
                // The cast needs an Activity context whenever a view is passed. IMG_NAME is the
                // shared-element name used to match the thumbnail to the view in the new activity.
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, imgView, IMG_NAME)
                        .toBundle()
            }
            intent.putExtra(IMAGE_URI, filePath)
            context.startActivity(intent, options)
        }

        private fun isLollipopOrLater(): Boolean {
            // A strict comparison, so API 21 itself is left out. SDK_INT 21 gives false, so start
            // sends no options and onCreate sets no transitions, while 22 gives true.
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
        }
    }
}
