package app.ecc.edit

import android.graphics.Bitmap
import com.trello.rxlifecycle2.LifecycleProvider
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PathUtils
import com.evdanix.cet.activity.hw_essay_correct.view.ECCEditActivity
import com.evdanix.cet.activity.hw_essay_correct.view.MicrosoftECCEditActivity
import com.evdanix.cet.entity.MSOCRResult
import com.evdanix.cet.entity.fixBoundingBox
import com.evdanix.duiba.base_core.global.config.UserHelper
import app.rx.ConfigUtils
import ecc.OcrRemoteSource
import app.http.ResultListener
import scan.OcrDataSource
import scan.ScanningCallback
import java.io.File
import java.io.FileOutputStream
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the OCR flow for one screen. It saves an image, uploads it to get an operation id, polls
 * that id until the job settles, then turns the recognized lines into indented paragraphs and
 * opens an editor with the text.
 */
class OcrPresenter(val view: ScanningCallback) {
    /**
     * Can only be assigned inside this class, and clearCachedBitmap resets it. startRecognition
     * uses it only when imageFile is null.
     */
    var cachedBitmap: Bitmap? = null
        private set
    var msocrResult: MSOCRResult? = null
    var imageFile: File? = null
    private var apiService: OcrDataSource? = null
    val lineBreak: String = "\n\n"
    val indent: String = "        "

    /**
     * 查询任务轮询间隔(毫秒)
     */
    val pollIntervalMs = 1000L
    /**
     * Empty until an upload returns an id. Once it is set, startRecognition resumes polling this
     * id instead of uploading again.
     */
    var operationId: String = ""


    init {
        // When the view is not a LifecycleProvider, apiService stays null and every apiService?.
        // call below is skipped.
        if (view is LifecycleProvider<*>) {
            @Suppress("UNCHECKED_CAST")
            apiService = OcrRemoteSource(view as LifecycleProvider<Any>)
        }
    }
    fun formatLastResult() {
        msocrResult?.let { lastResult ->
            formatResult(lastResult)
        }
    }

    fun clearCachedBitmap() {
        cachedBitmap = null
    }

    /**
     * Writes the PNG on the IO dispatcher and waits for the file, then uploads it from the
     * caller's context.
     */
    suspend fun saveBitmap(bitmap: Bitmap?) {
        view.showLoading()
        imageFile = GlobalScope.async(Dispatchers.IO) {
            val imgName = "OCR_" + TimeUtils.getNowString() + ".png"
            // Spaces become underscores, and hyphens and colons are dropped, so "a b-c:d" turns
            // into "a_bcd".
            val formatName = imgName.replace(" ", "_").replace("-", "").replace(":", "")
            val pngDir = PathUtils.getExternalStoragePath() + "/" + AppUtils.getAppPackageName() + "/OCR_IMG"
            val file = File(pngDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            //创建png文件
            val pngFile = File(file, formatName)
            // A file with the same name is deleted. The FileOutputStream below opens the path for
            // writing in either case.
            if (pngFile.exists()) {
                pngFile.delete()
            } else {
                pngFile.createNewFile()
            }
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream(pngFile))
            return@async pngFile
        }.await()
        uploadImage(imageFile!!)
    }

    /**
     * Works in priority order: a pending operation id is queried, then an existing file is
     * uploaded, then a cached bitmap is saved and uploaded, and otherwise the view is asked to
     * pick an image.
     */
    fun startRecognition() {
        if (operationId.isNotEmpty()) {
            queryOperation(operationId)
            return
        }

        imageFile?.let {
            uploadImage(it)
        } ?: cachedBitmap?.also {
            GlobalScope.launch {
                saveBitmap(cachedBitmap)
            }
        } ?: run {
            view.showSelectImage()
        }
    }

    fun uploadImage(file: File) {
        view.showLoading()

        apiService?.uploadImage(
            UserHelper.USERID.toLong(),
            file,
            object : ResultListener<String> {
                override fun onStatusCode(code: Int) {
                    view.hideLoading()
                    view.showError()
                }

                override fun onStart() {
                    view.hideLoading()
                    view.showError()
                }

                // A non-empty string is taken as the operation id. It is stored for later
                // resumption and starts the polling loop.
                override fun onResult(result: String?, arg: Boolean) {
                    result?.takeIf { it.isNotEmpty() }?.let {
                        operationId = it
                        scheduleQuery(operationId)
                    } ?: run {
                        view.hideLoading()
                        view.showEmptyResult()
                    }
                }

                override fun onFinish() {
                    view.hideLoading()
                    view.showError()
                }
            },
        )
    }

    fun queryOperation(operationId: String) {
        view.showLoading()
        apiService?.fetchOcrResult(
            UserHelper.USERID.toLong(),
            operationId,
            object : ResultListener<MSOCRResult> {
                override fun onStatusCode(code: Int) {
                    view.hideLoading()
                    view.showError()
                }

                override fun onStart() {
                    view.hideLoading()
                    view.showError()
                }

                override fun onResult(result: MSOCRResult?, arg: Boolean) {

                    // Status is compared in lowercase, so casing from the service does not matter.
                    // A null result or null status falls to else.
                    when (result?.status?.lowercase()) {

                        "notstarted", "running" -> scheduleQuery(operationId)
                        "succeeded" -> {
                            view.hideLoading()
                            msocrResult = result
                            // Formatting runs only if the view opts in. Otherwise the result waits
                            // in msocrResult for formatLastResult.
                            result?.takeIf { view.shouldAutoFormat() }?.also {
                                formatResult(it)
                            }
                        }
                        else -> {
                            view.hideLoading()
                            view.showEmptyResult()
                        }

                    }
                }

                override fun onFinish() {
                    view.hideLoading()
                    view.showEmptyResult()

                }
            },
        )
    }

    /**
     * 延时轮询，直到任务完成或者失败
     */
    fun scheduleQuery(operationId: String) {
        // Runs on Main so the query and its view callbacks stay on the main thread. delay suspends
        // without blocking it.
        GlobalScope.launch(Dispatchers.Main) {
            delay(pollIntervalMs)
            queryOperation(operationId)
        }
    }

    fun onResultReceived(msocrResult: MSOCRResult) {

    }


    /**
     * Joins the recognized lines into paragraphs. It measures the average length of non-empty
     * lines, then ends a paragraph after any line that is clearly shorter than that average.
     */
    fun formatResult(msocrResult: MSOCRResult) {

        view.showLoading()
        val deferred = GlobalScope.async(Dispatchers.IO) {
            onResultReceived(msocrResult)
            var nowlen = 0//目前行总字数
            var linecount = 0//目前行总数
            var mMax = 0//最长行长度
            var mMin = Int.MAX_VALUE//最短行长度
            // The first pass fixes each bounding box and records the total, count, longest and
            // shortest length of non-empty lines.
            for (item in msocrResult.recognitionResults) {
                //修正包围框
                item.fixBoundingBox()
                item.lines.forEach {
                    if (it.text.isNotEmpty()) {
                        if (it.text.length > mMax) mMax = it.text.length
                        if (it.text.length < mMin) mMin = it.text.length
                        nowlen += it.text.length
                        linecount += 1
                    }
                }
            }
            onResultReceived(msocrResult)
            //去掉最长行和最短行
            if (linecount > 2) {
                linecount -= 2
                nowlen -= mMax; nowlen -= mMin
            }
            //标准差计算
            val lineWidthAvg = nowlen.toFloat() / linecount
            var lineWidthSqrSum = 0.0
            // This sum includes every line, even empty ones and the two dropped extremes, but it
            // is divided by the trimmed count.
            for (item in msocrResult.recognitionResults) {
                item.lines.forEach {
                    lineWidthSqrSum += (it.text.length.toDouble() - lineWidthAvg).pow(2.0)
                }
            }
            lineWidthSqrSum /= linecount
            lineWidthSqrSum = sqrt(lineWidthSqrSum)

            // Starts with indent so the first paragraph is indented like the later ones.
            val mStringBuffer = StringBuffer(indent)


            msocrResult.recognitionResults.forEach { itm ->
                itm.lines.forEach {
                    if (it.text.isNotEmpty()) {
                        it.text.apply {
                            val hasLeft = this.startsWith(' ')
                            val hasRight = this.endsWith(' ')
                            // Examples: " ab " becomes "ab", " ab" becomes "ab ", and "ab" becomes
                            // "ab ". A line such as "ab " with only a trailing space is kept as
                            // is.
                            var showStr = when {
                                hasLeft && hasRight && this.length >= 2 -> {// 前、后均有空格，去掉首尾空格
                                    this.substring(1, this.length - 1)
                                }
                                hasLeft && this.length >= 2 -> {// 有前空格，移到末尾
                                    this.substring(1) + " "
                                }
                                !hasLeft && !hasRight && this.length > 0 -> {// 前、后均缺失空格
                                    this + " "
                                }
                                else -> {
                                    this
                                }
                            }

                            mStringBuffer.append(showStr)
                            // With an average of 41, the cutoff is 34.85. A shown string of 34
                            // characters or fewer, counting any added space, is followed by two
                            // newlines and the indent for the next paragraph.
                            if (showStr.length <= lineWidthAvg * 0.85)// 较短的行视为段落结尾
                                mStringBuffer.append(lineBreak + indent)
                        }
                    }

                }
            }

            mStringBuffer.toString()
        }
        // Waits on Main for the text. Blank output shows the empty state, and no editor is opened.
        GlobalScope.launch(Dispatchers.Main) {
            val appendContent = deferred.await()
            view.hideLoading()
            if (appendContent.trim().isEmpty()) {
                view.showEmptyResult()
                return@launch
            }
            // Reads which editor to use, with a default of "tencent". Any value other than the two
            // handled ones opens no editor, but finish still runs.
            val ecc_service = ConfigUtils.getConfigOrDefault(view.context, "ecc_service_providers", "tencent")
            when (ecc_service) {
                "microsoft" -> {
                    MicrosoftECCEditActivity.start(view.context, appendContent)
                }
                "tencent" -> {
                    ECCEditActivity.start(view.context, appendContent)
                }
            }

            // Closes the scanning screen once the editor has been started.
            view.finish()
        }


    }
}
