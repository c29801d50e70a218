/*
 * Callback that receives the loaded courseware text download task infos.
 */
package textdown.callback;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public interface TextDownTaskListener {
    void onTasksLoaded(List<TextDownTaskInfo> infos);
}
