/*
 * Stores and reads network response strings in an on-disk ACache and builds the keys they are
 * stored under. buildCacheKey parses a query-style string into a map and passes it to newKey2.
 * newKey2 cleans up the URL and appends the parameters in sorted order, so the same request gives
 * the same key whatever the parameter order. putCache and putCacheForSeconds write entries with a
 * lifetime in seconds, and getCachedString reads them back through the shared static cache.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.utils.FileUtils;

import common.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络缓存工具类
 */
public class NetCacheHelper {

    /**
     * 缓存参数
     */
    private static final long ACACHE_PARAM_MB = 1024 * 1024;
    /**
     * 50 × 1048576 = 52428800 bytes in total, passed to ACache.get together with the entry-count
     * limit.
     */
    private static final long ACACHE_MAX_SIZE = 50 * ACACHE_PARAM_MB;
    private static final int ACACHE_MAX_COUNT = 99999;

    /**
     * 缓存目录
     */
    private static final String CACHE_SAVE_DIR_NAME = "HttpCache-duia";
    /**
     * Built once when the class is first loaded, so AppContextHolder.getContext() must already
     * return the application before any method here is touched.
     */
    static final ACache cache = ACache.get(FileUtils.getDiskCacheDir(AppContextHolder.getContext().getApplicationContext(), CACHE_SAVE_DIR_NAME), ACACHE_MAX_SIZE, ACACHE_MAX_COUNT);

    /**
     * 获取缓存的String对象
     * <br>
     * 缓存目录为：FileUtils.getDiskCacheDir(context, "HttpCache-duia")<br>
     * 缓存总大小为：50M<br>
     * 缓存的最大个数为：99999<br>
     */
    public static String getCachedString(String key) {
        // A null from ACache is turned into "", so callers never receive null and cannot tell an
        // absent entry from a cached empty string.
        String cacheStr = cache.getAsString(key);
        if (cacheStr == null) {
            cacheStr = "";
        }
        return cacheStr;
    }

    /**
     * 生成用于网络数据缓存的key
     *
     * @param url     用于生成key的url
     * @param content 用于生成key的内容 ，格式要求：<br>key1=value1&key2=value2&...
     * @return 用于获取缓存数据的key
     */
    public static String buildCacheKey(String url, String content) {
        Map<String, String> maps = null;
        // Only pairs with text on both sides of an "=" are kept, and each is split at its first
        // "=". So "a=1&b&=2&c=x=y" gives {a=1, c=x=y}, and a repeated key keeps its last value.
        // Content without any "=" gives a null map, and the key is then just the URL.
        if (content != null && !content.isEmpty() && content.contains("=")) {
            maps = new HashMap<>();
            String[] entris = content.split("&");
            for (String entri : entris) {
                if (entri.contains("=") && !entri.startsWith("=") && !entri.endsWith("=")) {
                    int index = entri.indexOf("=");
                    maps.put(entri.substring(0, index), entri.substring(index + 1));
                }
            }
        }
        return newKey2(url, maps);
    }

    /**
     * 生成用于网络数据缓存的key
     *
     * @param url 用于生成key的url,请传完整的URL，包括http://或者https://这样的协议头
     * @param map 用于生成key的参数，例如：key1=value1&key2=value2&....
     * @return 用于获取缓存数据的key
     */
    public static String newKey2(String url, Map<String, String> map) {
        String newKey = "";
        if (url == null || url.isEmpty()) {
            LogHelper.logMessage("url is null");
            return newKey;
        }
        if (url.contains("http://") || url.contains("https://")) {
            // 去掉协议头之后最后一处 "//" 中多余的一个 "/"
            int start = url.indexOf("http") + 4;
            start += 4;
            int end = url.lastIndexOf("//");
            if (end > start - 1) {
                url = url.substring(0, end) + url.substring(end + 1);
            }
        } else {
            LogHelper.logWithTag("DUIA_CACHE", "请在进行网络缓存操作时提供完整URL ：\n newKey(String url, Map<String, String> map)\n your url is :" + url);
        }
        // Each pair is sorted as a whole "key=value&" string, and then the final "&" is removed.
        // For example, {b=2, a=1} appends "?a=1&b=2", while a null or empty map adds no "?" at
        // all.
        if (map != null && !map.isEmpty()) {
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, String> item : map.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                keys.add(key + "=" + value + "&");
            }
            Collections.sort(keys);
            StringBuilder sb = new StringBuilder();
            for (String pair : keys) {
                sb.append(pair);
            }
            int len = sb.length();
            if (len > 0) {
                sb.deleteCharAt(len - 1);
            }
            url += "?";
            url += sb.toString();
        }
        newKey = url;
        return newKey;
    }

    /**
     * 默认缓存一周时间
     */
    public static void putCache(String key, String data) {
        // 60 × 60 × 24 × 7 = 604800 seconds.
        putCacheForSeconds(key, data, 60 * 60 * 24 * 7);
    }

    /**
     * 缓存数据
     *
     * @param key     用于判断是否存在该id的缓存
     * @param seconds 秒数 * 365 * 60 * 60 * 24 = 1年
     */
    public static void putCacheForSeconds(String key, String data, int seconds) {
        cache.put(key, data, seconds);
    }
}
