/*
 * Lays out the answer-card list: one RecyclerView row per TitleGroup, each holding a five-column
 * grid of that group's question numbers. Binding a row flattens the group's titles, skipping id -9
 * and expanding template-4 titles into their sub-titles. It then computes the grid height from the
 * flattened count, sizes the row root to fit, and gives the GridView a fresh GroupTitleAdapter.
 * The adapter keeps the caller's list by reference, so changes to it show only after the
 * RecyclerView is told to refresh.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.text.TextUtils;
import app.util.DensityUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;

import java.util.ArrayList;
import java.util.List;

public class QbankAnswerCardAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<TitleGroup> titleGroups;
    private int answerMode;

    public QbankAnswerCardAdapter(ArrayList<TitleGroup> titleGroups, Context con, int answerMode){
        super();
        this.titleGroups = titleGroups;
        this.context = con;
        this.answerMode=answerMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_answerreport, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindBodyViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so binding is never reached in that case.
        if(titleGroups != null && titleGroups.size() > 0) {
            return titleGroups.size();
        }
        return 0;
    }

    public void bindBodyViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title text is set only when the group name is non-empty; an empty name hides the
        // title view further down.
        if(titleGroups != null && titleGroups.size() > 0 && titleGroups.get(position) != null && !TextUtils.isEmpty(titleGroups.get(position).getTitleGroupName())) {
            ((BodyViewHolder) holder).getTitleView().setText(titleGroups.get(position).getTitleGroupName());
        }

        List<Title> tempList = new ArrayList<>();
        List<Title> list = null;
        if (titleGroups.size() > position){
            list = titleGroups.get(position).getTitles();
        }

        if (list != null) {
            for (int i=0; i < list.size(); i ++) {
                // Titles whose id is -9 are left out of both the grid count and the height.
                if (list.get(i).getTitleId() != -9) {
                    if (list.get(i).getTitleTemplate() == 4) {
                        // A template-4 title with sub-titles is replaced by those sub-titles; with
                        // none, the title itself is counted.
                        if (list.get(i).getDataTitles() != null && list.get(i).getDataTitles().size() > 0) {  //展开子题
                            tempList.addAll(list.get(i).getDataTitles());
                        } else {
                            tempList.add(list.get(i));
                        }
                    } else {
                        tempList.add(list.get(i));
                    }
                }
            }
        }

        // Rows are the count divided by 5, rounded up: 12 titles give 2 full rows plus a remainder
        // of 2, so 3 rows.
        int count = tempList.size() / 5;
        if(tempList.size() % 5 > 0){
            count++;
        }
        int height;
        // Each row is 40dp, plus 20dp between rows: 3 rows give 120 + 40 = 160dp, 1 row gives
        // 40dp, and 0 rows give 0.
        if (count > 1) {
            height = (count * DensityUtils.dp2px(context, 40)) + ((count - 1) * DensityUtils.dp2px(context, 20));
        } else {
            height = count * DensityUtils.dp2px(context, 40);
        }
        // The first row is 30dp shorter, but only when its height exceeds 30dp (160dp becomes
        // 130dp), so it never turns zero or negative.
        if (position == 0 && height > DensityUtils.dp2px(context, 30)){
            height = height - DensityUtils.dp2px(context, 30);
        }
        // Adds 110dp for the header area when the group has a name, or 90dp with the title hidden
        // when it does not.
        if (!TextUtils.isEmpty(titleGroups.get(position).getTitleGroupName())) {
            ((BodyViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DensityUtils.dp2px(context, 110)));
        } else {
            ((BodyViewHolder) holder).getTitleView().setVisibility(View.GONE);
            ((BodyViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DensityUtils.dp2px(context, 90)));
        }

        ((BodyViewHolder) holder).getGridView().setAdapter(new GroupTitleAdapter(context, titleGroups, titleGroups.get(position), true, null,0,answerMode));
        //第一项隐藏横线
        if(position==0){
            ((BodyViewHolder) holder).getEndLine().setVisibility(View.GONE);
        }
    }

    /**
     * Every position gets its own view type, so a holder is only reused for the same position.
     * That keeps the title and divider that binding hides, and never shows again, from staying
     * hidden in another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;
        private TextView titleView;
        private View rootView;
        private View endLine;

        /**
         * Caches the grid, title, divider and root views once; the ids must exist in the item
         * layout inflated in onCreateViewHolder.
         */
        public BodyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            gridView = itemView.findViewById(R.id.report_girdview);
            titleView = itemView.findViewById(R.id.textTitle);
            endLine =  itemView.findViewById(R.id.endLine);
        }

        public GridView getGridView() {
            return gridView;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public View getEndLine() {
            return endLine;
        }
    }

}
