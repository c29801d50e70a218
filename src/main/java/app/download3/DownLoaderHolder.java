/*
 * Starts the Gensee VOD SDK and keeps one VodDownLoader bound to the given listener; the
 * constructor does all the work, so getDownLoader is ready as soon as construction returns.
 */
package app.download3;

import android.content.Context;

import com.gensee.download.VodDownLoader;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.tencent.mars.xlog.Log;

import download2.DownloadConfig;

/**
 * Initialises the VOD SDK and creates the downloader that writes into DownloadConfig.downloadDir.
 */
public class DownLoaderHolder {

    private VodDownLoader downLoader;

    public DownLoaderHolder(Context ctx, VodDownLoader.OnDownloadListener downloadListener) {
        init(ctx, downloadListener);

    }

    private void init(Context ctx, VodDownLoader.OnDownloadListener downloadListener) {
        //初始化点播sdk
        VodSite.init(ctx, new OnTaskRet() {
            // The init callback does nothing, and the downloader is created right after without
            // waiting for it.
            @Override
            public void onTaskRet(boolean arg0, int id, String msg) {
            }
        });

        /**
         * 初始化点播下载接口
         */
        downLoader = VodDownLoader.instance(ctx, downloadListener, DownloadConfig.downloadDir);
        // Logs the target directory at error level so that it shows in xlog output.
        Log.e("VodDownLoad", "DOWNLOAD_DIR:" + DownloadConfig.downloadDir);

    }

    public VodDownLoader getDownLoader() {
        return downLoader;
    }

}
