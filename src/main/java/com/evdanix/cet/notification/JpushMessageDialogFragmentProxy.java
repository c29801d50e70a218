/*
 * Wraps the push-message dialog for one message, set to close on back or outside touch and to sit
 * centred, with its image given as a bitmap or a file path. Both show variants clear the matching
 * system notification through JPush and log a Baidu Mobstat show event before handing off to the
 * parent. The no-argument constructor leaves messageEntity null, so showing then skips both side
 * effects.
 */
package com.evdanix.cet.notification;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.JpushMessageDialog;

public class JpushMessageDialogFragmentProxy extends JpushMessageDialog {


    private JpushMessageEntity messageEntity;

    public JpushMessageDialogFragmentProxy() {
        super();
    }

    @SuppressLint("ValidFragment")
    public JpushMessageDialogFragmentProxy(JpushMessageEntity messageEntity, Bitmap bitmap) {
        // Kept so clearNotificationAndTrackShow can find the notification id when the dialog is
        // shown.
        this.messageEntity = messageEntity;
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.CENTER);

        setMessage(messageEntity);
        setBitmap(bitmap);
    }

    @SuppressLint("ValidFragment")
    public JpushMessageDialogFragmentProxy(JpushMessageEntity messageEntity, String bitmapPath) {
        this.messageEntity = messageEntity;
        setCanceledBack(true);
        setCanceledOnTouchOutside(true);
        setGravity(Gravity.CENTER);

        setMessage(messageEntity);
        setImagePath(bitmapPath);


    }



    /**
     * Runs before each show call; it returns early for a null message.
     */
    private void clearNotificationAndTrackShow() {
        if (messageEntity == null) {
            return;
        }

        JPushInterface.clearNotificationById(ApplicationHelper.Companion.getMAppContext(), messageEntity.getNotificationId());


        StatService.onEvent(getContext(), "important_notice_dialog_show", "");
    }

    /**
     * 显示这个对话框
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        clearNotificationAndTrackShow();
        super.show(manager, tag);
    }

    /**
     * 显示这个对话框
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        clearNotificationAndTrackShow();
        return super.show(transaction, tag);
    }


}
