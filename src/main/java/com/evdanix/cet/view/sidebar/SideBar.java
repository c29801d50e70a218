/*
 * Draws a vertical A–Z index strip and turns touches on it into letter selections. A touch's y
 * position is mapped to a letter index and stored in selectedIndex. The chosen letter is shown in
 * an optional bubble TextView and passed to an optional listener, and onDraw highlights that row.
 * Pressing darkens the background. Lifting the finger restores the background, clears the
 * selection and hides the bubble.
 */
package com.evdanix.cet.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet4.R;

public class SideBar extends View {
    /**
     * This public, mutable array sets both how many rows the bar has and what each row shows.
     * Drawing and hit testing both read its length.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};
    private int selectedIndex = -1;
    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context) {
        super(context);
        initBackground();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    // 绘制索引列表
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal band. At a height of 520 px, each of the 26 letters has 20 px,
        // and letter i's baseline sits at the band's bottom, 20*(i+1).
        int singleheight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(R.color.my_green));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(25);
            // 选中索引效果
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#ffffff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleheight * i + singleheight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Resetting after each letter stops the white bold style of the selected letter from
            // carrying into the next row.
            paint.reset();

        }
    }

    private void initBackground() {
        // Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so only
        // the right-hand corners are rounded, by 8 px.
        ShapeDrawable bgShape1 = new ShapeDrawable(new RoundRectShape(new float[]{0, 0, 8, 8, 8, 8, 0, 0}, null, null));
        bgShape1.getPaint().setColor(0xffffffff);
        bgShape1.getPaint().setStyle(Paint.Style.FILL);
        this.setBackgroundDrawable(bgShape1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        // On a 520 px bar, a touch at y=130 gives 130/520*26 = 6.5, which truncates to 6, "G".
        // Touches far enough outside the bar give indexes outside 0..25, and selectLetter ignores
        // those.
        final int c = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ShapeDrawable bgShape11 = new ShapeDrawable(new RoundRectShape(new float[]{0, 0, 8, 8, 8, 8, 0, 0}, null, null));
                bgShape11.getPaint().setColor(0x60000000);
                bgShape11.getPaint().setStyle(Paint.Style.FILL);
                this.setBackgroundDrawable(bgShape11);
                selectLetter(c);
                break;
            case MotionEvent.ACTION_UP:
                initBackground();
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // For moves and any other non-down, non-up action, the listener fires only when
                // the finger crosses into a different band.
                if (oldSelected != c) {
                    selectLetter(c);
                }
                break;
        }
        // Consuming every event keeps this view receiving the rest of the gesture.
        return true;
    }

    /** Shows the letter at index c and tells the listener; an index off the bar does nothing. */
    private void selectLetter(int c) {
        if (c >= 0 && c < LETTERS.length) {
            if (listener != null) {
                listener.onTouchingLetter(LETTERS[c]);
            }
            if (textView != null) {
                textView.setText(LETTERS[c]);
                textView.setVisibility(View.VISIBLE);
            }
            selectedIndex = c;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String s);
    }

}
