/*
 * Vertical index bar that draws the LETTERS entries in equal-height rows and maps the touch
 * position to a row. A press darkens the background and selects the touched row. Moving selects
 * again only when the row changes. Lifting restores the white background, clears the highlight and
 * hides the optional TextView. Each selection goes to the OnTouchingLetterChangedListener and is
 * shown in that TextView.
 */
package com.evdanix.cet4.view.sidebar;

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

    private OnTouchingLetterChangedListener listener;
    /**
     * Public and mutable. Row height in onDraw and hit testing in dispatchTouchEvent both divide
     * by its length, which is 26 entries here.
     */
    public static String[] LETTERS = new String[] { "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "" };
    /**
     * -1 means no row is highlighted; onDraw compares each row index against this value.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;

    public SideBar(Context context) {
        super(context);
        setupBackground();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    /**
     * Unlike the other two constructors, this one does not install the white rounded background.
     */
    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 520-pixel-high bar gives 20-pixel rows, and row i gets its baseline
        // at 20*(i+1), so row 0 sits at 20 and row 25 at 520.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(R.color.my_green));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(25);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor(""));
                paint.setFakeBoldText(true);
            }
            // Text is centred by subtracting half its measured width from half the view width.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears the highlight colour and fake bold, which is why the paint is fully
            // reconfigured at the top of each iteration.
            paint.reset();
        }

    }

    private void setupBackground() {
        // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the right-hand corners are rounded by 8.
        ShapeDrawable round = new ShapeDrawable(new RoundRectShape(new float[] { 0,
                0, 8, 8,8,8,0,0 }, null, null));
        round.getPaint().setColor(Color.WHITE);
        round.getPaint().setStyle(Paint.Style.FILL);
        this.setBackgroundDrawable(round);
    }

    /**
     * Returns true for every event so the whole gesture keeps arriving here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        // This local hides the field. For example, y=100 on a 520-pixel bar gives
        // (int)(100/520*26) = 5. Positions at or below the bottom edge give 26 or more, which
        // selectLetter ignores.
        final int selectedIndex = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            // Same shape as setupBackground, but filled with translucent black while the finger is
            // down.
            case MotionEvent.ACTION_DOWN:
                ShapeDrawable round = new ShapeDrawable(new RoundRectShape(new float[] { 0,
                        0, 8, 8,8,8,0,0 }, null, null));
                round.getPaint().setColor(0x60000000);
                round.getPaint().setStyle(Paint.Style.FILL);
                this.setBackgroundDrawable(round);
                selectLetter(selectedIndex);
                break;
            case MotionEvent.ACTION_UP:
                setupBackground();
                // SideBar.this is required because the local selectedIndex hides the field.
                SideBar.this.selectedIndex = -1;
                invalidate();
                if (null != textView) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            // Moves and any other action reselect only on a row change, so the listener is not
            // called twice for the same row.
            default:
                if (oldSelected != selectedIndex) {
                    selectLetter(selectedIndex);
                }
                break;
        }
        return true;
    }

    /** Shows the letter at this index and tells the listener; an index off the bar does nothing. */
    private void selectLetter(int index) {
        if (index >= 0 && index < LETTERS.length) {
            if (null != listener) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (null != textView) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
            selectedIndex = index;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * Receives the string of the row under the finger each time the selected row changes.
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
