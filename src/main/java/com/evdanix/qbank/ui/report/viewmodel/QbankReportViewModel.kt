/*
 * Backs the report screen. It formats score strings for display, computes bar heights for the
 * report charts, and picks a difficulty icon and a page key. It also launches the paper screen
 * through QbankPaperIntentBuilder with different analysis types and extras. loadReport sends the
 * userPaperId to ReportRepository.submitReport and turns each LoadState it publishes into updates
 * of the report, loading and noDataState LiveData, plus the base class's loading, empty and
 * network-error views. The four start methods follow one order: set the paper id, add the class id
 * only when it is positive, add class info only for a non-empty map, then set the analysis type
 * and the user paper number, then call start.
 */
package com.evdanix.qbank.ui.report.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import qbank.net.BaseObserver2
import qbank.net.LoadState
import app.report2.ReportRepository

class QbankReportViewModel : QbankBaseViewModel() {
    /**
     * Holds whatever setReportFlag last stored. It starts false, and no method here branches on
     * it.
     */
    private var reportFlag = false
    /**
     * Returns the first digit after the dot. "87.56" yields the fraction "56", which is cut to
     * "5", and "87.5" yields "5". With no dot, or a dot at index 0 such as ".5", the result stays
     * "0". A trailing dot, as in "87.", gives an empty string.
     */
    fun getDecimalDigit(score:String):String{
        var temp:String="0"
        if(score.indexOf(".")>0){
            temp= score.substring(score.indexOf(".")+1)
            Log.e("QbankReportViewModel","temp:"+temp)
            if(temp.length>=2){
                temp=temp.substring(0,1)
            }
        }
        return temp
    }
    fun getIntegerPart(score:String):String{
        // Throws when score has no dot, since indexOf returns -1 and substring(0, -1) is out of
        // range. For example, "87.5" gives "87".
        return score.substring(0,score.indexOf("."))
    }
    fun isReportFlag(): Boolean {
        return reportFlag
    }

    /**
     * Passes the source and 100 to the builder, then sets analysis type 1 and the jump title id.
     * userPaperNumber must not be null, because the !! throws before start is reached.
     */
    fun startReportTask(baseContext: Context, jumpTitleId: Long, paperId: String, userPaperNumber: String?, paperSource:Int, classId: Int, map: HashMap<*,*>?) {
        val qbankPaperIntentBuilder = QbankPaperIntentBuilder(baseContext, paperSource,100)
                .setPaperId(paperId)
        if (classId> 0) {
            qbankPaperIntentBuilder.setClassId(classId)
        }
        if (map != null && !map.isEmpty()){
            qbankPaperIntentBuilder.setClassInfo(map)
        }
        qbankPaperIntentBuilder.setWrongAnalysisType(1)
                .setJumpTitleId(jumpTitleId)
                .setUserPaperNumber(userPaperNumber!!)
                .start()
    }

    /**
     * Takes the same steps as startReportTask, except that no jump title id is set.
     */
    fun startSubmitTask(baseContext: Context, paperId: String, userPaperNumber: String?, paperSource: Int, classId: Int, map: HashMap<*, *>?) {
        val qbankPaperIntentBuilder = QbankPaperIntentBuilder(baseContext, paperSource,100)
                .setPaperId(paperId)
        if (classId> 0) {
            qbankPaperIntentBuilder.setClassId(classId)
        }
        if (map != null && !map.isEmpty()){
            qbankPaperIntentBuilder.setClassInfo(map)
        }
        qbankPaperIntentBuilder.setWrongAnalysisType(1)
                .setUserPaperNumber(userPaperNumber!!)
                .start()
    }

    fun startAiPointTask(
        baseContext: Context, paperId: String
        , userPaperNumber: String?
        , paperSource: Int
        , classId: Int
        , map: HashMap<*, *>?
        ,paperName:String?
        ,workClassId:Int
    ) {
        // Passes -1 instead of 100 to the builder. Later it also sets analysis type -1, the paper
        // name and the work class id.
        val qbankPaperIntentBuilder = QbankPaperIntentBuilder(baseContext, paperSource,-1)
                .setPaperId(paperId)
        if (classId> 0) {
            qbankPaperIntentBuilder.setClassId(classId)
        }
        // A given map must hold a list of Long under "pointOfAI", and the cast throws if the key
        // is absent. The list is joined with commas and replaces paperId, so [12, 34, 56] becomes
        // "12,34,56" and an empty list gives an empty id.
        if (map != null && !map.isEmpty()){

            val list = map.get("pointOfAI") as ArrayList<Long>
            var paperIds=""
            for (index in list.indices){
                paperIds = if(index==list.size-1){
                    paperIds+list[index]
                }else{
                    paperIds+list[index]+","
                }
            }
            Log.e("jumpGoonWork"," pointOfAI str:"+paperIds)
            qbankPaperIntentBuilder.setPaperId(paperIds)
            qbankPaperIntentBuilder.setClassInfo(map)
        }
        qbankPaperIntentBuilder.setWrongAnalysisType(-1)
                .setUserPaperNumber(userPaperNumber!!)
                .setPaperName(paperName)
                .setWorkClassId(workClassId)
                .start()
    }

    /**
     * Differs from startSubmitTask only in analysis type 2.
     */
    fun startRetryTask(baseContext: Context, paperId: String, userPaperNumber: String?, paperSource: Int, classId: Int, map: HashMap<*, *>?) {
        val qbankPaperIntentBuilder = QbankPaperIntentBuilder(baseContext, paperSource,100)
                .setPaperId(paperId)
        if (classId> 0) {
            qbankPaperIntentBuilder.setClassId(classId)
        }
        if (map != null && !map.isEmpty()){
            qbankPaperIntentBuilder.setClassInfo(map)
        }
        qbankPaperIntentBuilder.setWrongAnalysisType(2)
                .setUserPaperNumber(userPaperNumber!!)
                .start()
    }

    fun setReportFlag(reportFlag: Boolean) {
        this.reportFlag = reportFlag
    }
    /**
     * Expects a dot in score. A fraction of exactly "0" drops it, so "87.0" gives "87". Two or
     * more decimals are truncated to one, not rounded, so "87.56" gives "87.5". A single non-zero
     * decimal, as in "87.5", is returned unchanged.
     */
    fun formatScore(score:String):String{
        Log.e("QbankReportViewModel","str:"+score.substring(score.indexOf(".")+1)+"length:"+score.substring(score.indexOf(".")+1).length)
        if(score.substring(score.indexOf(".")+1)=="0"){//如果是整数
            return score.substring(0,score.indexOf("."))
        }else{
            return if(score.substring(score.indexOf(".")+1).length>=2){//两位及以上小数时只保留一位
                score.substring(0,score.indexOf(".")+2)
            }else{
                score
            }
        }

    }
    //计算柱状图的高度
    fun computeCorrectRate(rateList: List<ReportEntity.Correc>): Float {
        //降序排列
        val rateList = rateList.toMutableList()
        for (index in rateList.indices){
            // Sorts a copy of the list into descending order by swapping the entries, so the
            // caller's list and its entries keep their values and order.
            for (index1 in rateList.indices){
                if(rateList[index].correct>rateList[index1].correct){
                    val temp=rateList[index]
                    rateList[index]=rateList[index1]
                    rateList[index1]=temp
                }
            }
        }
        var correctRate=100f
        // Throws on an empty list. The axis height stays 100 unless the largest value exceeds 100.
        // In that case it becomes the next multiple of 100, e.g. 250 gives (2+1)*100 = 300.
        if(!(rateList[0].correct<=100.0)){
            // The division keeps only the integer part, so 300 gives 3. Because 300 % 100 is 0,
            // nothing is added and the height stays 3 * 100 = 300.
            correctRate=(rateList[0].correct/100).toInt().toFloat()
            correctRate=(if(rateList[0].correct%100>0){
                correctRate+1

            }else{
                correctRate
            })*100
        }
        return correctRate
    }
    //分数不低于70分、VIP用户或未登录时返回true
    fun shouldShowReport(score: Double): Boolean {
        // The score check comes first. A score of 70 or more returns true without querying
        // UserVipHelper or QbankConfig.
        return score >= 70 || UserVipHelper.INSTANCE.isUserVip() || !QbankConfig.INSTANCE.isLoggedIn()
    }
    //进行排名统计的柱状图高度
    fun getCorrectHeight(it: ReportEntity): Float {
        // A correct value of zero or below returns 0.02 instead of 0, so the returned height is
        // never zero. Positive values are used as the height directly.
        return if(it.correct>0){
            it.correct.toFloat()
        }else
            0.02f
    }
    //正确率柱状图展示的高度
    fun getCorrectRateHeight(it: ReportEntity): Float {
        // Scales correct to a percentage of score. For example, correct 30 with score 50 gives 30
        // * (100 / 50) = 60.
        return if(it.correct>0)
            it.correct.toFloat()*(100/it.score.toFloat())
        else
            0.02f
    }
    fun getReportIconRes(workScore: Float):Int{
        // Scores below 4 pick the yi drawable, 4 up to just below 5 pick zhong, and 5 or more pick
        // nan. For example, 4.5 picks zhong.
        return when {
            workScore < 4 -> R.drawable.nqbank_report_yi_daynight
            workScore < 5 -> R.drawable.nqbank_report_zhong_daynight
            else -> R.drawable.nqbank_report_nan_daynight
        }
    }
    /**
     * 加载报告数据
     */
    fun loadReport(userPaperId: String)   {
        val  params = HashMap<String, Any>()
        params["userPaperId"] = userPaperId
        // The anonymous BaseObserver2 receives each LoadState the repository publishes. Only
        // statuses 2, 1 and 0 are handled, and a null state or any other status changes nothing.
        reportRepository.submitReport(params,object : BaseObserver2<ReportEntity>(){

            override fun publish(state: LoadState<ReportEntity>?) {
                when(state?.status){
                    2 -> {
                        showLoading()
                    }
                    1 -> {
                        dismissLoading()

                        // A success with null data is handled like an empty result. loading
                        // becomes false only after a report is stored. This branch and every
                        // failure set it to true.
                        if(state.data != null){
                            loading.value = false
                            report.value = state.data
                        }else{
                            loading.value = true
                            showEmptyState()
                        }

                    }
                    0 -> {
                        dismissLoading()
                        loading.value = true
                        // Code 552 posts true to noDataState instead of showing a state view.
                        // Other failures show the empty view when NetworkUtils reports a
                        // connection, and the network error otherwise. postValue delivers later,
                        // while the value assignments above must run on the main thread.
                        if (state.code == 552) {
                            noDataState.postValue(true)

                        }else if(NetworkUtils.isConnected()){
                            showEmptyState()
                        }else{
                            showNetError()
                        }
                    }
                }

            }

        })

    }


    /**
     * Created with the view model and used only by loadReport.
     */
    private val reportRepository : ReportRepository = ReportRepository()

    /**
     * Set to the loaded report on success. A failure leaves the previous value in place.
     */
    val report = MutableLiveData<ReportEntity>()
    val loading = MutableLiveData<Boolean>()
    val noDataState = MutableLiveData<Boolean>()

    /**
     * 根据不同入口，获取不同的pagekey
     */
    fun getReportPageKey(type: Int): String {
        // Types 3 and 5 map to their own keys. Every other value, including 0 and negative values,
        // falls back to "c_report".
        if (type == 3) {
            return "c_tkbgzxzt_tikuconsult"
        } else if (type == 5) {
            return "c_tkbgzxmn_tikuconsult"
        }

        return "c_report"
    }



}
