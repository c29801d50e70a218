/*
 * Receives the list of CacheDownBean records once they have loaded.
 */
package app.offline2;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;

import java.util.List;

/**
 * @Description 结果回调
 */
public interface CacheDownCallback {

    void onCacheDownLoaded(List<CacheDownBean> records);

}
