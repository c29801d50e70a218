package app.report4;

/**
 * Global, mutable reporting settings read by every upload in ReportUploader at call time; changing
 * them affects later reports only.
 */
public class ReportConfig {
    /*** sourceType 渠道**/
    public static int sourceType = 3;
    /*** sourceTag 渠道标记，上报时拼接在 source 字段后*/
    public static String sourceTag = "";
}
