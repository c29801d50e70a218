package duia.living.sdk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round countdown/progress ring with a text in its middle (a gift's cooldown): an outline, a
 * filled inner circle and an arc for the progress. The progress is counted in seconds of the
 * ring's whole time (setTimeMillis); COUNT_BACK draws what is left, COUNT draws what has passed.
 */
public class CircleProgressbar extends View {

    public enum ProgressType {
        /** The arc grows with the progress. */
        COUNT,
        /** The arc shrinks as the time left goes down. */
        COUNT_BACK
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType progressType = ProgressType.COUNT;
    private long timeMillis = 1000;
    private int progress;
    private String text = "";
    private int textColor = Color.WHITE;

    public CircleProgressbar(Context context) {
        super(context);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOutLineColor(int color) { outLineColor = color; invalidate(); }

    public void setInCircleColor(int color) { inCircleColor = color; invalidate(); }

    public void setProgressColor(int color) { progressColor = color; invalidate(); }

    public void setProgressLineWidth(int width) { progressLineWidth = width; invalidate(); }

    public void setProgressType(ProgressType type) { progressType = type; invalidate(); }

    /** The whole time of the ring, in ms. */
    public void setTimeMillis(long millis) { timeMillis = millis <= 0 ? 1 : millis; invalidate(); }

    /** Progress in seconds of the whole time. */
    public void setProgress(int progress) { this.progress = progress; invalidate(); }

    public int getProgress() { return progress; }

    public void setText(String text) { this.text = text == null ? "" : text; invalidate(); }

    public String getText() { return text; }

    public void setTextColor(int color) { textColor = color; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f;
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, radius - progressLineWidth, paint);
        if (outLineColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outLineWidth);
            paint.setColor(outLineColor);
            canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);
        }
        float fraction = Math.max(0f, Math.min(1f, progress * 1000f / timeMillis));
        float sweep = 360f * fraction;
        float half = progressLineWidth / 2f;
        arcRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        // COUNT_BACK: the arc is the time left and shrinks towards the top; COUNT: it grows from there.
        canvas.drawArc(arcRect, -90f, progressType == ProgressType.COUNT_BACK ? -sweep : sweep, false, paint);
        if (!text.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(radius * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
