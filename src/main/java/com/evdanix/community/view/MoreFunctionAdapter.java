/*
 * Turns a list of MoreFunctionBean entries into menu rows: each row inflates the morefunction item
 * layout into a holder that caches its icon and label views once, and binding copies the entry's
 * icon resource and label text into them.
 */
package com.evdanix.community.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MoreFunctionBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

/**
 * The entries of a community "more" menu (MoreFunctionPopup): an icon and a label each; taps go to
 * the listener set on the adapter.
 */
public class MoreFunctionAdapter extends BaseRecyclerAdapter<MoreFunctionBean, MoreFunctionAdapter.MoreFunctionHolder> {

    public MoreFunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public MoreFunctionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreFunctionHolder(inflateWithParent(R.layout.community_item_morefunction, parent));
    }

    @Override
    protected void onBindItem(MoreFunctionHolder holder, int position) {
        // Reads the entry at the bound position, so position must be within the size of items.
        MoreFunctionBean bean = items.get(position);
        holder.iconView.setImageResource(bean.getIconRes());
        holder.labelView.setText(bean.getLabel());
    }

    static class MoreFunctionHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;

        MoreFunctionHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the inflated layout; otherwise the lookup gives null and
            // binding fails on setImageResource or setText.
            iconView = itemView.findViewById(R.id.iv_morefunction_icon);
            labelView = itemView.findViewById(R.id.tv_morefunction_label);
        }
    }
}
