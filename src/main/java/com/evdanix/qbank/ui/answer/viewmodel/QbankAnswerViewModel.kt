/*
 * Drives a question-answering screen. It reads the launch Intent into fields, asks
 * QbankAnswerModel for a paper and turns the paper into one flat list, mTitles. It reports UI
 * state through MediatorLiveData fields, always with postValue. The guide, lookup, counting,
 * collect, remove and submit methods all read mTitles, and collect, remove and the child lookups
 * also read the shared child index mChildIndex. So readIntentArgs must run before requestPaper,
 * and those methods only work after onPaperLoaded has filled mTitles. For sources -100 and -101,
 * each later page is appended to the stored paper, and mTitles is rebuilt from the whole paper.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import android.content.Intent
import android.view.View
import androidx.lifecycle.MediatorLiveData
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.ui.answer.model.QbankAnswerModel
import com.evdanix.qbank.view.QbankAnswerGuideView
import io.reactivex.Flowable
import io.reactivex.Observer
import qbank.net.BaseObserver2
import qbank.net.LoadState
import java.util.HashMap

/**
 * Holds the state of one answering session and the network calls for it, through the lazily
 * created QbankAnswerModel.
 */
class QbankAnswerViewModel : QbankBaseViewModel() {
    /**
     * This and the next five visibility fields carry View constants (View.GONE or View.VISIBLE),
     * posted by onPaperLoaded and updateTitleState.
     */
    val tipVisibility = MediatorLiveData<Int>()
    val navVisibility = MediatorLiveData<Int>()
    val finishVisibility = MediatorLiveData<Int>()
    val wrongBookVisibility = MediatorLiveData<Int>()
    val cardVisibility = MediatorLiveData<Int>()
    val collectVisibility = MediatorLiveData<Int>()
    /**
     * Only ever posted as 0, when paperSource is 4 and the paper status is 100.
     */
    val paperProgress = MediatorLiveData<Int>()
    /**
     * Mirrors hadCollected of the title last passed to updateTitleState, which collectTitle flips
     * between 0 and 1.
     */
    val collectedState = MediatorLiveData<Int>()
    val removeState = MediatorLiveData<Boolean>()
    val titlesLive = MediatorLiveData<ArrayList<TitleEntity>>()
    val paperLive = MediatorLiveData<PaperEntity>()
    val paperLoadedLive = MediatorLiveData<PaperEntity>()
    /**
     * Integer codes for dialogs. refreshRemainingState posts 1–3 and onTitleClick posts 7.
     * requestPaper posts 9 on code 552, and submitPaper posts 4, 5, 8, 10 or 11 depending on error
     * code and examType.
     */
    val alertState = MediatorLiveData<Int>()
    val guideLive = MediatorLiveData<Int>()
    /**
     * Posted instead of loading the titles when the server returns a finished paper that has a
     * userPaperId (see the first check in onPaperLoaded).
     */
    val userPaperIdLive = MediatorLiveData<String>()
    /**
     * Read from the Intent with a default of 2. It chooses answerMode, the paper name, paging
     * behaviour and the collect source.
     */
    var paperSource = 0
        private set
    var paperStatus = 0
        private set
    var qbankId: String? = null
        private set
    var examId: Long = -1
        private set
    var classId = -1
        private set
    var topicId = -1
        private set
    var jumpTitleId: Long = -1
        private set
    var gameEndTime: Long = -1
        private set
    /**
     * Set with a safe cast, so it stays null when the extra is missing or is not a HashMap.
     */
    var classInfo: HashMap<String, Any?>? = null
        private set
    var txjxInfo: HashMap<String, Any?>? = null
        private set
    var mockType = 1
        private set
    var classifyId: String? = null
        private set
    var mPaper: PaperEntity? = null
        private set
    val paper: PaperEntity? get() = mPaper
    /**
     * Also copied into extParams under "workClass", so every full submission carries it.
     */
    var workClass = -1
        private set
    private var wrongAnalysis = false
    private var browseMode = false
    private var pointId: Long = -1
    private var listPoint = -1
    /**
     * Which child of a type-4 title is current, set by setChildIndex. It is used unchecked as an
     * index into childTitles, so it must stay within that list's range.
     */
    private var mChildIndex = 0
    /**
     * When true, appended wrong-topic or collection pages are mirrored into ListLiveDataManager.
     */
    private var syncData = false
    var isPaperLoaded = false
        private set
    var isSubmitting = false
    var isLoading = false
    var hasAnswerCard = true
    var isGuideVisible = false
    var isGuideShown = false
    var isAnswerHintShown = false
    var isToolsEnabled = false
    /**
     * Page requested by requestPaper. It is only decremented here, after a failed paged load of
     * source -100 or -101.
     */
    var pageNum = 1
    var jumpPosition = -1

    // 4 错题 5 收藏 6 浏览
    var answerMode = 0
        private set
    /**
     * Sent as-is with every submitPaper call. It currently holds only workClass.
     */
    private val extParams = HashMap<String, Any?>()
    /**
     * Flat list built by onPaperLoaded: type-9 parents stand for their children, and type-4
     * parents keep their children nested. Sentinel entries have titleId -8 or -9.
     */
    val mTitles = ArrayList<TitleEntity>()

    private val mAnswerModel by lazy { QbankAnswerModel() }

    /**
     * Copies every launch extra into fields, then derives answerMode from paperSource. For
     * example, source 20 whose txjxInfo has modelType 1 gives mode 2, while source 20 with any
     * other modelType gives 1. Browse mode overrides all of these with 6.
     */
    fun readIntentArgs(intent: Intent) {
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 2)
        paperStatus = intent.getIntExtra("QBANK_PAPER_STATE", -1)
        qbankId = intent.getStringExtra("QBANK_ID")
        examId = intent.getLongExtra("QBANK_EXAM_ID", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        jumpTitleId = intent.getLongExtra("QBANK_JUMP_TITLE_ID", -1)
        jumpPosition = intent.getIntExtra("QBANK_JUMP_POSITION", 0)
        val infoExtra = intent.getSerializableExtra("QBANK_CLASS_INFO")
        // An unchecked cast guarded by as?; any other Serializable type yields null.
        classInfo = infoExtra as? HashMap<String, Any?>
        val txjxInfoExtra = intent.getSerializableExtra("QBANK_TXJX_INFO")
        txjxInfo = txjxInfoExtra as? HashMap<String, Any?>
        mockType = intent.getIntExtra("qbank_mock_type", 1)
        classifyId = intent.getStringExtra("QBANK_CLASSIFY_ID")
        gameEndTime = intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1)
        wrongAnalysis = intent.getBooleanExtra("QBANK_WRONG_ANALYSIS", false)
        browseMode = intent.getBooleanExtra("QBANK_IS_BROWSE", false)
        pointId = intent.getLongExtra("QBANK_POINT_ID", -1)
        listPoint = intent.getIntExtra("QBANK_LIST_POINT", -1)
        workClass = intent.getIntExtra("QBANK_WORK_CLASS", -1)
        extParams["workClass"] = workClass
        syncData = intent.getBooleanExtra("QBANK_SYNC_DATA", false)
        topicId = intent.getIntExtra("QBANK_TOPIC_ID", -1)
        // Removes the jump target from the Intent, so a later read of the same Intent gets the -1
        // default and does not jump again.
        intent.removeExtra("QBANK_JUMP_TITLE_ID")
        answerMode = when (paperSource) {
            2, 1, 18, 4 -> 2
            3, 9, 5, 16 -> 3
            -100 -> 4
            -101 -> 5
            20 -> if (txjxInfo?.get("modelType") == 1) 2 else 1
            else -> 1
        }
        if (browseMode) {
            answerMode = 6
        }
    }

    /**
     * For source 20 outside browse mode, the paper's own modelType replaces the mode taken from
     * the Intent: modelType 2 gives mode 2 and anything else gives 1. paperStatus is always taken
     * from the paper.
     */
    fun applyPaperConfig(paper: PaperEntity) {
        if (paperSource == 20 && !browseMode) {
            answerMode = if (paper.modelType == 2) 2 else 1
        }
        paperStatus = paper.status
    }

    /**
     * Normalises a loaded page into mPaper and mTitles. It forces statuses, adds sentinel titles,
     * renames the paper, merges pages, then flattens and posts. Example: source 2 opened with
     * state -1 that receives a paper with status 100 and a userPaperId only posts that id and
     * returns; isPaperLoaded stays false and mTitles is untouched.
     */
    fun onPaperLoaded(paper: PaperEntity) {
        if (paperSource != -100 && paperSource != -101 && paperSource != 9 && paperStatus != 100 && paper.status == 100 && !paper.userPaperId.isNullOrEmpty()
        ) {
            userPaperIdLive.postValue(paper.userPaperId)
            return
        }
        isPaperLoaded = true
        // Browse mode and the collection list show titles as finished (100). The wrong-topic list
        // is forced to -1 just below.
        if (browseMode || paperSource == -101) {
            paper.status = 100
        }
        if (paperSource == -100) {
            paper.status = -1
        }
        // Runs after the forced status, so paperStatus takes the forced value.
        applyPaperConfig(paper)
        if (paperSource == -100 || paperSource == -101) {
            tipVisibility.postValue(View.GONE)
            finishVisibility.postValue(View.GONE)
            navVisibility.postValue(View.GONE)
            if (paperSource == -100) {
                wrongBookVisibility.postValue(View.VISIBLE)
            }
        } else if ((paperSource != 24 || paperStatus == 100) && paper.titleTypes.size > 0) {
            val titleTypeEntity = paper.titleTypes[paper.titleTypes.size - 1]
            if (titleTypeEntity.titles == null) {
                titleTypeEntity.titles = ArrayList()
            }
            titleTypeEntity.titles.add(TitleEntity().apply {
                titleId = -8
            })
        }
        if (paperSource == 24) {
            finishVisibility.postValue(View.GONE)
        }
        // Tool availability is checked once per loaded page, using the first title of the first
        // type. In mode 3 this runs before the -9 header is inserted.
        if (paper.titleTypes.size > 0 && paper.titleTypes[0].titles.size > 0) {
            loadToolsStatus(paper.titleTypes[0].titles[0].titleId)
        }

        // In mode 3, each non-empty title type gets a header entry (id -9) at its front, carrying
        // the type's name and tiJudge. The first-element check stops a second header when the same
        // type list is processed again.
        if (answerMode == 3) {
            for (i in paper.titleTypes.indices) {
                if (paper.titleTypes[i].titles.size > 0 && paper.titleTypes[i].titles[0].titleId != -9L) {
                    val titleType = paper.titleTypes[i]
                    paper.titleTypes[i].titles.add(0, TitleEntity().apply {
                        titleId = -9
                        typeName = titleType.typeName
                        tiJudge = titleType.tiJudge
                    })
                }
            }
        }

        if (paperStatus == 100) {
            tipVisibility.postValue(View.GONE)
        }
        if (paperSource == 4 && paperStatus == 100) {
            paperProgress.postValue(0)
        }
        if (paperSource == 1) {
            paper.name = "家庭作业"
        }
        if (paperSource == 18) {
            paper.name = "家庭作业"
        }
        if (paperSource == -100) {
            paper.name = "错题练习"
        }
        if (paperSource == -101) {
            paper.name = "我的收藏"
        }
        if (paperSource == 12) {
            paper.name = "刷刷题"
        }
        // The first load is stored as is. For sources -100 and -101, a later page's first type is
        // appended to the stored first type; for other sources a later paper leaves mPaper
        // unchanged.
        if (mPaper == null) {
            mPaper = paper
        } else {
            if (paperSource == -100 || paperSource == -101) {
                mPaper!!.titleTypes[0].titles.addAll(paper.titleTypes[0].titles)
                // The isChange flag is set to true by collect, remove and single-title submit.
                // Once set, later pages are no longer pushed to the shared list.
                if (syncData && !ListLiveDataManager.getInstance().isChange) {
                    ListLiveDataManager.getInstance().mPageNum = pageNum
                    ListLiveDataManager.getInstance().mReceiver = 1
                    val wrongTopicNewsetEntity = WrongTopicNewsetEntity()
                    wrongTopicNewsetEntity.titleCount = mPaper!!.totalCount
                    wrongTopicNewsetEntity.titles = ArrayList()
                    wrongTopicNewsetEntity.titles.addAll(mPaper!!.titleTypes[0].titles)
                    ListLiveDataManager.getInstance().mListLiveData.postValue(wrongTopicNewsetEntity)
                }
            }
        }

        // 把题型展开成题目列表，类型9的题目按选项拆出子题
        mTitles.clear()
        // Without a scheduler the Flowable chain runs synchronously, so mTitles is complete before
        // it is posted below. The whole of mPaper is flattened each time, so earlier pages appear
        // again.
        Flowable.fromIterable(mPaper?.titleTypes)
            .concatMap { Flowable.fromIterable(it.titles) }
            .concatMap { titleEntity: TitleEntity ->
                return@concatMap if (titleEntity.typeModel == 9) {
                    // Builds one child per option, filling missing answers, analyses and user
                    // answers with "". For example, 3 options with 2 answers gives a third child
                    // whose answer is "".
                    if (titleEntity.childTitles.isEmpty()) for (i in titleEntity.options.indices) {
                        TitleEntity().apply {
                            analyzeTexts = listOf((if (titleEntity.analyzeTexts.size > i) titleEntity.analyzeTexts[i] else ""))
                            answers = listOf((if (titleEntity.answers.size > i) titleEntity.answers[i] else ""))
                            userAnswers = mutableListOf((if (titleEntity.userAnswers != null && titleEntity.userAnswers.size > i) titleEntity.userAnswers[i] ?: "" else ""))
                            // Each option is cast to OptionEntity, so any other option type throws
                            // ClassCastException here.
                            des = (titleEntity.options[i] as TitleEntity.OptionEntity)
                                .optionContent
                            diffcultyLevel = titleEntity.diffcultyLevel
                            paragraphMatchs = titleEntity.paragraphMatchs
                            points = titleEntity.points
                            score = titleEntity.score
                            status = titleEntity.status
                            titleId = titleEntity.titleId
                            typeModel = titleEntity.typeModel
                            typeName = titleEntity.typeName
                            userScore = titleEntity.userScore
                            analyzeVoiceUrl = titleEntity.analyzeVoiceUrl
                            // Children are built only once. A type 9 title that passes through
                            // here again keeps its existing children.
                            titleEntity.childTitles.add(this)
                        }
                    }
                    // Only the parent is emitted; its children live in childTitles and not in
                    // mTitles.
                    Flowable.just(titleEntity)
                } else {
                    Flowable.just(titleEntity)
                }
            }
            .subscribe { title -> mTitles.add(title) }
        // Posts the same mutable list instance, which the next onPaperLoaded clears and refills.
        titlesLive.postValue(mTitles)
        paperLive.postValue(mPaper)
        hideLoading()
    }

    /**
     * Resolves a type-4 title to its current child through mChildIndex; every other type is
     * returned as is.
     */
    fun getActualTitle(title: TitleEntity): TitleEntity =
        if (title.typeModel == 4) {
            title.childTitles[mChildIndex]
        } else {
            title
        }

    /**
     * Shows each guide only once per install. Flags QBANK_GUIDE_1 to QBANK_GUIDE_5 in the
     * "qbank-setting" preferences default to true and are set false once shown. Finished papers,
     * the collection list and sentinel titles get no guide.
     */
    fun showGuide(titleEntity: TitleEntity) {
        if (paperStatus == 100 || paperSource == -101 || titleEntity.titleId <= 0) {
            return
        }
        if (paperSource == -100) {
            if (SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_5", true)) {
                isGuideVisible = true
                guideLive.postValue(QbankAnswerGuideView.wrongTopicGuide)
                SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_5", false)
            }
        } else if (indexOfTitle(titleEntity.titleId) == mTitles.size - 1 && SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_1", true)) {
            isGuideVisible = true
            guideLive.postValue(QbankAnswerGuideView.lastTitleGuide)
            SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_1", false)
        } else if ((titleEntity.typeModel == 1 || titleEntity.typeModel == 2 || titleEntity.typeModel == 3
                || titleEntity.typeModel == 8) &&
            SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_2", true)
        ) {
            isGuideVisible = true
            // The "First" variant is picked while the material guide flag is still unseen; the
            // material branch below mirrors this with the choice flag.
            if (SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_3", true)) {
                guideLive.postValue(QbankAnswerGuideView.choiceGuideFirst)
            } else {
                guideLive.postValue(QbankAnswerGuideView.choiceGuide)
            }
            SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_2", false)
        } else if ((titleEntity.typeModel == 4 || titleEntity.typeModel == 9) &&
            SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_3", true)
        ) {
            isGuideVisible = true
            if (SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_2", true)) {
                guideLive.postValue(QbankAnswerGuideView.materialGuideFirst)
            } else {
                guideLive.postValue(QbankAnswerGuideView.materialGuide)
            }
            SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_3", false)
        } else if ((titleEntity.typeModel == 6 || titleEntity.typeModel == 7 || titleEntity.typeModel == 10) &&
            SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_4", true)
        ) {
            isGuideVisible = true
            // Mode 3 shows the scoring guide and the other modes show the self-judging guide for
            // types 6, 7 and 10.
            if (answerMode == 3) {
                guideLive.postValue(QbankAnswerGuideView.subjectiveScoreGuide)
            } else {
                guideLive.postValue(QbankAnswerGuideView.subjectiveJudgeGuide)
            }
            SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_4", false)
        }
    }

    /**
     * Type-4 parents are skipped, so callers pass the current child instead.
     */
    fun updateTitleState(titleEntity: TitleEntity) {
        if (titleEntity.typeModel == 4) {
            return
        }
        if (titleEntity.titleId == -8L) {
            cardVisibility.postValue(View.VISIBLE)
            collectVisibility.postValue(View.GONE)
        } else {
            cardVisibility.postValue(View.GONE)
            collectVisibility.postValue(View.VISIBLE)
        }
        collectedState.postValue(titleEntity.hadCollected)
        removeState.postValue(titleEntity.isRemove)
    }

    /**
     * Returns the 1-based number shown for a title, counting only positive ids, with each type-4
     * child counted on its own. Example: [header -9, A 10, B type-4 20 with children 21 and 22, C
     * 30]. A gives 1, B's own id 20 gives 2, child 22 gives 3 and C gives 4. An unknown id gives
     * 0.
     */
    fun findDisplayIndex(titleId: Long): Int {
        var index = 1
        for (title in mTitles) {
            if (title.titleId == titleId) {
                return index
            }
            if (title.typeModel == 4) {
                if (title.childTitles != null) {
                    for (childTitle in title.childTitles) {
                        if (childTitle.titleId == titleId) {
                            return index
                        }
                        if (title.titleId > 0) {
                            index++
                        }
                    }
                }
            } else if (title.titleId > 0) {
                index++
            }
        }
        return 0
    }

    /**
     * Returns the position in mTitles. Children of a type-4 title map to their parent's position.
     * An unknown id also returns 0, the same as the first position.
     */
    fun indexOfTitle(titleId: Long): Int {
        var pos = 0
        for (title in mTitles) {
            if (title.titleId == titleId) {
                return pos
            }
            if (title.typeModel == 4) {
                if (title.childTitles != null) {
                    for (childTitle in title.childTitles) {
                        if (childTitle.titleId == titleId) {
                            return pos
                        }
                    }
                }
            }
            pos++
        }
        return 0
    }

    fun getTitle(index: Int): TitleEntity {
        return mTitles[index]
    }

    /**
     * Status -1 means unanswered, and sentinel ids (0 or less) are skipped. A type-4 title adds
     * one per answered child, while a type-9 title adds one if any child is answered.
     */
    fun countAnsweredTitles(): Int {
        var n = 0
        for (title in mTitles) {
            if (title.titleId <= 0) {
                continue
            }
            if (title.typeModel == 4) {
                for (beanSub in title.childTitles) {
                    if (beanSub.status != -1) {
                        n++
                    }
                }
            } else if (title.typeModel == 9) {
                var answeredStatus = false
                for (beanSubList in title.childTitles) {
                    if (beanSubList.status != -1) {
                        answeredStatus = true
                        break
                    }
                }
                if (!answeredStatus) {
                    continue
                }
                n++
            } else {
                if (title.status == -1) {
                    continue
                }
                n++
            }
        }
        return n
    }

    /**
     * Needs a stored paper; with mPaper null the !! throws NullPointerException.
     */
    fun getTotalTitleCount(): Int = if (wrongAnalysis) mPaper?.errorCount!! else mPaper?.totalCount!!

    /**
     * Example: totalCount 10 with 4 answered posts 2. With 0 answered it posts 1, and when all are
     * answered it posts 3.
     */
    fun refreshRemainingState() {
        val answered = countAnsweredTitles()
        if (answered == 0) {
            alertState.postValue(1)
        } else if (mPaper!!.totalCount > answered) {
            alertState.postValue(2)
        } else {
            alertState.postValue(3)
        }
    }

    /**
     * Sends modelType 3 for wrong-answer analysis, 4 for browsing and 2 otherwise. For the first
     * two cases it also writes the same value into txjxInfo when that map exists.
     */
    fun requestPaper() {
        isLoading = true
        if (wrongAnalysis) {
            txjxInfo?.put("modelType", 3)
        } else if (browseMode) {
            txjxInfo?.put("modelType", 4)
        }
        mAnswerModel.getPaper(paperSource, qbankId, examId,
            if (wrongAnalysis) 3
            else if (browseMode) 4
            else 2, classId,
            classInfo, txjxInfo, pageNum,
            pointId, listPoint,
            object : BaseObserver2<PaperEntity>() {
                override fun publish(resource: LoadState<PaperEntity>?) {
                    // status: 2 加载中, 1 成功, 0 失败
                    when (resource?.status) {
                        2 -> {
                            // Paged lists that already hold a paper show a toast instead of the
                            // full loading overlay.
                            if ((paperSource == -100 || paperSource == -101) && mPaper != null) {
                                showToast("更多试题加载中...")
                            } else {
                                showLoading()
                            }
                        }
                        1 -> {
                            isLoading = false
                            // A null or empty titleTypes means no more titles. Paged lists with
                            // data only show a toast; otherwise onNoMoreTitles handles it.
                            if (resource.data?.titleTypes == null || resource.data?.titleTypes!!.isEmpty()) {
                                if ((paperSource == -100 || paperSource == -101) && mPaper != null) {
                                    showToast("已经是最后一题了")
                                } else {
                                    hideLoading()
                                    onNoMoreTitles()
                                }
                            } else {
                                onPaperLoaded(resource.data!!)
                            }
                        }
                        0 -> {
                            isLoading = false
                            if ((paperSource == -100 || paperSource == -101) && mPaper != null) {
                                showToast("加载失败")
                                // Only paged lists that already hold a paper step pageNum back
                                // after a failure; first loads leave it unchanged.
                                pageNum--
                            } else {
                                hideLoading()
                                if (resource.code == 552) {
                                    alertState.postValue(9)
                                } else
                                    showLoadFailed()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Sets isToolsEnabled when any returned entry has toolsCoder 1. Nothing here ever sets it back
     * to false.
     */
    fun loadToolsStatus(titleId: Long) {
        mAnswerModel.getToolsStatus(titleId,
            object : BaseObserver2<Any>() {
                override fun publish(resource: LoadState<Any>?) {
                    when (resource?.status) {
                        2 -> {
                        }
                        1 -> {
                            // An unchecked cast of the response data; a differently shaped payload
                            // throws here.
                            val statusList = resource.data as List<QbankToolsEntity>
                            for (status in statusList) {
                                if (status.toolsCoder == 1) {
                                    isToolsEnabled = true
                                    break
                                }
                            }
                        }
                    }
                }
            } as Observer<BaseModle<List<QbankToolsEntity>>>)
    }

    /**
     * Toggles the collected state of the title at that list position, or of its current child for
     * type 4. The request sends the current hadCollected as type, and the local flag flips only
     * after the server succeeds.
     */
    fun collectTitle(index: Int) {
        val title = mTitles[index]
        if (title.titleId <= 0) {
            showToast("请选择试题")
            return
        }
        showLoading()
        val t = if (title.typeModel == 4) {
            title.childTitles[mChildIndex]
        } else {
            title
        }
        val collectBean = CollectEntity()
        if (classInfo != null) {
            collectBean.info = classInfo
        }
        // Wrong-topic and collection lists report listPoint as the source instead of paperSource.
        collectBean.source = if (paperSource == -100 || paperSource == -101) {
            listPoint
        } else {
            paperSource
        }
        collectBean.type = t.hadCollected
        collectBean.title = CollectEntity.TitleEntity().apply {
            titleId = t.titleId
            answers = t.userAnswers
            useTime = t.useTime
            if (t.userScore >= 0) {
                score = t.userScore
            }
            // Only status 0 or 1 gives isRight; unanswered titles send null. score is sent only
            // when userScore is 0 or more.
            isRight = if (t.status == 0) 0 else if (t.status == 1) 1 else null
        }
        mAnswerModel.collect(collectBean, object : BaseObserver2<Any?>() {
            override fun publish(resource: LoadState<Any?>?) {
                when (resource?.status) {
                    1 -> {
                        // Marks the shared list as changed, which stops onPaperLoaded from pushing
                        // later pages into it.
                        ListLiveDataManager.getInstance().isChange = true
                        t.hadCollected = if (t.hadCollected == 0) 1 else 0
                        if (t.hadCollected == 1) {
                            showToast("收藏成功")
                        } else {
                            showToast("取消收藏")
                        }
                        updateTitleState(t)
                        hideLoading()
                    }
                    0 -> {
                        if (t.hadCollected == 0) {
                            showToast("收藏失败")
                        } else {
                            showToast("取消失败")
                        }
                        hideLoading()
                    }
                }
            }
        })
    }

    /**
     * Marks the title, or its current type-4 child, as removed only after the server confirms.
     * onTitleClick and submitSingleTitle then treat it as removed.
     */
    fun removeTitle(index: Int) {
        val title = mTitles[index]
        val t = if (title.typeModel == 4) {
            title.childTitles[mChildIndex]
        } else {
            title
        }
        mAnswerModel.removeTitle(qbankId, classInfo, listPoint, t.titleId, object : BaseObserver2<String>() {
            override fun publish(resource: LoadState<String>?) {
                when (resource?.status) {
                    2 -> showLoading()
                    1 -> {
                        ListLiveDataManager.getInstance().isChange = true
                        t.isRemove = true
                        updateTitleState(t)
                        hideLoading()
                    }
                    0 -> {
                        showToast("移除失败")
                        hideLoading()
                    }
                }
            }
        })
    }

    fun setChildIndex(i: Int) {
        this.mChildIndex = i
    }

    /**
     * Removed titles only show a toast; others post alert 7.
     */
    fun onTitleClick(position: Int) {
        var title = mTitles[position]
        if (title.typeModel == 4) {
            title = title.childTitles[mChildIndex]
        }
        if (title.isRemove) {
            showToast("试题已删除")
        } else {
            alertState.postValue(7)
        }
    }

    /**
     * Only subjective types 6, 7 and 10 carry grading. Mode 3 sends the self-given score when it
     * is 0 or more; other modes send isRight from status 0 or 1.
     */
    private fun toSubmitTitle(title: TitleEntity): SubmitEntity.TitleEntity {
        return SubmitEntity.TitleEntity().apply {
            titleId = title.titleId
            answers = title.userAnswers
            useTime = title.useTime
            if (title.typeModel == 7 || title.typeModel == 6 || title.typeModel == 10) {
                if (answerMode == 3) {
                    if (title.userScore >= 0) {
                        score = title.userScore
                    }
                } else {
                    isRight = if (title.status == 0) 0 else if (title.status == 1) 1 else null
                }
            }
        }
    }

    /**
     * Sends one title as examType 3 and type 11, and ignores the result. For a type-9 title it
     * first rebuilds userAnswers from the first answer of each child, using "" when a child has
     * none.
     */
    fun submitSingleTitle(titleEntity: TitleEntity) {
        if (titleEntity.isRemove) {
            return
        }
        if (titleEntity.typeModel == 9) {
            titleEntity.userAnswers = ArrayList()
            for (i in titleEntity.childTitles.indices) {
                titleEntity.userAnswers.add(i, titleEntity.childTitles[i].userAnswers?.get(0) ?: "")
            }
        }
        val submitTitle = toSubmitTitle(titleEntity)
        val submit = SubmitEntity()
        submit.titles = mutableListOf(submitTitle)
        submit.examType = 3
        submit.type = 11
        ListLiveDataManager.getInstance().isChange = true
        mAnswerModel.submitPaper(submit, SubmitResultCallback())
    }

    /**
     * Flattens mTitles into a submission, skipping sentinels. Type-4 children are sent one by one,
     * and a type-9 title sends its rebuilt answers only if it is answered. With showFeedback
     * false, no loading, result or error state is posted.
     */
    fun submitPaper(examType: Int, showFeedback: Boolean = true) {
        val submit = SubmitEntity()
        submit.channel = QbankConfig.INSTANCE.channel
        submit.deviceId = QbankConfig.INSTANCE.deviceId
        submit.examType = examType
        submit.type = paperSource
        submit.useTime = mPaper!!.useTime
        submit.userPaperId = mPaper!!.userPaperId
        submit.extParams = extParams
        val list = ArrayList<SubmitEntity.TitleEntity>()
        for (title in mTitles) {
            if (title.titleId <= 0) {
                continue
            }
            if (title.typeModel == 4) {
                for (sub in title.childTitles) {
                    list.add(toSubmitTitle(sub))
                }
            } else if (title.typeModel == 9) {
                if (title.status != -1) {
                    title.userAnswers = ArrayList()
                    for (i in title.childTitles.indices) {
                        title.userAnswers.add(i, title.childTitles[i].userAnswers?.get(0) ?: "")
                    }
                }
                list.add(toSubmitTitle(title))
            } else {
                list.add(toSubmitTitle(title))
            }
        }
        submit.titles = list
        mAnswerModel.submitPaper(submit, object : BaseObserver2<PaperEntity>() {
            override fun publish(resource: LoadState<PaperEntity>?) {
                when (resource?.status) {
                    2 -> {
                        if (showFeedback) {
                            showLoading()
                        }
                    }
                    1 -> {
                        if (showFeedback) {
                            hideLoading()
                            paperLoadedLive.postValue(resource.data)
                        }
                    }
                    0 -> {
                        if (showFeedback) {
                            hideLoading()
                            // For examType 2, error 552 gives alert 10 and any other error gives
                            // 4. For other exam types, 552 gives 11, 1005 gives 8 and anything
                            // else gives 5.
                            when (resource.code) {
                                552 -> {
                                    if (examType == 2) {
                                        alertState.postValue(10)
                                    } else {
                                        alertState.postValue(11)
                                    }
                                }
                                1005 -> {
                                    if (examType == 2) {
                                        alertState.postValue(4)
                                    } else {
                                        alertState.postValue(8)
                                    }
                                }
                                else -> {
                                    if (examType == 2) {
                                        alertState.postValue(4)
                                    } else {
                                        alertState.postValue(5)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 单题提交的结果不做处理
     */
    class SubmitResultCallback : BaseObserver2<PaperEntity>() {
        override fun publish(resource: LoadState<PaperEntity>?) {
            when (resource?.status) {
                2 -> {
                }
                1 -> {
                }
                0 -> {

                }
            }
        }
    }
}
