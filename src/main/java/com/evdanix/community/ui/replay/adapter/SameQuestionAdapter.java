/*
 * Binds a mixed list of MySameQuestionBean items to a RecyclerView, where each item's adapter type
 * picks either a date header row (type 1) or a question row (any other value). Question rows show
 * the topic text, the time of day it was created, the reply count, a deleted badge and, in mode 0,
 * a red dot for an answered item whose read status is set. Date rows show the creation date, or 今天
 * (today) when that date matches the current date. The adapter only renders the items list it
 * inherits; the caller must interleave the header entries itself, as MyPostFragment does.
 */
package com.evdanix.community.ui.replay.adapter;

import app.util.DensityUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FrescoUtils;

import com.evdanix.community.R;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import app.media.ClassIdsHelper;

public class SameQuestionAdapter extends BaseRecyclerAdapter<MySameQuestionBean, RecyclerView.ViewHolder> {

    /**
     * Only mode 0 can show the red dot; every other value hides it on each bind.
     */
    private int mode;
    private Context context;
    private List<String> filterList;

    public SameQuestionAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        filterList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        MySameQuestionBean mySameQuestionBean = items.get(position);
        long createTime = mySameQuestionBean.getCreateTime();
        if (holder instanceof SameQuestionHolder) {
            ((SameQuestionHolder) holder).contentView.setText(mySameQuestionBean.getTopicContent().getContent());
            // createTime is read as epoch milliseconds and shown as a 24-hour time of day in the
            // default time zone, so 13:05:09 on any date prints the same. A new formatter is made
            // on each bind.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            String time = formatter.format(createTime);
            ((SameQuestionHolder) holder).timeView.setText(time);
            ((SameQuestionHolder) holder).replyNumView.setText(mySameQuestionBean.getReplyNum() + "");
            ((SameQuestionHolder) holder).answerView.setVisibility(View.GONE);
            ((SameQuestionHolder) holder).deleteView.setVisibility(View.GONE);
            // Both optional views are set to GONE just above before this check, so a recycled
            // holder never keeps the badge or the answer label from an earlier item.
            if (mySameQuestionBean.getDelType() == 1) {
                ((SameQuestionHolder) holder).deleteView.setVisibility(View.VISIBLE);
                FrescoUtils.loadImageSimple(context, ((SameQuestionHolder) holder).deleteView, FrescoUtils.resourceUri(R.drawable.community_yishanchu));
            }
            // The red dot needs all of the following: mode 0, no deleted badge, a non-zero
            // answerId and a non-null ansReadStatus. Clearing ansReadStatus and rebinding is
            // therefore enough to hide it.
            if (mode == 0) {
                if (((SameQuestionHolder) holder).deleteView.getVisibility() != View.VISIBLE) {
                    if (mySameQuestionBean.getAnswerId() != 0 && mySameQuestionBean.getAnsReadStatus() != null) {
                        ((SameQuestionHolder) holder).redDotView.setVisibility(View.VISIBLE);
                    } else {
                        ((SameQuestionHolder) holder).redDotView.setVisibility(View.GONE);
                    }
                } else {
                    ((SameQuestionHolder) holder).redDotView.setVisibility(View.GONE);
                }
            } else {
                ((SameQuestionHolder) holder).redDotView.setVisibility(View.GONE);
            }

            // The divider indent depends on the next row, so the last row has nothing to check and
            // keeps whatever margins its holder last had. A following item with getType() 0 gives
            // a 15 dp left inset; any other type gives a full-width divider.
            if (position < items.size() - 1) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((SameQuestionHolder) holder).dividerView.getLayoutParams();
                if (items.get(position + 1).getType() == 0) {
                    params.setMargins(DensityUtils.dpToPx(context, 15.0F), 0, 0, 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                ((SameQuestionHolder) holder).dividerView.setLayoutParams(params);
            }
        } else if (holder instanceof DateHolder) {

            // Both strings use the same yyyy-MM-dd pattern, so the equality test compares calendar
            // days and ignores the time of day.
            String dateStr = formatDate(mySameQuestionBean);
            long curtime = System.currentTimeMillis();
            String time = new SimpleDateFormat("yyyy-MM-dd").format(curtime);
            if (dateStr.equals(time)) {
                dateStr = "今天";
            }
            ((DateHolder) holder).dateView.setText(dateStr);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The adapterType stored on each bean is passed straight through, and onCreateViewHolder
        // uses it to pick the row layout.
        return items.get(position).getAdapterType();
    }


    /**
     * Formats createTime as a yyyy-MM-dd day in the default time zone; the date header text and
     * the today check both use this.
     */
    public String formatDate(MySameQuestionBean mySameQuestionBean) {
        long createTime = mySameQuestionBean.getCreateTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String time = formatter.format(createTime);
        return time;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only view type 1 gets the date layout; every other value, 0 included, falls back to the
        // question layout.
        if (viewType == 1) {
            holder = new DateHolder(inflateWithParent(R.layout.community_item_post_title, parent));
        } else {
            holder = new SameQuestionHolder(inflateWithParent(R.layout.community_item_post_questioncontent, parent));
        }
        return holder;
    }

    /**
     * Holds the question row's views, found once when the holder is created so that binding only
     * sets their contents.
     */
    public class SameQuestionHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;
        public TextView replyNumView;
        public TextView answerView;
        public SimpleDraweeView deleteView;
        public View dividerView;
        public ImageView redDotView;

        public SameQuestionHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            replyNumView = itemView.findViewById(R.id.tv_replynum);
            answerView = itemView.findViewById(R.id.tv_answer);
            deleteView = itemView.findViewById(R.id.sv_delete);
            dividerView = itemView.findViewById(R.id.bottomdivider);
            redDotView = itemView.findViewById(R.id.iv_reddot);
        }
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public DateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_datetime);
        }
    }



}
