/*
 * Base class for the room API requests: it adds the shared parameters to every request, reads the
 * server's JSON envelope and routes the result to a response handler. parseResponse runs first and
 * sets resultCode and errorMessage from the envelope, then hands the payload to
 * responseHandler.parseResult. dispatchResult then uses those two fields to choose success or
 * failure. The static sessionToken is shared by all requests; RoomAuthRequest writes it and
 * buildParams sends it.
 */
package app.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import http.HttpRequest;
import logging.Logger2;

/**
 * 云课堂API请求基类
 */
public class ApiRequest<T> extends HttpRequest {
	/**
	 * SessionToken的值，由房间认证请求的结果写入，供后续请求使用。
	 */
	protected static String sessionToken = "";
	/**
	 * Set only by the one-argument constructor; it stays null when a subclass uses the no-argument
	 * constructor.
	 */
	protected RequestCallback2<T> callback;
	/**
	 * 设备ID
	 */
	private static final String clientId= Logger2.getDeviceId();
	private String codeKey = "code";
	private String messageKey = "message";
	private String dataKey = "data";
	/**
	 * Starts at -1 and becomes 0 only when the envelope's result is OK, so any other outcome
	 * counts as failure in dispatchResult.
	 */
	protected int resultCode = -1;
	protected String errorMessage = "";

	/**
	 * 请求成功时初始化响应数据
	 */
	@Override
	protected void dispatchResult(Object resultObject) {
		// When handleError returns true, the normal success and failure delivery is skipped.
		if (responseHandler != null && responseHandler.handleError(resultCode, errorMessage, resultObject)) {
			return;
		}
		if (resultCode == 0) {
			if (responseHandler != null) {
				responseHandler.deliverSuccess(resultObject);
			}
		} else {
			if (responseHandler != null) {
				responseHandler.deliverFailure(resultCode, errorMessage);
			} else {
				// With no handler, a failure is shown to the user as a toast instead.
				Logger2.showToast(errorMessage, false);
			}
		}
	}

	/**
	 * 此方法返回的Map将随请求发送给服务器。
	 */
	@Override
	protected Map<String, String> buildParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Logger2.getVersion());
		map.put("SDKVersion", "6.7.2");
		map.put("phoneInfo", buildPhoneInfo());
		// Empty until a room auth reply has been parsed.
		map.put("token", sessionToken);
		map.put("ClientID", clientId);
		map.put("client", "android");

		return map;
	}

	/**
	 * 返回组装的phoneInfo, 包含sv(系统版本号), pm(手机型号), ss(屏幕分辨率), did(设备ID)
	 * 
	 * @return phoneInfo
	 */
	private String buildPhoneInfo() {
		String sv = "";
		try{
			// If encoding fails, sv stays empty and the key is still written.
			sv = URLEncoder.encode(Logger2.getSystemVersion(),"utf-8");
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		String pm="";
		try {
			pm = URLEncoder.encode(Logger2.getPhoneModel(), "utf-8");
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
			}
		// For example, a 1080 by 1920 screen gives "1080*1920".
		String ss = Logger2.getScreenWidth() + "*" + Logger2.getScreenHeight();
		StringBuilder phoneInfoBuilder = new StringBuilder();
		phoneInfoBuilder.append("sv=").append(sv).append(";");
		phoneInfoBuilder.append("pm=").append(pm).append(";");
		phoneInfoBuilder.append("ss=").append(ss).append(";");
		phoneInfoBuilder.append("did=").append(clientId).append(";");

		// Each entry ends with a semicolon, for example "sv=X;pm=Y;ss=1080*1920;did=Z;".
		return phoneInfoBuilder.toString();
	}

	/**
	 * 解析服务器返回的JSON，返回值将作为dispatchResult方法的resultObject参数。<br/>
	 * 结果为OK且包含data对象时，使用data字段进行解析。
	 */
	@Override
	protected Object parseResponse(String json) throws Exception {
		JSONObject jsonObject = new JSONObject(json);
		String result = jsonObject.optString("result");

		if (result != null && result.equals("FAIL")) {
			JSONObject jsonError = jsonObject.optJSONObject("error");
			if (jsonError != null) {
				// A FAIL without an error object keeps resultCode at -1 and reads error_msg
				// instead.
				resultCode = jsonError.optInt(codeKey);
				errorMessage = jsonError.optString(messageKey);
			} else {
				errorMessage = jsonObject.optString("error_msg");
			}
			// Failures return null, so handleError receives a null response object.
			return null;
		} else if (result != null && result.equals("error")) {
			errorMessage = jsonObject.optString("errorMsg");
			return null;
		} else if (result != null && result.equals("OK")) {
			resultCode = 0;
			// 有的接口对返回的json做了data的封装处理，这里需要判断一下
			if (!jsonObject.isNull(dataKey)) {
				JSONObject jsonDataObj = jsonObject.optJSONObject(dataKey);
				return responseHandler.parseResult(jsonDataObj != null?jsonDataObj:jsonObject);
			} else {
				return responseHandler.parseResult(jsonObject);
			}
		}
		// Any other result value, including a missing one, is still parsed, but resultCode keeps
		// its earlier value, so dispatchResult reports a failure.
		return responseHandler.parseResult(jsonObject);
	}

	public ApiRequest() {

	}


	public ApiRequest(RequestCallback2<T> callback) {
		this.callback = callback;
	}
}
