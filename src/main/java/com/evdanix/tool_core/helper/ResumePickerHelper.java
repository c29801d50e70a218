/*
 * Shows each picker as a single-choice AlertDialog and reports the chosen text through
 * SelectCallback together with that picker's type constant. Basics and salary take their items
 * from EduMapHelper, and the recommend picker uses two fixed items. The job and city pickers open
 * a second dialog for the entry chosen in the first and join both names. The province list is read
 * lazily from the downloaded city JSON into the singleton's provinces field and reused by
 * getCityCodes and showCityPicker; init only preloads it. showList is the one place that builds a
 * dialog.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import dp.SelectCallback;

/**
 * The pickers of the student / resume forms, as lists to choose from: course basics (data type
 * 12040), salary (12034) and the other lists of the map file (EduMapHelper), job recommendation
 * yes/no (12052), the wanted job as category-station (12051, JobListHelper) and the city as
 * "province city" (7937, the downloaded city file: provinces with code, name and their cities).
 */
public class ResumePickerHelper {

    /**
     * Type constants passed back with each choice so one callback can tell the pickers apart;
     * TYPE_BASICS and TYPE_SALARY are also the keys handed to EduMapHelper.getContentList.
     */
    public static final int TYPE_SALARY = 12034;
    public static final int TYPE_BASICS = 12040;
    public static final int TYPE_JOB = 12051;
    public static final int TYPE_RECOMMEND = 12052;
    public static final int TYPE_CITY = 7937;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ResumePickerHelper instance;

    /** A province or city of the city file. */
    static class Area {
        /**
         * Gson fills these fields by name from the city JSON; a null cities list is treated as
         * having no cities.
         */
        String code;
        String name;
        List<Area> cities;
    }

    /**
     * Never null once loadCities has run. It stays an empty list when the file is absent or
     * unreadable.
     */
    private List<Area> provinces;

    private ResumePickerHelper() {
    }

    public static ResumePickerHelper getInstance() {
        if (instance == null) {
            synchronized (ResumePickerHelper.class) {
                if (instance == null) {
                    instance = new ResumePickerHelper();
                }
            }
        }
        return instance;
    }

    /** Reads the city file (if downloaded) before a picker opens. */
    public static void init() {
        getInstance().loadCities();
    }

    private List<Area> loadCities() {
        // An empty list counts as not loaded, so each call tries the file again and picks up a
        // city file downloaded later.
        if (provinces == null || provinces.isEmpty()) {
            provinces = new ArrayList<>();
            String path = FileUtils.getCityJsonPath();
            if (FileUtils.isPathPresent(path)) {
                try {
                    // The TypeToken keeps the generic List<Area> element type for Gson. On any
                    // exception the file is deleted, so the same broken file is not parsed again,
                    // and provinces stays empty.
                    List<Area> list = new Gson().fromJson(FileUtils.readTextByPath(path, null), new TypeToken<List<Area>>() {
                    }.getType());
                    if (list != null) {
                        provinces = list;
                    }
                } catch (Exception e) {
                    FileUtils.deleteFileByPath(path);
                }
            }
        }
        return provinces;
    }

    /** The codes {province, city} of a city of the city file; null when it has no such city. */
    public static String[] getCityCodes(String province, String city) {
        // Exact name match, province first and then city; the first match wins. For example, ("A",
        // "B") returns {code of A, code of B} only when province A lists a city named B.
        for (Area p : getInstance().loadCities()) {
            if (p.name != null && p.name.equals(province) && p.cities != null) {
                for (Area c : p.cities) {
                    if (c.name != null && c.name.equals(city)) {
                        return new String[]{p.code, c.code};
                    }
                }
            }
        }
        return null;
    }

    public void showBasicsPicker(Activity activity, String current, SelectCallback callback) {
        showList(activity, "课程基础", EduMapHelper.getInstance().getContentList(TYPE_BASICS), current, TYPE_BASICS, callback);
    }

    public void showSalaryPicker(Activity activity, String current, SelectCallback callback) {
        showList(activity, "期望薪资", EduMapHelper.getInstance().getContentList(TYPE_SALARY), current, TYPE_SALARY, callback);
    }

    public void showRecommendPicker(Activity activity, String current, SelectCallback callback) {
        List<String> items = new ArrayList<>();
        items.add("需要");
        items.add("不需要");
        showList(activity, "就业推荐", items, current, TYPE_RECOMMEND, callback);
    }

    /** Category first, then its stations; the choice is "category-station". */
    @SuppressWarnings("unchecked")
    public void showJobPicker(final Activity activity, int[] ids, final SelectCallback callback, String current) {
        // The tree is read as two parallel entries: index 0 holds the category names and index 1
        // holds the station lists in the same order. A tree with fewer than two entries opens no
        // dialog.
        List<Object> tree = JobListHelper.getInstance().getJobNameTree();
        if (tree == null || tree.size() < 2) {
            return;
        }
        final List<String> categories = (List<String>) tree.get(0);
        final List<List<String>> stations = (List<List<String>>) tree.get(1);
        String currentCategory = null;
        // The category is preselected only when both ids are present and non-zero; names[0] is
        // taken as the category name.
        if (ids != null && ids.length > 1 && ids[0] != 0 && ids[1] != 0) {
            String[] names = JobListHelper.getInstance().getJobNamesById(ids[0], ids[1]);
            if (names != null) {
                currentCategory = names[0];
            }
        }
        // current is matched against the second dialog's station names, not the categories. A
        // value not found there leaves no row checked.
        final String currentStation = current;
        showList(activity, "期望职业", categories, currentCategory, TYPE_JOB, new SelectCallback() {
            @Override
            public void onSelect(String category, int type) {
                // Stations are looked up by the chosen category's index, so the two lists must
                // stay aligned. An index beyond the stations ends the flow without calling back.
                int index = categories.indexOf(category);
                if (index < 0 || index >= stations.size()) {
                    return;
                }
                final String chosen = category;
                showList(activity, category, stations.get(index), currentStation, TYPE_JOB, new SelectCallback() {
                    @Override
                    public void onSelect(String station, int type) {
                        // Choosing category X and then station Y reports "X-Y" with TYPE_JOB; the
                        // inner type argument is not used.
                        callback.onSelect(chosen + "-" + station, TYPE_JOB);
                    }
                });
            }
        });
    }

    /** Province first, then its cities; the choice is "province city". */
    public void showCityPicker(final Activity activity, String current, final SelectCallback callback) {
        final List<Area> all = loadCities();
        List<String> names = new ArrayList<>();
        for (Area p : all) {
            names.add(p.name);
        }
        // current is split on a space, the same shape the result takes. For example, "P C"
        // preselects P and then C; a value with no space preselects only the province, and null
        // preselects nothing.
        String[] parts = current != null ? current.split(" ") : new String[0];
        final String currentCity = parts.length > 1 ? parts[1] : null;
        showList(activity, "所在地区", names, parts.length > 0 ? parts[0] : null, TYPE_CITY, new SelectCallback() {
            @Override
            public void onSelect(String province, int type) {
                // The first province whose name matches opens its cities, and return stops the
                // loop. A province without cities yields an empty list, for which showList shows
                // nothing.
                for (Area p : all) {
                    if (p.name != null && p.name.equals(province)) {
                        List<String> cities = new ArrayList<>();
                        if (p.cities != null) {
                            for (Area c : p.cities) {
                                cities.add(c.name);
                            }
                        }
                        final String chosen = province;
                        showList(activity, province, cities, currentCity, TYPE_CITY, new SelectCallback() {
                            @Override
                            public void onSelect(String city, int type) {
                                // Reports, for example, "P C" with TYPE_CITY, which is the form
                                // current is parsed from.
                                callback.onSelect(chosen + " " + city, TYPE_CITY);
                            }
                        });
                        return;
                    }
                }
            }
        });
    }

    private void showList(Activity activity, String title, final List<String> items, String current, final int type,
                          final SelectCallback callback) {
        // Nothing is shown for a null or finishing activity or a null or empty list, and the
        // callback is then never called.
        if (activity == null || activity.isFinishing() || items == null || items.isEmpty()) {
            return;
        }
        // The checked row is the index of current, or -1 (no row) when current is null or not in
        // the list. Tapping a row dismisses the dialog and reports that item at once, with no
        // confirm button.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), current == null ? -1 : items.indexOf(current),
                        (dialog, which) -> {
                            dialog.dismiss();
                            callback.onSelect(items.get(which), type);
                        })
                .show();
    }
}
