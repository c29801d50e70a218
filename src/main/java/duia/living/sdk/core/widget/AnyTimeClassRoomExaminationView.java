/*
 * Builds its whole layout in code: a header row with a title, a link that seeks the replay and a
 * close link, above a scrolling list. Each time the view is attached, the list is rebuilt from the
 * quiz paper held by LVDataTransfer, so it shows whatever that shared holder carries at that
 * moment. The two taps go out through callbacks set by setSeekTo and closeView; a tap before they
 * are set does nothing.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.living.LivingAnyTimeClassRoomCloseCallBack;
import duia.living.sdk.core.view.control.record.RecordACESeekToCallback;

/**
 * The in-class test panel of the replay: lists the questions of the room's quiz paper with the
 * user's answers, can play the replay from where the teacher gave the quiz, and closes on request.
 * One view is shared (LVDataTransfer) and re-filled each time it is attached.
 */
public class AnyTimeClassRoomExaminationView extends LinearLayout {

    private final LinearLayout list;
    private RecordACESeekToCallback seekToCallback;
    private LivingAnyTimeClassRoomCloseCallBack closeCallBack;

    public AnyTimeClassRoomExaminationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(12);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        TextView title = text(context, "随堂测", 16, Color.BLACK);
        // Width 0 with weight 1 lets the title take the spare width and pushes the two links to
        // the right end.
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView seek = text(context, "回看讲题", 14, Color.parseColor("#FF47C88A"));
        seek.setPadding(pad, 0, pad, 0);
        seek.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekToCallback != null) {
                    // Scaled by 1000 into the milliseconds that aceSeekTo takes: a stored 95
                    // becomes 95000.
                    seekToCallback.aceSeekTo(LVDataTransfer.getInstance().getDataBean().recordInstructionsStartTime * 1000);
                }
            }
        });
        header.addView(seek);
        TextView close = text(context, "关闭", 14, Color.DKGRAY);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeCallBack != null) {
                    closeCallBack.classroomClose();
                }
            }
        });
        header.addView(close);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        list.setPadding(pad, 0, pad, pad);
        scroll.addView(list, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view all the height left below the header.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** where a tap on "watch the quiz explanation" sends the replay */
    public void setSeekTo(RecordACESeekToCallback seekToCallback) {
        this.seekToCallback = seekToCallback;
    }

    /** told when the user closes the panel */
    public void closeView(LivingAnyTimeClassRoomCloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showQuestions();
    }

    /** fills the list from the room's quiz paper: number, question text, the user's answer */
    void showQuestions() {
        // Cleared first, so a second attach does not append another copy of the questions.
        list.removeAllViews();
        List<LivingTitle> titles = ToolUtils.resetQuestionList(LVDataTransfer.getInstance().getDataBean().questionList);
        // With no questions, a single grey placeholder line replaces the rows.
        if (titles.isEmpty()) {
            list.addView(text(getContext(), "本节课暂无随堂测", 14, Color.GRAY));
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            LivingTitle t = titles.get(i);
            // Numbering starts at 1. Joining with a string turns the parsed HTML into plain text,
            // so its characters show but its styling does not.
            TextView row = text(getContext(), (i + 1) + ". " + Html.fromHtml(ToolUtils.removeOuterPTag(t.getTitleDes())), 14, Color.BLACK);
            row.setPadding(0, dp(8), 0, dp(4));
            list.addView(row);
            String answer = userAnswer(t);
            // A missing or empty answer shows the unanswered label in grey; otherwise the joined
            // answers show in the accent colour.
            list.addView(text(getContext(), TextUtils.isEmpty(answer) ? "未作答" : "我的答案：" + answer, 12,
                    TextUtils.isEmpty(answer) ? Color.GRAY : Color.parseColor("#FFFCA600")));
        }
    }

    private static String userAnswer(LivingTitle t) {
        // No answer list gives null and an all-blank list gives an empty string; the caller treats
        // both as unanswered.
        if (t.getUserAnswers() == null) return null;
        StringBuilder sb = new StringBuilder();
        for (LivingTitle.Answer a : t.getUserAnswers()) {
            if (a != null && !TextUtils.isEmpty(a.getAnswer())) {
                // Blank entries are skipped and the rest are joined with "、": answers A, null and
                // C give "A、C".
                if (sb.length() > 0) sb.append("、");
                sb.append(a.getAnswer());
            }
        }
        return sb.toString();
    }

    private TextView text(Context context, CharSequence s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    /**
     * Converts dp to pixels for this screen: 12 at density 2.0 gives 24.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
