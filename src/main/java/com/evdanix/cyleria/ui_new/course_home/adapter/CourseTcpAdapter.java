/*
 * Renders TcpBean entries as rows that show a name, an optional description, an optional state
 * text and a coloured marker. Each bind first resets the row to its default styling. It then greys
 * the row out when the state equals one fixed label. Because of this order, recycled rows never
 * keep the look of an earlier entry. A tap anywhere on the row goes to the shared listener with
 * the position, the entity and the code 6.
 */
package com.evdanix.cyleria.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.cyleria.ui_new.course_home.bean.TcpBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.helper.StringUtils2;

import java.util.List;

public class CourseTcpAdapter extends RecyclerView.Adapter<CourseTcpAdapter.ViewHolder> {

    /**
     * The list passed in is kept by reference, not copied.
     */
    private List<TcpBean> mDataArrayList;
    private Context mContext;
    private OnItemClickListener itemListener;

    public CourseTcpAdapter(Context context, List<TcpBean> list, OnItemClickListener itemListener) {
        this.mContext = context;
        this.itemListener = itemListener;
        this.mDataArrayList = list;
    }

    @Override
    public int getItemCount() {
        // A list that StringUtils2.isNotEmpty rejects gives zero rows, so no bind ever reads from
        // it.
        return StringUtils2.isNotEmpty(mDataArrayList) ? mDataArrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TcpBean entity = mDataArrayList.get(position);
        holder.tv_tcp_name.setText(entity.getName());
        // This call and the next three restore the default look on every bind. Without them, a
        // holder reused after an invalid entry would stay grey.
        holder.tv_tcp_name.setTextColor(ContextCompat.getColor(mContext, R.color.cl_13110f));
        holder.iv_mock_tip_yes.setVisibility(View.VISIBLE);
        holder.iv_mock_tip_no.setVisibility(View.GONE);
        holder.v_item_tip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_C1A67D));
        //描述
        if (StringUtils2.isNotEmpty(entity.getInfo())) {
            holder.tv_tcp_info.setVisibility(View.VISIBLE);
            holder.tv_tcp_info.setText(entity.getInfo());
        } else {
            holder.tv_tcp_info.setVisibility(View.GONE);
        }
        //状态提示
        if (StringUtils2.isNotEmpty(entity.getState())) {
            //是否显示已失效UI样式
            if ("已失效".equals(entity.getState())) {
                holder.iv_mock_tip_yes.setVisibility(View.GONE);
                holder.iv_mock_tip_no.setVisibility(View.VISIBLE);
                holder.v_item_tip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_909399));
                holder.tv_tcp_name.setTextColor(ContextCompat.getColor(mContext, R.color.cl_909399));
            }
            holder.tv_tcp_state.setVisibility(View.VISIBLE);
            holder.tv_tcp_state.setText(entity.getState());
        } else {
            holder.tv_tcp_state.setVisibility(View.GONE);
        }

        // The listener is bound to the root, so the whole row is tappable; the position and entity
        // are fixed at bind time.
        BindingClickHelper.bindClick(holder.ctl_item_tcp_root, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The code 6 separates these clicks from CourseServiceAdapter's code 5 at the
                // listener.
                itemListener.OnItemClick(position, entity, 6);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_tcp, parent, false), viewType);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so each holder's viewType is always 1.
        return 1;
    }


    /**
     * Looks up the seven child views once per inflated layout for reuse across binds.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View ctl_item_tcp_root;//root
        View v_item_tip;//标识器
        View iv_mock_tip_no;//规定标识
        View iv_mock_tip_yes;//规定标识
        TextView tv_tcp_name;//名称
        TextView tv_tcp_state;//状态
        TextView tv_tcp_info;//描述
        View view;
        int viewType;

        public ViewHolder(View v, int viewType) {
            super(v);
            this.view = v;
            this.viewType = viewType;
            ctl_item_tcp_root = v.findViewById(R.id.ctl_item_tcp_root);
            v_item_tip = v.findViewById(R.id.v_item_tip);
            iv_mock_tip_no = v.findViewById(R.id.iv_mock_tip_no);
            iv_mock_tip_yes = v.findViewById(R.id.iv_mock_tip_yes);
            tv_tcp_name = v.findViewById(R.id.tv_tcp_name);
            tv_tcp_info = v.findViewById(R.id.tv_tcp_info);
            tv_tcp_state = v.findViewById(R.id.tv_tcp_state);
        }
    }
}
