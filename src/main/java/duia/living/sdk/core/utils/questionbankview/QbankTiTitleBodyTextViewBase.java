package duia.living.sdk.core.utils.questionbankview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Base of the question-body text views of the live quiz: shows a title body as text.
 */
public abstract class QbankTiTitleBodyTextViewBase extends TextView {

    public QbankTiTitleBodyTextViewBase(Context context) {
        super(context);
    }

    public QbankTiTitleBodyTextViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTiTitleBodyTextViewBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** shows the question body */
    public void setTitleBody(CharSequence titleBody) {
        setText(titleBody, BufferType.NORMAL);
    }
}
