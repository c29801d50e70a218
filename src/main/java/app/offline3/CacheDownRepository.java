/*
 * Declares storage for offline cache-download entries: reading and saving the whole list, merging
 * a text download task into a given list, and listing the downloaded classes for a class id.
 */
package app.offline3;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public interface CacheDownRepository {
    List<CacheDownBean> mergeCacheDowns(TextDownTaskInfo textDownTaskInfo, List<CacheDownBean> list);

    List<CacheDownBean> getCacheDowns();

    void saveCacheDowns(List<CacheDownBean> list);

    List<ClassDownedBean> listDownedClasses(String classId);
}
