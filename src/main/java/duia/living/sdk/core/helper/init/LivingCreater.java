/*
 * Holds the live SDK's process-wide settings (environment, app type, channel, IMEI, card flag,
 * float-view click callback) in one shared instance and starts SDK setup. Settings are collected
 * in LivingBuilder and copied into a LivingCreater by build. init stores that object as the shared
 * instance and then runs LivingInitializer.init. The reflectInit overloads build one from a map or
 * from three plain arguments and hand it to init. getInstance returns whatever instance is stored,
 * and creates one with builder defaults if none is stored yet.
 */
package duia.living.sdk.core.helper.init;

import android.app.Application;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.core.utils.ForegroundCallbacks;
import duia.living.sdk.core.view.control.floatview.IFloatViewClickCallback;

import java.util.HashMap;

/**
 * 直播sdk初始化类
 */
public class LivingCreater {
    /**
     * Shared instance. init replaces it outright, and getInstance fills it lazily with defaults
     * while it is still null.
     */
    private static LivingCreater instance;
    public String Channel;
    //环境变量
    public String api_env = "release";
    public int appType = 1;
    public String IMEI = "";
    //是否有听课卡
    public boolean ifHasIntgral = true;
    //初始化直播间前是否需要Gensee的初始化
    public boolean isShouldGenseeInit = true;
    //悬浮窗点击回调
    public IFloatViewClickCallback floatViewClickCallBack;

    /**
     * Synchronized only around the lazy creation. A default instance has api_env "release",
     * appType 0, an empty IMEI and Channel, and ifHasIntgral true.
     */
    public static synchronized LivingCreater getInstance() {
        if (instance == null) {
            instance = new LivingCreater(new LivingBuilder());
        }
        return instance;
    }

    /**
     * Replaces any earlier instance, including a default one made by getInstance, and then runs
     * the full setup again on every call.
     */
    public static void init(Application application, LivingCreater livingCreater) {
        instance = livingCreater;
        initLiving(application);
    }

    /**
     * Reads the keys env, channel, appType and ifHasIntgral. A missing env or channel makes
     * toString throw NullPointerException, and a missing appType or ifHasIntgral throws when the
     * cast null is unboxed into the primitive parameter.
     */
    public static void reflectInit(HashMap<String, Object> map) {
        init(AppContextHolder.get(), new LivingBuilder().setApi_env(map.get("env").toString())
                .setAppType((Integer) map.get("appType"))
                .setChannel(map.get("channel").toString())
                .ifHasIntgral((Boolean) map.get("ifHasIntgral"))
                .build());
    }

    /**
     * Leaves IMEI empty, ifHasIntgral true and no float-view callback set.
     */
    public static void reflectInit(String api_env, int appType, String channel) {
        init(AppContextHolder.get(), new LivingBuilder().setApi_env(api_env)
                .setAppType(appType)
                .setChannel(channel)
                .build());
    }

    /**
     * 初始化
     */
    private static void initLiving(Application application) {
        LivingInitializer.init(application);
    }

    /**
     * Copies every builder setting except isShouldGenseeInit, which keeps its initial true.
     */
    private LivingCreater(LivingBuilder builder) {
        this.appType = builder.appType;
        this.api_env = builder.api_env;
        this.IMEI = builder.IMEI;
        this.Channel = builder.Channel;
        this.ifHasIntgral = builder.ifHasIntgral;
        this.floatViewClickCallBack = builder.mFloatViewClickCallBack;
    }

    /** The settings of the live SDK, set one by one and turned into a LivingCreater by build. */
    public abstract static class Builder {
        public abstract Builder setAppType(int appType);

        public abstract Builder setApi_env(String api_env);

        public abstract Builder setIMEI(String IMEI);

        public abstract Builder setChannel(String channel);

        public abstract Builder setFloatViewClickCallBack(IFloatViewClickCallback clickCallback);

        public abstract Builder ifHasIntgral(boolean ifHasIntgral);

        public abstract LivingCreater build();
    }

    /**
     * Concrete builder. appType starts at 0 because it has no initializer, unlike the
     * LivingCreater field's 1.
     */
    public static class LivingBuilder extends Builder {
        private int appType;
        public String api_env = "release";
        public String IMEI = "";
        public String Channel = "";
        IFloatViewClickCallback mFloatViewClickCallBack;
        public boolean ifHasIntgral = true;
        @Override
        public Builder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        @Override
        public Builder setApi_env(String api_env) {
            this.api_env = api_env;
            return this;
        }

        @Override
        public Builder setIMEI(String IMEI) {
            this.IMEI = IMEI;
            return this;
        }

        @Override
        public Builder setChannel(String channel) {
            this.Channel = channel;
            return this;
        }

        @Override
        public Builder setFloatViewClickCallBack(IFloatViewClickCallback clickCallback) {
            this.mFloatViewClickCallBack = clickCallback;
            return this;
        }

        @Override
        public Builder ifHasIntgral(boolean ifHasIntgral) {
            this.ifHasIntgral = ifHasIntgral;
            return this;
        }

        @Override
        public LivingCreater build() {
            ForegroundCallbacks.init(AppContextHolder.get());
            return new LivingCreater(this);
        }

    }
}
