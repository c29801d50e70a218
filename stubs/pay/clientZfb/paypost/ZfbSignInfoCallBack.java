// Stand-in for the payment module's Alipay signature callback (the in-house pay module is not in the tree).
package pay.clientZfb.paypost;

/** Hears the signed Alipay order string of a pay number. */
public interface ZfbSignInfoCallBack {
    void success(String ZFBSignInfo);
}
