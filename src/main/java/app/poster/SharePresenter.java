/*
 * Backs a rank-sharing screen: it fetches the user's rank position through TormeVelPositionModel
 * and pushes it to RankView, formats counts and rounds the avatar. It can also turn a view into a
 * PNG file under the app's external data directory. To save a view that is not on screen, a caller
 * first runs measureView so the view has a size, then saveViewAsImage, which draws it through
 * createViewBitmap and reports the outcome on a Handler. jumpToQueryResult separately records a
 * class's sku and class ids and opens a web page for them.
 */
package app.poster;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.evdanix.cyleria.R;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapLoginFree;

import ai.model.TormeVelPositionModel;
import app.account.UserInfoUtils;
import app.rank.RankView;
import app.util.SpUtils;
import com.facebook.drawee.generic.RoundingParams;

public final class SharePresenter {

    private TormeVelPositionModel model;
    private RankView view;

    public SharePresenter(@NotNull RankView view) {
        this.view = view;
        this.model = new TormeVelPositionModel();
    }

    /**
     * @param count 想要格式化的数据
     * @return 以1w为基准的格式化
     */
    @NotNull
    public final String formatCount(float count) {
        // The branches below hinge on whether this formatted text ends in "0"; if so the count is
        // shown as an integer, otherwise as a float.
        String format = String.format("", Arrays.copyOf(new Object[]{count}, 1));
        String formatRankNumberStr;
        if (kotlin.text.StringsKt.endsWith(format, "0", false)) {
            // Values over 10000 collapse to "9999+", while exactly 10000 is still shown; this
            // branch compares the truncated value, so 10000.5 stays "10000".
            if ((int) count > 10000) {
                formatRankNumberStr = "9999+";
            } else {
                formatRankNumberStr = String.valueOf((int) count);
            }
        } else if (count > ((float) 10000)) {
            formatRankNumberStr = "9999+";
        } else {
            formatRankNumberStr = String.valueOf(count);
        }
        return formatRankNumberStr;
    }

    @NotNull
    public final String getImageDir() {
        // The result is the external storage root, a separator, "Android/data/<package>/", then
        // another separator, so it always ends with a separator and can be joined with a bare file
        // name.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String absolutePath = externalStorageDirectory.getAbsolutePath();
        String separator = File.separator;
        Application application = AppContextHolder.context();
        StringBuilder sb = new StringBuilder();
        sb.append("Android/data/");
        sb.append(application.getPackageName());
        sb.append("/");
        String subDir = sb.toString();
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(absolutePath);
        pathBuilder.append(separator);
        pathBuilder.append(subDir);
        pathBuilder.append(separator);
        return pathBuilder.toString();
    }

    public final void loadCount(long id) {
        // Only success is handled; errors and exceptions are dropped, so the view keeps whatever
        // rank it showed before.
        this.model.fetchUserPosition(id, new MVPModelCallbacks<Long>() {

            @Override
            public void onError(@Nullable Throwable th) {
            }

            @Override
            public void onException(@Nullable BaseModel baseModel) {
            }

            @Override
            public void onSuccess(Long l) {
                setCount(l.longValue());
            }

            public void setCount(long count) {
                if (SharePresenter.this.view != null) {
                    SharePresenter.this.view.showRank(count);
                }
            }
        });
    }

    public final void setRoundAvatar(@NotNull SimpleDraweeView simpleDraweeView) {
        // The avatar is drawn as a circle, and the user's picture loads with a local placeholder
        // drawable.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(35.0f);
        roundingParams.setRoundAsCircle(true);
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
        FrescoImageHelper.setImageWithPlaceholder(simpleDraweeView, UserInfoUtils.getUserPic2(), R.drawable.ai_v489_ic_home_no_login1);
    }

    public final void measureView(@NotNull View view, int width, int height) {
        // The first layout gives the view bounds, the EXACTLY specs request a measured size of
        // width by height, and the final layout applies that measured size, laying out children
        // too.
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        int measuredWidth = view.getMeasuredWidth();
        view.layout(0, 0, measuredWidth, view.getMeasuredHeight());
    }

    @NotNull
    public final Bitmap createViewBitmap(@NotNull View view) {
        // Uses the view's current size, so a view never laid out has width or height 0 and
        // Bitmap.createBitmap throws; call measureView first for views not on screen.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    public final void jumpToQueryResult(@NotNull Activity activity, @NotNull ClassListBean classListBean) {
        // The login-free parameters carry user id, sku, app type and class id; the same sku and
        // class id are also saved through SpUtils before the URL is built.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setUserId(String.valueOf(UserInfoUtils.getUserId2()));
        wapLoginFree.setSku(String.valueOf(classListBean.getSkuId()));
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        wapLoginFree.setClassId(String.valueOf(classListBean.getClassId()));
        SpUtils.putString(AppContextHolder.context(), "", String.valueOf(classListBean.getSkuId()));
        SpUtils.putString(AppContextHolder.context(), "", String.valueOf(classListBean.getClassId()));
        String wapUrl = NewWapLoginUrlUtil.getWapUrl("68", wapLoginFree);
        // The class's query-result web page, opened by name like the class module's other screens.
        Intent intent = new Intent();
        intent.setClassName(activity, "com.evdanix.cyleria.ui.queryresult.QueryResultWebActivity");
        intent.putExtra("url", wapUrl);
        intent.putExtra("skuId", -333);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Draws the bitmap, encodes the PNG and writes the file on the calling thread, then reports
     * through handler: message 1 when the file exists afterwards, 2 when it does not or when
     * writing threw.
     */
    public final void saveViewAsImage(@NotNull View view, @NotNull String filename, @NotNull Handler handler) {
        Bitmap bitmap = createViewBitmap(view);
        File imageDir = new File(getImageDir());
        if (!imageDir.exists()) {
            // Creates missing parent folders too; if creation fails, opening the stream below
            // throws and the catch sends 2.
            imageDir.mkdirs();
        }
        File imageFile = new File(imageDir, filename);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the encoder ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
        view.destroyDrawingCache();
        if (imageFile.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }
}
