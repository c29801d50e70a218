/*
 * Binds one of four kinds of learning record into a shared row layout: viewType 0 is video
 * recordings, 1 is uploaded lectures, 2 is question-bank papers and 3 is forum posts. The
 * constructor takes all four lists, but getItemCount and onBindViewHolder read only the list
 * picked by viewType. Each bound row sets an icon and three text lines, and a tap posts an
 * ItemClickEvent carrying the item and the viewType through EventBusHelper. For paper rows, the
 * paper type code decides the title through getPaperTypeName and the status line through
 * getStatusText, which uses formatCorrectRate.
 */
package com.evdanix.cyleria.ui.learningrecord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import event.ItemClickEvent;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.BbsRecordBean;
import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import java.util.List;

public class LearnRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoRecordingBean> videoList;
    private List<UploadBean> uploadList;
    private List<TikuRecordBeanV3> tikuList;
    private List<BbsRecordBean> bbsList;

    /**
     * Fixed for the life of the adapter. It picks both the list to read and the branch used in
     * binding, and any value outside 0 to 3 gives an empty list.
     */
    private int viewType;

    /**
     * The lists are kept by reference. Only the list matching viewType is ever read, so only that
     * one has to be non-null.
     */
    public LearnRecordAdapter(List<VideoRecordingBean> videoList, List<UploadBean> uploadList, List<TikuRecordBeanV3> tikuList, List<BbsRecordBean> bbsList, int viewType) {
        this.videoList = videoList;
        this.uploadList = uploadList;
        this.tikuList = tikuList;
        this.bbsList = bbsList;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // The count comes from the selected list alone. For example, with viewType 2 and five
        // paper records, the count is 5 whatever the other lists hold.
        if (viewType == 0) {
            return videoList.size();
        } else if (viewType == 1) {
            return uploadList.size();
        } else if (viewType == 2) {
            return tikuList.size();
        } else if (viewType == 3) {
            return bbsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //设置数据
        LearnRecordViewHolder viewHolder = (LearnRecordViewHolder) holder;
        // Only the first row shows the "more" bar. The else branch is needed because holders are
        // recycled, and a reused first-row holder would otherwise keep the bar visible.
        if (position == 0) {
            viewHolder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreLayout.setVisibility(View.GONE);
        }
        if (viewType == 0) {
            //视频录播内容
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_course);
            final VideoRecordingBean item = videoList.get(position);
            viewHolder.bottomText.setText("观看至" + DateUtils.formatDuration(item.getProgress()));
            viewHolder.topText.setText(item.getTitle() + "-" + item.getClassNo());
            viewHolder.middleText.setText(item.getChapterName() + " - " + item.getCourseName());
            // The listener captures the item bound in this call, so a tap posts that record with
            // type 0.
            BindingClickHelper.bindClick(viewHolder.contentLayout, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusHelper.post(new ItemClickEvent(item,0));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (viewType == 1) {
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_video);
            final UploadBean item = uploadList.get(position);
            viewHolder.topText.setText(item.getTitle());
            viewHolder.middleText.setText(item.getChapterName() + "-" + item.getLectureName());
            // The stored progress is passed as a string together with the video length. The int
            // result is integer-divided by 1000 before formatting, so 65999 becomes 65.
            int progress = VideoTransferHelper.getInstance().getVideposition(String.valueOf(item.getProgress()), item.getVideoLength());
            progress = progress / 1000;
            viewHolder.bottomText.setText("观看至" + DateUtils.formatDuration(progress));
            BindingClickHelper.bindClick(viewHolder.contentLayout, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusHelper.post(new ItemClickEvent(item,1));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (viewType == 2) {
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_bank);
            final TikuRecordBeanV3 item = tikuList.get(position);
            viewHolder.topText.setText(getPaperTypeName(item.getPaperType()));
            // Types 1 and 18 prefer the course name and type 9 prefers the mock name. If that name
            // is empty, or for any other type, the paper name is shown.
            if ((item.getPaperType() == 1 || item.getPaperType() == 18) && StringUtils2.isNotEmpty(item.getCoureName())) {
                viewHolder.middleText.setText(item.getCoureName());
            } else if (item.getPaperType() == 9 && StringUtils2.isNotEmpty(item.getMockName())) {
                viewHolder.middleText.setText(item.getMockName());
            } else {
                viewHolder.middleText.setText(item.getPaperName());
            }
            viewHolder.bottomText.setText(getStatusText(item));
            BindingClickHelper.bindClick(viewHolder.contentLayout, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusHelper.post(new ItemClickEvent(item,2));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (viewType == 3) {
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_question);
            final BbsRecordBean item = bbsList.get(position);
            viewHolder.bottomText.setText(item.getViewNum() + "人观看");
            String titleStr;
            if (item.getType() == 0) {
                viewHolder.topText.setText("帖子");
            } else {
                viewHolder.topText.setText("问答");
            }
            // Cuts the title before the first "<img": "Notes<img src=x>" shows "Notes", and a
            // title that starts with the tag shows as empty text. Titles without the tag are shown
            // whole.
            if (StringUtils2.isNotEmpty(item.getTitle()) && item.getTitle().contains("<img")) {
                int length = item.getTitle().indexOf("<img");
                titleStr = item.getTitle().substring(0, length);
            } else {
                titleStr = item.getTitle();
            }
            viewHolder.middleText.setText(titleStr);
            BindingClickHelper.bindClick(viewHolder.contentLayout, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusHelper.post(new ItemClickEvent(item,3));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter shadows the field and is not used. getItemViewType is not
        // overridden, so every row inflates this one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_learning_record, parent, false);
        return new LearnRecordViewHolder(view);
    }

    class LearnRecordViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout moreLayout;

        public LinearLayout contentLayout;
        public TextView topText;
        public TextView middleText;
        public TextView bottomText;

        public View bottomView;

        public ImageView leftImage;

        public LearnRecordViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.ll_more);
            contentLayout = itemView.findViewById(R.id.ll_content);
            TextView dateText = itemView.findViewById(R.id.tv_date);
            topText = itemView.findViewById(R.id.tv_top);
            middleText = itemView.findViewById(R.id.tv_middle);
            bottomText = itemView.findViewById(R.id.tv_bottom);
            bottomView = itemView.findViewById(R.id.view_bottom);
            leftImage = itemView.findViewById(R.id.iv_left);
        }
    }

    /**
     * Maps paper type codes to the row title. Codes 1 and 18 share a label, as do 10 and 21, and
     * any code not listed gets an empty string, which leaves the top text blank.
     */
    private String getPaperTypeName(int paperType) {
        if (paperType == 1 || paperType == 18) {
            return "作业";
        } else if (paperType == 2) {
            return "章节练习";
        } else if (paperType == 3) {
            return "真题试卷";
        } else if (paperType == 5) {
            return "模拟试卷";
        } else if (paperType == 8) {
            return "专项练习";
        } else if (paperType == 9) {
            return "模考大赛";
        } else if (paperType == 10 || paperType == 21) {
            return "考点练习";
        } else if (paperType == 12) {
            return "上岸计划";
        } else {
            return "";
        }
    }

    /**
     * Practice types (1, 2, 8, 10, 12, 18, 21) show a correct rate once doStatus is 100, and exam
     * types (3, 5, 9) show a score. Unfinished papers of either group show a continue prompt, and
     * any other type returns null. For type 9, a finished paper whose report time is still ahead
     * of TimeHelper.now shows a view-results prompt instead of the score.
     */
    private String getStatusText(TikuRecordBeanV3 tiku) {
        if (tiku.getPaperType() == 1 || tiku.getPaperType() == 2 || tiku.getPaperType() == 10 || tiku.getPaperType() == 8 || tiku.getPaperType() == 12 || tiku.getPaperType() == 18 || tiku.getPaperType() == 21) {
            //作业，章节，考点，专项
            if (tiku.getDoStatus() == 100) {
                // getCorrect is a string parsed with Double.parseDouble, so a null value or
                // non-numeric text throws here. For example, "87.6" is rounded to 88 and shown as
                // a rate of 88%.
                return "正确率" + formatCorrectRate(Double.parseDouble(tiku.getCorrect())) + "%";
            } else {
                return "继续做题";
            }
        } else if (tiku.getPaperType() == 3 || tiku.getPaperType() == 5 || tiku.getPaperType() == 9) {
            //真题试卷，模拟试卷,模考大赛
            if (tiku.getDoStatus() == 100) {
                if (tiku.getPaperType() == 9 && TimeHelper.now() < tiku.getReportTime()) {
                    return "查看成绩";
                } else {
                    return "得分 " + tiku.getUserScore() + "分";
                }
            } else {
                return "继续做题";
            }
        }
        return null;
    }

    /**
     * Clamps and rounds the rate so that 0 and 100 appear only at the extremes: -3 gives "0", 0.4
     * gives "1", 1.5 rounds to "2", 98.5 rounds to "99" in the third branch, 99.7 gives "99" and
     * 100 or more gives "100". NaN fails every test and returns "".
     */
    private String formatCorrectRate(double correct) {
        String format = "";

        if (correct <= 0) {
            format = "0";
        } else if (correct > 0 && correct < 1.5) {
            format = "1";
        } else if (correct >= 1.5 && correct <= 98.5) {
            format = Math.round(correct) + "";
        } else if (correct >= 98.5 && correct < 100) {
            format = "99";
        } else if (correct >= 100) {
            format = "100";
        }

        return format;
    }

}
