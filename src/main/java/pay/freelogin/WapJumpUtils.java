package pay.freelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * Opens the shop pages (goods detail, goods list, book detail, book orders, pay order, promotion) in the
 * pay web screen, and builds their free-login links. The page codes are the url types that
 * NewWapLoginUrlUtil routes: 1 goods list, 2 goods detail, 43 book detail, 46 book orders,
 * 61 promotion, 66 book pay order.
 */
public class WapJumpUtils {

    /**
     * The link of page urlType for the signed-in user of the pay module.
     */
    public static String getWapUrl(String urlType, WapLoginFree free) {
        return NewWapLoginUrlUtil.getWapUrl(urlType, free);
    }

    /**
     * The free-login link of page urlType for the given user: the page request and the user go to
     * the redirect as JSON.
     */
    public static String getWapUrl(String urlType, WapLoginFree free, WapLoginFreeUser user) {
        free.setUrlType(urlType);
        free.setOs(2);
        if (PayCreater.getInstance().appType == 0) {
            PayCreater.getInstance().appType = 1;
        }
        if (free.getAppType() == 0) {
            free.setAppType(PayCreater.getInstance().appType);
        }
        Gson gson = new Gson();
        return WapLoginFreeUtis.getWapLoginFreeUrl(gson.toJson(user), gson.toJson(free));
    }

    public static void jumpToGoodsDetail(Context context, String goodsId, String scene) {
        jumpToGoodsDetail(context, goodsId, scene, null, null, false);
    }

    public static void jumpToGoodsDetail(Context context, String goodsId, String scene, String channel, String position, boolean isFinish) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(goodsId);
        free.setChannel(channel);
        open(context, "2", free, scene, position, isFinish);
    }

    public static void jumpToGoodsList(Context context, int skuId, String scene) {
        jumpToGoodsList(context, skuId, scene, null, null, false);
    }

    public static void jumpToGoodsList(Context context, int skuId, String scene, String channel, String position, boolean isFinish) {
        WapLoginFree free = new WapLoginFree();
        free.setSkuId(String.valueOf(skuId));
        free.setChannel(channel);
        open(context, "1", free, scene, position, isFinish);
    }

    public static void jumpToBookDetail(Context context, String bookId, String scene) {
        WapLoginFree free = new WapLoginFree();
        free.setComId(bookId);
        open(context, "43", free, scene, null, false);
    }

    public static void jumpToBookOrderList(Context context) {
        WapLoginFree free = new WapLoginFree();
        // the order list as the Me tab opens it: outside the book shop, with paying open
        free.setBookShop("0");
        free.setClosePay("0");
        open(context, "46", free, null, null, false);
    }

    public static void jumpToPayOrder(Context context, String payNum) {
        WapLoginFree free = new WapLoginFree();
        free.setPayNum(payNum);
        open(context, "66", free, null, null, false);
    }

    public static void jumpToAssemble(Context context, String promotionId, String groupId) {
        WapLoginFree free = new WapLoginFree();
        free.setPromotionId(promotionId);
        free.setGroupId(groupId);
        open(context, "61", free, null, null, false);
    }

    private static void open(Context context, String urlType, WapLoginFree free, String scene, String position, boolean isFinish) {
        Intent intent = new Intent(context, PayWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", getWapUrl(urlType, free));
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", scene);
        intent.putExtra("position", position);
        intent.putExtra("isFinish", isFinish);
        context.startActivity(intent);
    }
}
