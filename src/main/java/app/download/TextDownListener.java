/*
 * Called by TextDownHelper with the task info once the download is queued.
 */
package app.download;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

public interface TextDownListener{
    public void onSuccess(TextDownTaskInfo taskInfo);
}
