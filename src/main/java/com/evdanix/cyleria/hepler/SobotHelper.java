package com.evdanix.cyleria.hepler;

import android.content.Context;

import com.evdanix.cet.entity.forum.SobotBean;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.helper.ToastUtils2;

import java.util.List;

import app.helper.SobotChatHelper;
import callback.ShareLoadingCallback;

/**
 * Opens the class's customer service (teaching-affairs chat) from the class module: the chat
 * settings are those of the class of the given schedule in the user's class list; without them,
 * the given reception group.
 */
public class SobotHelper {

    /**
     * @param groupId         the reception group used when the class has no chat settings
     * @param skuId           the class's sku
     * @param loadingCallback shows/hides the loading state while the settings are looked up
     * @param classScheduleId the class's schedule id (passed to the chat as its remark)
     */
    public static void serviceByNet(Context context, int groupId, int skuId, ShareLoadingCallback loadingCallback,
                                    String classScheduleId) {
        if (loadingCallback != null) {
            loadingCallback.showShareLoading();
        }
        SobotBean sobot = findSobot(skuId, classScheduleId);
        if (loadingCallback != null) {
            loadingCallback.hideShareLoading();
        }
        if (sobot != null && sobot.getHasService() != 1) {
            ToastUtils2.showCenter("暂未开通教务服务");
            return;
        }
        if (sobot != null) {
            SobotChatHelper.startSobotChat(context, sobot.getServiceKey(), sobot.getKeyType(), sobot.getRobotId(),
                    sobot.getReceptionMode(), classScheduleId);
        } else {
            SobotChatHelper.startSobotChat(context, String.valueOf(groupId), 1, "", 0, classScheduleId);
        }
    }

    private static SobotBean findSobot(int skuId, String classScheduleId) {
        List<ClassListBean> classes = TormeVelFrameHelper.getClassList();
        if (classes == null) {
            return null;
        }
        for (ClassListBean bean : classes) {
            if (bean.getSkuId() == skuId && String.valueOf(bean.getClassScheduleId()).equals(classScheduleId)) {
                return bean.getSobot();
            }
        }
        return null;
    }
}
