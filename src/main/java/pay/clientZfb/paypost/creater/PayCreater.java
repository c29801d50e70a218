/*
 * Holds the pay code's process-wide configuration and session state in one instance. The host
 * builds it with PayBuilder and registers it with init, and the callbacks then read appType and
 * isSSX through getInstance. The constructor copies the builder's values and derives appType,
 * channel and API environment from AppInfoUtils. Order id, scene, source position and the
 * book-shop, book-pay and from-welcome flags go through PayPreferences: setters write both field
 * and preference, and getters read the preference back. The trailing constants are string codes
 * for buy state and class type.
 */
package pay.clientZfb.paypost.creater;

import app.account.AppInfoUtils;

import pay.clientZfb.Company;
import pay.clientZfb.PageEventIds;

import pay.util.PayPreferences;

public class PayCreater {
    private static PayCreater instance;
    public String orderId;

    public String getOrderId() {
        // Each call rereads the stored id from PayPreferences and caches it in the field; a null
        // from there becomes "", so callers never get null.
        orderId = PayPreferences.getOrderId();
        return orderId == null ? "" : orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        PayPreferences.setOrderId(orderId);
    }

    public String getScene() {
        // Reads only the preference; the scene field written by setScene is not consulted here.
        return PayPreferences.getScene();
    }

    public void setScene(String scene) {
        this.scene = scene;
        PayPreferences.setScene(scene);
    }

    public String getSourcePosition() {
        // Same pattern as getOrderId: refresh the field from the preference and map null to "".
        sourcePosition = PayPreferences.getSourcePosition();
        return sourcePosition == null ? "" : sourcePosition;
    }

    public void setSourcePosition(String sourcePosition) {
        PayPreferences.setSourcePosition(sourcePosition);
        this.sourcePosition = sourcePosition;
    }

    private String sourcePosition;
    private boolean isFromWelcome = false;
    private boolean isClearCache = true;
    public int shareTypeId = 18;
    public boolean isBookShop;
    public boolean isSSX = false;
    public boolean isBookPay;
    public boolean isSpecial = false;

    /**
     * Kept in memory only, unlike the preference-backed flags below; its value comes from the
     * builder.
     */
    public boolean isClearCache() {
        return isClearCache;
    }

    public void setClearCache(boolean clearCache) {
        isClearCache = clearCache;
    }

    public boolean isFromWelcome() {
        isFromWelcome = PayPreferences.isFromWelcome();
        return isFromWelcome;
    }

    public void setFromWelcome(boolean fromWelcome) {
        isFromWelcome = fromWelcome;
        PayPreferences.setFromWelcome(fromWelcome);
    }

    public boolean isBookShop() {
        isBookShop = PayPreferences.isBookShop();
        return isBookShop;
    }

    public void setBookShop(boolean bookShop) {
        isBookShop = bookShop;
        PayPreferences.setBookShop(bookShop);
    }

    public boolean isBookPay() {
        isBookPay = PayPreferences.isBookPay();
        return isBookPay;
    }

    public void setBookPay(boolean bookPay) {
        isBookPay = bookPay;
        PayPreferences.setBookPay(bookPay);
    }

    /**
     * Field initializers such as shareTypeId = 18 and isSSX = false run before this body, so each
     * builder value assigned here replaces the default.
     */
    public PayCreater(PayBuilder builder) {
        // Environment code 127474 selects "test", 193010 selects "rdtest", and any other value
        // "release".
        if(AppInfoUtils.getEnvironment2() == 127474){
            api_env = "test";
        }else if(AppInfoUtils.getEnvironment2() == 193010){
            api_env = "rdtest";
        }else{
            api_env = "release";
        }
        channal = AppInfoUtils.getChannel2();

        APPID = builder.APPID;
        EncryptKey = builder.EncryptKey;
        H5_Prefix = builder.H5_Prefix;
        company = builder.company;
        callBack = builder.callBack;
        appType = AppInfoUtils.getAppType2();
        isClearCache = builder.isClearCache;
        shareTypeId = builder.shareTypeId;
        isSSX = builder.isSSX;

    }

    /**
     * Returns whatever init last stored, or null if init has not been called yet.
     */
    public static synchronized PayCreater getInstance() {
        return instance;
    }

    public static void init(PayCreater pay) {
        // Replaces any earlier instance; every later getInstance call, including those in the
        // callbacks, sees this one.
        instance = pay;
    }

    public CallBack callBack;

    public Company company;

    public String H5_Prefix;

    public String EncryptKey = "YOUR_ENCRYPT_KEY"; //加密的key

    public String APPID = "";

    /**
     * Overwritten in the constructor by AppInfoUtils.getChannel2.
     */
    public String channal = "oppo";

    public String api_env = "release";

    public int appType;
    /**
     * Starts as the home-page event id until setScene stores another.
     */
    public String scene = PageEventIds.homePage.getValue();

    /**
     * Each setter stores one value and returns this so calls can be chained. build passes the
     * whole builder to the PayCreater constructor, which copies its fields.
     */
    public static class PayBuilder extends Builder {
        public String APPID = "";
        public String EncryptKey = "YOUR_ENCRYPT_KEY"; //加密的key
        public String H5_Prefix;   //web地址
        public Company company;
        public CallBack callBack;
        public boolean isClearCache = true;
        public int shareTypeId = 18;
        public boolean isSSX = false;

        @Override
        public Builder setAppID(String appID) {
            this.APPID = appID;
            return this;
        }

        @Override
        public Builder setEncryptKey(String key) {
            this.EncryptKey = key;
            return this;
        }

        @Override
        public Builder setH5_Prefix(String H5_Prefix) {
            this.H5_Prefix = H5_Prefix;
            return this;
        }

        @Override
        public Builder setCompany(Company company) {
            this.company = company;
            return this;
        }

        @Override
        public Builder setCallBack(CallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        @Override
        public Builder clearCache(boolean clear) {
            // Defaults to true when clearCache is never called.
            isClearCache = clear;
            return this;
        }

        @Override
        public Builder setShareTypeId(int id) {
            this.shareTypeId = id;
            return this;
        }

        @Override
        public Builder setIsSSX(boolean isSsx) {
            isSSX = isSsx;
            return this;
        }

        @Override
        public PayCreater build() {
            return new PayCreater(this);
        }
    }

    public static final String BUY_STATE_NO_BUY = "false";
    public static final String BUY_STATE_ALREADY_BUY = "true";

    public static final String CLASS_TYPE_ALREADY = "1";    //已有班级
    public static final String CLASS_TYPE_FLOW = "2";   //流量产品
    public static final String CLASS_TYPE_GIVE = "3";   //赠送类型
    public static final String CLASS_TYPE_DEPOSIT = "4";  //定金类型
    public static final String CLASS_TYPE_NOT_DUIA = "5";
    public static final String CLASS_TYPE_REPAIR_MONEY = "6"; //补差价
    public static final String CLASS_TYPE_RETURN_CASH = "7"; //返现专用

}
