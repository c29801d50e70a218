/*
 * Binds each ClassAction2 item into a RecyclerView row: the title, a banner image loaded through
 * FrescoUtils, a participant-count line with the number coloured, a start-to-end date range, and a
 * status badge chosen from the item's status code. Taps on the banner image and on the show-info
 * view both go to the ItemClickListener given at construction, with the row position, the item and
 * code 0.
 */
package com.evdanix.cyleria.ui.classaction.adapter;

import app.util.DensityUtils;
import app.util.FrescoUtils;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.util.DateUtils;
import utils.ImageUrlHelper;

import java.util.List;

import contract.ItemClickListener;

import bean.ClassAction2;

public class ClassActionsAdapter extends CommonAdapter<ClassAction2> {
    /**
     * Receives every row tap and is called without a null check, so a listener must be supplied.
     */
    private ItemClickListener listener;
    public ClassActionsAdapter(Context context, int layoutId, List<ClassAction2> datas,ItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        listener=itemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, ClassAction2 classActionInfo, int position) {
        holder.setText(R.id.tv_classaction_title, classActionInfo.getTitle());
        SimpleDraweeView imge= (SimpleDraweeView) holder.getView(R.id.iv_classaction_ad);
        // The full image URL comes from ImageUrlHelper, and the view's layout-param width and
        // height are passed as the size. The same background drawable is given for both drawable
        // arguments, with a 2dp value converted to pixels.
        FrescoUtils.loadImagePlaceholders(mContext,imge, Uri.parse(ImageUrlHelper.getFullUrl(classActionInfo.getImageUrl())),imge.getLayoutParams().width,imge.getLayoutParams().height,mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg),mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg),false, DensityUtils.dp2px(mContext, 2.0f),0,0);
        StringBuffer showNums = new StringBuffer();
        String nums=String.valueOf(classActionInfo.getJoinCount());
        showNums.append("已有").append(nums).append("人参与");
        SpannableStringBuilder spb = new SpannableStringBuilder(showNums.toString());
        // The prefix "已有" is two characters long, so the span from index 2 to nums.length()+2
        // colours exactly the count digits. For example, a join count of 123 gives "已有123人参与", and
        // indices 2 to 5 cover "123".
        spb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_e1bb69)), 2, nums.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView numstv = holder.getView(R.id.tv_action_joininfo);
        numstv.setText(spb);
        // Both dates use the yyyy.MM.dd pattern and are joined with " - ".
        String beginTime=DateUtils.formatDate(classActionInfo.getStartTime(),"yyyy.MM.dd");
        String endTime=DateUtils.formatDate(classActionInfo.getEndTime(),"yyyy.MM.dd");
        holder.setText(R.id.tv_classaction_time,beginTime+" - "+endTime);
        // Status -1, 1 and 2 each pick a different badge drawable. Any other value sets nothing,
        // so the badge keeps whatever this recycled holder last showed.
        if(classActionInfo.getStatus()==-1){
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_end);
        }else if(classActionInfo.getStatus()==1){
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_ing);
        }else if(classActionInfo.getStatus()==2){
            holder.setImageResource(R.id.iv_classaction_status, R.drawable.ai_v5_0_banji_class_action_nostart);
        }
        // This binding and the next are identical, so the listener cannot tell which view was
        // tapped; both report code 0.
        BindingClickHelper.bindClick(holder.getView(R.id.iv_classaction_ad), new ClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls wrap the callback for NBS click instrumentation.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listener.OnItemClick(position, classActionInfo,0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        BindingClickHelper.bindClick(holder.getView(R.id.tv_classaction_showinfo), new ClickListener() {
            @Override
            public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listener.OnItemClick(position, classActionInfo,0);
                    NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
