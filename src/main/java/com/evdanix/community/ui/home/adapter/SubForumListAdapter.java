/*
 * Shows a list of sub-forums, each row with a name and a question count. Rows are inflated in
 * onCreateViewHolder, and onBindItem fills them from the items list held by BaseRecyclerAdapter.
 */
package com.evdanix.community.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

public class SubForumListAdapter extends BaseRecyclerAdapter<ChildsbbsInfoBean, SubForumListAdapter.SubForumViewHolder> {

    public SubForumListAdapter(Context context) {
        super(context);
    }


    /**
     * Caches the two row TextViews once per inflated row, so binding does not repeat findViewById.
     */
    class SubForumViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, quesNumView;

        public SubForumViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_subforuminfo_name);
            this.quesNumView = itemView.findViewById(R.id.tv_subforuminfo_quesnum);
        }
    }

    @Override
    protected void onBindItem(SubForumViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        // Appending an empty string turns the count into text. If the count is numeric, passing it
        // directly would pick the TextView overload that expects a string resource id.
        holder.quesNumView.setText(items.get(position).getQuesNum() + "");

    }

    @Override
    public SubForumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateWithParent(R.layout.community_item_subforum_info, parent);
        return new SubForumViewHolder(view);
    }
}
