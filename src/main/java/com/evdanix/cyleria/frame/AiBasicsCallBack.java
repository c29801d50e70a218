package com.evdanix.cyleria.frame;

import android.content.Context;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * Callback the cyleria module calls to reach its host. Feature switches, question-bank sku
 * lookups and jumps, and class-ad handling are asked for here, not decided in this module. skuId
 * is an int in resetTkSkuInfo and resetTkSubjectData but a long in the other methods, so callers
 * may need to convert.
 */
public interface AiBasicsCallBack {

    /**
     * @return 获取微信的openID
     */
    String getWxOpenID();

    /**
     * 判断是否显示协议弹窗
     */
    boolean isShowAgreement();

    /**
     * @return ai是否显示课件
     */
    boolean isShowClassVideo();

    /**
     * @return ai是否显示题库
     */
    boolean isShowClassQBank();


    /**
     * @return ai是否显示点评作业
     */
    boolean isShowClassCheck();


    /**
     * 刷新题库sku信息
     */
    void resetTkSkuInfo(int skuId);

    /**
     * 刷新题库题目类型信息
     */
    void resetTkSubjectData(int skuId, String className, int type);


    /**
     * 同步ai分班结束后，题库的sku信息需要跟新
     */
    void syncSkuInfo(long skuId);

    /**
     * ai分班结束后，是否更换考点项目
     */
    boolean jumpNewOrOldQbank();


    /**
     * ai分班结束后，跳转到新题库分班结果页面
     */
    void jumpToQbankHome(long skuId);

    /**
     * 笔电彩sku处理
     */
    boolean isSkuHasBDC(long skuId);

    /**
     * 直播sku处理
     */
    boolean isSkuHasZx(long skuId);

    /**
     * 根据skuId获取题库数据库该sku对应的classType
     */
    long getMenuIdBySkuId(long skuId);

    /**
     * 根据skuID查询题库名字
     */
    String getSkuNameById(long skuId);

    /**
     * @return 班级推广广告位置
     */
    int getCourseHomeAdPosition();

    /**
     * 班级推广广告位跳转地址
     */
    void handleClassAdJump(Context context, int type, BannerEntity adEntity, String extra1, String extra2, boolean flag);

    /**
     * 班级推广广告位可选取的classId
     */
    List<Integer> getValidClassId();
}
