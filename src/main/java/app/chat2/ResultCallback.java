package app.chat2;

/**
 * Async result contract for the public chat operations; the callback receives either onSuccess or
 * onFailure.
 */
public interface ResultCallback<Result> {

    /**
     * 当调用成功时，返回该结果
     * @param result 结果，无返回时为null
     */
    void onSuccess(Result result);

    /**
     * 当调用失败时，返回该方法
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
