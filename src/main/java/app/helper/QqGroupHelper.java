/*
 * Opens the QQ group join flow when the online config key module_qq_or_xiaoneng is empty or "qq";
 * any other value does nothing. The group key comes from the qq_group config value, falling back
 * to a string resource.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.cet.R;

import app.config.OnlineConfigManager;

/**
 * qq群加入
 *
 */
public class QqGroupHelper {
    public static void joinQqGroup(Context context){
        String type = OnlineConfigManager.getInstance().getConfigValue(context.getApplicationContext(),"module_qq_or_xiaoneng");
        type = TextUtils.isEmpty(type) ? "qq":type;
        if ("qq".equals(type)) {
                String key = "qq_group";
                String value = OnlineConfigManager.getInstance().getConfigValue(context.getApplicationContext(),key);
                value = TextUtils.isEmpty(value)? context.getString(R.string.cet_android_qq_group) :value;
                QqUtils.joinGroup(context,value);
                
            }
    }
}
