/*
 * Loads a student's class-learning records: homework and question-bank records come from the
 * TormeVelApi service, and video-watch entries come from VideoTransferHelper. It also groups the
 * resulting lists under one-week section labels. A homework request runs through RxSchedulers into
 * an anonymous BaseObserver. On success it is passed through mergeHomeWork, which tags and sorts
 * it with the HomeWorkComparator set up in init, before reaching the MVPModelCallbacks.
 * Question-bank records skip merging and go through TkuRecordObserver unchanged. buildTimeLabels
 * is independent of the fetches and works on any list whose first element has one of four known
 * types.
 */
package ai.model

import com.evdanix.cyleria.api.TormeVelApi
import com.evdanix.cyleria.entity.ClassLearnHWBean
import com.evdanix.cyleria.entity.ClassLearnHWorkBean
import com.evdanix.cyleria.entity.ClassLearnTkuBean
import com.evdanix.cyleria.entity.VideoRecordingBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean
import app.account.UserInfoUtils
import app.util4.DateUtils
import java.util.Collections
import java.util.Comparator

class ClassLearnRepository {

    // 一周前的时间点，每次调用时重新计算
    private fun getWeekStartTime(): Long = System.currentTimeMillis() - 3600 * 1000 * 24 * 7

    /**
     * Set once in init to a HomeWorkComparator; mergeHomeWork sorts every merged list with it.
     */
    private var comparator:Comparator<ClassLearnHWorkBean>? = null

    init {
        comparator = HomeWorkComparator()
    }

    /**
     * 获取视频观看记录
     **/
    fun getVideoWatchList(classId: Int): List<UploadBean> {
        // Passes the current user id from UserInfoUtils converted to Int, the value 50 and
        // classId.
        val logBeanList =
            VideoTransferHelper.getInstance().getVideoWatchInfo(
                UserInfoUtils.getUserId2().toInt(),
                50,
                classId
            )

        // A null result becomes an empty list, so callers never get null.
        return logBeanList ?: arrayListOf()
    }


    /**
     * 获取课后作业
     */
    fun fetchHomeWork(
        startTime: Long,
        endTime: Long,
        classType: Int,
        scheduleSerialNum: String,
        pageSize: Int,
        lastId: Long,
        studentId: Long,
        callback: MVPModelCallbacks<List<ClassLearnHWorkBean>>
    ) {
        // Arguments follow the service method's parameter order, not this method's: serial number,
        // class type, start time, page size, last id, end time, student id.
        ServiceGenerator.getService(
            TormeVelApi::class.java
        ).homeWorkRecord(
            scheduleSerialNum,
            classType,
            startTime,
            pageSize,
            lastId,
            endTime,
            studentId
        )
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ClassLearnHWBean?>() {
                override fun onSuccess(homeWorkRecord: ClassLearnHWBean?) {
                    // A null response merges to an empty list, so the callback still receives a
                    // non-null list.
                    callback.onSuccess(mergeHomeWork(homeWorkRecord))
                }

                override fun onError(e: Throwable) {
                    // The base handling runs first, then the error is forwarded unchanged;
                    // onException below follows the same order.
                    super.onError(e)
                    callback.onError(e)
                }

                override fun onException(responseThrowable: BaseModel<*>?) {
                    super.onException(responseThrowable)
                    callback.onException(responseThrowable)
                }
            })

    }

    /**
     * 获取题库做题记录
     */
    fun fetchTkuRecords(
        claId: Int,
        studentId: Long,
        doingType: Int,
        section: Int,
        callback: MVPModelCallbacks<List<ClassLearnTkuBean>>
    ) {
        ServiceGenerator.getService(TormeVelApi::class.java)
            .recordOfDoing(
                claId, studentId,
                doingType, section
            )
            .compose(RxSchedulers.compose())
            .subscribe(TkuRecordObserver(callback))
    }

    /**
     * 合并普通作业与 AI 作业，并按做题时间倒序排列
     */
    fun mergeHomeWork(record: ClassLearnHWBean?): List<ClassLearnHWorkBean> {
        // A null record, or one with null or empty lists, yields an empty list.
        val allList =  ArrayList<ClassLearnHWorkBean>()
        if (record != null) {
            if (record.list != null && record.list.size > 0) {
                for (classLearnHWorkBean in record.list) {
                    // Regular entries get aItype false and AI entries get true. dotime must be
                    // parsed here because the comparator orders only by dotime.
                    classLearnHWorkBean.aItype = false
                    val dotime = DateUtils.parseDate(classLearnHWorkBean.doTitleTime, "yyyy-MM-dd HH:mm:ss")
                    classLearnHWorkBean.dotime = dotime
                    allList.add(classLearnHWorkBean)
                }
            }
            if (record.ailist != null && record.ailist.size > 0) {
                for (aiclasslearnHWorkBean in record.ailist) {
                    aiclasslearnHWorkBean.aItype = true
                    val dotimeClassLearnHWorkBean =
                        DateUtils.parseDate(aiclasslearnHWorkBean.doTitleTime, "yyyy-MM-dd HH:mm:ss")
                    aiclasslearnHWorkBean.dotime = dotimeClassLearnHWorkBean
                    allList.add(aiclasslearnHWorkBean)
                }
            }
        }
        // Newest first. Collections.sort is stable, so on equal dotime regular entries stay ahead
        // of AI entries.
        Collections.sort(allList, comparator)
        return allList
    }


    /**
     * 以一周为界给列表位置打分组标签：首项为“近一周”或“更早”，
     * 首项在一周内时，第一个超过一周的项标为“更早”
     */
    fun buildTimeLabels(allList: List<Any?>): HashMap<Int, String> {
        // Recomputed on each call: now minus 604,800,000 ms.
        val weekTime = getWeekStartTime()
        val markers = HashMap<Int, String>()
        // An empty list gives an empty map. The branch is chosen by the first element's type, and
        // every later element is cast to that type, so a mixed list throws ClassCastException.
        if (allList.size > 0) {
            if (allList[0] is UploadBean) {
                if ((allList[0] as UploadBean).updateTime >= weekTime) {
                    markers[0] = "近一周"
                    // Only the first older item is labelled. For example, ages of 1, 3, 10 and 20
                    // days give {0: "近一周", 2: "更早"}. The position comes from lastIndexOf, so with
                    // equal elements the later position is used.
                    for (uploadBean in allList) {
                        if ((uploadBean as UploadBean).updateTime < weekTime) {
                            val index: Int = allList.lastIndexOf(uploadBean)
                            markers[index] = "更早"
                            break
                        }
                    }
                } else {
                    // If the first item is already older than a week, only index 0 is labelled.
                    markers[0] = "更早"
                }
            } else if (allList[0] is VideoRecordingBean) {
                if ((allList[0] as VideoRecordingBean).updateTime >= weekTime) {
                    markers[0] = "近一周"
                    for (recordingBean in allList) {
                        if ((recordingBean as VideoRecordingBean).updateTime < weekTime) {
                            val index = allList.lastIndexOf(recordingBean)
                            markers[index] = "更早"
                            break
                        }
                    }
                } else {
                    markers[0] = "更早"
                }
            } else if (allList[0] is ClassLearnHWorkBean) {
                // Parses doTitleTime directly instead of reading dotime, so this also works on
                // lists that never went through mergeHomeWork.
                if (DateUtils.parseDate(
                        (allList[0] as ClassLearnHWorkBean).doTitleTime,
                        "yyyy-MM-dd HH:mm:ss"
                    ) >= weekTime
                ) {
                    markers[0] = "近一周"
                    for (classLearnHWorkBean in allList) {
                        if (DateUtils.parseDate(
                                (classLearnHWorkBean as ClassLearnHWorkBean).doTitleTime,
                                "yyyy-MM-dd HH:mm:ss"
                            ) < weekTime
                        ) {
                            val index = allList.lastIndexOf(classLearnHWorkBean)
                            markers[index] = "更早"
                            break
                        }
                    }
                } else {
                    markers[0] = "更早"
                }
            } else if (allList[0] is ClassLearnTkuBean) {
                if (DateUtils.parseDate(
                        (allList[0] as ClassLearnTkuBean).doTitleTime,
                        "yyyy-MM-dd HH:mm:ss"
                    ) >= weekTime
                ) {
                    markers[0] = "近一周"
                    for (classLearnTkuBean in allList) {
                        if (DateUtils.parseDate(
                                (classLearnTkuBean as ClassLearnTkuBean).doTitleTime,
                                "yyyy-MM-dd HH:mm:ss"
                            ) < weekTime
                        ) {
                            val index = allList.lastIndexOf(classLearnTkuBean)
                            markers[index] = "更早"
                            break
                        }
                    }
                } else {
                    markers[0] = "更早"
                }
            }
        }

        // A first element of any other type leaves the map empty.
        return markers
    }


    internal class HomeWorkComparator : Comparator<ClassLearnHWorkBean> {
        override fun compare(
            o1: ClassLearnHWorkBean,
            o2: ClassLearnHWorkBean
        ): Int {
            // Descending by dotime. For example, dotime 200 against 100 returns -1, so the 200
            // item sorts first.
            if (o1.dotime > o2.dotime) {
                return -1
            } else if (o1.dotime == o2.dotime) {
                return 0
            } else if (o1.dotime < o2.dotime){
                return 1
            }
            return 0
        }


    }

    /**
     * The unchecked cast passes null elements through as they are, and a null list reaches the
     * callback as null.
     */
    private class TkuRecordObserver constructor(private val callback: MVPModelCallbacks<List<ClassLearnTkuBean>>) :
        BaseObserver<List<ClassLearnTkuBean?>?>() {
        override fun onSuccess(doingExamsBeen: List<ClassLearnTkuBean?>?) {
            @Suppress("UNCHECKED_CAST")
            callback.onSuccess(doingExamsBeen as List<ClassLearnTkuBean>?)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            callback.onError(e)
        }

        override fun onException(responseThrowable: BaseModel<*>?) {
            super.onException(responseThrowable)
            callback.onException(responseThrowable)
        }
    }


}
