/*
 * Static helpers for cached data. clearCache deletes everything inside the directory OnlineUtils
 * reports for caching. setCacheInterval sets the online-config throttle window and then makes sure
 * the ServerTimeSync singleton exists, which starts a sync when it is first created.
 */
package app.config;

import app.util.OnlineUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * 参数配置类
 */
public class CacheManager {
    public static void clearCache(){
        FileUtils.deleteAllInDir(new File(OnlineUtils.getCacheDirPath()));
    }

    public static void setCacheInterval(long intervalMillis) {
        OnlineConfigSettings.cacheIntervalMillis = intervalMillis;
        ServerTimeSync.getInstance();
    }
}
