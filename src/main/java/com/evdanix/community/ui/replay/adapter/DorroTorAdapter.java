/*
 * Binds a RecyclerView list of reply beans in which each bean's type picks its row: type 1 becomes
 * a date header, and any other type becomes a reply row. onCreateViewHolder inflates the header or
 * content layout from that type, and onBindItem fills whichever holder came back. A reply row
 * shows the reply text, a post or question label with that topic's title or content, the HH:mm:ss
 * creation time, a deleted badge, and a bottom divider whose inset depends on the next item's
 * type. A header shows the yyyy-MM-dd creation date, or "今天" when it matches the current date.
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
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.entity.DorroTorBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import app.media.ClassIdsHelper;

public
class DorroTorAdapter extends BaseRecyclerAdapter<DorroTorBean, RecyclerView.ViewHolder> {

    private List<String> configList;
    private int mode;
    private Context context;

    public DorroTorAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        // Splits the comma-separated class ids into a fixed-size list backed by the split array;
        // "a,b" yields [a, b].
        configList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        DorroTorBean replyBean = items.get(position);
        long createtime = replyBean.getCreateTime();
        // The holder class mirrors the view type chosen in onCreateViewHolder, so this check sends
        // type 1 to the header branch and every other type here.
        if (holder instanceof DorroTorHolder) {
            DorroTorHolder viewHolder = (DorroTorHolder) holder;
            viewHolder.contentText.setText(replyBean.getContent());
            // Only topicType 0 counts as a post. Any other value is shown as a question, using the
            // topic content instead of a title.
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
            // Formats in the default time zone, the same one used for the header date, so a row's
            // time and its header agree on the day.
            String time = new SimpleDateFormat("HH:mm:ss").format(createtime);
            viewHolder.timeText.setText(time);

            // Reset on every bind because holders are recycled. Without it, a badge shown for a
            // deleted item would stay on a reused row.
            viewHolder.deleteIcon.setVisibility(View.GONE);

            if (replyBean.getDelType() == 1) {//已删除
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                FrescoUtils.loadImageSimple(context, viewHolder.deleteIcon, FrescoUtils.resourceUri(R.drawable.community_yishanchu));
            }

            if (mode == 0) {
                for (String id : configList) {
                    if (id.equals(replyBean.getClassId())) {

                        break;
                    }
                }
            }

            // The last item has no successor, so position + 1 would be out of range. Its divider
            // keeps whatever margins its layout params already hold.
            if (position < items.size() - 1) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.bottomDivider.getLayoutParams();
                // If the next item is type 0 (another reply row), the divider is inset 15dp from
                // the start. Anything else, such as a date header, gives a full-width divider. The
                // cast assumes the divider's parent is a ConstraintLayout.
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
            // Both strings use the same pattern and zone, so "today" means the same calendar day,
            // not the last 24 hours; a reply at 23:59 yesterday still shows its date.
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
            TextView replayText = itemView.findViewById(R.id.tv_replay);
            identText = itemView.findViewById(R.id.tv_ident);
        }
    }

    public String formatDate(DorroTorBean replyBean) {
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
        // Only 1 selects the header layout; 0 and any other value inflate the reply row.
        if (viewType == 1) {
            View itemView = inflateWithParent(R.layout.community_item_post_title, parent);
            return new DateHolder(itemView);
        } else {
            View itemView = inflateWithParent(R.layout.community_item_post_content, parent);
            return new DorroTorHolder(itemView);
        }
    }
}
