/*
 * Starts the login screen through UserHelper. A null bundle is replaced with an empty one, and a
 * blank source or channel is replaced with "other" or "r_other". The EventBuilder variant maps the
 * event name to the source, the category to the channel and the extras to the bundle.
 */
package login.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.duiba.base_core.global.config.UserHelper;

import event.EventBuilder;

/**
 * <p>描述：登录启动器</p>
 */
public class LoginLauncher {

    /**
     * 启动登录模块
     *
     * @param context  上下文
     * @param seriesId 来源
     * @param channel  具体哪里触发的登录
     * @param bundle   bundle数据
     */
    public static void startDuiaLogin(Context context, String seriesId, String channel, Bundle bundle) {
        // The callee always receives a non-null bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        UserHelper.INSTANCE.startDuiaLoginActivity(
                context,
                TextUtils.isEmpty(seriesId) ? "other" : seriesId,
                TextUtils.isEmpty(channel) ? "r_other" : channel,
                bundle);
    }

    /**
     * 启动登录模块
     *
     * @param eventBuilder 参数方式
     */
    public static void startLoginFromParams(EventBuilder eventBuilder) {
        startDuiaLogin(eventBuilder.getContext(),
                eventBuilder.getEventName(),
                eventBuilder.getCategory(),
                eventBuilder.getExtras());
    }

}
