package com.evdanix.frame_impl.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Read-only view of the app's build and runtime settings; implementations supply every value.
 */
public interface AppInfoApi {

    /**
     * Source retention only, so the annotation is gone after compilation and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ENVTPYE {
    }

    /**
     * 返回app类型
     *
     * @return appType
     */
    int getAppType();

    /**
     * 环境
     *
     * @return env
     */
    int getEnvironment();

    /**
     * 渠道
     *
     * @return channel
     */
    String getChannel();

    /**
     * deviceId
     *
     * @return deviceId
     */
    String getDeviceId();

    /**
     * 版本名字
     *
     * @return versionName
     */
    String getVersionName();

    /**
     * 调试
     *
     * @return isDebug
     */
    boolean isDebug();

}
