/*
 * A ViewPager that the user cannot swipe and that instead advances on a timer, drawing the pages
 * ahead of the current one as a shrinking stack. initPager installs CardPageTransformer and,
 * through reflection, a FixedSpeedScroller, so each page change animates over scrollDuration
 * milliseconds. autoScrollHandler moves to the next item every 1500 ms and wraps to the first item
 * after the last one. restartAutoScroll starts this loop and stopAutoScroll ends it.
 */
package com.evdanix.cet.fragment.forum;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.util.DensityUtils;

import com.badoo.mobile.util.WeakHandler;

public class RecentBuyCardViewPager extends ViewPager {
	public RecentBuyCardViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPager();
	}

	private void initPager() {
		setPageTransformer(true,new CardPageTransformer());
		// The pager draws nothing itself; only its pages are drawn.
		setWillNotDraw(true);
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		setFocusable(true);
		Context context = getContext();
		scroller = new FixedSpeedScroller(context,
				new AccelerateDecelerateInterpolator());
		try
		{
			// Replaces ViewPager's private scroller so the animation length can be fixed; if the
			// lookup fails, the stack trace is printed and the default scroller stays.
			// scrollDuration is copied here once, so changing it later does not reach the
			// scroller.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			mScroller.set(this, scroller);
			scroller.setDuration(scrollDuration);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	class CardPageTransformer implements PageTransformer {
		@Override
		public void 	transformPage(View page, float position) {


			if(position <= -1.0f && (position > 2.0f)) {
				page.setAlpha(0.0f);
			} else {
				page.setAlpha(1.0f);
			}
			// Pivot at the right edge and vertical middle, so scaled pages shrink toward the right
			// edge and keep their centre line.
			page.setPivotX(page.getWidth());
			page.setPivotY(page.getHeight() / 2);
			// The current or outgoing page keeps full size and fades as it moves left; at position
			// -0.5 its alpha is 0.5.
			if (position <= 0.0f) {
				Log.d("onTransform","position <= 0.0f ==>"+position);
				page.setScaleY(1.0f);
				page.setScaleX(1.0f);
				page.setAlpha(1.0f - Math.abs(position));
				page.setTranslationX(0.0f);
				page.setClickable(true);
			} else if (position < 3.0f) {
				//临页缩小
				page.setTranslationX(
						-position * page.getWidth()
						 + DensityUtils.dp2px(getContext(), overlapDp) * position);
				// The translation cancels the pager's normal offset, so upcoming pages sit behind
				// the current one, each shifted right by overlapDp in px times position. For width
				// W at position 1: translationX = -W + dp2px(5), scale 0.9 by 0.8; at 2.5 the
				// scale is 0.75 by 0.5.
				page.setScaleX(1.0f - scaleXFactor * position);
				page.setScaleY(1.0f - scaleYFactor * position);
				// Pages between 2 and 3 fade out linearly, e.g. alpha 0.5 at 2.5, and become fully
				// transparent at 3.
				if(position > 2.0f) {
					page.setAlpha(1.0f - (position - 2.0f));
				}
			} else {
				// Pages three or more ahead are hidden and reset to full scale.
				page.setAlpha(0.0f);
				page.setScaleY(1.0f);
				page.setScaleX(1.0f);
			}

		}
	}

	private float scaleXFactor = 0.1f;
	private float scaleYFactor = 0.2f;
	private float overlapDp = 5f;
	public int scrollDuration = 500;
	private FixedSpeedScroller scroller;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Touches are neither intercepted nor handled here, so swiping never changes the page
		// while the pages still receive touches for their own click listeners.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}


	WeakHandler autoScrollHandler = new WeakHandler(
			new Handler.Callback() {
				@Override
				public boolean 	handleMessage(Message msg) {
					Log.d("InfiniteCarouseHandler","handleMessage");
					// With no adapter, or with one page or none, the loop ends because nothing is
					// rescheduled. Otherwise it advances and posts the next step; e.g. with 3
					// pages, item 2 goes to 0.
					PagerAdapter pagerAdapter = getAdapter();
					if(pagerAdapter == null) {
						return true;
					} else if(pagerAdapter.getCount() > 1) {
						int count = pagerAdapter.getCount();
						int curItem = getCurrentItem();


	                    if(curItem == count - 1) {
	                        setCurrentItem(0);
	                    } else {
	                        setCurrentItem(curItem + 1);
	                    }

						scheduleNextScroll();
						return false;
					}
					return true;
				}
			});
	private void scheduleNextScroll() {
		Message message = new Message();
		message.what = 1;
		autoScrollHandler.sendMessageDelayed(message,1500l);
	}

	public void stopAutoScroll() {
		// Removes only the pending step; a scroll that is already animating finishes.
		autoScrollHandler.removeMessages(1);
	}

	public void restartAutoScroll() {
		// Pending steps are cleared first, so repeated calls keep one loop instead of stacking
		// several that would advance faster.
		autoScrollHandler.removeMessages(1);
		scheduleNextScroll();
	}




	/**
	 * Both startScroll overloads replace the requested duration with the stored one, which is 0
	 * until setDuration is called.
	 */
	public class FixedSpeedScroller extends Scroller {

		private int duration;

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// Ignore received duration, use fixed one instead
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

	}
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}


}
