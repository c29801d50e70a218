/*
 * Sizes a container to the window. In portrait it takes the full window width and a 16:10 height;
 * in any other orientation it takes the full window width and height. The new size is written into
 * the view's existing layout params.
 */
package duia.living.sdk.living.play.manager;

import android.content.res.Configuration;
import android.view.ViewGroup;

import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DensityHelper;

public class ParamsUIResetHelper {
    public static final int TOPRESET_W = 16;
    public static final int TOPRESET_H = 10;

    /**
     * 重置顶部区域的宽高（竖屏为16:10，横屏为全屏）
     */
    public static void paramsResetRelView(ViewGroup containerMain){
        int width;
        int height;
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            width = DensityHelper.getWindow_W();
            // width * 10 / 16 is integer division, done before Math.ceil. A width of 1080 gives
            // 675, and 1081 also gives 675.
            height = (int) Math.ceil(width * TOPRESET_H / TOPRESET_W);
        }else {
            width = DensityHelper.getWindow_W();
            height = DensityHelper.getWindow_H();
        }
        // The view must already have layout params, because they are changed in place and not
        // replaced.
        containerMain.getLayoutParams().width = width;
        containerMain.getLayoutParams().height = height;
    }
}
