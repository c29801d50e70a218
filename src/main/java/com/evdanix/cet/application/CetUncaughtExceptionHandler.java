/*
 * Installs a process-wide default handler that logs every non-null uncaught throwable. For
 * finalize() timeouts on one device family running Android 5.1 or 6.0 it kills the process
 * outright; in every other case it hands the crash to the handler that was the default before
 * register() ran.
 */
package com.evdanix.cet.application;

import android.os.Build;
import android.util.Log;

/**
 * 描述：记录系统崩溃时的日志
 */

public class CetUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{

    /**
     * Holds the handler that was in place before register() made this one.
     */
    //记录旧的, 后续交给它继续处理
    private final Thread.UncaughtExceptionHandler oriHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * The field captures the default handler that is current when this runs, so the new handler
     * chains to it.
     */
    public static void register(){
        Thread.setDefaultUncaughtExceptionHandler(new CetUncaughtExceptionHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //记录log
        if (ex!=null){
            com.tencent.mars.xlog.Log.d("CetUncaughtExceptionHandler", Log.getStackTraceString(ex));
            //finalize超时的情况
            String errorMsg = ex.toString();
            if(errorMsg.contains("java.util.concurrent.TimeoutException")&&errorMsg.contains("finalize() timed out")){
                //不是所有情况都处理,只处理OPPO的机型,Android 5.1 Android 6.0的
                boolean isOPPO = Build.MODEL.toLowerCase().contains("oppo");
                int sdk = Build.VERSION.SDK_INT;
                // Applies only to API level 22 or 23; other versions fall through.
                boolean operValid = (sdk==Build.VERSION_CODES.LOLLIPOP_MR1||sdk==Build.VERSION_CODES.M);
                if(isOPPO&&operValid) {
                    Log.d("uncaughtException", "killProcess");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // Returning here skips the previous handler, so the usual crash flow does not
                    // run.
                    System.exit(0);
                    return;
                }
            }
        }

        //接着执行系统的退出流程
        if(oriHandler != null){
            oriHandler.uncaughtException(thread, ex);
        }
    }
}
