/*
 * Builds a PublicParams snapshot for one tracking event and flattens it into a sorted string map.
 * buildParams reads the current SKU, app type, channel, device id, user id, device identifier, app
 * version and build level from global helpers and combines them with the caller's action, scene,
 * position and serial number; toMap then turns each field into a string entry. The factory is a
 * single static instance with no fields, so its methods may be called in any order.
 */
package app.viewtime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.ChannelHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.xntongji.XnTongjiUtils;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 参数构造器
 * 用于构建和处理统计上报所需的参数
 */
public final class PublicParamsBuilder {

    /**
     * 参数工厂
     */
    public static final ParamsFactory factory = new ParamsFactory();

    /**
     * 参数工厂内部类
     */
    public static final class ParamsFactory {

        /**
         * 构建参数
         */
        @Nullable
        public final PublicParams buildParams(@NotNull String action, @NotNull String aiServerPublicParmasScene, @NotNull String aiServerPublicParmasPosition, @Nullable String serialNumber) {
            // Any exception from the helpers aborts the build: it is printed and null is returned,
            // which toMap turns into an empty map.
            try {
                PublicParams params = new PublicParams();

                // 设置sku
                params.setSkuCode(SkuHelper.INSTANCE.getSKU_ID_CURRENT());
              
                params.setAppType(AppTypeHelper.INSTANCE.getAPP_TYPE());

                // 设置渠道
                String channel = new ChannelHelper().getChannel(ApplicationHelper.Companion.getMAppContext());
                // A null channel is stored as null and becomes an empty string in toMap.
                if (channel != null) {
                    // 「正式环境+debug渠道」 自动转为 「wandoujia」
                    if (Objects.equals(ApiEnvHelper.INSTANCE.getAPI_ENV(), ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_RELEASE()) && Objects.equals(channel, "debug")) {
                        channel = "wandoujia";
                    }
                }
                
                params.setChannel(channel);

                // 设置场景和位置
                params.setScene(aiServerPublicParmasScene);
                params.setPosition(aiServerPublicParmasPosition);
              
                // 设置行为
                params.setAction(action);

                // 设置设备ID
                params.setDeviceId(XnTongjiUtils.getDeciceId(ApplicationHelper.Companion.getMAppContext()));

                // Passed through unchanged, so a null serial number ends up as an empty string in
                // the map.
                params.setSerialNumber(serialNumber);

                // 设置用户ID
                params.setUserId(UserHelper.INSTANCE.getCRMUserId());

              
                params.setIdfaOrImei(XnTongjiUtils.getIMEI(ApplicationHelper.Companion.getMAppContext()));
              
                // 设置版本号
                params.setVersion(getAppVersionName(ApplicationHelper.Companion.getMAppContext()));
              
                // 非release包即为debug
                params.setDebug(!Objects.equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_RELEASE()));
              
                params.setExtendParam(null);
                return params;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 转换为Map
         */
        @NotNull
        public final Map<String, String> toMap(@Nullable PublicParams params) {
            // The comparator sorts keys by String.compareTo, so whatever the put order the map
            // iterates as action, appType, channel, debug, deviceId, idfaOrImei, platform,
            // position, scene, serialNumber, skuCode, userId, version.
            Map<String, String> aiServerPublicParmasTrackMap = new TreeMap(SortedKeyComparator.INSTANCE);
            if (params != null) {
                // Integer fields go through String.valueOf(Object), so a null skuCode or appType
                // is written as the text null, not as an empty string.
                aiServerPublicParmasTrackMap.put("skuCode", String.valueOf(params.getSkuCode()));
                aiServerPublicParmasTrackMap.put("appType", String.valueOf(params.getAppType()));
                aiServerPublicParmasTrackMap.put("platform", String.valueOf(params.getPlatform()));
                
                String channel = params.getChannel();
                // String fields map null to an empty string, so all thirteen keys are present
                // whenever params is non-null.
                aiServerPublicParmasTrackMap.put("channel", channel != null ? channel : "");
                
                String scene = params.getScene();
                aiServerPublicParmasTrackMap.put("scene", scene != null ? scene : "");
                
                String position = params.getPosition();
                aiServerPublicParmasTrackMap.put("position", position != null ? position : "");
                
                String action = params.getAction();
                aiServerPublicParmasTrackMap.put("action", action != null ? action : "");
                
                String deviceId = params.getDeviceId();
                aiServerPublicParmasTrackMap.put("deviceId", deviceId != null ? deviceId : "");
                
                String serialNumber = params.getSerialNumber();
                aiServerPublicParmasTrackMap.put("serialNumber", serialNumber != null ? serialNumber : "");
                
                String userId = params.getUserId();
                aiServerPublicParmasTrackMap.put("userId", userId != null ? userId : "");
                
                String aiServerPublicParmasPartnerInfo = params.getIdfaOrImei();
                aiServerPublicParmasTrackMap.put("idfaOrImei", aiServerPublicParmasPartnerInfo != null ? aiServerPublicParmasPartnerInfo : "");
                
                String version = params.getVersion();
                aiServerPublicParmasTrackMap.put("version", version != null ? version : "");
                
                aiServerPublicParmasTrackMap.put("debug", String.valueOf(params.getDebug()));
            }
            return aiServerPublicParmasTrackMap;
        }

        /**
         * 获取App版本名
         */
        @NotNull
        public final String getAppVersionName(@NotNull Context context) {
            PackageManager packMgr = context.getPackageManager();
            PackageInfo packInfo = null;

            try {
                String packageName = context.getPackageName();
                // Flags 0 asks for the basic package info, which is all versionName needs.
                packInfo = packMgr.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                // Falls back to the fixed text 1.0.0 only when the app's own package cannot be
                // found.
                return "1.0.0";
            }

            String versionName = packInfo.versionName;
            return versionName;
        }

        private ParamsFactory() {
        }
    }

}
