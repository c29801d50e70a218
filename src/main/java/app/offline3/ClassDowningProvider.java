/*
 * Turns the shared download-task data in DuiaDownData into view beans for classes that are still
 * downloading. It reads the class-task map and every task entity, and drops tasks whose download
 * type and status match one of the excluded pairs. It copies the fields of each remaining task
 * into a new ClassDowningBean. Nothing is cached, so each call rebuilds the list from the current
 * shared data.
 */
package app.offline3;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ClassDowningProvider implements DowningClassSource {
    @Override
    public List<ClassDowningBean> listDowningClasses() {
        List<ClassDowningBean>classData=new ArrayList<>();
        Map<String, List<String>> classTasks = DuiaDownData.getClassTasks();
        //这就是下载任务
        Collection<DownTaskEntity> downTaskEntities = DuiaDownData.getDownTasks().values();
        // Both the class-task map and the task collection must be non-null and non-empty, or an
        // empty list is returned. The map is only checked here and is not read for each task.
        if (classTasks != null&& !classTasks.isEmpty()
                &&downTaskEntities!=null&&!downTaskEntities.isEmpty()){
            for (DownTaskEntity down:downTaskEntities){
                // A task is skipped only when its type and status match together. The same type
                // with any other status still goes into the list.
                if ((down.getDownType()==10&&down.getStatus()==400)
                        ||(down.getDownType()==20&&down.getStatus()==12)
                        ||(down.getDownType()==30&&down.getStatus()==400)
                        ||(down.getDownType()==99&&down.getStatus()==400)){
                    continue;
                }
                // Order follows the iteration order of the task map's values, and no sorting is
                // done here.
                ClassDowningBean classDowningBean=new ClassDowningBean();
                classDowningBean.setDownType(down.getDownType());
                classDowningBean.setChapterName(down.getChapterName());
                classDowningBean.setChapterOrder(down.getChapterOrder());
                classDowningBean.setCourseName(down.getCourseName());
                classDowningBean.setCourseOrder(down.getCourseOrder());
                classDowningBean.setFileName(down.getFileName());
                classDowningBean.setStart(down.getStart());
                classDowningBean.setEnd(down.getEnd());
                classDowningBean.setStatus(down.getStatus());
                classData.add(classDowningBean);
            }
        }
        return classData;
    }
}
