/*
 * Opens the campaign, shop, VIP, invitation and order-report paths against StubServer, which is
 * reset before each test. Banner tests seed one home poster whose type, jumpType and jumpParam
 * decide the page that opens, then tap it from a fresh main screen. Me tab tests sign in one
 * account and tap a row. Shop pages share one assertion helper for PayWebActivity. The
 * order-report test sends the order-pay broadcast, starts the resulting service by hand and polls
 * until the server records the join.
 */
package com.evdanix.duiba.luntan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.InvitationActivity_;
import com.evdanix.cet.activity.banner.BannerWebviewActivity_;
import com.evdanix.cet.service.UpdateOerdrerService;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.vip.view.VipInfoActivity;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.posters.ui.PosterWebActivity;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import pay.webview.PayWebActivity;
import stubserver.ForumGoodsEndpoints;
import stubserver.OrderReportEndpoints;
import stubserver.StubServer;
import stubserver.StubState;
import stubserver.VipGoodsEndpoints;

/**
 * The campaign and purchase pages from where the program opens them: the home's ad banner (a web
 * link and a poster page), the Me tab's coupon and order rows (the shop's web pages) and its VIP
 * card (the VIP page with the server's goods and buyers; buying stays unpaid). A web view under
 * Robolectric draws nothing: a page counts when its title and back carry words, its web view is
 * measured to a size and loads the page's address.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFromStartTest {

    /**
     * Address carried by the link banner, which the banner page must load exactly.
     */
    private static final String CAMP = "http://ketang.api.test.school.example/wap/camp/cet4";

    @Before
    public void start() {
        StubServer.start();
        StubState.reset();
    }

    @After
    public void signOut() {
        com.evdanix.cet.tools.SignIn.forget();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * WebView found, or null when there is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The instanceof check sits in the loop condition, so a plain view ends the loop before
        // any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    private static Activity tapBanner(Map<String, Object> poster) throws Exception {
        // Seeds a single poster at the home banner position, whose map fields choose the page that
        // the banner tap opens.
        StubState.addPoster(StubState.POSITION, 0, 0, null, 1, 0, poster);
        Activity main = HomeTiles.mainScreen();
        return HomeTiles.follow(ForumSignIn.tap(main, R.id.iv_banner_item));
    }

    private static Activity meRow(Activity main, int row) throws Exception {
        // Signs in before the tab is opened, so the tapped row opens its signed-in page.
        ForumSignIn.signIn(main, "13800001405", "pass1405", "Kai");
        return HomeTiles.follow(ForumSignIn.tap(ForumSignIn.tap(main, R.id.cet_main_tab_user_center_rb), row));
    }

    private static void assertShopPage(Activity page, String urlPart) {
        assertTrue(page instanceof PayWebActivity);
        assertEquals("加载中…", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("返回", page.findViewById(R.id.iv_back).getContentDescription().toString());
        WebView web = webView(page.findViewById(R.id.rl_content));
        assertTrue(web.getMeasuredWidth() > 0 && web.getMeasuredHeight() > 0);
        // The loaded address is also the failure message, so a wrong address appears in the test
        // report.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().contains(urlPart));
    }

    @Test
    public void aBannerLinkOpensItsPageWithTitleBackAndTheBannersAddress() throws Exception {
        // type 1 with jumpType 2 must open BannerWebviewActivity_ with jumpParam's param as the
        // address.
        Activity page = tapBanner(Map.of("type", 1, "jumpType", 2, "imgUrl", "img/camp.png",
                "jumpParam", "{\"param\":\"" + CAMP + "\"}"));

        assertTrue(page instanceof BannerWebviewActivity_);
        BannerWebviewActivity_ banner = (BannerWebviewActivity_) page;
        assertEquals("加载中…", banner.titleView.getText().toString());
        assertNotNull(HomeTiles.text(banner.backLayout, "‹"));
        assertTrue(banner.webView.getMeasuredWidth() > 0 && banner.webView.getMeasuredHeight() > 0);
        // Compared in full here, whereas shop pages only need to contain an address part.
        assertEquals(CAMP, Shadows.shadowOf(banner.webView).getLastLoadedUrl());
    }

    @Test
    public void aBannerPosterOpensThePosterPageWithItsTitleContentAndButton() throws Exception {
        // type 2 with jumpType 20 must open the poster page, whose top title, button text and HTML
        // content are checked below.
        Activity page = tapBanner(Map.of("type", 2, "jumpType", 20, "displayType", 2, "imgUrl", "img/camp.png",
                "topTitle", "四级冲刺营", "content", "<p>四级冲刺营开课啦</p>", "jumpParam", "{}",
                "jumpButtonText", "立即报名", "jumpButtonColor", "#FF6A00", "jumpButtonFontColor", "#FFFFFF"));

        assertTrue(page instanceof PosterWebActivity);
        assertNotNull(ForumSignIn.withText(page.getWindow().getDecorView(), "四级冲刺营"));
        assertNotNull(ForumSignIn.withText(page.getWindow().getDecorView(), "立即报名"));
        assertEquals("返回", page.findViewById(R.id.poster_web_back).getContentDescription().toString());
        WebView web = webView(page.findViewById(R.id.recycler_view));
        // The poster content is loaded as data and not by address, so the HTML string is compared
        // with what loadDataWithBaseURL received.
        assertEquals("<p>四级冲刺营开课啦</p>", Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aGoodsBannerOpensTheShopsGoodsList() throws Exception {
        // An empty param with jumpType 6 must still open the shop list, whose address includes the
        // current SKU id.
        Activity page = tapBanner(Map.of("type", 1, "jumpType", 6, "imgUrl", "img/goods.png", "jumpParam", "{\"param\":\"\"}"));
        assertShopPage(page, "mlist.test.edu-host.example/live/" + SkuHelper.INSTANCE.getSKU_ID_CURRENT());
    }

    @Test
    public void theCouponRowOpensTheShopsSignedInPage() throws Exception {
        assertShopPage(meRow(HomeTiles.mainScreen(), R.id.rl_coupons), "sso.test.shop.example/mobile/autoLogin");
    }

    @Test
    public void theOrderRowOpensTheBookOrderList() throws Exception {
        assertShopPage(meRow(HomeTiles.mainScreen(), R.id.rl_order), "muc.test.edu-host.example/bookorder?bookShop=0&closePay=0");
    }

    @Test
    public void theVipCardOpensTheVipPageWithTheServersGoodsAndBuyingStaysUnpaid() throws Exception {
        Activity main = HomeTiles.mainScreen();
        int buyer = StubState.addAccount("13800001406", "pass1406", "Lea");
        // Goods priced 198.0 for the current SKU give the VIP page its price and title.
        int goods = VipGoodsEndpoints.addVipGoods(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), "四级会员", 198.0, 1200);
        // A purchase 3,600,000 ms (one hour) ago by another account gives the VIP page a buyer to
        // show.
        VipGoodsEndpoints.addBuyer(goods, buyer, System.currentTimeMillis() - 3_600_000L);

        Activity vip = meRow(main, R.id.cet_user_center_vip_card_bg_sdv);
        assertTrue(vip instanceof VipInfoActivity);
        assertNotNull(ForumSignIn.withText(vip.getWindow().getDecorView(), "会员"));
        assertNotNull(ForumSignIn.withText(vip.getWindow().getDecorView(), "Kai"));
        TextView buy = vip.findViewById(R.id.buy_btn);
        // The price is printed as the double 198.0, with its one decimal, just before the button
        // text.
        assertEquals("¥ 198.0开通会员", buy.getText().toString());

        // The buy tap must end in the failure toast with the button text unchanged, so nothing is
        // marked paid.
        ForumSignIn.tap(vip, R.id.buy_btn);
        assertEquals("下单失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("¥ 198.0开通会员", buy.getText().toString());
    }

    @Test
    public void theInviteRowOpensTheInvitationToShareOnceStorageIsAllowed() throws Exception {
        Activity main = HomeTiles.mainScreen();
        // Both storage permissions are granted before the row is tapped, so the invitation page
        // can show its share options.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity invite = meRow(main, R.id.rl_Recommend);

        assertTrue(invite instanceof InvitationActivity_);
        // A positive height shows that the invitation image was laid out.
        assertTrue(invite.findViewById(R.id.invitation_image).getHeight() > 0);
        for (String word : new String[]{"微信好友", "朋友圈", "取消"}) {
            assertNotNull(word, ForumSignIn.withText(invite.getWindow().getDecorView(), word));
        }
        ForumSignIn.tap(invite, R.id.tv_cancle);
        // Cancel must finish the invitation activity itself.
        assertTrue(invite.isFinishing());
    }

    @Test
    public void anOrderPayUpdateReportsTheOrderToTheCampOfItsClass() throws Exception {
        // The returned screen is not used, and only the launch itself is needed here.
        HomeTiles.mainScreen();
        int uid = StubState.addAccount("13800001407", "pass1407", "Max");
        int goods = ForumGoodsEndpoints.addGoods(SkuHelper.INSTANCE.getSKU_ID_CURRENT(), "四级冲刺班", 199.0, 0, 0L);
        int classId = OrderReportEndpoints.addClass(goods, SkuHelper.INSTANCE.getSKU_ID_CURRENT(), "C101", "四级冲刺班");

        Application app = RuntimeEnvironment.getApplication();
        // The extras are the goods id, the amount as a string, the user id and activity id 12, and
        // the recorded join must echo each one.
        app.sendBroadcast(new Intent("com.evdanix.cet.upadteOrderPay").putExtra("commodityIdjoin", goods)
                .putExtra("payMoneyjoin", "199.0").putExtra("userIdjoin", uid).putExtra("activityId", 12));
        // Broadcast delivery runs on the main looper, so it is idled before the started service is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        // The started intent is resolved through the package manager, and the resolved service's
        // class name is compared.
        assertEquals(UpdateOerdrerService.class.getName(), app.getPackageManager().resolveService(service, 0).serviceInfo.name);
        Robolectric.buildService(UpdateOerdrerService.class, service).create().startCommand(0, 1);

        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // posted callbacks can run before the join is checked.
        for (int i = 0; i < 100 && OrderReportEndpoints.joined().isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, OrderReportEndpoints.joined().size());
        Map<String, Object> join = OrderReportEndpoints.joined().get(0);
        assertEquals("199.0", join.get("payMoney"));
        assertEquals(12, join.get("activityId"));
        assertEquals(uid, join.get("userId"));
        // classesId must be the class registered for these goods, so the report was matched to the
        // goods' class.
        assertEquals(classId, join.get("classesId"));
    }
}
