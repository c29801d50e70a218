/*
 * Keeps one process-wide SDK instance, created by init, which stores a weakly held Context and a
 * log flag and sets up the HTTP client. getInstance returns null until init has run, and any
 * second init call throws.
 */
package com.bokecc.sskt;

import android.content.Context;

import com.bokecc.sskt.exception.InitializeException;
import com.bokecc.sskt.net.OKHttpUtil;

import java.lang.ref.WeakReference;

public class CCInteractSDK {

    /**
     * 单例
     */
    private static volatile CCInteractSDK instance;

    /**
     * Context对象
     */
    private WeakReference<Context> contextRef;

    /**
     * 是否输出log
     */
    private boolean logOut;


    /**
     * 私有化构造函数
     */
    private CCInteractSDK(Context context, boolean logOut) {
        // The context is held weakly, so getContext can return null once the caller's Context has
        // been collected.
        this.contextRef = new WeakReference<>(context);
        this.logOut = logOut;

        // 初始化OKHttp
        OKHttpUtil.init();
    }

    /**
     * 初始化CCInteract
     *
     * @param context context
     * @param logOut  是否输出log日志
     */
    public static void init(Context context, boolean logOut) {

        // Unlocked first check; because the field is volatile, an instance already created is seen
        // here.
        if (instance != null) {
            throw new InitializeException("多次调用init()进行初始化操作");
        }

        synchronized (CCInteractSDK.class) {
            // Checked again under the lock so two racing callers cannot both construct an
            // instance.
            if (instance != null) {
                throw new InitializeException("多次调用init()进行初始化操作");
            }

            instance = new CCInteractSDK(context, logOut);
        }
    }

    /**
     * 获取CCInteract实例
     *
     * @return CCInteractSDK
     */
    public static CCInteractSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public boolean isLogOut() {
        return logOut;
    }
}
