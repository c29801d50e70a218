package download2;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.utils.FileUtils;

import java.io.File;

public class DownloadConfig {

    public static int threadCount = 1;
    public static int maxFileSize = 1000;
    public static String downloadDir = String.valueOf(AppContextHolder.getContext().getCacheDir()) + File.separator + "files/download" + File.separator;
    public static int storageType = 1;

    static {
        if (ShareCommonStore.getCachePath().equals("SDCARD_STORAGE")) {
            if (FileUtils.useExternalStorage && FileUtils.downloadStatus == 1) {
                storageType = 3;
                downloadDir = FileUtils.externalRootPath + "duialiving" + File.separator;
            } else if (!TextUtils.isEmpty(FileUtils.internalRootPath)) {
                storageType = 2;
                downloadDir = FileUtils.internalRootPath + "duialiving" + File.separator;
            }
        } else if (ShareCommonStore.getCachePath().equals("PHONE_STORAGE")) {
            if (!TextUtils.isEmpty(FileUtils.internalRootPath)) {
                storageType = 2;
                downloadDir = FileUtils.internalRootPath + "duialiving" + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(FileUtils.internalRootPath)) {
                storageType = 2;
                downloadDir = FileUtils.internalRootPath + "duialiving" + File.separator;
            } else if (FileUtils.useExternalStorage && FileUtils.downloadStatus == 1) {
                storageType = 3;
                downloadDir = FileUtils.externalRootPath + "duialiving" + File.separator;
            }
        }
    }

    public static int lastDownloadId = -1;
    public static int lastStatus = -1;
    public static int lastProgress = -1;
    public static int lastErrorCode = -1;

    /** 1: downloads may use mobile data (the "NET_ALLOW" setting), -1: not. */
    public static int allowMobileDown = -1;
    /** 1: waiting downloads start by themselves on Wi-Fi (the "NET_AUTO" setting), -1: not. */
    public static int autoDownOnWifi = 1;
    /** Downloads running or waiting, told in the network-change notices. */
    public static int downTaskCount = 0;
    /** Delay (ms) before a network change pauses the downloads and tells the user. */
    public static int netTipDelay = 2000;
    /** 2: downloads run on Wi-Fi only (nothing starts on mobile data). */
    public static int downMode = 0;
    /** 1: the video downloads left unfinished go on when the app starts; otherwise they are stopped. */
    public static int downState = 0;
    /** 1: a video added to the queue waits (is not started at once even when connected). */
    public static int networkMode = 0;

    public static final int[] statusCodes = {100, 200, 300, 400, 500, 10, 11, 12, 13};

}
