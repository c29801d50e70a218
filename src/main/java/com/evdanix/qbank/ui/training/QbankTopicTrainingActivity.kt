/*
 * Screen where the user assembles a custom practice paper by choosing a preparation tab, a
 * frequency tab and a difficulty tab, naming the paper, picking question types in a right-side
 * drawer and setting a question count on a seek bar. The view model's topic data fills the drawer
 * adapter and the name hint. The drawer's save step sets titleIds and the slider's lower bound
 * minProgress. The exercise or exam button builds paramMap from this state and asks the view model
 * for a paper. The result either launches the answering screen directly or first shows a top-up
 * notice.
 */
package com.evdanix.qbank.ui.training

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.training.QbankTopicTrainingGvAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.ui.training.viewmodel.QbankTopicTrainingViewModel
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import app.qbank.dialog.CommonDialog

/**
 * 智能自由组卷页
 */
@NBSInstrumented
class QbankTopicTrainingActivity : QbankBaseActivity() {

    /**
     * Created in initViewModel; every member that calls the view model assumes that has already
     * run.
     */
    lateinit var trainingViewModel: QbankTopicTrainingViewModel

    //滚动条
    lateinit var seekBar: SeekBar
    lateinit var seekText: TextView
    lateinit var seekLayout: LinearLayout
    lateinit var seekDot2: View
    lateinit var seekDot3: View

    //备考、频率、
    lateinit var forPracticeTv1: TextView
    lateinit var forPracticeTv2: TextView
    lateinit var forPracticeTv3: TextView
    lateinit var forPracticeTv4: TextView
    lateinit var frequenceTv1: TextView
    lateinit var frequenceTv2: TextView
    lateinit var frequenceTv3: TextView
    lateinit var frequenceTv4: TextView
    lateinit var frequenceTv5: TextView
    lateinit var difficultyTv1: TextView
    lateinit var difficultyTv2: TextView
    lateinit var difficultyTv3: TextView
    lateinit var difficultyTv4: TextView

    lateinit var paperNameEdit: EditText
    lateinit var titleEdit: EditText
    lateinit var clearIcon: ImageView
    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerRecyclerView: RecyclerView
    lateinit var topicAdapter: QbankTopicTrainingGvAdapter
    lateinit var rootLayout: ConstraintLayout
    lateinit var bottomLayout: LinearLayout

    /**
     * Lowest count the slider may show. The drawer save step raises it and onProgressChanged
     * enforces it. It starts at 0, so the slider has no floor until a save succeeds.
     */
    var minProgress = 0

    /**
     * resource Selected params(答题接口需要传的参数)
     */
    private var forPractice: Int = -2
    private var frequence: Int = -2
    private var difficulty: Int = -2
    /**
     * Comma-joined question type ids taken from the drawer adapter. Only the drawer save step
     * assigns it, and buildRequestParams reads it.
     */
    lateinit var titleIds: String
    /**
     * Request map shared across the screen. buildRequestParams overwrites its keys on each button
     * press, and paperObserver then adds the returned userPaperId. Both launch paths hand this
     * same map to QbankPaperIntentBuilder.
     */
    val paramMap = HashMap<String, Any>()

    /**
     * 备考选择项 tab click
     */
    private fun updateForPracticeTabs(position: Int) {
        // Maps tab position to request code: 2 → -1, 3 → 0, 4 → 1. Tab 1 or any other number gives
        // -2. The styling below then highlights only the tab equal to position and resets the
        // rest.
        forPractice = when (position) {
            2 -> -1
            3 -> 0
            4 -> 1
            else -> -2
        }
        forPracticeTv1.setTextColor(resources.getColor(if (position == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTv1.background = resources.getDrawable(if (position == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        forPracticeTv2.setTextColor(resources.getColor(if (position == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTv2.background = resources.getDrawable(if (position == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        forPracticeTv3.setTextColor(resources.getColor(if (position == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTv3.background = resources.getDrawable(if (position == 3) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        forPracticeTv4.setTextColor(resources.getColor(if (position == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        forPracticeTv4.background = resources.getDrawable(if (position == 4) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)

    }

    /**
     * 频率tab click
     */
    private fun updateFrequenceTabs(position: Int) {
        // Codes run one below the tab number, so tab 2 → 1 up to tab 5 → 4. Tab 1 or any other
        // number gives -2.
        frequence = when (position) {
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            else -> -2
        }

        frequenceTv1.setTextColor(resources.getColor(if (position == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTv1.background = resources.getDrawable(if (position == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        frequenceTv2.setTextColor(resources.getColor(if (position == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTv2.background = resources.getDrawable(if (position == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        frequenceTv3.setTextColor(resources.getColor(if (position == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        // Tabs 3 to 5 are styled differently from tabs 1 and 2. When selected they use a different
        // drawable, and when unselected they have no background at all.
        frequenceTv3.background = if (position == 3) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
        frequenceTv4.setTextColor(resources.getColor(if (position == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTv4.background = if (position == 4) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
        frequenceTv5.setTextColor(resources.getColor(if (position == 5) R.color.qbank_color_main else R.color.qbank_c_909399))
        frequenceTv5.background = if (position == 5) resources.getDrawable(R.drawable.nqbank_training_bg_cor) else null
    }

    /**
     * 难度 tab click
     */
    private fun updateDifficultyTabs(position: Int) {
        // Same scheme as frequency: tab 2 → 1, 3 → 2, 4 → 3, and tab 1 → -2.
        difficulty = when (position) {
            2 -> 1
            3 -> 2
            4 -> 3
            else -> -2
        }

        difficultyTv1.setTextColor(resources.getColor(if (position == 1) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTv1.background = resources.getDrawable(if (position == 1) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        difficultyTv2.setTextColor(resources.getColor(if (position == 2) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTv2.background = resources.getDrawable(if (position == 2) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        difficultyTv3.setTextColor(resources.getColor(if (position == 3) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTv3.background = resources.getDrawable(if (position == 3) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
        difficultyTv4.setTextColor(resources.getColor(if (position == 4) R.color.qbank_color_main else R.color.qbank_c_909399))
        difficultyTv4.background = resources.getDrawable(if (position == 4) R.drawable.nqbank_training_bg_cor_sel else R.drawable.nqbank_training_bg_cor_nor)
    }

    /**
     * Receives topic data from the view model. A non-null value reveals the form, builds the name
     * hint from doCount (doCount 4 gives a hint ending in -4) and replaces the drawer adapter, so
     * selections held by an earlier adapter are dropped. Null hides the form and the bottom bar.
     */
    private val trainingObserver = object : Observer<QbankTopicTrainingEntity?> {
        override fun onChanged(topicTrainingEntity: QbankTopicTrainingEntity?) {
            if (topicTrainingEntity != null) {
                //内容
                rootLayout.visibility = View.VISIBLE
                bottomLayout.visibility = View.VISIBLE
                paperNameEdit.hint = "智能组卷练习-${topicTrainingEntity.doCount}"
                topicAdapter = QbankTopicTrainingGvAdapter(topicTrainingEntity)
                drawerRecyclerView.adapter = topicAdapter
            } else {
                rootLayout.visibility = View.GONE
                bottomLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Receives the result of loadPaper. If the returned totalCount is below the slider's count (25
     * found for 30 asked), the continue dialog appears before launching. Otherwise the answering
     * screen starts at once and this screen finishes.
     */
    private val paperObserver = object : Observer<PaperEntity?> {
        override fun onChanged(paperEntity: PaperEntity?) {
            if (paperEntity != null) {
                // Replaces the empty userPaperId that buildRequestParams put in the map. A null
                // result skips this, so the map keeps the empty id.
                paramMap["userPaperId"] = paperEntity.userPaperId
            }
            // Compares against the slider's progress at response time, not the count stored in
            // paramMap. Moving the slider while the request is pending changes this comparison.
            if (paperEntity != null && paperEntity.totalCount < seekBar.progress) {
                showContinueDialog(paperEntity.userPaperId)
            } else {
                QbankPaperIntentBuilder(this@QbankTopicTrainingActivity, 20, -1).setTxjxInfo(paramMap).start()
                finish()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.nqbank_activity_topic_training

    override fun initData() {

    }

    override fun initViewModel(): QbankBaseViewModel {
        // The observers are attached before loadTopicTraining, so the first result reaches
        // trainingObserver. Both observers are bound to this activity's lifecycle.
        trainingViewModel = ViewModelProviders.of(this).get(QbankTopicTrainingViewModel::class.java).apply {
            topicTraining.observe(this@QbankTopicTrainingActivity, trainingObserver)
            paper.observe(this@QbankTopicTrainingActivity, paperObserver)
            loadTopicTraining(QbankConfig.INSTANCE.subId)
        }
        return trainingViewModel
    }

    override fun initBundle(bundle: Bundle?) {

    }

    /**
     * Requests the topic data again for the current subject; trainingObserver then rebuilds the
     * drawer adapter.
     */
    override fun reloadData() {
        super.reloadData()
        trainingViewModel.loadTopicTraining(QbankConfig.INSTANCE.subId)
    }

    override fun initListener() {


        // Every drawer callback is empty.
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerOpened(drawerView: View) {

            }
        })

        // Runs for user drags and also for the progress writes made in code below and in the
        // drawer save step.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Sets dot visibility from progress. Above 28 both dots hide, 14 to 28 hides only
                // dot2, and below 14 shows both. For example, 20 shows dot3 alone.
                when {
                    seekBar.progress > 28 -> {
                        seekDot2.visibility = View.GONE
                        seekDot3.visibility = View.GONE
                    }
                    seekBar.progress >= 14 -> {
                        seekDot2.visibility = View.GONE
                        seekDot3.visibility = View.VISIBLE
                    }
                    else -> {
                        seekDot2.visibility = View.VISIBLE
                        seekDot3.visibility = View.VISIBLE
                    }
                }
                // Progress below the minimum is pushed back up. That write calls this listener
                // again, which then passes this check and moves the label.
                if (seekBar.progress >= minProgress) {
                    seekText.text =  "$progress"
                    val w = seekLayout.width
                    //滑动条的left值
                    val x = seekBar.left.toFloat()
                    //实际滑动条的最大值是seekBar.getMax()，进度条顶到最右边时，progress等于max，
                    val maxW = Math.abs(seekBar.max).toFloat()
                    //获取自定义大小
                    val cc = SizeUtils.dp2px(15F)
                    //已知条件：x=滑动条的left值，w=控件的width，progress，max，cc，seekBar.getWidth()
                    val left = x - w / 2 + cc + (seekBar.width.toFloat() - cc * 2) / maxW * progress
                    // Centres the label over the thumb. It starts at the bar's left edge, steps
                    // back half the label width, skips the cc inset, then adds progress as a
                    // fraction of max across the inset track. With x = 40, w = 60, cc = 45, width
                    // = 900, max = 50 and progress = 20, this gives 40 - 30 + 45 + 810 / 50 * 20 =
                    // 379. w / 2 is integer division, so an odd label width rounds down.
                    seekLayout.x = left
                } else {
                    seekBar.progress = minProgress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        // Caps the entered name at 15 characters. The hint used as a fallback name is not text and
        // is not limited by this filter.
        paperNameEdit.filters = arrayOf(InputFilter.LengthFilter(15))
        paperNameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Sets the clear icon from the pending edit. Any insertion (after > 0) shows it. A
                // pure deletion hides it only when it starts at index 0: clearing all of "ab"
                // (start 0, after 0) hides it, but deleting just the "b" (start 1) keeps it.
                if (after > 0) {
                    if (clearIcon.visibility == View.GONE) {
                        clearIcon.visibility = View.VISIBLE
                    }
                } else {
                    if (start <= 0) {
                        clearIcon.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * Binds the views and gives the drawer list a three-column vertical staggered grid. The thumb
     * becomes a 60dp square.
     */
    override fun initView(view: View?) {
        seekText = findViewById(R.id.qbank_training_seekBar_seek_text)
        clearIcon = findViewById(R.id.qbank_training_edit_clear)
        seekBar = findViewById(R.id.qbank_training_seekBar)
        seekLayout = findViewById(R.id.qbank_training_seekBar_ll)
        seekDot2 = findViewById(R.id.qbank_training_seek_dot2)
        seekDot3 = findViewById(R.id.qbank_training_seek_dot3)
        paperNameEdit = findViewById(R.id.qbank_training_topic_edit1)
        titleEdit = findViewById(R.id.qbank_training_topic_edit2)
        drawerLayout = findViewById(R.id.qbank_training_drawer)

        forPracticeTv1 = findViewById(R.id.qbank_training_topic_ll1_tv1)
        forPracticeTv2 = findViewById(R.id.qbank_training_topic_ll1_tv2)
        forPracticeTv3 = findViewById(R.id.qbank_training_topic_ll1_tv3)
        forPracticeTv4 = findViewById(R.id.qbank_training_topic_ll1_tv4)
        frequenceTv1 = findViewById(R.id.qbank_training_topic_ll2_tv1)
        frequenceTv2 = findViewById(R.id.qbank_training_topic_ll2_tv2)
        frequenceTv3 = findViewById(R.id.qbank_training_topic_ll2_tv3)
        frequenceTv4 = findViewById(R.id.qbank_training_topic_ll2_tv4)
        frequenceTv5 = findViewById(R.id.qbank_training_topic_ll2_tv5)
        difficultyTv1 = findViewById(R.id.qbank_training_topic_ll3_tv1)
        difficultyTv2 = findViewById(R.id.qbank_training_topic_ll3_tv2)
        difficultyTv3 = findViewById(R.id.qbank_training_topic_ll3_tv3)
        difficultyTv4 = findViewById(R.id.qbank_training_topic_ll3_tv4)
        rootLayout = findViewById(R.id.qbank_training_layout)
        drawerRecyclerView = findViewById(R.id.qbank_training_drawer_rv)
        bottomLayout = findViewById(R.id.qbank_training_bottom_ll)

        drawerRecyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        seekBar.thumb = createScaledDrawable(this, R.drawable.nqbank_topic_training_seek_bar_dot, SizeUtils.dp2px(60F), SizeUtils.dp2px(60F))
        // Locking the drawer closed stops the user from swiping it open, so it opens only through
        // the openDrawer call in trainingClick.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it leave the screen.
     */
    override fun onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawers()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Click handler for the form's views, chosen by view id. Both start buttons require a
     * non-empty titleEdit. Otherwise they show a prompt and request nothing.
     */
    fun trainingClick(view: View) {
        when (view.id) {
            R.id.qbank_training_exercise_btn -> {
                if (titleEdit.text.isEmpty()) {
                    showSelectTypeDialog()
                } else {
                    // modelType is 2 for the exercise button and 1 for the exam button. The
                    // response arrives in paperObserver.
                    trainingViewModel.loadPaper(buildRequestParams(2))
                }
            }
            R.id.qbank_training_exam_btn -> {
                if (titleEdit.text.isEmpty()) {
                    showSelectTypeDialog()
                } else {
                    trainingViewModel.loadPaper(buildRequestParams(1))
                }
            }
            // Hides the icon and empties the name, so buildRequestParams falls back to the hint.
            R.id.qbank_training_edit_clear -> {
                clearIcon.visibility = View.GONE
                paperNameEdit.setText("")
            }
            R.id.qbank_training_topic_edit2 -> {
                // Hides the keyboard before the drawer opens over the form.
                KeyboardUtils.hideSoftInput(this)
                drawerLayout.openDrawer(Gravity.RIGHT)
            }
            R.id.qbank_training_back_iv -> finish()
            // Clears only the adapter's selection. titleEdit, titleIds and minProgress keep their
            // last saved values until the next save.
            R.id.qbank_training_drawer_clear -> topicAdapter?.clearSelection()
            R.id.qbank_training_drawer_save -> {
                try {
                    // Splits the adapter summary at its first '-'. The part before becomes the new
                    // minimum and the part after becomes the title text, so "6-abc" gives
                    // minProgress 6 and title "abc". If the summary has no '-' or a non-numeric
                    // prefix, the exception is caught and the later assignments are skipped, but
                    // the drawer still closes.
                    minProgress = topicAdapter.getSelectedNamesSummary().substring(0, topicAdapter.getSelectedNamesSummary().indexOf("-")).toInt()
                    if (seekBar.progress < minProgress) {
                        // Only raises progress; a current count already above the new minimum is
                        // kept.
                        seekBar.progress = minProgress
                    }
                    titleEdit.setText(topicAdapter.getSelectedNamesSummary().substring(topicAdapter.getSelectedNamesSummary().indexOf("-") + 1))
                    // Drops the last character of the type id string, so "1,3," becomes "1,3".
                    titleIds = topicAdapter.getSelectedBigTitleTypes().substring(0, topicAdapter.getSelectedBigTitleTypes().length - 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                drawerLayout.closeDrawers()
            }
            R.id.qbank_training_topic_ll1_tv1 -> updateForPracticeTabs(1)
            R.id.qbank_training_topic_ll1_tv2 -> updateForPracticeTabs(2)
            R.id.qbank_training_topic_ll1_tv3 -> updateForPracticeTabs(3)
            R.id.qbank_training_topic_ll1_tv4 -> updateForPracticeTabs(4)
            R.id.qbank_training_topic_ll2_tv1 -> updateFrequenceTabs(1)
            R.id.qbank_training_topic_ll2_tv2 -> updateFrequenceTabs(2)
            R.id.qbank_training_topic_ll2_tv3 -> updateFrequenceTabs(3)
            R.id.qbank_training_topic_ll2_tv4 -> updateFrequenceTabs(4)
            R.id.qbank_training_topic_ll2_tv5 -> updateFrequenceTabs(5)
            R.id.qbank_training_topic_ll3_tv1 -> updateDifficultyTabs(1)
            R.id.qbank_training_topic_ll3_tv2 -> updateDifficultyTabs(2)
            R.id.qbank_training_topic_ll3_tv3 -> updateDifficultyTabs(3)
            R.id.qbank_training_topic_ll3_tv4 -> updateDifficultyTabs(4)
        }
    }

    /**
     * 构建请求参数Map
     */
    fun buildRequestParams(modelType: Int): HashMap<String, Any> {
        // Writes every request key into the shared paramMap and returns that same map. When the
        // trimmed input is empty, paperName falls back to the hint. userPaperId is reset to empty
        // here and filled in later by paperObserver. type is fixed at 20, the same number passed
        // to QbankPaperIntentBuilder.
        paramMap["difficulty"] = difficulty
        paramMap["forPractice"] = forPractice
        paramMap["frequence"] = frequence
        // The count is the slider's current progress, which onProgressChanged keeps at or above
        // minProgress.
        paramMap["getTitleCount"] = seekBar.progress
        paramMap["modelType"] = modelType
        paramMap["paperName"] = if (paperNameEdit.text.trim().toString() == "") paperNameEdit.hint.toString() else paperNameEdit.text.trim().toString()
        paramMap["subId"] = QbankConfig.INSTANCE.subId
        paramMap["titleTypes"] = titleIds
        paramMap["type"] = 20
        paramMap["userPaperId"] = ""
        return paramMap
    }


    fun showContinueDialog(paperId: String) {
        // Non-cancelable notice. Its confirm button launches the answering screen with the shared
        // paramMap and then finishes this screen.
        CommonDialog(this).withContent("系统为您补足本题型的其他习题!")
                .withButtonStyle(0)
                .withCancelable(false)
                .withCloseVisible(true)
                .withButtonText("继续做题")
                .withConfirmListener(object : CommonDialog.ClickListener {
                    override fun onClick() {

                        QbankPaperIntentBuilder(this@QbankTopicTrainingActivity, 20, -1).setTxjxInfo(paramMap).start()
                        finish()
                    }
                })
                .show()
    }

    /**
     * 未选择题型提示dialog
     */
    fun showSelectTypeDialog() {
        // Notice only; its confirm listener does nothing.
        CommonDialog(this).withContent("您尚未选择题型!")
                .withButtonStyle(0)
                .withCancelable(false)
                .withCloseVisible(true)
                .withButtonText("我知道了")
                .withConfirmListener(object : CommonDialog.ClickListener {
                    override fun onClick() {

                    }
                })
                .show()
    }

    fun isOptionEnabled(): Boolean = false

    /**
     * f返回的bitMap压缩到任意大小
     */
    fun createScaledDrawable(context: Activity, resId: Int, width: Int, height: Int): BitmapDrawable {
        // Decodes the resource, scales it with filtering to exactly width × height, and wraps it
        // in a drawable. When the wrapped bitmap carries no density, the target density is taken
        // from the screen's display metrics.
        val bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, resId)
        val newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val drawable = BitmapDrawable(newBitmap)
        val newBit = drawable.bitmap
        if (newBit.density == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(context.resources.displayMetrics)
        }
        return drawable
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // This and the lifecycle overrides below call tracing hooks, keyed by this class name,
        // around their super call.
        NBSTraceEngine.startTracing(QbankTopicTrainingActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankTopicTrainingActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankTopicTrainingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankTopicTrainingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankTopicTrainingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankTopicTrainingActivity::class.java.name)
        super.onStop()
    }
}
