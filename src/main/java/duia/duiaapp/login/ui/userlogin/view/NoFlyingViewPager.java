/*
 * A ViewPager whose paging can be switched off, and is off by default. While off, touch events are
 * consumed without effect and scrollTo calls are dropped; setIsCanScroll turns both back on.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 带是否允许左右滑动开关的viewpager
 * 默认关闭
 */
public class NoFlyingViewPager extends ViewPager {
    private boolean isCanScroll = false;

    public NoFlyingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            return super.onTouchEvent(event);
        } else {
            // Returning true consumes the gesture even though the pager does not move.
            return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (isCanScroll) {
            super.scrollTo(x, y);
        }
    }

    public void setIsCanScroll(boolean isaaa){
        isCanScroll=isaaa;
    }

}
