/*
 * A FrameLayout that inflates an answer-analysis layout and shows, for one question entity, the
 * correct answer, the user's answer, statistics, self-evaluation, and the voice, video, text and
 * knowledge-point analysis sections. bindData stores the entity and three paper ints, then
 * dispatches on typeModel to a bind routine, and finally calls bindAnalyzeContent. Most
 * type-specific routines first call hideAllViews and then reveal only their own views, so a reused
 * view does not keep the previous question's layout. Voice playback goes through the
 * VideoPlayerManager singleton, whose callbacks switch between a rotating spinner, a frame
 * animation and an idle icon. The click handlers read titleEntity and fragmentManager, so both
 * must be set before the user taps anything.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankAnalyzePointAdapter
import com.evdanix.qbank.adpater.QbankXctkAnswerAdapter
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.QbankVideoActivity
import com.evdanix.qbank.utils.VideoPlayerManager
import com.evdanix.qbank.view.richtext.QbankRichTextView
import com.google.android.flexbox.FlexboxLayoutManager

import qbank3.TimeFormatUtils

/***************************
 * 答案解析的view
 ***************************/
class QbankAnalyzeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Set in initViews to the constructor's context.
     */
    lateinit var mContext: Context
    //知识点的view
    lateinit var ll_point: LinearLayout
    /**
     * Shows titleEntity.points as chips; tapping a chip opens qbankPointInfoDialog.
     */
    lateinit var rcv_point: RecyclerView
    lateinit var analyzePointAdapter: QbankAnalyzePointAdapter
    /**
     * Scratch list refilled by buildPointBundle on each chip click, ordered from the clicked point
     * down its first-child chain.
     */
    var point: MutableList<TitleEntity.PointsEntity> = ArrayList()
    /**
     * One dialog instance, created in initViews and reused for every chip click.
     */
    lateinit var qbankPointInfoDialog: QbankPointInfoDialog
    /**
     * Never assigned in this class; the host must set it before a chip is clicked, or the lateinit
     * access throws.
     */
    lateinit var fragmentManager: FragmentManager

    /** 考察精选 */
    lateinit var tv_ckjx_text: QbankSizeChangeTextView


    /**
     * Set by bindData; the voice and video click handlers read it, so tapping them before the
     * first bindData throws.
     */
    lateinit var titleEntity: TitleEntity
    /**
     * Compared with 100 to decide whether the statistics and self-evaluation panels appear; -1
     * until bindData runs.
     */
    var paperState: Int = -1
    /**
     * 6 suppresses statistics and self-evaluation and selects ll_bm_layout; 1 also selects
     * ll_bm_layout when paperState is not 100; 3 turns self-evaluation into a score display.
     */
    var paperModle: Int = -1
    /**
     * Only consulted in bindDanxuanAnswer, where 24 hides the single-choice statistics.
     */
    var paperSource: Int = -1
    /** 现场体况 */
    lateinit var rc_xctk: RecyclerView
    /** 现场体况的适配器*/
    lateinit var qbankXctkAnswerAdapter: QbankXctkAnswerAdapter
    /** 单选/多选布局 */
    lateinit var ll_danx_duox_answer: LinearLayout
    /** 答案 */
    lateinit var tv_answer: QbankSizeChangeTextView
    /** 征稿布局*/
    lateinit var ll_bm_layout: LinearLayout
    lateinit var tv_bm_jx_text: QbankSizeChangeTextView
    /**
     * Receives the same answer text as tv_answer, so whichever of the two layouts is shown
     * displays the answer.
     */
    lateinit var tv_bm_answer: QbankSizeChangeTextView

    lateinit var v_answer_lin: View
    /** 我的答案 */
    lateinit var tv_my_answer_text: QbankSizeChangeTextView
    /** 我的答案 */
    lateinit var tv_my_answer: QbankSizeChangeTextView
    /** 单选的统计布局 */
    lateinit var anserinfo_danxuan: QbankAnswerInfoView
    /** 自我评价 */
    lateinit var rl_zwpj: RelativeLayout
    /**
     * Shows the green or red status icon in self-evaluation mode; hidden in score mode.
     */
    lateinit var iv_zzpf_state: ImageView
    /**
     * Score text when paperModle is 3, or the "未做题" label when status is -1.
     */
    lateinit var tv_grade: QbankSizeChangeTextView
    /**
     * Label text chosen by bindGrade: "自我判分" or "自我评价".
     */
    lateinit var tv_zwpj_text: QbankSizeChangeTextView
    /** 自主判分统计布局 */
    lateinit var anserinfo_zizhupanfen: QbankAnswerInfoView
    /** 判断的原因 */
    lateinit var tv_panduan_reason: QbankRichTextView
    /** 解析语音 */
    lateinit var tv_voice_text: TextView
    /**
     * Tapping toggles playback of titleEntity.analyzeVoiceUrl.
     */
    lateinit var rl_voice: RelativeLayout
    /**
     * Idle icon, shown whenever the voice is not playing.
     */
    lateinit var iv_voice_end_view: ImageView
    /**
     * Its background is the frame animation that runs while the voice plays.
     */
    lateinit var iv_voice_anim: ImageView
    /**
     * Taken from iv_voice_anim's background; frame index 2 is the resting frame selected
     * everywhere playback stops.
     */
    lateinit var analyzeVoiceAnim: AnimationDrawable
    /**
     * Shows the remaining time; its tag holds the total duration as a Long, stored by the prepared
     * callback.
     */
    lateinit var tv_analyze_voice_time: TextView
    //语音加载
    lateinit var iv_voice_analyze_loading: ImageView
    /** 初始化加载动画 */
    lateinit var operatingAnim: Animation
    /**
     * Makes the loading spinner rotate at constant speed.
     */
    lateinit var lin: LinearInterpolator
    /** 视频解析 */
    lateinit var tv_video_text: QbankSizeChangeTextView
    /**
     * Tapping opens QbankVideoActivity for titleEntity.letvVuId.
     */
    lateinit var iv_video_pic: ImageView
    /** 文字解析标签 */
    lateinit var tv_answer_analyze_text: QbankSizeChangeTextView
    /** 文字解析内容 */
    lateinit var tv_answer_analyze_content: QbankRichTextView
    /**
     * All lateinit views and adapters are assigned here, so they exist before any bindData call.
     */
    init {
        initViews(context)
    }

    /**
     * Inflates with attachToRoot true, so findViewById on this view resolves the layout's
     * children. Adapters are created before bindListeners, which registers a listener on
     * analyzePointAdapter.
     */
    private fun initViews(context: Context) {
        mContext = context
        LayoutInflater.from(context).inflate(R.layout.nqbank_analyze_view, this, true)
        ll_point = findViewById(R.id.ll_point)
        rcv_point = findViewById(R.id.rcv_point)
        // A flexbox manager lets chips of varying width share rows; its settings are passed as the
        // library's raw int constants.
        var layout = FlexboxLayoutManager(context)
        layout.flexWrap = 1
        layout.flexDirection = 0
        layout.alignItems = 4
        layout.justifyContent = 0
        rcv_point.layoutManager = layout
        analyzePointAdapter = QbankAnalyzePointAdapter(context)
        rcv_point.adapter = analyzePointAdapter


        // Created once; the point-click listener only replaces its arguments and shows it again.
        qbankPointInfoDialog = QbankPointInfoDialog()


        tv_ckjx_text = findViewById(R.id.tv_ckjx_text)

        rc_xctk = findViewById(R.id.rc_xctk)
        rc_xctk.layoutManager = LinearLayoutManager(context)
        qbankXctkAnswerAdapter = QbankXctkAnswerAdapter()
        rc_xctk.adapter = qbankXctkAnswerAdapter


        ll_danx_duox_answer = findViewById(R.id.ll_danx_duox_answer)
        tv_answer = findViewById(R.id.tv_answer)
        v_answer_lin = findViewById(R.id.v_answer_lin)
        tv_my_answer_text = findViewById(R.id.tv_my_answer_text)
        tv_my_answer = findViewById(R.id.tv_my_answer)
        anserinfo_danxuan = findViewById(R.id.anserinfo_danxuan)


        rl_zwpj = findViewById(R.id.rl_zwpj)


        iv_zzpf_state = findViewById(R.id.iv_zzpf_state)
        anserinfo_zizhupanfen = findViewById(R.id.anserinfo_zizhupanfen)

        tv_grade = findViewById(R.id.tv_grade)
        tv_zwpj_text = findViewById(R.id.tv_zwpj_text)

        tv_panduan_reason = findViewById(R.id.tv_panduan_reason)

        //语音解析
        tv_voice_text = findViewById(R.id.tv_voice_text)
        rl_voice = findViewById(R.id.rl_voice)
        iv_voice_end_view = findViewById(R.id.iv_voice_end_view)
        iv_voice_anim = findViewById(R.id.iv_voice_anim)
        // The cast throws if the layout gives iv_voice_anim a background that is not an
        // AnimationDrawable.
        analyzeVoiceAnim = iv_voice_anim.background as AnimationDrawable
        // Parks the animation on its resting frame; the drawable needs at least three frames.
        analyzeVoiceAnim.selectDrawable(2)
        tv_analyze_voice_time = findViewById(R.id.tv_analyze_voice_time)
        iv_voice_analyze_loading = findViewById(R.id.iv_voice_analyze_loading)
        // Rotation used by showVoiceLoading while the voice is preparing.
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.nqbank_rotate_anim)
        lin = LinearInterpolator()
        operatingAnim!!.interpolator = lin

        //视频解析
        tv_video_text = findViewById(R.id.tv_video_text)
        iv_video_pic = findViewById(R.id.iv_video_pic)

        //文字解析
        tv_answer_analyze_text = findViewById(R.id.tv_answer_analyze_text)
        tv_answer_analyze_content = findViewById(R.id.tv_answer_analyze_content)

        //征稿布局
        ll_bm_layout = findViewById(R.id.ll_bm_layout)
        tv_bm_jx_text = findViewById(R.id.tv_bm_jx_text)
        tv_bm_answer = findViewById(R.id.tv_bm_answer)

        // Called last because the listeners use the views and adapters assigned above.
        bindListeners()
    }

    /**
     * 绑定监听
     */
    private fun bindListeners() {
        //语音解析的监听
        rl_voice.setOnClickListener {
            // A tap on the URL that is already playing stops it; any other tap starts it with four
            // callbacks: progress, prepared, end and, as the trailing lambda, error.
            if (VideoPlayerManager.getInstance().isPlayingUrl(titleEntity.analyzeVoiceUrl)) {
                stopVoicePlayback()
            } else {
                VideoPlayerManager.getInstance().play(
                    titleEntity.analyzeVoiceUrl,
                    VideoPlayerManager.ProgressListener { position, duration ->
                        val longTime = tv_analyze_voice_time.tag as Long
                        // The remaining-time text comes from TimeFormatUtils.formatRemaining,
                        // given the stored total and the callback's duration value.
                        tv_analyze_voice_time.text =
                            TimeFormatUtils.formatRemaining(longTime, duration.toLong())
                    },
                    VideoPlayerManager.PreparedListener { player, isIniting ->
                        if (isIniting) {
                            // Before the player is ready, only the rotating spinner shows.
                            showVoiceLoading()
                        } else {
                            // Once ready, the frame animation is shown and started, the spinner is
                            // removed, and the total duration is saved for the progress callback.
                            iv_voice_anim.visibility = View.VISIBLE
                            iv_voice_end_view.visibility = View.GONE
                            analyzeVoiceAnim.start()
                            showVoiceAnim()
                            // Stored as a tag so that the progress lambda can read it without a
                            // field.
                            tv_analyze_voice_time.tag = player!!.getDuration()
                        }
                    },
                    VideoPlayerManager.EndListener { player ->
                        showVoiceAnim()
                        // showVoiceAnim above has just made iv_voice_anim visible and cleared the
                        // spinner, so this hide must come after it to leave only the idle icon.
                        iv_voice_anim.visibility = View.GONE
                        iv_voice_end_view.visibility = View.VISIBLE
                        analyzeVoiceAnim.selectDrawable(2)
                        analyzeVoiceAnim.stop()
                        // Clears the countdown so that no stale time remains after playback ends.
                        tv_analyze_voice_time.text = ""
                    }
                ) { player, e, error ->
                    iv_voice_anim.visibility = View.GONE
                    // Any playback error resets the view to the same idle look as on completion.
                    iv_voice_end_view.visibility = View.VISIBLE
                    analyzeVoiceAnim.selectDrawable(2)
                    analyzeVoiceAnim.stop()
                    showVoiceAnim()
                    tv_analyze_voice_time.text = ""
                    // Whatever the error, the user sees the no-network message.
                    Toast.makeText(context, R.string.qbank_no_network, Toast.LENGTH_LONG).show()
                }
            }
        }
        //知识点的监听
        analyzePointAdapter.setItemClickListener {
            // If a fragment with this tag is already attached, the shared dialog instance is
            // removed before it is shown again under the same tag.
            if(fragmentManager.findFragmentByTag("qbank_ponit_info")!=null){
                fragmentManager.beginTransaction()
                    .remove(qbankPointInfoDialog)
                    .commit()
            }
            // The dialog receives the point path and frequency built from the clicked chip.
            qbankPointInfoDialog.arguments = buildPointBundle(it)
            qbankPointInfoDialog.show(fragmentManager,"qbank_ponit_info")
        }
        //视频的点击
        iv_video_pic.setOnClickListener {
            val intent = Intent(context, QbankVideoActivity::class.java)
            // The activity receives the id under the "videoId" key.
            intent.putExtra("videoId",titleEntity.letvVuId)
            context.startActivity(intent)

        }
    }

    /**
     * 加载解析内容
     */
    private fun bindAnalyzeContent() {
        // TextUtils.isEmpty also treats a null URL as empty, so the voice label and button are
        // hidden in both cases.
        if (TextUtils.isEmpty(titleEntity.analyzeVoiceUrl)) {//语音解析
            tv_voice_text.visibility = View.GONE
            rl_voice.visibility = View.GONE
        } else {
            tv_voice_text.visibility = View.VISIBLE
            rl_voice.visibility = View.VISIBLE
            // Resets the frame animation to its resting frame, because a previous binding may have
            // left it mid-animation.
            analyzeVoiceAnim.selectDrawable(2)
        }
        if (TextUtils.isEmpty(titleEntity.letvVuId)) {//视频解析
            tv_video_text.visibility = View.GONE
            iv_video_pic.visibility = View.GONE
        } else {
            tv_video_text.visibility = View.VISIBLE
            iv_video_pic.visibility = View.VISIBLE
        }
        // Only the first analyzeTexts entry is rendered; any further entries are ignored.
        if (titleEntity.analyzeTexts == null || titleEntity.analyzeTexts.isEmpty()) {//文字解析
            tv_answer_analyze_text.visibility = View.GONE
            tv_answer_analyze_content.visibility = View.GONE
        } else {
            tv_answer_analyze_text.visibility = View.VISIBLE
            tv_answer_analyze_content.visibility = View.VISIBLE
            tv_answer_analyze_content.setRichText(titleEntity.analyzeTexts[0])
        }
        // Both the header and the list hide when there are no points; otherwise the adapter
        // receives the list.
        if (titleEntity.points == null || titleEntity.points.isEmpty()) {//知识点的相关
            ll_point.visibility = View.GONE
            rcv_point.visibility = View.GONE
        }else{
            ll_point.visibility = View.VISIBLE
            rcv_point.visibility = View.VISIBLE
            analyzePointAdapter.setNewData(titleEntity.points)
        }
    }

    /**
     * 加载答案的相关逻辑
     */
    private fun bindMyAnswer() {
        // Joins every user answer with no separator, e.g. ["A","C"] becomes "AC". Callers only
        // reach this method with a non-empty userAnswers list.
        val strBuilder = StringBuilder()
        for (userAnswer in titleEntity.userAnswers) {
            strBuilder.append(userAnswer)
        }
        tv_my_answer.text = strBuilder.toString()
        // For type 9 the colour comes from comparing the first user answer with the first correct
        // answer; for other types it comes from status == 1.
        if (titleEntity.typeModel == 9) {//判断
            if (titleEntity.userAnswers[0].equals(titleEntity.answers[0])) {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
            } else {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
            }
        } else {
            if (titleEntity.status == 1) {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
            } else {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
            }
        }
    }

    /**
     * 加载自评
     */
    private fun bindSelfEvaluation() {
        // Shown only when paperState is 100 and paperModle is not 6; bindGrade then fills in
        // either the score or the status icon.
        if (paperState == 100 && paperModle != 6) {
            rl_zwpj.visibility = View.VISIBLE
            anserinfo_zizhupanfen.visibility = View.VISIBLE
            anserinfo_zizhupanfen.setCounts(titleEntity.useTime, titleEntity.errorCount, titleEntity.doCount)
            bindGrade()
        } else {
            rl_zwpj.visibility = View.GONE
            anserinfo_zizhupanfen.visibility = View.GONE
        }
    }

    /**
     * 加载动画
     */
    private fun showVoiceLoading() {
        // Hides both voice icons so that only the spinner shows while the player prepares.
        iv_voice_anim.visibility = View.GONE
        iv_voice_end_view.visibility = View.GONE
        iv_voice_analyze_loading.visibility = View.VISIBLE
        iv_voice_analyze_loading.startAnimation(operatingAnim)
    }

    /**
     * 单选加载不同题型的答案解析
     */
    private fun bindDanxuanAnswer() {
        // Handles types 1, 2, 3 and 9. It starts from hideAllViews, so views from an earlier
        // question type stay hidden.
        hideAllViews()
        ll_danx_duox_answer.visibility = View.VISIBLE
        tv_answer.visibility = View.VISIBLE
        tv_my_answer.visibility = View.VISIBLE
        // The statistics panel also requires paperSource other than 24, a condition that
        // bindType8Answer and bindSelfEvaluation do not check.
        if (paperState == 100 && paperModle != 6 && paperSource != 24) {
            anserinfo_danxuan.visibility = View.VISIBLE
            anserinfo_danxuan.setCounts(
                titleEntity.useTime,
                titleEntity.errorCount,
                titleEntity.doCount
            )
        } else {
            anserinfo_danxuan.visibility = View.GONE
        }
        //单选 多选 填空 判断
        when (titleEntity.typeModel) {
            1, 2, 9 -> {
                if (null != titleEntity.answers) {
                    // Concatenates every correct answer, e.g. ["A","B"] gives "AB", and fills both
                    // answer views.
                    val answerSb = StringBuilder()
                    for (answer in titleEntity.answers) {
                        answerSb.append(answer)
                    }
                    tv_answer.text = answerSb.toString()
                    tv_bm_answer.text = answerSb.toString()
                }
                // Since && binds tighter than ||, this means (paperModle 1 and paperState not 100)
                // or paperModle 6. For example, paperModle 1 with paperState 100 takes the else
                // branch.
                if (paperModle == 1 && paperState != 100 || paperModle == 6) {//征稿
                    ll_danx_duox_answer.visibility = View.GONE
                    ll_bm_layout.visibility = View.VISIBLE
                } else {
                    ll_danx_duox_answer.visibility = View.VISIBLE
                    ll_bm_layout.visibility = View.GONE
                    // A missing or empty userAnswers list is shown as "未作答" in colour group19.
                    if (titleEntity.userAnswers == null || titleEntity.userAnswers.isEmpty()) {
                        tv_my_answer.text="未作答"
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                    }else{
                        // For type 9, a blank first entry also counts as unanswered.
                        if (titleEntity.typeModel == 9) {
                            if (TextUtils.isEmpty(titleEntity.userAnswers[0])) {
                                tv_my_answer.text = "未作答"
                                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                            } else {
                                bindMyAnswer()
                            }
                        } else {
                            bindMyAnswer()
                        }
                    }
                }
            }
            // Type 3 shows only the first answer entry, via bindChoiceAnswer.
            3 -> bindChoiceAnswer()
        }
    }

    /**
     * 判断的答案
     */
    private fun bindPanduanAnswer() {
        // Reached for typeModel 6: the first answer entry is rendered as rich text under the
        // label, followed by the self-evaluation panel.
        hideAllViews()
        tv_ckjx_text.visibility = View.VISIBLE
        tv_panduan_reason.visibility = View.VISIBLE
        if (titleEntity.answers!=null && titleEntity.answers.isNotEmpty()) {
            tv_panduan_reason.setRichText(titleEntity.answers[0])
        }
        bindSelfEvaluation()
    }

    /**
     * 选项
     */
    private fun bindChoiceAnswer() {
        // Does not call hideAllViews; its callers do. Only answers[0] and userAnswers[0] are
        // displayed.
        if (titleEntity.answers!=null && titleEntity.answers.isNotEmpty()) {
            tv_answer.text = titleEntity.answers[0]
            tv_bm_answer.text = titleEntity.answers[0]
        }
        // Uses the same layout choice as bindDanxuanAnswer.
        if (paperModle == 1 && paperState != 100 || paperModle == 6) {//征稿
            ll_danx_duox_answer.visibility = View.GONE
            ll_bm_layout.visibility = View.VISIBLE
        } else {
            ll_danx_duox_answer.visibility = View.VISIBLE
            ll_bm_layout.visibility = View.GONE
            if (titleEntity.userAnswers == null || titleEntity.userAnswers.isEmpty()) {
                tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                tv_my_answer.text = "未作答"
            } else {
                tv_my_answer.text = titleEntity.userAnswers[0]
                // Type 10 colours the answer by an exact match with answers[0], while other types
                // use status == 1.
                if (titleEntity.typeModel == 10) {
                    if (TextUtils.isEmpty(titleEntity.userAnswers[0])) {
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                        tv_my_answer.text = "未作答"
                    } else {
                        if (titleEntity.userAnswers[0].equals(titleEntity.answers[0])) {
                            tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
                        } else {
                            tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                        }
                    }
                } else {
                    if (titleEntity.status == 1) {
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group13))
                    } else {
                        tv_my_answer.setTextColor(context.resources.getColor(R.color.nqbank_daynight_group19))
                    }
                }
            }
        }
    }

    /**
     * 多选答案
     */
    private fun bindDuoxuanAnswer() {
        // Reached for typeModel 10: bindChoiceAnswer shows answers[0], and the second entry, when
        // present, is rendered as the reason text. For example, ["B", "<p>…</p>"] shows "B" plus
        // the rich text.
        hideAllViews()
        ll_danx_duox_answer.visibility = View.VISIBLE
        tv_answer.visibility = View.VISIBLE
        tv_my_answer.visibility = View.VISIBLE
        tv_panduan_reason.visibility = View.VISIBLE
        bindChoiceAnswer()
        if (titleEntity.answers!=null && titleEntity.answers.size > 1) {
            tv_panduan_reason.setRichText(titleEntity.answers[1])
        }
        bindSelfEvaluation()
    }

    /**
     * 现场体况
     */
    private fun bindXctkAnswer() {
        // Reached for typeModel 7: the full answers list goes to the recycler adapter, followed by
        // self-evaluation.
        hideAllViews()
        tv_ckjx_text.visibility = View.VISIBLE
        rc_xctk.visibility = View.VISIBLE
        qbankXctkAnswerAdapter.setNewData(titleEntity.answers)
        bindSelfEvaluation()
    }

    /**
     * 类型8的相关
     */
    private fun bindType8Answer() {
        // Shows the same answer list as type 7, but with the single-choice statistics panel
        // instead of self-evaluation, and without the paperSource check.
        hideAllViews()
        tv_ckjx_text.visibility = View.VISIBLE
        rc_xctk.visibility = View.VISIBLE
        qbankXctkAnswerAdapter.setNewData(titleEntity.answers)
        if (paperState == 100 && paperModle != 6) {
            anserinfo_danxuan.visibility = View.VISIBLE
            anserinfo_danxuan.setCounts(titleEntity.useTime, titleEntity.errorCount, titleEntity.doCount)
        } else {
            anserinfo_danxuan.visibility = View.GONE
        }
    }

    /**
     * 处理评级的结果
     */
    private fun bindGrade() {
        // In score mode, a userScore above 0 that reaches the item's score is coloured group13, a
        // lower positive score group7, and 0 or less is shown as "0分". For example, 5 of 10 gives
        // "5分" in group7.
        if (paperModle == 3) {
            tv_grade.visibility = View.VISIBLE
            if (titleEntity.userScore > 0) {
                if (titleEntity.userScore >= titleEntity.score) {
                    tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group13))
                } else {
                    tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group7))
                }
                tv_grade.text = "${titleEntity.userScore}分"
            } else {
                tv_grade.text = "0分"
                tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group7))
            }
            iv_zzpf_state.visibility = View.GONE
            tv_zwpj_text.text = "自我判分"
        } else {
            tv_grade.visibility = View.GONE
            iv_zzpf_state.visibility = View.VISIBLE
            tv_zwpj_text.text = "自我评价"
            // Status 1 and 0 pick the green and red icons; -1 replaces the icon with the "未做题"
            // text.
            if (titleEntity.status == 1) {
                iv_zzpf_state.setImageResource(R.drawable.nqbank_zwpj_green_daynighht)
            } else if (titleEntity.status == 0) {
                iv_zzpf_state.setImageResource(R.drawable.nqbank_zwpj_red_daynighht)
            } else if (titleEntity.status == -1) {
                iv_zzpf_state.visibility = View.GONE
                tv_grade.visibility = View.VISIBLE
                tv_grade.text = "未做题"
                tv_grade.setTextColor(resources.getColor(R.color.nqbank_daynight_group7))
            }
        }
    }

    /**
     * 隐藏所有的控件
     */
    fun hideAllViews() {
        // Public. It does not touch the voice, video, text or point sections, which
        // bindAnalyzeContent manages on every bindData.
        tv_ckjx_text.visibility = View.GONE
        rc_xctk.visibility = View.GONE
        tv_answer.visibility = View.GONE
        tv_my_answer.visibility = View.GONE
        anserinfo_danxuan.visibility = View.GONE
        rl_zwpj.visibility = View.GONE
        iv_zzpf_state.visibility = View.GONE
        anserinfo_zizhupanfen.visibility = View.GONE
        tv_panduan_reason.visibility = View.GONE
        ll_danx_duox_answer.visibility = View.GONE
        ll_bm_layout.visibility = View.GONE
    }

    /**
     * Stores the entity and the three ints first, because every bind routine reads these fields.
     */
    fun bindData(vo: TitleEntity, state: Int, modle: Int, source: Int) {
        this.titleEntity = vo
        this.paperState = state
        this.paperModle = modle
        this.paperSource = source
        // A typeModel not listed here calls no bind routine, so the answer views keep the state of
        // the previous binding; only the analysis sections are refreshed.
        if(titleEntity.typeModel==8){//类型为8的时候特殊处理
            bindType8Answer()
        }else{
            when (titleEntity.typeModel) {
                6 -> bindPanduanAnswer()
                1, 2, 3, 9 -> bindDanxuanAnswer()
                10 -> bindDuoxuanAnswer()
                7 -> bindXctkAnswer()
            }
        }

        //加载解析
        bindAnalyzeContent()
    }

    /**
     * 停止播放语音解析
     */
    fun stopVoicePlayback() {
        // Public, so the host can silence the voice. It always resets the icons, but stops the
        // shared player only if its current URL belongs to this question, so audio from another
        // source keeps playing.
        iv_voice_end_view.visibility = View.VISIBLE
        iv_voice_anim.visibility = View.GONE
        analyzeVoiceAnim.selectDrawable(2)
        analyzeVoiceAnim.stop()
        if (VideoPlayerManager.getInstance().isCurrentUrl(titleEntity.analyzeVoiceUrl)) {
            VideoPlayerManager.getInstance().stop()
        }
    }

    /**
     * Makes the frame view visible and removes the spinner along with its rotation. Callers that
     * want the idle state hide the frame view afterwards.
     */
    private fun showVoiceAnim() {
        iv_voice_anim.visibility = View.VISIBLE
        iv_voice_analyze_loading.visibility = View.GONE
        iv_voice_analyze_loading.clearAnimation()
    }

    /**
     * 知识点的Bundle
     */
    private fun buildPointBundle(pointsEntity: TitleEntity.PointsEntity):Bundle{
        // For a clicked A with first-child chain B then C, point becomes [A,B,C] and the string
        // becomes "C>B>A". The frequency comes from point[size-1], i.e. C. The list always holds
        // at least the clicked point, so a single point gives just its name.
        point.clear()
        getPonitEntity(pointsEntity)
        val pointStrBuilder = StringBuilder()
        var ponitRate=0
        for (i in (point.size - 1) downTo 0) {
            if (i == 0) {
                pointStrBuilder.append(point[i].epName)
            } else {
                pointStrBuilder.append(point[i].epName + ">")
            }
            if (i == point.size - 1) {
                ponitRate = point[i].frequence
            }
        }
        var bundle = Bundle()
        bundle.putString("key_point",pointStrBuilder.toString())
        bundle.putInt("key_ponitFrequency",ponitRate)
        return bundle
    }

    /**
     * 获取知识点的存放内容
     */
    private fun getPonitEntity(pointsEntity: TitleEntity.PointsEntity) {
        // Recurses through the first child only at each level, so sibling branches are never
        // included; the recursion depth equals the length of the chain.
        point.add(pointsEntity)
        if (pointsEntity.childrenPoints != null && pointsEntity.childrenPoints!!.size > 0) {
            val pointsEnit = pointsEntity.childrenPoints!![0]
            getPonitEntity(pointsEnit)
        }
    }

}
