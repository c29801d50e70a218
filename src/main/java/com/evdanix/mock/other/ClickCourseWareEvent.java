/*
 * Carries a click on a course item along with an int type. It holds either a ClassMockExamsBean or
 * an OpenDraleLorBean, depending on the constructor used, and the setters can later fill in both.
 */
package com.evdanix.mock.other;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenDraleLorBean;

/**    * @Description:点击全真模拟、智能模拟、直播回放、课后作业、作业报告
 */

public class ClickCourseWareEvent {

      ClassMockExamsBean bean;
      int type;
      OpenDraleLorBean openDraleLorBean;

    public ClassMockExamsBean getBean() {
        return bean;
    }

    public OpenDraleLorBean getOpenDraleLorBean() {
        return openDraleLorBean;
    }

    public int getType() {
        return type;
    }

    public void setBean(ClassMockExamsBean bean) {
        this.bean = bean;
    }

    public void setOpenDraleLorBean(OpenDraleLorBean openDraleLorBean) {
        this.openDraleLorBean = openDraleLorBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves openDraleLorBean null; readers have to check which bean is set.
     */
    public ClickCourseWareEvent(ClassMockExamsBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    /**
     * Leaves bean null, so getBean() returns null for this event unless setBean is called
     * afterwards.
     */
    public ClickCourseWareEvent(OpenDraleLorBean openDraleLorBean, int type) {
        this.openDraleLorBean = openDraleLorBean;
        this.type = type;
    }
}
