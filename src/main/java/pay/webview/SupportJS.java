/*
 * Serves as the bridge that H5 pages inside a WebView call to trigger native actions such as
 * navigation, sharing, payment, status updates and statistics. The generic entry interactiveFun
 * parses a JSON message of "type" and "data", and handleJs dispatches on the type, either to other
 * methods of this class or to the callback held by the PayCreater singleton. The page can also
 * call most public methods directly. All paths share the host Activity, the optional PayPresenter
 * and the singleton's fields (callBack, appType, channal, isSpecial, api_env). Several branches
 * finish the host Activity before or after handing navigation to the callback.
 */
package pay.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.blankj.utilcode.util.AppUtils;
import pay.util.ToastUtils2;

import org.json.JSONException;

import pay.clientZfb.paypost.PayPresenter;
import pay.clientZfb.paypost.creater.Cet4Callback;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.StatisticInfo;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

import app.account.AppInfoUtils;

/**
 * 说明：H5交互
 */

@NBSInstrumented
public class SupportJS {

	/**
	 * Host Activity used to start intents, show toasts and finish the page; some paths cast it to
	 * PayWebActivity and only work when the host is one.
	 */
	public Activity context;
	/**
	 * Set only by the two-argument constructor; handleJs type 6 with a nonzero shareComId calls
	 * it.
	 */
	private PayPresenter payPresenter;

	public SupportJS(Activity context, PayPresenter payPresenter){
		this.context=context;
		this.payPresenter=payPresenter;
	}

	/**
	 * Leaves payPresenter null, so only use this where the page never shares through a shareComId.
	 */
	public SupportJS(Activity context){
		this.context=context;
	}

	/**
	 * 参数为字符串需要加引号，如果参数为json字符串，需要转义
	 * h5端方法为：
	 * {
		"type": 1,  // 必填，交互类型
		"data": ""  // 选填，交互参数 ，json格式的，原格式输入
	   }
	 */
	@JavascriptInterface
	public String	interactiveFun(String message) {
		// Any failure is logged and "" is returned: malformed JSON, a missing "type" (getInteger
		// yields null and unboxing throws), or an exception inside handleJs. Example: {"type":2}
		// gives data null and returns the statistics JSON.
		try {
			JSONObject jsonObject = JSON.parseObject(message);
			int type = jsonObject.getInteger("type");
			String data = jsonObject.getString("data");
			Log.e("pay", type+"-"+data);
			return handleJs(type,data);
		} catch (Exception e) {
			Log.e("pay", String.valueOf(e.getMessage()));
		}
		return "";
	}

	/**
	 * Only type 2 fills paramsJson, so every other type returns ""; types without a case do
	 * nothing.
	 */
	private String	handleJs(int type, String data) {
		String paramReturn = "";
		String paramsJson ="";
		Bundle bundle = null;
		switch (type) {
			// Runs only when the registered callback is a Cet4Callback; otherwise the call is
			// silently ignored.
			case 1:
				//加入学习群
				if(PayCreater.getInstance().callBack!=null && PayCreater.getInstance().callBack instanceof Cet4Callback){
					((Cet4Callback)PayCreater.getInstance().callBack).joinWechatGroup();
				}
				break;
			case 2:
				//获取公共参数
				paramsJson = getStatisticInfo();
				break;
			case 3:
				//唤起咨询弹窗
				h5PresentNativeZiXunWindow(data);
				break;
			case 5:
				//你-→积分中心
				jumpToIntegralCenter();
				break;
			// Share data carries "type" (platform 1, 2 or 3), "title", "des", "pic" and either
			// "shareComId" or "shareUrl". A present, nonzero shareComId sends the share through
			// the presenter; otherwise shareUrl is shared directly. Example:
			// {"type":1,"shareComId":0,"shareUrl":"u"} goes to shareAssemble for platform 1.
			case 6:
				//你-→分享
				JSONObject jsonObject = JSON.parseObject(data);
				int shareType = jsonObject.getInteger("type");
				String shareTitle = jsonObject.getString("title");
				String shareDes = jsonObject.getString("des");
				String sharePic = jsonObject.getString("pic");
				// Checking for null first keeps a missing shareComId from throwing on unboxing.
				if(jsonObject.getInteger("shareComId")!=null && jsonObject.getInteger("shareComId")!=0){
					int    shareComId = jsonObject.getInteger("shareComId");
					payPresenter.sharePurchase(shareType,shareTitle,shareDes,sharePic,shareComId+"");
				}else {
					String shareUrl = jsonObject.getString("shareUrl");
					shareAssemble(shareType,shareTitle,shareDes,sharePic,shareUrl);
				}
				break;
			case 7:
				//你-→课程详情
				getClassCourseType(data);
				break;
			case 9:
				//商品详情
				ToastUtils2.showToast("暂不支持使用");
				break;
			// Requires the host to be a PayWebActivity; otherwise the cast throws, and
			// interactiveFun logs the exception and returns "".
			case 10:
				//商品列表
				JSONObject js = JSON.parseObject(data);
				String comId = js.getString("comId");
				String groupId = js.getString("groupId");
				String promotionId = js.getString("promotionId");
				((PayWebActivity)context).H5Login(comId,promotionId,groupId);
				break;
			case 11:
				//新词探秘
				ToastUtils2.showToast("暂不支持使用");
				break;
			// A missing classId throws on unboxing before finish, so the page stays open. On
			// success the page is finished first and classId is passed on as a string.
			case 12:
				//跳转课程
				JSONObject jsonObject1 = JSON.parseObject(data);
				int classId = jsonObject1.getInteger("classId");
				context.finish();
				Bundle bundle12 = new Bundle();
				bundle12.putString("classId",classId+"");
				PayCreater.getInstance().callBack.jumpToClass(bundle12);
				break;
			case 13:
				//集赞
				ToastUtils2.showToast("暂不支持使用");
				break;
			// A non-empty orderUrl (as judged by checkString) opens that URL in NormalWebActivity;
			// otherwise payment starts in the hosting PayWebActivity with the order, voucher and
			// installment fields as strings.
			case 14:
				//参团
				JSONObject jsonObject2 = JSON.parseObject(data);
				String orderId = jsonObject2.getString("orderId");
				String hbFqNum = jsonObject2.getString("hbFqNum");
				String hbFqSellerPercent = jsonObject2.getString("hbFqSellerPercent");
				String orderUrl = jsonObject2.getString("orderUrl");
				String voucherNo = jsonObject2.getString("voucherNo");
				if (CommonUtils.checkString(orderUrl)){
					Intent intent = new Intent(context, NormalWebActivity.class);
					intent.putExtra("url",orderUrl);
					context.startActivity(intent);
				}else {
					((PayWebActivity)context).doPay(orderId,voucherNo,hbFqNum,hbFqSellerPercent);
				}
				break;
			case 15:
				//购书mobstat
				bookMobstat();
				break;
			// Both appType and purchPoint must be present ints; they are stored as strings, and
			// the callback is notified before the page closes.
			case 16:
				//关闭购书结算页面
				JSONObject jsonObject3 = JSON.parseObject(data);
				int appType = jsonObject3.getInteger("appType");
				int purchPoint = jsonObject3.getInteger("purchPoint");
				bundle = new Bundle();
				bundle.putString("appType",appType+"");
				bundle.putString("purchPoint", purchPoint+"");
				PayCreater.getInstance().callBack.operateBookSuccess(bundle);
				context.finish();
				break;
			// Status 1 shows the edit button and any other value hides it; a missing status throws
			// on unboxing.
			case 17:
				//状态编辑
				JSONObject jsonStatus = JSON.parseObject(data);
				int status = jsonStatus.getInteger("status");
				editStatus(status);
				break;
			// The data string is passed to the callback unparsed.
			case 25:
				//uni-app跳转小程序
				PayCreater.getInstance().callBack.jumpToWxMiniProject(data);
				break;
			case 27:
				PayCreater.getInstance().callBack.jumpToClassList(27);
				//跳转课程列表
				break;
			case 31:
				//跳转对话聊天
				PayCreater.getInstance().callBack.jumpToChatRobot(31,data);
				break;
			// The type passed on is always 32 here; the page is finished only after the callback
			// returns.
			case 32:
				//jumpToByType
				PayCreater.getInstance().callBack.jumpToByType(type,data);
				if(context!=null){
					context.finish();
				}
				break;
			case 33:
				//showMiniProjectDialogAfterPay
				PayCreater.getInstance().callBack.showMiniProjectDialogAfterPay();
				break;
		}
		// Only a value that checkString accepts replaces the default "".
		if(CommonUtils.checkString(paramsJson)){
			paramReturn = paramsJson;
		}
		return paramReturn;
	}


	@JavascriptInterface
	public void finishPage(int statue){
		try {
			Activity activity = context;
			if(statue==2){
				ToastUtils2.showToast("激活成功");
			}else {
				ToastUtils2.showToast("感谢您的反馈");
			}
			activity.finish();
		}catch (Exception e){
		}
	}

	@JavascriptInterface
	public String getStatisticInfo() {
		StatisticInfo statisticInfo = new StatisticInfo();
		statisticInfo.setDeviceId(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId());
		statisticInfo.setAdverTrack(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId());
		statisticInfo.setCellType(PayCreater.getInstance().channal);
		statisticInfo.setScence(PayCreater.getInstance().getScene());
		statisticInfo.setUserId(PayCreater.getInstance().callBack.getWapUserInfo().getUid()+"");
		statisticInfo.setVersion(CommonUtils.getVersionCode(context));
		// Serialized with Gson through the instrumentation wrapper, so the page receives a JSON
		// string.
		return NBSGsonInstrumentation.toJson(new Gson(), statisticInfo);
	}

	/**
	 *加入qq群
	 * @param qqKey
	 */
	@JavascriptInterface
	public void joinQQGroup(String qqKey) {
	}

	/**
	 * 回传课程类型
	 * @param paramJson
	 */
	@JavascriptInterface
	public void getClassCourseType(String paramJson) {
		// Returns silently when there is no callback or the input is empty. Only text wrapped in
		// braces is parsed, and opt* yields "" or 0 for missing keys. Example:
		// {"courseType":1,"buyStatus":"1"} sets isSpecial to true and notifies with
		// classCourseType "".
		Log.d(SupportJS.class.getSimpleName(), "getClassCourseType() paramJson = " + paramJson);
		if(PayCreater.getInstance().callBack == null) {
			return;
		}
		if(TextUtils.isEmpty(paramJson)) {
			return;
		}
		if(paramJson.startsWith("{") && paramJson.endsWith("}")) {
			org.json.JSONObject jsonObject = null;
			String classCourseType;
			String buyStatus;
			int courseType;
			try {
				jsonObject = new org.json.JSONObject(paramJson);
				classCourseType = jsonObject.optString("classCourseType");//课程types
				buyStatus = jsonObject.optString("buyStatus");
				courseType = jsonObject.optInt("courseType");
				PayCreater.getInstance().isSpecial = (courseType == 1);;//是不是特训课（不是团购课）
				PayCreater.getInstance().callBack.notifyClassCourseType(classCourseType, buyStatus, courseType);//回调给使用者tclassCourseType
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 3,h5唤起为支持的native页面
	 * @param params
	 */
	@JavascriptInterface
	public void h5PresentNativeZiXunWindow(String params) {
		// Both "site" and "courseType" are required; a missing one throws and is only printed.
		// Sites 0 and 3 finish the page and jump to the class with course_type, and every other
		// site shows the dialog with the site as a string. Example: {"site":3,"courseType":2}
		// finishes and jumps with course_type 2.
		try {
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = parser.parse(params).getAsJsonObject();
			int site = jsonObject.get("site").getAsInt();
			int courseType = jsonObject.get("courseType").getAsInt();
			if (PayCreater.getInstance().callBack != null && context != null) {
				if (site == 1) {
					//需要弹出咨询窗口（分前置咨询与后置咨询）
					PayCreater.getInstance().callBack.SJJ_showDialog(context,""+site, courseType);
				} else if (site == 3 || site == 0) {
					context.finish();
					Bundle bundle = new Bundle();
					bundle.putInt("course_type", courseType);
					PayCreater.getInstance().callBack.jumpToClass(bundle);
				} else {
					PayCreater.getInstance().callBack.SJJ_showDialog(context,""+site, courseType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提供协议录入页面跳转接口（新的）
	 * @param classId
	 * @param orderId
	 * @param class_studentId
	 */
	@JavascriptInterface
	public void jumpToAgreementInfo(String classId, String orderId, String class_studentId) {
		// The code "23" is both the urlType extra and the key used to build the URL, so the two
		// must change together. The page opens only when a device id is available; otherwise a
		// toast asks for the device-info permission.
		WapLoginFree wapLoginFree = new WapLoginFree();
		wapLoginFree.setClassId(classId);
		wapLoginFree.setOrderId(orderId);
		wapLoginFree.setClass_studentId(class_studentId);
		wapLoginFree.setAppType(PayCreater.getInstance().appType);

		Intent toPartnerIntent = new Intent(context, PayWebActivity.class);
		toPartnerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		toPartnerIntent.putExtra("urlType", "23");
		toPartnerIntent.putExtra("scene", "my_index");
		String wapUrl = WapJumpUtils.getWapUrl("23",wapLoginFree);
		toPartnerIntent.putExtra("url",wapUrl);
		if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
			context.startActivity(toPartnerIntent);
		} else {
			Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 提供协议录入页面跳转接口(旧的)
	 * @param classId
	 * @param orderId
	 * @param class_studentId
	 */
	@JavascriptInterface
	public void jumpToAgreement(String classId, String orderId, String class_studentId) {
		// Same flow as jumpToAgreementInfo but with code "13".
		WapLoginFree wapLoginFree = new WapLoginFree();
		wapLoginFree.setClassId(classId);
		wapLoginFree.setOrderId(orderId);
		wapLoginFree.setClass_studentId(class_studentId);
		wapLoginFree.setAppType(PayCreater.getInstance().appType);

		Intent toPartnerIntent = new Intent(context, PayWebActivity.class);
		toPartnerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		toPartnerIntent.putExtra("urlType", "13");
		toPartnerIntent.putExtra("scene", "my_index");
		String wapUrl = WapJumpUtils.getWapUrl("13",wapLoginFree);
		toPartnerIntent.putExtra("url",wapUrl);
		if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
			context.startActivity(toPartnerIntent);
		} else {
			Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 跳转购书列表
	 * @param params
	 */
	@JavascriptInterface
	public void jsToBookOrderList(String params) {

		// params is ignored. The page is finished first, then the finishing Activity is handed to
		// the callback as context.
		if(PayCreater.getInstance().callBack != null&&context!=null) {
			context.finish();
			PayCreater.getInstance().callBack.jsToBookOrderList(context);
		}
	}
	/**
	 * 购书mobstat
	 */
	@JavascriptInterface
	public void bookMobstat() {
		// Reached directly from the page or through handleJs type 15; it calls the callback
		// without a null check.
		PayCreater.getInstance().callBack.onClickBookGoodsConfirmPayBtn();
	}

	/**
	 * 状态编辑
	 */
	@JavascriptInterface
	public void editStatus(int status) {
		// Does nothing when the host is not a PayWebActivity.
		if (context instanceof PayWebActivity) {
			((PayWebActivity) context).setEditBtnVisibility(status == 1);
		}
	}

	/**
	 * 提供保费的跳转
	 * @param classId
	 * @param orderId
	 * @param class_studentId
	 */
	@JavascriptInterface
	public void jumpToInsurance(String classId, String orderId, String class_studentId) {
		// Unlike the agreement methods, this starts no activity itself; it hands the URL built
		// with code "12" to the callback.
		WapLoginFree wapLoginFree = new WapLoginFree();
		wapLoginFree.setClassId(classId);
		wapLoginFree.setOrderId(orderId);
		wapLoginFree.setClass_studentId(class_studentId);
		wapLoginFree.setAppType(PayCreater.getInstance().appType);
		if(CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())){
			PayCreater.getInstance().callBack.jumpToInsurance(WapJumpUtils.getWapUrl("12",wapLoginFree));
		}else {
			Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 正品险和保费订单详情跳转
	 * @param classId
	 * @param orderId
	 * @param class_studentId
	 */
	@JavascriptInterface
	public void jumpToInsuranceInfo(String classId, String orderId, String class_studentId) {
		// Same flow as jumpToAgreementInfo, using code "22" for both the extra and the URL.
		WapLoginFree wapLoginFree = new WapLoginFree();
		wapLoginFree.setClassId(classId);
		wapLoginFree.setOrderId(orderId);
		wapLoginFree.setClass_studentId(class_studentId);
		wapLoginFree.setAppType(PayCreater.getInstance().appType);

		Intent toPartnerIntent = new Intent(context, PayWebActivity.class);
		toPartnerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		toPartnerIntent.putExtra("urlType", "22");
		toPartnerIntent.putExtra("scene", "my_index");
		String wapUrl = WapJumpUtils.getWapUrl("22",wapLoginFree);
		toPartnerIntent.putExtra("url",wapUrl);
		if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
			context.startActivity(toPartnerIntent);
		} else {
			Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
		}
	}


	@JavascriptInterface
	public void shareAssemble(int plaType, String shareTitle, String shareDes, String sharePic, String shareUrl) {
		

		// plaType 1, 2 and 3 pick the platforms named in the comments below, each returning with a
		// toast when its app is missing. Any other value shows the share panel with only text and
		// image and no platform set. The initial text is overwritten per platform.
		OnekeyShare oks = new OnekeyShare();
		oks.setText(shareDes);
		oks.setImageUrl(sharePic);
		// 微信
		if(plaType==1){
			if (!WXAPIFactory.createWXAPI(context, PayCreater.getInstance().APPID).isWXAppInstalled()) {
				Toast.makeText(context, "请先安装微信！", Toast.LENGTH_SHORT).show();
				return;
			}
			oks.setPlatform(Wechat.NAME);
			oks.setUrl(shareUrl);
			oks.setTitle(shareTitle);
			oks.setText(shareDes);
			// 新浪微博
		}else if (plaType== 2){
			if (!AppUtils.isAppInstalled("com.sina.weibo")) {
				Toast.makeText(context, "请先安装微博！", Toast.LENGTH_SHORT).show();
				return;
			}
			oks.setPlatform(SinaWeibo.NAME);
			// This platform gets an empty URL and the link appended to the text. Example: des "Hi"
			// and url "u" give the text "Hiu".
			oks.setUrl("");
			oks.setTitle(shareTitle);
			oks.setText(shareDes + shareUrl);
			//腾讯QQ
		}else if (plaType== 3){

			// Either of the two package names counts as installed.
			if (!AppUtils.isAppInstalled("com.tencent.mobileqq") && !AppUtils.isAppInstalled("com.tencent.qqlite")) {
				Toast.makeText(context, "请先安装QQ！", Toast.LENGTH_SHORT).show();
				return;
			}
			oks.setPlatform(QQ.NAME);
			oks.disableSSOWhenAuthorize();

			oks.setUrl(shareUrl);
			oks.setTitleUrl(shareUrl);
			oks.setTitle(shareTitle);
			oks.setText(shareDes);
		}
		oks.show(context);
	}


	/**
	 * 跳转积分中心
	 */
	@JavascriptInterface
	public void jumpToIntegralCenter(){
		
		// The page is finished before the callback gets it, as in jsToBookOrderList.
		if(PayCreater.getInstance().callBack != null&&context!=null) {
			context.finish();
			PayCreater.getInstance().callBack.jumpToIntegralCenter(context);
		}
	}

	/**
	 * 跳转登录
	 */
	@JavascriptInterface
	public void jumpToLogin(String homeUrl){
		// Unlike the other jumps, this keeps the current page open.
		if(PayCreater.getInstance().callBack != null&&context!=null) {
			PayCreater.getInstance().callBack.jumpToLogin(context,homeUrl);
		}
	}


	/**
	 * 跳转评价页面
	 * @param classTypeId
	 * @param classId
	 * @param class_studentId
	 */
	@JavascriptInterface
	public void jumpToEvaluate(String classTypeId,String classId, String class_studentId) {
		// Builds the URL with code "17" and hands it to the callback; the same device-id check as
		// the agreement methods applies.
		WapLoginFree wapLoginFree = new WapLoginFree();
		wapLoginFree.setClassTypeId(classTypeId);
		wapLoginFree.setClass_studentId(class_studentId);
		wapLoginFree.setClassId(classId);
		wapLoginFree.setAppType(PayCreater.getInstance().appType);
		if(CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())){
			PayCreater.getInstance().callBack.jumpToPingjia(WapJumpUtils.getWapUrl("17",wapLoginFree));
		}else {
			Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 跳转每日练习
	 * @param params
	 */
	@JavascriptInterface
	public void jsToDayPractice(String params) {
		// params is ignored; the page is finished before the callback navigates.
		if(PayCreater.getInstance().callBack != null&&context!=null) {
			context.finish();
			PayCreater.getInstance().callBack.jsToDayPractice(context);
		}
	}
	/**
	 * 跳转商品详情
	 * @param params
	 */
	@JavascriptInterface
	public void jumpToGoodsDetail(String params) {
		// params is passed unparsed, and the call is a silent no-op when no callback is
		// registered.
		if(PayCreater.getInstance().callBack != null) {
			PayCreater.getInstance().callBack.js_jumpToGoodsDetail(params);
		}
	}

	/**
	 *跳转商品列表
	 */
	@JavascriptInterface
	public void jumpToGoodsList(String params) {
		if(PayCreater.getInstance().callBack != null) {
			PayCreater.getInstance().callBack.js_jumpToGoodsList(params);
		}
	}

	/**
	 * uni-app跳转小程序
	 */
	private void jumpToWxMiniProject(String params){
		// The api_env value, compared case-insensitively, selects the app id and mini program id:
		// "rdtest" and "test" get their own values, and anything else gets the release values. The
		// raw params string becomes the mini program path.
		String wxId = null;
		String path = params;
		String userName =null;
		if(PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")){
			wxId="WX_APP_ID_RDTEST";
			userName ="WX_MINI_PROGRAM_ID_RDTEST";
		}else if(PayCreater.getInstance().api_env.equalsIgnoreCase("test")){
			wxId="WX_APP_ID_TEST";
			userName ="WX_MINI_PROGRAM_ID_TEST";
		}else {
			PayCreater.getInstance().api_env.equalsIgnoreCase("release");
			wxId="WX_APP_ID_RELEASE";
			userName ="WX_MINI_PROGRAM_ID_RELEASE";
		}
		IWXAPI api = WXAPIFactory.createWXAPI (context, wxId);
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName= userName;	// 小程序原始id
		req.path = path;
		// Only that exact environment value gets type 0; every other value opens the preview type.
		if (AppInfoUtils.getEnvironment2() == 258546){
			req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
		}else {
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
		}
		api.sendReq(req);
	}


}
