/*
 * Navigation actions the app can trigger, including a goods-detail page by id. An implementation
 * is kept globally in NavigatorHolder.
 */
package app.navigation;

/**
 * 统一路由
 */
public interface AppNavigator {

    boolean getWxSmallProgramEnable();

    void goToLoginActivity();

    void goToECCGuideActivity();

    void goToReadSpecialProjectPage();

    void goToListenIndexActivity();

    void goToAEIndexActivity();

    void wordsReportToWxSmallProgram();

    void goToGoodsDetailPage(long goodsId);

    void openWechatSmallProgram();

}
