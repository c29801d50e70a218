/*
 * Task listener covering progress and failures, plus a completion signal and a boolean result.
 */
package app.progress2;

import com.evdanix.tool_core.net.BaseModel;

/**
 * 任务监听
 */
public interface TaskCallback {
    /**
     * 进度
     */
    void onProgress(int progress);

    /**
     * 异常
     */
    void onError(Throwable t);

    /**
     * 接口返回异常
     */
    void onException(BaseModel model);

    void onComplete();

    void onResult(boolean isComplete);

}
