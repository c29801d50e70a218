/*
 * A ScrollView that tells one listener about vertical scrolls larger than 40px in a single change,
 * passing direction code 16 when the scroll position drops and 1 when it rises, and that slows
 * flings to a quarter of their speed. Its gesture callbacks all return false, and onFling only
 * logs the direction.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.tencent.mars.xlog.Log;

public class ObservableScrollView extends ScrollView implements GestureDetector.OnGestureListener {
    private OnScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is kept; null stops the reports.
     */
    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        // only report moves of more than 40px; the last argument is the direction code
        if (oldY > y && oldY - y > 40)
        {
            if (null != scrollViewListener)
            {
                scrollViewListener.onScrollPositionChanged(this, x, y,oldX,oldY, 16);
            }

        }
        else if (oldY < y && y - oldY > 40)
        {

            if (null != scrollViewListener)
            {
                scrollViewListener.onScrollPositionChanged(this, x, y, oldX, oldY,1);
            }
        }

    }
    public interface OnScrollViewListener {

        void onScrollPositionChanged(ObservableScrollView scrollView,int x,int y,int oldX,int oldY,int direction);
    }
     @Override
    public void fling(int velocityY) {
         // Integer division: a velocity of 8000 becomes 2000, and values between -3 and 3 become
         // 0.
         super.fling(velocityY/4);  //调用父类函数只不过参数为处理过的速度
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //滑动的距离
        if (e1.getY() - e2.getY() > 10) {
            //上滑
            Log.e("hd", "up");
        } else if (e1.getY() - e2.getY() < -10) {
            //下滑
            Log.e("hd", "down");
        }
        return false;
    }
}
