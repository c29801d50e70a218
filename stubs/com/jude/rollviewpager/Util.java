// Stand-in for RollViewPager (com.jude.rollviewpager, not served on Maven Central): just the members
// the app calls, on the platform and androidx ViewPager.
package com.jude.rollviewpager;

import android.content.Context;

public class Util {
    public static int dip2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context ctx, float pxValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
