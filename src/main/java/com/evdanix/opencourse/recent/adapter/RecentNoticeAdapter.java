/*
 * Renders a mixed list in which each OpenClassesEntity becomes a course card and every other item
 * is cast to String and shown as a section title. getItemViewType returns the layout resource id
 * itself. onCreateViewHolder inflates that id directly, and ViewHolder looks up only the views of
 * that layout, so onBindViewHolder must branch on the same id before it touches any view. Each
 * card sends its clicks to one ItemClickListener with an action code: 0 for the replace image, 1
 * for subscribe, 2 for live and 3 for replay.
 */
package com.evdanix.opencourse.recent.adapter;

import app.util.FrescoUtils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.opencourse.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;

import java.util.List;

import app.course.ItemClickListener;

public class RecentNoticeAdapter extends RecyclerView.Adapter<RecentNoticeAdapter.ViewHolder> {
    /**
     * Both layout ids also serve as view type values, so they must stay distinct. getItemViewType,
     * onCreateViewHolder and ViewHolder all compare against them.
     */
    private static final int titleLayout = R.layout.oci_item_home_recent_notice_title;
    private static final int openCourseLayout = R.layout.oci_item_home_open_course;
    private Context context;
    /**
     * The constructor stores the caller's list reference as is, so later changes to that list show
     * up here. Items must be OpenClassesEntity or String, because onBindViewHolder casts every
     * non-entity item to String.
     */
    private List<Object> datas;
    private ItemClickListener clickListener;

    public RecentNoticeAdapter(Context context, List<Object> datas, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.datas = datas;
    }

    /**
     * Counts above 9999 are shown as whole ten-thousands followed by the 万+ suffix, and the
     * integer division drops the remainder. For example, 25300 gives 2万+, while 9999 stays 9999.
     * Negative numbers pass through unchanged.
     */
    public static String formatCount(int time) {
        return time > 9999 ? (time / 10000) + "万+" : time + "";

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id from getItemViewType, so it is inflated as it is. It is
        // then passed on so the holder knows which views to look up, and attaching the view is
        // left to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false), viewType);
    }

    /**
     * Only the not-started case uses this. A state of 1 shows the subscribed icon, and any other
     * value shows the unsubscribed one.
     */
    private void bindSubscribeButton(ViewHolder holder, final int position, final OpenClassesEntity entity) {
        holder.typeImage.setImageResource(R.drawable.oci_v489_ic_course_living);
        if (entity.getState() == 1) {
            holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_sub);
        } else {
            holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_unsub);
        }

        BindingClickHelper.bindClick(holder.stateImage, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The subscribed flag is read when the click happens, not at bind time, so an
                // entity changed after binding reports its current state. Code 1 marks a subscribe
                // action.
                clickListener.OnItemClick(position, entity.getState() == 1, 1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.viewType == openCourseLayout) {
            final OpenClassesEntity entity = (OpenClassesEntity) datas.get(position);

            // Only the value 1 shows the red envelope. Every other value hides it, which also
            // clears a visibility left on a recycled holder.
            if (entity.getRedpackNotice() == 1) {
                holder.redEnvelopeImage.setVisibility(View.VISIBLE);
            } else {
                holder.redEnvelopeImage.setVisibility(View.GONE);
            }
            // The teacher image URL is completed by HttpUrlUtils before it is parsed, and the
            // view's layout width and height are passed as the size. The same default drawable is
            // passed twice.
            FrescoUtils.loadImagePlaceholders(context, holder.teacherImage, Uri.parse(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getTeacherOriImg())),
                    holder.teacherImage.getLayoutParams().width, holder.teacherImage.getLayoutParams().height,
                    context.getResources().getDrawable(R.drawable.oci_v489_def_home_open_class),
                    context.getResources().getDrawable(R.drawable.oci_v489_def_home_open_class), false, 0, 0, 0);

            holder.nameText.setText(entity.getTitle());
            holder.timeText.setText(entity.getStartTime() + "-" + entity.getEndTime());

            // 刷新订阅状态
            switch (entity.getStates()) {
                // Case 0 binds the subscribe toggle. A states value other than 0, 1 or 2 matches
                // no case, so the state image, the type image and their click handler keep
                // whatever the view last had.
                case 0:
                    bindSubscribeButton(holder, position, entity);
                    break;
                case 1:
                    FrescoImageHelper.setResourceImage(holder.stateImage, R.drawable.oci_v489_ic_home_open_class_living);
                    holder.typeImage.setImageResource(R.drawable.oci_v489_ic_course_living);
                    BindingClickHelper.bindClick(holder.stateImage, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            Log.e("RecentNoticeAdapter", "点击直播");
                            // Code 2 passes the list item looked up at click time rather than the
                            // entity captured at bind time.
                            clickListener.OnItemClick(position, datas.get(position), 2);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
                case 2:
                    // Only the replay case sets this colour.
                    holder.subNumText.setTextColor(ContextCompat.getColor(context, R.color.cl_999999));
                    holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_replay);
                    holder.typeImage.setImageResource(R.drawable.oci_v489_ic_course_replay);
                    BindingClickHelper.bindClick(holder.stateImage, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Code 3 hands over the entity captured at bind time.
                            clickListener.OnItemClick(position, entity, 3);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
            }
            // The text is the formatCount result followed by the localized subscribe label. For
            // example, 12000 gives 1万+ followed by that label.
            StringBuffer subSb = new StringBuffer().append(formatCount(entity.getSubscribeNum())).append(context.getString(R.string.oci_home_open_class_subscribe));
            holder.subNumText.setText(subSb.toString());
            BindingClickHelper.bindClick(holder.replaceImage, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Code 0 is bound on every course card, whatever its state.
                    clickListener.OnItemClick(position, entity, 0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Title rows hold plain strings, so any other non-entity object would fail this cast.
            String title = (String) datas.get(position);
            holder.titleText.setText(title);
        }
    }


    public List<Object> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an OpenClassesEntity is treated as a title row, and that includes
        // null.
        Object item = datas.get(position);
        if (item instanceof OpenClassesEntity) {
            return openCourseLayout;
        } else {
            return titleLayout;
        }
    }


    /**
     * Holds the views for either layout. The fields that belong to the other layout stay null, so
     * code may use them only after checking viewType.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        TextView subNumText;
        ImageView replaceImage;
        TextView timeText;
        TextView nameText;

        ImageView redEnvelopeImage;
        TextView titleText;
        ImageView typeImage;
        SimpleDraweeView teacherImage;
        SimpleDraweeView stateImage;
        int viewType;
        View rootView;

        public ViewHolder(View rootView, int layoutId) {
            super(rootView);
            viewType = layoutId;
            this.rootView = rootView;
            if (viewType == openCourseLayout) {
                teacherImage = (SimpleDraweeView) rootView.findViewById(R.id.dv_open_teacher);
                stateImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_open_course_state);
                typeImage = (ImageView) rootView.findViewById(R.id.iv_course_type);
                redEnvelopeImage = (ImageView) rootView.findViewById(R.id.iv_red_envelope);
                timeText = (TextView) rootView.findViewById(R.id.tv_course_time);
                nameText = (TextView) rootView.findViewById(R.id.tv_course_name);
                subNumText = (TextView) rootView.findViewById(R.id.tv_open_sub_num);
                replaceImage = (ImageView) rootView.findViewById(R.id.iv_open_course_replace);

            } else {
                titleText = (TextView) rootView.findViewById(R.id.tv_recent_notice_content_title);
            }
        }
    }
}
