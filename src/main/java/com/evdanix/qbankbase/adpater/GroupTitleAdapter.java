/*
 * Draws the numbered round cells of one title group and sends a tap either back to the answer page
 * or into the report's analysis. The constructor flattens the group into `titles` with `cells()`
 * and sets `firstNumber` from the groups before it, so numbering runs on across all groups.
 * `getView` then colors each cell from its title's answers and state. A card tap posts a sticky
 * `EventAnswerResult` and closes the card. A report tap starts `QbankAnswerActivity` with the
 * paper keys and the title to jump to.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DensityUtils;

/**
 * The numbered cells of one group of a paper (a material title counts as its child titles). On the
 * answer card (isCard) a cell is marked answered or not and a tap goes back to that title of the
 * answer page; on a report (of the user paper paperTag, from source paperSource) a cell is marked
 * right, wrong or unanswered and a tap opens the analysis of that title.
 */
public class GroupTitleAdapter extends BaseAdapter {
    private final Context context;
    private final boolean isCard;
    private final List<Title> titles = new ArrayList<>();
    /**
     * Shown number of this group's first cell. It is one more than the cells of all earlier
     * groups, so cell `position` shows `firstNumber + position`.
     */
    private final int firstNumber;
    private final String paperTag;
    private final int paperSource;
    /**
     * These two are set only by the second constructor. Otherwise both stay null and are passed as
     * null extras on a report tap.
     */
    private HashMap classInfo;
    private ArrayList aiPointIds;

    public GroupTitleAdapter(Context context, List<TitleGroup> groups, TitleGroup group, boolean isCard,
                             String paperTag, int paperSource, int answerMode) {
        this.context = context;
        this.isCard = isCard;
        this.paperTag = paperTag;
        this.paperSource = paperSource;
        // Groups are matched by reference (`==`), so `group` must be the same instance held in
        // `groups`. If it is absent, `before` counts every group. Example: earlier groups with 3
        // and 5 cells give `firstNumber` 9.
        int before = 0;
        for (TitleGroup g : groups) {
            if (g == group) {
                break;
            }
            before += cells(g).size();
        }
        firstNumber = before + 1;
        titles.addAll(cells(group));
    }

    /** an AI homework's report: its class and knowledge points go with the analysis */
    public GroupTitleAdapter(Context context, List<TitleGroup> groups, TitleGroup group, boolean isCard,
                             String paperTag, int paperSource, int answerMode, HashMap classInfo, ArrayList aiPointIds) {
        this(context, groups, group, isCard, paperTag, paperSource, answerMode);
        this.classInfo = classInfo;
        this.aiPointIds = aiPointIds;
    }

    /**
     * Builds the cell list in group order. Titles with id -9 are skipped and take no number. A
     * template-4 title with a non-empty `getDataTitles()` is replaced by those child titles, one
     * cell each. A null group or title list gives an empty list.
     */
    private static List<Title> cells(TitleGroup group) {
        List<Title> list = new ArrayList<>();
        if (group == null || group.getTitles() == null) {
            return list;
        }
        for (Title title : group.getTitles()) {
            if (title.getTitleId() == -9) {
                continue;
            }
            if (title.getTitleTemplate() == 4 && title.getDataTitles() != null && title.getDataTitles().size() > 0) {
                list.addAll(title.getDataTitles());
            } else {
                list.add(title);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return titles.get(position).getTitleId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled `TextView` is reused, but size, text, background, text color and listener are
        // all set again below, so nothing of its old title stays.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int size = DensityUtils.dp2px(context, 40);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setGravity(Gravity.CENTER);
        final Title title = titles.get(position);
        cell.setText(String.valueOf(firstNumber + position));
        // A title counts as answered only when its `userAnswers` is non-null and non-empty.
        boolean answered = title.getUserAnswers() != null && title.getUserAnswers().size() > 0;
        int color;
        // The card has two colors, answered or not. A report shares the unanswered color and
        // splits answered titles by `titleState`: 1 gets one color, any other value gets a second.
        if (isCard) {
            color = answered ? Color.parseColor("#3A7BD5") : Color.parseColor("#E0E0E0");
        } else if (!answered) {
            color = Color.parseColor("#E0E0E0");
        } else {
            color = title.getTitleState() == 1 ? Color.parseColor("#2E9E5B") : Color.parseColor("#D9412B");
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        cell.setBackground(background);
        // Text color is picked by comparing the fill with the unanswered color: dark text on that
        // fill, white on every other.
        cell.setTextColor(color == Color.parseColor("#E0E0E0") ? Color.parseColor("#333333") : Color.WHITE);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCard) {
                    EventAnswerResult result = new EventAnswerResult();
                    result.eventCode = 1;
                    result.titleId = title.getTitleId();
                    // A sticky post keeps the event for a subscriber that registers only after
                    // this card finishes.
                    EventBus.getDefault().postSticky(result);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } else {
                    Intent intent = new Intent(context, QbankAnswerActivity.class)
                            .putExtra("QBANK_PAPER_SOURCE", paperSource)
                            .putExtra("QBANK_PRIMARY_KEY", paperTag)
                            .putExtra("QBANK_IS_REPORT_ANALYSIS", true)
                            .putExtra("QBANK_JUMP_TITLE_ID", title.getTitleId())
                            .putExtra("QBANK_CLASS_INFO", classInfo)
                            .putExtra("QBANK_AI_POINT_IDS", aiPointIds);
                    // Starting an activity from a non-Activity context needs
                    // `FLAG_ACTIVITY_NEW_TASK`.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
        });
        return cell;
    }
}
