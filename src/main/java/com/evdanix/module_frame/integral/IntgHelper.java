/*
 * A lazily created, process-wide singleton that stores one IntgCallBack. init() stores the
 * callback and then triggers IntegralAExportHelper's jump-config fetch.
 */
package com.evdanix.module_frame.integral;

public class IntgHelper {
    private static volatile IntgHelper mInstance = null;
    private IntgCallBack callBack;
    private IntgHelper(){

    }
    /**
     * Double-checked locking: the volatile field lets the second null check inside the lock see a
     * fully built instance.
     */
    public static IntgHelper getInstance(){
        if(mInstance == null){
            synchronized (IntgHelper.class){
                if(mInstance == null){
                    mInstance = new IntgHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 创建实例并设置回调，同时拉取跳转配置
     */
    public static void init(IntgCallBack callBack){
        // Any Exception from storing the callback or fetching the config is caught and dropped, so
        // it never reaches the caller. A later init replaces the earlier callback.
        try {
            if(mInstance == null){
                mInstance = getInstance();
            }
            mInstance.setIntgCallBack(callBack);
            IntegralAExportHelper.getInstance().getJumpConfig();
        } catch (Exception e) {

        }
    }

    public IntgCallBack getIntgCallBack() {
        return callBack;
    }

    public void setIntgCallBack(IntgCallBack callBack) {
        this.callBack = callBack;
    }
}
