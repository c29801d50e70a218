/*
 * Collects the downloads of one class from DuiaDownData's global task registry and returns them
 * sorted by chapter. Each matching DownTaskEntity is copied field by field into a new
 * ClassDownedBean. Nothing in the registry is changed.
 */
package app.offline3;

import android.text.TextUtils;

import app.helper.StringUtils2;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.DownTaskEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DownloadedClassLoader implements DownedClassSource {

  @Override
  public List<ClassDownedBean> listDownedClasses(String classId) {
    List<ClassDownedBean> beans = new ArrayList<>();
    Map<String, List<String>> taskMap = DuiaDownData.getClassTasks();
    Collection<DownTaskEntity> entities = DuiaDownData.getDownTasks().values();
    // If either registry source is null or empty, the result is an empty list, never null.
    if (taskMap == null || taskMap.isEmpty() || entities == null || entities.isEmpty()) {
      return beans;
    }
    for (DownTaskEntity downTaskEntity : entities) {
      // classId must be non-null: equals is called on it for each non-null entity.
      if (downTaskEntity == null
          || !classId.equals(downTaskEntity.getClassID())) {
        continue;
      }
      // Only tasks whose status is 400 or 12 are kept, and all others are skipped.
      if (downTaskEntity.getStatus() != 400
          && downTaskEntity.getStatus() != 12) {
        continue;
      }
      ClassDownedBean classDownedBean = new ClassDownedBean();
      if (!TextUtils.isEmpty(downTaskEntity.getSkuId())) {
        // A non-empty skuId that is not a decimal int, such as "12a", makes parseInt throw
        // NumberFormatException and aborts the whole listing. An empty skuId leaves the bean's
        // default.
        classDownedBean.setSkuId(Integer.parseInt(downTaskEntity.getSkuId()));
      }
      classDownedBean.setSkuName(downTaskEntity.getSkuName());
      classDownedBean.setClassID(downTaskEntity.getClassID());
      classDownedBean.setClassName(downTaskEntity.getClassName());
      classDownedBean.setClassArg1(downTaskEntity.getClassArg1());
      classDownedBean.setRoomId(downTaskEntity.getRoomId());
      classDownedBean.setVideoId(downTaskEntity.getVideoId());
      classDownedBean.setDownType(downTaskEntity.getDownType());
      classDownedBean.setStatus(downTaskEntity.getStatus());
      // The cast narrows the id to int, so ids beyond the int range do not survive. The same holds
      // for courseId below.
      classDownedBean.setChapterId((int) downTaskEntity.getChapterId());
      classDownedBean.setChapterName(downTaskEntity.getChapterName());
      classDownedBean.setChapterOrder(downTaskEntity.getChapterOrder());
      classDownedBean.setCourseId((int) downTaskEntity.getCourseId());
      classDownedBean.setCourseName(downTaskEntity.getCourseName());
      classDownedBean.setCourseOrder(downTaskEntity.getCourseOrder());
      classDownedBean.setFileName(downTaskEntity.getFileName());
      classDownedBean.setFilePath(downTaskEntity.getFilePath());
      classDownedBean.setDownUrl(downTaskEntity.getDownUrl());
      classDownedBean.setVideo_length(downTaskEntity.getVideo_videoLength());
      classDownedBean.setVideo_playertype(downTaskEntity.getVideo_player_type());
      // Teacher name and group id are read from the generic column1 and column2 fields.
      classDownedBean.setTeacherName(downTaskEntity.getColumn1());
      classDownedBean.setGroupId(downTaskEntity.getColumn2());
      // An empty customJson is not copied, which leaves the bean's own default.
      if (StringUtils2.isNotEmpty(downTaskEntity.getCustomJson())) {
        classDownedBean.setCustomJson(downTaskEntity.getCustomJson());
      }
      beans.add(classDownedBean);
    }
    // Sorts by chapterId ascending. Within chapter 0 it sorts by courseId, and within other
    // chapters by courseOrder. Example: (chapter 0, course 9) follows (chapter 0, course 7), and
    // both precede any chapter 3 entry.
    Collections.sort(beans, new Comparator<ClassDownedBean>() {
      @Override
      public int compare(ClassDownedBean classDownedBean, ClassDownedBean t1) {
        if (classDownedBean.getChapterId() == t1.getChapterId()) {
          if (classDownedBean.getChapterId() == 0) {
            return Long.compare(classDownedBean.getCourseId(), t1.getCourseId());
          }
          return Long.compare(classDownedBean.getCourseOrder(), t1.getCourseOrder());
        }
        return Long.compare(classDownedBean.getChapterId(), t1.getChapterId());
      }
    });
    return beans;
  }
}
