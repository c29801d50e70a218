/*
 * Shows the first-entry class WeChat dialog on the foreground activity and keeps a persisted set
 * of class IDs that have already had it, which isClassIdShown reads back.
 */
package app.classes.wx

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.guide.wx.classes.FirstEnterClassesWxDialog

class ClassWxDialogHelper {

    /**
     *  记录已显示过的班级ID
     */
    private fun recordShownClassId(classId: Int) {
        // Builds a new set holding this ID plus every stored one, so a repeated ID stays a single
        // entry, then writes the whole set back under the same key.
        val showedClasses = mutableSetOf<String>()
        val oldSet = SPUtils.getInstance().getStringSet("showed_classes_wx_dialog_class_ids", showedClasses)
        showedClasses.add(classId.toString())
        showedClasses.addAll(oldSet)
        SPUtils.getInstance().put("showed_classes_wx_dialog_class_ids", showedClasses)
    }

    /**
     * 该班级是否已显示过班级微信号弹窗 <br/>
     */
    fun isClassIdShown(classId: Int): Boolean {
        val showedSet = SPUtils.getInstance().getStringSet("showed_classes_wx_dialog_class_ids")
        return showedSet.contains(classId.toString())
    }

    /**
     * 显示弹窗
     */
    fun showFirstEnterDialog(sceneId: Int, classId: Int, skuId: Int, subjectId: Int, courseType: Int) {
        val context = ActivityUtils.getTopActivity()
        val fragment = FirstEnterClassesWxDialog.newInstance(skuId, subjectId, sceneId, courseType)
        // The top activity must be a FragmentActivity or this cast throws, and in that case the
        // class ID is never recorded.
        fragment.show((context as FragmentActivity).supportFragmentManager, FirstEnterClassesWxDialog::class.java.name)
        recordShownClassId(classId)
    }

    companion object

}
