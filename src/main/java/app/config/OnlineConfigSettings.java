/*
 * Holds the window in milliseconds that OnlineConfigManager waits between requests.
 */
package app.config;

/**
 * 参数配置类
 */
public class OnlineConfigSettings {
    public static long cacheIntervalMillis = 10000;//接口的缓存时间
}
