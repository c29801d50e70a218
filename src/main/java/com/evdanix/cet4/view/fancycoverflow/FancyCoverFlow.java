package com.evdanix.cet4.view.fancycoverflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.evdanix.cet4.R;
import com.evdanix.cet4.ResourceStyles;
import com.evdanix.cet4.adapter.coverflow.CoverFlowAdapter;

public class FancyCoverFlow extends Gallery {
	
	/** Graphics camera, created on init */
	private Camera mCamera;
	
	/** The maximum angle the child ImageView will be rotated by */
	private int mMaxRotationAngle = 0;
	
	/** 设置背景变暗 */
    private float unselectedAlpha;
    
    /** 设置背景饱和 */
    private float unselectedSaturation;

    /** 设置背景缩放 */
    private float unselectedScale;
	
    /*侧边ImageView的缩放重心*/ 
    private float mCoveflowScaleDownGravity = 0.5f; 
	
	/*动作距离*/
	private int mAdTextMoveDistance;
	
	/*倒置图片的比例*/
	private float mReflectionHeight = 0f;
	
	/*原图和倒置图之间的间距*/
	private int mReflectionGap = 0;
	
	/*是否显示倒置图片*/
	private boolean mReflectionEnabled = false;

	public FancyCoverFlow(Context context) {
	
		super(context);
		this.init();
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
	
		super(context, attrs);
		this.init();
        this.readAttrs(attrs);
    }

	public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
	
		super(context, attrs, defStyle);
		this.init();
        this.readAttrs(attrs);
    }

	private void init()
	{
		this.mCamera = new Camera();
		setSpacing(0);
	}
	
	private void readAttrs(AttributeSet attrs)
	{
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs,
        		ResourceStyles.FancyCoverFlowStyleable.cet_FancyCoverFlow);
        
        // attribute indices within cet_FancyCoverFlow
        this.setActionDistance(styledAttrs.getInteger(5, 0));
        this.setScaleDownGravity(styledAttrs.getFloat(4, 1.0f));
        this.setMaxRotation(styledAttrs.getInteger(3, 0));
        this.unselectedAlpha =(styledAttrs.getFloat(0, 0.3f));
        this.unselectedSaturation =(styledAttrs.getFloat(1, 0.0f));
        this.unselectedScale = (styledAttrs.getFloat(2, 0.75f));
    }

	/**
	 * 返回倒置图片的比例
	 * @return
	 */
	public float getReflectionRatio() {
		return mReflectionHeight;
	}

	/**
	 * 设置倒置图片的比例
	 * @param reflectionRatio 0 < reflectionRatio <=0.5
	 */
	public void setReflectionRatio(float reflectionRatio) {
		if(reflectionRatio <=0 || reflectionRatio > 0.5)
			throw new IllegalArgumentException("reflectionRatio may only be in the interval (0, 0.5]");
		this.mReflectionHeight = reflectionRatio;
		if(this.getAdapter()!=null)
			((CoverFlowAdapter)this.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Returns the gap which separates reflection and original image.
	 * 
	 * @return The gap which separates reflection and original image.
	 */
	public int getReflectionGap() {
		return mReflectionGap;
	}

	/**
	 * Sets the gap which separates reflection and original image.
	 * 
	 * @param reflectionGap The gap which separates reflection and original image.
	 */
	public void setReflectionGap(int reflectionGap) {
		this.mReflectionGap = reflectionGap;
		if(this.getAdapter()!=null)
			((CoverFlowAdapter)this.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Sets whether reflection should be displayed
	 * 
	 * @param reflectionEnabled Whether reflection should be displayed
	 */
	public void setReflectionEnabled(boolean reflectionEnabled) {
		this.mReflectionEnabled = reflectionEnabled;
		if(this.getAdapter()!=null)
			((CoverFlowAdapter)this.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (adapter != null && !(adapter instanceof CoverFlowAdapter))
			throw new ClassCastException(FancyCoverFlow.class.getSimpleName() + " only works in conjunction with a " + CoverFlowAdapter.class.getSimpleName());
		super.setAdapter(adapter);
	}
	
	/**
	 * Returns the maximum degress, that a coverflow item my be rotated
	 * 
	 * @return The maximum degrees, that a coverflow item my be rotated
	 */
	public int getMaxRotation() {
		return mMaxRotationAngle;
	}

	/**
	 * Sets the maximum degrees, that a coverflow item my be rotated
	 * 
	 * @param maxRotation The maximum degrees, that a coverflow item my be rotated
	 */
	public void setMaxRotation(int maxRotation) {
		this.mMaxRotationAngle = maxRotation;
	}
	
	public float getUnselectedAlpha() {
	    return unselectedAlpha;
	}
	
	public float getUnselectedScale(){
		return unselectedScale;
	}

	public void setUnselectedScale(float unselectedScale){
		this.unselectedScale=unselectedScale;
	}
	
	public float getScaleDownGravity(){
		return mCoveflowScaleDownGravity;
	}
	
	public void setScaleDownGravity(float scaleDownGravity){
		this.mCoveflowScaleDownGravity=scaleDownGravity;
	}
	
	public int getActionDistance()
	{
		return mAdTextMoveDistance;
	}
	
	public void setActionDistance(int actionDistance)
	{
		mAdTextMoveDistance=actionDistance;
	}
	
	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
	    this.unselectedAlpha = unselectedAlpha;
	}

	public float getUnselectedSaturation() {
	    return unselectedSaturation;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
	    this.unselectedSaturation = unselectedSaturation;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			child.invalidate();
		}

		//控制显示两边的高度
		int coverflowCenter = FancyCoverFlow.this.getWidth() / 2;
		final int childWidth = child.getWidth();
		final int childHeight = child.getHeight();
		int childCenter = (child.getLeft() + child.getRight()) / 2;
		float percent = (float) Math.abs(coverflowCenter - childCenter) / (float) coverflowCenter;
		child.setAlpha(1-0.1f*percent*(0.5f));
		child.setScaleX(1 - 0.1f*percent*(0.5f));
		child.setScaleY(1 - 0.1f*percent*(0.5f));
		
		child.setBackgroundResource(R.drawable.cet_rounded_white);
		return true;
	}
	
}
