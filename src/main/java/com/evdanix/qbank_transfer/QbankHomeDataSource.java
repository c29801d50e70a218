package com.evdanix.qbank_transfer;

import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is implemented by the host app. Each fetch reports its result through the QbankCallback
 * instead of returning a value.
 */
public interface QbankHomeDataSource {

    /**
     * 页面state改变时触发
     * @param event 数据事件
     */
    void onHomePageStateChanged(QbankHomePageStateChangeEventVo event);
    /**
     * 获取用户信息
     * @param userId 用户Id
     * @param courseId 课程id
     * @param callback 回调
     */
    void fetchHomeUserInfo(long userId, long courseId, QbankCallback<HomeUserInfoTransferVo> callback);

    /**
     * 获取首页AI推荐信息
     * @param apiToken 统一标识
     * @param callback 回调接口
     */
    void fetchAiInfo(String apiToken, QbankCallback<ArrayList<AiInfoEntity>> callback);

    /**
     * 获取报告弹窗信息
     * @param callback 回调
     */
    void fetchReportPop(String apiToken, QbankCallback<ReportPopEntity> callback);


    /**
     * 获取科目列表
     * @param callback 回调接口
     */
    void fetchHomeSubjects(long courseId,QbankCallback<ArrayList<HomeSubjectEntity>> callback);

    /**
     * 清除缓存
     */
    void clearCache();

    /**
     * 删除家庭作业的错题/收藏
     * @param ids 试卷id（逗号分隔）
     * @param classInfo AI作业的班级信息（可为null）
     * @param callback 回调
     */
    void homeworkDel(String ids, HashMap<String, Object> classInfo, QbankCallback<String> callback);
}
