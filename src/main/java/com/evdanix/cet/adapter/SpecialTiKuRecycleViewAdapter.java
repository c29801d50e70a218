/*
 * Adapter listing question-bank specials, each showing its name and total question count. For a
 * signed-in user, meaning a user id above zero, it also shows the done count, capped at the total,
 * together with its label and a divider, and hides those three views otherwise. Clicks go to an
 * optional listener that receives the position from bind time; it is attached only to rows bound
 * after setItemClickListener has been called.
 */
package com.evdanix.cet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import app.helper.CetFontHelper;
import app.helper.StringUtils2;

public class SpecialTiKuRecycleViewAdapter extends RecyclerView.Adapter<SpecialTiKuRecycleViewAdapter.TiKuViewHolder> {

    private Activity activity;
    private List<SpecialListEntity> items;
    private OnItemClickListener2 itemClickListener;

    public SpecialTiKuRecycleViewAdapter(Activity activity, List<SpecialListEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(TiKuViewHolder tiKuViewHolder, final int position) {
        if (!StringUtils2.isEmptyString(items.get(position).getName())) {
            tiKuViewHolder.titleText.setText(items.get(position).getName());
        }

        // Both counts use the condensed bold typeface from the shared font helper.
        tiKuViewHolder.totalCountText.setText(String.valueOf(items.get(position).getTotalCount()));
        tiKuViewHolder.totalCountText.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());

        // Any id above zero counts as signed in; zero or a negative id hides the done count, its
        // label and the divider.
        if (UserHelper.INSTANCE.getUSERID() > 0) {
            tiKuViewHolder.doneCountText.setVisibility(View.VISIBLE);
            tiKuViewHolder.divider.setVisibility(View.VISIBLE);
            tiKuViewHolder.doneLabel.setVisibility(View.VISIBLE);
            // The done count is clamped to the total: 7 done of 10 shows 7, while 12 done of 10
            // shows 10.
            if (items.get(position).getDoTitleCount() <= items.get(position).getTotalCount()) {
                tiKuViewHolder.doneCountText.setText(String.valueOf(items.get(position).getDoTitleCount()));
                tiKuViewHolder.doneCountText.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());
            } else {
                tiKuViewHolder.doneCountText.setText(String.valueOf(items.get(position).getTotalCount()));
                tiKuViewHolder.doneCountText.setTypeface(CetFontHelper.Companion.getInstance().getDinCondBoldTypeface());
            }
        } else {
            tiKuViewHolder.doneCountText.setVisibility(View.GONE);
            tiKuViewHolder.divider.setVisibility(View.GONE);
            tiKuViewHolder.doneLabel.setVisibility(View.GONE);
        }

        // The position passed is the one from this bind, not one looked up when the click happens.
        if (itemClickListener != null) {
            tiKuViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    itemClickListener.onItemClick(position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public TiKuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new TiKuViewHolder(LayoutInflater.from(activity).inflate(R.layout.special_tiku_item, viewGroup, false));
    }

    /**
     * Takes effect for rows bound after this call, since onBindViewHolder reads the field at bind
     * time.
     */
    public void setItemClickListener(SpecialTiKuRecycleViewAdapter.OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * Looks up the five text views once for each inflated row.
     */
    class TiKuViewHolder extends RecyclerView.ViewHolder {
        TextView totalCountText;
        TextView doneCountText;
        TextView divider;
        TextView doneLabel;
        TextView titleText;

        public TiKuViewHolder(View itemView) {
            super(itemView);
            totalCountText = itemView.findViewById(R.id.tv_zong);
            doneCountText = itemView.findViewById(R.id.tv_done);
            divider = itemView.findViewById(R.id.tv_pating_line);
            doneLabel = itemView.findViewById(R.id.tv_done_text_tv);
            titleText = itemView.findViewById(R.id.tv_tikutitle);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);

    }

}
