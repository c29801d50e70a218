/*
 * Static helpers that size the playback views. The top container gets the full window width and a
 * 16:10 height in portrait, or the full window in landscape. A fixed 120×90 dp video box is placed
 * at the left edge just below that container.
 */
package duia.living.sdk.record.play.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DensityHelper;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.widget.LivingSubContainerView;

/**
 * 用于辅助设置UI(直播)
 */

public class ParamsUIResetHelper {
    /**
     * The two parts of the portrait aspect ratio; height = width * TOPRESET_H / TOPRESET_W.
     */
    public final static int TOPRESET_W=16;//顶层的宽
    public final static int TOPRESET_H=10;//顶层的高

    public static void paramsResetRelView(RelativeLayout topParentView){
        int W = 0;
        int H = 0;
        WindowManager wm = (WindowManager) ApplicationsHelper.context().getSystemService(Context.WINDOW_SERVICE);
        int mOrientation = ApplicationsHelper.context().getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            W = DensityHelper.getWindow_W();//宽
            // Integer division truncates; a 1080 px window width gives a height of 1080 * 10 / 16
            // = 675.
            int mH= W *TOPRESET_H/TOPRESET_W;
            H = (int) Math.ceil(mH);//高
        } else {
            // In landscape, when soft keys are reported, the width comes from
            // getScreenWithOrHeight with argument 0, otherwise from the window width; the height
            // is always the full window height.
            if (LivingScreenToggleHelper.hasSoftKeys(wm)) {
                W = LivingScreenToggleHelper.getScreenWithOrHeight(wm,0);
            } else {
                W = DensityHelper.getWindow_W();
            }
            H = DensityHelper.getWindow_H();
        }
        // The existing params are changed in place without setLayoutParams, so the new size
        // applies at the view's next layout pass.
        topParentView.getLayoutParams().width = W;
        topParentView.getLayoutParams().height = H;
    }

    /**
     * Same sizing for any ViewGroup, except that the landscape width always uses the window width
     * and ignores soft keys.
     */
    public static void paramsResetRelView(ViewGroup topParentView){
        int W = 0;
        int H = 0;
        int mOrientation = ApplicationsHelper.context().getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            W = DensityHelper.getWindow_W();
            int mH= W *TOPRESET_H/TOPRESET_W;
            H = (int) Math.ceil(mH);
        } else {
            W = DensityHelper.getWindow_W();
            H = DensityHelper.getWindow_H();
        }
        topParentView.getLayoutParams().width = W;
        topParentView.getLayoutParams().height = H;
    }

    // 小框位置初始化
    public static float small_x = 0;
    public static float small_y = 0;

    //视频层默认参数
    public static void paramsResetVideoParams(LivingSubContainerView videoView, RelativeLayout topParentView) {
        int video_w= DensityHelper.dp2px(120);//视频层宽度
        int video_h= DensityHelper.dp2px(90);//视频层高度
        RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(video_w, video_h);
        videoParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // getHeight returns 0 until topParentView has been laid out, so this must run after layout
        // for the box to sit below it.
        videoParam.topMargin = topParentView.getHeight();
        // Stack trace index 2 is the caller of this method, so the log reports the calling line.
        LoggerHelper.e("paramsResetVideoParams>>[smallParentView, topParentView]>>"+ topParentView.getHeight(),"",false,"回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        videoView.setLayoutParams(videoParam);
    }
    public static void paramsResetSmallView(RelativeLayout rel_son_two) {
    }
}
