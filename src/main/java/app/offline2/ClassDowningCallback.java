/*
 * Single-method callback that receives the loaded list of ClassDowningBean records.
 */
package app.offline2;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

/**
 * @Description 结果回调
 */
public interface ClassDowningCallback {

    void onClassDowningLoaded(List<ClassDowningBean> records);

}
