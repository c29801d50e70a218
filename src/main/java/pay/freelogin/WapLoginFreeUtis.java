/*
 * Builds environment-specific URLs for sharing, payment notification and password-free web login.
 * Each method reads the api_env string from the PayCreater singleton and picks the test, rdtest or
 * release constant by case-insensitive match, so that field must be set before any call. The login
 * builders first encrypt their parameters with Encrypt.encryptBasedDes under PayCreater's
 * EncryptKey and append them as query values. The two u/p variants let a custom or configured H5
 * prefix replace the environment host entirely. The host constants are grouped by purpose, one per
 * environment.
 */
package pay.freelogin;

import androidx.annotation.NonNull;

import duia.living.sdk.core.utils.Encrypt;
import pay.clientZfb.paypost.creater.PayCreater;

/**
 * 免登陆方法
 */
public class WapLoginFreeUtis {

    public static final String API_SERVER_SHARECOMMAND = "https://item.shop.example/c/";
    public static final String API_SERVER_SHARECOMMAND_RD = "https://item.rd.shop.example/c/";
    public static final String API_SERVER_SHARECOMMAND_TEST = "http://item.test.shop.example/c/";

    /**
     * 网页地址微服务集群地址Test
     */
    public static final String WAP_LOGIN_TEST = "http://sku.test.shop.example/wap/redirect";

    /**
     * 网页地址微服务集群地址RD
     */
    public static final String WAP_LOGIN_RD = "http://sku.rd.shop.example/wap/redirect";
    /**
     * 网页地址微服务集群地址Release
     */
    public static final String WAP_LOGIN_RELEASE = "https://sku.shop.example/wap/redirect";



    /**
     * ZFB支付宝分类下回调地址（测试环境）
     */
    public static final String ZFB_NOTIFY_TEST = "http://pay.test.shop.example/";

    /**
     * ZFB支付宝分类下回调地址（预发环境）
     */
    public static final String ZFB_NOTIFY_RDTEST = "http://pay.rd.shop.example/";

    /**
     * ZFB支付宝分类下回调地址（正式环境）
     */
    public static final String ZFB_NOTIFY_RELEASE = "http://pay.shop.example/";

    /**
     * 微信超级会员支付自动登录接口（测试）
     */
    public static final String WAP_LOGIN_FREE_TEST = "http://sso.test.shop.example/mobile/autoLogin";

    /**
     * 微信超级会员支付自动登录接口(预发）
     */
    public static final String WAP_LOGIN_FREE_RDTEST = "https://sso.rd.shop.example/mobile/autoLogin";

    /**
     * 微信超级会员支付自动登录接口(正式发)
     */
    public static final String WAP_LOGIN_FREE_RELEASE = "https://sso.shop.example/mobile/autoLogin";

    /**
     * Appends the share command id, a .html suffix and fixed os and appType query values to the
     * environment prefix; for example, URL "abc" under env "test" yields the test prefix followed
     * by abc.html?os=0&appType=998. When env matches none of the three names the prefix stays
     * empty, so only the relative part is returned.
     */
    @NonNull
    public static String getShareUrl(String URL){
        String sharePrefix = "";
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")){//预发
            sharePrefix =  API_SERVER_SHARECOMMAND_RD;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")){//测试
            sharePrefix = API_SERVER_SHARECOMMAND_TEST;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")){//正式
            sharePrefix = API_SERVER_SHARECOMMAND;
        }

        String shareUrl = sharePrefix+URL + ".html?os=0&appType=998";
        return shareUrl;
    }

    /**
     * Returns the matching environment's notify base with the alipayApp/appNotify path appended.
     */
    public static String getPayNotifyUrl(){

        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")){//测试
            return ZFB_NOTIFY_TEST+"alipayApp/appNotify";
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")){//正式
            return ZFB_NOTIFY_RELEASE +"alipayApp/appNotify";
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")){//预发
            return ZFB_NOTIFY_RDTEST +"alipayApp/appNotify";
        }
        return ZFB_NOTIFY_RELEASE;

    }

    /**
     * 微信端超级会员免密登录,无密码加密，用Des密匙进行参数加密
     * @param paramUrl 待加密参数
     */
    public static String getWapLoginFreeUrl(String paramUrl){
        // Only the encrypted form of paramUrl is sent, as the single p query value; an
        // unrecognised env falls through to the release host.
        String p = Encrypt.encryptBasedDes(paramUrl,PayCreater.getInstance().EncryptKey);
        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")){//测试
            return WAP_LOGIN_TEST+"?p="+p;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")){//正式
            return WAP_LOGIN_RELEASE+"?p="+p;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")){//预发
            return WAP_LOGIN_RD+"?p="+p;
        }
        return WAP_LOGIN_RELEASE+"?p="+p;

    }

    public static String getWapLoginFreeUrl(String u, String p ){
        // H5_Prefix wins over every environment host when it is non-blank and is not the text
        // "null" in any letter case.
        String h5Url = PayCreater.getInstance().H5_Prefix;
        String key = PayCreater.getInstance().EncryptKey; ;
        // Both values are encrypted with the same key before either branch runs, so the prefix
        // path and the environment path carry identical u and p values.
        u= Encrypt.encryptBasedDes(u,key);
        p= Encrypt.encryptBasedDes(p,key);


        //优先取h5前缀
        if(h5Url!=null && h5Url.trim().length()>0 &&!h5Url.trim().equalsIgnoreCase("null")){
            return h5Url + "?u="+u+"&p="+p;
        }

        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")){//测试
            return WAP_LOGIN_FREE_TEST+"?u="+u+"&p="+p;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")){
            return WAP_LOGIN_FREE_RELEASE+"?u="+u+"&p="+p;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")){//预发
            return WAP_LOGIN_FREE_RDTEST+"?u="+u+"&p="+p;
        }
        return WAP_LOGIN_FREE_RELEASE+"?u="+u+"&p="+p;

    }

    /**
     * @param url 自定义H5前置
     */
    public static String getWapLoginFreeUrl(String u, String p, String url ){
        // An explicit url overrides H5_Prefix; only when it fails CommonUtils.checkString does the
        // configured prefix take its place, and the rest mirrors the two-argument overload,
        // including the release fallback.
        if (!CommonUtils.checkString(url)){
            url = PayCreater.getInstance().H5_Prefix;
        }
        String key = PayCreater.getInstance().EncryptKey; ;
        u= Encrypt.encryptBasedDes(u,key);
        p= Encrypt.encryptBasedDes(p,key);

        //优先取h5前缀
        if(url!=null && url.trim().length()>0 &&!url.trim().equalsIgnoreCase("null")){
            return url + "?u="+u+"&p="+p;
        }

        if (PayCreater.getInstance().api_env.equalsIgnoreCase("test")){//测试
            return WAP_LOGIN_FREE_TEST+"?u="+u+"&p="+p;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("release")){
            return WAP_LOGIN_FREE_RELEASE+"?u="+u+"&p="+p;
        }else if (PayCreater.getInstance().api_env.equalsIgnoreCase("rdtest")){//预发
            return WAP_LOGIN_FREE_RDTEST+"?u="+u+"&p="+p;
        }
        return WAP_LOGIN_FREE_RELEASE+"?u="+u+"&p="+p;

    }



}
