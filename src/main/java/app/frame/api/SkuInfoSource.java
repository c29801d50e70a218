package app.frame.api;

import java.util.Map;

/**
 * The current sku and member settings and, per sku, its subject and question-bank subject ids and
 * names (kept by app.store.SkuInfoStore).
 */
public interface SkuInfoSource {

    boolean isSkuZx();

    long getSkuId();

    String getSkuName();

    long getSkuGroupId();

    long getSkuParentId();

    int getMemberLevel();

    String getMemberLevelIcon();

    Map<String, String> getMemberLevelIconList();

    void setSkuZx(boolean isSkuZx);

    void setSkuId(long skuId);

    void setSkuName(String skuName);

    void setSkuGroupId(long skuGroupId);

    void saveSubjectId(long skuId, long subjectId);

    void saveTkSubjectId(long skuId, long tkSubjectId);

    void saveSubjectName(long skuId, long subjectId, String subjectName);

    void saveTkSubjectName(long skuId, long tkSubjectId, String subjectName);

    String getTkSubjectName(long skuId, long tkSubjectId);

    long getTkSubjectId(long skuId);
}
