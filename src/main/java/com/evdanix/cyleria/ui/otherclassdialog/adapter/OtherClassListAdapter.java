/*
 * Binds a list of OtherClassBean to rows inflated from ai_item_otherclass2, showing teacher, class
 * number, date and head picture. A row tap posts a ClassItemSelectedEvent on the default EventBus
 * with the pageTag given at construction, so the receiver can tell which dialog page the class
 * came from. The list is kept as passed, not copied.
 */
package com.evdanix.cyleria.ui.otherclassdialog.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.cyleria.ui.otherclassdialog.event.ClassItemSelectedEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import utils.ImageUrlHelper;

/**
 * Rows of a page of the other-classes dialog (teacher, class number, date); a tap reports the
 * class with the page's tag.
 */
public class OtherClassListAdapter extends BaseAdapter {
    private final List<OtherClassBean> classList;
    private final int pageTag;
    private final int skuId;

    public OtherClassListAdapter(List<OtherClassBean> classList, int pageTag, int skuId) {
        this.classList = classList;
        this.pageTag = pageTag;
        this.skuId = skuId;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty page instead of failing.
        return classList == null ? 0 : classList.size();
    }

    @Override
    public OtherClassBean getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their view; the three texts below are set again for the row's
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_otherclass2, parent, false);
        }
        final OtherClassBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_teacher_name)).setText(bean.getUsername());
        ((TextView) convertView.findViewById(R.id.tv_classname)).setText(bean.getClassNo());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(bean.getClassDate());
        SimpleDraweeView head = convertView.findViewById(R.id.sdv_head_img);
        // The head view gets a picture only when the full url is non-empty.
        String img = ImageUrlHelper.getFullImageUrl(bean.getTeacherSmallImg());
        if (img != null && !img.isEmpty()) {
            head.setImageURI(Uri.parse(img));
        }
        // The listener captures this position's bean, so a recycled row reports the class it now
        // shows.
        convertView.setOnClickListener(v -> EventBus.getDefault().post(new ClassItemSelectedEvent(pageTag, bean)));
        return convertView;
    }
}
