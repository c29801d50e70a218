/*
 * Receives WeChat Pay results and passes them to the payment callback held by the PayCreater
 * singleton. onCreate and onNewIntent both hand the current intent to the WeChat API, which calls
 * back onReq or onResp. Only pay responses are acted on, and the activity finishes after each one.
 * Dialog creation goes through PermissionDialogProxy, with superOnCreateDialog giving it the
 * default implementation. The remaining lifecycle overrides report start, resume, restart, stop
 * and key presses to the NBS monitoring agent around the super calls.
 */
package com.evdanix.cet4.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evdanix.cet4.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.clientZfb.paypost.creater.PayCreater;

@NBSInstrumented
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Created in onCreate; onNewIntent relies on it already being set.
	 */
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one rather than the
		// intent that first started the activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// Other response types are ignored and do not finish the activity.
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode){
				case ErrCode.ERR_OK:
					// The callback runs on this thread's looper 500 ms later, after finish below
					// has already been called. Book orders get payBookSuccess; other orders
					// refresh user state and then get paySuccess. Both use PayCreater's orderId.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(PayCreater.getInstance().isBookPay){
								PayCreater.getInstance().callBack.payBookSuccess(PayCreater.getInstance().orderId);
							}else {
								PayCreater.getInstance().callBack.updateUserState();
								PayCreater.getInstance().callBack.paySuccess(PayCreater.getInstance().orderId);
							}
						}
					},500);

					break;
				// Cancelling only shows a toast, and no callback is told.
				case ErrCode.ERR_USER_CANCEL:
					Toast.makeText(this,"取消支付",Toast.LENGTH_SHORT).show();
					break;
				case ErrCode.ERR_COMM:
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(PayCreater.getInstance().isBookPay){
								PayCreater.getInstance().callBack.payBookFail(PayCreater.getInstance().orderId);
							}else {
								PayCreater.getInstance().callBack.payFail(PayCreater.getInstance().orderId);
							}
						}
					},500);
					break;
			}
			// Reached for every pay response, including error codes the switch does not match,
			// which get no callback.
			finish();
		}
	}

	// Lets the permission dialog proxy fall back to the default implementation.
	final Dialog superOnCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return PermissionDialogProxy.createPermissionDialog(this, id, args);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
