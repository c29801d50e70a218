/*
 * Adapts a list of ShareItem for an adapter-backed list or grid, inflating one cell with an icon
 * and a title per item. It keeps a reference to the caller's list, and both the count and each
 * cell read that list on every call. Cells are recycled, and each one carries its ViewHolder2 as
 * the view tag.
 */
package share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.library.share.R;

import java.util.List;

public class ShareItemAdapter extends BaseAdapter {


    public ShareItemAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    private Context context;
    List<ShareItem> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers must look items up in their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2 = null;
        // Views are inflated and looked up only for a new cell; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.duia_share_lv_self_share_item, parent, false);
            viewHolder2 = new ViewHolder2();
            viewHolder2.iconView = (ImageView) convertView.findViewById(R.id.iv_share_icon);
            viewHolder2.textView = (TextView) convertView.findViewById(R.id.iv_text);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        //当每个item的icon都存在时，以drawable为先
        if (items.get(position).getIcon() != null) {
            viewHolder2.iconView.setImageDrawable(items.get(position).getIcon());
        } else {
            viewHolder2.iconView.setImageResource(items.get(position).getIconResId());
        }
        viewHolder2.textView.setText(items.get(position).getTitle());
        return convertView;
    }

    class ViewHolder2 {
        ImageView iconView;
        TextView textView;
    }

}
