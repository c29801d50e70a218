/*
 * Base activity that refuses to run before its module is initialised. It hides the soft keyboard
 * on touches that reach the activity, offers a shared loading dialog and toasts, and cancels
 * registered network work when it is destroyed. Subclasses register Retrofit calls with addCall
 * and may fill httpHandlers, and onDestroy cancels whatever is still live in both lists.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.KjbLibResources;
import com.evdanix.duiba.kjb_lib.util.KjbLibUtils;
import com.evdanix.duiba.kjb_lib.db.KjbLibInitInfoDao;
import com.growingio.android.sdk.agent.VdsAgent;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseActivity extends FragmentActivity
{

	protected Context appContext;
	/** httpUtils list */
	protected List<HttpHandler> httpHandlers;
	protected List<Call> calls;
	private Dialog loadingDialog;
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		//判断kjb模块是否初始化
		if (KjbLibUtils.isInitRequired(appContext) && KjbLibInitInfoDao.findFirst(appContext) == null) {
			throw new IllegalStateException("kjb is not init!");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(inputMethodManager == null)
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// onTouchEvent only receives touches that no child view consumed, so a tap on empty space
		// hides the keyboard on ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
			{
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	public void showLoadingDialog()
	{
		// The dialog is built once and reused. setCancelable is true, but a touch outside the
		// dialog does not cancel it.
		if (loadingDialog == null)
		{
			BackKeyListener keyListener = new BackKeyListener(this);
			loadingDialog = new Dialog(this, KjbLibResources.style.KjbLibActionSheetDialogStyle);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnKeyListener(keyListener);
			loadingDialog.setCancelable(true);
			loadingDialog.setContentView(KjbLibResources.layout.kjb_lib_dialog_loading_process);
		}
		try
		{
			// Skipping a dialog that is already showing makes repeated calls harmless. Any
			// exception from showing it is printed and swallowed.
			if (!loadingDialog.isShowing())
				VdsAgent.showDialog(loadingDialog);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void dismissLoadingDialog()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			try
			{
				loadingDialog.dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void showToast(String text)
	{
		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		VdsAgent.showToast(toast);

	}

	protected int getScreenWidth()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Calls are cancelled before handlers, and entries that are null or already cancelled are
		// skipped.
		cancelCalls();
		if (httpHandlers != null && httpHandlers.size() > 0)
		{
			for (HttpHandler handler : httpHandlers)
			{
				if (handler != null && !handler.isCancelled())
				{
					handler.cancel();
				}
			}
		}
	}

	public void addCall(Call call)
	{
		if (call != null)
		{
			// Null calls are ignored and the list is created on first use. Entries are never
			// removed, so every added call stays in the list until onDestroy.
			if (calls == null) calls = new ArrayList<Call>();
			calls.add(call);
		}
	}

	/** 取消网络 */
	protected void cancelCalls()
	{
		if (calls != null && calls.size() > 0)
		{
			for (Call call : calls)
			{
				if (call != null && !call.isCanceled())
				{
					call.cancel();
				}
			}
		}
	}
}
