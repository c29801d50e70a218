/*
 * Fills ai_item_share_ranking rows from a list of RankingEntity, using the same layout as the
 * learning ranking: place, user name and score. A null list counts as zero rows.
 */
package com.evdanix.cyleria.ui.queryresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.RankingEntity;

import java.util.List;

/**
 * Rows of the exam-result ranking share picture: place, name and score.
 */
public class RankingAdapter extends BaseAdapter {
    private final Context context;
    private final List<RankingEntity> rankings;

    public RankingAdapter(Context context, List<RankingEntity> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    @Override
    public int getCount() {
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public RankingEntity getItem(int position) {
        // The list is indexed directly, so position must be below getCount.
        return rankings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated against the parent without being attached to it, and comes back
            // as convertView on reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_share_ranking, parent, false);
        }
        // Unlike the learning ranking, the score is set exactly as the entity holds it, with no
        // unit added.
        RankingEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.ai_tv_rank_num)).setText(String.valueOf(entity.getNum()));
        ((TextView) convertView.findViewById(R.id.ai_tv_rank_name)).setText(entity.getUserName());
        ((TextView) convertView.findViewById(R.id.ai_tv_rank_value)).setText(entity.getScore());
        return convertView;
    }
}
