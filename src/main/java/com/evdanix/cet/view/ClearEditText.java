/*
 * EditText that shows a clear icon in the right compound-drawable slot while it is focused and
 * non-empty, and empties the text when that icon's column is tapped. The view registers itself as
 * its own focus listener and text watcher. Both paths update or read the shared hasFocus flag and
 * then call setClearIconVisible, which swaps only the right drawable.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.evdanix.cet4.R;

/**
 * 带有删除的EditText控件。当获得焦点时，并且文本框中有内容时这时出现删除小图标。
 */
public class ClearEditText extends EditText implements TextWatcher, OnFocusChangeListener
{
	private Drawable clearDrawable;

	// 标记是否获得焦点
	private boolean hasFocus;

	public ClearEditText(Context context)
	{
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs)
	{
		// 使用内置的android.R.attr.editTextStyle作为默认样式
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initClearDrawable();
	}

	/**
	 * 初始化clearDrawable图标
	 */
	private void initClearDrawable()
	{
		//getCompoundDrawables返回drawableLeft drawableTop drawableRight drawableBottom设置的图片（未设置为null），这里取右侧图片，没有则使用默认删除图标
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null)
		{
			clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
		}
		// setCompoundDrawables draws with the drawable's current bounds, which start empty, so
		// they must be set to the intrinsic size here or the icon would not show.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		// 默认隐藏删除图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 点击删除图标时清除文本框内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				if (getCompoundDrawables()[2] != null)
				{
					boolean isInnerWidth;//点击位置是否落在删除图标的横向范围内
					// getTotalPaddingRight includes the icon width and drawable padding, so the
					// band between the two edges is the icon column. For example, width 600,
					// paddingRight 20 and total 80 clears on taps with x between 520 and 580.
					isInnerWidth = event.getX() > (getWidth() - getTotalPaddingRight())
							&& event.getX() < (getWidth() - getPaddingRight());

					//只判断横向位置，不判断纵向位置
					if (isInnerWidth)
					{
						this.setText("");
					}
				}
			default:
				break;
		}
		// Normal EditText touch handling still runs, including after a clear.
		return super.onTouchEvent(event);
	}


	/**
	 * 当焦点发生改变的时候，如果是获得焦点那么有内容的时候要显示这个图标，如果是没有焦点则隐藏这个图标
	 */
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Because the view is its own OnFocusChangeListener, a later setOnFocusChangeListener call
		// from outside replaces this one and the icon stops following focus.
		this.hasFocus = hasFocus;
		if (hasFocus)
		{
			setClearIconVisible(getText().length() > 0);
		}
		else
		{
			setClearIconVisible(false);
		}
	}


	/**
	 * 设置删除图标的显示与隐藏
	 *
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible)
	{
		Drawable right = visible ? clearDrawable : null;
		// The other three drawables are read back and passed unchanged, so only the right slot
		// changes.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面内容发生变化时
	 */
	public void onTextChanged(CharSequence s, int start, int count, int after)
	{
		// 有焦点时根据内容是否为空显示或隐藏删除图标
		if (hasFocus)
		{
			// Text set while unfocused never shows the icon. When focused, setText("") from
			// onTouchEvent hides the icon through this path.
			setClearIconVisible(s.length() > 0);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	public void afterTextChanged(Editable s)
	{
	}
}
