package com.evdanix.cyleria.ui.tormevel.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsHasStatusServiceNew;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * des:我的服务
 */
public class MyServiceAdapter extends BaseQuickAdapter<AbsServiceNew, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept so that item.execute can launch from the same context the adapter was built
     * with.
     */
    public MyServiceAdapter(Context context) {
        this(R.layout.ai_item_my_service);
        this.context = context;
    }

    private MyServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AbsServiceNew item) {
        holder.setText(R.id.my_service_tv, item.getName());
        holder.setImageResource(R.id.my_service_icon_iv, item.getDrawableRes());

        // Only AbsHasStatusServiceNew rows can show the status marker, and only when their status is 1.
        // Every other row is explicitly hidden so that recycled views do not keep the marker.
        if (item instanceof AbsHasStatusServiceNew)
            holder.setVisible(R.id.my_service_status_iv, ((AbsHasStatusServiceNew) item).getStatus() == 1);
        else holder.setVisible(R.id.my_service_status_iv, false);

        //item click
        ClickHelper.bindClick(holder.itemView, new BaseInitializer.ViewInitListener() {
            @Override
            public void onClick(View v) {
                item.execute(context);
            }
        });
    }
}
