/*
 * Shows the learner's saved college and lets the learner change it. afterViews first stores any
 * college left in SelectedSchoolHolder, together with the region found by its id, and clears the
 * holder so that college is taken only once; it then shows the stored name. Tapping the college
 * row opens the school list for a result, and a matching result reads the name from storage again.
 */
package com.evdanix.cet.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolListActivity;
import com.evdanix.cet.activity.login.schoolInfo.view.SchoolListActivity_;
import com.evdanix.cet.activity.login.schoolInfo.view.SelectedSchoolHolder;
import com.evdanix.cet.data.local.school.SchoolDataManager;
import com.evdanix.cet.entity.schoolInfo.SchoolInfo;

/**
 * The learner's college: shows the college kept for the learner (or the one handed over by the
 * submit form) and opens the school list to change it; the chosen college is kept.
 */
public class EditSchoolActivity extends BaseActivity {
    /**
     * Request code for the school list; onActivityResult checks for it.
     */
    static final int REQUEST_SCHOOL = 1;

    TextView titleView;
    RelativeLayout backButton;
    RelativeLayout schoolNameLayout;
    TextView schoolNameView;
    RelativeLayout schoolYearLayout;
    TextView schoolYearView;
    TextView startStudyView;
    TextView schoolYearDetailView;
    TextView describeView;
    TextView editInstructionsView;

    /**
     * Uses titleView and schoolNameView, so the views must be bound before this runs.
     */
    void afterViews() {
        titleView.setText(R.string.cet_edit_school_title);
        SchoolInfo handed = SelectedSchoolHolder.getSchool();
        if (handed != null) {
            SchoolDataManager.getInstance().saveUserSchool(this,
                    SchoolDataManager.getInstance().getRegionById(handed.getRegionId()), handed);
            // Cleared after saving, so a later call does not save the same college again.
            SelectedSchoolHolder.setSchool(null);
        }
        showSchool();
    }

    private void showSchool() {
        String name = SchoolDataManager.getInstance().getUserSchoolName(this);
        // With no college saved, getUserSchoolName returns null and the placeholder string is
        // shown instead.
        schoolNameView.setText(name == null ? getString(R.string.cet_edit_school_none) : name);
    }

    void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.img_action_back) {
            finish();
        } else if (id == R.id.ll_schoolname) {
            startActivityForResult(new Intent(this, SchoolListActivity_.class), REQUEST_SCHOOL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code must equal SchoolListActivity.REQUEST_CODE_SCHOOL; any other result
        // leaves the shown name as it is.
        if (requestCode == REQUEST_SCHOOL && resultCode == SchoolListActivity.REQUEST_CODE_SCHOOL) {
            // Reads the name from SchoolDataManager, so it shows whatever was stored while the
            // list was open.
            showSchool();
        }
    }

    @Override
    public void configImmersionBar() {
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void onPauseExtra() {
    }

    @Override
    public void onResumeExtra() {
    }
}
