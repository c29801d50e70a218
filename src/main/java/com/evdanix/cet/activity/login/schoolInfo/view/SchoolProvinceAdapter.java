/*
 * Backs an expandable list with provinces as groups and each province's colleges as children,
 * reading names straight from the province list it was given. Rows use the platform one-line
 * layouts and their text1 view. Every child is selectable. The interface declared here receives
 * the group and child positions of a picked college, and those positions index back into
 * provinces.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evdanix.cet.entity.schoolInfo.SchoolProvince;

import java.util.List;

/** Provinces (groups) with their colleges (children) of the school list. */
public class SchoolProvinceAdapter extends BaseExpandableListAdapter {

    public interface OnSchoolSelectedListener {
        void onChildSelected(int groupPosition, int childPosition);
    }

    /**
     * Public, so whoever holds the adapter can resolve a clicked position. The list is stored as
     * passed, not copied, so changes to it appear after notifyDataSetChanged.
     */
    public final List<SchoolProvince> provinces;
    private final Context context;

    public SchoolProvinceAdapter(Context context, List<SchoolProvince> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    @Override
    public int getGroupCount() {
        return provinces.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each province must return a non-null schools list, since its size is read directly.
        return provinces.get(groupPosition).getSchools().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinces.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return provinces.get(groupPosition).getSchools().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at 0 in every group; with hasStableIds false, the list does not rely on
     * them across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, convertView, parent,
                provinces.get(groupPosition).getName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, convertView, parent,
                provinces.get(groupPosition).getSchools().get(childPosition).getName());
    }

    /**
     * Reuses a recycled row when given one; any layout passed in must contain android.R.id.text1.
     */
    private View row(int layout, View convertView, ViewGroup parent, String text) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
