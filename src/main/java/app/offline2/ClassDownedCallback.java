/*
 * Receives the list of ClassDownedBean records once they have loaded.
 */
package app.offline2;

import com.evdanix.module_frame.offline.ClassDownedBean;

import java.util.List;

public interface ClassDownedCallback {

    void onClassDownedLoaded(List<ClassDownedBean> records);

}
