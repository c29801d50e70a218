package app.api;

/**
 * 请求结果回调接口
 * 
 * @param <T>
 *            请求所得到的实际数据类型.
 */
public interface RequestCallback2<T> {
	/**
	 * 请求结果为成功时被调用.
	 * 
	 * @param response
	 *            请求所得到的数据.
	 */
	public abstract void onSuccess(T response);

	/**
	 * 请求结果为失败时被调用.
	 * 
	 * @param errorCode
	 *            错误码.
	 * @param errorMessge
	 *            错误描述.
	 */
	public abstract void onFailed(int errorCode, String errorMessge);
}
