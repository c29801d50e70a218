/*
 * Presenter that pulls text download beans from a TextDownRepository it creates itself and pushes
 * each list to the listener on the calling thread. Three loads report through onDataLoaded and two
 * through onListLoaded, so the listener tells the result kinds apart by which callback fires.
 */
package app.textdown.presenter;

import com.evdanix.textdown.TextDownBean;

import java.util.List;

import textdown.callback.TextDownListener;
import app.textdown.TextDownRepository;

public class TextDownPresenter {

    TextDownListener view;
    TextDownRepository dataSource;

    public TextDownPresenter(TextDownListener view) {
        this.view = view;
        this.dataSource = new TextDownRepository();
    }

    public void loadByPath(String classId) {
        List<TextDownBean> courseWares = dataSource.getDownloadedChapters(classId);
        view.onDataLoaded(courseWares);
    }

    /**
     * Fetches the tasks for classId and reports them through onListLoaded.
     */
    public void loadByName(String classId) {
        List<TextDownBean> courseWares = dataSource.getDownloadTasksByClassId(classId);
        view.onListLoaded(courseWares);
    }

    public void loadAll() {
        List<TextDownBean> courseWares = dataSource.getDownloadTasksType2();
        view.onDataLoaded(courseWares);
    }

    public void loadByType(int classType) {
        List<TextDownBean> courseWares = dataSource.getDownloadTasksByClassType(classType);
        view.onListLoaded(courseWares);
    }

    public void loadLocal() {
        List<TextDownBean> courseWares = dataSource.getDownloadTasksType6();
        view.onDataLoaded(courseWares);
    }
}
