package com.evdanix.cet.tools;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: what a person can't use on the windows shown (the activity, the dialogs and pop-ups over it). A control is a view
 * with a click listener, a field or a check box; a text is a text view that shows words. Each of them that the code shows is a
 * fault where it is 0 px, where it lies off its window even after its scrolling parent is scrolled to it, where a view drawn
 * after it paints a background or picture over its middle, where no touch on it reaches it (controls), or where it paints nothing
 * (controls) or writes in its background's colour (texts).
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    /** The faults of the activity's windows (its own, its dialogs and pop-ups), one line each, naming the view by its id or its text. */
    public static List<String> faults(Activity a) {
        List<String> faults = new ArrayList<>();
        for (View root : windows(a)) {
            check(root, root, faults);
        }
        return faults;
    }

    /** The root views of the activity's windows that are shown, oldest first, as the window manager holds them. */
    @SuppressWarnings("unchecked")
    public static List<View> windows(Activity a) {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            for (View root : (List<View>) field(global, "mViews").get(instance)) {
                Context c = root.getContext();
                while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != c) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if ((c == a || root == a.getWindow().getDecorView()) && root.isShown() && root.getWidth() > 0) {
                    roots.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static void check(View root, View v, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton;
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (control || text) {
            String fault = fault(root, v, control);
            if (fault != null) {
                faults.add(name(v) + ": " + fault);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(root, ((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    private static String fault(View root, View v, boolean control) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return "0 px (" + v.getWidth() + "x" + v.getHeight() + ")";
        }
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown)) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            ShadowLooper.idleMainLooper();
            if (!v.getGlobalVisibleRect(shown)) {
                // a page of a pager, a drawer or a pull-to-refresh header is brought in by a swipe
                return swipedIn(v) ? null : "off its window (" + v.getWidth() + "x" + v.getHeight() + ")";
            }
        }
        int x = shown.centerX();
        int y = shown.centerY();
        View over = paintedOver(root, v, x, y);
        if (over != null) {
            return "covered by " + name(over);
        }
        if (control) {
            if (reachedAt(root, v, shown) == null) {
                View target = touched(root, x, y);
                return "no touch on it reaches it: one on its middle goes to " + (target == null ? "no view" : name(target));
            }
            if (!paintsSelfOrChild(v)) {
                return "shows nothing (no word, picture or shape)";
            }
        } else if (sameColourAsBackground((TextView) v)) {
            return "written in its background's colour";
        }
        return null;
    }

    /** The first point of the shown part of v, its middle and then a grid of nine, where a touch reaches v; else null. */
    private static int[] reachedAt(View root, View v, Rect shown) {
        int[][] points = new int[10][];
        points[0] = new int[]{shown.centerX(), shown.centerY()};
        for (int i = 0; i < 9; i++) {
            points[i + 1] = new int[]{shown.left + shown.width() * (1 + 2 * (i % 3)) / 6, shown.top + shown.height() * (1 + 2 * (i / 3)) / 6};
        }
        for (int[] p : points) {
            View target = touched(root, p[0], p[1]);
            if (target != null && within(target, v)) {
                return p;
            }
        }
        return null;
    }

    private static boolean swipedIn(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            String n = p.getClass().getName();
            if (n.contains("ViewPager") || n.contains("DrawerLayout") || n.contains("Banner") || n.contains("Refresh")) {
                return true;
            }
        }
        return false;
    }

    /** The first view drawn after v (not inside v) that paints at the point, in root's coordinates. */
    private static View paintedOver(View root, View v, int x, int y) {
        List<View> order = new ArrayList<>();
        drawnAt(root, x, y, order);
        int at = order.indexOf(v);
        for (int i = at + 1; at >= 0 && i < order.size(); i++) {
            View w = order.get(i);
            if (!within(w, v) && paintsArea(w)) {
                return w;
            }
        }
        return null;
    }

    /** The views under the point in drawing order (by z, then by child order). */
    private static void drawnAt(View v, int x, int y, List<View> order) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) {
            return;
        }
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return;
        }
        order.add(v);
        if (v instanceof ViewGroup) {
            for (View c : inDrawingOrder((ViewGroup) v)) {
                drawnAt(c, x, y, order);
            }
        }
    }

    /** The group's children in the order they are drawn: by z, then by child order. */
    private static List<View> inDrawingOrder(ViewGroup g) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            children.add(g.getChildAt(i));
        }
        children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
        return children;
    }

    /** Whether the view paints a background or a picture (a text with neither is a label, which covers nothing). */
    private static boolean paintsArea(View v) {
        Drawable bg = v.getBackground();
        if (bg != null && !(bg instanceof ColorDrawable && ((ColorDrawable) bg).getAlpha() == 0) && bg.getAlpha() != 0) {
            return true;
        }
        return v instanceof ImageView && ((ImageView) v).getDrawable() != null;
    }

    private static boolean paints(View v) {
        return paintsArea(v) || v instanceof TextView && ((TextView) v).getText().length() > 0;
    }

    private static boolean paintsSelfOrChild(View v) {
        if (paints(v) || v instanceof TextView && hasCompoundDrawable((TextView) v)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && paintsSelfOrChild(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasCompoundDrawable(TextView t) {
        for (Drawable d : t.getCompoundDrawables()) {
            if (d != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the view as a person does, with a touch down and up on the first point of what shows of it that a touch reaches
     * (its middle, else one of a grid of nine), given to its window; fails where the view is not shown or has a fault.
     */
    public static void touch(View v) {
        ShadowLooper.idleMainLooper();
        View root = v.getRootView();
        Rect shown = new Rect();
        String fault = v.isShown() ? fault(root, v, true) : "not shown";
        if (fault != null || !v.getGlobalVisibleRect(shown)) {
            throw new AssertionError("a person can't tap " + name(v) + ": " + fault);
        }
        int[] at = reachedAt(root, v, shown);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The view that a touch down at the point goes to, found as a view group hands a touch on: the last drawn child under it
     * that takes it, else the group itself where it takes touches (clickable, long-clickable or with a touch listener).
     */
    private static View touched(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            List<View> children = inDrawingOrder((ViewGroup) v);
            for (int i = children.size() - 1; i >= 0; i--) {
                View target = touched(children.get(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        try {
            Object info = field(View.class, "mListenerInfo").get(v);
            boolean listens = info != null && field(info.getClass(), "mOnTouchListener").get(info) != null;
            return v.isClickable() || v.isLongClickable() || listens ? v : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sameColourAsBackground(TextView t) {
        for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable bg = v.getBackground();
            Integer colour = bg instanceof ColorDrawable ? Integer.valueOf(((ColorDrawable) bg).getColor())
                : bg instanceof GradientDrawable && ((GradientDrawable) bg).getColor() != null
                    ? Integer.valueOf(((GradientDrawable) bg).getColor().getDefaultColor()) : null;
            if (colour != null && (colour >>> 24) > 0x80) {
                int c = t.getCurrentTextColor();
                int d = Math.abs(((c >> 16) & 255) - ((colour >> 16) & 255)) + Math.abs(((c >> 8) & 255) - ((colour >> 8) & 255))
                    + Math.abs((c & 255) - (colour & 255));
                return d < 60;
            }
        }
        return false;
    }

    /** Whether v is outer or lies inside it. */
    private static boolean within(View v, View outer) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The view's id name, else its class and text. */
    public static String name(View v) {
        String s = v.getClass().getSimpleName();
        if (v.getId() > 0) {
            try {
                s += " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView) {
            s += " \"" + ((TextView) v).getText() + "\"";
        }
        return s;
    }
}
