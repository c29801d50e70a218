/*
 * Supplies the classes that are still downloading; ClassDowningProvider builds them from shared
 * task data.
 */
package app.offline3;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

public interface DowningClassSource {
    List<ClassDowningBean> listDowningClasses();
}
