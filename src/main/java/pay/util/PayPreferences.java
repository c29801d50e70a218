/*
 * Reads and writes payment state as entries in one named SpUtils store, using the Application from
 * AppContextHolder as context. The state covers the book-payment and book-shop flags, the
 * welcome-page origin, the order id, the scene and the source position. Each setter has a matching
 * getter on the same key, so a value stored with a setter is read back by the getter of the same
 * name.
 */
package pay.util;

import app.util.SpUtils;

/**
 * 支付相关持久化操作。
 */
public class PayPreferences {

    /**
     * 设置是否为教材支付。
     *
     * @param isBookPay is bookPay
     */
    public static void setBookPay(boolean isBookPay) {
        // All six keys share this store name, so a change to it must be made in every method here
        // or previously stored values become unreadable.
        SpUtils.putBoolean(AppContextHolder.getApplication(), "duia_pay_common", "pay_isBookPay", isBookPay);
    }

    /**
     * 设置是否来自教材商城。
     *
     * @param isBookShop is bookShop
     */
    public static void setBookShop(boolean isBookShop) {
        SpUtils.putBoolean(AppContextHolder.getApplication(), "duia_pay_common", "pay_isBookShop", isBookShop);
    }

    /**
     * 设置是否来自 welcome page。
     */
    public static void setFromWelcome(boolean isFromWelcome) {
        SpUtils.putBoolean(AppContextHolder.getApplication(), "duia_pay_common", "pay_isFromWelcome", isFromWelcome);
    }

    /**
     * 是否为教材支付。
     */
    public static boolean isBookPay() {
        // Flags default to false when nothing has been stored, so an absent key reads as not a
        // book payment, not from the book shop and not from the welcome page.
        return SpUtils.getBoolean(AppContextHolder.getApplication(), "duia_pay_common", "pay_isBookPay", false);
    }

    /**
     * 是否来自教材商城。
     */
    public static boolean isBookShop() {
        return SpUtils.getBoolean(AppContextHolder.getApplication(), "duia_pay_common", "pay_isBookShop", false);
    }

    /**
     * 是否来自 welcome page。
     */
    public static boolean isFromWelcome() {
        return SpUtils.getBoolean(AppContextHolder.getApplication(), "duia_pay_common", "pay_isFromWelcome", false);
    }

    /**
     * 获取保存的订单 id。
     *
     * @return 订单 id
     */
    public static String getOrderId() {
        // String entries default to an empty string, so callers cannot tell an unset order id from
        // one that was stored as empty.
        return SpUtils.getString(AppContextHolder.getApplication(), "duia_pay_common", "pay_orderId", "");
    }

    /**
     * 获取支付场景 flag。
     *
     * @return scene
     */
    public static String getScene() {
        return SpUtils.getString(AppContextHolder.getApplication(), "duia_pay_common", "pay_scene", "");
    }

    /**
     * 获取支付来源位置。
     *
     * @return source position
     */
    public static String getSourcePosition() {
        return SpUtils.getString(AppContextHolder.getApplication(), "duia_pay_common", "pay_sourcePosition", "");
    }

    /**
     * 设置保存的订单 id。
     *
     * @param orderId 订单 id
     */
    public static void setOrderId(String orderId) {
        SpUtils.putString(AppContextHolder.getApplication(), "duia_pay_common", "pay_orderId", orderId);
    }

    /**
     * 设置支付场景。
     *
     * @param scene 支付场景
     */
    public static void setScene(String scene) {
        SpUtils.putString(AppContextHolder.getApplication(), "duia_pay_common", "pay_scene", scene);
    }

    /**
     * 设置支付来源位置。
     *
     * @param sourcePosition source position
     */
    public static void setSourcePosition(String sourcePosition) {
        SpUtils.putString(AppContextHolder.getApplication(), "duia_pay_common", "pay_sourcePosition", sourcePosition);
    }
}
