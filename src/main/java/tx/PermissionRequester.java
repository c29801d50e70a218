package tx;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the frames of a crash text in its text view: each frame's location is shown in red so the
 * lines of the app's own code stand out.
 */
public class PermissionRequester {
    private final TextView textView;
    private final List<CrashEntry> entries = new ArrayList<>();

    public PermissionRequester(TextView textView) {
        this.textView = textView;
    }

    public PermissionRequester entries(List<CrashEntry> list) {
        if (list != null) {
            entries.addAll(list);
        }
        return this;
    }

    public void apply() {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0 || entries.isEmpty()) {
            return;
        }
        String plain = text.toString();
        SpannableString spannable = new SpannableString(text);
        int from = 0;
        for (CrashEntry entry : entries) {
            int start = plain.indexOf(entry.getLocation(), from);
            if (start < 0) {
                continue;
            }
            int end = start + entry.getLocation().length();
            spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        textView.setText(spannable);
    }
}
