package app.progress2;

/**
 * 任务监听
 */
public interface ErrorCallback {

    /**
     * 进度
     */
    void onProgress(int progress);

    /**
     * 异常
     */
    void onError(Throwable t);

}
