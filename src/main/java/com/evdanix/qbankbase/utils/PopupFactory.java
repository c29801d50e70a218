/*
 * Builds the filter menus of the title lists and the practice records as a list inside a popup
 * window, and names the paper-type numbers those filters use. Each filter entry pairs a type
 * number with a row label. The numbers come from the shared paper-type constants, except -1 for
 * the first title-list row and 16 fixed here. createPopup turns the entries into rows, and a tap
 * reports the matching entry to the listener and then closes the popup.
 */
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

    /**
     * Called once per tap with the entry behind the tapped row, before the popup is dismissed.
     */
    public interface FilterListener {
        void onFilterSelected(FilterItem item);
    }

    /** the paper types of the wrong-title list's filter and titles, by name */
    public static final FilterType filterType = new FilterType();

    /** the list's type when it is opened for one primary key: the homework titles */
    public static int getDefaultType() {
        // Read from the constants on each call, so it follows whatever homework type they hold.
        return PaperTypeConstants.paperType.homework();
    }

    /**
     * Returns a fresh list on each call, in fixed order: the -1 row first, then seven paper types
     * from the constants.
     */
    public static List<FilterItem> getFilterItems(Context context) {
        List<FilterItem> items = new ArrayList<>();
        // -1 is the only type here not taken from the constants, which keeps it apart from every
        // real paper type.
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

    /** the practice records' filter: the kinds of paper a record can be of */
    public static List<FilterItem> getRecordFilterItems(Context context) {
        // Six record kinds come through the PaperType helpers. There is no -1 row, so every record
        // filter entry names one type.
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(PaperType.chapter(), "章节测试"));
        items.add(new FilterItem(PaperType.keyPoint(), "考点练习"));
        items.add(new FilterItem(PaperType.special(), "专项练习"));
        items.add(new FilterItem(PaperType.brush(), "刷刷题"));
        items.add(new FilterItem(PaperType.innerPaper(), "内部押题卷"));
        items.add(new FilterItem(PaperType.historyPaper(), "历年真题卷"));
        return items;
    }

    /**
     * Uses the title-list entries built by getFilterItems.
     */
    public PopupWindow createPopup(Context context, final FilterListener listener) {
        return createPopup(context, getFilterItems(context), listener);
    }

    /**
     * Row i shows items.get(i).getName(), so rows and entries share their order and a tapped
     * position maps straight back to its entry.
     */
    public PopupWindow createPopup(Context context, final List<FilterItem> items, final FilterListener listener) {
        List<String> names = new ArrayList<>();
        for (FilterItem item : items) {
            names.add(item.getName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The final true makes the popup focusable, so it takes key events such as back while it
        // is shown.
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The listener runs before dismiss, so it receives the entry while the popup is still
            // open.
            listener.onFilterSelected(items.get(position));
            popup.dismiss();
        });
        return popup;
    }

    /**
     * An immutable pair of a type number and a row label; only code in this package can create
     * one.
     */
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

    /** the paper types of the practice records' filter */
    public static final class PaperType {
        /**
         * The class only groups static lookups, so it is never instantiated.
         */
        private PaperType() {
        }

        public static int chapter() {
            return PaperTypeConstants.paperType.chapter();
        }

        public static int keyPoint() {
            return PaperTypeConstants.paperType.knowledgePoint();
        }

        public static int special() {
            return PaperTypeConstants.paperType.special();
        }

        public static int brush() {
            return PaperTypeConstants.paperType.quickPractice();
        }

        /**
         * Inner papers come from a different lookup in the constants than the other types.
         */
        public static int innerPaper() {
            return PaperTypeConstants.PaperType.getInnerPaperType();
        }

        public static int historyPaper() {
            return PaperTypeConstants.paperType.pastExam();
        }
    }

    /** the paper types a wrong title can come from (16 the predicted papers) */
    public static final class FilterType {
        /**
         * The private constructor leaves the outer class's static filterType as the instance
         * callers use.
         */
        private FilterType() {
        }

        public int homeworkType() {
            return PaperTypeConstants.paperType.homework();
        }

        public int chapterType() {
            return PaperTypeConstants.paperType.chapter();
        }

        public int pastExamType() {
            return PaperTypeConstants.paperType.pastExam();
        }

        public int internalPredictionType() {
            return PaperTypeConstants.PaperType.getInnerPaperType();
        }

        public int specialType() {
            return PaperTypeConstants.paperType.special();
        }

        public int mockContestType() {
            return PaperTypeConstants.paperType.draleLor();
        }

        public int testPointType() {
            return PaperTypeConstants.paperType.knowledgePoint();
        }

        public int quickPracticeType() {
            return PaperTypeConstants.paperType.quickPractice();
        }

        /**
         * This value is fixed at 16 here rather than read from the constants.
         */
        public int predictionType() {
            return 16;
        }
    }
}
