/*
 * Declares the calls the class module makes into the host app. Every method is abstract, so all
 * behaviour lives in the host's implementation. The sku checks take a long sku id, while
 * handleClassAdJump and resetTkSkuInfo take an int, so callers convert between the two.
 */
package com.evdanix.module_frame.cyleria;

import android.content.Context;
import android.graphics.Typeface;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.HashMap;
import java.util.List;

import callback.DataCallback;

/**
 * What the host app supplies to the class module (TormeVelFrameHelper.init): its fonts, ad
 * handling, the features each sku has, the screens it opens (question bank, audio, WeChat,
 * points) and the user data it keeps.
 */
public interface CustomHomeCallBack {

    Typeface getFontStyle(String fontName, String fontType);

    void handleClassAdJump(Context context, int skuId, BannerEntity bean, String mTypeCode, String mTypeId, boolean isTrack);

    int getCourseHomeAdPosition();

    AudioAllBean getAudioData();

    List<Integer> getValidClassId();

    /**
     * This returns nothing; the student id arrives later through the DataCallback, so callers must
     * not expect it to be ready when this call returns.
     */
    void getStduentIdByNet(DataCallback dataCallBack);

    void jumpWxGZHBindAction();

    void jumpIntegralHomeAction();

    void jumpToQbankHome(long skuId);

    void jumpToVideoList(long skuId);

    String getWxOpenID();

    long getMenuIdBySkuId(long skuId);

    /**
     * isSkuHasTK through isSkuHasZx each answer for one feature of one sku, so the module asks
     * them one at a time rather than in a single call.
     */
    boolean isSkuHasTK(long skuId);

    boolean isSkuHasBDC(long skuId);

    boolean isSkuHasSP(long skuId);

    boolean isSkuHasJF(long skuId);

    boolean isSkuHasBJGG(long skuId);

    boolean isSkuHasZx(long skuId);

    boolean isShow518WXGZH();

    boolean isShowLearnReport();

    boolean isShowClassVideo();

    boolean isShowClassQBank();

    boolean isShowExportQBank();

    boolean isShowClassCheck();

    boolean isShowAgreement();

    String getClassListFragment();

    void jumpWxRemindAction();

    void jumpAudioPage(Context context);

    void setAudioData(AudioAllBean mData);

    String getSkuNameById(long skuId);

    void initAudioPlayer();

    void resetTkSkuInfo(int skuId);

    void resetTkSubjectData(int menuId, String subjectName, int range);

    void toAnswerPage(HashMap maps);

    void setClassReportRankNotice(String text);

    /**
     * The host returns the list to show, and callers should use that list in place of the one they
     * passed.
     */
    List<ClassListBean> handleCustomClassList(List<ClassListBean> list);

    void updateUseByRollCardInfo(RollCardInfoEntity info);

    void updateUserName(String userName);

    void syncSkuInfo(long skuId);

    void registerBuglyForAudioFlutter(Object o);
}
