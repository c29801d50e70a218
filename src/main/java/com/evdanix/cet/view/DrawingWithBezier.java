/*
 * Custom view that draws a smoothed white 10 px stroke. addPoint extends the public path with
 * quadratic segments, and onDraw strokes that path. Every touch event is consumed and only
 * triggers a redraw. addPoint itself does not invalidate, so new segments appear on the next draw.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import com.evdanix.cet.entity.PositionXY;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * 使用贝塞尔曲线绘制路径
 */
public class DrawingWithBezier extends View {

    private final Paint paint = new Paint();
    public final Path path = new Path();//贝塞尔线

    ArrayList<PositionXY> points;


    public DrawingWithBezier(Context context,ArrayList<PositionXY> points) {
        super(context);
        this.points=points;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
        paint.setColor(0xffffffff);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    private static final int TOUCH_TOLERANCE = 3;
    // 上一个点的坐标
    public float lastX, lastY;

    public void  addPoint(float x, float y) {
    	float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // Moves under 3 px on both axes are ignored without updating lastX/lastY, so small steps
        // add up until one crosses the tolerance.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            float middlex= (x + lastX)/2;
            float  middley=(y + lastY)/2;
            // The previous point is the control point and the midpoint is the end, so the curve
            // passes through midpoints. From (0,0) to (10,4) this adds quadTo(0,0,5,2).
            path.quadTo(lastX, lastY, middlex, middley);

            Log.e("drawdraw", "-------------------绘制-------------------" + lastX +"|" + lastY);
            lastX = x;
            lastY = y;
        }
    }

}
