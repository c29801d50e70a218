/*
 * Turns question HTML into styled text for a fill-in text view. It changes image tags to img tags
 * and repairs their quotes, swaps a leading title string for its category string, picks an image
 * loader by imageSource, then parses with Html.fromHtml. setTitleBody and setTianKongData both
 * send their text through parseHtml before passing it to the parent view. The setters for image
 * source, width, link clicks and image count only take effect on the next parse. Each constructor
 * sets the maximum image width to the display width.
 */
package com.evdanix.qbankbase.view.titleview.tiku_data_view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.WindowManager;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.titleview.tiankong.TianKongTextView;

import java.util.List;

public class TiikuDataView extends TianKongTextView {
    public enum ImageSource {SDCARD, ASSERT, HTTP}

    /**
     * Images are fetched over HTTP unless setImageSource picks SD card or asset files.
     */
    private ImageSource imageSource = ImageSource.HTTP;
    public int maxImageWidth = -1;

    boolean clickableLinks = true;

    private int imageCount = 1;


    /**
     * Expects a non-null source; a null value fails at the first contains call.
     */
    public Spanned parseHtml(String source) {


        // Rewrites every occurrence, so Html.fromHtml sees img tags that carry a src attribute.
        if (source.contains("<image") || source.contains("url=")) {
            source = source.replace("<image", "<img").replace("url=", "src=");
        }
        // For "a<img x><img y>z" the split gives three pieces, so the count is one more than the
        // number of tags. This local value, not the field, is what HttpImageGetter receives.
        int imageCount = source.split("<img").length;
        setimageview_count(imageCount);
        StringBuilder sb = new StringBuilder(source);
        // Only the first "> <" is checked; when the tag after it is p, that p and the last closing
        // p tag in the text both become 'a'.
        if (source.indexOf("> <") != -1) {
            // tem points at the first letter of the tag name that follows "> <".
            int tem = source.indexOf("> <") + 3;
            String itmStr = "";

            itmStr += source.charAt(tem);

            if (("" + itmStr).equals("p")) {
                sb.setCharAt(tem, 'a');
                // Only a closing p tag is rewritten, so plain text and image names stay intact.
                int closeP = source.lastIndexOf("</p>");
                if (closeP != -1) {
                    // closeP + 2 is the p in "</p>"; if closeP is 10, index 12 becomes 'a'.
                    // Indices in sb match source because only single characters are replaced.
                    sb.setCharAt(closeP + 2, 'a');
                }
            }
        }
        //判断类别，转换成对应的用户选择的类型
        String source1 = sb.toString();


        String categorySingle = getContext().getString(R.string.string_tiiku_category_single);
        String categoryMultiple = getContext().getString(R.string.string_tiiku_category_multiple);
        String categoryJudge = getContext().getString(R.string.string_tiiku_category_judge);
        String categoryComprehensive = getContext().getString(R.string.string_tiiku_category_comprehensive);
        String titleSingle = getResources().getString(R.string.string_tiiku_category_single_title);
        String titleMultiple = getResources().getString(R.string.string_tiiku_category_multiple_title);
        String titleJudge = getResources().getString(R.string.string_tiiku_category_judge_title);
        String titleComprehensive = getResources().getString(R.string.string_tiiku_category_comprehensive_title);

        // Each test runs on the already rewritten string, so a category that itself begins with a
        // later title is replaced again.
        if (source1.startsWith(titleSingle)) {
            source1 = source1.replaceFirst(titleSingle, categorySingle);
        }

        if (source1.startsWith(titleMultiple)) {
            source1 = source1.replaceFirst(titleMultiple, categoryMultiple);
        }

        if (source1.startsWith(titleJudge)) {
            source1 = source1.replaceFirst(titleJudge, categoryJudge);
        }

        if (source1.startsWith(titleComprehensive)) {
            source1 = source1.replaceFirst(titleComprehensive, categoryComprehensive);
        }

        System.out.print(source1);
        // Trace: src=image1．png/ becomes src="image1．png/, then src="image1.png/, then
        // src="image1.png"/.
        source1 = source1.replaceAll("png”", "png\"").replaceAll("src=“", "src=\"").replaceAll("src=i", "src=\"i").replace("．png", ".png").replace(".png/", ".png\"/");

        System.out.print(source1);
        ImageGetter imgGetter = null;
        switch (imageSource) {
            case SDCARD:
                imgGetter = new SdcardImageGetter(getContext());
                break;
            case ASSERT:
                // Asset images are read from an images folder, so sources starting with image get
                // that prefix.
                source1 = source1.replace("src=\"image", "src=\"images/image");
                imgGetter = new AssetImageGetter(getContext());
                break;
            case HTTP:
                imgGetter = new HttpImageGetter(getContext(), this, clickableLinks, imageCount);
                break;
        }
        imgGetter.setMaxWidth(maxImageWidth);
        // The tag handler receives the tags that Html.fromHtml does not handle itself.
        Spanned spanned = Html.fromHtml(source1, imgGetter, new HtmlTagHandler(getContext()));
        // Link spans respond to taps only with this movement method.
        if (clickableLinks)
            setMovementMethod(LinkMovementMethod.getInstance());
        return spanned;
    }

    public void setTitleBody(String text) {
        super.setTitleBody(parseHtml(text));
    }

    /**
     * The data is parsed to styled text first, so the parent view gets spans and not raw HTML.
     */
    @Override
    public void setTianKongData(CharSequence data, List<Title.Option> contentList, List<Title.Answer> mytanswerList, List<Title.Answer> titleAnswerList, int type, boolean isSmear) {
        super.setTianKongData(parseHtml(data.toString()), contentList, mytanswerList, titleAnswerList, type, isSmear);
    }


    public TiikuDataView(Context context) {
        super(context);
        // Images default to the display width in pixels.
        maxImageWidth = getDefaultMaxWidth();
    }

    public TiikuDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxImageWidth = getDefaultMaxWidth();
    }

    public TiikuDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxImageWidth = getDefaultMaxWidth();
    }

    /**
     * Sets only clickableLinks, which the next parseHtml reads.
     */
    public void setImageview_size(boolean clickableLinks) {
        this.clickableLinks = clickableLinks;
    }


    public void setimageview_count(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImageSource(ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public void setMaxImageWidth(int maxImageWidth) {
        this.maxImageWidth = maxImageWidth;
    }

    /**
     * Returns the width of the default display in pixels.
     */
    private int getDefaultMaxWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        manager.getDefaultDisplay().getHeight();
        return width;
    }

}
