/*
 * Shows a list of drawable resource ids as rows of team_item, and each row's ImageView takes one
 * id as its background. Rows are recycled through a ViewHolder2 kept in the view tag, and a null
 * id list yields no rows.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdanix.cet.R;

import java.util.ArrayList;

public class TeamItemAdapter extends BaseAdapter{

    Activity activity;
    ArrayList<Integer> resIds ;
    public TeamItemAdapter(Activity activity, ArrayList<Integer> resIds) {
        super();
        this.activity = activity;
        this.resIds=resIds;
    }

    @Override
    public int getCount() {
        return resIds==null?0:resIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed resource id at that position.
        return resIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder2 {
        ImageView imageView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2 = null;
        if (convertView == null) {

            viewHolder2 = new ViewHolder2();

            convertView = LayoutInflater.from(activity).inflate(R.layout.team_item, null);
            viewHolder2.imageView=convertView.findViewById(R.id.iv_pc);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        // Set on every call, so a recycled row always shows the id for its new position.
        viewHolder2.imageView.setBackgroundResource(resIds.get(position));
        return convertView;
    }

}
