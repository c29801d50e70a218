/*
 * Switches a login or registration TextView between an active look (white text, point-corner
 * background) and an inactive look (grey text, plain corner background, not clickable).
 */
package duia.duiaapp.login.core.helper;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.duiaapp.login.R;

/**
 * @描述 登录注册界面相关，公用ui设置
 */

public class LoginUISettingHelper {

    /**
     * @param textView
     * @描述 点击时 ，登录注册UI
     */
    public static void setClick(TextView textView) {
        // setClick leaves the clickable flag as it is, so a view disabled by setNoClick stays
        // unclickable until something else enables it.
        textView.setTextColor(ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cl_ffffff));
        textView.setBackgroundResource(R.drawable.shape_login_corner_point);
    }

    /**
     * @param textView
     * @描述 未点击时，登录注册UI
     */
    public static void setNoClick(TextView textView) {
        textView.setClickable(false);
        textView.setTextColor(ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cl_999999));
        textView.setBackgroundResource(R.drawable.shape_login_corner);
    }
}
