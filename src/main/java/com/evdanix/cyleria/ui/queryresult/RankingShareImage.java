/*
 * Parses a ranking JSON reply, inflates a share layout off-screen with its list filled from the
 * "list" array, and saves a PNG snapshot of it. The view is sized to the screen on the calling
 * thread, then drawn and written on a new background thread. The result comes back through a
 * handler bound to the calling thread: message 1 calls onSuccess with the file path, and any other
 * message calls onError.
 */
package com.evdanix.cyleria.ui.queryresult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.RankingEntity;
import com.evdanix.tool_core.helper.AppContextHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.helper.StringUtils2;

public class RankingShareImage {

    /**
     * Blank result, or a missing or "[]" list, calls onError. A list that parses to no entries
     * returns without any callback.
     */
    public RankingShareImage(final Context mContext, String result, final RankingCallback callback) {
        if (StringUtils2.isNotEmpty(result)) {
            String content = result.replaceAll("\\\\", "");
            // The regex \/ matches a plain slash, so after the backslashes are gone every '/' is
            // removed as well, including any inside values such as URLs. Then substring cuts off
            // the outer quote characters.
            content = content.replaceAll("\\/", "");
            content = content.substring(1, content.length() - 1);
            JSONObject jsonObj = JSON.parseObject(content);
            content = jsonObj.getString("list");
            if (StringUtils2.isNotEmpty(content) && !content.trim().equals("[]")) {
                List<RankingEntity> rankingEntities = JSON.parseArray(content, RankingEntity.class);
                if (!StringUtils2.isNotEmptyList(rankingEntities)) {
                    return;
                }
                // Inflated with a null parent, so the view is not attached to a window and gets
                // its size only from layoutView below.
                final View view = LayoutInflater.from(mContext).inflate(R.layout.ai_view_share_query_result, null);
                ListView listView = view.findViewById(R.id.listView);
                RankingAdapter mAdapter = new RankingAdapter(mContext, rankingEntities);
                listView.setAdapter(mAdapter);

                // Layout happens here on the constructing thread, before the background save;
                // captureView reads the size this sets.
                layoutView(view, StringUtils2.getScreenWidth(), StringUtils2.getScreenHeight());
                // Created without a Looper argument, so it posts back to the constructing thread's
                // looper, which that thread must have.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 1) {
                            callback.onSuccess(getShareDirectory() + "ranging_share.png");
                        } else {
                            callback.onError();
                        }
                    }
                };

                // Drawing and file writing happen on this new thread; only the handler's callback
                // returns to the original thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveViewAsImage(view, "ranging_share.png", handler);
                    }
                }).start();
            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    /**
     * Returns the external storage root plus Android/data/, the package name and a trailing
     * separator. It is used both for writing and for the path passed to onSuccess.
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
        // The EXACTLY specs fix the root at the given size. The following layout call pushes that
        // measured size down to the children.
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
        // Width and height reflect the last layout, so layoutView must have run; a zero size makes
        // Bitmap.createBitmap throw.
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
            // Writes the bitmap as PNG, which is lossless, so the quality argument of 100 is
            // ignored.
            FileOutputStream fos = new FileOutputStream(file);
            // 用compress，生成.png格式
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
        // 销毁缓存信息
        view.destroyDrawingCache();
        // Success is decided only by whether the file exists after the write attempt.
        if (file.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

}
