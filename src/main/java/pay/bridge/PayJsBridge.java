/*
 * Exposes jumpToGoodsDetail to page JavaScript. With a valid id and a network connection, it puts
 * the id as a string under comId in a Bundle and passes it to PayCreater's shared callback. With
 * no connection it shows a toast, and with an invalid id it does nothing.
 */
package pay.bridge;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;

public class PayJsBridge {

	public Context context;

	public PayJsBridge(Context context) {
		this.context = context;
	}

	/**
	 * 点击跳转至商品详情 按钮
	 */
	@JavascriptInterface
	public void jumpToGoodsDetail(String comId) {
		// An id rejected by checkString is ignored without any message.
		if (CommonUtils.checkString(comId)) {
			if (CommonUtils.hasNetWorkConnection(context)) {
				Bundle data = new Bundle();
				data.putString("comId", comId);
				PayCreater.getInstance().callBack.jumpToGoodsDetail(data);
			} else {
				Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 点击跳转至商品详情 按钮
	 */
	@JavascriptInterface
	public void jumpToGoodsDetail(int comId) {
		// Zero counts as no id. Any other value, negatives included, goes on as a string; for
		// example, 42 is stored as "42".
		if (comId != 0) {
			if (CommonUtils.hasNetWorkConnection(context)) {
				Bundle data = new Bundle();
				data.putString("comId", comId + "");
				PayCreater.getInstance().callBack.jumpToGoodsDetail(data);
			} else {
				Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
