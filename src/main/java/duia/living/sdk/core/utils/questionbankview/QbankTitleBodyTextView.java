package duia.living.sdk.core.utils.questionbankview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import duia.living.sdk.core.utils.questionbankview.tiku_data_view.HtmlTagHandler;
import duia.living.sdk.core.utils.questionbankview.tiku_data_view.ImageGetterFromHTTP;

/**
 * Shows a question's HTML text (title or option) with its images: images load through
 * ImageGetterFromHTTP, which calls reloadText() when one arrives so the text is laid out again;
 * a click on an image goes to HtmlTagHandler.
 */
public class QbankTitleBodyTextView extends TextView {
    private String titleBody = "";

    public QbankTitleBodyTextView(Context context) {
        super(context);
    }

    public QbankTitleBodyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTitleBodyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the HTML text (null shows nothing). */
    public void setTitleBody(String body) {
        titleBody = body == null ? "" : body;
        reloadText();
    }

    /** Lays the stored HTML out again (images already cached are drawn now). */
    public void reloadText() {
        int imageCount = titleBody.split("<img", -1).length - 1;
        setText(Html.fromHtml(titleBody,
                new ImageGetterFromHTTP(getContext(), this, false, imageCount),
                new HtmlTagHandler(getContext())));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
