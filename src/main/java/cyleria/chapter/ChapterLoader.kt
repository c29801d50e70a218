/*
 * Loads a class's chapter list in two stages: it first groups the locally stored course rows into
 * chapters and shows them at once, then asks the server and shows its answer in their place. Three
 * callbacks from the owner drive the screen: showLoading before the work, showContent once a
 * result or a failure is in, and resetChapterBeans with the chapter list, or null to clear it. The
 * detached flag, set by detach, is checked before every callback, so answers that arrive after the
 * owner is gone are dropped. Server chapters are written back to the database on a separate thread
 * when the local read put nothing on screen.
 */
package cyleria.chapter

import com.evdanix.cyleria.api.TormeVelApi
import com.evdanix.cyleria.dao.CourseBeanDao
import com.evdanix.cyleria.entity.ChapterBean
import com.evdanix.cyleria.entity.ChapterListEntity
import com.evdanix.cyleria.entity.CourseBean
import com.evdanix.cyleria.entity.LearnParamBean
import com.evdanix.cyleria.hepler.TormeVelHelper
import com.evdanix.cyleria.hepler.DBHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.tencent.mars.xlog.Log
import app.helper.StringUtils2

class ChapterLoader(
    private val showLoading: () -> Unit,
    private val showContent: () -> Unit,
    private val resetChapterBeans: (chapterBeans: ArrayList<ChapterBean>?) -> Unit
) {
    /**
     * Starts false and, in this class, only detach changes it, to true; nothing sets it back.
     */
    private var detached = false

    fun loadChapters(learnParamBean: LearnParamBean) {
        if (!detached) {
            showLoading()
        }
        // The observers below capture this flag. True means local chapters are already on screen,
        // so a failed request keeps them rather than clearing the list, and the server result is
        // not saved again.
        var getFromDaoSuccess = false
        val beanList = ArrayList<ChapterBean>()
        // A nonzero auditClassId wins for both the local query and the request, e.g. auditClassId
        // 0 and classId 12 read class 12.
        val classId: Int = if (learnParamBean.auditClassId != 0) {
            learnParamBean.auditClassId
        } else {
            learnParamBean.classId
        }
        // Sorting by chapterOrder puts the rows of one chapter next to each other, which the
        // grouping loop below relies on.
        val courseBeanList = DBHelper
                .getInstance()
                .daoSession
                .courseBeanDao
                .queryBuilder()
                .where(CourseBeanDao.Properties.ClassId.eq(classId))
                .orderAsc(CourseBeanDao.Properties.ChapterOrder)
                .list()
        if (StringUtils2.isNotEmpty(courseBeanList)) {
            // Holds the chapterOrder of the chapter being built; it starts at -1 so a row with any
            // other order opens the first chapter.
            var currentChapterId = -1
            var currentChapterBean: ChapterBean? = null
            var list = ArrayList<CourseBean>()
            for (dao in courseBeanList) {
                // A new chapterOrder closes the open chapter: its rows are sorted by classOrder
                // and it is added. Then a new ChapterBean takes its name, buy flag and id from the
                // row that opened it. For orders 1, 1, 2 this gives one chapter of two rows, then
                // opens a second.
                if (dao.chapterOrder != currentChapterId) {
                    if (currentChapterBean != null && StringUtils2.isNotEmpty(list)) {
                        list.sortWith(Comparator { o1, o2 -> o1.classOrder.compareTo(o2.classOrder) })
                        currentChapterBean.courseList = list
                        beanList.add(currentChapterBean)
                    }
                    currentChapterBean = ChapterBean()
                    currentChapterBean.chapterName = dao.chapterName
                    currentChapterBean.isChapterIsBuy = dao.chapterIsBuy
                    currentChapterBean.chapterId = dao.chapterId
                    currentChapterId = dao.chapterOrder
                    list = ArrayList()
                    list.add(dao)
                } else {
                    list.add(dao)
                }
            }
            // The last chapter has no later row to close it, so it is closed here after the loop.
            if (currentChapterBean != null && StringUtils2.isNotEmpty(list)) {
                list.sortWith(Comparator { o1, o2 -> o1.classOrder.compareTo(o2.classOrder) })
                currentChapterBean.courseList = list
                beanList.add(currentChapterBean)
            }
        }

        // showContent runs before the list is handed over, and an empty local result leaves the
        // loading state up until the server answers.
        if (StringUtils2.isNotEmpty(beanList) && !detached) {
            getFromDaoSuccess = true
            showContent()
            resetChapterBeans.invoke(beanList)
        }

        // The audit request also sends auditClassId, and its answer is parsed against auditClassId
        // instead of classId.
        if (learnParamBean.auditClassId != 0) {
            ServiceGenerator.getService(TormeVelApi::class.java)
                    .getOtherChapterList(
                            learnParamBean.auditClassId,
                            learnParamBean.classStudentId,
                            learnParamBean.classId,
                            learnParamBean.userId,
                            learnParamBean.studentId
                    )
                    .compose(RxSchedulers.compose())
                    .subscribe(object : BaseObserver<ChapterListEntity>() {

                        override fun onSuccess(entity: ChapterListEntity?) {
                            val newBeanList = TormeVelHelper.handleChapterData(entity, learnParamBean.auditClassId)
                            if (StringUtils2.isNotEmpty(newBeanList)) {
                                if (!detached) {
                                    showContent.invoke()
                                    resetChapterBeans.invoke(newBeanList as ArrayList<ChapterBean>)
                                    // Saving only when nothing local was shown fills the database
                                    // on a first load; later loads show fresh data but leave the
                                    // stored rows as they are.
                                    if (!getFromDaoSuccess) {
                                        saveCourses(newBeanList)
                                    }
                                }
                            } else if (!detached) {
                                // An empty server answer clears the list even when local chapters
                                // were shown, unlike the failure paths below.
                                showContent.invoke()
                                resetChapterBeans.invoke(null)
                            }
                        }

                        // Calls the base handler first, then drops the loading state. The list is
                        // cleared only if nothing local was shown, so stored chapters stay visible
                        // when the request fails.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (!detached) {
                                showContent.invoke()
                                if (!getFromDaoSuccess) {
                                    resetChapterBeans.invoke(null)
                                }
                            }
                        }

                        // Handles the base observer's other failure path the same way as onError.
                        override fun onException(model: BaseModel<*>?) {
                            super.onException(model)
                            if (!detached) {
                                showContent.invoke()
                                if (!getFromDaoSuccess) {
                                    resetChapterBeans.invoke(null)
                                }
                            }
                        }
                    })
        } else {
            // Same flow as the audit branch, without auditClassId, and the answer is parsed
            // against classId.
            ServiceGenerator.getService(TormeVelApi::class.java)
                    .getChapterList(
                            learnParamBean.classStudentId,
                            learnParamBean.classId,
                            learnParamBean.userId,
                            learnParamBean.studentId
                    )
                    .compose(RxSchedulers.compose())
                    .subscribe(object : BaseObserver<ChapterListEntity>() {
                        override fun onSuccess(entity: ChapterListEntity?) {
                            val newBeanList = TormeVelHelper.handleChapterData(entity, learnParamBean.classId)
                            if (StringUtils2.isNotEmpty(newBeanList)) {
                                if (!detached) {
                                    showContent.invoke()
                                    resetChapterBeans.invoke(newBeanList as ArrayList<ChapterBean>)
                                    if (!getFromDaoSuccess) {
                                        saveCourses(newBeanList)
                                    }
                                }
                            } else if (!detached) {
                                showContent.invoke()
                                resetChapterBeans.invoke(null)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (!detached) {
                                showContent.invoke()
                                if (!getFromDaoSuccess) {
                                    resetChapterBeans.invoke(null)
                                }
                            }
                        }

                        override fun onException(model: BaseModel<*>?) {
                            super.onException(model)
                            if (!detached) {
                                showContent.invoke()
                                if (!getFromDaoSuccess) {
                                    resetChapterBeans.invoke(null)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Flattens the courses of all chapters into one list and hands it to a new thread; nothing
     * starts if no chapter has courses. The catch covers only creating and starting the thread;
     * errors thrown inside run happen on the other thread and are not caught here.
     */
    @Suppress("SpellCheckingInspection")
    fun saveCourses(chapterBeans: List<ChapterBean>) {
        if (StringUtils2.isNotEmpty(chapterBeans)) {
            val courses = ArrayList<CourseBean>()
            for (chapterBean in chapterBeans) {
                if (StringUtils2.isNotEmpty(chapterBean.courseList)) {
                    courses.addAll(chapterBean.courseList)
                }
            }
            if (StringUtils2.isNotEmpty(courses)) {
                try {
                    Thread(CourseSaveTask(courses)).start()
                } catch (e: Exception) {
                    Log.e("LG", "课表数据插入数据库异常")
                }
            }
        }
    }

    fun isDetached(): Boolean {
        return detached
    }

    // Called when the owning screen is destroyed, so answers still in flight no longer reach it
    fun detach() {
        detached = true
    }

    /**
     * Exposes the callback passed to the constructor, the same one used to deliver chapter lists.
     */
    fun getResetChapterBeans(): (chapterBeans: ArrayList<ChapterBean>?) -> Unit {
        return resetChapterBeans
    }

    fun getShowContent(): () -> Unit {
        return showContent
    }


    // Replaces the stored courses of the class with the freshly loaded ones
    private class CourseSaveTask(private val courses: List<CourseBean>) : Runnable {
        /**
         * Deletes every stored row whose classId matches the first course, then inserts all
         * courses, each step in its own transaction. courses[0] is safe when called from
         * saveCourses, which only starts the task with a non-empty list. Between the two
         * transactions a reader may find the class with no courses.
         */
        override fun run() {
            if (DBHelper.getInstance().daoSession != null
                    && DBHelper.getInstance().daoSession.courseBeanDao != null) {
                val courseBeanDao: CourseBeanDao = DBHelper.getInstance().daoSession.courseBeanDao ?: return
                val classCourseDaoList = courseBeanDao
                        .queryBuilder()
                        .where(CourseBeanDao.Properties.ClassId.eq(courses[0].classId))
                        .list()
                courseBeanDao.deleteInTx(classCourseDaoList)
                // insertOrReplace keeps a course that appears twice in the list from failing the
                // insert.
                courseBeanDao.insertOrReplaceInTx(courses)
            }
        }
    }
}
