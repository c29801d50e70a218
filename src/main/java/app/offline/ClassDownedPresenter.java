/*
 * Loads the downloaded classes for one class id from a DownloadedClassLoader and passes the
 * returned list straight to the ClassDownedCallback on the calling thread.
 */
package app.offline;

import com.evdanix.module_frame.offline.ClassDownedBean;

import java.util.List;

import app.offline2.ClassDownedCallback;
import app.offline3.DownedClassSource;
import app.offline3.DownloadedClassLoader;

public class ClassDownedPresenter {
    ClassDownedCallback view;
    DownedClassSource model;

    public ClassDownedPresenter(ClassDownedCallback viewOut) {
        view = viewOut;
        model = new DownloadedClassLoader();
    }

    public void loadDownedClasses(String classId) {
        List<ClassDownedBean> items = model.listDownedClasses(classId);
        view.onClassDownedLoaded(items);
    }
}
