/*
 * Binds a RecyclerView list of the user's posts or questions: type 1 beans become date headers,
 * and all others become rows built from the question-content layout. showMode picks what a row
 * shows. Mode 3 shows the post title with the answer label hidden; mode 1 shows the question
 * content with an answered or unanswered label. Each row also gets its HH:mm:ss time, reply count
 * and deleted badge, plus a red dot limited to showMode 1 with source 0, and a divider inset
 * driven by the next item's type. Headers show yyyy-MM-dd or "今天".
 */
package com.evdanix.community.ui.replay.adapter;

import app.util.DensityUtils;
import app.util.FrescoUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import app.media.ClassIdsHelper;

public
class MyPostAdapter extends BaseRecyclerAdapter<MyPostBean, RecyclerView.ViewHolder> {

    private List<String> configList;
    /**
     * Defaults to 3, but the constructor overwrites it with mode. Only the values 1 and 3 change a
     * row's content.
     */
    private int showMode = 3;
    private Context context;
    private int source;

    public MyPostAdapter(Context context, int mode, int source) {
        super(context);
        this.showMode = mode;
        this.context = context;
        this.source = source;
        configList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position) {
        MyPostBean postBean = items.get(position);
        long createtime = postBean.getCreateTime();
        if (holder instanceof MyPostHolder) {
            MyPostHolder viewHolder = (MyPostHolder) holder;
            // A showMode other than 3 or 1 sets neither the content text nor the answer
            // visibility, so a recycled row keeps the previous item's values.
            if (showMode == 3) {
                //主题帖子标题
                viewHolder.contentText.setText(postBean.getTitle());
                viewHolder.answerText.setVisibility(View.GONE);
            } else if (showMode == 1) {
                // A null topic content shows as empty text rather than being dereferenced.
                viewHolder.contentText.setText(postBean.getTopicContent() == null ? "" : postBean.getTopicContent().getContent());
                viewHolder.answerText.setVisibility(View.VISIBLE);
            }


            String time = new SimpleDateFormat("HH:mm:ss").format(createtime);
            viewHolder.timeText.setText(time);
            // Concatenating with "" turns the count into text; a count of 5 shows "5".
            viewHolder.replyNumText.setText(postBean.getReplyNum() + "");
            viewHolder.deleteIcon.setVisibility(View.GONE);
            // A non-zero answerId means the question has an answer. The label is set even in
            // showMode 3, where it stays hidden.
            if (postBean.getAnswerId() != 0) {
                viewHolder.answerText.setText("已回答");
            } else {
                viewHolder.answerText.setText("未回答");
            }
            if (postBean.getDelType() == 1) {//已删除
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                FrescoUtils.loadImageSimple(context, viewHolder.deleteIcon, FrescoUtils.resourceUri(R.drawable.community_yishanchu));
            }

            //未删除且已回答时显示红点
            if (showMode == 1 && source == 0) {
                // Reads the badge visibility set just above, so the delete check must stay before
                // this block.
                if (viewHolder.deleteIcon.getVisibility() != View.VISIBLE) {
                    if (postBean.getAnswerId() != 0 && postBean.getAnsReadStatus() != null) {
                        viewHolder.redDotIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.redDotIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.redDotIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.redDotIcon.setVisibility(View.GONE);
            }

            // The last item is skipped so position + 1 stays in range. If the next item is type 0,
            // the divider gets a 15dp start inset; any other type makes it flush.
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
            String createDate = formatDate(postBean);
            //如果是今天，显示“今天”
            long currentTime = System.currentTimeMillis();
            // Same pattern and zone as formatDate, so only an identical calendar day is replaced
            // by "今天".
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
    class MyPostHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public TextView timeText;
        public SimpleDraweeView deleteIcon;
        public TextView replyNumText;
        //答疑是否回答
        public TextView answerText;
        public View bottomDivider;
        public ImageView redDotIcon;

        public MyPostHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            timeText = itemView.findViewById(R.id.tv_time);
            replyNumText = itemView.findViewById(R.id.tv_replynum);
            deleteIcon = itemView.findViewById(R.id.sv_delete);
            bottomDivider = itemView.findViewById(R.id.bottomdivider);
            answerText = itemView.findViewById(R.id.tv_answer);
            redDotIcon = itemView.findViewById(R.id.iv_reddot);
        }
    }

    public String formatDate(MyPostBean postBean) {
        long createtime = postBean.getCreateTime();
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
        // Type 1 inflates the header. Other values use the question-content layout, which carries
        // the answer label, reply count and red dot this holder looks up.
        if (viewType == 1) {
            View itemView = inflateWithParent(R.layout.community_item_post_title, parent);
            return new DateHolder(itemView);
        } else {
            View itemView = inflateWithParent(R.layout.community_item_post_questioncontent, parent);
            return new MyPostHolder(itemView);
        }
    }
}
