/*
 * Makes inline images in Html-parsed text clickable. For an img tag, it reads the source of the
 * ImageSpan on the last character of the output and lays an ImageClick span over that same
 * character. A click resolves the source through ImageUrlHelper. It then copies the asset of that
 * name into the app cache directory under a file named by MD5.GetMD5Code of the URL plus its
 * extension, unless that file already exists. A toast appears when the cached file is empty.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import com.evdanix.signature.MD5;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Toast;

import utils.ImageUrlHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    private Context context;

    public HtmlTagHandler(Context c) {
        context = c;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // This runs on both the opening and the closing callback of the tag. Because [0] is read
        // without a check, an ImageSpan must already cover the final character of the output.
        if (tag.toLowerCase().equals("img")) {
            int len = output.length();
            String uri = output.getSpans(len - 1, len, ImageSpan.class)[0].getSource();
            output.setSpan(new ImageClick(context, uri), len - 1, len, 33);
        }
    }

    @NBSInstrumented
    private class ImageClick extends ClickableSpan {

        private String url;
        private Context context;

        public ImageClick(Context c, String u) {
            context = c;
            url = ImageUrlHelper.getImageUrl(u);
        }

        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            String md5 = MD5.GetMD5Code(url);
            // The extension is the text after the last dot. A URL with no dot splits into one
            // part, and the click then ends without caching.
            String[] t = url.split("\\.");
            if (t.length == 1) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String ext = t[t.length - 1];
            String cachePath = context.getCacheDir() + "/" + md5 + "." + ext;
            File file = new File(cachePath);

            // 将assets中的图片复制到缓存目录
            if (!file.exists()) {
                try {
                    // The file is created before the asset is opened, so a failed copy leaves an
                    // empty file. Later clicks skip the copy because the file exists, and the
                    // length check below reports it.
                    file.createNewFile();
                    InputStream in = context.getAssets().open(url);
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024 * 128];
                    int len = in.read(buffer);
                    while (len > 0) {
                        out.write(buffer, 0, len);
                        len = in.read(buffer);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (file.exists()) {
                int len = (int) file.length();
                if (len <= 0) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                }
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
