/*
 * Shows a dialog that fetches information about a word-voice zip archive, downloads it with
 * progress, and unpacks it. On creation it checks for Wi-Fi. Off Wi-Fi it first shows a
 * cellular-data prompt; on Wi-Fi it requests the archive information at once. The information
 * response is saved to the user database, and startDownload later reads it back to get the URL,
 * streams the bytes into speechAll/words.zip, then unzips on an IO coroutine. Any failure, cancel
 * or finish ends in exitDialog, and dismissal cancels both network calls. The three show* methods
 * switch between the ready, downloading and unzipping states by toggling the same shared set of
 * views.
 */
package com.evdanix.cet.activity.words.mission.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.evdanix.cet.R
import com.evdanix.cet.db.DbManager
import com.evdanix.cet.db.dao.SkuManager
import com.evdanix.cet.entity.BaseModle
import com.evdanix.cet.entity.DownLoadZip
import com.evdanix.cet.activity.words.mission.ProgressCallback
import com.evdanix.cet.net.ApiClient
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.util.AppJumpHelper
import app.helper.StringUtils2
import com.evdanix.cet.util.FileUtils
import com.evdanix.library.duia_utils.NetworkUtils
import app.util.SpUtils
import com.evdanix.cet.view.BaseDialogHelper
import com.evdanix.cet.view.Myseekbar
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.lidroid.xutils.exception.DbException
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.umeng.analytics.MobclickAgent
import duia.living.sdk.core.utils.LivingJumpAppUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WordsVoiceDownloadDialog : BaseDialogHelper()
{

	/**
	 * Set in onAttach by casting the context, so the host must be an Activity. It is used for the
	 * network check, toasts, the analytics event and exit handling.
	 */
	var mActivity: Activity? = null
		private set

	private var titleTv: TextView? = null
	private var fileSizeTv: TextView? = null
	private var progressSeekBar: Myseekbar? = null
	private var progressTv: TextView? = null
	private var cancelTv: TextView? = null
	private var actionLayout: LinearLayout? = null
	private var startTv: TextView? = null
	private var laterTv: TextView? = null
	private var agree4gTv: TextView? = null
	private var disagree4gTv: TextView? = null
	private var unzipAnimImage: ImageView? = null
	private var unzipTipTv: TextView? = null
	private var ask4gIcon: View? = null
	private var dialogLayout: View? = null

	lateinit var mInflateView: View

	/**
	 * Kept so the cancel button, dismissal and the write-error path can cancel the running
	 * download or check whether it was cancelled.
	 */
	var downloadCall: Call<ResponseBody>? = null
		private set

	/**
	 * Cancelled and replaced on each requestZipInfo, so at most one information request is in
	 * flight.
	 */
	private var infoCall: Call<BaseModle<DownLoadZip>>? = null

	/**
	 * Built from the server zip size, for example "50M". It is shown in the ready state and as the
	 * denominator of the initial "0M/…" progress text.
	 */
	var totalSize = ""

	override fun onAttach(context: Context)
	{
		super.onAttach(context)
		mActivity = context as Activity
	}

	override fun createView(context: Context?, inflater: LayoutInflater?, group: ViewGroup?): View
	{
		// The dialog is 80% wide and ignores outside touches and back, so the buttons or the
		// network outcome are the only ways to close it.
		setWidthRatio(0.8f)
		setTouchOutsideCancelable(false)
		setDialogCancelable(false)
		mInflateView = inflater!!.inflate(R.layout.cet_dialog_words_voice_download, group, false)
		titleTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_download_dialog_title_tv)
		fileSizeTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_download_file_size_tv)
		progressSeekBar = mInflateView.findViewById<Myseekbar>(R.id.cet_words_voice_downloading_progress_msb)
		progressTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_downloading_progress_tv)
		cancelTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_downloading_cancel_tv)
		actionLayout = mInflateView.findViewById<LinearLayout>(R.id.cet_words_voice_download_action_ll)
		startTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_download_start_tv)
		laterTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_download_later_tv)
		agree4gTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_download_agree_4g_tv)
		disagree4gTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_download_disagree_4g_tv)
		unzipAnimImage = mInflateView.findViewById<ImageView>(R.id.cet_words_voice_download_unzip_anim_iv)
		unzipTipTv = mInflateView.findViewById<TextView>(R.id.cet_words_voice_download_unzip_tip_tv)
		ask4gIcon = mInflateView.findViewById<View>(R.id.cet_words_voice_download_4g_ask_i)
		dialogLayout = mInflateView.findViewById<View>(R.id.cet_words_voice_download_dialog_ll)
		// The loading animation is set here so each show* method can cast the drawable to
		// AnimationDrawable and start or stop it.
		unzipAnimImage?.setImageResource(R.drawable.loadinganimation)
		bindClickListeners()
		// Off Wi-Fi, the size request waits for the agree button; on Wi-Fi, it starts immediately.
		if (!NetworkUtils.isWifi(mActivity))
		{
			showFourGAsk()
		} else
		{
			requestZipInfo()
		}

		return mInflateView
	}

	/**
	 * Each handler brackets its action with an instrumentation enter/exit pair; disagree and later
	 * both leave through exitDialog.
	 */
	private fun bindClickListeners()
	{
		disagree4gTv?.setOnClickListener(object : View.OnClickListener
		{

			override fun onClick(view: View)
			{
				NBSActionInstrumentation.onClickEventEnter(view, this)
				exitDialog()
				NBSActionInstrumentation.onClickEventExit()
			}
		})

		agree4gTv?.setOnClickListener(object : View.OnClickListener
		{

			override fun onClick(view: View)
			{
				NBSActionInstrumentation.onClickEventEnter(view, this)
				requestZipInfo()
				NBSActionInstrumentation.onClickEventExit()
			}
		})

		startTv?.setOnClickListener(object : View.OnClickListener
		{
			override fun onClick(view: View)
			{
				NBSActionInstrumentation.onClickEventEnter(view, this)
				startDownload()
				NBSActionInstrumentation.onClickEventExit()
			}
		})

		cancelTv?.setOnClickListener(object : View.OnClickListener
		{
			override fun onClick(view: View)
			{
				NBSActionInstrumentation.onClickEventEnter(view, this)
				// This only cancels the call. The download callback's onFailure then closes the
				// dialog silently if the error message mentions cancel. During file writing,
				// writeZipFile suppresses its toast after a cancel.
				downloadCall?.cancel()
				NBSActionInstrumentation.onClickEventExit()
			}

		})

		laterTv?.setOnClickListener(object : View.OnClickListener
		{
			override fun onClick(view: View)
			{
				NBSActionInstrumentation.onClickEventEnter(view, this)
				exitDialog()
				NBSActionInstrumentation.onClickEventExit()
			}
		})
	}

	private fun requestZipInfo()
	{
		// Both panels stay hidden while the request is in flight, so nothing is visible until a
		// response or failure arrives.
		dialogLayout?.visibility = View.GONE
		ask4gIcon?.visibility = View.GONE
		infoCall?.cancel()
		infoCall = null
		infoCall = ApiClient.getInstance().getWordsZip(SkuManager.getInstance().getSku(false))
		infoCall?.enqueue(object : Callback<BaseModle<DownLoadZip>>
		{
			override fun onResponse(call: Call<BaseModle<DownLoadZip>>, response: Response<BaseModle<DownLoadZip>>)
			{
				// A missing body or missing resInfo is treated like a network failure and closes
				// the dialog.
				if (response.body() != null && response.body()!!.resInfo != null)
				{
					val body = response.body()!!.resInfo
					try
					{
						// Dropping the table first leaves only the fresh row, which startDownload
						// reads back with findFirst. A database error here is swallowed, so the
						// size still shows, but startDownload then reads whatever row remains, or
						// none.
						DbManager.getUserDb().dropTable(DownLoadZip::class.java)
						DbManager.getUserDb().saveOrUpdate(body)
					} catch (e1: DbException)
					{
					}

					// zipSize is divided by 1024 and the fraction is dropped: 51712 becomes 50,
					// shown as "50M".
					totalSize = (body!!.zipSize / 1024).toInt().toString() + "M"
					showReadyState(totalSize)
					//保存同步时间
					SpUtils.putLong(Utils.getApp(), "downloadSpeech", System.currentTimeMillis())
				} else
				{
					exitDialog()
				}
			}

			override fun onFailure(call: Call<BaseModle<DownLoadZip>>, e: Throwable)
			{
				exitDialog()
			}
		})
	}

	private fun showFourGAsk()
	{
		ask4gIcon?.visibility = View.VISIBLE
		dialogLayout?.visibility = View.GONE
	}


	private fun startDownload()
	{
		MobclickAgent.onEvent(mActivity, StringUtils2.concat("cihuibiaolxlj_", SkuHelper.SKU_ID_CURRENT.toString()))
		// A database error closes the dialog. A missing row or empty URL just returns, so the
		// ready state stays on screen.
		val download = try
		{
			DbManager.getUserDb().findFirst(DownLoadZip::class.java)
		} catch (e1: DbException)
		{
			exitDialog()
			return
		}

		if (download == null || TextUtils.isEmpty(download.zipUrl))
		{
			return
		}
		showDownloadingState()
		// Removes any earlier zip or unpacked files under speechAll/ before the new download is
		// written there.
		FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/")
		downloadCall = ApiClient.getInstance().download(download.zipUrl, object : ProgressCallback(mActivity, "words.zip")
		{
			/**
			 * @param read          读取的bytes
			 * @param contentLength 长度
			 * @param done          是结束
			 */
			override fun onProgressUpdate(contentLength: Long, read: Long, done: Boolean)
			{
				// Progress is posted to the main thread because updateProgress changes views,
				// whatever thread reports the progress.
				GlobalScope.launch(Dispatchers.Main) {
					updateProgress(contentLength, read)
				}
			}
			//开始下载
			override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)
			{
				// Any non-200 status is routed to onFailure with message "404". That message
				// matches neither silent case, so the user sees the failure toast.
				if (response.code() != 200)
				{
					onFailure(call, Exception("404"))
					return
				}
				writeZipFile(response)
			}

			override fun onFailure(call: Call<ResponseBody>, e: Throwable)
			{
				com.tencent.mars.xlog.Log.e("OkhttpException:", Log.getStackTraceString(e))
				val exceptionStr = e.message
				if (!TextUtils.isEmpty(exceptionStr))
				{
					// Messages containing "cancel" in any letter case, or "Socket closed", close
					// the dialog without a toast. Every other error, including a null or empty
					// message, toasts first.
					if (exceptionStr!!.toLowerCase().contains("cancel"))
					{
						exitDialog()
						return
					}
					if (exceptionStr.contains("Socket closed"))
					{
						exitDialog()
						return
					}
				}
				Toast.makeText(mActivity, R.string.word_download_fail, Toast.LENGTH_LONG).show()
				exitDialog()
			}
		})
	}

	/**
	 * *
	 * 下载中
	 */
	private fun showDownloadingState()
	{
		dialogLayout?.visibility = View.VISIBLE
		ask4gIcon?.visibility = View.GONE
		progressTv?.visibility = View.VISIBLE
		progressSeekBar?.visibility = View.VISIBLE
		cancelTv?.visibility = View.VISIBLE
		fileSizeTv?.visibility = View.GONE
		unzipAnimImage?.visibility = View.GONE
		unzipTipTv?.visibility = View.GONE
		actionLayout?.visibility = View.GONE
		(unzipAnimImage?.drawable as AnimationDrawable).stop()
		titleTv?.text = Utils.getApp().getString(R.string.word_downloading)
		progressTv?.text = "0M/$totalSize"
	}

	private fun showUnzipping()
	{
		dialogLayout?.visibility = View.VISIBLE
		ask4gIcon?.visibility = View.GONE
		unzipAnimImage?.visibility = View.VISIBLE
		unzipTipTv?.visibility = View.VISIBLE
		fileSizeTv?.visibility = View.GONE
		progressTv?.visibility = View.GONE
		progressSeekBar?.visibility = View.GONE
		actionLayout?.visibility = View.GONE
		cancelTv?.visibility = View.GONE
		(unzipAnimImage?.drawable as AnimationDrawable).start()
		titleTv?.text = Utils.getApp().getString(R.string.word_jieya)
	}

	private fun showReadyState(txt: String)
	{
		dialogLayout?.visibility = View.VISIBLE
		ask4gIcon?.visibility = View.GONE
		fileSizeTv?.visibility = View.VISIBLE
		actionLayout?.visibility = View.VISIBLE
		unzipAnimImage?.visibility = View.GONE
		unzipTipTv?.visibility = View.GONE
		progressTv?.visibility = View.GONE
		progressSeekBar?.visibility = View.GONE
		cancelTv?.visibility = View.GONE
		(unzipAnimImage?.drawable as AnimationDrawable).stop()
		titleTv?.text = Utils.getApp().getString(R.string.word_download)
		fileSizeTv?.text = txt
	}

	/**
	 * *
	 * 更新下载进度
	 *
	 * @param contentLength 文件大小
	 * @param read          读取进度
	 */
	private fun updateProgress(contentLength: Long, read: Long)
	{
		// The megabyte text uses 1000 × 1000 bytes and truncates. For example, 2,500,000 of
		// 10,000,000 bytes shows "2M/10M".
		val readMB = read.toInt() / 1000 / 1000
		val contentMB = contentLength.toInt() / 1000 / 1000
		// Multiplying in Long before dividing keeps the percentage: 100 × 2,500,000 / 10,000,000 =
		// 25.
		progressSeekBar?.progress = (100 * read / contentLength).toInt()
		progressTv?.text = readMB.toString() + "M/" + contentMB + "M"
	}

	private fun onZipDownloaded()
	{
		// UI changes run on the main thread and the unzip blocks only the IO dispatcher.
		// exitDialog runs once the unzip call returns.
		GlobalScope.launch(Dispatchers.Main){
			Toast.makeText(mActivity, "下载成功", Toast.LENGTH_SHORT).show()
			showUnzipping()
			withContext(Dispatchers.IO){
				// This path must match the directory and file name that writeZipFile writes to.
				FileUtils.unzip(FileUtils.getRootPath() + "speechAll/words.zip", SkuHelper.SKU_ID_CURRENT, "speechAll/")
			}
			exitDialog()
		}

	}

	/**
	 * * 写入到文件
	 */
	private fun writeZipFile(response: Response<ResponseBody>?)
	{
		try
		{
			val body = response?.body()
			body ?: return
			val contentStream = body.byteStream()
			val dir = File(FileUtils.getRootPath() + "speechAll/")
			if (!dir.exists())
			{
				dir.mkdirs()
			}
			val file = File(dir, "words.zip")
			val fileOutputStream = FileOutputStream(file)
			val bis = BufferedInputStream(contentStream)
			var count = 0
			val buffer = ByteArray(1024)
			// count starts at 0, so the first pass writes nothing before the first read. A read of
			// -1 at end of stream ends the loop before any write.
			while (count != -1)
			{
				fileOutputStream.write(buffer, 0, count)
				fileOutputStream.flush()
				count = bis.read(buffer)
			}
			fileOutputStream.close()
			bis.close()
			contentStream.close()
			// Reached only after every byte is written and all streams are closed, so the unzip
			// sees the complete file.
			onZipDownloaded()
		} catch (e: IOException)
		{
			e.printStackTrace()
			GlobalScope.launch(Dispatchers.Main) {
				if (downloadCall?.isCanceled != true) Toast.makeText(mActivity, R.string.word_download_fail, Toast.LENGTH_LONG).show()
				exitDialog()
			}
		}
	}

	/**
	 * *
	 * 退出界面
	 */
	private fun exitDialog()
	{
		// Every exit path goes through here. It shuts the living activity, passes the host
		// activity to the app's exit handler, then dismisses.
		LivingJumpAppUtils.shutLivingActivity()
		AppJumpHelper.getInstance().handleExit(mActivity)
		dismissAllowingStateLoss()
	}

	override fun dismissAllowingStateLoss()
	{
		// Every dismissal cancels both calls, so neither request keeps running after the dialog is
		// gone.
		infoCall?.cancel()
		downloadCall?.cancel()
		super.dismissAllowingStateLoss()
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
	}

	companion object
	{
		// Takes no arguments; mActivity stays null until the dialog is attached.
		fun newInstance(): WordsVoiceDownloadDialog
		{
			return WordsVoiceDownloadDialog()
		}
	}

}
