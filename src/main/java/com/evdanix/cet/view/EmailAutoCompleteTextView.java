/*
 * Email input with a dropdown of domain suffixes and a right-side clear icon. performFiltering
 * turns the typed text into a suffix prefix for the adapter's filter. AutoCompleteAdapter.getView
 * renders each suffix joined to the name typed before '@', and replaceText builds the final
 * address when a row is picked. The clear icon is set on focus changes, shown when focus arrives
 * with text and hidden when focus leaves, and tapping its column empties the field. Each
 * constructor attaches an EmailTextWatcher built with this view.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.tencent.mars.xlog.Log;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {
	// 这几个是常用的邮箱后缀
	private String[] domainSuffixes = new String[] { "@", "@qq.com", "@163.com", "@126.com" };
	private Drawable clearDrawable;
	boolean hasFocus;//是否获得焦点

	/**
	 * A null or empty array is ignored. Otherwise the dropdown gets a new adapter over the new
	 * suffixes.
	 */
	public void setAdapterString(String[] newSuffixes) {
		if (newSuffixes != null && newSuffixes.length > 0) {
			domainSuffixes = newSuffixes;
			setAdapter(new AutoCompleteAdapter(getContext(), R.layout.register_auto_complete_item, domainSuffixes));
		}
	}

	/**
	 * Field initialisers such as domainSuffixes and textWatcher run right after super(), so both
	 * are set by the time initView and addTextChangedListener use them.
	 */
	public EmailAutoCompleteTextView(Context context) {
		super(context);
		initView(context);
		this.context = context;
		addTextChangedListener(textWatcher);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		this.context = context;
		addTextChangedListener(textWatcher);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		this.context = context;
		addTextChangedListener(textWatcher);
	}

	private void initView(Context context) {
		// 初始化AutoCompleteAdapter并设置阈值
		setAdapter(new AutoCompleteAdapter(context, R.layout.register_auto_complete_item, domainSuffixes));
		// 当用户输入第一个字符时，开始提示
		setThreshold(1);

		// Icon visibility is updated here only on focus changes, and hasFocus keeps the latest
		// state.
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EmailAutoCompleteTextView.this.hasFocus = hasFocus;
				if (hasFocus) {
					setClearIconVisible(getText().length() > 0);
				} else {
					setClearIconVisible(false);
				}
			}
		});

		// 默认隐藏删除图标
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.delete_selector);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to the
		// intrinsic size first.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);

	}

	@Override
	protected void replaceText(CharSequence text) {
		String username = getText().toString();
		int atindex = username.indexOf('@');
		if (atindex != -1) {
			username = username.substring(0, atindex);
		}
		// 用户名后的邮箱域名以.com为结尾才认为是邮箱域名
		if (!text.toString().contains(".com")) {
			super.replaceText(username);
		} else {
			username += text;
			super.replaceText(username);
		}
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String username = text.toString();
		int atindex = username.indexOf('@');
		if (atindex == -1) {
			// 如果用户名输入包括字母、数字、下划线且至少一位时，显示自动提示
			if (username.matches("^[a-zA-Z0-9_]+$")) {
				super.performFiltering("@", keyCode);
			} else {
				dismissDropDown();
			}
			// 输入中包含@时，按@及其后的内容过滤
		} else {
			username = username.substring(atindex);
			super.performFiltering(username, keyCode);
		}
	}

	/**
	 * Inner class, so getText() in getView reads the outer field's text, while getContext() is the
	 * adapter's own.
	 */
	private class AutoCompleteAdapter extends ArrayAdapter<String> {

		public AutoCompleteAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i("EmailAutoCompleteTV", "in GetView");
			if (convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.register_auto_complete_item, null);
			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			String username = getText().toString();
			int atindex = username.indexOf('@');
			if (atindex != -1) {
				username = username.substring(0, atindex);
			}
			// Row 0 is the first match after filtering. When no '@' was typed that match is "@",
			// so for "tom" the row shows just "tom".
			if (position == 0) {
				// 已输入.com时，显示当前输入的内容
				if (getText().toString().contains(".com")) {
					tv.setText(getText());
					// 输入了@且@后还有内容时，显示用户名加后缀
				} else if (getText().toString().contains("@") && !getText().toString().endsWith("@")) {
					tv.setText(username + getItem(position));
				}
				// 否则只显示用户名
				else {
					tv.setText(username);
				}
				// 其它常见的邮箱后缀名
			} else {
				tv.setText(username + getItem(position));
			}
			Log.i("EmailAutoCompleteTV", tv.getText().toString());
			return convertView;
		}
	}

	private final TextWatcher textWatcher = new EmailTextWatcher(this);

	String currentText;
	Context context;


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Same icon-column test as ClearEditText. Only x between the total and plain right
				// padding is checked.
				if (getCompoundDrawables()[2] != null) {
					boolean isInnerWidth;//点击位置是否落在删除图标的横向范围内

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
		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible)
	{
		Drawable right = visible ? clearDrawable : null;
		// The other three drawables are passed back unchanged, so only the right slot is swapped.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

}
