package com.evdanix.qbankbase.view.titleview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evdanix.qbankbase.view.titleview.tiankong.TianKongTextView;

import com.evdanix.qbankbase.bean.Title;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Body of a fill-in (tiankong) title: the text with its blanks (a run of underscores or empty
 * brackets). With the answers shown, the i-th blank holds the i-th answer, underlined and bold;
 * otherwise each blank stays an empty underlined gap, for the user to recall.
 */
public class QbankTitleBodyTextView extends AppCompatTextView {

    private static final Pattern BLANK = Pattern.compile("_{2,}|（\\s*）|\\(\\s*\\)");
    private static final String GAP = "\u3000\u3000\u3000\u3000";

    private TianKongTextView.OnUserAnswerChangeListener onUserAnswerChangeListener;

    public QbankTitleBodyTextView(Context context) {
        super(context);
    }

    public QbankTitleBodyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTitleBodyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param content      the title text (may hold simple HTML)
     * @param options      the title's options (none for a fill-in)
     * @param rightAnswers the answers of the blanks, in order
     * @param shownAnswers the answers to show in the blanks (null: none)
     * @param state        the title template of the caller (11: recite entry)
     * @param showAnswers  whether the blanks show shownAnswers
     */
    public void setTitleContent(String content, List<Title.Option> options, List<Title.Answer> rightAnswers,
                                List<Title.Answer> shownAnswers, int state, boolean showAnswers) {
        String text = content == null ? "" : Html.fromHtml(content).toString().trim();
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher m = BLANK.matcher(text);
        int last = 0;
        int blank = 0;
        while (m.find()) {
            out.append(text, last, m.start());
            String fill = showAnswers && shownAnswers != null && blank < shownAnswers.size()
                    && shownAnswers.get(blank).getAnswer() != null ? shownAnswers.get(blank).getAnswer() : GAP;
            int start = out.length();
            out.append(fill);
            out.setSpan(new UnderlineSpan(), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (fill != GAP) {
                out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = m.end();
            blank++;
        }
        out.append(text, last, text.length());
        // an entry without marked blanks shows its answers below the text
        if (blank == 0 && showAnswers && shownAnswers != null && !shownAnswers.isEmpty()) {
            out.append("\n");
            for (int i = 0; i < shownAnswers.size(); i++) {
                if (i > 0) {
                    out.append("；");
                }
                int start = out.length();
                out.append(shownAnswers.get(i).getAnswer() == null ? "" : shownAnswers.get(i).getAnswer());
                out.setSpan(new UnderlineSpan(), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(out);
    }

    /** who hears of the answers the user writes in the blanks */
    public void setOnUserAnswerChangeListener(TianKongTextView.OnUserAnswerChangeListener listener) {
        this.onUserAnswerChangeListener = listener;
    }

    /** a plain title body (no blanks to fill) */
    public void setTitleBody(CharSequence titleBody) {
        setText(titleBody instanceof String ? Html.fromHtml((String) titleBody) : titleBody);
    }
}
