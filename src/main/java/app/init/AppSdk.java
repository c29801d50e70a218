/*
 * Static entry points around an OUID provider. init must run first: it records whether the
 * provider supports the device and marks the SDK as initialised. Until then, both query methods
 * throw a RuntimeException.
 */
package app.init;

import android.content.Context;

import app.debug.DebugFlags;
import app.debug.OuidSdk;

/**
 * 对外暴露的方法类
 */

public class AppSdk
{
    /**
     * sdk 初始化方法
     *
     * @param context        上下文
     */
    public static void init(Context context)
    {
        DebugFlags.verbose = OuidSdk.Holder.INSTANCE.isSupported(context.getApplicationContext());
        DebugFlags.enabled = true;
    }

    /**
     * 返回初始化时记录的状态，未初始化时抛出异常
     * @return 初始化时记录的状态
     */
    public static boolean isSdkEnabled()
    {
        if (!DebugFlags.enabled)
        {
            throw new RuntimeException("SDK Need Init First!");
        }
        return DebugFlags.verbose;
    }

    /**
     * 获取 Ouid，未初始化时抛出异常
     *
     * @param context 上下文
     * @return 返回 ouid
     */
    public static String getOuid(Context context)
    {
        if (!DebugFlags.enabled)
        {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Reads the id stored under the key "OUID", passing the application context rather than
        // the caller's context.
        return OuidSdk.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }
}
