/*
 * Binds learning records from one List<Object> into a timeline layout that groups rows under day
 * headers. viewType, fixed at construction, decides which record class every element is cast to (0
 * video, 1 upload, 2 question-bank paper, 3 forum post) and which timestamp is used: update time,
 * doTitleTime parsed with a date pattern, or create time. onBindViewHolder turns the current,
 * previous and next rows' timestamps into formatRelativeDay labels, fills the icon, texts and
 * clock time, and then compares the labels to toggle the header and connector views. Taps post an
 * ItemClickEvent with the item and viewType through EventBusHelper.
 */
package com.evdanix.cyleria.ui.learningrecord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class LearnRecordAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the list passed to the constructor, not a copy. Every element must be of the class
     * that matches viewType, because binding also casts the neighbouring elements.
     */
    private List<Object> items;
    /**
     * The constructor always overwrites the -1. A value outside 0 to 3 leaves all three labels
     * empty, so every row hides its header and shows both connector views.
     */
    private int viewType = -1;

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the same list object the adapter renders, so changes made through it affect the rows
     * once RecyclerView is notified.
     */
    public List<Object> getData(){
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public LearnRecordAdapterNew(@NonNull List<Object> data, int viewType) {
        this.viewType = viewType;
        this.items = data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //设置数据
        LearnRecordNewViewHolder viewHolder = (LearnRecordNewViewHolder) holder;
        // An empty string stands for a missing neighbour. The first row keeps lastDate empty and
        // the last row keeps nextDate empty, so those comparisons succeed only if the current
        // label is itself empty.
        String lastDate = "";
        String currentDate = "";
        String nextDate = "";
        if (viewType == 0) {
            currentDate = DateUtils.formatRelativeDay(((VideoRecordingBean) items.get(position)).getUpdateTime());
            // Neighbour reads are bounds-checked. In a three-item list, position 0 skips the
            // previous row and position 2 skips the next row.
            if (position > 0) {
                lastDate = DateUtils.formatRelativeDay(((VideoRecordingBean) items.get(position - 1)).getUpdateTime());
            }
            if (position < items.size() - 1) {
                nextDate = DateUtils.formatRelativeDay(((VideoRecordingBean) items.get(position + 1)).getUpdateTime());
            }
            //视频录播内容
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_course);
            final VideoRecordingBean item = (VideoRecordingBean) items.get(position);
            viewHolder.bottomText.setText("观看至" + DateUtils.formatDuration(item.getProgress()));
            viewHolder.topText.setText(item.getTitle() + "-" + item.getClassNo());
            viewHolder.middleText.setText(item.getChapterName() + " - " + item.getCourseName());
            BindingClickHelper.bindClick(viewHolder.contentLayout, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusHelper.post(new ItemClickEvent(item, 0));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The clock time comes from the same updateTime used for the day label, so the header
            // and the time always agree.
            viewHolder.timeText.setText(DateUtils.formatClockTime(item.getUpdateTime()));
        } else if (viewType == 1) {
            currentDate = DateUtils.formatRelativeDay(((UploadBean) items.get(position)).getUpdateTime());
            if (position > 0) {
                lastDate = DateUtils.formatRelativeDay(((UploadBean) items.get(position - 1)).getUpdateTime());
            }
            if (position < items.size() - 1) {
                nextDate = DateUtils.formatRelativeDay(((UploadBean) items.get(position + 1)).getUpdateTime());
            }
            //上传课程录播
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_video);
            final UploadBean item = (UploadBean) items.get(position);
            viewHolder.topText.setText(item.getTitle());
            viewHolder.middleText.setText(item.getChapterName() + "-" + item.getLectureName());
            // The stored progress and the video length are passed to getVideposition, and the
            // result is integer-divided by 1000 before formatting, so 65999 becomes 65.
            int progress = VideoTransferHelper.getInstance().getVideposition(String.valueOf(item.getProgress()), item.getVideoLength());
            progress = progress / 1000;
            viewHolder.bottomText.setText("观看至" + DateUtils.formatDuration(progress));
            BindingClickHelper.bindClick(viewHolder.contentLayout, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    EventBusHelper.post(new ItemClickEvent(item, 1));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            viewHolder.timeText.setText(DateUtils.formatClockTime(item.getUpdateTime()));
        } else if (viewType == 2) {
            // Paper records keep their time as a string, so it is parsed with the yyyy-MM-dd
            // HH:mm:ss pattern before the label is made. The same parse is repeated for each
            // neighbour and again for the clock time.
            currentDate = DateUtils.formatRelativeDay(DateUtils.parseDate(((TikuRecordBeanV3) items.get(position)).getDoTitleTime(), "yyyy-MM-dd HH:mm:ss"));
            if (position > 0) {
                lastDate = DateUtils.formatRelativeDay(DateUtils.parseDate(((TikuRecordBeanV3) items.get(position - 1)).getDoTitleTime(), "yyyy-MM-dd HH:mm:ss"));

            }
            if (position < items.size() - 1) {
                nextDate = DateUtils.formatRelativeDay(DateUtils.parseDate(((TikuRecordBeanV3) items.get(position + 1)).getDoTitleTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            //题库做题
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_bank);
            final TikuRecordBeanV3 item = (TikuRecordBeanV3) items.get(position);
            viewHolder.topText.setText(getPaperTypeName(item.getPaperType()));
            // Types 1 and 18 prefer the course name and type 9 prefers the mock name, falling back
            // to the paper name when that name is empty.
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
                    EventBusHelper.post(new ItemClickEvent(item, 2));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            long time = DateUtils.parseDate(item.getDoTitleTime(), "yyyy-MM-dd HH:mm:ss");
            viewHolder.timeText.setText(DateUtils.formatClockTime(time));
        } else if (viewType == 3) {
            currentDate = DateUtils.formatRelativeDay(((BbsRecordBean) items.get(position)).getCreate_time());
            if (position > 0) {
                lastDate = DateUtils.formatRelativeDay(((BbsRecordBean) items.get(position - 1)).getCreate_time());
            }
            if (position < items.size() - 1) {
                nextDate = DateUtils.formatRelativeDay(((BbsRecordBean) items.get(position + 1)).getCreate_time());
            }
            //BBS
            viewHolder.leftImage.setImageResource(R.drawable.ai_v3_0_learning_record_question);
            final BbsRecordBean item = (BbsRecordBean) items.get(position);
            viewHolder.bottomText.setText(item.getViewNum() + "人观看");
            String titleStr;
            if (item.getType() == 0) {
                viewHolder.topText.setText("帖子");
            } else {
                viewHolder.topText.setText("问答");
            }
            // Shows only the text before the first "<img". "Tips<img ...>" becomes "Tips", and a
            // title that starts with the tag becomes empty.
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
                    EventBusHelper.post(new ItemClickEvent(item, 3));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            viewHolder.timeText.setText(DateUtils.formatClockTime(item.getCreate_time()));
        }

        // A header appears only where the day label differs from the previous row's. With labels
        // A, A, B, row 0 shows header A, row 1 hides its header and shows topView instead, and row
        // 2 shows header B. Both branches set every view because holders are recycled.
        if (currentDate.equals(lastDate)) {
            //和上一个item相同
            viewHolder.dateLayout.setVisibility(View.GONE);
            viewHolder.topView.setVisibility(View.VISIBLE);
        } else {
            //和上一个item不相同
            viewHolder.dateLayout.setVisibility(View.VISIBLE);
            viewHolder.dateText.setText(currentDate);
            viewHolder.topView.setVisibility(View.GONE);
        }

        // The bottom connector shows only when the next row falls on the same day. With labels A,
        // A, B it is visible on row 0 only, and the last row, whose nextDate is empty, hides it.
        if (currentDate.equals(nextDate)) {
            //和下一个item相同
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            //和下一个item不相同
            viewHolder.bottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parameter shadows the viewType field and is ignored. One layout serves every row,
        // since getItemViewType is not overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_learning_record_new, parent, false);
        return new LearnRecordNewViewHolder(view);
    }

    class LearnRecordNewViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout contentLayout;
        public TextView topText;
        public TextView middleText;
        public TextView bottomText;
        public View bottomView;
        public View topView;
        public ImageView leftImage;
        public TextView timeText;
        public TextView dateText;
        public RelativeLayout dateLayout;

        public LearnRecordNewViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            timeText = itemView.findViewById(R.id.tv_time);
            dateText = itemView.findViewById(R.id.tv_date);
            topText = itemView.findViewById(R.id.tv_top);
            middleText = itemView.findViewById(R.id.tv_middle);
            bottomText = itemView.findViewById(R.id.tv_bottom);
            bottomView = itemView.findViewById(R.id.view_bottom);
            leftImage = itemView.findViewById(R.id.iv_left);
            topView = itemView.findViewById(R.id.view_top);
            dateLayout = itemView.findViewById(R.id.rl_date);
        }
    }

    /**
     * Codes 1 and 18 share one label, as do 10 and 21. Unlisted codes return an empty title.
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
     * The result depends on the paper type group and on doStatus being 100. It returns null for
     * codes in neither group, and for finished type 9 papers it shows a view-results prompt while
     * TimeHelper.now is before the report time.
     */
    private String getStatusText(TikuRecordBeanV3 tiku) {
        if (tiku.getPaperType() == 1 || tiku.getPaperType() == 2 || tiku.getPaperType() == 10 || tiku.getPaperType() == 8 || tiku.getPaperType() == 12 || tiku.getPaperType() == 18 || tiku.getPaperType() == 21) {
            //作业，章节，考点，专项
            if (tiku.getDoStatus() == 100) {
                // A null or non-numeric getCorrect string makes Double.parseDouble throw. For
                // example, "42.3" is shown as 42%.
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
     * Rates between 0 and 1.5 round up to 1, and rates from 98.5 up to below 100 show 99, so "0"
     * and "100" appear only for values at or beyond the ends. 98.5 itself takes the Math.round
     * branch and also gives 99.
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
