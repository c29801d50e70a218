/*
 * Holds the geometry and paint state a custom View uses to clip itself to rounded corners or a
 * circle and to draw an optional border. init must run first: it reads the RCAttrs style
 * attributes and creates rect, path, region and paint. onSizeChanged stores the view size and
 * calls updatePath, which builds the clip path and region inside the view's padding. draw then
 * masks whatever is already on the canvas with that path using PorterDuff modes. For views
 * implementing StrokeView, updateStrokeColor resolves the border color from a stateful
 * ColorStateList.
 */
package roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.evdanix.qbank.R;

import java.util.ArrayList;

/**
 * 让当前View支持圆角和描边色彩切换
 */
public class RoundHelper {

    /**
     * Holds eight corner radii in Path.addRoundRect order: an x and a y value each for top-left,
     * top-right, bottom-right and bottom-left.
     */
    public float[] radii = new float[8];

    /**
     * draw reuses this single paint for the stroke and the mask, resetting its xfermode, color and
     * style on every call.
     */
    public Paint paint;
    /**
     * Holds the full view bounds set by onSizeChanged; updatePath and draw's reverse path read
     * their size from it.
     */
    public RectF rect;
    public Path path;
    public boolean roundAsCircle = false;


    /**
     * Covers the area of the clip path, limited to the padded box; updatePath rebuilds it.
     */
    public Region region;

    public boolean clipBackground;

    public int strokeColor;

    public ColorStateList strokeColorStateList;
    /**
     * The color used when the ColorStateList has no entry for the view's current states.
     */
    public int defaultStrokeColor;

    /**
     * Border width in pixels; 0 turns the border passes in draw off.
     */
    public int strokeWidth;

    public boolean flag;

    public OnStateChangedListener onStateChangedListener;

    /**
     * 更新描边颜色ColorStateList。
     * <p>
     * 这里要考虑默认描边颜色和现在的描边颜色。
     *
     * @param view 被切换描边颜色的View
     */
    public void updateStrokeColor(final View view) {
        // Only StrokeView views get a new color; the lookup key is built from the view's current
        // state flags.
        if (view instanceof StrokeView) {

            ArrayList<Integer> stateList = new ArrayList<>();
            // A Checkable view always adds state_checkable, and adds state_checked only while it
            // is checked.
            if (view instanceof Checkable) {
                stateList.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    stateList.add(android.R.attr.state_checked);
                }

            }
            if (view.isEnabled()) {
                stateList.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                stateList.add(android.R.attr.state_focused);
            }

            if (view.isPressed()) {
                stateList.add(android.R.attr.state_pressed);
            }

            if (view.isHovered()) {
                stateList.add(android.R.attr.state_hovered);
            }

            if (view.isSelected()) {
                stateList.add(android.R.attr.state_selected);
            }

            if (view.isActivated()) {
                stateList.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                stateList.add(android.R.attr.state_window_focused);
            }

            // A null or non-stateful list leaves the border color unchanged. For example, with a
            // list holding a pressed entry and a default, a pressed view gets the pressed color
            // and any other view gets defaultStrokeColor.
            if (strokeColorStateList != null && strokeColorStateList.isStateful()) {
                int[] colorStateList = new int[stateList.size()];
                for (int i = 0; i < stateList.size(); i++) {
                    colorStateList[i] = stateList.get(i);
                }
                int color = strokeColorStateList.getColorForState(colorStateList, defaultStrokeColor);
                ((StrokeView) view).setStrokeColor(color);
            }
        }
    }

    public void init(Context context, AttributeSet attrs) {

        //通过context和attrs构造出TypedArray
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);

        //获取属性值
        roundAsCircle = typedArray.getBoolean(R.styleable.RCAttrs_round_as_circle, false);

        strokeColorStateList = typedArray.getColorStateList(R.styleable.RCAttrs_qbank_stroke_color);

        // When the stroke color attribute is absent, both the current and the default color fall
        // back to white.
        if (strokeColorStateList != null) {
            strokeColor = strokeColorStateList.getDefaultColor();
            defaultStrokeColor = strokeColorStateList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultStrokeColor = Color.WHITE;
        }

        // Defaults to 0 when the attribute is unset, which disables the border.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_qbank_stroke_width, 0);

        clipBackground = typedArray.getBoolean(R.styleable.RCAttrs_clip_background, false);

        // Let the individual corners use the general round corner settings, if not set.
        int roundCorner = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        // Each corner falls back to round_corner. For example, round_corner 16px with only
        // top_left set to 0 gives top-left 0 and 16 for the other three corners.
        int roundCornerTopLeft = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_left, roundCorner);
        int roundCornerTopRight = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_top_right, roundCorner);
        int roundCornerBottomRight = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_right, roundCorner);
        int roundCornerBottomLeft = typedArray.getDimensionPixelSize(R.styleable.RCAttrs_round_corner_bottom_left, roundCorner);

        // Recycled once every attribute is read; the array must not be used after this line.
        typedArray.recycle();


        // 顺时针方向每个圆角设置两次，分别代表x、y方向上的半径
        radii[0] = radii[1] = roundCornerTopLeft;

        radii[2] = radii[3] = roundCornerTopRight;

        radii[4] = radii[5] = roundCornerBottomRight;

        radii[6] = radii[7] = roundCornerBottomLeft;

        // These objects are allocated once and reused; rect and path stay empty until
        // onSizeChanged runs.
        rect = new RectF();

        path = new Path();
        region = new Region();


        paint = new Paint();

        //设置颜色
        paint.setColor(Color.WHITE);
        //抗锯齿
        paint.setAntiAlias(true);
    }


    public void draw(Canvas canvas) {
        // The border is drawn in two passes over the same path: DST_OUT first erases the content
        // under the stroke, then SRC_OVER paints strokeColor. The width is doubled because a
        // stroke is centred on the path and the mask below removes its outer half. For example,
        // strokeWidth 4 draws an 8px stroke that leaves 4px inside the shape.
        if (strokeWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

        }
        //修改画笔颜色与形式
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // On API 27 and lower, DST_IN keeps only the pixels inside the path. On newer versions, a
        // full-size rectangle minus the path is drawn with DST_OUT, which erases everything
        // outside the shape instead.
        if (Build.VERSION.SDK_INT <= 27) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            //只有当前绘制路径里面有颜色
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            Path reversePath = new Path();
            // The rectangle's size comes from rect, so onSizeChanged must have run before draw.
            reversePath.addRect(0, 0, (int) rect.width(), (int) rect.height(), Path.Direction.CW);
            reversePath.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(reversePath, paint);
        }

    }

    public void onSizeChanged(View view, int width, int height) {
        rect.set(0, 0, width, height);
        updatePath(view);
    }

    public void updatePath(View view) {
        // rect keeps the full view size, while the shape itself is built inside the padded box.
        int width = (int) rect.width();
        int height = (int) rect.height();

        RectF borderRect = new RectF();

        borderRect.left = view.getPaddingLeft();
        borderRect.top = view.getPaddingTop();
        borderRect.right = width - view.getPaddingRight();
        borderRect.bottom = height - view.getPaddingBottom();

        path.reset();

        if (roundAsCircle) {
            // The radius is half the shorter padded side, so a padded box of 200 by 120 gives 60.
            // The centre is taken from the whole view rather than the padded box, using integer
            // division, so a width of 201 puts it at 100.
            float radius = borderRect.width() >= borderRect.height() ? borderRect.height() / 2 : borderRect.width() / 2;
            PointF center = new PointF(width / 2, height / 2);
            if (Build.VERSION.SDK_INT <= 27) {
                path.addCircle(center.x, center.y, radius, Path.Direction.CW);
                path.moveTo(0, 0);
                path.moveTo(width, height);
            } else {
                float top = center.y - radius;
                // This draws the same circle as the older branch, because top + radius equals
                // center.y; it first moves to the padded left edge at the circle's top.
                path.moveTo(borderRect.left, top);
                path.addCircle(center.x, top + radius, radius, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(borderRect, radii, Path.Direction.CW);
        }

        // The region is the path clipped to the padded box, so it covers only the visible shape.
        Region clip = new Region((int) borderRect.left, (int) borderRect.top,
                (int) borderRect.right, (int) borderRect.bottom);
        region.setPath(path, clip);

    }

    public interface OnStateChangedListener {
        void onStateChanged(View view, boolean pressed);
    }
}
