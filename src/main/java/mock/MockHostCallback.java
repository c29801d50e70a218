/*
 * Declares what a mock-exam module needs from its host app: uploading answer results, resetting
 * sku info, sharing, checking WeChat and the class-signup permission, opening the goods list and
 * live or recorded classes, deleting and fetching recordings, and sending tracking events.
 * MockManager holds the one implementation, set through installCallback.
 */
package mock;

import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;

/**
 * toMockLiving and toMockRecord take overlapping but differently ordered arguments; for example,
 * mMockType comes before endTime only in toMockRecord. Callers must follow each signature's order
 * exactly.
 */
public interface MockHostCallback {

    // 上传作答结果
    void uploadRecord(MockPdfUploadEntity mockPdfUploadEntity,String courseId,String name);

    void resetTkSkuInfo();

    //朋友圈分享
    void shareMoment(String url);

    //微信分享
    void shareWeChat(int type,int currSkuId);

    //隐藏分享
    boolean hideShareDialog();

    //微信是否安装
    boolean isWXAppInstalled();
    //跳转商品列表
    void jumpToGoodsList();
    //跳转直播间
    void toMockLiving(String subScribeName, String subscribeId,int  liveStatus, long endTime ,int mMockType,String orderNo,String liveUrl,String lessonName, String liveId, int platformId,String teacherName,String livePicUrl,int skuId,int subjectId,int classType);
    //跳转录播间
    void toMockRecord(String subScribeName,String subscribeId,int mMockType,long endTime,int classType,String orderNo,String liveUrl,String lessonName,String liveId,String teacherName,String livePicUrl,int skuId,String liveParam,String liveSmallUrl,int subjectId);
    //是否有报班权限
    boolean isShowBaoBan();
    //删除录播
    void delRecord(String orderNo, int classType, int mockType,String liveId,String fileName);
    //获取录播
    MockPdfRecordBean getPdfRecord(int skuId, int subjectId, int mockType);
    //埋点
    void trackLookOnlineMaterialAdd(int skuId, int subjectId, String trackType, int mode,String materialId);
}
