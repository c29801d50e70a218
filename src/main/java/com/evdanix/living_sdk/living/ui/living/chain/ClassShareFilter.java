/*
 * Opens ClassLivingShareActivity for a result when ClassLivingShareHelper says sharing should be
 * shown, then passes the request on down the chain. Class, student, course and SKU details are
 * read from the presenter's view builder at the moment the intent is built, while urlAddress and
 * courseName come from this object's own fields.
 */
package com.evdanix.living_sdk.living.ui.living.chain;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.living_sdk.core.util.SPUtils;
import com.evdanix.living_sdk.living.ClassLivingShareActivity;
import com.evdanix.living_sdk.living.ui.helper.ClassLivingShareHelper;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.DuiaLivingContract;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaLivingInterface;

public class ClassShareFilter implements DuiaLivingInterface.FunctionFilter{
    private Activity activity;
    private int skuId;
    private String skuName;
    private String className;
    SPUtils mSPUtils;
    private String urlAddress;
    private DuiaLivingContract.DuiaLivingPresenter mPresenter;
    private String courseName;

    public ClassShareFilter(Activity activity, DuiaLivingContract.DuiaLivingPresenter mPresenter) {
        this.activity = activity;
        this.mPresenter = mPresenter;
        mSPUtils = new SPUtils(activity, "CLASSLIVINGSHARE");
    }

    @Override
    public void doFilter(PlayerRequest request, PlayerResponse response, KitFilterChain chain) {
        // Runs for every request type, not just InitPlayStartParam, so the share screen opens on
        // each pass through the chain while the helper allows it.
        initShare();
        chain.doFilter(request, response,chain);
    }

    private void initShare() {
        if (ClassLivingShareHelper.getIsShowShare(activity)){
            Intent intent = new Intent(activity, ClassLivingShareActivity.class);
            // courseName falls back to className only when it is empty, and the TITLE extra
            // carries the result of that choice.
            if (!TextUtils.isEmpty(courseName)){
            }else {
                courseName = className;
            }

            intent.putExtra("ClassName", mPresenter.getDuiaLivingView().getViewBuild().getClassName());
            intent.putExtra("CLASS_ID", mPresenter.getDuiaLivingView().getViewBuild().getClassId());
            intent.putExtra("STUDENT_ID", mPresenter.getDuiaLivingView().getViewBuild().getStudentId());
            intent.putExtra("CourseId", mPresenter.getDuiaLivingView().getViewBuild().getCourseId());
            intent.putExtra("URL_ADDRESS", urlAddress);
            intent.putExtra("TITLE",courseName);
            intent.putExtra("skuId",  mPresenter.getDuiaLivingView().getViewBuild().getSkuId());
            intent.putExtra("skuName", mPresenter.getDuiaLivingView().getViewBuild().getSkuName());
            // 5555 is the request code the hosting activity gets back in onActivityResult for this
            // screen.
            activity.startActivityForResult(intent, 5555);
        }
    }
}
