/*
 * Synchronous bridge that creates one CourseWareDownloadQuery and hands its course ware tasks
 * straight to the listener.
 */
package app.textdown.presenter;

import com.evdanix.textdown.utils.TextDownLoadUtils;

import textdown.callback.TextDownTaskListener;
import app.textdown.CourseWareDownloadQuery;

public class TextDownLoadPresenter {

    private TextDownTaskListener loader;
    private CourseWareDownloadQuery view;

    public TextDownLoadPresenter(TextDownTaskListener loader) {
        this.loader = loader;
        view = new CourseWareDownloadQuery();
    }

    /**
     * Runs the query on the calling thread, so the listener gets the result before this method
     * returns.
     */
    public void loadTextDown(TextDownLoadUtils loadUtils, int type) {
        loader.onTasksLoaded(view.getCourseWareTasks(loadUtils, type));
    }
}
