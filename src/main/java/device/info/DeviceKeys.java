/*
 * Holds shared string keys for device information entries, plus three integer codes, as static
 * fields.
 */
package device.info;

/**
 * 一些设备信息数据的key
 */
public class DeviceKeys {
    public static String devTypeKey = "dev_type";
    public static String netTypeKey = "net_type";
    public static String devIdKey = "dev_id";
    public static String devUuidKey = "dev_uuid";
    public static String appNameKey = "app_name";
    public static String sysVersionKey = "sys_version";
    /**
     * Each code's value equals the number in its field name.
     */
    public static int code1016 = 1016;
    public static int code1017 = 1017;
    public static int code1999 = 1999;

}
