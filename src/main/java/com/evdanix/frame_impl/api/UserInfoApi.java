package com.evdanix.frame_impl.api;

/**
 * Read-only view of the signed-in user. Callers should check isLogin before relying on the other
 * values.
 */
public interface UserInfoApi {

    /**
     * 密码
     *
     * @return password
     */
    String getPassWord();

    /**
     * 获取用户名
     *
     * @return name
     */
    String getUserName();

    /**
     * 获取手机号
     *
     * @return mobile
     */
    String getMobile();


    /**
     * A user id kept separate from getLTUserId and getStudentId; the three are not
     * interchangeable.
     */
    long getUserId();


    /**
     * rsa加密过的手机号
     *
     * @return rsaMobile
     */
    String getMobileRsa();


    /**
     * 用户头像
     *
     * @return pic
     */
    String getUserPic();

    /**
     * 获取token
     *
     * @return token
     */
    String getLoginToken();

    /**
     * sid
     *
     * @return sid
     */
    String getSid();

    /**
     * 获取duiaUserId
     *
     * @return duiaUserId
     */
    long getLTUserId();

    /**
     * 登陆的时候获取用户自定义属性
     *
     * @return customJson
     */
    String getCustomJson();

    /**
     * 获取学生id
     *
     * @return studentId
     */
    long getStudentId();

    /**
     * 获取学生名称
     *
     * @return studentName
     */
    String getStudentName();

    /**
     * 是否已经登录
     *
     * @return isTrue
     */
    boolean isLogin();

    int getUserType();

    /**
     * 判断sku是否是vip
     */
    boolean isSkuVip(long skuId);
    /**
     * Checks VIP status for a class sku id, a different id space from the skuId passed to
     * isSkuVip.
     */
    boolean isClassSkuVip(long classSkuId);
    boolean isVip();

    long getAdminId();
}
