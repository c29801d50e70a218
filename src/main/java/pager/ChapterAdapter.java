/*
 * Lists the chapter names of the host VideoPlayActivity's lesson list and remembers where each
 * chapter's first lecture sits there. BasePager.getView runs createView before initData, so the
 * first refreshData finds the adapter ready. setPosition then maps the playing lecture to a
 * chapter and colours its row, and a tap sends that chapter's start back to the lesson list.
 */
package pager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.VideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

import answer.web.VideoListPager;

/**
 * The chapters tab of the video play screen: the chapter names of the lesson list, the one that holds the
 * playing lecture marked; a tap plays that chapter's first lecture.
 */
public class ChapterAdapter extends BasePager {
    /**
     * Kept parallel: names[i] and starts[i] belong to chapter i and are cleared and refilled
     * together.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private ListView listView;
    private BaseAdapter adapter;
    private int selected = -1;

    public ChapterAdapter(Context context) {
        super(context);
    }

    /**
     * Null unless the host is VideoPlayActivity; the lists then stay empty and taps do nothing.
     */
    private VideoListPager lessons() {
        return context instanceof VideoPlayActivity ? ((VideoPlayActivity) context).videoListAdapter : null;
    }

    @Override
    public View createView() {
        listView = new ListView(context);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                // 12dp in pixels for this screen, e.g. 36 at density 3.
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setText(names.get(position));
                tv.setTextColor(position == selected ? Color.parseColor("#FF4A90E2") : Color.parseColor("#FF333333"));
                return tv;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoListPager pager = lessons();
                if (pager != null && position < starts.size()) {
                    pager.playVideoAt(starts.get(position));
                }
            }
        });
        return listView;
    }

    @Override
    public void initData() {
        refreshData();
    }

    /** reads the chapters again from the lesson list (a header row, then its lectures) */
    public void refreshData() {
        names.clear();
        starts.clear();
        VideoListPager pager = lessons();
        if (pager != null && pager.chapterNames != null && pager.chapterPositions != null) {
            // Each start is one past the previous chapterPositions entry, and the first is 1:
            // chapterPositions {4, 9} give starts 1, 5, 10. When chapterPositions is shorter than
            // chapterNames, the later chapters repeat the last value.
            int header = 0;
            for (int i = 0; i < pager.chapterNames.size(); i++) {
                names.add(pager.chapterNames.get(i));
                starts.add(header + 1);
                if (i < pager.chapterPositions.size()) header = pager.chapterPositions.get(i);
            }
        }
        // Before createView there is no adapter, so only the lists are filled.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** marks the chapter that holds the lecture at this position of the lesson list */
    public void setPosition(int lecturePosition) {
        selected = -1;
        // Takes the last chapter starting at or before the lecture, which relies on rising starts:
        // with starts 1, 5, 10, lecture 7 marks chapter 1 and lecture 0 marks none.
        for (int i = 0; i < starts.size(); i++) {
            if (lecturePosition >= starts.get(i)) selected = i;
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        if (listView != null && selected >= 0) listView.setSelection(selected);
    }

    /**
     * After this, refreshData refills the lists but has no adapter to notify.
     */
    public void release() {
        names.clear();
        starts.clear();
        listView = null;
        adapter = null;
    }
}
