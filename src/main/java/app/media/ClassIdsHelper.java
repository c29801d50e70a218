package app.media;

import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;

import app.helper.StringUtils2;

import java.util.List;

public class ClassIdsHelper {

    /**
     * Joins the ids of entries whose type is 1, 2 or 3 with commas. An empty or null list gives
     * "".
     */
    public static String getNormalClassIds() {
        List<ClassListBean> list = TormeVelFrameHelper.getClassListNormal();
        String classIds = "";
        if (StringUtils2.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                ClassListBean bean = list.get(i);
                int productType = bean.getType();

                if (productType == 1 || productType == 2 || productType == 3) {
                    // A comma is put before each kept entry after the first, so the result never
                    // ends in a trailing comma, e.g. "5,7".
                    if (classIds.isEmpty()) {
                        classIds += bean.getClassId();
                    } else {
                        classIds += ("," + bean.getClassId());
                    }
                }
            }
        }

        return classIds;
    }

}
