/*
 * Mutable static share defaults: a type key, a count and a limit.
 */
package app.http;

public class ShareConfig {
    public  static String shareType = "sharetype";
    public static int shareCount = 6;
    public static int shareLimit = 23;
}
