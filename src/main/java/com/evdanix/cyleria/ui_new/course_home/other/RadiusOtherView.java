/*
 * Paints a solid-colour rectangle with a circle erased around one of its corners, and that
 * circle's radius equals the view width. Each draw renders into a fresh offscreen bitmap, clears
 * the circle with a CLEAR xfermode, copies the bitmap onto the real canvas and recycles it. Colour
 * and corner come from XML attributes. Measuring defaults the width to the screen width and the
 * height to the view's current height.
 */
package com.evdanix.cyleria.ui_new.course_home.other;

import app.util.DensityUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.evdanix.cyleria.R;

public class RadiusOtherView extends View {
    /**
     * 控件背景色
     */
    @ColorInt
    private int bgColor;
    private  Paint mBackgroundPaint;
    private Paint mCirclePaint;
    private Paint icPaint;

    private Canvas temp;
    private PorterDuffXfermode porterDuffXfermode;
    /**
     * 显示类型
     * 0：左上角是圆角 1：右下角是圆角 2：左下角是圆角 3：右上角是圆角
     */
    private int rectType;

    public RadiusOtherView(Context context) {
        super(context);
        init(context, null);
    }

    public RadiusOtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化配置
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Without XML attributes, bgColor stays 0 (fully transparent) and rectType stays 0.
            // With attributes, any missing value falls back to the light grey colour and type 1.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusOtherView);
            bgColor = typedArray.getColor(R.styleable.RadiusOtherView_radiusOtherColor, ContextCompat.getColor(getContext(), R.color.cl_f6f6f6));
            rectType = typedArray.getInt(R.styleable.RadiusOtherView_radiusOtherType, 1);
            typedArray.recycle();
        }
    }

    private void invalidateView() {
        // invalidate must run on the UI thread; any other thread posts the request instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 计算高度
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // The fallback height is the current height, which is 0 before the first layout. So a
        // WRAP_CONTENT first pass gives min(0, size) = 0, and only EXACTLY gives a real height.
        int default_height = this.getHeight();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = default_height;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 计算宽度
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // The fallback width is the screen width, clamped under AT_MOST; e.g. on a 1080 px screen
        // with a 600 px limit the result is 600.
        int default_width = DensityUtils.getScreenWidth(getContext());
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = default_width;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Bitmap.createBitmap rejects a zero width, so an unsized canvas draws nothing.
        if (canvas.getWidth() <= 0) {
            return;
        }
        // A new ARGB_8888 bitmap is allocated on every draw and recycled at the end of this
        // method.
        Bitmap mBitmapOut = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        temp = new Canvas(mBitmapOut);
        Paint mPaint = new Paint();
        mPaint.setColor(bgColor);
        temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), mPaint);

        // Created once and reused. CLEAR sets every pixel under the circle to transparent,
        // punching a hole in the filled bitmap.
        if (mCirclePaint == null) {
            mCirclePaint = new Paint();
            porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            mCirclePaint.setXfermode(porterDuffXfermode);
            mCirclePaint.setAntiAlias(true);
        }

        float y=0;
        float x=0;
        // The centre is the chosen corner; rectType 1 puts it at (width, height). Values outside
        // 0..3 keep the (0, 0) centre of type 0.
        switch (rectType) {
            case 0:
                x=0;
                y=0;
                break;
            case 1:
                x=getWidth();
                y=getHeight();
                break;
            case 2:
                x=0;
                y=getHeight();
                break;
            case 3:
                x=getWidth();
                y=0;
                break;
        }
        // With the radius equal to the width, a 100×100 view of type 0 loses every pixel within
        // 100 px of the top-left. Only the area near the bottom-right corner stays coloured.
        temp.drawCircle(x,y,getWidth(), mCirclePaint);

        if (icPaint == null) {
            icPaint = new Paint();
            icPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            icPaint.setAntiAlias(true);
        }

        // mPaint only carries a colour, so the bitmap is composited normally, transparent hole
        // included.
        canvas.drawBitmap(mBitmapOut, 0, 0, mPaint);
        mBitmapOut.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions go through the fallbacks above instead of the base View sizing.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }


}
