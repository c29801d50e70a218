package com.evdanix.qbankbase.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.qbankbase.common.PaperTypeConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter popup of the title lists: all types (-1), then each paper type a title comes from; a
 * tapped row hands its filter on.
 */
public class PopupFactory {

    public interface FilterListener {
        void onFilterSelected(FilterItem item);
    }

    /** the list's type when it is opened for one primary key: the homework titles */
    public static int getDefaultType() {
        return PaperTypeConstants.paperType.homework();
    }

    public static List<FilterItem> getFilterItems(Context context) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(-1, "全部"));
        items.add(new FilterItem(PaperTypeConstants.paperType.homework(), "家庭作业"));
        items.add(new FilterItem(PaperTypeConstants.paperType.chapter(), "章节练习"));
        items.add(new FilterItem(PaperTypeConstants.paperType.pastExam(), "历年真题"));
        items.add(new FilterItem(PaperTypeConstants.paperType.special(), "专项练习"));
        items.add(new FilterItem(PaperTypeConstants.paperType.knowledgePoint(), "考点练习"));
        items.add(new FilterItem(PaperTypeConstants.paperType.quickPractice(), "刷一刷"));
        items.add(new FilterItem(PaperTypeConstants.paperType.draleLor(), "模考大赛"));
        return items;
    }

    public PopupWindow createPopup(Context context, final FilterListener listener) {
        final List<FilterItem> items = getFilterItems(context);
        List<String> names = new ArrayList<>();
        for (FilterItem item : items) {
            names.add(item.getName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onFilterSelected(items.get(position));
            popup.dismiss();
        });
        return popup;
    }

    public static final class FilterItem {
        private final int type;
        private final String name;

        FilterItem(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
