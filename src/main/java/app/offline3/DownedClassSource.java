/*
 * Supplies the downloaded classes that belong to a given class id.
 */
package app.offline3;

import com.evdanix.module_frame.offline.ClassDownedBean;

import java.util.List;

public interface DownedClassSource {
    List<ClassDownedBean> listDownedClasses(String classId);
}
