/*
 * Binds a RecyclerView list of collected items in which each bean's type decides the row: type 1
 * is a date header, and anything else is a collection row. A row shows either a collected post's
 * title or a collected question's content with the matching label, plus the HH:mm:ss collection
 * time and a deleted badge. It also sets the row's divider inset from the next item's type. A
 * header shows the collection date as yyyy-MM-dd, or "今天" for the current day.
 */
package com.evdanix.community.ui.replay.adapter;

import app.util.DensityUtils;
import app.util.FrescoUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import app.media.ClassIdsHelper;

public
class MyCollectionAdapter extends BaseRecyclerAdapter<CollectBean, RecyclerView.ViewHolder> {

    private List<String> configList;
    private Context context;

    public MyCollectionAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        // Builds a fixed-size list from the comma-separated ids; "a,b" becomes [a, b].
        configList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        CollectBean collectBean = items.get(position);
        long createtime = collectBean.getCollectTime();
        if (holder instanceof MyCollectionHolder) {
            MyCollectionHolder viewHolder = (MyCollectionHolder) holder;
            // A null or empty title marks a collected question, whose text is read from its topic
            // content, so such a bean must carry a non-null topic content. A non-empty title marks
            // a post.
            if (TextUtils.isEmpty(collectBean.getTitle())) {
                //收藏的主题
                viewHolder.contentText.setText(collectBean.getTopicContent().getContent());
                viewHolder.identText.setText(context.getString(R.string.community_wen));
            } else {
                //收藏的帖子
                viewHolder.contentText.setText(collectBean.getTitle());
                viewHolder.identText.setText(context.getString(R.string.community_tie));
            }
            // The shared content layout has a replay view that this list never shows, so it is
            // hidden on every bind.
            viewHolder.replayText.setVisibility(View.GONE);

            // The collection time, not a creation time, drives both this clock and the header's
            // date.
            String time = new SimpleDateFormat("HH:mm:ss").format(createtime);
            viewHolder.timeText.setText(time);
            // Cleared first because holders are recycled; only delType 1 turns the badge back on.
            viewHolder.deleteIcon.setVisibility(View.GONE);

            if (collectBean.getDelType() == 1) {//已删除
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                FrescoUtils.loadImageSimple(context, viewHolder.deleteIcon, FrescoUtils.resourceUri(R.drawable.community_yishanchu));
            }
            // Skipped for the last item, which has no next item to inspect. If the next item is
            // type 0, the divider gets a 15dp start inset; if it is type 1 (a header), the divider
            // is flush.
            if (position < items.size() - 1) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.bottomDivider.getLayoutParams();
                if (items.get(position + 1).getType() == 0) {
                    layoutParams.setMargins(DensityUtils.dp2px(context, 15.0F), 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                viewHolder.bottomDivider.setLayoutParams(layoutParams);
            }
        } else if (holder instanceof DateHolder) {
            DateHolder viewHolder = (DateHolder) holder;
            String createDate = formatDate(collectBean);
            long currentTime = System.currentTimeMillis();
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format((currentTime));
            // Compared as yyyy-MM-dd strings in the default zone, so only an exact calendar-day
            // match becomes "今天".
            if (createDate.equals(currentDate)) {
                createDate = "今天";
            }
            viewHolder.dateText.setText(createDate);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // This same value selects the holder in onCreateViewHolder and drives the divider check on
        // the row above.
        return items.get(position).getType();
    }

    public
    class MyCollectionHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public TextView timeText;
        public SimpleDraweeView deleteIcon;
        public TextView replayText;
        public View bottomDivider;
        //问 文
        public TextView identText;

        public MyCollectionHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            TextView replyTitleText = itemView.findViewById(R.id.tv_replytitle);
            TextView replyNumText = itemView.findViewById(R.id.tv_replynum);
            deleteIcon = itemView.findViewById(R.id.sv_delete);
            replayText = itemView.findViewById(R.id.tv_replay);
            bottomDivider = itemView.findViewById(R.id.bottomdivider);
            identText = itemView.findViewById(R.id.tv_ident);
        }
    }

    public String formatDate(CollectBean collectBean) {
        long createtime = collectBean.getCollectTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(createtime);
    }

    public
    class DateHolder extends RecyclerView.ViewHolder {

        private TextView dateText;

        public DateHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_datetime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 inflates the header; every other value inflates the content row.
        if (viewType == 1) {
            View itemView = inflateWithParent(R.layout.community_item_post_title, parent);
            return new DateHolder(itemView);
        } else {
            View itemView = inflateWithParent(R.layout.community_item_post_content, parent);
            return new MyCollectionHolder(itemView);
        }
    }
}
