package cachehelper

import com.evdanix.cyleria.api.ReuseTormeVelApi
import com.evdanix.cyleria.entity.CourseBean
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import app.helper.StringUtils2

/**
 * The add-to-cache screen's download helper (VideoPdfCacheFragment): a lesson's video is added to
 * the download queue once its extra info is known (startDownload -> onExtraInfo), an interview
 * class's replay once its playable url is known (downloadLiveVideo -> onUrl). The loading calls
 * frame each request; after release nothing is called back.
 */
class LearnRankingAdapter(
    private var showLoading: (() -> Unit)?,
    private var hideLoading: (() -> Unit)?,
    private var onExtraInfo: ((CourseBean, CourseExtraInfoBean?) -> Unit)?,
    private var onUrl: ((CourseBean, CourseExtraInfoBean, String) -> Unit)?
) {

    /** Asks for the lesson's extra info (null to onExtraInfo when the request fails). */
    fun startDownload(course: CourseBean, classStudentId: Int, classTypeId: Int) {
        showLoading?.invoke()
        ReuseTormeVelApi.getCourseExtraInfo(course.courseId.toLong(), classStudentId, classTypeId,
            object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(info: CourseExtraInfoBean?) {
                    hideLoading?.invoke()
                    onExtraInfo?.invoke(course, info)
                }

                override fun onError(e: Throwable?) {
                    hideLoading?.invoke()
                    onExtraInfo?.invoke(course, null)
                }

                override fun onException(model: BaseModel<*>?) {
                    hideLoading?.invoke()
                    if (model != null && model.state == -2) {
                        ToastUtils2.showCenter("该内容所在班级已过服务期")
                        return
                    }
                    onExtraInfo?.invoke(course, null)
                }
            })
    }

    /** The replay of an interview lesson: its video id as a playable url goes to the queue. */
    fun downloadLiveVideo(course: CourseBean, extraInfo: CourseExtraInfoBean) {
        val url = StringUtils2.getPlayableUrl(extraInfo.videoId)
        if (url.isEmpty()) {
            ToastUtils2.showCenter("回放生成中")
            return
        }
        onUrl?.invoke(course, extraInfo, url)
    }

    fun release() {
        showLoading = null
        hideLoading = null
        onExtraInfo = null
        onUrl = null
    }
}
