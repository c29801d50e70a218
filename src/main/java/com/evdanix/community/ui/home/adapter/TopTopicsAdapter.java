/*
 * Shows the top topics as rows containing a title and a highlight icon, capped at three rows no
 * matter how many items are loaded. Each row's text comes from the topic's title or from its
 * content, depending on the topic type. The highlight icon is shown or hidden on every bind, so a
 * recycled row always matches its current item.
 */
package com.evdanix.community.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

public class TopTopicsAdapter extends BaseRecyclerAdapter<HomePageTopicsBean, TopTopicsAdapter.TopTopicViewHolder> {

    public TopTopicsAdapter(Context context) {
        super(context);
    }

    class TopTopicViewHolder extends RecyclerView.ViewHolder {

        private ImageView highlightView;
        private TextView titleView;

        public TopTopicViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_elite_title);
            this.highlightView = itemView.findViewById(R.id.iv_elite_jinghua);
        }
    }

    // At most three top topics are shown
    @Override
    public int getItemCount() {
        // For example, with five items only positions 0 to 2 are bound. With two items, both are
        // shown.
        if (items.size() > 3) {
            return 3;
        }
        return items.size();
    }

    @Override
    protected void onBindItem(TopTopicViewHolder holder, int position) {
        // Type 0 shows the topic title. Any other type shows the text of its topic content, and
        // when that content is null the title view is not set.
        if (items.get(position).getType() == 0) {
            holder.titleView.setText(items.get(position).getTitle());

        } else {
            if (items.get(position).getTopicContent() != null)
                holder.titleView.setText(items.get(position).getTopicContent().getContent());
        }
        // Only a highlight value of 1 shows the icon. Setting GONE in the other branch stops a
        // recycled row from keeping the icon of an earlier item.
        if (items.get(position).getHighlight() == 1) {
            holder.highlightView.setVisibility(View.VISIBLE);
        } else {
            holder.highlightView.setVisibility(View.GONE);
        }

    }

    @Override
    public TopTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateWithParent(R.layout.community_item_community_toptopics, parent);
        return new TopTopicViewHolder(view);
    }
}
