/*
 * Adapter that shows teaching-video entries as cards: onCreateViewHolder inflates the item layout,
 * and the holder snapshots the inflated margins of the play icon and description. onBindViewHolder
 * restores those margins, chooses which divider strips to hide from the position (first, last or
 * middle), loads the cover and title, and wires clicks. A click, letting through only the first in
 * each 1.5 seconds, opens the video player with the item's configured value read as an integer and
 * logs an analytics event tagged with the A/B group. The item list is held by reference, not
 * copied.
 */
package com.evdanix.cet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.SpecialJiaoXueInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.rx.ClickObserver;

import app.util.DensityUtils;
import app.helper.ImageLoadHelper;
import app.helper.AppRouter;
import app.helper.StringUtils2;

import com.facebook.drawee.drawable.ScalingUtils;

import abtest.AbTestManager;

import rxview.RxViewClicks;

public class SpecialJiaoXueRecycleViewAdapter extends RecyclerView.Adapter<SpecialJiaoXueRecycleViewAdapter.JiaoXueViewHolder> {

    private Activity activity;
    /**
     * Read on every bind and by getItemCount, which treats null as empty; onBindViewHolder indexes
     * it directly, so it must hold the position being bound.
     */
    private List<SpecialJiaoXueInfo> items;
    private ItemClickListener itemClickListener;

    public SpecialJiaoXueRecycleViewAdapter(Activity activity, List<SpecialJiaoXueInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(JiaoXueViewHolder jiaoXueViewHolder,int position) {
        // Each branch hides a different pair of dividers; visibility and margins are first reset to
        // the inflated defaults so a recycled holder does not keep what an earlier position set.
        jiaoXueViewHolder.dividerLeft.setVisibility(View.VISIBLE);
        jiaoXueViewHolder.dividerRight.setVisibility(View.VISIBLE);
        jiaoXueViewHolder.dividerLeftPadding.setVisibility(View.VISIBLE);
        jiaoXueViewHolder.dividerRightPadding.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams playDefaults = jiaoXueViewHolder.playImageMargins;
        ((ViewGroup.MarginLayoutParams) jiaoXueViewHolder.playImage.getLayoutParams()).setMargins(playDefaults.leftMargin, playDefaults.topMargin, playDefaults.rightMargin, playDefaults.bottomMargin);
        ViewGroup.MarginLayoutParams desDefaults = jiaoXueViewHolder.descriptionMargins;
        ((ViewGroup.MarginLayoutParams) jiaoXueViewHolder.descriptionText.getLayoutParams()).setMargins(desDefaults.leftMargin, desDefaults.topMargin, desDefaults.rightMargin, desDefaults.bottomMargin);
        // Position 0 hides the left divider and the right padding strip, and moves the play icon
        // to 29dp left and 78dp top and the description to 19dp left and 8dp top, replacing the
        // defaults restored above.
        if(position ==0){
            jiaoXueViewHolder.dividerLeft.setVisibility(View.GONE);
            jiaoXueViewHolder.dividerRightPadding.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)jiaoXueViewHolder.playImage.getLayoutParams();
            params.setMargins(DensityUtils.dp2px(activity,29),DensityUtils.dp2px(activity,78),0,0);
            RelativeLayout.LayoutParams desparams=(RelativeLayout.LayoutParams)jiaoXueViewHolder.descriptionText.getLayoutParams();
            desparams.setMargins(DensityUtils.dp2px(activity,19),DensityUtils.dp2px(activity,8),0,0);
        }else if(position == items.size()-1){
            jiaoXueViewHolder.dividerRight.setVisibility(View.GONE);
            jiaoXueViewHolder.dividerLeftPadding.setVisibility(View.GONE);
        }else {
            jiaoXueViewHolder.dividerLeftPadding.setVisibility(View.GONE);
            jiaoXueViewHolder.dividerRightPadding.setVisibility(View.GONE);
        }
        if (!StringUtils2.isEmptyString(items.get(position).getConfImgUrl())) {
            // The cover is requested at the view's layout-params width and height, center-cropped,
            // with the same placeholder drawable passed for both drawable slots.
            ImageLoadHelper.loadImageWithListener(activity,jiaoXueViewHolder.coverImage, ImageLoadHelper.toUri(items.get(position).getConfImgUrl()),jiaoXueViewHolder.coverImage.getLayoutParams().width,jiaoXueViewHolder.coverImage.getLayoutParams().height,activity.getResources().getDrawable(R.drawable.jxsp_zhanwei),activity.getResources().getDrawable(R.drawable.jxsp_zhanwei), false,DensityUtils.dp2px(activity,6),0,0,ScalingUtils.ScaleType.CENTER_CROP,null);
        }
        if (!StringUtils2.isEmptyString(items.get(position).getVedioName())) {
            jiaoXueViewHolder.descriptionText.setText(items.get(position).getVedioName());
        }
        if (itemClickListener != null) {
            jiaoXueViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    itemClickListener.onItemClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // throttleFirst passes the first click and drops any that follow within 1500 ms, so a
        // quick double tap opens the player once.
        RxViewClicks.clicks(jiaoXueViewHolder.itemView).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onClick() {
                // getConfValue must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException; position is the one captured at this bind.
                AppRouter.openVideoPlay(activity,Integer.parseInt(items.get(position).getConfValue()));
                // Event name joins a fixed prefix with the A/B group, as the special page does.
                MobclickAgent.onEvent(activity, StringUtils2.concat("shipinbofang_", String.valueOf(AbTestManager.getInstance().getGroup(true))));
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the adapter can be created before any data
        // exists.
        if(items !=null && items.size()>0){
            return items.size();
        }
        return 0;
    }

    /**
     * Caches the row's views by id and keeps copies of the starting margins, which binding uses to
     * undo the first-item offsets on a reused row.
     */
    class JiaoXueViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        LinearLayout dividerLeft;
        LinearLayout dividerRight;
        LinearLayout dividerLeftPadding;
        LinearLayout dividerRightPadding;
        SimpleDraweeView playImage;
        TextView descriptionText;
        ViewGroup.MarginLayoutParams playImageMargins;
        ViewGroup.MarginLayoutParams descriptionMargins;

        public JiaoXueViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.sdv_jiaoxue);
            dividerLeft = itemView.findViewById(R.id.divider_left);
            dividerRight = itemView.findViewById(R.id.divider_right);
            dividerLeftPadding = itemView.findViewById(R.id.divider_left_padding);
            dividerRightPadding = itemView.findViewById(R.id.divider_right_padding);
            playImage = itemView.findViewById(R.id.sdv_jiaoxue_play);
            descriptionText = itemView.findViewById(R.id.tv_descri);
            // The copy constructor takes the margin values at inflation time; the live
            // LayoutParams would carry later per-position edits instead.
            playImageMargins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) playImage.getLayoutParams());
            descriptionMargins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) descriptionText.getLayoutParams());
        }
    }

    @Override
    public JiaoXueViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent lets the
        // XML layout params be built for it.
        return new JiaoXueViewHolder(LayoutInflater.from(activity).inflate(R.layout.special_jiaoxue_item,viewGroup,false));
    }

    /**
     * Fires without the position or item; it is attached in onBindViewHolder only if the field is
     * non-null at that time.
     */
    public interface ItemClickListener {
        void onItemClick();

    }

}
