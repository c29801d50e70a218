/*
 * Builds the web page address for a page type and opens it in the in-app web activity. getBaseUrl
 * picks a host from a topic and the api_env held on the PayCreater singleton. getWapLoginUrl adds
 * a path and query built from a WapLoginFree object. getWapUrl either returns that address
 * directly or passes JSON to WapLoginFreeUtis to get a login-free address. The route builder also
 * sets the bookPay and bookShop flags on the same singleton, and getWapUrl may change its appType,
 * so callers leave shared state behind. jumpToWebView builds its address with getWapLoginUrl and
 * passes it, with urlType and scene, to PayWebActivity.
 */
package pay.freelogin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.webview.PayWebActivity;

/**
 * 商品展示链接和本地支付之前的路由
 */
@NBSInstrumented
public class NewWapLoginUrlUtil {
    /**
     * Release hosts, one per topic; getBaseUrl returns one of these when api_env is "release" in
     * any letter case. The fields are static but not final, so any reassignment changes every
     * address built afterwards.
     */
    public static String M_LIST_RELEASE = "https://mlist.edu-host.example/";

    public static String MUC_RELEASE = "https://muc.edu-host.example/";

    public static String ITEM_RELEASE = "https://item.edu-host.example/";

    public static String SHARE_RELEASE = "https://share.edu-host.example/";

    public static String M_BOOK_RELEASE = "https://mbook.edu-host.example/";

    /**
     * Hosts for the "rdtest" and "test" environments, chosen by getBaseUrl in the same way as the
     * release ones. Each ends in a slash, so route paths are appended without a separator.
     */
    public static String M_LIST_RD = "https://mlist.rd.edu-host.example/";

    public static String M_LIST_TEST = "https://mlist.test.edu-host.example/";

    public static String MUC_RD = "https://muc.rd.edu-host.example/";

    public static String MUC_TEST = "https://muc.test.edu-host.example/";

    public static String ITEM_RD = "https://item.rd.edu-host.example/";

    public static String ITEM_TEST = "https://item.test.edu-host.example/";

    public static String SHARE_RD = "https://share.rd.edu-host.example/";

    public static String SHARE_TEST = "https://share.test.edu-host.example/";

    public static String M_BOOK_RD = "https://mbook.rd.edu-host.example/";

    public static String M_BOOK_TEST = "https://mbook.test.edu-host.example/";

    /**
     * Page types that getWapUrl may route directly when cookies are on. Commas lead and trail the
     * list so each entry is matched whole: ",1," cannot match inside ",10,", and a type such as
     * "5" finds no ",5," and is not routed directly.
     */
    public static String URL_TYPES = ",1,10,11,12,13,16,17,18,19,20,2,22,23,30,31,33,4,43,46,47,51,53,54,55,56,"
            + "58,60,61,62,63,64,66,67,68,69,70,71,72,73,74,75,8,9,";

    /**
     * Returns the host for topic under the current api_env. If the environment is not test, rdtest
     * or release, or the topic is not one of the five known names, it falls through to the empty
     * string, and routes then start with a bare path such as "order/list".
     */
    public static String getBaseUrl(String topic) {
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")) {
            if ("mlist".equals(topic)) {
                return M_LIST_TEST;
            } else if ("muc".equals(topic)) {
                return MUC_TEST;
            } else if ("item".equals(topic)) {
                return ITEM_TEST;
            } else if ("share".equals(topic)) {
                return SHARE_TEST;
            } else if ("mbook".equals(topic)) {
                return M_BOOK_TEST;
            }
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")) {
            if ("mlist".equals(topic)) {
                return M_LIST_RD;
            } else if ("muc".equals(topic)) {
                return MUC_RD;
            } else if ("item".equals(topic)) {
                return ITEM_RD;
            } else if ("share".equals(topic)) {
                return SHARE_RD;
            } else if ("mbook".equals(topic)) {
                return M_BOOK_RD;
            }
        } else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")) {
            if ("mlist".equals(topic)) {
                return M_LIST_RELEASE;
            } else if ("muc".equals(topic)) {
                return MUC_RELEASE;
            } else if ("item".equals(topic)) {
                return ITEM_RELEASE;
            } else if ("share".equals(topic)) {
                return SHARE_RELEASE;
            } else if ("mbook".equals(topic)) {
                return M_BOOK_RELEASE;
            }
        }
        return "";
    }

    /**
     * Returns only the separator plus the pair, not the whole address, so callers must append the
     * result themselves. For "…/live/123" with no "?", it gives "?xn_key=abc". A later call sees
     * the "?" and gives "&xnSwitch=1". The value is not encoded.
     */
    public static String getUrlConnect(String url, String key, String value) {
        String varChar;
        if (url.contains("?")) {
            varChar = "&";
        } else {
            varChar = "?";
        }
        return varChar + key + "=" + value;
    }

    /**
     * 获取路由——无免登录转换。
     */
    public static String getWapLoginUrl(WapLoginFree wapFree) {
        String url = "";
        // Clears both book flags on every call, so after a call they are true only for the types
        // whose case sets them: 43, 46, 66 and 67 for bookPay, and 60 for bookShop.
        PayCreater.getInstance().setBookPay(false);
        PayCreater.getInstance().setBookShop(false);
        // Syncs the two sku fields. When sku passes checkString it overwrites skuId. Only when sku
        // fails does skuId fill sku. The uid/userId pair below follows the same rule, so later
        // cases can read either name.
        if (CommonUtils.checkString(wapFree.getSku())) {
            wapFree.setSkuId(wapFree.getSku());
        } else if (CommonUtils.checkString(wapFree.getSkuId())) {
            wapFree.setSku(wapFree.getSkuId());
        }
        if (CommonUtils.checkString(wapFree.getUid())) {
            wapFree.setUserId(wapFree.getUid());
        } else if (CommonUtils.checkString(wapFree.getUserId())) {
            wapFree.setUid(wapFree.getUserId());
        }
        // Each case replaces url with a full route for that type. Types with no case, including
        // the default, leave url empty, and the closing step then yields only the appType and os
        // query.
        switch (wapFree.getUrlType()) {
            case "1":
                //直播列表
                url = getBaseUrl("mlist") + "live/" + wapFree.getSkuId();
                if (CommonUtils.checkString(wapFree.getXn_key())) {
                    url += getUrlConnect(url, "xn_key", wapFree.getXn_key());
                }
                // xnSwitch is sent as its own value unless it is 2, which becomes "0". So 1 gives
                // xnSwitch=1 and 2 gives xnSwitch=0.
                if (wapFree.getXnSwitch() != 2) {
                    url += getUrlConnect(url, "xnSwitch", wapFree.getXnSwitch() + "");
                } else {
                    url += getUrlConnect(url, "xnSwitch", "0");
                }
                //加入版本号
                if (CommonUtils.checkString(wapFree.getVersion())) {
                    url += getUrlConnect(url, "version", wapFree.getVersion());
                }
                if (CommonUtils.checkString(wapFree.getHalfScreen())) {
                    url += getUrlConnect(url, "halfScreen", wapFree.getHalfScreen());
                }
                // dayNightChange is added only when it differs from 1, so a value of 1 leaves the
                // parameter out.
                if (wapFree.getDayNightChange() != 1) {
                    url += getUrlConnect(url, "dayNightChange", wapFree.getDayNightChange() + "");
                }
                //是否显示智能答疑
                if (PayCreater.getInstance().callBack.showRobot()) {
                    url += getUrlConnect(url, "mach_key", "1");
                }
                break;
            case "2":
                //商品详情
                url = getBaseUrl("item") + "c/" + wapFree.getComId() + ".html";
                if (CommonUtils.checkString(wapFree.getXn_key())) {
                    url += getUrlConnect(url, "xn_key", wapFree.getXn_key());
                }
                //加入版本号
                if (CommonUtils.checkString(wapFree.getVersion())) {
                    url += getUrlConnect(url, "version", wapFree.getVersion());
                }
                // Unlike type 1, any xnSwitch other than 2 is sent as "1", not as its own value.
                if (wapFree.getXnSwitch() != 2) {
                    url += getUrlConnect(url, "xnSwitch", "1");
                } else {
                    url += getUrlConnect(url, "xnSwitch", "0");
                }
                break;
            case "4":
                //商品订单
                url = getBaseUrl("muc") + "order/list";
                break;
            case "8":
                // Path segments are joined with "/" as they are, so an absent id becomes whatever
                // string concatenation produces for it.
                url = getBaseUrl("muc") + "classupdate/" + wapFree.getClassId() + "/" + wapFree.getChapterId() + "/" + wapFree.getClass_studentId();
                break;
            case "9":
                //申请调班
                url = getBaseUrl("muc") + "classchange/" + wapFree.getClassId() + "/" + wapFree.getClass_studentId() + "/" + wapFree.getClassTypeId() + "/" + wapFree.getPeriodId() + "/" + wapFree.getLectureId();
                break;
            case "10":
                //申请重修
                url = getBaseUrl("muc") + "classrebuild/" + wapFree.getClassId() + "/" + wapFree.getClass_studentId() + "/" + wapFree.getClassTypeId() + "/" + wapFree.getPeriodId() + "/" + wapFree.getLectureId();
                break;
            case "11":
                //申请退班
                url = getBaseUrl("muc") + "classdropout/" + wapFree.getClassId() + "/" + wapFree.getClass_studentId();
                break;
            case "12":
                //了解保险
                //muc.../insurance?classId=[classId]&orderId=[orderId]&classStudentId=[classStudentId]
                url = getBaseUrl("muc") + "insurance?classId=" + wapFree.getClassId() + "&orderId=" + wapFree.getOrderId() + "&classStudentId=" + wapFree.getClass_studentId();
                break;
            case "13":
                //查看保险协议
                //muc.../agreement?classId=[classId]&orderId=[orderId]&classStudentId=[classStudentId]
                url = getBaseUrl("muc") + "agreement?classId=" + wapFree.getClassId() + "&orderId=" + wapFree.getOrderId() + "&classStudentId=" + wapFree.getClass_studentId();
                break;
            case "16":
                //申请奖学金
                //muc.../burse?classTypeId=[classTypeId]&classStudentId=[classStudentId]
                url = getBaseUrl("muc") + "burse?classTypeId=" + wapFree.getClassTypeId() + "&classStudentId=" + wapFree.getClass_studentId();
                break;
            case "17":
                //学习评价-muc.../evaluate?classId=[classId]&classTypeId=[classTypeId]&classStudentId=[classStudentId]
                url = getBaseUrl("muc") + "evaluate?classId=" + wapFree.getClassId() + "&classTypeId=" + wapFree.getClassTypeId() + "&classStudentId=" + wapFree.getClass_studentId();
                break;
            case "18":
                //优惠券
                url = getBaseUrl("muc") + "uselist";
                break;
            case "19":
                //公告列表
                url = getBaseUrl("muc") + "noticelist?ct=" + wapFree.getClassTypeId() + "&ci=" + wapFree.getClassId() + "&s=" + wapFree.getSkuId() + "&userId=" + wapFree.getUserId();
                break;
            case "20":
                //公告详情
                url = getBaseUrl("muc") + "noticeInfo?nid=" + wapFree.getNid() + "&ci=" + wapFree.getCi() + "&userId=" + wapFree.getUserId();
                break;
            case "22":
                //了解保险，skuId为空时不带skuId参数
                if (TextUtils.isEmpty(wapFree.getSkuId())) {
                    url = getBaseUrl("muc") + "upinsurance?classId=" + wapFree.getClassId() + "&orderId=" + wapFree.getOrderId() + "&classStudentId=" + wapFree.getClass_studentId();
                } else {
                    url = getBaseUrl("muc") + "upinsurance?classId=" + wapFree.getClassId() + "&orderId=" + wapFree.getOrderId() + "&classStudentId=" + wapFree.getClass_studentId() + "&skuId=" + wapFree.getSkuId();
                }
                break;
            case "23":
                //查看保险协议
                url = getBaseUrl("muc") + "upagreement?classId=" + wapFree.getClassId() + "&orderId=" + wapFree.getOrderId() + "&classStudentId=" + wapFree
                        .getClass_studentId();
                break;
            case "30":
                //预约列表
                //muc.../appointmentlist?classStudentId=[classStudentId]
                url = getBaseUrl("muc") + "appointmentlist?classStudentId=" + wapFree.getClass_studentId();
                break;
            case "31":
                //预约规则说明
                //muc.../appointmentshow?classStudentId=[classStudentId]
                url = getBaseUrl("muc") + "appointmentshow?classStudentId=" + wapFree.getClass_studentId();
                break;
            case "33":
                //系统设置
                url = getBaseUrl("muc") + "authority";
                break;
            case "43":
                //商品详情(预定)
                PayCreater.getInstance().setBookPay(true);
                url = getBaseUrl("item") + "b/" + wapFree.getComId() + ".html";
                break;
            case "44":
                //预定支付成功
                url = getBaseUrl("mbook") + "paySuccess?orderNum=" + wapFree.getOrderId() + "&payNum=" + wapFree.getPayNum();
                break;
            case "45":
                //预定支付失败
                url = getBaseUrl("mbook") + "payFail?&payNum=" + wapFree.getPayNum();
                break;
            case "46":
                //订单列表
                PayCreater.getInstance().setBookPay(true);
                url = getBaseUrl("muc") + "bookorder" + "?bookShop=" + wapFree.getBookShop() + "&closePay=" + wapFree.getClosePay();
                if (CommonUtils.checkString(wapFree.getXn_key())) {
                    url += getUrlConnect(url, "xn_key", wapFree.getXn_key());
                }
                //加入版本号
                if (CommonUtils.checkString(wapFree.getVersion())) {
                    url += getUrlConnect(url, "version", wapFree.getVersion());
                }
                break;
            case "47":
                //muc.../coupon-优惠券列表
                url = getBaseUrl("muc") + "coupon";
                break;
            case "51":
                //投诉证明上传
                url = getBaseUrl("mlist") + "complaint?classId=" + wapFree.getClassId() + "&version=" + wapFree.getVersion() + "&deviceId=" + CommonUtils.getUniqueID();
                break;
            case "53":
                //我邀请的好友
                url = getBaseUrl("share") + "people";
                break;
            case "54":
                //我的推荐列表
                url = getBaseUrl("share") + "record";
                break;
            case "55":
                //模考排行
                url = getBaseUrl("mlist") + "mockranking/rankinglist?" + "skuId=" + wapFree.getSkuId() + "&uid=" + wapFree.getUid() + "&userPaperId=" +
                        "" + wapFree.getUserPaperId() + "&contestId=" + wapFree.getContestId() + "&paperId=" + wapFree.getPaperId() + "&mockName=" + wapFree.getMockName();
                break;
            case "56":
                //会员卡
                url = getBaseUrl("muc") + "card/mode";
                break;
            case "58":
                //个人中心校内模考，extType不为0时带上extType
                url = getBaseUrl("muc") + "testsquery/" + wapFree.getSkuId();
                if (wapFree.getExtType() != 0) {
                    url += "?extType=" + wapFree.getExtType();
                }
                break;
            case "60":
                //书城
                PayCreater.getInstance().setBookShop(true);
                url = getBaseUrl("mlist") + "bookshop" + "?tabType=" + wapFree.getTabType() + "&version=" + wapFree.getVersion() + "&xnSwitch=" + wapFree.getXnSwitch() +
                        "&skuId=" + wapFree.getSkuId();
                break;
            case "61":
                //推广页面
                url = getBaseUrl("mlist") + "p/" + wapFree.getPromotionId() + ".html" + "?share=" + wapFree.getShare() + "&version=" + wapFree.getVersion() + "&groupId=" + wapFree.getGroupId() + "&channel=" + wapFree.getChannel();
                break;
            case "62":
                //积分说明页
                url = getBaseUrl("muc") + "score/explain/sign";
                break;
            case "63":
                //任务积分说明页
                url = getBaseUrl("muc") + "score/explain/task";
                break;
            case "64":
                //积分说明邀请页
                url = getBaseUrl("muc") + "score/invite";
                break;
            case "66":
                //购书支付
                PayCreater.getInstance().setBookPay(true);
                url = getBaseUrl("mbook") + "PayOrder?payNum=" + wapFree.getPayNum();
                break;
            case "67":
                //购书优惠券
                PayCreater.getInstance().setBookPay(true);
                url = getBaseUrl("mbook") + "coupon";
                break;
            case "68":
                //学习排行
                url = getBaseUrl("muc") + "learnrank?userId=" + wapFree.getUserId() + "&classId=" + wapFree.getClassId();
                break;
            case "69":
                //积分兑换详情
                url = getBaseUrl("muc") + "score/convert/details/" + wapFree.getType() + "?userId=" + wapFree.getUserId() +
                        "&comId=" + wapFree.getComId() +
                        "&actId=" + wapFree.getActId() +
                        "&getType=" + wapFree.getGetType() +
                        "&getTypeValue=" + wapFree.getGetTypeValue();
                break;
            case "70":
                //抽奖中心
                url = getBaseUrl("muc") + "score/prizedraw?userId=" + wapFree.getUserId();
                break;
            case "71":
                //意见反馈
                url = getBaseUrl("muc") + "score/feedback?userId=" + wapFree.getUserId();
                break;
            case "72":
                //到教材页面
                url = getBaseUrl("muc") + "score/convert/books?skuId=" + wapFree.getSkuId();
                break;
            case "73":
                //秒杀
                url = getBaseUrl("mlist") + "flashsale" + "?skuId=" + wapFree.getSkuId() + "&xnSwitch=" + wapFree.getXnSwitch() + "&version=" + wapFree.getVersion() + "&tabType=" + wapFree.getTabType() + "&flashSaleId=" + wapFree.getFlashSaleId() + "&xnNum=" + wapFree.getXnNum();
                break;
            case "74":
                //热门教材
                url = getBaseUrl("mlist") + "bookhot" + "?skuId=" + wapFree.getSkuId() + "&xnSwitch=" + wapFree.getXnSwitch() + "&version=" + wapFree.getVersion() + "&tabType=" + wapFree.getTabType() + "&flashSaleId=" + wapFree.getFlashSaleId() + "&xnNum=" + wapFree.getXnNum();
                break;
            case "75":
                //购物车
                url = getBaseUrl("mbook") + "shopcart" + "?skuId=" + wapFree.getSkuId() + "&xnSwitch=" + wapFree.getXnSwitch() + "&version=" + wapFree.getVersion() + "&tabType=" + wapFree.getTabType() + "&flashSaleId=" + wapFree.getFlashSaleId() + "&xnNum=" + wapFree.getXnNum();
                break;
            case "76":
                //课程激活：muc.../courseactivation?classStudentId=$classStudentId
                url = getBaseUrl("muc") + "courseactivation?classStudentId=" + wapFree.getClass_studentId();
                break;
            default:
                break;
        }
        // Joins the common suffix to whatever route was built. If the route already has a query,
        // "&" is used. Otherwise one trailing slash is dropped before "?". For example, under
        // release, type 4 gives the muc host plus "order/list?appType=1&os=2", and type 33 gives
        // "authority?appType=…&os=2".
        if (url.contains("?")) {
            url += "&";
        } else {
            if (url.endsWith("/")) {
                url = url.substring(0, (url.length() - 1));
            }
            url += "?";
        }
        // os is always 2 here. appType comes from the singleton as it is at call time, which
        // getWapUrl may have just changed from 0 to 1.
        url += "appType=" + PayCreater.getInstance().appType + "&os=2";
        return url;
    }

    /**
     * 开启cookie且类型在URL_TYPES中时直接返回路由，否则返回免登录转换后的链接
     */
    public static String getWapUrl(String urlType, WapLoginFree free) {
        // Writes urlType, os and appType onto free before either branch, so both the direct route
        // and the JSON sent for the login-free address carry them.
        free.setUrlType(urlType);
        free.setOs(2);
        // An appType of 0 is replaced by 1 on the singleton itself, so later calls anywhere also
        // see 1.
        if (PayCreater.getInstance().appType == 0) {
            PayCreater.getInstance().appType = 1;
        }
        free.setAppType(PayCreater.getInstance().appType);

        // The direct route is used only when the callback enables cookies and urlType is in
        // URL_TYPES. Other types, such as 44, 45 and 76, always go through the login-free path
        // here, though getWapLoginUrl has cases for them.
        if (PayCreater.getInstance().callBack.openCookie() && (URL_TYPES.contains("," + urlType + ","))) {
            return getWapLoginUrl(free);
        }
        // Serializes both free and the callback's user info to JSON through the instrumented Gson
        // helper and returns whatever WapLoginFreeUtis builds from the two strings.
        Gson gson = new Gson();
        String DataString = NBSGsonInstrumentation.toJson(gson, free);
        return WapLoginFreeUtis.getWapLoginFreeUrl(NBSGsonInstrumentation.toJson(gson, PayCreater.getInstance().callBack.getWapUserInfo()), DataString);
    }

    /*
    跳转到webview
    */
    public static void jumpToWebView(Context mContext, WapLoginFree wapFree, String scene) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity, such as
        // an application context.
        Intent intent = new Intent(mContext, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // urlType is read from wapFree as it stands, so the caller must set it before this call.
        // Unlike getWapUrl, this method sets neither urlType nor appType.
        intent.putExtra("urlType", wapFree.getUrlType());
        intent.putExtra("scene", scene);
        // Calls getWapLoginUrl directly, so the cookie check and login-free conversion in
        // getWapUrl are skipped, and the book flags are reset and set as a side effect before the
        // activity starts.
        intent.putExtra("url", getWapLoginUrl(wapFree));
        mContext.startActivity(intent);
    }
}
