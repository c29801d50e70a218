/*
 * Shows a material question's sub-questions as an expandable list, one group per title with a
 * single child row holding that title's body and answer widgets. onCreateView pulls the title list
 * from the data provider, wraps it in MaterialAnswerAdapter and opens the first group. The group
 * click handler collapses other groups and toggles the tapped one itself. The adapter's
 * getChildView chooses which answer widget to show from the title template and the fragment's
 * answer mode, and wires listeners back to the fragment. showAnswerPopup lazily builds one
 * MoreMenu and reuses it for every later call.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.utils.AnswerConverter;
import com.evdanix.qbankbase.common.QbankFeatureSwitch;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.QbankFenLuNotEditableRecyclerView;
import com.evdanix.qbankbase.view.QbankFenLuRecyclerView;
import com.evdanix.qbankbase.view.QbankSelectLayout;
import com.evdanix.qbankbase.view.MoreMenu;
import com.evdanix.qbankbase.view.jianda.JianDaView;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料题解析页面
 */
public class QbankSlideMaterialAnswerFragment extends QbankSlideBaseFragment {

    View rootView;
    ExpandableListView expandableListView;
    QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the root in XML are not applied from
        // the container.
        rootView = inflater.inflate(R.layout.fragment_slide_material_answer, null);
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.qbank_slide_material_elv);

        // The adapter keeps the provider's list itself; a null list gives zero groups and zero
        // children.
        adapter = new QbankSlideMaterialAnswerFragment.MaterialAnswerAdapter(
                getDataProvider().getDataTitles(), context);
        expandableListView.setAdapter(adapter);
        // FOCUS_AFTER_DESCENDANTS lets input views inside child rows take focus before the list
        // does.
        expandableListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The expanded state is read before other groups are collapsed, and the tapped
                // group is then toggled from that state.
                boolean groupExpanded = expandableListView.isGroupExpanded(groupPosition);
                collapseOtherGroups(groupPosition);
                if (groupExpanded) {
                    expandableListView.collapseGroup(groupPosition);
                } else {
                    expandableListView.expandGroup(groupPosition);
                }
                // Returning true consumes the click, so the list's default toggle does not run on
                // top of the manual one and undo it.
                return true;
            }
        });
        // The first group starts open whenever there is at least one title.
        if (adapter.getGroupCount() > 0)
            expandableListView.expandGroup(0);
        return rootView;
    }

    /**
     * 折叠其他分组
     */
    final void collapseOtherGroups(int groupPosition) {
        // Collapses each group index from 0 up to getCount() - 2 except the tapped one.
        for (int i = 0; i < expandableListView.getCount() - 1; i++) {
            if (i != groupPosition) expandableListView.collapseGroup(i);
        }
    }

    /**
     * Every group maps to one Title, and its only child is the same Title, shown as the full
     * question.
     */
    class MaterialAnswerAdapter extends BaseExpandableListAdapter {

        List<Title> titles;
        Context context;

        public MaterialAnswerAdapter(List<Title> titles, Context context) {
            this.titles = titles;
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return titles == null ? 0 : titles.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has exactly one child while the list exists, regardless of the position.
            return titles == null ? 0 : 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return titles.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return titles.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            // Standard view holder pattern: a new header view caches its child views in its tag,
            // and a recycled one reads them back.
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_slide_material_answer_header, parent, false);
                groupViewHolder.titleView = convertView.findViewById(R.id.qbank_material_answer_header_tv);
                groupViewHolder.plusView = convertView.findViewById(R.id.qbank_material_answer_plus_iv);
                groupViewHolder.expandView = convertView.findViewById(R.id.qbank_material_answer_exp_iv);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // A null entry keeps its position but hides its header with GONE; a recycled view
            // hidden this way is made visible again for a non-null title.
            if (titles.get(groupPosition) == null) {
                convertView.setVisibility(View.GONE);
            } else {
                if (convertView.getVisibility() == View.GONE)
                    convertView.setVisibility(View.VISIBLE);
                // The displayed number comes from the data manager by title id; for example number
                // 3 gives "3、" followed by the type name. A number of 0 skips setting the text.
                int titleNum = QbankDataManager.getInstance().getTitleNumber(titles.get(groupPosition).getTitleId());
                if (titleNum != 0)
                    groupViewHolder.titleView.setText(titleNum + "、" + titles.get(groupPosition).getTitleTypeName());

                // The arrow image follows the isExpanded flag the list passes in, so it is correct
                // after each toggle.
                if (isExpanded)
                    groupViewHolder.expandView.setImageResource(R.drawable.qbank_material_list_close);
                else
                    groupViewHolder.expandView.setImageResource(R.drawable.qbank_material_list_open);

                // The more button is hidden for scene type 4, paper types 10, 12 and 13, paper
                // type 11 when IS_YATI_HIDE_MORE is on, or scene 5 with paper 9 when
                // IS_EXAM_GAME_HIDE_COLLECT is on. For example, paper type 11 with the switch off
                // shows it.
                if (getSceneType() == 4 || getPaperType() == 10 || getPaperType() == 12 || getPaperType() == 13
                        || (getPaperType() == 11 && QbankFeatureSwitch.IS_YATI_HIDE_MORE.isEnabled())
                        || (getSceneType() == 5 && getPaperType() == 9 && QbankFeatureSwitch.IS_EXAM_GAME_HIDE_COLLECT.isEnabled())) {
                    groupViewHolder.plusView.setVisibility(View.GONE);
                } else {
                    groupViewHolder.plusView.setVisibility(View.VISIBLE);
                    groupViewHolder.plusView.setImageResource(R.drawable.qbank_title_more);
                    // A new click listener is bound on every bind, carrying the current group
                    // position and holder.
                    groupViewHolder.plusView.setOnClickListener(new NextButtonClickConsumer(QbankSlideMaterialAnswerFragment.this, groupPosition, groupViewHolder));
                }
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;

            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_slide_material_answer_item, parent, false);
                childViewHolder.titleBodyView = convertView.findViewById(R.id.qbank_material_answer_title_body_tdv);
                childViewHolder.selectLayout = (QbankSelectLayout) convertView.findViewById(R.id.qbank_material_answer_select_qsl);
                childViewHolder.jianDaView = convertView.findViewById(R.id.qbank_material_answer_jianda_jdv);
                childViewHolder.jianDaTopLine = convertView.findViewById(R.id.qbank_material_answer_jianda_top_line_v);
                childViewHolder.fenLuView = convertView.findViewById(R.id.qbank_material_answer_fenlu_qfrv);
                childViewHolder.fenLuNotEditableView = convertView.findViewById(R.id.qbank_material_answer_fenlu_noedit_qfrv);
                convertView.setTag(childViewHolder);
                // A second tag keyed by the layout id records the group this view last showed; it
                // starts at -1 and is overwritten on each bind.
                convertView.setTag(R.layout.item_slide_material_answer_item, -1);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
                int oldPosition = (int) convertView.getTag(R.layout.item_slide_material_answer_item);
            }

            convertView.setTag(R.layout.item_slide_material_answer_item, groupPosition);

            Title title = titles.get(groupPosition);
            if (title == null) {
                convertView.setVisibility(View.GONE);
            } else {
                if (convertView.getVisibility() == View.GONE)
                    convertView.setVisibility(View.VISIBLE);
                childViewHolder.titleBodyView.setTitleBody(AnswerConverter.convertTitleBody(title.getTitleDes()));
                // Child views are recycled across titles, so all widgets are hidden and all
                // listeners cleared before binding; otherwise an earlier title's listener could
                // fire for this one.
                childViewHolder.selectLayout.setVisibility(View.GONE);
                childViewHolder.jianDaView.setVisibility(View.GONE);
                childViewHolder.jianDaTopLine.setVisibility(View.GONE);
                childViewHolder.fenLuView.setVisibility(View.GONE);
                childViewHolder.fenLuNotEditableView.setVisibility(View.GONE);
                childViewHolder.fenLuView.setOnUserFenLuAnswerChangeListener(null);
                childViewHolder.titleBodyView.setOnUserAnswerChangeListener(null);
                childViewHolder.jianDaView.setOnJianDaViewTextChangedListenner(null);
                childViewHolder.selectLayout.setAnswerFinalLister(null);

                // Templates 7 and 8 answer inside the body text view; the last argument is false
                // in answer modes 0 and 2 and true in any other mode.
                if (title.getTitleTemplate() == 8 || title.getTitleTemplate() == 7) {
                    if (getAnswerMode() == 2 || getAnswerMode() == 0)
                        childViewHolder.titleBodyView.setTitleContent(title.getTitleDes(), title.getOptions(), title.getRightAnswers(), title.getUserAnswers(), title.getTitleTemplate(), false);
                    else
                        childViewHolder.titleBodyView.setTitleContent(title.getTitleDes(), title.getOptions(), title.getRightAnswers(), title.getUserAnswers(), title.getTitleTemplate(), true);
                    childViewHolder.titleBodyView.setOnUserAnswerChangeListener(new Month6ClickListener(this, title));
                } else if (title.getTitleTemplate() == 2 || title.getTitleTemplate() == 1 || title.getTitleTemplate() == 10
                        || title.getTitleTemplate() == 3) {
                    childViewHolder.selectLayout.setVisibility(View.VISIBLE);
                    if (getAnswerMode() == 4 || getAnswerMode() == 100) {
                        childViewHolder.selectLayout.setOptions((ArrayList) title.getOptions(), title.getTitleTemplate(), false);
                    } else
                        childViewHolder.selectLayout.setOptions((ArrayList) title.getOptions(), title.getTitleTemplate(), true);
                    childViewHolder.selectLayout.setUserAnswers((ArrayList<Title.Answer>) AnswerConverter.convert(title.getUserAnswers()));
                    childViewHolder.selectLayout.setAnswerFinalLister(new Month12ClickListener(this, title));

                } else if (title.getTitleTemplate() == 6) {
                    childViewHolder.jianDaView.setVisibility(View.VISIBLE);
                    childViewHolder.jianDaTopLine.setVisibility(View.VISIBLE);
                    // Only the first user answer is shown; with none, an empty string is used.
                    // Modes 4 and 100 call showAnswer, the others setAnswer.
                    if (title.getUserAnswers() != null && title.getUserAnswers().size() > 0) {
                        if (getAnswerMode() == 4 || getAnswerMode() == 100)
                            childViewHolder.jianDaView.showAnswer(title.getUserAnswers().get(0).getAnswer(), true);
                        else
                            childViewHolder.jianDaView.setAnswer(title.getUserAnswers().get(0).getAnswer());
                    } else {
                        if (getAnswerMode() == 4 || getAnswerMode() == 100)
                            childViewHolder.jianDaView.showAnswer("", true);
                        else
                            childViewHolder.jianDaView.setAnswer("");
                    }
                    childViewHolder.jianDaView.setOnJianDaViewTextChangedListenner(new Month0ClickListener(this, title));
                    childViewHolder.jianDaView.setOnJianDaViewBeginRecordListenner(new BackButtonClickConsumer(this));

                } else if (title.getTitleTemplate() == 5) {
                    // Template 5 uses the editable view with a change listener only in modes 0 and
                    // 2; other modes show the read-only view with no listener.
                    if (getAnswerMode() == 0 || getAnswerMode() == 2) {
                        childViewHolder.fenLuView.setVisibility(View.VISIBLE);
                        childViewHolder.fenLuView.setFenLuData(title.getUserFenluAnswers());
                        childViewHolder.fenLuView.setOnUserFenLuAnswerChangeListener(new Grade1ClickConsumer(this, title));
                    } else {
                        childViewHolder.fenLuNotEditableView.setVisibility(View.VISIBLE);
                        childViewHolder.fenLuNotEditableView.setFenLuData(title.getUserFenluAnswers());
                    }
                }
            }
            return convertView;
        }

        class ChildViewHolder {
            public QbankTitleBodyTextView titleBodyView;
            public QbankSelectLayout selectLayout;
            public JianDaView jianDaView;
            public View jianDaTopLine;
            public QbankFenLuRecyclerView fenLuView;
            public QbankFenLuNotEditableRecyclerView fenLuNotEditableView;
        }

        class GroupViewHolder {
            public TextView titleView;
            public ImageView plusView;
            public ImageView expandView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable, so taps go to the widgets inside them.
            return false;
        }
    }

    private MoreMenu answerPopup;

    /**
     * The popup is created on the first call and reused afterwards; activity must be a
     * QbankBaseActivity or the cast throws ClassCastException.
     */
    public void showAnswerPopup(Title title, View view) {
        if (answerPopup == null)
            answerPopup = new MoreMenu((QbankBaseActivity) activity);
        answerPopup.show(view, title, getPaperType(), getSceneType());
    }

}
