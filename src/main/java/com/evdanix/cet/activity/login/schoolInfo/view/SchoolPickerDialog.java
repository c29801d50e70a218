/*
 * Builds and shows a bottom dialog with two side-by-side wheels: provinces on the left, and the
 * colleges of the chosen province on the right. Provinces come from the SchoolDataManager cache,
 * or are loaded from the server when that cache is empty. Each turn of the province wheel refills
 * the college wheel. Confirm reads both wheel positions and hands the province and college to the
 * PickListener; the negative button has no listener of its own.
 */
package com.evdanix.cet.activity.login.schoolInfo.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evdanix.cet.activity.login.schoolInfo.model.SchoolInfoLoader;
import com.evdanix.cet.adapter.ArrayWheelAdapter;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;
import com.evdanix.cet.entity.schoolInfo.SchoolProvince;
import com.evdanix.cet.view.BottomPickerDialog;
import com.evdanix.cet.view.WheelView;

import java.util.List;

/** A bottom picker of province and college (two wheels); shown as it is made. */
public class SchoolPickerDialog {
    private final Context context;
    private final WheelView provinceWheel;
    private final WheelView schoolWheel;
    /**
     * Holds the cached list or, after an async load, the loaded one; showProvinces replaces it.
     */
    private List<SchoolProvince> provinces;
    final BottomPickerDialog dialog;

    public SchoolPickerDialog(Context context, final PickListener listener) {
        this.context = context;
        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = new WheelView(context);
        schoolWheel = new WheelView(context);
        // Width 0 with weight 1 on each wheel splits the row into two equal halves.
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(schoolWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // Any change of the province wheel refills the college wheel and resets it to its first
        // college.
        provinceWheel.addChangingListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showSchools(newValue);
            }
        });
        dialog = new BottomPickerDialog(context).builder().setTitle("选择学校").setView(wheels)
                .setNegativeButton("取消", null);
        dialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while no provinces are present, for example while the load is
                // pending or after it failed.
                if (provinces == null || provinces.isEmpty()) {
                    return;
                }
                SchoolProvince province = provinces.get(provinceWheel.getCurrentItem());
                List<SchoolInfo> schools = province.getSchools();
                // A province with no colleges sends nothing to the listener.
                if (!schools.isEmpty()) {
                    listener.onPickComplete(province, schools.get(schoolWheel.getCurrentItem()));
                }
            }
        });
        // An empty cache starts a fresh load; otherwise the cached provinces fill the wheels at
        // once.
        provinces = SchoolDataManager.getInstance().getProvinces();
        if (provinces.isEmpty()) {
            // Passes null for the activity, so the call is not added to any BaseActivity; on error
            // the wheels stay empty.
            new SchoolInfoLoader().load(context, null, new SchoolInfoLoader.Callback2() {
                @Override
                public void onLoaded(List<SchoolProvince> loaded) {
                    showProvinces(loaded);
                }

                @Override
                public void onError(String message) {
                }
            });
        } else {
            showProvinces(provinces);
        }
        // Shown right away, before any async load completes; the wheels fill when the load
        // arrives.
        dialog.show();
    }

    private void showProvinces(List<SchoolProvince> loaded) {
        provinces = loaded;
        String[] names = new String[loaded.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = loaded.get(i).getName();
        }
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(context, names));
        // Selection returns to the first province and its colleges are shown; for an empty list,
        // showSchools(0) returns at its bounds check.
        provinceWheel.setCurrentItem(0);
        showSchools(0);
    }

    private void showSchools(int provinceIndex) {
        // Guards against an index past the end, such as 0 on an empty list.
        if (provinces == null || provinceIndex >= provinces.size()) {
            return;
        }
        List<SchoolInfo> schools = provinces.get(provinceIndex).getSchools();
        String[] names = new String[schools.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = schools.get(i).getName();
        }
        schoolWheel.setViewAdapter(new ArrayWheelAdapter<>(context, names));
        schoolWheel.setCurrentItem(0);
    }
}
