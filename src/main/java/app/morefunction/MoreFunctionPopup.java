/*
 * Shows a narrow dropdown popup that lists MoreFunctionBean items in a vertical RecyclerView. The
 * constructor inflates the layout, wires a MoreFunctionAdapter with the caller's items and click
 * listener, then sizes the window to 88dp wide and content height. updateData later swaps the
 * items on that same adapter without rebuilding the window.
 */
package app.morefunction;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import com.evdanix.community.R;
import com.evdanix.community.entity.MoreFunctionBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.view.MoreFunctionAdapter;

import java.util.List;

/**
 * 更多功能弹窗
 */

public class MoreFunctionPopup extends PopupWindow {
    private View rootView;
    private MoreFunctionAdapter adapter;
    private RecyclerView functionList;

    public MoreFunctionPopup(Context context, List<MoreFunctionBean> list, BaseRecyclerAdapter.OnItemClickListener2 listener1) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.community_popup_morefunction, null);
        functionList = rootView.findViewById(R.id.rv_functionpop);
        adapter = new MoreFunctionAdapter(context);
        functionList.setLayoutManager(new LinearLayoutManager(context));
        functionList.setAdapter(adapter);
        adapter.setItems(list);
        adapter.setOnItemClickListener(listener1);
        setContentView(rootView);
        //设置宽度
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setWidth(DensityUtils.dp2px(context, 88.0F));

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Returning false leaves every touch to the popup's normal handling, so this interceptor
        // changes nothing.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }




    public void updateData(List<MoreFunctionBean> list) {
        adapter.setItems(list);
    }
}
