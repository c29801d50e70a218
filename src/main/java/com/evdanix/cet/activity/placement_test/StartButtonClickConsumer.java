package com.evdanix.cet.activity.placement_test;

import android.content.Intent;

import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet4.entity.PlacementTest;
import com.lidroid.xutils.exception.DbException;

import abtest.AbTestManager;
import app.db.DbManagerProvider;
import duia.duiaapp.login.core.helper.LoginHelper;
import io.reactivex.functions.Consumer;

/**
 * The start button of the welcome page: the first start makes the record of this user (-1 when
 * signed out), sku and app type, which the later pages look up and update; the record moves on to
 * the student-info step (progress 2), where the welcome page resumes it next time.
 */
final class StartButtonClickConsumer implements Consumer<Object> {
    private final PlacementFirstActivity activity;

    StartButtonClickConsumer(PlacementFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        long now = System.currentTimeMillis();
        if (activity.placementTest == null) {
            PlacementTest test = new PlacementTest();
            test.setUserId(LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : -1);
            test.setSkuId(AbTestManager.getInstance().getSkuId(true));
            test.setAppType(AppTypeUtils.getAppType(true));
            test.setHadInit(true);
            test.setCreateTime(now);
            activity.placementTest = test;
        }
        activity.placementTest.setProgress(2);
        activity.placementTest.setUpdateTime(now);
        try {
            DbManagerProvider.getDbUtils().saveOrUpdate(activity.placementTest);
        } catch (DbException e) {
            e.printStackTrace();
        }
        activity.startActivity(new Intent(activity, StudentInfoActivity_.class));
        activity.finish();
    }
}
