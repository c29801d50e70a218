/*
 * Linear layout inflated from loading_layout that plays a frame animation on loading_imgv. show
 * starts the animation and makes the view visible, and hide stops it and sets the view to GONE.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.cet.util.ImageUtils;
import com.evdanix.cet4.R;

public class LoadingView extends LinearLayout
{
	private ImageView loadingImage;
	private AnimationDrawable animation ;
	private Context context;
	public LoadingView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public void initView()
	{
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
		factory.inflate(R.layout.loading_layout, this ); 
		loadingImage = (ImageView) findViewById(R.id.loading_imgv);
	}

	public void show()
	{
		try {
			// The background is set again on every show, so each call starts a fresh
			// AnimationDrawable from loading_anim. Any failure, such as the background not being
			// an AnimationDrawable, is logged and the visibility stays as it was.
			loadingImage.setBackgroundResource(R.drawable.loading_anim);
			animation = (AnimationDrawable) loadingImage.getBackground();
			animation.start();
			setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hide()
	{
		// animation is set only by a successful show, so it may still be null here.
		if (animation != null) {
			animation.stop();
		}
		setVisibility(View.GONE);
	}

	/**
	 * 释放资源
	 */
	public void releaseResources()
	{
		ImageUtils.releaseImageView(loadingImage);
	}
}
