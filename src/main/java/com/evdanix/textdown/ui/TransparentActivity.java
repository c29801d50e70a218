package com.evdanix.textdown.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.TextDownLoadUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen with nothing but a dialog, opened by the download network receiver when the phone has
 * moved to mobile data (ordertype 2): the courseware/textbook downloads are paused; the user may
 * go on downloading over mobile data (all start again) or leave them paused.
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orderType = getIntent().getIntExtra("ordertype", 0);
        if (orderType != 2) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("当前为移动网络，已暂停全部下载任务，是否继续下载？")
                .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextDownLoadUtils.getInstance().clickStartAll();
                        ActionEventeinfo eventeinfo = new ActionEventeinfo();
                        eventeinfo.setEventtype(6);
                        EventBus.getDefault().post(eventeinfo);
                    }
                })
                .setNegativeButton("暂不下载", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
