package com.evdanix.banji_sdk.api;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the class SDK's screens: onCreate sets the layout, then reads the screen's data, finds
 * its views and binds their listeners, in that order; the screen is the click listener of its
 * views.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected abstract void setLayout();

	public abstract void initData();

	public abstract void initViews();

	public abstract void initListeners();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setLayout();
		initData();
		initViews();
		initListeners();
	}
}
