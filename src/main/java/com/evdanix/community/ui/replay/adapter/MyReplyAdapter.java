/*
 * Binds a RecyclerView list of the user's replies: a bean of type 1 renders as a date header, and
 * any other type renders as a reply row. onCreateViewHolder picks the layout from the type, and
 * onBindItem fills the matching holder. A row shows the reply, a post or question label with the
 * topic's title or content, the HH:mm:ss time and a deleted badge. It also adjusts its divider
 * inset by looking at the following item. Headers show the yyyy-MM-dd creation date, or "今天" when
 * it equals the current date.
 */
package com.evdanix.community.ui.replay.adapter;

import app.util.DensityUtils;
import app.util.FrescoUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import app.media.ClassIdsHelper;

public
class MyReplyAdapter extends BaseRecyclerAdapter<MyReplyBean, RecyclerView.ViewHolder> {

    private List<String> configList;
    private Context context;

    public MyReplyAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        // Produces a fixed-size list from the comma-separated ids; "a,b" gives [a, b].
        configList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        MyReplyBean replyBean = items.get(position);
        long createtime = replyBean.getCreateTime();
        // The holder type follows getItemViewType through onCreateViewHolder, so type 1 lands in
        // the header branch and all other types here.
        if (holder instanceof DorroTorHolder) {
            DorroTorHolder viewHolder = (DorroTorHolder) holder;
            viewHolder.contentText.setText(replyBean.getContent());
            // topicType 0 is treated as a post with a title. Every other value is treated as a
            // question and shows its topic content instead.
            if (replyBean.getTopicType() == 0) {
                //0 帖子
                viewHolder.identText.setText(context.getString(R.string.community_tie));
                //主题帖子标题
                viewHolder.replyTitleText.setText(replyBean.getTopicTitle());
            } else {
                //1 问答区问题
                viewHolder.identText.setText(context.getString(R.string.community_wen));
                //问答区问题内容
                viewHolder.replyTitleText.setText(replyBean.getTopicContent());
            }
            // Uses the default time zone, matching the header's date, so a row's clock and its
            // header agree on the day.
            String time = new SimpleDateFormat("HH:mm:ss").format(createtime);
            viewHolder.timeText.setText(time);
            // Hidden first because holders are reused; only delType 1 shows the badge again for
            // this item.
            viewHolder.deleteIcon.setVisibility(View.GONE);

            if (replyBean.getDelType() == 1) {//已删除
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                FrescoUtils.loadImageSimple(context, viewHolder.deleteIcon, FrescoUtils.resourceUri(R.drawable.community_yishanchu));
            }
            // The last item has no next item, so it is skipped to keep position + 1 in range. Next
            // type 0 gives a 15dp start inset; any other type, such as a header, gives a flush
            // divider.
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
            String createDate = formatDate(replyBean);
            //如果是今天，显示“今天”
            long currentTime = System.currentTimeMillis();
            // Matching yyyy-MM-dd strings means the same calendar day in the default zone; a reply
            // from 23:59 the previous day keeps its date.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format((currentTime));
            if (createDate.equals(currentDate)) {
                createDate = "今天";
            }
            viewHolder.dateText.setText(createDate);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public
    class DorroTorHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public TextView timeText;
        //问答区问题/主题帖子标题
        public TextView replyTitleText;
        public SimpleDraweeView deleteIcon;
        public View bottomDivider;
        //问 文
        public TextView identText;

        public DorroTorHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            replyTitleText = itemView.findViewById(R.id.tv_replytitle);
            deleteIcon = itemView.findViewById(R.id.sv_delete);
            bottomDivider = itemView.findViewById(R.id.bottomdivider);
            identText = itemView.findViewById(R.id.tv_ident);
        }
    }

    public String formatDate(MyReplyBean replyBean) {
        long createtime = replyBean.getCreateTime();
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
        // Only 1 maps to the header layout; 0 and every other value get the reply content row.
        if (viewType == 1) {
            View itemView = inflateWithParent(R.layout.community_item_post_title, parent);
            return new DateHolder(itemView);
        } else {
            View itemView = inflateWithParent(R.layout.community_item_post_content, parent);
            return new DorroTorHolder(itemView);
        }
    }
}
