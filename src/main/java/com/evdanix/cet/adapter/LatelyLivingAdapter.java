/*
 * Binds live-class VideoList items into cards, using one of two row layouts chosen by the
 * openLiving flag given at construction. Each bind fills in the time, title, teacher, avatar and
 * subscriber count, then branches on the item's state. Live and replay rows get a fixed tag and
 * action text. Any other state shows a subscribe action whose click starts an appointment check.
 * When the check calls back, the resolved state decides whether a reminder is cancelled or
 * scheduled, followed by a toast and a full list refresh.
 */
package com.evdanix.cet.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.check.AppointmentChecker;
import com.evdanix.cet.entity.VedioListLiveIdFilter;
import com.evdanix.cet.notification.LiveNotificationScheduler;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.util.ResUriUtils;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.util.LiveStateResolver;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

/**
 * 直播预约adapter
 */
public class LatelyLivingAdapter extends BaseQuickAdapter<VideoList,BaseViewHolder> {

    private FragmentActivity activity;
    private OnItemClickListener itemClickListener;
    /**
     * Fixed for the adapter's lifetime: it picks the row layout in the constructor and switches
     * spacer handling, card-click routing and listener storage in the methods below.
     */
    private boolean openLiving = false;

    public LatelyLivingAdapter(FragmentActivity activity, boolean openLiving) {
        // Both layouts must contain every view id bound unconditionally in bindLivingItem; only
        // the spacer and card-click views are guarded by openLiving.
        super(openLiving ? R.layout.cet_item_open_living :R.layout.cet_item_lately_living);
        this.activity = activity;
        this.openLiving = openLiving;
    }

    public LatelyLivingAdapter(FragmentActivity activity) {
        this(activity, false);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoList videoList) {

        bindLivingItem(holder,videoList);
    }

    protected void  bindLivingItem(BaseViewHolder helper, VideoList videoList) {


        if (openLiving) {
            // Only the open-living layout has this spacer, and its visibility depends on whether
            // this row sits at adapter position 0, so only the first card differs.
            helper.setGone(R.id.cet_open_live_top_empty_v, helper.getAdapterPosition() == 0);
        }
        // Only the start date goes through the formatter; the start and end times are inserted
        // into the format string as received.
        String startDate = DateUtils.formatDate(videoList.getStartDate());
        helper.setText(R.id.cet_home_living_time_tv,
                activity.getString(R.string.cet_living_time_format,
                        startDate,
                        videoList.getStartTime(),
                        videoList.getEndTime()));
        helper.setText(R.id.cet_home_living_title_tv,videoList.getTitle());
        // The avatar below uses the teacher image and falls back to the live picture when that is
        // null or empty, then passes the chosen URL through the completion helper before loading
        // it.
        helper.setText(R.id.cet_home_living_teacher_tv,
                activity.getString(R.string.cet_living_teacher_name_format,videoList.getTeacherName()));
        ((SimpleDraweeView)helper.getView(R.id.cet_home_living_teacher_sdv))
                .setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(videoList.getTeacherOriImg() != null && !videoList.getTeacherOriImg().isEmpty() ? videoList.getTeacherOriImg() : videoList.getLivePicUrl()));
        helper.setText(R.id.cet_home_living_people_num_tv,
                activity.getString(R.string.cet_subscribe_people_num_format,videoList.getSubscribeNum()));
        // States 1 and 2 are handled explicitly, and every other value, including unknown ones, is
        // treated as an upcoming class that can be subscribed.
        int states = videoList.getStates();
        int iconRes;
        if (states == 1) {
            // 直播中
            iconRes = R.drawable.cet_living_icon;
            helper.setText(R.id.cet_home_living_tag_tv, R.string.cet_living);
            helper.setBackgroundRes(R.id.cet_home_living_tag_tv, R.drawable.cet_living_tag_bg);
            helper.setTextColor(R.id.cet_home_living_tag_tv, activity.getResources().getColor(R.color.cet_color44));
            helper.setText(R.id.cet_home_living_action_tv, activity.getString(R.string.cet_now_living));
            // Rows are recycled, so the container is made non-clickable here in case an earlier
            // bind of this view attached the subscribe listener in the last branch.
            helper.getView(R.id.cet_home_living_action_ll).setClickable(false);
        } else if (states == 2) {
            // 回放
            iconRes = R.drawable.cet_living_record_icon;
            helper.setText(R.id.cet_home_living_tag_tv,  R.string.cet_record);
            helper.setBackgroundRes(R.id.cet_home_living_tag_tv, R.drawable.cet_record_tag_bg);
            helper.setTextColor(R.id.cet_home_living_tag_tv, activity.getResources().getColor(R.color.cet_color45));
            helper.setText(R.id.cet_home_living_action_tv, activity.getString(R.string.cet_see_record));
            // Registers only the action text as a child view, so replay clicks reach the adapter's
            // item-child click listener rather than the subscribe handler.
            helper.addOnClickListener(R.id.cet_home_living_action_tv);
            helper.getView(R.id.cet_home_living_action_ll).setClickable(false);
        } else {
            helper.setText(R.id.cet_home_living_tag_tv, R.string.cet_living);
            helper.setBackgroundRes(R.id.cet_home_living_tag_tv, R.drawable.cet_living_tag_bg);
            helper.setTextColor(R.id.cet_home_living_tag_tv, activity.getResources().getColor(R.color.cet_color44));
            // The label reflects the subscription flag at bind time and changes only when
            // notifyDataSetChanged rebinds the row after a toggle.
            if (videoList.isSubscribe()) {
                helper.setText(R.id.cet_home_living_action_tv,  activity.getString(R.string.zhibo_already_yuyue));
            } else {
                helper.setText(R.id.cet_home_living_action_tv, activity.getString(R.string.cet_living_subscribe));
            }
            helper.getView(R.id.cet_home_living_action_ll).setClickable(true);
            // A new listener is attached on every bind, so the lambda captures this row's current
            // item rather than one from an earlier use of the view.
            helper.getView(R.id.cet_home_living_action_ll).setOnClickListener(v -> {
                onSubscribeClick(videoList,v);
            });
            // The icon chosen in each branch is loaded into the icon view after the branches, so
            // every state path must assign iconRes.
            iconRes = R.drawable.cet_living_subscribe_icon;
        }
        ((SimpleDraweeView)helper.getView(R.id.cet_home_living_icon_sdv)).setController(
                com.facebook.drawee.backends.pipeline.Fresco.a()
                        .a(ResUriUtils.buildUri(iconRes))
                        .a(true).i());
        if (openLiving) {
            // Card clicks go through onCardClick rather than the base item click, which pairs with
            // setOnItemClickListener keeping the listener locally in this mode.
            helper.getView(R.id.cet_open_live_click_v).setOnClickListener(v -> {
                onCardClick(helper,v);
            });
        }
    }

    private void onSubscribeClick(VideoList videoList,View view) {
        toggleAppointment(videoList);
    }

    private void onCardClick(BaseViewHolder baseViewHolder,View view) {
        if (itemClickListener != null) {
            // Header rows are subtracted to give a data index: layout position 3 with one header
            // reports position 2.
            itemClickListener.onItemClick(this,baseViewHolder.itemView,baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        // In openLiving mode the base adapter never receives the listener, so only the card view's
        // click reaches it.
        if (openLiving) {
            this.itemClickListener = listener;
        } else {
            super.setOnItemClickListener(listener);
        }
    }

    private void toggleAppointment(VideoList videoList) {
        // Item fields are read into locals before the check, and a new scheduler is made for each
        // toggle; all of them reach onAppointmentChanged through the callback.
        if (videoList == null) return;
        final long liveDate = videoList.getStartDate();
        final String startTime = videoList.getStartTime();
        final String endTime = videoList.getEndTime();
        final String liveRoomId = VedioListLiveIdFilter.filterLiveId(videoList);
        final int subjectId = videoList.getId();
        final String subjectName = videoList.getTitle();
        final int operatorType = videoList.getOperatorCompany();
        final String mTeacherName = videoList.getTeacherName();
        final String mUserId = videoList.getAuthorityUserId();
        final String mPaperId = videoList.getPaperId();
        final LiveNotificationScheduler mScheduler = new LiveNotificationScheduler();
        new AppointmentChecker().check(activity, o -> onAppointmentChanged(videoList,mScheduler,liveDate,startTime,endTime,liveRoomId,subjectId,subjectName,operatorType,mTeacherName,mUserId,mPaperId,o));
    }

    private void onAppointmentChanged(VideoList videoList, LiveNotificationScheduler mScheduler, long liveDate, String startTime, String endTime, String liveRoomId, int subjectId, String subjectName, int operatorType, String mTeacherName, String mUserId, String mPaperId, Object o) {
        // 2 means the appointment was cancelled and 3 that it was made; any other value leaves
        // reminders and the list untouched.
        final int state = LiveStateResolver.resolve(videoList);
        if (state == 2) {
            // 已取消预约
            Log.d("LiveMakeAnAppointment", "onLiveMakeAnAppointmentChange 取消预约成功");
            mScheduler.cancel(activity, liveDate, startTime, endTime, liveRoomId, subjectId,
                    subjectName, operatorType, mTeacherName, mUserId, mPaperId);
            Toast.makeText(activity, R.string.ssx_zhibo_yuyue_quxiao, Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
        } else if (state == 3) {
            // 已预约
            notifyDataSetChanged();
            Log.d("LiveMakeAnAppointment", "onLiveMakeAnAppointmentChange 预约成功");
            mScheduler.schedule(activity, liveDate, startTime, endTime, liveRoomId,
                    subjectId, subjectName, operatorType, mTeacherName, mUserId, mPaperId);
            Toast.makeText(activity, R.string.ssx_zhibo_yuyue_succsess, Toast.LENGTH_SHORT).show();
        }
    }
}
