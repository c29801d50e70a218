/*
 * Holds the public fields of one tracking report as plain mutable properties;
 * PublicParamsBuilder.buildParams fills them from app-wide helpers and its own arguments, and
 * toMap flattens them into string pairs.
 */
package app.viewtime;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 统计上报参数数据类
 * 用于存储统计上报所需的各种参数
 */
public final class PublicParams {

    /**
     * Boxed and nullable, so an unset value stays null; toMap turns null here into the text null
     * rather than an empty string.
     */
    @Nullable
    private Integer skuCode;

    @Nullable
    private Integer appType;

    /**
     * Has no setter, so every instance keeps 1, and toMap always writes it as the string 1.
     */
    private int platform = 1;//平台


    /**
     * Before it lands here, buildParams rewrites the value debug to a fixed release channel name
     * when the API environment is release.
     */
    @Nullable
    private String channel;//渠道号


    @Nullable
    private String scene;//场景


    @Nullable
    private String position;//位置


    @Nullable
    private String action;//行为

    /**
     * Filled from the same device-id helper that ViewingReporter.shouldReportLaunch checks for
     * emptiness.
     */
    @Nullable
    private String deviceId;//设备id

    /**
     * Copied unchanged from the serialNumber argument of buildParams, which may be null.
     */
    @Nullable
    private String serialNumber;

    @Nullable
    private String userId;//用户id

  
    @Nullable
    private String idfaOrImei;//idfa或imei

  
    @Nullable
    private String version;
  
  
    /**
     * buildParams sets this true for every APK level other than release.
     */
    private boolean debug;

  
    @Nullable
    private JSONObject extendParam;

  
  
    public final String getAction() {
        return this.action;
    }

    public final Integer getAppType() {
        return this.appType;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final boolean getDebug() {
        return this.debug;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final JSONObject getExtendParam() {
        return this.extendParam;
    }

    public final String getIdfaOrImei() {
        return this.idfaOrImei;
    }

    public final int getPlatform() {
        return this.platform;
    }

    public final String getPosition() {
        return this.position;
    }

    public final String getScene() {
        return this.scene;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final Integer getSkuCode() {
        return this.skuCode;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setAction(@Nullable String action) {
        this.action = action;
    }

    public final void setAppType(@Nullable Integer appType) {
        this.appType = appType;
    }

    public final void setChannel(@Nullable String channel) {
        this.channel = channel;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final void setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setExtendParam(@Nullable JSONObject extendParam) {
        this.extendParam = extendParam;
    }

    public final void setIdfaOrImei(@Nullable String idfaOrImei) {
        this.idfaOrImei = idfaOrImei;
    }

    public final void setPosition(@Nullable String position) {
        this.position = position;
    }

    public final void setScene(@Nullable String scene) {
        this.scene = scene;
    }

    public final void setSerialNumber(@Nullable String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public final void setSkuCode(@Nullable Integer skuCode) {
        this.skuCode = skuCode;
    }

    public final void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    @Override
    @NotNull
    public String toString() {
        return "AiServerPublicParmas(skuCode=" + this.skuCode + ", appType=" + this.appType + ", platform=" + this.platform + ", channel=" + this.channel + ", scene=" + this.scene + ", position=" + this.position + ", action=" + this.action + ", deviceId=" + this.deviceId + ", serialNumber=" + this.serialNumber + ", userId=" + this.userId + ", idfaOrImei=" + this.idfaOrImei + ", debug=" + this.debug + ", extendParam=" + this.extendParam + ")";
    }

  
    public final void setVersion(@Nullable String version) {
        this.version = version;
    }

    public PublicParams() {
    }

}
