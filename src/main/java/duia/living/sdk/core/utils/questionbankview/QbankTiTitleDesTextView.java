/*
 * TextView that shows a question title as one spannable string. The topic comes first, bold, 24sp
 * and colored cl_333333. The description follows in full-width parentheses.
 */
package duia.living.sdk.core.utils.questionbankview;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.util.DensityUtils;

import duia.living.sdk.R;

public class QbankTiTitleDesTextView extends TextView {
    public QbankTiTitleDesTextView(Context context) {
        super(context);
    }

    public QbankTiTitleDesTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTiTitleDesTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setDataSet(String topic, String topicDes) {
        SpannableStringBuilder spanStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(topic)) {
            // The sp size is converted to pixels because this AbsoluteSizeSpan constructor takes
            // pixels; all three spans cover the whole topic.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getContext(), 24));
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.cl_333333));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            SpannableString topicSpan = new SpannableString(topic);
            topicSpan.setSpan(absoluteSizeSpan, 0, topic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            topicSpan.setSpan(fcs, 0, topic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            topicSpan.setSpan(styleSpan, 0, topic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStringBuilder.append(topicSpan);
        }
        // The description gets no spans, so it keeps the view's own text size and color.
        if (!TextUtils.isEmpty(topicDes)) {
            // A bracket is added only on a side that lacks one, and half- or full-width forms both
            // count: "abc" becomes "（abc）", "(abc" becomes "(abc）", and "(abc)" stays unchanged.
            if (!(topicDes.startsWith("(") || topicDes.startsWith("（"))) {
                spanStringBuilder.append("（");
            }
            spanStringBuilder.append(topicDes);
            if (!(topicDes.endsWith(")") || topicDes.endsWith("）"))) {
                spanStringBuilder.append("）");
            }
        }
        // If both arguments are empty, the view ends up showing empty text.
        setText(spanStringBuilder);
    }
}
