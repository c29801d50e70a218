/*
 * Turns a ranking JSON reply into a shareable PNG of a view the caller supplies. The constructor
 * parses the reply, fills the view's list, rank, name, study time, likes and avatar, and then
 * posts message 3 to its handler one second later. On message 3 the handler sizes the view, draws
 * it into a bitmap and writes it under the app's external data directory. The save reports back
 * through the same handler: message 1 passes the file path to callback.onSuccess, and 2 leads to
 * callback.onError. The view, the handler and the parsed rankings are shared instance state, so
 * the capture runs on the thread that built the object.
 */
package com.evdanix.cyleria.ui.queryresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.UserInfoUtils;
import app.util.FrescoUtils;
import app.helper.StringUtils2;
import utils.ImageUrlHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.LearnRankingBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LearnRankingShare {

    /**
     * The already-inflated layout that is filled here and later captured; it must contain every
     * view id looked up in the constructor.
     */
    View view;
    Context context;
    RankingCallback callback;
    /**
     * Appended to getShareDirectory() both when saving and when reporting success, so the written
     * path and the reported path match.
     */
    String shareFileName = "learnran_share.png";
    /**
     * Parsed Top50Data entries, kept so that message 4 can rebuild the list adapter from them.
     */
    List<LearnRankingBean> rankings;
    ListView rankList;

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread running the
     * constructor. Message codes are 1 = saved, 3 = lay out and save, 4 = reset the list adapter,
     * and anything else (the save uses 2) = error.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    callback.onSuccess(getShareDirectory() + shareFileName);
                    break;
                case 3:
                    //第二步，进行布局并保存图片
                    int width = StringUtils2.dpToPx(414);
                    int height = StringUtils2.dpToPx(717);
                    // The 414 by 717 values pass through dpToPx, and the view is laid out at
                    // exactly that size before it is drawn, so the image size does not depend on
                    // how the view is placed on screen.
                    layoutView(view, width, height);
                    // Runs synchronously on this handler's thread; the save posts 1 or 2 back to
                    // this same handler.
                    saveViewAsImage(view, shareFileName, handler);
                    break;
                case 4:
                    rankList.setAdapter(new LearnRankingAdapter(context, rankings));
                    break;

                default:
                    callback.onError();
                    break;
            }
        }
    };

    /**
     * Blank result, or a missing or "[]" Top50Data, calls onError. A Top50Data that parses to an
     * empty list returns with no callback at all, so nothing is ever saved or reported.
     */
    public LearnRankingShare(Context context, final View view, final String result, RankingCallback callback) {
        this.view = view;
        this.context = context;
        this.callback = callback;
        if (StringUtils2.isNotEmpty(result)) {
            // The reply arrives as a quoted, escaped string. For example, a result of
            // "{\"num\":3}" loses every backslash to become "{"num":3}", and substring then drops
            // the wrapping quotes, leaving {"num":3}. Backslashes inside values are removed too,
            // and fewer than two characters left makes substring throw.
            String content = result.replaceAll("\\\\", "");
            content = content.substring(1, content.length() - 1);

            JSONObject jsonObj = JSON.parseObject(content);
            JSONObject currDataStr = jsonObj.getJSONObject("currData");
            String top50DataStr = jsonObj.getString("Top50Data");
            // The value is trimmed before the comparison, so whitespace around an empty array
            // still counts as empty.
            if (StringUtils2.isNotEmpty(top50DataStr) && !top50DataStr.trim().equals("[]")) {
                rankings = JSON.parseArray(top50DataStr, LearnRankingBean.class);
                if (!StringUtils2.isNotEmptyList(rankings)) {
                    return;
                }
                rankList = view.findViewById(R.id.ai_v_rv_list);
                rankList.setAdapter(new LearnRankingAdapter(context, rankings));

                TextView rank = view.findViewById(R.id.ai_v_tv_rank);

                if (currDataStr != null && currDataStr.getInteger("num") != null) {
                    rank.setText("排名:" + currDataStr.getInteger("num"));
                } else {
                    rank.setText("未上榜");
                }
                // 没有当前用户数据时按空数据显示
                if (currDataStr == null) {
                    currDataStr = new JSONObject();
                }
                TextView mhNameTextView = view.findViewById(R.id.ai_v_tv_name);
                mhNameTextView.setText(UserInfoUtils.getUserName2());

                SimpleDraweeView mApplyRankSdv = view.findViewById(R.id.ai_sdv_level_biaoshi);
                // The level icon is requested only when the field is non-empty; otherwise the
                // drawee keeps whatever the layout gives it.
                if (!TextUtils.isEmpty(currDataStr.getString("levelIcon"))) {
                    FrescoUtils.loadImageSimple(AppContextHolder.getContext(), mApplyRankSdv, Uri.parse(ImageUrlHelper.getFullImageUrl(currDataStr.getString("levelIcon"))));
                }
                TextView studyTime = view.findViewById(R.id.ai_rankshare_studytime);

                TextView znum = view.findViewById(R.id.ai_rankshare_znum);
                ImageView zan = view.findViewById(R.id.ai_rankshare_zan);
                // The value is shown as given with " h" after it; a missing learnTime shows 0h.
                if (currDataStr.getString("learnTime") != null) {
                    studyTime.setText("学习时长 " + currDataStr.getString("learnTime") + " h");
                } else {
                    studyTime.setText("学习时长 0h");
                }
                if (currDataStr.getString("praiseNum") != null) {
                    znum.setText(currDataStr.getString("praiseNum"));
                } else {
                    znum.setText("0");
                }
                // Only a praiseStatus of exactly 1 selects ai_fx_dc3x; null or any other number
                // selects ai_fx_dc_w3x.
                if (currDataStr.getInteger("praiseStatus") != null && currDataStr.getInteger("praiseStatus") == 1) {
                    zan.setImageResource(R.drawable.ai_fx_dc3x);
                } else {
                    zan.setImageResource(R.drawable.ai_fx_dc_w3x);
                }

                SimpleDraweeView user_information_bg = (SimpleDraweeView) view.findViewById(R.id.ai_v_sd_head);
                // setRoundAsCircle(true) takes precedence over the 35 corner radius, so the avatar
                // is cropped to a circle.
                com.facebook.drawee.generic.RoundingParams options = com.facebook.drawee.generic.RoundingParams.fromCornersRadius(35.0F);
                options.setRoundAsCircle(true);
                com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = (com.facebook.drawee.generic.GenericDraweeHierarchy) user_information_bg.getHierarchy();
                hierarchy.setRoundingParams(options);
                // Every listener method is empty, so the avatar's load success or failure has no
                // effect on when the capture happens.
                user_information_bg.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setControllerListener(new com.facebook.drawee.controller.ControllerListener() {
                    @Override
                    public void onSubmit(String id, @Nullable Object extras) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                    }

                    @Override
                    public void onRelease(String id) {
                    }

                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                    }

                    @Override
                    public void onIntermediateImageSet(String id, Object imageInfo) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                }).setUri(UserInfoUtils.getUserPic2()).build());

                // The capture is tied to a fixed one-second delay, not to image loads. The level
                // icon and avatar appear in the PNG only if Fresco has set them by then.
                handler.sendEmptyMessageDelayed(3, 1000L);

            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }


    }

    /**
     * Builds the external storage root, then Android/data/, the package name and a trailing
     * separator, so a file name can be appended directly.
     */
    private static String getShareDirectory() {
        String rootdir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "Android/data/" + AppContextHolder.getContext().getPackageName() + "/" + File.separator;
        return rootdir;
    }

    /**
     * 设置view的宽高并让其完成layout
     *
     * @param view   ：view
     * @param width  ：设置view的宽
     * @param height ：设置view的高
     */
    private static void layoutView(View view, int width, int height) {
        // 指定整个View的大小 参数是左上角 和右下角的坐标
        view.layout(0, 0, width, height);
        // Measuring with EXACTLY forces the root to width by height regardless of its layout
        // params. The second layout call then applies the measured size to the view and its
        // children, which a view that has not been laid out would otherwise lack.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        // 当整个VIew的大小 确定时候 通知该view 他的孩子的大小
        view.measure(measuredWidth, measuredHeight);
        // 调用layout 方法 才能显示之前设置的大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 生成Bitmap
     */
    private static Bitmap captureView(View view) {
        // These values come from the last layout, so layoutView must run first; a zero width or
        // height makes Bitmap.createBitmap throw.
        int width = view.getWidth(); // 控件宽度获取
        int height = view.getHeight();// 控件高度获取
        Bitmap mask_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask_bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return mask_bitmap;
    }

    /**
     * 保存到SDcard
     */
    public static void saveViewAsImage(View view, String fileName, Handler handler) {
        Bitmap bitmap = captureView(view);
        File filedir = new File(getShareDirectory());
        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        File file = new File(filedir, fileName);
        try {
            // Writes the bitmap as PNG, which is lossless, so the quality argument of 100 has no
            // effect.
            FileOutputStream fos = new FileOutputStream(file);
            //用compress，生成.png格式
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
        //销毁缓存信息
        view.destroyDrawingCache();
        // Success is judged only by whether the file exists after the write attempt.
        if (file.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
