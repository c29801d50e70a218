/*
 * Shows a hint bubble whose text and arrow corner come from resource arrays, indexed by an integer
 * tag id read from XML. The constructor reads the tag and pad size. onFinishInflate then inflates
 * the bubble, shows the arrow for the tag's code, sets the text and shows or hides the bubble as
 * PromptHelper decides. It also sends text clicks to PromptClickListener, applies the pad size to
 * the arrow margin and adds the bubble. isShown reports the bubble's visibility, not the view's
 * own.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.drawable.ShapeHelper;
import com.evdanix.tool_core.helper.PromptHelper;
import com.evdanix.tool_core.helper.ViewHelper;

/**
 *新手提示view
 */

public class PromptView extends RelativeLayout {
	Context context;
	RelativeLayout promptLayout;
	/**
	 * Stays -1 when the XML gives no TagId.
	 */
	int tagId = -1;

	private int[] arrows;
	/**
	 * -1 keeps the margin from the bubble layout.
	 */
	private int padSize = -1;

	public PromptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PromptView);
		tagId = a.getInteger(R.styleable.PromptView_TagId, -1);
		padSize = a.getDimensionPixelOffset(R.styleable.PromptView_pad_size, -1);
		// context is stored only for a tag of zero or more. onFinishInflate uses it and indexes
		// both arrays by tagId, so TagId must be a valid index into both.
		if (tagId >= 0) {
			bindContext(context);
		}
	}

	private void bindContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		String[] strs = context.getResources().getStringArray(R.array.PromptArray);
		arrows = context.getResources().getIntArray(R.array.PromptArrow);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View promptLayout = layoutInflater.inflate(R.layout.tc_promptview, null);
		ImageView img_top_left = (ImageView) promptLayout
				.findViewById(R.id.img_top_left);

		ImageView img_top_right = (ImageView) promptLayout
				.findViewById(R.id.img_top_right);
		ImageView img_bottom_left = (ImageView) promptLayout
				.findViewById(R.id.img_bottom_left);
		ImageView img_bottom_right = (ImageView) promptLayout
				.findViewById(R.id.img_bottom_right);
		// Codes 1 to 4 show the top-left, top-right, bottom-left and bottom-right arrow; any other
		// code leaves the arrows as the layout sets them.
		switch (arrows[tagId]) {
		case 1:
			img_top_left.setVisibility(View.VISIBLE);
			break;
		case 2:
			img_top_right.setVisibility(View.VISIBLE);
			break;
		case 3:
			img_bottom_left.setVisibility(View.VISIBLE);
			break;
		case 4:
			img_bottom_right.setVisibility(View.VISIBLE);
			break;
		}
		TextView textView = (TextView) promptLayout.findViewById(R.id.tv_content);
		textView.setText(strs[tagId]);
		RelativeLayout rl_content = (RelativeLayout) promptLayout
				.findViewById(R.id.rl_content);
		rl_content.setBackground(ShapeHelper.createShape(5, 0, R.color.cl_303132,R.color.cl_303132));
		// The field keeps the inner rl_layout, not the inflated root held by the local of the same
		// name; isShown reads this field.
		this.promptLayout = (RelativeLayout) promptLayout
				.findViewById(R.id.rl_layout);
		// Visibility is decided once here, at inflate time.
		if (PromptHelper.isShowPrompt(context, tagId)) {
			this.promptLayout.setVisibility(View.VISIBLE);
		} else {
			this.promptLayout.setVisibility(View.GONE);
		}
		ViewHelper.setOnClick(textView, new PromptClickListener(this));

		// With padSize 12 and code 2, the top-right arrow's right margin becomes 12; with padSize
		// -1 it keeps its layout value.
		switch (arrows[tagId]) {
		case 1:
			RelativeLayout.LayoutParams param = (LayoutParams) img_top_left
					.getLayoutParams();
			int leftMargin = (padSize != -1) ? padSize : param.leftMargin;
			param.leftMargin = leftMargin;
			break;
		case 2:
			RelativeLayout.LayoutParams param1 = (LayoutParams) img_top_right
					.getLayoutParams();
			int rightMargin = (padSize != -1) ? padSize : param1.rightMargin;
			param1.rightMargin = rightMargin;
			break;
		case 3:
			RelativeLayout.LayoutParams param2 = (LayoutParams) img_bottom_left
					.getLayoutParams();
			int lefter = (padSize != -1) ? padSize : param2.leftMargin;
			param2.leftMargin = lefter;
			break;
		case 4:
			RelativeLayout.LayoutParams param3 = (LayoutParams) img_bottom_right
					.getLayoutParams();
			int rightMarginLabel = (padSize != -1) ? padSize : param3.rightMargin;
			param3.rightMargin = rightMarginLabel;
			break;
		}
		// Added after the margins change, so the first layout pass already uses them.
		addView(promptLayout);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean isShown() {
		// False until onFinishInflate has run, then it follows only the bubble's visibility and
		// ignores the parents'.
		return promptLayout != null && promptLayout.getVisibility() == View.VISIBLE;
	}
}
