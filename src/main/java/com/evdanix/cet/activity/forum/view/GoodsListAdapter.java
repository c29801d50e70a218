/*
 * Binds rows of a goods list in six layouts, picked by item view type in convert, which hands each
 * row to a per-layout binder that fills cover image, title, prices and status text. Flash-sale
 * rows also run a frame animation behind their label and a CountDownTimer toward the start or end
 * date; when a timer finishes, the owning fragment reloads its data. Not-yet-started flash-sale
 * rows have a subscribe button: a click checks the stored state and login, asks for calendar
 * permission, posts the subscription, and on success updates both the entity and the row. Timers
 * and started animations are kept in fields shared by all rows, and releaseResources is the only
 * place that stops them and cancels the timers.
 */
package com.evdanix.cet.activity.forum.view;

import app.util.FrescoUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.fragment.forum.GoodsListFragment2;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.appointment.GoodsAppointment;

import app.http.RetrofitClients;
import app.http.ToastCallback;

import java.util.ArrayList;
import java.util.List;

import app.rx.Callback2;

import app.util.DensityUtils;
import app.helper.CetFontHelper;
import app.helper.ImageLoadHelper;
import app.helper.AppRouter;
import app.helper.StringUtils2;

import pay.clientZfb.PageEventIds;

import calendarpermission.CalendarPermissionHelper;

public class GoodsListAdapter extends BaseMultiItemQuickAdapter<CetGoodsEntity, BaseViewHolder> {


    /**
     * Animations met while the fragment is missing, detached or not user-visible; they wait here
     * until resumeAnimations starts them.
     */
    private List<AnimationDrawable> pendingAnimations = new ArrayList<>();//缓存的动画资源
    /**
     * Animations started by playBackgroundAnimation; releaseResources stops them and empties the
     * list.
     */
    private List<AnimationDrawable> startedAnimations = new ArrayList<>();//缓存的动画资源
    /**
     * Keyed by the hashCode of the countdown TextView. Row views are recycled, so rebinding the
     * same TextView finds and cancels its old timer instead of letting two timers write to one
     * view.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();//缓存的计时器资源
    private GoodsListFragment2 fragment;
    /**
     * Read once in the constructor; fallbackDrawable points to the same drawable and is passed to
     * every cover image load.
     */
    Drawable placeholderDrawable;
    Drawable fallbackDrawable;

    /**
     * The view type numbers 1 to 6 registered here are the same numbers convert switches on. The
     * fragment's context is read to load the drawable, so the adapter is built once the fragment
     * has a context.
     */
    public GoodsListAdapter(List<CetGoodsEntity> data, GoodsListFragment2 fragment) {
        super(data);

        this.fragment = fragment;

        addItemType(1, R.layout.cet_item_goods_list_common);
        addItemType(2, R.layout.cet_item_goods_list_share_buy);
        addItemType(3, R.layout.cet_item_goods_list_recent_buy_abort_to_start);
        addItemType(4, R.layout.cet_item_goods_list_recent_buy_going);
        addItemType(5, R.layout.cet_item_goods_list_recent_buy_end);
        addItemType(6, R.layout.cet_item_goods_list_group_buying);
        placeholderDrawable = ContextCompat.getDrawable(fragment.getContext(), R.drawable.shangpinlist_zhanwei);
        fallbackDrawable = placeholderDrawable;
    }

    /**
     * Login has already been checked by onSubscribeClick. This asks for calendar permission and,
     * from the helper's callback, calls subscribeGoods with the application context and the
     * helper's result. If entity or activity is null nothing is sent, and the button keeps the
     * disabled state onSubscribeClick gave it.
     */
    private void loginThenSubscribe(FragmentActivity activity, TextView tvSubscribe, CetGoodsEntity entityInner, Callback2 callback) {
        if (entityInner != null && activity != null) {
            Context c = activity.getApplicationContext();
            GoodsAppointment appointment = new GoodsAppointment();
            CalendarPermissionHelper calendarPermissionHelper = new CalendarPermissionHelper();
            calendarPermissionHelper.requestCalendarPermission(activity,
                    result -> subscribeGoods(entityInner, c, callback, appointment, tvSubscribe, result));
        }
    }

    /**
     * Binds view type 3, a flash sale that has not started: label with animation, struck-through
     * original price, maximum count, subscriber count, subscribe button and a countdown to the
     * start date. Charge 0 picks the first label text, any other charge picks the second.
     */
    private void convertAbortToStart(BaseViewHolder helper, CetGoodsEntity entity) {
        boolean isFree = entity.getCharge() == 0;

        TextView tvLabel = helper.getView(R.id.recent_buy_label_tv);
        SimpleDraweeView sdv = helper.getView(R.id.cet_item_forum_sdv);
        TextView tv_goodstopic = helper.getView(R.id.cet_item_forum_title);
        TextView tv_goodsnum = helper.getView(R.id.cet_item_forum_state_num_tv);
        TextView tv_goodsprice = helper.getView(R.id.cet_item_forum_price_tv);
        TextView tv_constance_count = helper.getView(R.id.tv_payconstance_count);
        TextView tv_constance = helper.getView(R.id.tv_payconstance);
        // The strike flag is OR-ed into the existing flags, so other paint flags survive, and
        // setting it again on a recycled view changes nothing.
        tv_constance_count.setPaintFlags(tv_constance_count.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//正中间加一根直线
        tv_constance.setPaintFlags(tv_constance.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvCountDown = helper.getView(R.id.cet_item_lasttimeday);
        TextView tvSubscribeCount = helper.getView(R.id.tv_subsribenum);
        TextView tvSubscribe = helper.getView(R.id.tv_goodstate);
        ProgressBar progressBar = helper.getView(R.id.tv_goodstate_progress_bar);

        tvLabel.setText(isFree ? "0元购    " : "限时抢购    ");
        playBackgroundAnimation(tvLabel);

        String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        ImageLoadHelper.loadImageSized(mContext, sdv, FrescoUtils.parseUri(url),
                sdv.getLayoutParams().width,
                sdv.getLayoutParams().height,
                null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10f),
                true, 0, 0);
        tv_goodstopic.setText(entity.getName());
        tv_goodsnum.setText(String.valueOf(entity.getMaximum()));
        tv_goodsprice.setText(entity.getActivityPrice());
        tv_goodsprice.setTypeface(CetFontHelper.Companion.getInstanceLazy().getDinCondBoldTypeface());
        tv_constance_count.setText(StringUtils2.doubleToString(entity.getRealPrice()));
        tvSubscribeCount.setText("已有" + entity.getSubscribeNum() + "人预约");
        // A subscribe state of 1 means subscribed. The click listener keeps this bind-time value.
        // After a successful subscribe the button is disabled, and the next bind reads the updated
        // entity.
        boolean subscribed = entity.getSubscribeState() == 1;
        updateSubscribeState(tvSubscribe, subscribed);
        tvSubscribe.setOnClickListener(v -> {
            onSubscribeClick(subscribed, progressBar, tvSubscribe, entity, tvSubscribeCount, v);
        });
        // The adapter position is only used in the timer's log messages.
        startBeginCountDown(tvCountDown, entity, helper.getAdapterPosition());
    }

    /**
     * Binds view type 1 and any unknown type: period number, cover, name, start status and cost
     * price.
     */
    private void convertCommon(BaseViewHolder helper, CetGoodsEntity entity) {
        TextView tvDate = helper.getView(R.id.tv_qishu);
        SimpleDraweeView sdv = helper.getView(R.id.cet_item_forum_sdv);
        TextView tvGoodsName = helper.getView(R.id.cet_item_forum_title);
        TextView tvState = helper.getView(R.id.cet_item_forum_state_tv);
        TextView tvPrice = helper.getView(R.id.cet_item_forum_price_tv);

        tvDate.setText(entity.getEnrollNum() + "期");
        String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        ImageLoadHelper.loadImageSized(mContext, sdv, FrescoUtils.parseUri(url),
                sdv.getLayoutParams().width,
                sdv.getLayoutParams().height,
                null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10f),
                true, 0, 0);
        tvGoodsName.setText(entity.getName());
        long curTime = entity.getCurrentDate();
        long startTime = entity.getStartDate();
        // The test is strict, so equal times count as not started. For example, currentDate 1000
        // and startDate 1000 show the not-begun string followed by the formatDays text.
        boolean isStart = curTime > startTime;
        String sSubDate = DateUtils.formatDays(curTime, startTime);
        String state = isStart ? mContext.getString(R.string.cet_ke_begin) : StringUtils2.concat(mContext.getString(R.string.cet_ke_no_begin), " ", sSubDate);
        tvState.setText(state);
        tvPrice.setText(StringUtils2.doubleToString(entity.getCostPrice()));
        tvPrice.setTypeface(CetFontHelper.Companion.getInstanceLazy().getDinCondBoldTypeface());
    }

    /**
     * Binds view type 6. It is laid out like the common row and also shows the real price.
     */
    private void convertGroupBuying(BaseViewHolder helper,CetGoodsEntity entity){
        TextView tvDate = helper.getView(R.id.tv_qishu);
        SimpleDraweeView sdv = helper.getView(R.id.cet_item_forum_sdv);
        TextView tvGoodsName = helper.getView(R.id.cet_item_forum_title);
        TextView tvState = helper.getView(R.id.cet_item_forum_state_tv);
        TextView tvPrice = helper.getView(R.id.cet_item_forum_price_tv);
        TextView tvRealPrice = helper.getView(R.id.tv_payconstance_count);

        tvDate.setText(entity.getEnrollNum() + "期");
        String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        ImageLoadHelper.loadImageSized(mContext, sdv, FrescoUtils.parseUri(url),
                sdv.getLayoutParams().width,
                sdv.getLayoutParams().height,
                null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10f),
                true, 0, 0);
        tvGoodsName.setText(entity.getName());
        long curTime = entity.getCurrentDate();
        long startTime = entity.getStartDate();
        boolean isStart = curTime > startTime;
        String sSubDate = DateUtils.formatDays(curTime, startTime);
        String state = isStart ? mContext.getString(R.string.cet_ke_begin) : StringUtils2.concat(mContext.getString(R.string.cet_ke_no_begin), " ", sSubDate);
        tvState.setText(state);
        tvPrice.setText(StringUtils2.doubleToString(entity.getCostPrice()));
        tvPrice.setTypeface(CetFontHelper.Companion.getInstanceLazy().getDinCondBoldTypeface());
        tvRealPrice.setText(StringUtils2.doubleToString(entity.getRealPrice()));
    }

    /**
     * Binds view type 5, an ended flash sale: sales count, activity price and struck-through real
     * price. No timer or animation is started for this type.
     */
    private void convertRecentBuyEnd(BaseViewHolder helper, CetGoodsEntity entity) {
        TextView tvDate = helper.getView(R.id.tv_qishu);
        SimpleDraweeView sdv = helper.getView(R.id.cet_item_forum_sdv);
        TextView tvGoodsName = helper.getView(R.id.cet_item_forum_title);
        TextView tvPrice = helper.getView(R.id.cet_item_forum_price_tv);
        TextView tv_orinalprice = helper.getView(R.id.tv_payconstance_count);
        TextView tv_orinalprice_key = helper.getView(R.id.tv_payconstance);
        TextView tv_soldcount = helper.getView(R.id.tv_subsribenum);

        tv_orinalprice.setPaintFlags(tv_orinalprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//正中间加一根直线
        tv_orinalprice_key.setPaintFlags(tv_orinalprice_key.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvDate.setText(entity.getEnrollNum() + "期");
        tv_soldcount.setText("已有" + entity.getSales() + "人购买");
        String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        ImageLoadHelper.loadImageSized(mContext, sdv, FrescoUtils.parseUri(url),
                sdv.getLayoutParams().width,
                sdv.getLayoutParams().height,
                null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10f),
                true, 0, 0);
        tvGoodsName.setText(entity.getName());
        tvPrice.setText(entity.getActivityPrice());
        tvPrice.setTypeface(CetFontHelper.Companion.getInstanceLazy().getDinCondBoldTypeface());
        tv_orinalprice.setText(StringUtils2.doubleToString(entity.getRealPrice()));

    }

    /**
     * Binds view type 4, a running flash sale: label with animation, remaining stock and a
     * countdown to the end date.
     */
    private void convertRecentBuyGoing(BaseViewHolder helper, CetGoodsEntity entity) {
        boolean isFree = entity.getCharge() == 0;

        TextView tvLabel = helper.getView(R.id.recent_buy_label_tv);
        SimpleDraweeView sdv = helper.getView(R.id.cet_item_forum_sdv);
        TextView tv_goodstopic = helper.getView(R.id.cet_item_forum_title);
        TextView tv_goodsnum = helper.getView(R.id.cet_item_forum_state_num_tv);
        TextView tv_goodsprice = helper.getView(R.id.cet_item_forum_price_tv);
        TextView tv_constance_count = helper.getView(R.id.tv_payconstance_count);
        TextView tv_constance = helper.getView(R.id.tv_payconstance);
        tv_constance_count.setPaintFlags(tv_constance_count.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//正中间加一根直线
        tv_constance.setPaintFlags(tv_constance.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvCountDown = helper.getView(R.id.cet_item_lasttimeday);

        tvLabel.setText(isFree ? "0元购    " : "限时抢购    ");
        playBackgroundAnimation(tvLabel);

        String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        ImageLoadHelper.loadImageSized(mContext, sdv, FrescoUtils.parseUri(url),
                sdv.getLayoutParams().width,
                sdv.getLayoutParams().height,
                null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10f),
                true, 0, 0);
        tv_goodstopic.setText(entity.getName());
        // Remaining stock is maximum minus sales; for example, 100 and 37 show 63.
        tv_goodsnum.setText(String.valueOf(entity.getMaximum() - entity.getSales()));
        tv_goodsprice.setText(entity.getActivityPrice());
        tv_goodsprice.setTypeface(CetFontHelper.Companion.getInstanceLazy().getDinCondBoldTypeface());
        tv_constance_count.setText(StringUtils2.doubleToString(entity.getRealPrice()));
        startEndCountDown(tvCountDown, entity, helper.getAdapterPosition());
    }

    /**
     * Binds view type 2 with the same fields and steps as the group-buying row.
     */
    private void convertShareBuy(BaseViewHolder helper, CetGoodsEntity entity) {
        TextView tvDate = helper.getView(R.id.tv_qishu);
        SimpleDraweeView sdv = helper.getView(R.id.cet_item_forum_sdv);
        TextView tvGoodsName = helper.getView(R.id.cet_item_forum_title);
        TextView tvState = helper.getView(R.id.cet_item_forum_state_tv);
        TextView tvPrice = helper.getView(R.id.cet_item_forum_price_tv);
        TextView tvRealPrice = helper.getView(R.id.tv_payconstance_count);

        tvDate.setText(entity.getEnrollNum() + "期");
        String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(entity.getAppCoverUrl());
        ImageLoadHelper.loadImageSized(mContext, sdv, FrescoUtils.parseUri(url),
                sdv.getLayoutParams().width,
                sdv.getLayoutParams().height,
                null, fallbackDrawable, false, DensityUtils.dip2px(mContext, 10f),
                true, 0, 0);
        tvGoodsName.setText(entity.getName());
        long curTime = entity.getCurrentDate();
        long startTime = entity.getStartDate();
        boolean isStart = curTime > startTime;
        String sSubDate = DateUtils.formatDays(curTime, startTime);
        String state = isStart ? mContext.getString(R.string.cet_ke_begin) : StringUtils2.concat(mContext.getString(R.string.cet_ke_no_begin), " ", sSubDate);
        tvState.setText(state);
        tvPrice.setText(StringUtils2.doubleToString(entity.getCostPrice()));
        tvPrice.setTypeface(CetFontHelper.Companion.getInstanceLazy().getDinCondBoldTypeface());
        tvRealPrice.setText(StringUtils2.doubleToString(entity.getRealPrice()));
    }

    /**
     * Posts the subscription with the goods id and the user id, or 0 when not logged in. On error
     * the button is enabled again and a failure toast shows; the progress bar is not changed on
     * this path. On success the callback updates the row first, then a calendar appointment is
     * made from name, start date, end date and id with the page event id, and a success toast
     * shows.
     */
    private void subscribeGoods(CetGoodsEntity entity, Context c, Callback2 callback, GoodsAppointment appointment, TextView tvSubscribe, Object o) {
        RetrofitClients.ketangService()
                .subscribeCommodity(
                        entity.getId(),
                        LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserId() : 0)
                .enqueue(new ToastCallback<BaseModle<String>>(c) {
                    @Override
                    public void handleError(Throwable throwable, BaseModle<String> result) {
                        // With no context the error path returns before touching the button.
                        if (c == null)
                            return;
                        if (tvSubscribe != null) {
                            tvSubscribe.setEnabled(true);
                            tvSubscribe.setClickable(true);
                        }
                        ToastUtils2.showTextToast(c, "预约失败");
                    }

                    @Override
                    public void handleSuccess(BaseModle<String> result) {
                        // The row callback runs before the context check, so the row updates even
                        // when no context is present.
                        callback.onSuccess(null);
                        if (c == null)
                            return;

                        appointment.makeAppointment(
                                c,
                                entity.getName(),
                                entity.getStartDate(),
                                entity.getEndDate(),
                                entity.getId(),
                                PageEventIds.goodsList.getValue(),
                                "r_splbggwzczc_goodsregister");
                        ToastUtils2.showTextToast(c, "预约成功");
                    }
                });
    }

    /**
     * All updates are gated on a non-null progress bar. The entity is marked subscribed and its
     * count grows by one, so a later rebind shows the same state; for example, 12 subscribers
     * become 13.
     */
    private void onSubscribeSuccess(ProgressBar pb, View v, CetGoodsEntity entity, TextView tvSubscribe, TextView tvSubscribeCount, Object result) {
        if (pb != null) {
            pb.setVisibility(View.GONE);
            v.setClickable(false);
            v.setEnabled(false);
            entity.setSubscribeState(1);
            entity.setSubscribeNum(entity.getSubscribeNum() + 1);
            updateSubscribeState(tvSubscribe, true);
            tvSubscribeCount.setText("已有" + entity.getSubscribeNum() + "人预约");
        }
    }

    /**
     * Order of checks: already subscribed gives only a toast; not logged in opens the login route
     * and sends nothing; otherwise the request starts.
     */
    private void onSubscribeClick(boolean alreadySubscribe, ProgressBar pb, TextView tvSubscribe, CetGoodsEntity entity, TextView tvSubscribeCount, View v) {
        if (alreadySubscribe) {
            ToastUtils2.showTextToast(mContext, "您已预约");
        } else {
            boolean isLogin = LoginUserInfoHelper.getInstance().isLogin();
            if (!isLogin) {
                AppRouter.openLoginOther(mContext);
            } else {
                // The button is disabled before the asynchronous request so repeat taps cannot
                // send it twice. Only the error path in subscribeGoods enables it again.
                pb.setVisibility(View.VISIBLE);
                v.setClickable(false);
                v.setEnabled(false);
                loginThenSubscribe(fragment.getActivity(), tvSubscribe, entity, result -> onSubscribeSuccess(pb, v, entity, tvSubscribe, tvSubscribeCount, result));
            }
        }
    }

    /**
     * Selected is the inverse of subscribed, so the selected state marks the button that can still
     * be used.
     */
    private void updateSubscribeState(TextView tvSubscribe, boolean subscribed) {
        tvSubscribe.setText(subscribed ? "已预约" : "预约");
        tvSubscribe.setSelected(!subscribed);
    }

    /**
     * Any earlier timer on this TextView is cancelled first. Duration is start minus the entity's
     * current date; for example, a start 90000 ms later gives a 90000 ms timer ticking every 1000
     * ms. Each rebind measures from the same stored current date, so the full span starts again.
     * When the start is not later, no timer starts and the text is left as it was.
     */
    private void startBeginCountDown(TextView tv, CetGoodsEntity entity, int position) {
        CountDownTimer countDownTimer = countDownTimers.get(tv.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimers.remove(tv.hashCode());
        }
        long now = entity.getCurrentDate();
        long subStart = entity.getStartDate();
        if (subStart > now)
            countDownTimers.put(tv.hashCode(), new CountDownTimer(subStart - now, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String countDownStr = DateUtils.formatDuration(millisUntilFinished);
                    Log.d("GoodsListAdapter", new StringBuffer("onTick() position = ").append(position).append(" , countDownStr = ").append(countDownStr).toString());
                    tv.setText(countDownStr);
                }

                @Override
                public void onFinish() {
                    Log.d("GoodsListAdapter", new StringBuffer("onFinish() position = ").append(position).toString());
                    // The reload only happens while the fragment is still attached, so a finished
                    // timer does not call into a detached fragment.
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.reloadData();
                    }
                }
            }.start());
    }

    /**
     * Same flow as startBeginCountDown, but it counts down to the end date, and reaching it also
     * makes the fragment reload.
     */
    private void startEndCountDown(TextView tv, CetGoodsEntity entity, int position) {
        CountDownTimer countDownTimer = countDownTimers.get(tv.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimers.remove(tv.hashCode());
        }
        long now = entity.getCurrentDate();
        long subEnd = entity.getEndDate();
        if (subEnd > now)
            countDownTimers.put(tv.hashCode(), new CountDownTimer(subEnd - now, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String countDownStr = DateUtils.formatDuration(millisUntilFinished);
                    Log.d("GoodsListAdapter", new StringBuffer("onTick() position = ").append(position).append(" , countDownStr = ").append(countDownStr).toString());
                    tv.setText(countDownStr);
                }

                @Override
                public void onFinish() {
                    Log.d("GoodsListAdapter", new StringBuffer("onFinish() position = ").append(position).toString());
                    if (fragment != null && !fragment.isDetached()) {
                        fragment.reloadData();
                    }
                }
            }.start());
    }


    /**
     * The view's background must be an AnimationDrawable or the cast throws. If the fragment is
     * missing, detached or not user-visible, the drawable is queued. Otherwise it is started only
     * when not already running and then recorded for releaseResources.
     */
    private  void  playBackgroundAnimation(View view){
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        if (fragment==null||fragment.isDetached()||!fragment.getUserVisibleHint()) {
            pendingAnimations.add(animationDrawable);
        } else {
            if(!animationDrawable.isRunning()) {
                animationDrawable.start();
                startedAnimations.add(animationDrawable);
            }
        }
    }

    /**
     * Starts each queued animation; AnimationDrawable.start has no effect on one that is already
     * running.
     */
    public void resumeAnimations() {
        for (AnimationDrawable animationDrawable : pendingAnimations) {
            animationDrawable.start();
        }
    }

    /**
     * Dispatches on the view type registered in the constructor. An unknown type falls back to the
     * common binder.
     */
    @Override
    protected void convert(BaseViewHolder helper, CetGoodsEntity entity) {
        Log.d("GoodsListAdapter", "convert() position = " + helper.getAdapterPosition());
        switch (helper.getItemViewType()) {
            case 1: {
                convertCommon(helper, entity);
                break;
            }
            case 2: {
                convertShareBuy(helper, entity);
                break;
            }
            case 3: {
                convertAbortToStart(helper, entity);
                break;
            }
            case 4: {
                convertRecentBuyGoing(helper, entity);
                break;
            }
            case 5: {
                convertRecentBuyEnd(helper, entity);
                break;
            }
            case 6:{
                convertGroupBuying(helper,entity);
                break;
            }
            default: {
                convertCommon(helper, entity);
                break;
            }
        }
    }

    /**
     * Stops every started animation and cancels every timer, walking the SparseArray by index with
     * keyAt, then empties both stores. Timers that keep running would otherwise keep updating
     * their views and calling reloadData when they finish.
     */
    public void releaseResources(){
        for (AnimationDrawable animationDrawable : startedAnimations) {
          animationDrawable.stop();
        }
        startedAnimations.clear();
        for(int i=0;i<countDownTimers.size();i++){
            CountDownTimer countDownTimer=countDownTimers.get(countDownTimers.keyAt(i));
            if(countDownTimer!=null)
                countDownTimer.cancel();
        }
        countDownTimers.clear();
    }
}
