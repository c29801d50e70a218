/*
 * Fills ai_item_share_ranking rows from a list of LearnRankingBean, one row per entry, showing the
 * place, the user name and the learning time followed by " h". A null list counts as zero rows.
 */
package com.evdanix.cyleria.ui.queryresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.LearnRankingBean;

import java.util.List;

/**
 * Rows of the learning-ranking share picture: place, name and learning hours.
 */
public class LearnRankingAdapter extends BaseAdapter {
    private final Context context;
    private final List<LearnRankingBean> rankings;

    public LearnRankingAdapter(Context context, List<LearnRankingBean> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public LearnRankingBean getItem(int position) {
        // The list is indexed directly, so position must be below getCount.
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows get all three texts set again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_share_ranking, parent, false);
        }
        // A null learning time shows as "0 h", and a learnTime of "12.5" reads "12.5 h". The place
        // is printed from getNum through String.valueOf.
        LearnRankingBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.ai_tv_rank_num)).setText(String.valueOf(bean.getNum()));
        ((TextView) convertView.findViewById(R.id.ai_tv_rank_name)).setText(bean.getUserName());
        ((TextView) convertView.findViewById(R.id.ai_tv_rank_value)).setText((bean.getLearnTime() == null ? "0" : bean.getLearnTime()) + " h");
        return convertView;
    }
}
