/*
 * Draws a faint full ring, an opaque arc starting at 12 o'clock whose sweep is progress out of
 * maxProgress, and the percentage centred inside. The constructor reads radius, stroke width and
 * colours from XML attributes and builds both paints from them once. setProgress stores the value
 * and requests a redraw, which onDraw renders.
 */
package com.evdanix.english.words.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.english.words.R;
import font.FontHelper;

/**
 * 下载进度类型自定义view（两层圆+百分比数字）
 */

public class CircleProgressBar extends View {
  /**
   * 笔刷
   */
  private Paint ringPaint;
  private Paint textPaint;

  /**
   * 圆圈颜色
   */
  private int ringColor;
  private int textColor;

  /**
   * 半径
   */
  private float radius;
  /**
   * 圆环宽度
   */
  private float strokeWidth;
  /**
   * 占圆圈比率
   */
  private double progress;
  /**
   * With 100, a progress of 25 sweeps 90 degrees.
   */
  private int maxProgress = 100;
  /**
   * 占圆圈的透明度
   */
  private int backgroundAlpha = 50;

  /**
   * 文字高度
   */
  private  float textHeight;
  /**
   * 文字宽度
   */
  private  float textWidth;

  public CircleProgressBar(Context context,  AttributeSet attrs) {
    super(context, attrs);
    // Attributes must be read before initPaints, which takes colour, stroke width and text size
    // from them.
    readAttributes(context, attrs);
    initPaints();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.words_circle_progressbar,
        0, 0);
    // getDimension returns pixels; 80 and 10 are used when the attributes are absent.
    radius = typedArray.getDimension(R.styleable.words_circle_progressbar_words_circle_radius,80);
    strokeWidth  = typedArray.getDimension(R.styleable.words_circle_progressbar_words_circle_strokeWidth,10);
    ringColor = typedArray.getColor(R.styleable.words_circle_progressbar_words_circle_ringColor, 0xFFFFFF);
    textColor = typedArray.getColor(R.styleable.words_circle_progressbar_words_circle_textColor, 0xFFFFFF);
  }

  private void initPaints() {
    // 圆环
    ringPaint = new Paint();
    ringPaint.setAntiAlias(true); //设置画笔为抗锯齿
    ringPaint.setDither(true); //设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满，图像更加清晰

    ringPaint.setColor(ringColor); //设置圆环的颜色
    ringPaint.setStyle(Paint.Style.STROKE); //设置空心
    ringPaint.setStrokeCap(Paint.Cap.ROUND); //当画笔样式为空心或画线的时候会用到
    ringPaint.setStrokeWidth(strokeWidth); //设置圆环的宽度


    textPaint = new Paint();

    // antialias表示抗锯齿功能，主要作用是：当需要绘制图像和文字时，能够平滑
    // 边缘，弱化锯齿
    textPaint.setAntiAlias(true);
    // 设置填充类型
    textPaint.setStyle(Paint.Style.FILL);
    // 设置字体颜色
    textPaint.setColor(textColor);
    // 设置字体大小
    textPaint.setTextSize(radius / 2.33f);
    // 设置加粗
    textPaint.setFakeBoldText(true);
    // 设置字体
    textPaint.setTypeface(FontHelper.Companion.getINSTANCE().getProBoldTypeface());
    // 获取字体的高度
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    // Ascent is negative, so its absolute value plus descent is the full line height.
    textHeight = Math.abs(fontMetrics.ascent) + fontMetrics.descent;

  }

  @Override
  protected void onDraw(Canvas canvas) {
    // 定义的圆弧的形状和大小的界限
    RectF oval = new RectF(getWidth()/2- radius,
        getHeight()/2- radius,
        getWidth()/2 + radius,
        getHeight()/2 + radius);

    // 控制透明度
    ringPaint.setAlpha(backgroundAlpha);
    // 这个是背景的一个透明圆环
    canvas.drawArc(oval, 0,360, false,ringPaint);

    // A negative progress draws the background ring only.
    if (progress >= 0) {
      ringPaint.setAlpha(255);
      // 实际进度的圆弧
      canvas.drawArc(oval, -90, (float) progress /(float) maxProgress * 360, false,ringPaint);

      // 中间圆环部分
      String percent = progress + "%";
      textWidth = textPaint.measureText(percent, 0, percent.length());

      // 绘制圆心，展示进度
      canvas.drawText(percent,
          getWidth()/2-textWidth/2,
          getHeight()/2+textHeight/4,
          textPaint);

    }
  }

  /**
   * 设置进度，此为线程安全控件，由于考虑多线刷新ui的情况所以
   * 采用postInvalidate(在非ui线程中使用刷新操作)
   *
   * @param pro 进度
   */
  public void setProgress(double pro) {
    progress = pro;
    postInvalidate();
  }

}
