/*
 * Holds static WeChat and serial-number values used around registration and sends the registration
 * statistics event. registerTongji gives each registration a serial number from the current time
 * in milliseconds, then takes its source parameters from the login intent bundle, else from
 * parameters saved as JSON in the shared store, else from fixed defaults, and sends the register
 * call.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.model.TongjiParamsEntity;

/**
 * @描述 微信信息及注册统计相关的临时变量
 */

@NBSInstrumented
public class PerfectWeixinHelper {

    /**
     * Starts at "-1", and reset puts it back to that value.
     */
    public static String weixin = "-1";
    public static String serialNumber;

    public static String getWeixin() {
        // An empty stored value and "0" both come back as "-1", so callers see a single marker for
        // no WeChat value.
        String result = ShareCommonStore.getLoginWeixin();
        if (TextUtils.isEmpty(result) || result.equals("0")) {
            return "-1";
        } else {
            return result;
        }

    }

    public static void setWeixin(String weixin) {
        PerfectWeixinHelper.weixin = weixin;
    }


    public static String getSerialNumber() {
        return serialNumber;
    }

    public static void setSerialNumber(String serialNumber) {
        PerfectWeixinHelper.serialNumber = serialNumber;
    }

    public static void reset() {
        weixin = "-1";
    }

    public static void registerTongji() {
        // Set before the branches so every path sends the same serial number, which
        // getSerialNumber also returns afterwards.
        setSerialNumber(String.valueOf(System.currentTimeMillis()));
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // The bundle is used only when both scene and position are non-empty; a bundle with scene
        // "a" and an empty position falls through to the stored parameters. A missing sku key
        // reads as 0 through Bundle.getInt.
        if (LoginIntentHelper.getInstance().getBundle() != null
                && !TextUtils.isEmpty(bundle.getString("scene"))
                && !TextUtils.isEmpty(bundle.getString("position"))) {
            XnTongjiUtils.setRegisterParams(AppContextHolder.getApplication(),
                    bundle.getInt("sku"), //商品SKU
                    bundle.getString("scene"), //场景来源
                    bundle.getString("position"),//位置来源
                    getSerialNumber(),// 流水号
                    "-1",
                    "-1",
                    "-1",
                    -1,
                    bundle.getString("chatId"),
                    bundle.getString("optionIds"));
            XnTongjiCall.register(AppContextHolder.getApplication());
        } else if (!TextUtils.isEmpty(ShareCommonStore.getLoginTongjiParams())) {
            // The stored JSON is parsed with Gson into TongjiParamsEntity, whose fields fill the
            // same slots the bundle would.
            TongjiParamsEntity tongjiParamsEntity = NBSGsonInstrumentation.fromJson(new Gson(), ShareCommonStore.getLoginTongjiParams(), TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(AppContextHolder.getApplication(),
                    tongjiParamsEntity.getSku(),   //商品SKU
                    tongjiParamsEntity.getScene(), //场景来源
                    tongjiParamsEntity.getPosition(),//位置来源
                    getSerialNumber(),       //流水号
                    "-1",
                    "-1",
                    "-1",
                    -1,
                    tongjiParamsEntity.getChatId(),
                    tongjiParamsEntity.getOptionIds());
            XnTongjiCall.register(AppContextHolder.getApplication());
        } else {
            // Fallback when neither source is usable: sku -1, scene other, position r_other, and
            // empty chat and option ids.
            XnTongjiUtils.setRegisterParams(AppContextHolder.getApplication(),
                    -1,           //商品SKU
                    "other", //场景来源
                    "r_other",//位置来源
                    getSerialNumber(),       //流水号
                    "-1",
                    "-1",
                    "-1",
                    -1,
                    "",
                    "");

            XnTongjiCall.register(AppContextHolder.getApplication());

        }

    }


}
