/*
 * Shows one avatar full screen in a zoomable PhotoDraweeView and lets the user save it to the
 * device. BaseActivity calls initViews to set up the toolbar and fade in a view, and initData to
 * read the "userHeadUrl" extra and start the load. Without a URL a bundled default drawable is
 * shown. Otherwise FrescoUtils.loadImageFull gets two URIs built from the normalised URL, and a
 * failed load is retried once with the normalised URL alone. When a final image arrives, its size
 * goes to the view and a long-press opens a save sheet that copies Fresco's cached file into the
 * image directory.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog
import com.evdanix.duiba.melvavik_core.view.PhotoVraiewDraweeview.PhotoDraweeView
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util.FrescoUtils
import io.reactivex.functions.Consumer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import app.storage.CacheDirUtil
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils

@NBSInstrumented
class ShowPersonHeadActivity : BaseActivity() {
    /**
     * Caption view inside the toolbar, assigned in setupToolbar and given a fixed text.
     */
    private var titleView: TextView? = null
    /**
     * View faded in on open; it stays null until initViews runs fadeInView.
     */
    private var fadeView: View? = null
    private val tag = "ShowPersonHeadActivity"
    /**
     * Raw URL from the intent extra; null selects the default drawable. Each load and the save
     * path normalise it with HttpUrlUtils before use.
     */
    private var userHeadUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.lt_activity_show_person_head
    }

    /**
     * Only prepares views; the image load starts from initData.
     */
    override fun initViews() {
        setupToolbar()
        fadeInView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * userHeadUrl must be assigned before loadHeadImage, which branches on it.
     */
    override fun initData() {
        userHeadUrl = intent.getStringExtra("userHeadUrl")
        loadHeadImage()
    }

    /**
     * Nothing is routed here; the back icon and the long-press set their own listeners.
     */
    override fun click(view: View) {
    }

    private fun loadHeadImage() {
        // With no extra, the bundled drawable is shown and the method returns, so showLoadedImage
        // never runs and no long-press save is registered.
        if (userHeadUrl == null) {
            val photoDraweeView = findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv)
            FrescoApi.setImageURI(photoDraweeView, FrescoApi.getUriByRes(R.drawable.lt_mine_head_default))
            XlogApi.d(tag, "加载默认本地头像图片")
            return
        }

        userHeadUrl?.let {
            // One normalised URL feeds both request URIs, so the full request and the later cache
            // lookup in saveImageToGallery use the same address.
            val imageUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it)
            // Progress drawable shown during loading, tinted with a fixed colour value.
            val options = ProgressBarDrawable()
            options.setColor(-13312)

            // Low-resolution variant first ("_sl." / "_sl2." stripped), then the full image
            FrescoUtils.loadImageFull(
                this,
                findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv),
                FrescoUtils.parseUri(imageUrl.replace("_sl.", ".").replace("_sl2.", ".")),
                FrescoUtils.parseUri(imageUrl),
                -1,
                -1,
                null,
                null,
                false,
                0,
                0,
                0,
                ScalingUtils.ScaleType.FIT_CENTER,
                options,
                object : BaseControllerListener<ImageInfo>() {
                    // Runs once the final image is set; the view is looked up again by id rather
                    // than captured from the outer call.
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, imageInfo, animatable)
                        val photoDraweeView = findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv)
                        showLoadedImage(imageInfo, photoDraweeView, HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(this@ShowPersonHeadActivity.userHeadUrl))
                        XlogApi.d(tag, "加载网络头像图片")
                    }

                    // If the first load fails, a plain controller for the normalised URL alone
                    // replaces it. Its listener only handles success, so a second failure ends
                    // with nothing more done.
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        super.onFailure(id, throwable)

                        // setOldController lets Fresco reuse the view's current controller instead
                        // of creating a new one.
                        val controller = Fresco.newDraweeControllerBuilder()
                            .setUri(FrescoUtils.parseUri(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)))
                            .setOldController(findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).controller)
                            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                    super.onFinalImageSet(id, imageInfo, animatable)
                                    val photoDraweeView = findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv)
                                    showLoadedImage(imageInfo, photoDraweeView, HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(this@ShowPersonHeadActivity.userHeadUrl))
                                    XlogApi.d(tag, "加载头像图片失败")
                                }
                            })
                            .build()

                        // Assigning the controller to the view is what starts the retry request.
                        findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).controller = controller
                    }
                }
            )
        }
    }

    /**
     * Gets its effect from the decoded width and height passed to PhotoDraweeView.update. It also
     * registers the long-press that opens the save sheet, so a null imageInfo leaves the size
     * unchanged and offers no save option.
     */
    private fun showLoadedImage(imageInfo: ImageInfo?, photoDraweeView: PhotoDraweeView, uri: String?) {
        Log.e("loadNetImageByWH", "onFinalImageSet")
        if (imageInfo != null) {
            val w = imageInfo.width
            val h = imageInfo.height
            photoDraweeView.update(w, h)
            // Returning false reports the long click as not consumed.
            photoDraweeView.setOnLongClickListener {
                saveImageToGallery()
                false
            }
        }
    }

    /**
     * Clears the activity title, shows the layout's toolbar as the action bar and writes a fixed
     * caption into the custom title view; the back icon just finishes the activity.
     */
    private fun setupToolbar() {
        title = ""
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        titleView = findViewById<TextView>(R.id.activity_mine_personhead_title_tv)

        titleView?.text = "头像"

        val backIcon = findViewById<SimpleDraweeView>(R.id.activity_show_person_head_back_icon)
        backIcon.setImageDrawable(createBackArrowDrawable())
        backIcon.setOnClickListener {
            finish()
        }
    }

    /**
     * At progress 1 DrawerArrowDrawable draws the fully morphed back arrow instead of the
     * three-line icon; here it is white.
     */
    private fun createBackArrowDrawable(): DrawerArrowDrawable {
        val progress = DrawerArrowDrawable(this)
        progress.color = Color.WHITE
        progress.progress = 1f
        return progress
    }

    /**
     * A 200 ms fade from alpha 0 to 1. With fillAfter false the animated alpha is dropped when it
     * ends and the view keeps its own alpha.
     */
    private fun fadeInView() {
        fadeView = findViewById<View>(R.id.view)
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 200
        fadeIn.fillAfter = false
        fadeView?.startAnimation(fadeIn)
    }

    /**
     * Shows an action sheet with a single save item. Tapping it requests storage permissions, and
     * when they are granted the cached copy of the avatar is written to a time-named .jpg in
     * CacheDirUtil's image directory and the media scanner is told about it.
     */
    fun saveImageToGallery() {
        ActionSheetDialog(this@ShowPersonHeadActivity)
            .builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    // RxPermissions.request emits a single Boolean, true only when every listed
                    // permission is granted.
                    val rxPermissions = RxPermissions(this@ShowPersonHeadActivity)
                    rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).subscribe(object : Consumer<Boolean> {
                        override fun accept(aBoolean: Boolean?) {
                            if (aBoolean!!) {
                                // Normalised the same way as the load in loadHeadImage, so
                                // getCachedFile looks up the same URI that was requested.
                                val imgUrl: String? = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)
                                val dateFormat = SimpleDateFormat("yyyyMMddhhmmss")
                                // 获取时间
                                val date = Date()
                                // The file name is the formatted current time followed by ".jpg".
                                val strFileName = dateFormat.format(date)

                                val file = FrescoUtils.getCachedFile(FrescoUtils.parseUri(imgUrl))
                                // If no cached file comes back, the block is skipped and the user
                                // gets no message.
                                file?.let {
                                    val imagePathTemp = CacheDirUtil.getImageDir(this@ShowPersonHeadActivity) +
                                            File.separator + strFileName + ".jpg"
                                    // A true return from copyFile leads to a media scan broadcast
                                    // and a toast with the path; false shows the save-failed
                                    // string.
                                    if (CacheDirUtil.copyFile(it.absolutePath, imagePathTemp, true)) {
                                        val uri = Uri.fromFile(File(imagePathTemp))
                                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to
                                        // index the new file so gallery apps can list it.
                                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                                        Toast.makeText(
                                            this@ShowPersonHeadActivity,
                                            this@ShowPersonHeadActivity.getString(com.evdanix.duiba.melvavik_core.R.string.kjb_lib_already_save_to) + imagePathTemp,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            this@ShowPersonHeadActivity,
                                            this@ShowPersonHeadActivity.getString(com.evdanix.duiba.melvavik_core.R.string.kjb_lib_save_fail),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            } else {
                                // Right after a denial, the rationale check is true for an
                                // ordinary refusal and false once "don't ask again" was chosen,
                                // which picks between the two messages.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this@ShowPersonHeadActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Toast.makeText(this@ShowPersonHeadActivity, "未能获取到相关读写权限", Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(this@ShowPersonHeadActivity, "您已永久拒绝读写外部存储权限", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    })
                }
            })
            .show()
    }
}
