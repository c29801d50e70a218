/*
 * Reads the list of classes still downloading from a ClassDowningProvider and hands it to the
 * ClassDowningCallback in one call; each loadDowningClasses call queries the source again.
 */
package app.offline;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

import app.offline2.ClassDowningCallback;
import app.offline3.ClassDowningProvider;
import app.offline3.DowningClassSource;

public class ClassDowningPresenter {
    private ClassDowningCallback view;
    private DowningClassSource model;

    public ClassDowningPresenter(ClassDowningCallback viewOut) {
        view = viewOut;
        model = new ClassDowningProvider();
    }

    public void loadDowningClasses() {
        List<ClassDowningBean> items = model.listDowningClasses();
        view.onClassDowningLoaded(items);
    }

}
