/*
 * Supplies drawables for Html img tags in a question text view, backed by a file cache in the app
 * cache directory. getDrawable looks for a cached file named by the hash of the resolved URL plus
 * its last dot-separated part, and if it finds one it decodes and sizes it at once. Otherwise it
 * returns a URLDrawable holding a default picture and starts an ImageAsync task. That task
 * downloads the image, or reads it from assets when the URL lacks "http", writes it to the cache
 * path and sizes it by the same rules. On the main thread it then swaps the image into the
 * placeholder and has the view reload its text. The TextView must be a QbankTitleBodyTextView,
 * because onPostExecute casts it without a check.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import com.evdanix.signature.MD5;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import utils.ImageUrlHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.core.utils.questionbankview.QbankTitleBodyTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;

/**
 * 从网络中加载图片的ImageGetter
 */
public class ImageGetterFromHTTP extends BaseImageGetter {
    private TextView tv;
    /**
     * When true, wide images get at least maxWidth minus 200. When false, they get at least 400,
     * with the tall-file rule of the three-argument zoomer.
     */
    private Boolean imageview_size;
    /**
     * Above 4, decodes sample the file down to about a quarter per side through
     * DrawableZoomer.getimageview.
     */
    private int imageview_count;

    public ImageGetterFromHTTP(Context context, TextView t, Boolean imageview_size, int imageview_count) {
        super(context);
        tv = t;
        this.imageview_size = imageview_size;
        this.imageview_count = imageview_count;
    }

    @Override
    public Drawable getDrawable(String url) {
        url = ImageUrlHelper.getImageUrl(url);
        String md5 = MD5.GetMD5Code(url);
        String[] urlParts = url.split("\\.");
        String ext = urlParts[urlParts.length - 1];
        String cachePath = context.getCacheDir() + "/" + md5 + "." + ext;

        File file = new File(cachePath);
        //文件存在
        if (file.exists()) {
            Drawable d = null;
            try {
                if (imageview_count > 4) {
                    d = DrawableZoomer.getimageview(cachePath, 4);
                } else
                    d = Drawable.createFromPath(cachePath);
            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
            }
            if (d != null) {
                //宽不足200
                if (d.getIntrinsicWidth() < 200) {
                    // Narrow images are enlarged. A 50 px wide image gets 200+50*6 = 500, capped
                    // at maxWidth, and the _item zoomer then removes 200, leaving 300, six times
                    // the original.
                    int set_width = 200 + d.getIntrinsicWidth() * 6;
                    return DrawableZoomer.zoomDrawableByWidth_item(d, (this.maxWidth < set_width) ? this.maxWidth : set_width, cachePath);
                } else {
                    if (imageview_size) {
                        //行标题题干
                        int set_width = (this.maxWidth < d.getIntrinsicWidth()) ? d.getIntrinsicWidth() : this.maxWidth;
                        return DrawableZoomer.zoomDrawableByWidth_item(d, set_width, cachePath);
                    } else {
                        //大题
                        int set_width = (400 < d.getIntrinsicWidth()) ? d.getIntrinsicWidth() : 400;
                        return DrawableZoomer.zoomDrawableByWidth(d, set_width, cachePath);
                    }
                }
            }
        }
        // Reached when there is no cache file or it did not decode. Deleting the file lets the
        // download below write it fresh.
        file.delete();
        Resources res = context.getResources();
        Drawable defaultPic = res.getDrawable(R.drawable.lv_defualt_image);
        // The view keeps this placeholder instance, and the task later replaces its inner
        // drawable, so the same object must go to ImageAsync.
        URLDrawable urlDrawable = new URLDrawable(defaultPic);
        ImageAsync async = new ImageAsync(urlDrawable);
        String[] params = new String[2];
        params[0] = cachePath;
        params[1] = url;
        async.execute(params);

        return urlDrawable;
    }

    /**
     * Wraps an inner drawable and draws only that. Its own bounds are copied from the inner
     * drawable's right and bottom, so swapping in a newly sized drawable also resizes the wrapper.
     */
    public class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        public URLDrawable(Drawable drawable) {
            setDrawable(drawable);
        }

        private void setDrawable(Drawable d) {
            this.drawable = d;
            if (this.drawable != null) {
                // With the callback cleared, invalidations of the inner drawable are not forwarded
                // to any view.
                this.drawable.setCallback(null);
                this.drawable.setBounds(0, 0, this.drawable.getBounds().right, this.drawable.getBounds().bottom);
                this.setBounds(0, 0, this.drawable.getBounds().right, this.drawable.getBounds().bottom);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            this.drawable.draw(canvas);
        }
    }

    @NBSInstrumented
    private class ImageAsync extends AsyncTask<String, Integer, Drawable> {
        private URLDrawable urlD;

        public ImageAsync(URLDrawable d) {
            urlD = d;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String cachePath = params[0];
            String url = params[1];

            InputStream is = null;
            try {
                // A URL containing "http" is fetched over the network and buffered whole in
                // memory. Anything else is opened as an asset path.
                if (url.contains("http")) {
                    HttpGet httpRequest = new HttpGet((url));
                    HttpClient httpClient = NBSInstrumentation.initDefaultHttpClient();
                    HttpResponse response = (httpClient instanceof HttpClient) ? NBSInstrumentation.execute((HttpClient) httpClient, httpRequest) : httpClient.execute(httpRequest);
                    HttpEntity entity = response.getEntity();
                    BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
                    is = bufferedHttpEntity.getContent();
                } else
                    is = context.getResources().getAssets().open(url);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (null != is)
                        is.close();
                } catch (Exception e2) {
                }
                // Returning the placeholder itself marks failure. onPostExecute ignores a result
                // equal to urlD, so the default picture stays.
                return urlD;
            }
            if (is == null) return urlD;

            try {
                File file = new File(cachePath);
                String path = file.getParent();
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
                // Parent directories are made first so that createNewFile has a directory to write
                // into.
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024 * 128];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }

                fileOutputStream.flush();
                fileOutputStream.close();
                is.close();
                Drawable d = null;
                {
                    // These decoding and sizing rules repeat the cached branch of getDrawable, so
                    // change both together.
                    if (imageview_count > 4) {
                        d = DrawableZoomer.getimageview(cachePath, 4);
                    } else
                        d = Drawable.createFromPath(cachePath);
                }
                if (d.getIntrinsicWidth() < 200) {
                    int set_width = 200 + d.getIntrinsicWidth() * 6;
                    return DrawableZoomer.zoomDrawableByWidth_item(d, (maxWidth < set_width) ? maxWidth : set_width, cachePath);
                } else {
                    if (imageview_size) {
                        int set_width = (maxWidth < d.getIntrinsicWidth()) ? d.getIntrinsicWidth() : maxWidth;
                        return DrawableZoomer.zoomDrawableByWidth_item(d, set_width, cachePath);
                    } else {
                        int set_width = (400 < d.getIntrinsicWidth()) ? d.getIntrinsicWidth() : 400;
                        return DrawableZoomer.zoomDrawableByWidth(d, set_width, cachePath);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // On a write or decode error, the placeholder is sized to the smaller of its
                // intrinsic width and maxWidth and returned. Because it equals urlD, onPostExecute
                // swaps nothing, and only its bounds change.
                int set_width = (urlD.getIntrinsicWidth() < maxWidth) ? urlD.getIntrinsicWidth() : maxWidth;
                return DrawableZoomer.zoomDrawableByWidth(urlD, set_width);
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            if (result == null) return;
            if (result.equals(urlD)) return;
            // Swapping the inner drawable also updates the placeholder's bounds. reloadText makes
            // the view lay out the text again so the new size shows.
            urlD.setDrawable(result);

            ((QbankTitleBodyTextView) tv).reloadText();
        }

    }
}
