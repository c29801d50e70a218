/*
 * Loads the ability-evaluation home screen data and test paper through the repository and reports
 * each outcome to a nullable view, so every view call is skipped when the view is null. Both loads
 * read the user id from the login helper and the sku id from the session, show loading, and then
 * turn the repository callbacks into view updates. Each request's disposable goes to the view
 * through onSubscribe. The home load first asks VipHelper for VIP status, and that flag picks
 * which test counts the view gets.
 */
package ability.eval

import ability.view.AEIndexView
import app.account.SessionUtils
import app.evaluation.AbilityEvaluationRepository
import com.evdanix.cet.R
import com.evdanix.cet.entity.AbilityEvalutionHome
import com.evdanix.cet.entity.AbilityEvalutionPaper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.Disposable
import vip.VipHelper

class AbilityEvalPresenter(private var view: AEIndexView?) {
    private val model = AbilityEvaluationRepository()

    /**
     * 请求试卷
     */
    fun loadPaper(isVip: Boolean) {
        // The test button stays disabled while the paper loads; a failure enables it again for a retry.
        view?.setTestButtonEnabled(false)
        view?.showLoading()
        val userId = LoginUserInfoHelper.getInstance().userId.toLong()
        val skuId = SessionUtils.getSkuId2(view?.context)
        model.fetchPaper(isVip, userId, skuId, object : OnHttpResponseListenner2<AbilityEvalutionPaper> {
            override fun onFailure(paper: AbilityEvalutionPaper?, throwable: Throwable) {
                view?.hideLoading()
                //页面的加载错误等..提示
                val isNoNet = throwable.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET
                // A no-network cause shows net_error and any other cause shows
                // substitute_loading_fail; with no view or context the toast gets an empty string.
                val errorDesc = view?.context?.getString(if (isNoNet) R.string.net_error else R.string.substitute_loading_fail) ?: ""
                view?.showToast(errorDesc)
                view?.setTestButtonEnabled(true)
            }

            override fun onSuccsess(paper: AbilityEvalutionPaper?) {
                view?.hideLoading()
                //试卷结构为空
                if ((paper == null || paper.paper == null || paper.titles == null || paper.titles.size <= 0)) {
                    view?.showPaperUpdating()
                    view?.setTestButtonEnabled(true)
                } else {
                    view?.setTestButtonEnabled(false)
                    view?.startDoItemTest(isVip, paper)
                }
            }

            // The view holds the disposable, so it decides when the request is cancelled.
            override fun onSubscribe(d: Disposable) {
                view?.onSubscribe(d)
            }
        })
    }

    fun loadHome() {
        val userId = LoginUserInfoHelper.getInstance().userId.toLong()
        val skuId = SessionUtils.getSkuId2(view?.context)
        view?.showLoading()
        // The home request starts only inside this callback, once VIP status is known, because
        // that flag is sent to the server and used when handling the result.
        VipHelper.manager.checkIsVip {
            val isVip = it
            model.fetchHome(isVip, userId, skuId, object : OnHttpResponseListenner2<AbilityEvalutionHome> {
                override fun onFailure(home: AbilityEvalutionHome?, throwable: Throwable) {
                    //页面的加载错误等..提示 eg: 网络问题 ...
                    view?.showError()
                }

                override fun onSuccsess(home: AbilityEvalutionHome?) {
                    // When home is null, no view method is called.
                    if (home != null) {
                        view?.hideLoadingState()
                        view?.showHistory(home.userPapers as java.util.ArrayList<AbilityEvalutionHome.UserPapersBean>)
                        //首页状态数据更新
                        if (isVip) {
                            // A VIP only needs the VIP limit and the number of tests done, while a
                            // non-VIP also gets the non-VIP limit.
                            view?.updateTestCount(home.vipMaxTestNum, home.testedNum)
                        } else {
                            view?.updateVipTestState(home.vipMaxTestNum, home.nonVipMaxTestNum, home.testedNum)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    view?.onSubscribe(d)
                }
            })
        }
    }
}
