/*
 * Renders a list of AbsServiceNew entries as service tiles in a RecyclerView, using one layout for
 * every row. onCreateViewHolder inflates ai_item_course_service_item, and the ViewHolder looks up
 * its child views once. onBindViewHolder then applies each entry's show flag, icon and name, plus
 * the right-icon and status markers for AbsHasStatusServiceNew entries. Taps on a shown tile go to
 * the shared OnItemClickListener with the row position, the entity and the code 5.
 */
package com.evdanix.cyleria.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsHasStatusServiceNew;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.helper.StringUtils2;

import java.util.List;

/**
 * <p>
 *     服务点
 * </p>
 *
 */
public class CourseServiceAdapter extends RecyclerView.Adapter<CourseServiceAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference, so the caller's later edits to it appear here once
     * the adapter is notified.
     */
    private List<AbsServiceNew> mDataArrayList;
    private Context mContext;
    private OnItemClickListener itemListener;

    public CourseServiceAdapter(Context context, List<AbsServiceNew> list, OnItemClickListener itemListener) {
        this.mContext = context;
        this.itemListener = itemListener;
        this.mDataArrayList = list;
    }

    @Override
    public int getItemCount() {
        // When StringUtils2.isNotEmpty rejects the list, the count is zero, so onBindViewHolder is
        // never called and never indexes into it.
        return StringUtils2.isNotEmpty(mDataArrayList) ? mDataArrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AbsServiceNew entity = mDataArrayList.get(position);
        // A hidden entry still takes up a row and still counts in getItemCount; only its root view
        // is made invisible.
        if (entity.isShow()) {
            holder.ctl_service_item_root.setVisibility(View.VISIBLE);
            holder.iv_item_service.setImageResource(entity.getDrawableRes());
            holder.tv_item_service.setText(entity.getName());
            // Both markers are set in every branch because a recycled holder may still carry the
            // visibility left by a previous entry.
            if (entity instanceof AbsHasStatusServiceNew) {
                //设置右边显示状态
                AbsHasStatusServiceNew hasStatusServiceNew = (AbsHasStatusServiceNew) entity;
                if (hasStatusServiceNew.isRightIcon()) {
                    holder.iv_item_service_right_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_item_service_right_icon.setVisibility(View.GONE);
                }
                //是否显示状态图标
                if (hasStatusServiceNew.getStatus()==1) {
                    holder.iv_item_service_state.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_item_service_state.setVisibility(View.GONE);
                }
            }else{
                //不属于自定义状态类型,全都不显示
                holder.iv_item_service_right_icon.setVisibility(View.GONE);
                holder.iv_item_service_state.setVisibility(View.GONE);
            }
            // The click is bound to v_service_replace, not the root, and it captures the position
            // and entity current at bind time.
            BindingClickHelper.bindClick(holder.v_service_replace, new ClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The third argument 5 tells this adapter's clicks apart from
                    // CourseTcpAdapter's, which pass 6 when both use one listener.
                    itemListener.OnItemClick(position, entity, 5);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Only the root is hidden, so the child views keep whatever they last showed, and this
            // branch binds no click.
            holder.ctl_service_item_root.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_service_item, parent, false), viewType);

        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so the viewType stored in each ViewHolder is always 1.
        return 1;
    }


    /**
     * Holds the row's child views, looked up once per inflated layout, so that binding does not
     * repeat findViewById calls.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View ctl_service_item_root;
        View v_service_replace;
        ImageView iv_item_service;
        ImageView iv_item_service_state;
        ImageView iv_item_service_right_icon;
        TextView tv_item_service;
        View view;
        int viewType;

        public ViewHolder(View v, int viewType) {
            super(v);
            this.view = v;
            this.viewType = viewType;
            ctl_service_item_root = (View) v.findViewById(R.id.ctl_service_item_root);
            v_service_replace = (View) v.findViewById(R.id.v_service_replace);
            iv_item_service = (ImageView) v.findViewById(R.id.iv_item_service);
            iv_item_service_state = (ImageView) v.findViewById(R.id.iv_item_service_state);
            iv_item_service_right_icon = (ImageView) v.findViewById(R.id.iv_item_service_right_icon);
            tv_item_service = (TextView) v.findViewById(R.id.tv_item_service);
        }
    }
}
