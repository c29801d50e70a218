/*
 * Manages the picture strip for composing a topic. The user takes a photo with the camera or picks
 * one from the gallery, the image is downscaled and recompressed into a cache subdirectory, and
 * the entry appears in a horizontal RecyclerView. picEntities is the shared state: it holds the
 * picture entries followed by one placeholder entry with an empty picPath, which renders as the
 * add button, and every insert goes before that placeholder. After each change, postSelectedPics
 * publishes the cache paths on EventBus and the list is redrawn. A tap on the add button passes
 * the login, captcha and verification gates in checkLoginThenPick before the camera/gallery sheet
 * opens, and results come back through onActivityResult.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.storage.CacheDirUtil
import app.topic.UserApi
import app.ui.dialog.AndroidUtils
import app.ui.dialog.BangDialogUtil
import app.util.DebugLog
import app.util.FrescoUtils
import app.util.ToastUtils2

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicEntity
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import forum.ForumBroadcaster

import io.reactivex.Observer
import io.reactivex.disposables.Disposable


import rxview.RxViewClicks

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@NBSInstrumented
class SelPicFragment : BaseFragment() {
    /**
     * Numbers camera output files as photo<n>.jpg. openCamera increments it before launching, and
     * onActivityResult rebuilds the same name from it, so it must not change between those two
     * calls.
     */
    private var photoCounter = 0

    /**
     * Set to true in initData or by SelectPic events when the platform is below M or the camera
     * permission is held; nothing here sets it back to false.
     */
    private var cameraPermitted = false

    private var adapter: TopicPicListAdapter? = null

    /**
     * Becomes true after a successful AudioVerifyNotify, which lets checkLoginThenPick skip the
     * verification step when the validate type is 1.
     */
    private var verified = false

    /**
     * Picture entries in display order, with the add-button placeholder (empty picPath) last while
     * fewer than maxPicCount pictures are held; for example, two pictures give three entries,
     * [pic, pic, add].
     */
    private val picEntities = ArrayList<SendPicEntity>()

    private val picDirName = "sendtopic_pic"
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    private val storagePermissionRequestCode = 1

    private val loginHelper = UserApi()
    /**
     * 限制最大图片数
     */
    val maxPicCount: Int = 9

    override fun getLayoutId() = R.layout.lt_fragment_piclist

    override fun initViews() {

    }

    /**
     * Calls validatePicCode with no callbacks so the captcha state is fetched early, then records
     * the camera permission and seeds the list with the placeholder. The seeding must happen here
     * because every insert indexes size - 1 and assumes the placeholder exists.
     */
    override fun initData() {
        loginHelper.validatePicCode(SkuHelper.GROUP_ID, null, null)

        if (AndroidUtils.getSdkVersion() < Build.VERSION_CODES.M || AndroidUtils.hasAllPermissions(activityNonNull, cameraPermissions)) {
            cameraPermitted = true
        }

        addAddButton()
    }

    override fun click(v: View) {

    }


    /**
     * While UserApi reports not validated, validatePicCode is retried with this method as its
     * success callback. When the validate type is 1 and no verification has succeeded yet, a
     * SelectPic with showVerify 2 is posted and the flow stops until an AudioVerifyNotify
     * re-enters here. Only after both checks pass does the picker sheet open.
     */
    private fun checkLoginThenPick() {
        //先检查验证码
        if (!UserApi.isValidated()) {
            loginHelper.validatePicCode(SkuHelper.GROUP_ID, {
                checkLoginThenPick()
            }, { ToastUtils2.showResToast(ApplicationHelper.mAppContext, R.string.lt_link_server_failure_alert) })
            return
        }

        if (!verified && UserApi.getValidateType() == 1) {
            val selectPic = SelectPic(ArrayList())
            selectPic.showVerify = 2
            EventBus.getDefault().post(selectPic)
            return
        }

        showPicPickerDialog()
    }

    private fun postSelectedPics() {
        // Ten entries means maxPicCount pictures plus the trailing placeholder, so the placeholder
        // is dropped and no add button shows once the ninth picture is in.
        if (picEntities.size - 1 == maxPicCount) {
            picEntities.removeAt(picEntities.size - 1)
        }


        // Counts real pictures by excluding the last entry when it is the placeholder; for
        // example, [pic, add] gives 1 and [add] gives 0. The list must not be empty here, or
        // indexing size - 1 throws.
        val tmp = if (TextUtils.isEmpty(picEntities[picEntities.size - 1].picPath)) picEntities.size - 1 else picEntities.size
        if (tmp == 0) {
            //只剩添加按钮
            val selectPic = SelectPic(ArrayList())
            EventBus.getDefault().post(selectPic)
        } else {
            EventBus.getDefault().post(SelectPic(picCatePaths))
        }


    }

    /**
     * Without storage permission this only requests it. That request goes through the activity, so
     * the gallery is opened later by handlePermissionResult once the host forwards the grant.
     */
    private fun openAlbum() {
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionRequestCode)//申请权限，可同时申请多个权限，并根据用户是否允许进行处理。
        } else {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode)
        }
    }

    /**
     * Decodes with sampling, then encodes as JPEG at quality 100 only to measure the size in KB.
     * Above 800 KB, each side is divided by the square root of size/800, so the pixel count drops
     * by that ratio. Example: 3200 KB gives ratio 4 and square root 2, so 2000x1500 becomes
     * 1000x750. The size is not measured again afterwards.
     */
    private fun loadCompressedBitmap(path: String): Bitmap {
        var workingBitmap = decodeSampledBitmap(path)
        val os = ByteArrayOutputStream()
        workingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
        val length = (os.toByteArray().size / 1024).toDouble()
        if (length > 800) {
            val working = length / 800
            workingBitmap = scaleBitmap(workingBitmap, workingBitmap.width / Math.sqrt(working), workingBitmap.height / Math.sqrt(working))
        }

        return workingBitmap
    }

    /**
     * When hosted in SendTopicActivity, focus is cleared from the content field first, and on
     * cancel focus returns to the title. The two sheet items lead to openCamera and
     * chooseFromAlbum.
     */
    private fun showPicPickerDialog() {
        if (activity is SendTopicActivity) {
            val activity = activity as SendTopicActivity
            if (activity.hasContentFocus()) {
                activity.clearContentFocus()
            }
        }
        ActionSheetDialog(activity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        openCamera()
                    }
                }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, object : ActionSheetDialog.OnSheetItemClickListener {
                    override fun onClick(which: Int) {
                        chooseFromAlbum()
                    }
                }).setOnCancelListener(object : ActionSheetDialog.OnCancelListener {
                    override fun onCancel() {
                        if (activity is SendTopicActivity) {
                            (activity as SendTopicActivity).restoreTitleFocus()
                        }
                    }
                }).show()
    }

    /**
     * When adapter is null, a horizontal LinearLayoutManager and a new TopicPicListAdapter are
     * installed on the RecyclerView. Both branches scroll to the last entry so the newest picture
     * or the add button is in view.
     */
    private fun refreshAdapter() {
        if (picEntities != null) {
            if (adapter == null) {
                val ms = LinearLayoutManager(safeContext)
                ms.orientation = LinearLayoutManager.HORIZONTAL
                requireView().findViewById<RecyclerView>(R.id.lt_RecyclerView_pic).layoutManager = ms
                requireView().findViewById<RecyclerView>(R.id.lt_RecyclerView_pic).adapter = TopicPicListAdapter()
                view?.findViewById<RecyclerView>(R.id.lt_RecyclerView_pic)?.scrollToPosition(picEntities.size - 1)
            } else {
                adapter?.notifyDataSetChanged()
                view?.findViewById<RecyclerView>(R.id.lt_RecyclerView_pic)?.scrollToPosition(picEntities.size - 1)
            }
        }
    }

    /**
     * Without camera permission this posts a SelectPic with showVerify 8 and returns. Otherwise it
     * names the output file after the incremented photoCounter inside the cache subdirectory and
     * hands it to the camera app as EXTRA_OUTPUT.
     */
    fun openCamera() {
        if (!cameraPermitted) {
            val selectPic = SelectPic(ArrayList())
            selectPic.showVerify = 8
            EventBus.getDefault().post(selectPic)

            return
        }

        photoCounter++
        val fName = "photo" + photoCounter


        CacheDirUtil.ensureDir(CacheDirUtil.getSubDirPath(safeContext, picDirName))
        val imageFile = File(CacheDirUtil.getSubDirPath(safeContext, picDirName) + fName + ".jpg")


        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activityNonNull, DebugLog.join(context?.packageName, ".luntan.sel.pic.fileprovider"), imageFile))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile))
        }
        startActivityForResult(intent, cameraRequestCode)
    }

    fun chooseFromAlbum() {
        openAlbum()
    }

    /**
     * Requires a non-empty list, since the placeholder must be present to insert before it. An
     * unresolvable URI gives an empty path, which fails the exists check and shows the failure
     * toast.
     */
    private fun addPickedImage(uri: Uri?) {
        if (picEntities.size <= 0 || uri == null) {
            return
        }

        photoCounter++
        val destPath = getRealPathFromUri(uri)
        val imageFile = File(destPath)
        if (!imageFile.exists()) {
            ToastUtils2.showTextToast(context, "获取照片失败")
            return
        }

        // A bounds-only decode rejects files that BitmapFactory cannot parse before the full
        // decode is attempted.
        if (!isValidImage(destPath)) {
            ToastUtils2.showTextToast(context, "照片格式不正确")
            return
        }

        // The timestamp becomes the file name of the cache copy; the picked file itself is only
        // read.
        val date = Date()
        val timeFormat = SimpleDateFormat("yyyyMMddhhmmss")
        val timeStr = timeFormat.format(date)

        val workingBitmap = loadCompressedBitmap(destPath)

        val height = workingBitmap.height
        val width = workingBitmap.width
        // Compressed images narrower or shorter than 225 px only get a toast, and nothing is
        // added.
        if (width < 225 || height < 225) {
            ToastUtils2.showTextToast(context, "图片大小或尺寸不符合要求")
        } else {
            saveBitmap(safeContext, workingBitmap, timeStr + ".jpg")
            if (!workingBitmap.isRecycled) {
                workingBitmap.recycle()
            }
            // picPath keeps the original file and picCatePath the recompressed cache copy, and the
            // zero resource id marks a picture rather than the add button. Inserting at size - 1
            // keeps the placeholder last.
            val pe = SendPicEntity(destPath, CacheDirUtil.getSubDirPath(safeContext, picDirName) + timeStr + ".jpg", 0)
            picEntities.add(picEntities.size - 1, pe)
            postSelectedPics()

            refreshAdapter()
        }

    }

    /**
     * With inJustDecodeBounds set, only dimensions are read. BitmapFactory sets outWidth and
     * outHeight to -1 when the file cannot be decoded, which is what makes this return false.
     */
    fun isValidImage(filePath: String): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        val wid = options.outWidth
        val hig = options.outHeight
        return !(wid == -1 || hig == -1)
    }


    /**
     * The host must call this with the result of the storage request made in openAlbum, because
     * that request goes to the activity. grantResults[0] is read directly, so an empty array
     * throws.
     */
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == storagePermissionRequestCode) {//存储权限，针对相册有用
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, pickRequestCode)
            } else {
                // After a denial, shouldShowRequestPermissionRationale returns false when the user
                // chose not to be asked again, hence the permanent-denial message; true gets the
                // milder toast.
                val ret = ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (!ret) {
                    Toast.makeText(context, "您已永久拒绝读写外部存储权限", Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils2.showTextToast(activity, "没有获取存储权限！")
                }
            }

        }
    }

    fun getRealPathFromUri(contentUri: Uri): String {
        val uriStr = contentUri.toString()
        if (uriStr.startsWith("file://")) {
            val res = uriStr.substring(7)
            return res
        }
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity?.managedQuery(contentUri, proj, null, null, null)
        val column_index = cursor?.getColumnIndex(MediaStore.Images.Media.DATA) ?: -1
        if (cursor == null || column_index < 0 || !cursor.moveToFirst()) {
            return ""
        }
        return cursor.getString(column_index) ?: ""
    }

    /**
     * Collects the non-empty cache paths in list order, skipping the placeholder with its empty
     * picCatePath; this is the list postSelectedPics publishes.
     */
    val picCatePaths: ArrayList<String>
        get() {
            val cPaths = ArrayList<String>()
            for (pe in picEntities) {
                val catePath = pe.picCatePath
                if (!TextUtils.isEmpty(catePath)) {
                    cPaths.add(catePath)
                }
            }
            return cPaths
        }

    /**
     * Appends the placeholder with the add-image drawable at the end, then publishes and redraws
     * like any other change.
     */
    fun addAddButton() {
        val pe = SendPicEntity("", "", R.drawable.lt_sendtopic_addimg)
        picEntities.add(picEntities.size, pe)
        postSelectedPics()

        refreshAdapter()
    }

    /**
     * A camera result reads the file written at the photo<n>.jpg path from openCamera,
     * recompresses it to a timestamp-named cache copy and inserts it before the placeholder. A
     * gallery result goes through addPickedImage. Non-OK results, missing data and a list above
     * maxPicCount entries are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == cameraRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }

            // Unlike the gallery path, there is no minimum-size check on camera photos.
            if (picEntities.size <= maxPicCount) {
                val fName = "photo" + photoCounter
                val date = Date()
                val timeFormat = SimpleDateFormat("yyyyMMddhhmmss")
                val timeStr = timeFormat.format(date)
                val bPath = CacheDirUtil.getSubDirPath(safeContext, picDirName) + fName + ".jpg"

                val f = File(bPath)
                if (f.exists()) {
                } else {
                    ToastUtils2.showTextToast(context, "获取照片失败")
                    return
                }

                // RuntimeExceptions raised while decoding or scaling are caught, so a bad capture
                // ends in the failure toast instead of a crash.
                val workingBitmap = try {
                    loadCompressedBitmap(bPath)
                } catch (e: RuntimeException) {
                    null
                }
                if (workingBitmap == null) {
                    ToastUtils2.showTextToast(context, "获取照片失败")
                    return
                }

                saveBitmap(safeContext, workingBitmap, timeStr + ".jpg")

                if (!workingBitmap.isRecycled) {
                    workingBitmap.recycle()
                }

                val pe = SendPicEntity(bPath, CacheDirUtil.getSubDirPath(safeContext, picDirName) + timeStr + ".jpg", 0)
                picEntities.add(picEntities.size - 1, pe)


                postSelectedPics()

                refreshAdapter()
            }
        } else if (requestCode == pickRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }

            if (data == null || data.data == null) {
                return
            }

            if (picEntities.size <= maxPicCount) {
                val selectImage = data.data
                if (selectImage != null) {
                    addPickedImage(selectImage)
                }
            }
        }
    }

    /**
     * Reads the bounds first, then decodes in ARGB_8888. Only images wider than 1080 px are
     * subsampled, with inSampleSize set to the average of the integer ratios width/1080 and
     * height/1920. Example: 4000x3000 gives (3 + 1) / 2 = 2, while 1200x800 gives (1 + 0) / 2 = 0,
     * which BitmapFactory treats as 1.
     */
    fun decodeSampledBitmap(filePath: String): Bitmap {

        //大于1080宽的，就做缩小
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        val width = options.outWidth
        val height = options.outHeight
        options.inDither = false
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        options.inSampleSize = 1

        if (width > 0 && height > 0 && width > 1080) {
            options.inSampleSize = (width / 1080 + height / 1920) / 2
        }

        options.inJustDecodeBounds = false

        val tempBitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        //得到缩放后图片。
        return tempBitmap
    }

    /**
     * A successful verification sets verified and resumes the pick flow for a logged-in user
     * (USERID > 0); otherwise it broadcasts a request to show the login dialog. A failed
     * verification changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: AudioVerifyNotify) {
        if (eventBean.isVerifySuccess) {
            verified = true
            if (UserHelper.USERID > 0) {
                checkLoginThenPick()
            } else {
                ForumBroadcaster().sendShowLoginDialogBroadcast(activityNonNull)
            }
        }
    }


    /**
     * Renders picEntities directly, so every change to that list must be followed by a notify call
     * or refreshAdapter.
     */
    inner class TopicPicListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Using the position as the view type gives each position its own type, so RecyclerView
         * reuses a holder only at the position it was created for.
         */
        override fun getItemViewType(position: Int) = position

        /**
         * Picture entries show the cache copy, loaded as a file URI, together with the delete
         * button; the placeholder shows only the add view.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vh = holder as ViewHolder
            val pe = picEntities[position]
            if (TextUtils.isEmpty(pe.picPath)) {//没有路径，表示是添加按钮
                vh.deleteView.visibility = View.GONE
                vh.picView.visibility = View.GONE
                vh.addView.visibility = View.VISIBLE
            } else {
                vh.deleteView.visibility = View.VISIBLE
                vh.picView.visibility = View.VISIBLE
                vh.addView.visibility = View.GONE

                vh.picView.scaleType = ImageView.ScaleType.CENTER_CROP
                FrescoApi.loadNetImageByWH(safeContext, vh.picView,
                        FrescoUtils.fileUri(pe.picCatePath), vh.picView.layoutParams.width, vh.picView.layoutParams.height,
                        null, null, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP)
            }


            // throttleFirst drops further taps within one second. The handler acts only on the
            // placeholder: it posts a SelectPic with showVerify 11, then runs checkLoginThenPick
            // for a logged-in user or asks for the login dialog. It reads the position captured at
            // bind time.
            RxViewClicks.clicks(vh.contentView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
                override fun onNext(o: Any) {
                    if (picEntities == null || picEntities.size == 0) {
                        return
                    }
                    val pe = picEntities[position]


                    if (!TextUtils.isEmpty(pe.picPath)) {
                        return
                    }

                    val selectPic = SelectPic(ArrayList())
                    selectPic.showVerify = 11
                    EventBus.getDefault().post(selectPic)

                    if (UserHelper.USERID > 0) {
                        checkLoginThenPick()
                    } else {
                        ForumBroadcaster().sendShowLoginDialogBroadcast(activityNonNull)
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })

            // Removal runs only in the dialog's confirm callback. Example: with nine pictures and
            // no placeholder, deleting one leaves eight whose last entry has a path, and since 8 <
            // 9 the placeholder is appended again. The adapter is then redrawn without scrolling.
            RxViewClicks.clicks(vh.deleteView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
                override fun onNext(o: Any) {
                    BangDialogUtil.showBangDialog(activityNonNull,
                            getString(R.string.lt_topic_send_cancel),
                            getString(R.string.lt_topic_send_picdelete_yes),
                            getString(R.string.lt_topic_send_picdelete), false, {
                        picEntities.removeAt(position)

                        val picE = picEntities[picEntities.size - 1]
                        //补上添加按钮
                        if (!TextUtils.isEmpty(picE.picPath) && picEntities.size < maxPicCount) {
                            val pe = SendPicEntity("", "", R.drawable.lt_sendtopic_addimg)
                            picEntities.add(picEntities.size, pe)
                        }
                        postSelectedPics()

                        this@TopicPicListAdapter.notifyDataSetChanged()
                    }, {})
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.lt_item_sendtopic_pic, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return picEntities.size
        }

        /**
         * The three views are looked up once per holder, and the casts require them to be
         * SimpleDraweeViews in the item layout.
         */
        inner class ViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
            val picView = contentView.findViewById<View>(R.id.lt_item_pic) as SimpleDraweeView
            val addView = contentView.findViewById<View>(R.id.lt_item_pic_add) as SimpleDraweeView
            val deleteView = contentView.findViewById<View>(R.id.lt_item_pic_delete) as SimpleDraweeView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 保存bitmap到指定目录
     */
    fun saveBitmap(mContext: Context?, bm: Bitmap, picName: String) {
        val upTime = System.currentTimeMillis()

        var outStream: FileOutputStream? = null
        try {
            // Creates the cache subfolder if it is missing, then writes the bitmap as a
            // quality-100 JPEG. The name gets .jpg appended when it lacks it, and an existing file
            // of that name is overwritten.
            if (!CacheDirUtil.fileExists(mContext, "" + CacheDirUtil.getSubDirPath(mContext, picDirName))) {
                CacheDirUtil.getCacheFolder(mContext, picDirName)
            }
            val imageFile: File
            if (!picName.endsWith(".jpg")) {
                imageFile = File(CacheDirUtil.getSubDirPath(safeContext, picDirName), "$picName.jpg")
            } else {
                imageFile = File(CacheDirUtil.getSubDirPath(safeContext, picDirName), picName)
            }

            if (!imageFile.exists()) {
                imageFile.createNewFile()
            }
            outStream = FileOutputStream(imageFile)
            bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * 缩放bitmap
     */
    fun scaleBitmap(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率（宽缩小的比例不必和高缩小的比例一致）
        val scaleWidth = newWidth.toFloat() / width
        // The two factors are computed independently; for example, 2000x1500 with targets 1000.0
        // and 750.0 gives 0.5 and 0.5.
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        // Passing the matrix with filtering enabled yields a bitmap of roughly width * scaleWidth
        // by height * scaleHeight, drawn from the whole source.
        return Bitmap.createBitmap(bgimage, 0, 0, width.toInt(), height.toInt(), matrix, true)
    }

    /**
     * Dispatches on showVerify. A value of 10 rechecks the camera permission and either opens the
     * camera or shows a permission toast, and 5 only refreshes cameraPermitted. Every other value,
     * 12 included, changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: SelectPic) {
        if (eventBean.showVerify == 12) {
            eventBean.picSize
        } else if (eventBean.showVerify == 10) {
            if (AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.M && !AndroidUtils.hasAllPermissions(activityNonNull, cameraPermissions)) {
                ToastUtils2.showResToast(context, R.string.lt_camera_quanxian)
            } else {
                cameraPermitted = true
                openCamera()
            }
        } else if (eventBean.showVerify == 5) {
            if (AndroidUtils.getSdkVersion() < Build.VERSION_CODES.M || AndroidUtils.hasAllPermissions(activityNonNull, cameraPermissions)) {
                cameraPermitted = true
            }
        }
    }

    /**
     * The two codes tell camera results from gallery results in onActivityResult.
     */
    companion object {
        private val cameraRequestCode = 0//请求码

        private var pickRequestCode = 1//请求码
    }
}
