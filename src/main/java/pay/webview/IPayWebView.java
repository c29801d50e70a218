/*
 * Declares three no-argument void callbacks for a pay web-view host to implement.
 */
package pay.webview;

public interface IPayWebView {


    void toOrder();

    void sharePurchaseReload();

    void webViewBack();
}
