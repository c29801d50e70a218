/*
 * A RelativeLayout that fills itself with a logo loading layout and starts its frame animation as
 * soon as it is built. Every constructor routes through initView, so the animation runs from
 * construction whether the view is made in code or inflated from XML.
 */
package com.evdanix.down.progress;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.down.AppResources;

public class DuiaLogoProgress extends RelativeLayout {

	public DuiaLogoProgress(Context context) {
		super(context);
		initView(context);
	}
	
	public DuiaLogoProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public DuiaLogoProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		//获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//把布局文件解析出来
		View view = inflater.inflate(AppResources.LayoutIds.duiaapp_logo_progress_item, null);
		addView(view);
		ImageView loadingImg = (ImageView)this.findViewById(AppResources.ViewIds.myloading_image_id);
		// The image in the inflated layout must hold an AnimationDrawable, otherwise this cast
		// throws ClassCastException.
		AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
		drawable.start();
	}
}
