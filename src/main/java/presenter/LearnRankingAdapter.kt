package presenter

import com.evdanix.cyleria.api.ReuseTormeVelApi
import com.evdanix.cyleria.entity.ClassListTmpBean
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

/**
 * The past classes screen's data: the user's expired system classes (ReuseTormeVelApi.getPastList).
 * Each load shows the loading state, then the content state, then hands on the classes (null when
 * the request failed or the server had none).
 */
class LearnRankingAdapter(
    private val showLoading: () -> Unit,
    private val showContent: () -> Unit,
    private val onList: (List<ClassListBean>?) -> Unit
) {

    fun loadData() {
        showLoading()
        ReuseTormeVelApi.getPastList(object : MVPModelCallbacks<ClassListTmpBean> {
            override fun onSuccess(response: ClassListTmpBean?) {
                showContent()
                onList(response?.classList)
            }

            override fun onException(t: BaseModel<*>?) {
                showContent()
                onList(null)
            }

            override fun onError(e: Throwable?) {
                showContent()
                onList(null)
            }
        })
    }
}
