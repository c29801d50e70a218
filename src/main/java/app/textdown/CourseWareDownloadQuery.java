/*
 * Returns courseware download task info for one download type, read from the static download
 * manager on TextDownLoadUtils.
 */
package app.textdown;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.TextDownLoadUtils;

import java.util.List;

public class CourseWareDownloadQuery {
    public List<TextDownTaskInfo> getCourseWareTasks(TextDownLoadUtils utils,int downType){
        return TextDownLoadUtils.downmanager.getCourseWareDownInfos(downType);
    }
}
