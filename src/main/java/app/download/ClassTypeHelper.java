/*
 * Turns a class list entry's room type and temp-class flag into a class type code.
 */
package app.download;

import com.evdanix.module_frame.cyleria.ClassListBean;

public class ClassTypeHelper {
    public static int resolveClassType(ClassListBean classListBean) {
        if (classListBean == null) return 0;
        int classType = 0;
        // Null input, BIG_CLASS and any unmatched combination give 0; INTERVIEW_CLASS gives 1 when
        // tempClass is 1 and 2 when it is 0.
        if ("BIG_CLASS".equals(classListBean.getClassesRoomType()))
            classType = 0;
        else if ("INTERVIEW_CLASS".equals(classListBean.getClassesRoomType()) && classListBean.getTempClass() == 1)
            classType = 1;
        else if ("INTERVIEW_CLASS".equals(classListBean.getClassesRoomType()) && classListBean.getTempClass() == 0)
            classType = 2;
        return classType;
    }
}
