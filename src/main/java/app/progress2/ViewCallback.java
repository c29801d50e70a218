package app.progress2;

public interface ViewCallback {

    void onLoading();

    /**
     * @param newPage 新页面的位置
     */
    void onPageChanged(int newPage);

    /**
     * @param message 消息内容
     */
    void onMessage(String message);

    /**
     * Signals the start of the flow.
     */
    void onStart3();

    void onRetry();

    /**
     * Signals that the flow has finished.
     */
    void onFinish();

}
