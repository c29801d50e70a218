package search

import app.account.UserInfoUtils
import com.evdanix.cyleria.api.ReuseTormeVelApi
import com.evdanix.cyleria.api.TormeVelApi
import com.evdanix.cyleria.entity.ClassesTopEntity
import com.evdanix.cyleria.entity.DraleLorBean
import com.evdanix.cyleria.entity.ExtensionEntranceBean
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.ServiceGenerator

/**
 * The class search screen's server calls: pinning a class, deleting an ended class, whether an
 * expired class may still be extended through a consultant, and the live room of a result's lesson
 * or mock exam. Results go back through the screen's callbacks; none arrive after onDestroy.
 */
class SearchPresenter(
        private val onConsult: (Boolean) -> Unit,
        private val showLoading: () -> Unit,
        private val hideLoading: () -> Unit,
        private val onDeleteResult: (Long, String?) -> Unit,
        private val onCourseLiving: (ClassListBean, CourseExtraInfoBean?) -> Unit,
        private val onMockLiving: (ClassListBean, DraleLorBean?) -> Unit,
        private val onTopChanged: (List<Int?>?) -> Unit
) {
    private var currentClass: ClassListBean? = null
    private var destroyed = false

    /** The class whose expiry, live lesson or mock exam was last asked about. */
    fun getCurrentClass(): ClassListBean? = currentClass

    private fun api() = ServiceGenerator.getService(TormeVelApi::class.java)

    private fun <T> callbacks(success: (T?) -> Unit, failure: (String?) -> Unit) = object : MVPModelCallbacks<T> {
        override fun onSuccess(data: T?) {
            if (!destroyed) success(data)
        }

        override fun onException(model: BaseModel<*>?) {
            if (!destroyed) failure(model?.stateInfo ?: "")
        }

        override fun onError(e: Throwable?) {
            if (!destroyed) failure(null)
        }
    }

    /** Pins (1) or unpins (0) the class; the server answers the user's pinned classes, which the list re-sorts by. */
    fun setClassTop(classStudentId: Int, topStatus: Int) {
        showLoading()
        BaseObserver.forward(api().saveClassTopStatus(UserInfoUtils.getUserId2(), classStudentId, topStatus),
                callbacks<ClassesTopEntity>({ entity ->
                    hideLoading()
                    val ids = TormeVelFrameHelper.getInstance().classTopIds
                    ids.clear()
                    entity?.classStudentIdList?.let { ids.addAll(it) }
                    onTopChanged(ids)
                }, { hideLoading() }))
    }

    /** Deletes an ended class; the result carries null on success, else the message to show. */
    fun deleteClass(classStudentId: Int) {
        showLoading()
        BaseObserver.forward(api().delPastClass(classStudentId.toLong()), callbacks<String>({
            hideLoading()
            onDeleteResult(classStudentId.toLong(), null)
        }, { message ->
            hideLoading()
            onDeleteResult(classStudentId.toLong(), if (message.isNullOrEmpty()) "删除失败" else message)
        }))
    }

    /** An expired class whose extension entrance is open is offered a consultant, the others deletion. */
    fun checkExpiredClass(item: ClassListBean) {
        currentClass = item
        showLoading()
        BaseObserver.forward(api().getExtensionEntrance(UserInfoUtils.getUserId2().toInt(), item.classStudentId.toLong()),
                callbacks<ExtensionEntranceBean>({ bean ->
                    hideLoading()
                    onConsult(bean != null && bean.isShowEntrance)
                }, {
                    hideLoading()
                    onConsult(false)
                }))
    }

    /** The live lesson of today: its room (extra info) for the class's student. */
    fun checkQualification(item: ClassListBean) {
        currentClass = item
        showLoading()
        ReuseTormeVelApi.getCourseExtraInfo(item.todayCourseId.toLong(), item.classStudentId, item.classTypeId.toInt(),
                callbacks<CourseExtraInfoBean>({ bean ->
                    hideLoading()
                    onCourseLiving(item, bean)
                }, { hideLoading() }))
    }

    /** Today's live mock exam: its room (classes/getMockPlay). */
    fun openClassRoom(item: ClassListBean) {
        currentClass = item
        showLoading()
        BaseObserver.forward(api().getMockplay(item.todayCourseId.toLong()), callbacks<DraleLorBean>({ bean ->
            hideLoading()
            onMockLiving(item, bean)
        }, {
            hideLoading()
            onMockLiving(item, null)
        }))
    }

    fun onDestroy() {
        destroyed = true
    }
}
