/*
 * Shows a text notice passed in the intent and lets the user close it or download an APK. Content
 * arrives as a serializable bean, and each '@' in it becomes a line break. Closing, by the back
 * icon or the system back key, posts OnlineEvent(true) before finishing. The download button sets
 * a per-version preference flag and starts DownLoadService unless it is already running.
 */
package com.evdanix.onlineconfig.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.config.BuildEnvironment
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.AppUtils
import com.evdanix.onlineconfig.R
import com.evdanix.onlineconfig.bean.OnlineEvent
import com.evdanix.onlineconfig.bean.OnlineInternalBean
import com.evdanix.onlineconfig.service.DownLoadService
import com.evdanix.tool_core.helper.ToastUtils2
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus

class OnlineInternalInfoActivity : RxAppCompatActivity(),View.OnClickListener{
    private var internalInfo: OnlineInternalBean.InternalInfoBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_internal_info)
        // A missing extra or one of another type gives null, which leaves the text empty and the
        // download URL null.
        internalInfo = intent.getSerializableExtra("internalBean") as? OnlineInternalBean.InternalInfoBean
        initView()
    }

    private fun initView() {
        val content = internalInfo?.content?.replace("@","\n")
        val contentTv = findViewById<TextView>(R.id.online_internal_content)
        contentTv.text = content
        val close = findViewById<ImageView>(R.id.online_internal_back)
        close.setOnClickListener(this)
        val download = findViewById<TextView>(R.id.online_internal_download)
        download.setOnClickListener(this)
    }

    override fun onBackPressed() {
        EventBus.getDefault().post(OnlineEvent(true))
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        if (v.id==R.id.online_internal_back){
            EventBus.getDefault().post(OnlineEvent(true))
            finish()
        }else if (v.id==R.id.online_internal_download){
            startDownload()
        }
    }

    private fun startDownload() {
        val t = SPUtils.getInstance("local-config")
        // The key includes the app version name, so the flag is kept separately for each version.
        t.put("is_internal_will_overdue_show"+ AppUtils.getAppVersionName(),true)
        if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            val intent = Intent(this, DownLoadService::class.java)
            intent.putExtra("apkurl", internalInfo?.getDownloadUrl())
            // From API 26 the service is started with startForegroundService.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                startForegroundService(intent)
            }else{
                startService(intent)
            }

        }else{
            // If the service is already running, only a toast is shown: version code 1 uses the
            // centered helper, and other codes use a plain Toast.
            if (BuildEnvironment.INSTANCE.getVersionCode()==1) {
                ToastUtils2.showCenter("下载中 请稍候")
            }else{
                Toast.makeText(this, "下载中 请稍候", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
