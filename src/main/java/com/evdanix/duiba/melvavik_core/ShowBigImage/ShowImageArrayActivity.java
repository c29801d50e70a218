/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, with one
 * indicator dot per image, and lets a long press save a loaded image. onCreate reads the extras,
 * builds the dots and the pager, then fades in the background. The adapter inflates each page and
 * loads it through FrescoUtils; once the final image is set, it resizes the photo view and
 * attaches the save handler. The setup code, the page-change listener and the adapter all share
 * the URL list and the dot array. Back fades out before closing, while tapping the root layout
 * closes at once.
 */
package com.evdanix.duiba.melvavik_core.ShowBigImage;

import app.storage.CacheDirUtil;
import app.util.DensityUtils;
import app.util.FrescoUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.melvavik_core.R;
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity;
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog;
import com.evdanix.duiba.melvavik_core.view.PhotoVraiewDraweeview.MultiTouchViewPager;
import com.evdanix.duiba.melvavik_core.view.PhotoVraiewDraweeview.PhotoDraweeView;
import com.evdanix.duiba.melvavik_core.view.PhotoVraiewDraweeview.PhotoDraweeViewListeners;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import com.facebook.drawee.controller.BaseControllerListener;

import io.reactivex.functions.Consumer;

import com.facebook.imagepipeline.image.ImageInfo;

import com.facebook.drawee.drawable.ScalingUtils;
import android.graphics.drawable.ColorDrawable;

/**
 * Activity for show big_image icon
 */
@NBSInstrumented
public class ShowImageArrayActivity extends BaseActivity implements PhotoDraweeViewListeners.OneClickListener {

    /**
     * Pager holding one zoomable page per URL; it is looked up in onCreate before the adapter is
     * set.
     */
    private MultiTouchViewPager viewPager;
    private android.view.LayoutInflater inflater;
    /**
     * Sized to imageUrls in initViews2, so index i names both a page and its dot.
     */
    private ImageView[] dotViews;//当前图片的指示点
    private View rootLayout, backgroundView;//黑色背景图
    /**
     * Null until readIntentExtras runs. Setup, the adapter and updateDots all index into it, so
     * the imgList extra must be present.
     */
    ArrayList<String> imageUrls;//当前需要显示的图片的地址
    /**
     * Starting page from the clickIndex extra, or 0 if the extra is absent; it is used once to
     * select the first dot and page.
     */
    private int currentIndex;//当前需要显示的图片的位置
    LinearLayout dotsLayout;

    /**
     * Closes the screen directly, with no fade, when the root layout is tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.layout_main) {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * 传递图片过来
     */
    private void readIntentExtras() {
        // Must run before initViews2 and before any page is inflated, since both read imageUrls
        // and the inflater set here.
        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("imgList");
        currentIndex = intent.getIntExtra("clickIndex", 0);

        inflater = LayoutInflater.from(this);

    }


    /**
     * 对ViewPaer进行初始化操作
     */
    private void initViews2() {
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        // With one image or none, the indicator row is hidden, though its dot views are still
        // created below.
        if (imageUrls.size() <= 1) {
            dotsLayout.setVisibility(View.GONE);
        }
        dotViews = new ImageView[imageUrls.size()];
        for (int i = 0; i < dotViews.length; i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is 10 dp square with a 4 dp left gap, converted to pixels for this screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(this, 10), DensityUtils.dpToPx(this, 10));
            layoutParams.setMargins(DensityUtils.dpToPx(this, 4), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.melvavik_radio_bt_light1);
            dotsLayout.addView(imageView);
            dotViews[i] = imageView;
        }
        // Selects the starting dot before the pager is set up; after that, the page listener keeps
        // the dots in step.
        updateDots(currentIndex);

        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        // Set after the adapter so the pager has pages to move to. The listener is attached
        // afterwards, so this first move does not run updateDots again.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Moves the selected state to the dot for the page now shown.
                updateDots(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

    }

    /**
     * 图片下载成功
     *
     * @param finalImageInfo
     */
    final void onImageLoaded(final ImageInfo finalImageInfo, final PhotoDraweeView photoDraweeView, final String imageUrl) {
        // Called from both load callbacks with the final image info. A null info returns early, so
        // the page gets no size update and no long-press save.
        Log.e("loadNetImageByWH", "onFinalImageSet");
        if (finalImageInfo == null) {
            return;
        }
        int width = finalImageInfo.getWidth();
        int height = finalImageInfo.getHeight();

        // Hands the decoded width and height to the photo view before the save handler is
        // attached.
        photoDraweeView.update(width, height);
        photoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                // A long press opens the save sheet for this page's completed URL. The name is the
                // current time formatted as yyyyMMddhhmmss, and saveImage adds .jpg to it.
                saveImage(ShowImageArrayActivity.this, FrescoUtils.parseUri(imageUrl),
                        new SimpleDateFormat("yyyyMMddhhmmss").format(new Date()));//长按保存图片
                NBSActionInstrumentation.onLongClickEventExit();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    public static void start3(Context context, ArrayList<String> list, int clickIndex) {
        Intent intent = new Intent(context, ShowImageArrayActivity.class);
        // Every Context passes this check, so NEW_TASK is set on each launch, which allows
        // starting from a non-Activity context.
        if (context instanceof Context) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // These keys must match the ones read in readIntentExtras.
        intent.putExtra("imgList", list);
        intent.putExtra("clickIndex", clickIndex);
        context.startActivity(intent);
    }


    /**
     * 根据当前位置更改指示点的位置
     *
     * @param currentIndex
     */
    private void updateDots(int currentIndex) {
        // Loops over the URL count, which equals dotViews.length; an index outside 0 to size-1
        // leaves every dot unselected.
        for (int i = 0; i < imageUrls.size(); i++) {
            if (i == currentIndex) {
                dotViews[i].setSelected(true);
            } else {
                dotViews[i].setSelected(false);
            }
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化view
     */
    @Override
    public void initViews() {

    }


    @Override
    public int getLayoutId() {
        // This layout must contain layout_main, backgroundimageview, ioc_viewpager and ll_dots for
        // the lookups in this class.
        return R.layout.melvavik_activity_show_iocarray;
    }

    public void saveImage(Context ctx, Uri imageUri, String picName) {
        // Shows a cancellable sheet with one item; storage permission is requested only when the
        // user taps that item.
        new ActionSheetDialog(ctx)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue, (ActionSheetDialog.OnSheetItemClickListener) which -> {
                    RxPermissions rxPermissions = new RxPermissions(ShowImageArrayActivity.this); // where this is an Activity instance
                    // RxPermissions emits one Boolean, which is true only when both read and write
                    // are granted.
                    rxPermissions
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        // The image is copied out of Fresco's cache, so only an
                                        // image already fetched through it can be saved; a null
                                        // file ends silently.
                                        File file = FrescoUtils.getCachedFile(imageUri);
                                        if (file == null) {
                                            return;
                                        }
                                        String fileName = picName + ".jpg";
                                        // The target is the app image directory joined with the
                                        // time-based name, e.g. imagedir/stamp.jpg.
                                        String finalPath = CacheDirUtil.getImageDir(ShowImageArrayActivity.this) + File.separator + fileName;

                                        // The overwrite flag is passed as true; a false result
                                        // shows the save-failed toast instead of the path.
                                        boolean result = CacheDirUtil.copyFile(file.getAbsolutePath(), finalPath, true);
                                        if (!result) {
                                            Toast.makeText(ctx, ctx.getString(R.string.kjb_lib_save_fail), Toast.LENGTH_LONG).show();
                                        } else {
                                            Uri uri = Uri.fromFile(new File(finalPath));
                                            // Asks the media scanner to index the new file so that
                                            // gallery apps list it.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                            ctx.sendBroadcast(intent);

                                            String showTips = ctx.getString(R.string.kjb_lib_already_save_to) + finalPath;
                                            Toast.makeText(ctx, showTips, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // After a denial, true means the user can still be asked
                                        // again; false is treated as a permanent refusal.
                                        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(ShowImageArrayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        if (showRationale) {
                                            Toast.makeText(ctx, "未能获取到相关读写权限", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(ctx, "您已永久拒绝读写外部存储权限", Toast.LENGTH_LONG).show();
                                        }


                                    }
                                }
                            });
                })
                .show();
    }

    /**
     * 图片viewpager的适配器
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per URL, matching the number of dots.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added; the pager rebuilds the page if it
            // comes back into range.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            //处理大图(长按保存)
            View itemView = inflater.inflate(R.layout.melvavik_shwoioc_item, container, false);
            // The item layout must hold a PhotoDraweeView with the id ioc.
            PhotoDraweeView draweeView = (PhotoDraweeView) itemView.findViewById(R.id.ioc);
            // The list entry goes through the URL-completion helper first; the retry and
            // long-press paths apply the same helper.
            String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imageUrls.get(position));
            ColorDrawable hierarchy = new ColorDrawable();
            hierarchy.setColor(getResources().getColor(R.color.bang_color1));
            // Strips the _sl or _sl2 marker, e.g. a_sl2.png becomes a.png.
            String lowUrl = url.replace("_sl.", ".").replace("_sl2.", ".");
            String highUrl;

            // With a dot present, _sl is inserted before the last dot, so a.png becomes a_sl.png;
            // with no dot, the completed URL is used unchanged.
            if (!lowUrl.contains(".")) {//如果图片没有后缀
                highUrl = new StringBuffer(url).toString();
            } else {
                highUrl = new StringBuffer(lowUrl).insert(lowUrl.lastIndexOf("."), "_sl").toString();
            }

            // The stripped URL goes in the first URI slot and the _sl form in the second.
            // ImageLoadCallback receives the outcome for this view and position.
            FrescoUtils.loadImageFull(ShowImageArrayActivity.this,
                    draweeView,
                    FrescoUtils.parseUri(lowUrl),
                    FrescoUtils.parseUri(highUrl),
                    -1, -1,
                    null,
                    null,
                    false,
                    0, 0, 0,
                    ScalingUtils.ScaleType.FIT_CENTER,
                    hierarchy,
                    new ImageLoadCallback(draweeView, position)
            );

            container.addView(itemView);
            // Single taps on the photo are reported to click, which does nothing here.
            draweeView.setOnPhotoDraweeViewOneClickListener(ShowImageArrayActivity.this);

            return itemView;
        }

        /**
         * Holds the view and the position so the callbacks can rebuild the URL from imageUrls.
         */
        class ImageLoadCallback extends BaseControllerListener<ImageInfo> {
            final PhotoDraweeView photoView;
            final int position;

            ImageLoadCallback(PhotoDraweeView photoView, int position) {
                this.photoView = photoView;
                this.position = position;
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // 加载失败时重新构建控制器再加载一次
                PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                // The retry uses the completed original URL, not the stripped form or the _sl
                // form.
                controller.setUri(FrescoUtils.parseUri(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imageUrls.get(position))));
                // Passing the old controller lets Fresco replace it on the same view.
                controller.setOldController(photoView.getController());
                // The retry listener has no failure handler, so each page instantiation retries at
                // most once.
                controller.setControllerListener(new RetryLoadCallback());
                photoView.setController(controller.build());
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // On success, this attaches the size update and the long-press save for the
                // completed URL.
                onImageLoaded(imageInfo, photoView, HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imageUrls.get(position)));
            }

            class RetryLoadCallback extends BaseControllerListener<ImageInfo> {

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    onImageLoaded(imageInfo, photoView, HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(imageUrls.get(position)));
                }

            }
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is kept, and restoreState below ignores whatever it is given.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }


    @Override
    public void onBackPressed() {
        // Back fades out instead of closing at once.
        exitWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns at the end of
        // this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // These lookups rely on the content view being attached during super.onCreate.
        viewPager = (MultiTouchViewPager) findViewById(R.id.ioc_viewpager);

        rootLayout = findViewById(R.id.layout_main);
        backgroundView = findViewById(R.id.backgroundimageview);

        rootLayout.setOnClickListener(clickListener);
        // Order matters: the extras are read first, then the dots and the pager that use them are
        // built.
        readIntentExtras();
        initViews2();

        // Fades the background in over 200 ms; fill-after is off, so the view returns to its own
        // alpha once the fade ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(false);
        backgroundView.startAnimation(alphaAnimation);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * A single tap on a photo has no effect here; closing on tap is handled by the root layout
     * listener.
     */
    @Override
    public void click(@NotNull View view) {
    }

    /**
     * 退出动画 然后销毁页面
     */
    public void exitWithAnimation() {
        // A 300 ms fade, held at zero alpha by fill-after until the screen is gone.
        AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(300);
        hideAnimation.setFillAfter(true);
        // A background thread waits 150 ms, half the fade, then finishes with no transition
        // animation; the fade itself starts after the thread is launched.
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(150);
                    finish();
                    overridePendingTransition(0, 0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
        backgroundView.startAnimation(hideAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Reports the key code to the monitoring agent, then keeps the default key handling,
        // including back.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The monitoring agent is told of start and stop before the base class calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
