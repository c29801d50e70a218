/*
 * Shows one tab of an offline-cache screen, chosen by the arguments downType and index: course
 * videos, course PDFs, teacher-dialogue videos or teacher-dialogue PDFs. A ChaptersCacheEvent
 * supplies the data, which is filtered for the tab and given its download state before it is put
 * into a single VideoPdfAdapter. That state comes from the video download manager's task map or
 * from the text-download database tables. The adapter is built once and then reused. Row clicks
 * share a 700 ms debounce. They go either to video task creation, through downloadHelper, whose
 * four callbacks lead back into handleCourseExtraInfo and addCourseTask, or to PDF downloading and
 * opening. Video tabs refresh through a DuiaDownManager callback, the PDF tab through
 * ActionEventeinfo events, and every tab re-syncs in onResume. Most click and sync paths
 * dereference learnParam with !!, so a ChaptersCacheEvent carrying course data must have arrived
 * first.
 */
package com.evdanix.cyleria.ui.addofflinecache.view

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.cyleria.R
import com.evdanix.cyleria.dialog.CoursePastDownPdfDialog
import com.evdanix.cyleria.dialog.OneBtTitleDialog
import com.evdanix.cyleria.entity.ChapterBean
import com.evdanix.cyleria.entity.CourseBean
import com.evdanix.cyleria.entity.CoursewareDownloadEntity
import com.evdanix.cyleria.entity.LearnParamBean
import com.evdanix.cyleria.event.CachePathEvent
import com.evdanix.cyleria.event.ChaptersCacheEvent
import com.evdanix.cyleria.hepler.TormeVelHelper
import com.evdanix.cyleria.hepler.CourseWareRecordHelper
import com.evdanix.cyleria.ui.addofflinecache.adapter.VideoPdfAdapter
import com.evdanix.cyleria.ui.addofflinecache.dialog.StorageLocationDialog
import com.evdanix.cyleria.ui_new.course_home.other.SafeLinearLayoutManager
import com.evdanix.duiadown.DuiaDownData
import com.evdanix.duiadown.DuiaDownManager
import com.evdanix.duiadown.SPManager
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean
import com.evdanix.module_frame.cyleria.TeacherDialogueBean
import com.evdanix.textdown.DownTaskEntity
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.textdown.dao.TextDownTaskInfoDao
import com.evdanix.textdown.download.courseware.ActionEventeinfo
import com.evdanix.textdown.download.courseware.TextDownTaskInfo
import com.evdanix.textdown.utils.DbHelp
import com.evdanix.textdown.utils.TextDownLoadUtils
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.base.DFragment
import com.evdanix.tool_core.helper.AppContextHolder
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.SchemeHelper
import com.evdanix.tool_core.helper.ShareCommonStore
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.utils.FileUtils
import app.util2.NetworkUtils2
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.google.gson.Gson
import app.account.UserInfoUtils
import cachehelper.LearnRankingAdapter
import download2.DownloadConfig
import download2.DownloadHelper
import app.download.TextDownHelper
import app.download.TextDownListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pdfdownload.DownloadPdfHelper
import app.report4.ReportUploader
import schedule.ClassScheduleHelper
import app.helper.StringUtils2

/**
 * 视频/讲义缓存 - Fragment
 *
 * downType 1: 课程, 其他: 老师对话
 * index 0: 视频, 1: 讲义
 */
class VideoPdfCacheFragment : DFragment() {

    // ==================== 成员属性 ====================

    private var recyclerView: RecyclerView? = null
    /**
     * Used only to show the empty state; the list itself lives in recyclerView.
     */
    private var progressLayout: ProgressFrameLayout? = null

    /**
     * Created on the first ChaptersCacheEvent with a mode code of 1 to 4 for the tab. Later events
     * only swap its list, so the mode stays fixed for the fragment's life.
     */
    private var adapter: VideoPdfAdapter? = null

    // 下载类型：1:课程, 其他:老师对话
    private var downType: Int = 1
    /**
     * 0 selects the video list and 1 the PDF list. Only tab 1 reacts to ActionEventeinfo, and only
     * the other tabs register a download-manager callback.
     */
    private var index: Int = 0

    // 数据源
    private var chapters: ArrayList<ChapterBean>? = null
    /**
     * Teacher-dialogue items from the last event. The adapter may hold this list or a PDF-only
     * filtered copy of it.
     */
    private var teacherDialogueBeans: ArrayList<TeacherDialogueBean>? = null

    // 基础数据
    private var learnParam: LearnParamBean? = null
    /**
     * Built in initDataBeforeView and released in onDetach. Course video downloads start here, and
     * the results come back through the callbacks passed to its constructor.
     */
    private var downloadHelper: LearnRankingAdapter? = null
    /**
     * Created lazily by the first big-class course click and reused afterwards. Event and resume
     * handlers only update it while isAdded is true.
     */
    private var pastPdfDialog: CoursePastDownPdfDialog? = null

    /**
     * One instance, created on first use and shown again on each later request.
     */
    private var loadingDialog: ProgressDialog? = null
    /**
     * Shared by all four row-click handlers, so a click in any mode blocks the next click for 700
     * ms.
     */
    private var lastClickTime: Long = 0

    // ==================== 生命周期方法 ====================

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_fragment_video_pdf_cache
    }

    /**
     * If a Bundle is present but lacks a key, Bundle.getInt returns 0. A missing "downType"
     * therefore gives 0 and the teacher-dialogue branches. Only when arguments is null do the
     * defaults 1 and 0 stay in place.
     */
    override fun initDataBeforeView() {
        arguments?.let { args ->
            downType = args.getInt("downType")
            index = args.getInt("index")
        }
        // The four lambdas let the helper show and hide the loading dialog, hand back fetched
        // extra info, and ask this fragment to create the course task for a given URL.
        downloadHelper = LearnRankingAdapter(
            { showShareLoading() },
            { hideShareLoading() },
            { course, extraInfo -> handleCourseExtraInfo(course, extraInfo) },
            { course, extraInfo, url -> addCourseTask(course, extraInfo, url) })
    }

    override fun findView(v: View?, savedInstanceState: Bundle?) {
        recyclerView = FBIF(R.id.rlv_video_pdf_cache) as RecyclerView?
        progressLayout = FBIF(R.id.pfl_video_pdf_state) as ProgressFrameLayout?
    }

    override fun initView(v: View?, savedInstanceState: Bundle?) {
        recyclerView?.layoutManager = SafeLinearLayoutManager(activity)
        // Without an item animator, the many notifyDataSetChanged calls redraw rows in place with
        // no change animations.
        recyclerView?.itemAnimator = null
    }

    override fun initListener() {}

    override fun onClick(v: View?) {}

    override fun initDataAfterView() {
        // 监听下载状态变化（讲义Tab不需要监听）
        if (index != 1) {
            // The key joins downType and index, for example "1--0" for the course video tab. The
            // callback only runs a sync once the adapter exists.
            DuiaDownManager.getInstance().addCallback(downType.toString() + "--" + index) {
                if (getAdapter() != null) refreshDownloadState()
            }
        }
    }

    // ==================== 事件方法 ====================

    /**
     * 下载章节课程数据更新事件
     * 根据 downType 和 index 决定如何设置适配器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChaptersCacheEvent(event: ChaptersCacheEvent) {
        // Each event replaces all three sources, so the latest event always wins.
        chapters = event.chapters
        learnParam = event.courseData
        teacherDialogueBeans = event.msData

        if (downType == 1) {
            when (index) {
                0 -> {
                    if (StringUtils2.isNotEmpty(chapters)) {
                        // 视频可下载Tab
                        val videoCourses = filterPlayableCourses(chapters!!)
                        if (StringUtils2.isNotEmpty(videoCourses)) {
                            // Syncing before the adapter is built or swapped means the first bind
                            // already shows task states.
                            refreshCourseDownState(videoCourses)
                            if (adapter == null) {
                                adapter = VideoPdfAdapter(activity, videoCourses, null, 1) { position ->
                                    if (getAdapter() != null) {
                                        val now = TimeHelper.currentTimeMillis()
                                        // With clicks at 10,000 and 10,500 ms, the gap of 500 is
                                        // not above 700, so the second click is dropped and
                                        // lastClickTime stays at 10,000.
                                        if (now - lastClickTime > 700) {
                                            lastClickTime = now
                                            // The position indexes the adapter's current list,
                                            // which a later event may have replaced since the row
                                            // was bound.
                                            val course = getAdapter()!!.courseList!![position]
                                            // The checks run in order: the class-wide interval
                                            // value blocks every course first, then course types
                                            // 97 and 96, then the two states treated as already
                                            // downloaded. Only a course passing all three reaches
                                            // startCourseDownload.
                                            if (learnParam!!.downloadInterval == 99999) {
                                                ToastUtils2.showCenter("本节课程暂不支持下载")
                                            } else if (course.type == 97 || course.type == 96) {
                                                ToastUtils2.showCenter("本节课程暂不支持下载")
                                            } else if (course.down_state == 400 || course.down_state == 12) {
                                                ToastUtils2.showCenter("课程已下载完成！")
                                            } else {
                                                startCourseDownload(course)
                                            }
                                        }
                                    }
                                }
                                recyclerView?.adapter = adapter
                            } else {
                                // When the filtered list is non-empty again after an empty result,
                                // the existing adapter is refilled; the empty view shown earlier
                                // is not hidden by this code.
                                adapter!!.courseList = videoCourses
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            // The adapter, if one exists, keeps its previous list when the filter
                            // yields nothing.
                            progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null)
                        }
                    } else {
                        progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null)
                    }
                }

                1 -> {
                    if (StringUtils2.isNotEmpty(chapters)) {
                        // 讲义可下载Tab
                        val pdfCourses = filterDownloadableCourses(chapters!!)
                        if (StringUtils2.isNotEmpty(pdfCourses)) {
                            // The list of big-class courses returned here is not needed before the
                            // first bind.
                            syncCourseDownloadState(pdfCourses, learnParam!!)
                            if (adapter == null) {
                                // Mode 2 is the course PDF list. Clicks skip the video checks and
                                // go straight to downloadCoursePdf.
                                adapter = VideoPdfAdapter(activity, pdfCourses, null, 2) { position ->
                                    if (getAdapter() != null) {
                                        val now = TimeHelper.currentTimeMillis()
                                        if (now - lastClickTime > 700) {
                                            lastClickTime = now
                                            val course = getAdapter()!!.courseList!![position]
                                            downloadCoursePdf(course)
                                        }
                                    }
                                }
                                recyclerView?.adapter = adapter
                            } else {
                                adapter!!.courseList = pdfCourses
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                        }
                    } else {
                        progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                    }
                }
            }
        } else {
            // downType != 1：老师对话视频或老师对话讲义
            when (index) {
                0 -> {
                    if (StringUtils2.isNotEmpty(teacherDialogueBeans)) {
                        // 老师视频对话可下载Tab
                        syncTeacherDialogueDownState(teacherDialogueBeans)
                        if (adapter == null) {
                            adapter = VideoPdfAdapter(activity, null, teacherDialogueBeans, 3) { position ->
                                if (getAdapter() != null) {
                                    val now = TimeHelper.currentTimeMillis()
                                    if (now - lastClickTime > 700) {
                                        lastClickTime = now
                                        val moment = getAdapter()!!.msList!![position]
                                        if (moment.downState == 400 || moment.downState == 12) {
                                            ToastUtils2.showCenter("课程已下载完成！")
                                        } else if (!SPManager.getInstance().getBooleanData(activity, "DOWN_CHECK_PATH", false) && FileUtils.externalRootPath != null) {
                                            showStorageLocationDialog(object : ClickListener {
                                                override fun onClick(v: View?) {
                                                    // Type 2 items only get a notice that the change
                                                    // applies on the next launch. Other types switch the
                                                    // download directory at once.
                                                    if (moment.type == 2) {
                                                        ToastUtils2.showCenter("已更改，将在下次启动软件时生效")
                                                    } else {
                                                        DuiaDownManager.getInstance().changeDownDir()
                                                    }
                                                    addTeacherVideoTask(moment)
                                                }
                                            })
                                        } else {
                                            addTeacherVideoTask(moment)
                                        }
                                    }
                                }
                            }
                            recyclerView?.adapter = adapter
                        } else {
                            adapter!!.msList = teacherDialogueBeans
                            adapter!!.notifyDataSetChanged()
                        }
                    } else {
                        progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课程", "", null)
                    }
                }

                1 -> {
                    if (StringUtils2.isNotEmpty(teacherDialogueBeans)) {
                        // 老师对话讲义可下载Tab
                        val pdfDialogues = filterPdfTeacherDialogues(teacherDialogueBeans!!)
                        if (StringUtils2.isNotEmpty(pdfDialogues)) {
                            // This query uses learnParam.classId, not the audit class id that the
                            // course PDF tab uses.
                            syncTeacherPdfState(pdfDialogues, learnParam!!)
                            if (adapter == null) {
                                // Mode 4 is the teacher-dialogue PDF list.
                                adapter = VideoPdfAdapter(activity, null, pdfDialogues, 4) { position ->
                                    if (getAdapter() != null) {
                                        val now = TimeHelper.currentTimeMillis()
                                        if (now - lastClickTime > 700) {
                                            lastClickTime = now
                                            val moment = getAdapter()!!.msList!![position]
                                            downloadTeacherPdf(moment)
                                        }
                                    }
                                }
                                recyclerView?.adapter = adapter
                            } else {
                                adapter!!.msList = pdfDialogues
                                adapter!!.notifyDataSetChanged()
                            }
                        } else {
                            progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                        }
                    } else {
                        progressLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无课件", "", null)
                    }
                }
            }
        }
    }

    /**
     * 下载事件监听
     * 当下载状态发生变化时，同步状态并刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(info: ActionEventeinfo) {
        // The audit class id wins when positive. For example, auditClassId 12 with classId 57
        // gives 12, while auditClassId 0 gives 57. Without learnParam the value is -1.
        val auditClassId = if (learnParam != null) {
            if (learnParam!!.auditClassId > 0) learnParam!!.auditClassId else learnParam!!.classId
        } else -1

        // Video tabs ignore these events entirely. Their progress comes from the DuiaDownManager
        // callback.
        if (index == 1) {
            when (info.eventtype) {
                0 -> {
                    // Event type 0 carries one finished task. It is only applied when it belongs
                    // to the class shown here.
                    if (info.getCurrentfinishInfo() == null
                            || info.getCurrentfinishInfo().classId != auditClassId
                            || adapter == null) return
                    var needRefresh = false
                    if (downType == 1) {
                        val courses = adapter!!.courseList
                        // For each course, the open past-PDF dialog is updated first, then the row
                        // itself is checked. The loop stops at the first course whose id equals
                        // the finished task's courseId, so later courses are not checked.
                        for (c in courses!!) {
                            val dialog = pastPdfDialog
                            if (dialog != null && dialog.isAdded) {
                                val pastCourse = pastPdfDialog!!.course
                                if (pastCourse!!.courseId == c.courseId) {
                                    var dialogNeedRefresh = false
                                    for (entity in c.bigClassDataList) {
                                        if (entity.id == info.getCurrentfinishInfo().courseId) {
                                            // State 5 is the value under which downloadCoursePdf
                                            // opens the file instead of downloading it.
                                            entity.downState = 5
                                            dialogNeedRefresh = true
                                            break
                                        }
                                    }
                                    if (dialogNeedRefresh) pastPdfDialog!!.updateCourse(c)
                                }
                            }
                            if (c.courseId.toLong() == info.getCurrentfinishInfo().courseId) {
                                needRefresh = true
                                c.pdf_down_state = 5
                                break
                            }
                        }
                        if (needRefresh) adapter!!.notifyDataSetChanged()
                    } else {
                        val moments = adapter!!.msList
                        for (m in moments!!) {
                            // Teacher rows match by comparing the task's downUrl with the file
                            // name taken from pptUrl. There is no break, so every row with that
                            // file name is marked.
                            val url = info.getCurrentfinishInfo().downUrl
                            if (url == StringUtils2.getFileNameFromUrl(m.pptUrl)) {
                                m.statePdf = 5
                                needRefresh = true
                            }
                        }
                        if (needRefresh) adapter!!.notifyDataSetChanged()
                    }
                }

                // For these event types, state is rebuilt from the database rather than from the
                // event payload. The notify is posted to the RecyclerView so the adapter is
                // touched after the current layout pass.
                1, 2, 3, 6 -> {
                    if (adapter == null) return
                    if (downType == 1) {
                        val pdfCourses = adapter!!.courseList
                        // The return value lists the courses that have big-class data. Only those
                        // are offered to the open dialog below.
                        val finishedCourses = syncCourseDownloadState(pdfCourses!!, learnParam!!)
                        recyclerView?.post(object : Runnable {
                            override fun run() {
                                adapter!!.notifyDataSetChanged()
                                getPastPdfDialog()?.let { dialog ->
                                    if (dialog.isAdded && StringUtils2.isNotEmpty(finishedCourses)) {
                                        for (fc in finishedCourses) {
                                            // The dialog only updates when its course id matches
                                            // one of those courses.
                                            if (getPastPdfDialog()!!.course!!.courseId == fc.courseId) {
                                                getPastPdfDialog()!!.updateCourse(fc)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    } else {
                        val teacherMoments = adapter!!.msList
                        // The PDF states are rebuilt from the downType 6 records and task rows for
                        // learnParam.classId.
                        syncTeacherPdfState(teacherMoments!!, learnParam!!)
                        recyclerView?.post(object : Runnable {
                            override fun run() {
                                adapter!!.notifyDataSetChanged()
                            }
                        })
                    }
                }

                4, 5 -> {
                    // Event types 4 and 5 carry a list of tasks. They are skipped when that list
                    // is empty or no adapter exists yet.
                    if (!StringUtils2.isNotEmpty(info.getInfos()) || adapter == null) return
                    var needRefresh = false
                    if (downType == 1) {
                        // 课程讲义
                        if (getPastPdfDialog() != null && getPastPdfDialog()!!.isAdded) {
                            val target = getPastPdfDialog()!!.course
                            var dialogNeedRefresh = false
                            for (taskInfo in info.getInfos()) {
                                // Only tasks with downType 6 are applied here, in both the dialog
                                // loop and the row loop.
                                if (taskInfo.downType == 6) {
                                    for (entity in target!!.bigClassDataList) {
                                        // Entities match when the task's downUrl equals the file
                                        // name of the entity URL. Every matching entity takes the
                                        // task's stateInte.
                                        if (taskInfo.downUrl == StringUtils2.getFileNameFromUrl(entity.url)) {
                                            entity.downState = taskInfo.stateInte
                                            dialogNeedRefresh = true
                                        }
                                    }
                                }
                            }
                            if (dialogNeedRefresh) getPastPdfDialog()!!.updateCourse(target)
                        }
                        for (taskInfo in info.getInfos()) {
                            if (taskInfo.downType == 6) {
                                val courses = adapter!!.courseList
                                for (c in courses!!) {
                                    // Course rows match on the file name of pdfUrl. As with
                                    // entities there is no break, so duplicate file names all
                                    // update.
                                    if (taskInfo.downUrl == StringUtils2.getFileNameFromUrl(c.pdfUrl)) {
                                        c.pdf_down_state = taskInfo.stateInte
                                        needRefresh = true
                                    }
                                }
                            }
                        }
                        if (needRefresh) adapter!!.notifyDataSetChanged()
                    } else {
                        // 老师对话讲义
                        for (taskInfo in info.getInfos()) {
                            if (taskInfo.downType == 6) {
                                val moments = adapter!!.msList
                                for (m in moments!!) {
                                    if (taskInfo.downUrl == StringUtils2.getFileNameFromUrl(m.pptUrl)) {
                                        m.statePdf = taskInfo.stateInte
                                        needRefresh = true
                                    }
                                }
                            }
                        }
                        if (needRefresh) adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Nothing is synced before the first ChaptersCacheEvent has created the adapter.
        adapter?.let { adapter ->
            if (index == 1) {
                // 讲义Tab，主动同步下载状态
                if (downType == 1) {
                    val courses = adapter.courseList
                    if (courses != null) {
                        // Both PDF branches dereference learnParam, so they rely on it having been
                        // set by the event that built the adapter.
                        val syncedCourses = syncCourseDownloadState(courses, learnParam!!)
                        recyclerView?.post(object : Runnable {
                            override fun run() {
                                this@VideoPdfCacheFragment.adapter?.notifyDataSetChanged()
                                getPastPdfDialog()?.let { dialog ->
                                    if (dialog.isAdded && StringUtils2.isNotEmpty(syncedCourses)) {
                                        for (fc in syncedCourses) {
                                            if (getPastPdfDialog()!!.course!!.courseId == fc.courseId) {
                                                // Unlike the event handler, this loop has no break,
                                                // so updateCourse runs for every returned course
                                                // whose id matches the dialog's course.
                                                getPastPdfDialog()!!.updateCourse(fc)
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
                } else {
                    val moments = adapter.msList
                    if (moments != null) {
                        syncTeacherPdfState(moments, learnParam!!)
                        recyclerView?.post(object : Runnable {
                            override fun run() {
                                getAdapter()!!.notifyDataSetChanged()
                            }
                        })
                    }
                }
            } else {
                // Video tabs re-read the download manager's task map and post a refresh only if
                // some state changed.
                refreshDownloadState()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Lets the helper drop whatever it holds. Its callbacks point back into this fragment.
        downloadHelper?.release()
    }

    // ==================== 其他方法 ====================

    /**
     * 获取VideoPdfAdapter
     */
    fun getAdapter(): VideoPdfAdapter? {
        // Click handlers and posted runnables read the adapter through this getter and null-check
        // it before use.
        return adapter
    }

    /**
     * 获取过往课程课件下载弹窗
     */
    fun getPastPdfDialog(): CoursePastDownPdfDialog? {
        return pastPdfDialog
    }

    /**
     * 获取下载助手
     */
    fun getDownloadHelper(): LearnRankingAdapter? {
        return downloadHelper
    }

    /**
     * 过滤出可播放的课程
     */
    private fun filterPlayableCourses(chapters: ArrayList<ChapterBean>): ArrayList<CourseBean> {
        val courses = ArrayList<CourseBean>()
        if (StringUtils2.isNotEmpty(chapters)) {
            for (chapter in chapters) {
                if (StringUtils2.isNotEmpty(chapter.courseList)) {
                    for (course in chapter.courseList) {
                        // A course qualifies only if it was bought and its playType is not 1,
                        // unless its courseStatus is 3. For example, playType 1 with courseStatus
                        // 2 is skipped, and playType 1 with courseStatus 3 is kept.
                        if (course.courseIsBuy && (course.playType != 1 || course.courseStatus == 3)) {
                            val videoBean = TormeVelHelper.getVideoBean(course.extra)
                            // A course is kept when its extra data yields no video bean or a bean
                            // whose status is anything but 0.
                            if (videoBean == null || videoBean.status != 0) {
                                courses.add(course)
                            }
                        }
                    }
                }
            }
        }
        return courses
    }

    /**
     * 过滤出可下载的课程（有PDF的课程）
     */
    private fun filterDownloadableCourses(chapters: ArrayList<ChapterBean>): ArrayList<CourseBean> {
        val courses = ArrayList<CourseBean>()
        if (StringUtils2.isNotEmpty(chapters)) {
            for (chapter in chapters) {
                if (StringUtils2.isNotEmpty(chapter.courseList)) {
                    for (course in chapter.courseList) {
                        // Uses the same bought and playType rule as the video filter, but also
                        // needs a PDF flag or a true hasBigClassData.
                        if (course.courseIsBuy && (course.playType != 1 || course.courseStatus == 3)
                                && (course.isHasPdf || course.hasBigClassData != null && course.hasBigClassData)) {
                            courses.add(course)
                        }
                    }
                }
            }
        }
        return courses
    }

    /**
     * 过滤出有PDF的老师对话
     */
    private fun filterPdfTeacherDialogues(moments: ArrayList<TeacherDialogueBean>): ArrayList<TeacherDialogueBean> {
        val result = ArrayList<TeacherDialogueBean>()
        for (m in moments) {
            // The suffix test is case-sensitive, so "notes.PDF" is left out.
            if (StringUtils2.isNotEmptyText(m.pptUrl) && m.pptUrl.endsWith(".pdf")) {
                result.add(m)
            }
        }
        return result
    }

    /**
     * 刷新课程下载状态
     */
    private fun refreshCourseDownState(courses: ArrayList<CourseBean>?): Int {
        // Returns how many courses changed state. An empty task map or empty course list returns 0
        // with no states touched, so stale states survive in that case.
        var updateCount = 0
        val myDownTasks = DuiaDownData.getDownTasks().values
        if (myDownTasks.isEmpty()) return updateCount
        if (!StringUtils2.isNotEmpty(courses)) return updateCount

        for (c in courses!!) {
            var found = false
            for (task in myDownTasks) {
                // The match key depends on the course type. Types 1 and 2 match on courseId plus
                // classId as a string. Type 95 matches its courseVideoId against the task URL.
                // Every other type matches its lectureId against the task URL.
                if (1 == c.type || 2 == c.type) {
                    // For example, a type 1 course with courseId 88 and classId 5 matches a task
                    // whose courseId is 88 and classID is "5".
                    if (task.courseId.toInt() == c.courseId && task.classID == "" + c.classId) {
                        found = true
                        // The file name and path are copied only when the status differs, so each
                        // changed course counts once.
                        if (c.down_state != task.status) {
                            c.down_state = task.status
                            c.fileName = task.fileName
                            c.filePath = task.filePath
                            updateCount++
                        }
                        break
                    }
                } else if (95 == c.type) {
                    if (StringUtils2.isUrlMatched(c.courseVideoId, task.downUrl)) {
                        found = true
                        if (c.down_state != task.status) {
                            c.down_state = task.status
                            c.fileName = task.fileName
                            c.filePath = task.filePath
                            updateCount++
                        }
                        break
                    }
                } else if (StringUtils2.isUrlMatched("" + c.lectureId, task.downUrl)) {
                    found = true
                    if (c.down_state != task.status) {
                        c.down_state = task.status
                        c.fileName = task.fileName
                        c.filePath = task.filePath
                        updateCount++
                    }
                    break
                }
            }
            // A course with no task falls back to state 0. This reset is not counted, so a pass
            // that only resets courses returns 0 and triggers no redraw.
            if (!found) c.down_state = 0
        }
        return updateCount
    }

    /**
     * 刷新下载状态
     */
    private fun refreshDownloadState() {
        var updated = false
        if (downType == 1) {
            // The adapter's list is passed as a nullable value, so a missing adapter just returns
            // 0.
            if (refreshCourseDownState(adapter?.courseList) > 0) updated = true
        } else if (downType == 2) {
            // Only downType 2 syncs teacher videos here. Any other value above 1 leaves updated
            // false.
            if (syncTeacherDialogueDownState(adapter?.msList) > 0) updated = true
        }
        if (updated) {
            // The notify is posted so it runs after the current frame work rather than inside the
            // download callback.
            recyclerView?.post(object : Runnable {
                override fun run() {
                    getAdapter()?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * 从讲义下载记录同步课程讲义下载状态，返回带大班课资料的课程
     */
    private fun syncCourseDownloadState(courses: ArrayList<CourseBean>, learnParam: LearnParamBean): ArrayList<CourseBean> {
        // Both queries keep rows of this class with DownType 0. The first table holds download
        // records and the second holds task progress.
        val classId = if (learnParam.auditClassId > 0) learnParam.auditClassId else learnParam.classId
        val textDownBeans = DbHelp.getInstance().daoSession.textDownBeanDao.queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId),
                       TextDownBeanDao.Properties.DownType.eq(0))
                .build().list()
        val taskBeans = DbHelp.getInstance().daoSession.textDownTaskInfoDao.queryBuilder()
                .where(TextDownTaskInfoDao.Properties.ClassId.eq(classId),
                       TextDownTaskInfoDao.Properties.DownType.eq(0))
                .build().list()
        // Collects every course that has big-class data, whether or not any record matched it.
        val finishedCourses = ArrayList<CourseBean>()

        for (c in courses) {
            // Big-class courses are matched per entity on entity.id. Other courses are matched on
            // the course's own courseId.
            if (c.hasBigClassData && StringUtils2.isNotEmpty(c.bigClassDataList)) {
                for (t in textDownBeans) {
                    for (entity in c.bigClassDataList) {
                        if (t.courseId == entity.id) {
                            entity.downUrl = t.downUrl
                            entity.downFile = t.filepath
                            // A record with downState 1 marks the entity as 5. Any other record
                            // value looks up a task by the file name of the entity URL.
                            if (t.downState == 1) {
                                entity.downState = 5
                            } else {
                                var found = false
                                for (ti in taskBeans) {
                                    if (ti.downUrl == StringUtils2.getFileNameFromUrl(entity.url)) {
                                        // The task's state is written to the course's
                                        // pdf_down_state, not to the entity.
                                        c.pdf_down_state = ti.stateInte
                                        found = true
                                        break
                                    }
                                }
                                // A record with no matching task defaults to state 1.
                                if (!found) c.pdf_down_state = 1
                            }
                        }
                    }
                }
                finishedCourses.add(c)
            } else {
                var found = false
                for (t in textDownBeans) {
                    if (t.courseId == c.courseId.toLong()) {
                        c.pdf_down_url = t.downUrl
                        c.pdf_file_path = t.filepath
                        // For example, a record with downState 0 and a task with stateInte 3 gives
                        // 3; with no task it gives 1. A record with downState 1 gives 5.
                        if (t.downState != 1) {
                            var taskFound = false
                            for (ti in taskBeans) {
                                if (ti.courseId == c.courseId.toLong()) {
                                    c.pdf_down_state = ti.stateInte
                                    taskFound = true
                                    break
                                }
                            }
                            if (!taskFound) c.pdf_down_state = 1
                        } else {
                            c.pdf_down_state = 5
                        }
                        found = true
                        // Only the first record with this courseId is used.
                        break
                    }
                }
                // With no record, the course is cleared to state -1 and an empty URL and path,
                // which sends the next click down the fresh-download path in downloadCoursePdf.
                if (!found) {
                    c.pdf_down_url = ""
                    c.pdf_file_path = ""
                    c.pdf_down_state = -1
                }
            }
        }
        return finishedCourses
    }

    /**
     * 同步老师对话下载状态
     */
    private fun syncTeacherDialogueDownState(moments: ArrayList<TeacherDialogueBean>?): Int {
        var updateCount = 0
        val myDownTasks = DuiaDownData.getDownTasks().values
        if (myDownTasks.isEmpty()) return updateCount
        if (!StringUtils2.isNotEmpty(moments)) return updateCount

        // The classId of the first item filters the tasks for the whole list, so the list is
        // assumed to belong to one class.
        val moment = moments!![0]
        val classId = moment.classId
        val filteredTasks = ArrayList<DownTaskEntity>()
        for (task in myDownTasks) {
            // Type 40 is the downType that addTeacherVideoTask gives every teacher video task.
            if (task.downType == 40 && classId.toString() == task.classID) {
                filteredTasks.add(task)
            }
        }
        for (m in moments) {
            for (task in filteredTasks) {
                // Each changed field set counts once. Items with no task keep their old state,
                // unlike refreshCourseDownState, which resets them to 0.
                if (m.id.toLong() == task.courseId && m.downState != task.status) {
                    m.downState = task.status
                    m.fileName = task.fileName
                    m.filePath = task.filePath
                    updateCount++
                }
            }
        }
        return updateCount
    }

    /**
     * 同步老师对话PDF下载状态
     */
    private fun syncTeacherPdfState(moments: ArrayList<TeacherDialogueBean>?, learnParam: LearnParamBean) {
        if (!StringUtils2.isNotEmpty(moments)) return
        // Both tables are filtered to DownType 6 for this class, and each dialogue is then matched
        // on both id and classId.
        val textBeans = DbHelp.getInstance().daoSession.textDownBeanDao.queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(learnParam.classId),
                       TextDownBeanDao.Properties.DownType.eq(6))
                .build().list()
        val taskBeans = DbHelp.getInstance().daoSession.textDownTaskInfoDao.queryBuilder()
                .where(TextDownTaskInfoDao.Properties.ClassId.eq(learnParam.classId),
                       TextDownTaskInfoDao.Properties.DownType.eq(6))
                .build().list()

        for (moment in moments!!) {
            var matched = false
            for (t in textBeans) {
                if (t.courseId.toInt() == moment.id && t.classId == moment.classId) {
                    matched = true
                    Log.e("LG", "下载时记录的url" + t.downUrl)
                    moment.pdf_file_path = t.filepath
                    moment.pdf_down_url = t.downUrl
                    // The same mapping as for course PDFs: record state 1 becomes 5, a matching
                    // task gives its stateInte, and otherwise the state is 1.
                    if (t.downState != 1) {
                        var taskMatched = false
                        for (ti in taskBeans) {
                            if (ti.courseId.toInt() == moment.id && ti.classId == moment.classId) {
                                taskMatched = true
                                moment.statePdf = ti.stateInte
                                break
                            }
                        }
                        if (!taskMatched) moment.statePdf = 1
                    } else {
                        moment.statePdf = 5
                    }
                    // The first matching record decides the state for this dialogue.
                    break
                }
            }
            // Unmatched dialogues are cleared to -1 so a click starts a fresh download.
            if (!matched) {
                moment.pdf_file_path = ""
                moment.pdf_down_url = ""
                moment.statePdf = -1
            }
        }
    }

    /**
     * 开始下载课程视频
     */
    private fun startCourseDownload(course: CourseBean) {
        // On the first download, while no storage path has been chosen, the storage dialog is
        // shown. The download then starts from its callback, and the network check below is not
        // made on that path.
        if (!SPManager.getInstance().getBooleanData(activity, "DOWN_CHECK_PATH", false) && FileUtils.externalRootPath != null) {
            showStorageLocationDialog(object : ClickListener {
                override fun onClick(v: View?) {
                    // Course type 2 only gets a notice that the change applies on the next launch.
                    // Other types switch the download directory now.
                    if (course.type == 2) {
                        ToastUtils2.showCenter("已更改，将在下次启动软件时生效")
                    } else {
                        DuiaDownManager.getInstance().changeDownDir()
                    }
                    if (getDownloadHelper() != null) {
                        // The helper reports back through the constructor callbacks, which end in
                        // handleCourseExtraInfo or addCourseTask.
                        getDownloadHelper()!!.startDownload(course, learnParam!!.classStudentId, learnParam!!.classTypeId)
                    }
                }
            })
        } else if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils2.showCenter("网络连接失败，请检查网络设置！")
        } else if (getDownloadHelper() != null) {
            getDownloadHelper()!!.startDownload(course, learnParam!!.classStudentId, learnParam!!.classTypeId)
        }
    }

    /**
     * 下载课程PDF
     */
    private fun downloadCoursePdf(course: CourseBean) {
        // The same audit-first class id as in onEvent. It is passed to both PDF download calls.
        val auditClassId = if (learnParam != null) {
            if (learnParam!!.auditClassId > 0) learnParam!!.auditClassId else learnParam!!.classId
        } else -1

        // There are three paths: big-class courses open the per-file dialog; courses with a stored
        // record either open the file or redownload it; all others start a fresh download.
        if (course.hasBigClassData) {
            // The dialog is reused across clicks, and bindCourse points it at the clicked course
            // each time.
            if (pastPdfDialog == null) pastPdfDialog = CoursePastDownPdfDialog.newInstance()
            pastPdfDialog!!.bindCourse(course, object : CoursePastDownPdfDialog.OnDownloadClickListener {
                override fun onDownloadClick(bean: CourseBean, entity: CoursewareDownloadEntity) {
                    // Each big-class file is downloaded under its own entity id, not the course
                    // id, which is why the sync matches records on entity.id.
                    TextDownHelper.downloadPdfById(
                        activity,
                        entity.id,
                        entity.filename,
                        entity.url,
                        course.chapterName,
                        course.chapterId,
                        null,
                        learnParam!!.className,
                        learnParam!!.classNo,
                        learnParam!!.classImg,
                        learnParam!!.classTypeId,
                        auditClassId,
                        null,
                        TextDownLoadUtils.getInstance(),
                        object : TextDownListener {
                            override fun onSuccess(textDownTaskInfo: TextDownTaskInfo) {
                                // The entity is marked as state 1 and the dialog refreshed only
                                // while the dialog is still shown.
                                if (getPastPdfDialog() != null && getPastPdfDialog()!!.isAdded) {
                                    for (e in course.bigClassDataList) {
                                        if (e.url == entity.url) {
                                            e.downFile = textDownTaskInfo.filepath
                                            e.downUrl = textDownTaskInfo.downUrl
                                            e.downState = 1
                                            break
                                        }
                                    }
                                    getPastPdfDialog()!!.updateCourse(course)
                                }
                            }
                        })
                }
            }).show(childFragmentManager, "")
        } else if (StringUtils2.isNotEmptyText(course.pdf_down_url)) {
            // The stored downUrl is compared with the file name of the current PDF URL. A mismatch
            // means the PDF URL no longer matches what was cached.
            if (course.pdf_down_url == StringUtils2.getFileNameFromUrl(course.getPdfUrl())) {
                if (course.pdf_down_state == 5) {
                    // Builds an intent for this scheme code and passes the course name, file path
                    // and source extras for the viewer to open.
                    val intent = SchemeHelper.buildSchemeIntent(61569, null)
                    intent.putExtra("fileName", course.courseName)
                    intent.putExtra("source", 2)
                    intent.putExtra("filePath", course.pdf_file_path)
                    intent.putExtra("downType", 0)
                    getActivity()!!.startActivity(intent)
                } else {
                    // Any state other than 5 only shows the status text for that state.
                    ToastUtils2.showCenter(DownloadHelper.getCacheStatusText(course.pdf_down_state))
                }
            } else {
                // The old record and file are removed and the row is reset to -1 before asking the
                // user to cache again.
                CourseWareRecordHelper.delRecord(course.pdf_file_path, course.classId, course.courseId, course.chapterName, course.courseName)
                course.pdf_down_url = ""
                course.pdf_file_path = ""
                course.pdf_down_state = -1
                adapter!!.notifyDataSetChanged()
                OneBtTitleDialog.createOneBtTitleDialog(false, false, Gravity.CENTER)
                        .setAction("知道了")
                        .setTitleText("老师更新了课件内容，需要重新缓存")
                        .setActionListener(object : ClickListener {
                            override fun onClick(v: View?) {
                                // The new download starts only when the user taps the dialog's
                                // action button.
                                TextDownHelper.downloadPdf(
                                    activity,
                                    course,
                                    course.chapterName,
                                    course.chapterId,
                                    null,
                                    learnParam!!.className,
                                    learnParam!!.classNo,
                                    learnParam!!.classImg,
                                    learnParam!!.classTypeId,
                                    auditClassId,
                                    null,
                                    TextDownLoadUtils.getInstance(),
                                    object : TextDownListener {
                                        override fun onSuccess(textDownTaskInfo: TextDownTaskInfo) {
                                            // State 1 marks the task as added. Later events and
                                            // syncs then move it towards 5.
                                            course.pdf_down_state = 1
                                            course.pdf_down_url = textDownTaskInfo.downUrl
                                            course.pdf_file_path = textDownTaskInfo.filepath
                                            adapter!!.notifyDataSetChanged()
                                        }
                                    })
                            }
                        }).show(childFragmentManager, null)
            }
        } else {
            TextDownHelper.downloadPdf(
                activity,
                course,
                course.chapterName,
                course.chapterId,
                null,
                learnParam!!.className,
                learnParam!!.classNo,
                learnParam!!.classImg,
                learnParam!!.classTypeId,
                auditClassId,
                null,
                TextDownLoadUtils.getInstance(),
                object : TextDownListener {
                    override fun onSuccess(textDownTaskInfo: TextDownTaskInfo) {
                        course.pdf_down_state = 1
                        course.pdf_down_url = textDownTaskInfo.downUrl
                        course.pdf_file_path = textDownTaskInfo.filepath
                        adapter!!.notifyDataSetChanged()
                    }
                })
            // The study report is sent right after the download call, without waiting for its
            // onSuccess. The last argument is 1 when baseClassScheduleCourseId is non-zero and 2
            // otherwise.
            ClassScheduleHelper.reportCourseStudy(
                learnParam!!.baseScheduleUuid,
                course.courseUUID,
                learnParam!!.classScheduleId,
                if (course.baseClassScheduleCourseId != 0) 1 else 2)
        }
    }

    /**
     * 下载老师对话PDF
     */
    private fun downloadTeacherPdf(moment: TeacherDialogueBean) {
        // An empty record URL means nothing has been cached for this dialogue yet, so a fresh
        // download starts.
        if (!StringUtils2.isNotEmptyText(moment.pdf_down_url)) {
            DownloadPdfHelper.download(
                activity,
                null,
                moment.classId,
                moment.id,
                moment.orderNum,
                moment.className,
                moment.name,
                moment.pptUrl,
                object : TextDownListener {
                    override fun onSuccess(textDownTaskInfo: TextDownTaskInfo) {
                        moment.statePdf = 1
                        moment.pdf_down_url = textDownTaskInfo.downUrl
                        moment.pdf_file_path = textDownTaskInfo.filepath
                        getAdapter()!!.notifyDataSetChanged()
                    }
                })
        } else {
            Log.e("LG", "点击的" + moment.pdf_down_url + "---真正的" + StringUtils2.getFileNameFromUrl(moment.pptUrl))
            // Same check as for course PDFs: the stored downUrl must equal the file name of the
            // current pptUrl.
            if (moment.pdf_down_url == StringUtils2.getFileNameFromUrl(moment.pptUrl)) {
                if (moment.statePdf == 5) {
                    // Unlike the course path, only the name and file path extras are passed here.
                    val intent = SchemeHelper.buildSchemeIntent(61569, null)
                    intent.putExtra("fileName", moment.name)
                    intent.putExtra("filePath", moment.pdf_file_path)
                    startActivity(intent)
                } else {
                    ToastUtils2.showCenter(DownloadHelper.getCacheStatusText(moment.statePdf))
                }
            } else {
                // The dialogue's name is passed for both name parameters of the record deletion.
                CourseWareRecordHelper.delRecord(moment.pdf_file_path, moment.classId, moment.id, moment.name, moment.name)
                moment.pdf_down_url = ""
                moment.pdf_file_path = ""
                moment.statePdf = -1
                adapter!!.notifyDataSetChanged()
                OneBtTitleDialog.createOneBtTitleDialog(false, false, Gravity.CENTER)
                        .setAction("知道了")
                        .setTitleText("老师更新了课件内容，需要重新缓存")
                        .setActionListener(object : ClickListener {
                            override fun onClick(v: View?) {
                                DownloadPdfHelper.download(
                                    activity,
                                    null,
                                    moment.classId,
                                    moment.id,
                                    moment.orderNum,
                                    moment.className,
                                    moment.name,
                                    moment.pptUrl,
                                    object : TextDownListener {
                                        // On success the row shows state 1 until PDF events or a
                                        // resume sync bring the later states.
                                        override fun onSuccess(textDownTaskInfo: TextDownTaskInfo) {
                                            moment.statePdf = 1
                                            moment.pdf_down_url = textDownTaskInfo.downUrl
                                            moment.pdf_file_path = textDownTaskInfo.filepath
                                            getAdapter()!!.notifyDataSetChanged()
                                        }
                                    })
                            }
                        }).show(getChildFragmentManager(), null)

            }
        }
    }

    /**
     * 添加老师对话视频下载任务
     */
    private fun addTeacherVideoTask(moment: TeacherDialogueBean) {
        val downTaskEntity = DownTaskEntity()
        // The dialogue type is kept as a string in column1 alongside the task.
        downTaskEntity.column1 = moment.type.toString()

        when (moment.type) {
            1 -> {
                // CC直播回放
                downTaskEntity.downType = 40
                downTaskEntity.roomId = moment.ccRoomId
                // Type 1 replays need a playable URL derived from videoId. Until one exists, the
                // user only sees a toast and no task is created.
                if (TextUtils.isEmpty(StringUtils2.getPlayableUrl(moment.videoId))) {
                    ToastUtils2.showCenter("回放生成中")
                    return
                }
                // The download URL is built from the room id and the video id.
                downTaskEntity.downUrl = "http://ccr.csslcloud.net/YOUR_CC_USER_ID/" + moment.ccRoomId + "/" + moment.videoId + ".ccr"
            }
            2 -> {
                // Gensee回放
                downTaskEntity.downType = 40
                // Type 2 replays download from videoId directly and keep the genseeId as room id.
                downTaskEntity.downUrl = moment.videoId
                downTaskEntity.roomId = moment.genseeId
            }
            else -> {
                ToastUtils2.showCenter("数据错误！")
                return
            }
        }

        downTaskEntity.classID = moment.classId.toString()
        downTaskEntity.className = moment.className
        // The class name also serves as the chapter name for these tasks.
        downTaskEntity.chapterName = moment.className
        downTaskEntity.courseName = moment.name
        downTaskEntity.courseId = moment.id.toLong()
        // The whole dialogue item is serialized into the task, so whoever reads the task later
        // gets every field.
        downTaskEntity.customJson = Gson().toJson(moment)
        downTaskEntity.courseOrder = moment.orderNum

        // Only results 10 and 20 give feedback. Any other value adds nothing visible.
        val status = DuiaDownManager.getInstance().addTaskSimple(downTaskEntity)
        if (status == 10) {
            // On mobile data without the saved NET_ALLOW flag, the user is asked when lastStatus
            // is -1 and only told otherwise. With the flag set, the task is set running straight
            // away.
            if (NetworkUtils2.isMobile(AppContextHolder.getContext())) {
                val fileName = DuiaDownManager.getInstance().getFileName(downTaskEntity.downUrl)
                if (!SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                    if (DownloadConfig.lastStatus == -1) {
                        AlertDialog.Builder(activity)
                                .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                                .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                                .setPositiveButton("开启") { _, _ ->
                                    DownloadConfig.lastStatus = 1
                                    // Accepting stores NET_ALLOW, so later additions on mobile
                                    // data skip this dialog.
                                    DownloadConfig.lastProgress = 1
                                    DuiaDownManager.getInstance().changeStatus(fileName, 100)
                                    SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true)
                                    DuiaDownManager.getInstance().refreshConfig(activity)
                                }
                                .create().show()
                    } else {
                        ToastUtils2.showCenter("已添加到离线缓存，将在WiFi网络下缓存")
                    }
                } else {
                    // With mobile data already allowed, the new task's file is moved straight to
                    // status 100.
                    DownloadConfig.lastStatus = 1
                    DownloadConfig.lastProgress = 1
                    DuiaDownManager.getInstance().changeStatus(fileName, 100)
                }
            } else if (NetworkUtils2.isWifi(AppContextHolder.getContext())) {
                ToastUtils2.showCenter("课程已添加到离线缓存")
            } else {
                ToastUtils2.showCenter("网络连接失败，请检查网络设置！")
            }
        } else if (status == 20) {
            ToastUtils2.showCenter("课程已添加到离线缓存")
        }
    }

    /**
     * 添加课程下载任务
     */
    private fun addCourseTask(course: CourseBean, extraInfo: CourseExtraInfoBean, url: String) {
        // playType 5 is rejected before any other check.
        if (course.playType == 5) {
            ToastUtils2.showCenter("此类课程暂不支持下载")
            return
        }

        // A type of 0 or below skips the whole block and reaches the error toast at the end.
        if (course.type > 0) {
            val downloadUrl: String
            val liveRoomId: String
            // This local shadows the fragment's downType field for the rest of the block, and it
            // is this local that goes to addTask and the value-30 check.
            val downType: Int

            // The course type picks the task type: 1 gives 20, 2 gives 10, 95 gives 30, and any
            // other positive type gives 99, with the lectureId as URL.
            when (course.type) {
                1 -> {
                    if (TextUtils.isEmpty(StringUtils2.getPlayableUrl(extraInfo.videoId))) {
                        ToastUtils2.showCenter("回放生成中")
                        return
                    }
                    // A URL passed in by the helper is used as is. Only an empty one makes the
                    // code build the URL from the room and video ids.
                    downloadUrl = if (TextUtils.isEmpty(url)) {
                        "http://ccr.csslcloud.net/YOUR_CC_USER_ID/" + extraInfo.liveRoomId + "/" + extraInfo.videoId + ".ccr"
                    } else {
                        url
                    }
                    liveRoomId = extraInfo.liveRoomId
                    downType = 20
                }
                2 -> {
                    downloadUrl = extraInfo.videoId
                    liveRoomId = extraInfo.liveRoomId
                    downType = 10
                }
                95 -> {
                    downloadUrl = course.getCourseVideoId()
                    liveRoomId = ""
                    downType = 30
                }
                else -> {
                    downloadUrl = "" + course.lectureId
                    liveRoomId = ""
                    downType = 99
                }
            }

            val classBean: ClassListBean?
            val auditStatus: Int
            // Audit classes skip the class lookup and use audit status 2. Other classes are looked
            // up by classId and use status 1.
            if (learnParam!!.auditClassId != 0) {
                classBean = null
                auditStatus = 2
            } else {
                classBean = TormeVelFrameHelper.findClassById(learnParam!!.classId)
                auditStatus = 1
            }
            // For example, className "Math" with classNo "03" gives "Math03". An empty classNo
            // leaves "Math".
            val className = if (StringUtils2.isNotEmptyText(learnParam!!.classNo)) {
                learnParam!!.className + learnParam!!.classNo
            } else {
                learnParam!!.className
            }
            val classImg = learnParam!!.classImg
            val skuId = learnParam!!.skuId
            val skuNameById = TormeVelFrameHelper.getInstance().getSkuNameById(learnParam!!.skuId.toLong())
            // The class type id is passed only when the found class has classChat 1. Otherwise,
            // and always for audit classes, it is null.
            val classType = if (classBean != null && classBean.classChat == 1) {
                "" + classBean.classTypeId
            } else {
                null
            }
            // For task type 30 the cover URL field is sent in the teacher-name slot.
            val teacherName = if (downType == 30) learnParam!!.classTypeCoverWebUrl else extraInfo.teacherName
            val status = DuiaDownManager.getInstance().addTask(
                downType,
                course.courseId.toLong(),
                skuId,
                skuNameById, "" + course.classId, className, classImg, auditStatus, extraInfo.videoId, liveRoomId,
                downloadUrl, course.chapterName, course.chapterOrder, course.courseName, course.classOrder,
                course.videoLength, "" + course.playerType, teacherName, classType,
                Gson().toJson(extraInfo), course.chapterId.toLong())
            if (status == 10) {
                if (NetworkUtils2.isMobile(AppContextHolder.getContext())) {
                    val fileName = DuiaDownManager.getInstance().getFileName(downloadUrl)
                    if (!SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                        if (DownloadConfig.lastStatus == -1) {
                            AlertDialog.Builder(activity)
                                    .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                                    .setPositiveButton("开启") { _, _ ->
                                        DownloadConfig.lastStatus = 1
                                        DownloadConfig.lastProgress = 1
                                        DuiaDownManager.getInstance().changeStatus(fileName, 100)
                                        SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true)
                                        DuiaDownManager.getInstance().refreshConfig(activity)
                                    }
                                    .create().show()
                        } else {
                            ToastUtils2.showCenter("已添加到离线缓存，将在WiFi网络下缓存")
                        }
                    } else {
                        DownloadConfig.lastStatus = 1
                        DownloadConfig.lastProgress = 1
                        DuiaDownManager.getInstance().changeStatus(fileName, 100)
                    }
                } else if (NetworkUtils2.isWifi(AppContextHolder.getContext())) {
                    ToastUtils2.showCenter("课程已添加到离线缓存")
                } else {
                    ToastUtils2.showCenter("网络连接失败，请检查网络设置！")
                }
                // The download report is sent only for result 10, whatever the network state. Its
                // last argument is 1 for audit classes and 0 otherwise.
                ReportUploader.reportCourseVideoDownload(
                    UserInfoUtils.getUserId2().toInt(),
                    UserInfoUtils.getStudentId2().toInt(),
                    course.classId,
                    course.courseId,
                    course.courseName,
                    if (learnParam!!.auditClassId != 0) 1 else 0)
            } else if (status == 20) {
                ToastUtils2.showCenter("课程已添加到离线缓存")
            }
            return
        }
        ToastUtils2.showCenter("数据错误！")
    }

    /**
     * 处理课程扩展信息
     */
    private fun handleCourseExtraInfo(course: CourseBean, extraInfo: CourseExtraInfoBean?) {
        // A null extra info means the helper could not supply details, so no task is added.
        if (extraInfo == null) {
            ToastUtils2.showCenter("添加下载失败")
            return
        }
        // Interview classes of type 2 are added straight away. Other interview classes need a
        // playable replay URL and go through the helper's live-video path.
        if ("INTERVIEW_CLASS".equals(extraInfo.classType, ignoreCase = true)) {
            if (extraInfo.type == 2) {
                addCourseTask(course, extraInfo, "")
            } else if (!TextUtils.isEmpty(StringUtils2.getPlayableUrl(extraInfo.videoId))) {
                if (downloadHelper != null) {
                    downloadHelper!!.downloadLiveVideo(course, extraInfo)
                }
            } else {
                ToastUtils2.showCenter("回放生成中")
            }
        } else {
            // Every class that is not an interview class is added directly with an empty URL, so
            // addCourseTask builds it.
            addCourseTask(course, extraInfo, "")
        }
    }

    private fun showStorageLocationDialog(clickListener: ClickListener?) {
        val dialog = StorageLocationDialog.newInstance(true, false, Gravity.CENTER)

        // When the internal root is unknown, the storage dirs are set up, but no phone space text
        // is set on this call.
        val phonePath = FileUtils.internalRootPath
        if (phonePath != null) {
            val size = FileUtils.getSpaceDescription(phonePath)
            dialog.setPhoneSpace("($size)")
        } else {
            FileUtils.initStorageDirs(activity)
        }

        val sdcardPath = FileUtils.externalRootPath
        // With no external root, setSdCardInvisible(false) is called instead of setting a size.
        if (sdcardPath != null) {
            val size = FileUtils.getSpaceDescription(sdcardPath)
            dialog.setSdCardSpace("($size)")
        } else {
            dialog.setSdCardInvisible(false)
        }

        dialog.setStorageListener(object : StorageLocationDialog.StorageSelectListener {
            override fun onPhoneStorageSelected() {
                // Each choice saves the cache path and posts a CachePathEvent with the space text.
                // It also stores DOWN_CHECK_PATH, so the two callers stop showing this dialog,
                // then runs the caller's action before dismissing.
                ShareCommonStore.setCachePath("PHONE_STORAGE")
                EventBusHelper.post(CachePathEvent("手机存储：" + FileUtils.getSpaceDescription(FileUtils.internalRootPath)))
                SPManager.getInstance().putBooleanData(activity, "DOWN_CHECK_PATH", true)
                clickListener?.onClick(null)
                dialog.dismiss()
            }

            override fun onSdCardStorageSelected() {
                ShareCommonStore.setCachePath("SDCARD_STORAGE")
                EventBusHelper.post(CachePathEvent("SD卡存储：" + FileUtils.getSpaceDescription(FileUtils.externalRootPath)))
                SPManager.getInstance().putBooleanData(activity, "DOWN_CHECK_PATH", true)
                clickListener?.onClick(null)
                dialog.dismiss()
            }
        })

        dialog.show(childFragmentManager, null)
    }

    fun showShareLoading() {
        if (loadingDialog == null) {
            // The dialog is created once and can be closed by touching outside it.
            loadingDialog = ProgressDialog()
            loadingDialog!!.setCanceledOnTouchOutside(true)
            loadingDialog!!.setMessage("请稍后...")
        }
        loadingDialog!!.show(childFragmentManager, null)
    }

    fun hideShareLoading() {
        // Does nothing if the dialog was never created.
        loadingDialog?.dismiss()
    }
}
