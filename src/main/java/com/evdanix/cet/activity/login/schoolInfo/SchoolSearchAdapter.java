/*
 * Supplies search completions for a filterable dropdown. Its filter scans the full college list
 * for names containing the trimmed typed text, stopping at maxResults matches, and publishes them
 * as the shown list. The adapter's count, items and rows all read that shown list, so they change
 * only when a filter pass publishes. After a non-empty query the count listener hears how many
 * matched. getSchools exposes the same list, so a caller can map a picked position back to its
 * college.
 */
package com.evdanix.cet.activity.login.schoolInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evdanix.cet.activity.login.schoolInfo.view.SearchSchoolActivity;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

/** The completions of the college search: colleges whose name holds the typed text, at most maxResults. */
public class SchoolSearchAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final SearchSchoolActivity.ResultCountListener countListener;
    private final List<SchoolInfo> allSchools;
    private final int maxResults;
    /**
     * Starts empty, so the dropdown shows nothing until the first filter result is published; each
     * publish replaces it rather than changing it in place.
     */
    private List<SchoolInfo> shown = new ArrayList<>();

    public SchoolSearchAdapter(Context context, SearchSchoolActivity.ResultCountListener countListener,
                               List<SchoolInfo> allSchools, int maxResults) {
        this.context = context;
        this.countListener = countListener;
        this.allSchools = allSchools;
        this.maxResults = maxResults;
    }

    public List<SchoolInfo> getSchools() {
        return shown;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the college name rather than the SchoolInfo, so the item at a position is a
        // string; the full record sits at the same position in getSchools.
        return shown.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one; otherwise inflates the platform one-line
        // dropdown layout, whose text view is android.R.id.text1.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(shown.get(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<SchoolInfo> found = new ArrayList<>();
                // Null or whitespace-only input becomes empty, which skips the scan and yields
                // zero results.
                String typed = constraint == null ? "" : constraint.toString().trim();
                if (!typed.isEmpty()) {
                    for (SchoolInfo school : allSchools) {
                        // This is a plain case-sensitive substring match, and colleges with a null
                        // name are skipped. Example: with maxResults 2 and three colleges
                        // containing the typed text, the first two in list order are added and the
                        // loop breaks.
                        if (school.getName() != null && school.getName().contains(typed)) {
                            found.add(school);
                            // The size is checked after the add, so a maxResults of zero or less
                            // still lets one match through; the order of allSchools decides which
                            // matches appear.
                            if (found.size() >= maxResults) {
                                break;
                            }
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null values becomes an empty list, so getCount and getView never see null.
                shown = results.values == null ? new ArrayList<SchoolInfo>() : (List<SchoolInfo>) results.values;
                // Cleared or empty queries do not report a count; only non-empty queries call the
                // listener.
                if (constraint != null && constraint.length() > 0) {
                    countListener.onResultCountChanged(shown.size());
                }
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Gives the text put into the field when an entry is picked; since getItem already
                // returns the name string, String.valueOf passes it through unchanged.
                return resultValue instanceof SchoolInfo ? ((SchoolInfo) resultValue).getName() : String.valueOf(resultValue);
            }
        };
    }
}
