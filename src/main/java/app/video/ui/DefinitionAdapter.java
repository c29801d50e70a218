/*
 * Feeds a list of video URL beans to a list view as definition labels and marks one position as
 * selected. getView reuses recycled rows through a tag-held holder and sets each row's text from
 * the bean's definition code. The selected row gets the main color and a visible background; every
 * other row is white with its background hidden. setSelectedIndex only stores the new index and
 * does not call notifyDataSetChanged, so the list shows the new selection only after the caller
 * triggers a redraw.
 */
package app.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.bean.VideoUrlBean;

import java.util.List;

public class DefinitionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;   //视图容器
    /**
     * Position to highlight; there is no range check, so an index outside the list highlights no
     * row.
     */
    private int selectedIndex;// 选中项
    private List<VideoUrlBean> beans; //清晰度列表

    public DefinitionAdapter(Context context, List<VideoUrlBean> beans, int selectedIndex) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.beans = beans;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // The bean list passed to the constructor must be non-null, since its size is read
        // directly here.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the beans
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefinitionViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_item_def, parent, false);
            viewHolder = new DefinitionViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_def);
            viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg_def);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set on its first inflate, though the two view
            // lookups are repeated here anyway.
            viewHolder = (DefinitionViewHolder) convertView.getTag();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_def);
            viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg_def);
        }
        viewHolder.textView.setText(definitionLabel(beans.get(position)));
        if (position == selectedIndex) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.video_main));
        } else {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }

        // The background is shown only on the selected row, mirroring the color choice above.
        if (position != selectedIndex) {
            viewHolder.background.setVisibility(View.GONE);
        } else {
            viewHolder.background.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private String definitionLabel(VideoUrlBean bean) {
        String label;
        // Maps definition codes 1 to 4 to four labels; any other code, e.g. 0 or 5, falls back to
        // the same label as code 2.
        switch (bean.getVideoDefinition()) {
            case 1:
                label = "标清";
                break;
            case 2:
                label = "高清";
                break;
            case 3:
                label = "超清";
                break;
            case 4:
                label = "原画";
                break;
            default:
                label = "高清";
                break;
        }
        return label;
    }

    /**
     * Caches a row's text view and selection background so recycled rows skip the first-inflate
     * setup.
     */
    private class DefinitionViewHolder {
        TextView textView;
        RelativeLayout background;
    }
}
