/*
 * Shows the full detail card for one word and fills its sections from data loaded through a
 * fragment-scoped ViewModel. The book and word ids come from the arguments set in newInstance, and
 * onActivityCreated starts the load. A non-null detail arriving on the LiveData observer drives
 * every section: the video card, the error report, the title, the phonetics with audio, the
 * study-count records, the sentence pager, the synonym groups, the word-form text and the memory
 * image. The synonym and word-form lists share one four-line collapse and expand scheme, tracked
 * in the two expansion flags. The parent fragment receives a load-success result and may also
 * handle video playback through the nested interface.
 */
package com.evdanix.english.words.business.card

import app.helper.ExamTypeHelper
import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.SoundPool
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.cet.http.bean.getAllGroupText
import com.evdanix.cet.http.bean.grouping
import com.evdanix.cet.http.bean.transformWordFreq2To3
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.business.card.adapter.FreqAdapter2
import com.evdanix.english.words.business.card.adapter.SentenceAdapter2
import com.evdanix.english.words.business.card.correction.WordsCorrectionDialog
import com.evdanix.english.words.custom_view.WordsDetailIndicator
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log
import app.study.mode.StudyMode2
import app.words.cardtype.MeaningFormatter
import app.words.card.WordCardFormatter
import app.account.SessionUtils
import app.words2.BindingVariables as BR
import app.binding.DataBindingConfig
import app.resource.LoadStatus
import app.resource.TextMeasureUtils
import app.viewmodel.setOnClickCallback
import app.viewmodel.setViewVisible
import com.evdanix.cet.http.bean.getAllGroupText
import com.evdanix.cet.http.bean.grouping
import com.evdanix.cet.http.bean.transformWordFreq2To3

/**
 * 单个单词卡详情 Fragment
 */
class WordsCardFragment : ArchDBFragment() {
    /**
     * A parent fragment that implements this receives the video id when a video card is tapped;
     * openVideo checks parentFragment against this type before calling it.
     */
    interface CanNavigateToWordsCardVideoPlay {
        fun playVideo(videoId: String)
    }

    /**
     * The keys written here are the ones that wordsId, bookId and updateVideoSection read back.
     */
    companion object {

        /**
         * A null useWhere sends updateVideoSection down the non-study branch. The default
         * studyModeId of -1 matches the fallback that updateVideoSection passes to getInt.
         */
        fun newInstance(
            bookId: Long,
            wordsId: Long,
            useWhere: String? = null,
            studyModeId: Int? = -1
        ): WordsCardFragment {
            return WordsCardFragment().apply {
                arguments = bundleOf(
                    "book_id" to bookId,
                    "words_id" to wordsId,
                    "use_where" to useWhere,
                    "study_mode_id" to studyModeId
                )
            }
        }
    }
    /**
     * This reads -1 when there are no arguments or no stored key, and it is fixed after the first
     * access.
     */
    val wordsId by lazy { arguments?.getLong("words_id", -1L) ?: -1L }
    val bookId by lazy { arguments?.getLong("book_id", -1L) ?: -1L }
    /**
     * The ViewModel is scoped to this fragment, so a loaded detail outlives a recreated view;
     * onActivityCreated relies on that to skip reloading.
     */
    val viewModel: WordsCardFragmentViewModel by viewModels()
    /**
     * This is assigned in initLayoutTransitions, so the retry action can only be attached after
     * that call.
     */
    private var loadingLayout: CetLoadingLayout? = null
    /**
     * The player is created on the first audio tap and released in onDestroyView. A later view
     * then builds a new one tied to its own viewLifecycleOwner.
     */
    private var player: WordsPlayer? = null

    /**
     * 列表展开状态管理
     */
    var isGroupExpanded = false
    /**
     * Starts collapsed, is flipped by the word-form button and is applied by updateTransformList.
     */
    var isTransformExpanded = false
    /**
     * The first onPageSelected call sets this to false and is otherwise ignored. Nothing shown
     * sets it back to true.
     */
    var isInitialPage = true // 记录是否是初始页面

    /**
     * Order matters here: views are looked up and observers attached before the load is triggered,
     * so the first emission finds its observer in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must run before setRetryAction because it assigns loadingLayout. With a null
        // loadingLayout, the safe call would skip attaching the retry action.
        initLayoutTransitions()
        initViewModelObservers()

        // 设置重试回调
        loadingLayout?.setRetryAction {
            // A retry reloads with the same ids that were read from the arguments.
            viewModel.loadCardDetail(bookId, wordsId)
        }

        // 加载单词卡详情数据
        if (viewModel.wordDetailLiveData.value == null) {
            // The load runs only when the ViewModel holds no detail yet. A recreated view instead
            // gets the existing value redelivered to its new observer.
            viewModel.loadCardDetail(bookId, wordsId)
        }
    }

    /**
     * The layout is bound with the ViewModel and viewLifecycleOwner as binding variables, so
     * LiveData-backed bindings such as titleLiveData update only while the view is alive.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_detail, BR.viewModel, viewModel)
            .addBindingParam(BR.lifecycleOwner, viewLifecycleOwner)
    }

    /**
     * This adds the item spacing to the records list once per created view, then does all section
     * work inside the detail observer.
     */
    private fun initViewModelObservers() {
        // 设置背词记录列表的间距
        view!!.findViewById<RecyclerView>(R.id.words_category_before_exam_num_rv)
            .addItemDecoration(SpacesItemDecoration(SizeUtils.dp2px(12f), 0))

        // 加载单词卡详情数据成功
        viewModel.wordDetailLiveData.observe(viewLifecycleOwner) {
            // Null emissions are ignored, so whatever was shown before stays in place. The
            // fragment result that follows lets a parent react to a successful load using the
            // detail's easy flag.
            if (it != null) {
                // 监听该界面加载成功事件，parentFragment可监听这个事件感知该页面变化
                setFragmentResult(
                    "load_words_detail_success", bundleOf(
                        "easy_words_type" to it.easy
                    )
                )
                // 视频区域
                updateVideoSection(it)

                // 错词上报
                setupErrorReport(it)

                //标题区域
                viewModel.titleLiveData.value = MeaningFormatter.format(it.means)

                // 音标区域
                setupPhonetic(
                    view!!.findViewById<TextView>(R.id.en_ps_tv),
                    getString(
                        R.string.words_card_ps_uk,
                        it.word?.soundmarkUk ?: ""
                    ),
                    it.word?.voiceUk
                )
                // The UK and US lines are handled the same way: each is hidden by setupPhonetic
                // when its own voice URL is empty.
                setupPhonetic(
                    view!!.findViewById<TextView>(R.id.usa_ps_tv),
                    getString(
                        R.string.words_card_ps_usa,
                        it.word?.soundmarkUsa ?: ""
                    ),
                    it.word?.voiceUsa
                )
                // The generic phonetic line appears only when both the UK and US voices are empty.
                // For example, an empty voiceUk with a non-empty voiceUsa hides it. Even when it
                // is chosen, setupPhonetic still hides it if the generic voice is empty too.
                if (TextUtils.isEmpty(it.word?.voiceUk)) {
                    if (TextUtils.isEmpty(it.word?.voiceUsa)) {
                        setupPhonetic(
                            view!!.findViewById<TextView>(R.id.default_ps_tv),
                            getString(
                                R.string.words_card_ps_default,
                                it.word?.soundmark ?: ""
                            ),
                            it.word?.voice
                        )
                    } else {
                        view!!.findViewById<TextView>(R.id.default_ps_tv).visibility = View.GONE
                    }
                } else {
                    view!!.findViewById<TextView>(R.id.default_ps_tv).visibility = View.GONE
                }

                // 背词记录
                val allFreq = transformWordFreq2To3(it.getWordFreqBySku(ExamTypeHelper.convertExamType(SessionUtils.getSkuId2(Utils.getApp()).toInt())))
                //背词记录需要在有数据时候才展示
                var allTimes = 0
                // Totals the frequency values for the current exam type, counting null entries as
                // 0; values 2, null and 3 give 5.
                allFreq?.forEach { v ->
                    allTimes += v?.value ?: 0
                }

                // The record label is shown only when the total is above zero.
                view!!.findViewById<ConstraintLayout>(R.id.before_exam_record_label_layout).visibility =
                    if (allTimes > 0) View.VISIBLE else View.GONE
                // With the label gone, the sentence container's top margin takes the label's
                // bottom padding, so the gap above the sentences stays the same size.
                if (view!!.findViewById<ConstraintLayout>(R.id.before_exam_record_label_layout).visibility == View.GONE) {
                    (view!!.findViewById<FrameLayout>(R.id.before_exam_record_vp_layout).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        view!!.findViewById<ConstraintLayout>(R.id.before_exam_record_label_layout)
                            .paddingBottom
                }
                // Builds the label text as the first string, then the total in white, then the
                // second string.
                SpanUtils.with(view?.findViewById<TextView>(R.id.before_exam_num_tv))
                    .append(getString(R.string.words_card_before_exam_num1))
                    .append(SpanUtils().append(allTimes.toString()).setForegroundColor(Color.WHITE).create())
                    .append(getString(R.string.words_card_before_exam_num2))
                    .create()

                // 背词记录指示器
                view!!.findViewById<View>(R.id.words_category_before_exam_num_rv).setViewVisible(
                    !allFreq.isNullOrEmpty()
                )
                // The list's visibility above depends only on whether the list has entries, not on
                // the total. A list of zero values therefore still shows while the label is
                // hidden.
                view!!.findViewById<RecyclerView>(R.id.words_category_before_exam_num_rv).adapter =
                    FreqAdapter2(allFreq?.toMutableList())

                // 句子区域
                val sentences = grouping(it.sentences)
                // 如果句子数量为0，则隐藏句子布局
                if (sentences == null || sentences.isEmpty()) {
                    // The sentence container is hidden when grouping returns null or an empty
                    // result.
                    view!!.findViewById<FrameLayout>(R.id.before_exam_record_vp_layout).visibility =
                        View.GONE
                }

                // An empty map stands in for a null grouping, so the pager always receives a
                // SentenceAdapter2. registerPageChangeListener depends on that when it casts the
                // adapter.
                view!!.findViewById<ViewPager2>(R.id.before_exam_record_vp).adapter =
                    SentenceAdapter2(sentences ?: linkedMapOf(), it.word)

                // The indicator is attached after the adapter is set, so it binds to the current
                // page set.
                view!!.findViewById<WordsDetailIndicator>(R.id.before_exam_record_vp_indicator)
                    .setViewPager(view!!.findViewById<ViewPager2>(R.id.before_exam_record_vp))

                // 注册ViewPager2页面变化监听器
                registerPageChangeListener()

                // 如果背词记录和句子都不显示，去掉同义词组布局的顶部间距
                if (view!!.findViewById<ConstraintLayout>(R.id.before_exam_record_label_layout).visibility == View.GONE
                    && view!!.findViewById<FrameLayout>(R.id.before_exam_record_vp_layout).visibility == View.GONE
                ) {
                    (view!!.findViewById<RelativeLayout>(R.id.words_group_layout).layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        0
                }

                // 同义词组区域
                val allGroupText = getAllGroupText(it.groups)
                // 如果同义词组为空，则隐藏布局
                if (TextUtils.isEmpty(allGroupText)) {
                    // An empty combined group text hides the synonym section. The top margin above
                    // was already zeroed when both the records label and the sentences are hidden.
                    view!!.findViewById<RelativeLayout>(R.id.words_group_layout).visibility =
                        View.GONE
                }

                // 动态判断是否显示展开按钮
                val showExpandButton = (it.groups?.size ?: 0) > 4
                // 如果显示展开按钮，默认收起为四行高度
                if (showExpandButton) {
                    // More than four groups means the text view starts at a fixed four-line
                    // height. With five groups, for example, the text is collapsed and the button
                    // is shown.
                    expandGroupList()
                }
                // Setting the text does not undo the fixed height, so the view stays at four lines
                // until the button is tapped.
                view!!.findViewById<TextView>(R.id.words_group_list_tv).text =
                    allGroupText
                view!!.findViewById<TextView>(R.id.words_group_expandable_btn).visibility =
                    if (showExpandButton) View.VISIBLE else View.GONE
                // Clickability follows visibility, so a hidden button cannot be triggered.
                view!!.findViewById<TextView>(R.id.words_group_expandable_btn).isClickable =
                    showExpandButton
                view!!.findViewById<TextView>(R.id.words_group_expandable_btn)
                    .setOnClickListener {
                        // The first tap sets the flag to true and expands to the full measured
                        // text height; the next tap collapses back to four lines.
                        isGroupExpanded = !isGroupExpanded
                        updateGroupList(isGroupExpanded)
                    }

                // 词形转换区域
                val transformText = WordCardFormatter.instance.buildCardText(requireContext(), it.word)
                // 如果词形转换为空，则隐藏布局
                if (TextUtils.isEmpty(transformText)) {
                    // An empty word-form text hides the whole section.
                    view!!.findViewById<ConstraintLayout>(R.id.words_transform_layout).visibility =
                        View.GONE
                }

                // 动态判断是否显示展开按钮
                val showTransformExpandButton =
                    transformText.split("\n").size > 4
                // 如果显示展开按钮，默认收起为四行高度
                if (showTransformExpandButton) {
                    // Lines are counted by splitting on newlines. "a\nb\nc\nd\ne" gives five parts
                    // and so is collapsed, while exactly four lines shows no button. A trailing
                    // newline adds one empty part to the count.
                    expandTransformList()
                }
                view!!.findViewById<TextView>(R.id.words_transform_list_tv).text =
                    transformText
                view!!.findViewById<TextView>(R.id.words_transform_expandable_btn).visibility =
                    if (showTransformExpandButton) View.VISIBLE else View.GONE
                view!!.findViewById<TextView>(R.id.words_transform_expandable_btn).isClickable =
                    showTransformExpandButton
                view!!.findViewById<TextView>(R.id.words_transform_expandable_btn)
                    .setOnClickListener {
                        // This works like the synonym button, but drives the word-form flag and
                        // updateTransformList.
                        isTransformExpanded = !isTransformExpanded
                        updateTransformList(isTransformExpanded)
                    }

                // 助记图
                view!!.findViewById<View>(R.id.help_memory_image_layout).setViewVisible(
                    !TextUtils.isEmpty(it.word?.imgUrl)
                )
                // The image section is visible only for a non-empty URL, and the image view is
                // given that same URL.
                view!!.findViewById<SimpleDraweeView>(R.id.help_memory_image_sdv)
                    .setImageURI(it.word?.imgUrl)
            }
        }
    }

    /**
     * This looks up the loading layout for the retry action. It also enables CHANGING transitions
     * on the phrases container, so size changes that don't add or remove children are animated.
     * The safe calls skip this when the container has no LayoutTransition.
     */
    private fun initLayoutTransitions() {
        loadingLayout = view?.findViewById<CetLoadingLayout>(R.id.loading_layout)
        val contentLayout = view?.findViewById<ViewGroup>(R.id.content_layout)

        //设置内容区域可见性改变时的过渡动画
        val phrasesLayout =
            view?.findViewById<LinearLayout>(R.id.words_card_includ2_content_layout)
        phrasesLayout?.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * The click handler captures this detail. A tap does nothing when the detail or its word is
     * null; otherwise it passes the word id and text (empty when missing) to the correction dialog
     * through findDBDialogFragment on the child fragment manager.
     */
    private fun setupErrorReport(detail: WordsDetail?) {
        view!!.findViewById<View>(R.id.words_submit_error_tv).setOnClickCallback {
            detail?.word?.let { Words ->
                WordsCorrectionDialog.newInstance(
                    Words.id,
                    Words.english ?: ""
                ).findDBDialogFragment(childFragmentManager)
            }
        }
    }

    /**
     * With no voice URL the line is hidden and nothing else is set. Otherwise the text is set, a
     * speaker icon is placed on the right, and a tap plays the URL.
     */
    private fun setupPhonetic(tv: TextView, text: String, voiceUrl: String?) {
        if (TextUtils.isEmpty(voiceUrl)) {
            tv.visibility = View.GONE
        } else {
            tv.text = text
            // setCompoundDrawables uses the drawable's bounds exactly as given, so the explicit 18
            // by 16 dp bounds below are what give the icon its size.
            val size = resources.getDrawable(R.drawable.words_anim_index_voice_icon)
            val w: Int = SizeUtils.dp2px(18f)
            val h: Int = SizeUtils.dp2px(16f)
            size.setBounds(0, 0, w, h)
            // The icon takes the end slot, index 2, which is where restartVoiceAnimation later
            // reads it back as an AnimationDrawable.
            tv.setCompoundDrawables(null, null, size, null)
            tv.setOnClickCallback {
                playVoice(tv, requireContext(), voiceUrl)
            }
        }
    }

    /**
     * stop comes before start because start leaves an already running AnimationDrawable untouched.
     * Stopping first makes every tap replay the animation from its first frame.
     */
    private fun restartVoiceAnimation(tv: TextView, soundPool: SoundPool, streamId: Int, playTime: Int) {
        (tv.compoundDrawables[2] as AnimationDrawable).stop()
        (tv.compoundDrawables[2] as AnimationDrawable).start()
    }

    /**
     * One player is created lazily, tied to viewLifecycleOwner, and reused for every phonetic
     * line. Each play runs in lifecycleScope, and its callback restarts the tapped line's icon
     * animation.
     */
    fun playVoice(tv: TextView, context: Context, voiceUrl: String?) {
        if (player == null) {
            player = WordsPlayer.createWithOwner(context, viewLifecycleOwner)
        }
        player?.play(voiceUrl, lifecycleScope) { soundPool, streamId, playTime ->
            restartVoiceAnimation(tv, soundPool, streamId, playTime)
        }
    }

    /**
     * A missing video id for the current exam type hides both video layouts. Otherwise, the study
     * page in a non-default study mode shows layout 01 with the video's first frame; every other
     * case shows layout 02 through showVideoCard.
     */
    private fun updateVideoSection(detail: WordsDetail) {
        val skuId = ExamTypeHelper.convertExamType(SessionUtils.getSkuId2(Utils.getApp()).toInt())
        if (TextUtils.isEmpty(detail.word?.getVideoId(skuId))) {  //无视频
            view!!.findViewById<ConstraintLayout>(R.id.video_layout_01).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.video_layout_02).visibility = View.GONE
        } else {
            val useWhere = arguments?.getString("use_where")
            // 学习页面中按学习模式选择视频卡片样式
            if (useWhere == "use_where_study") {
                // A missing key, or a null stored under it, reads back as -1.
                val studyModeId = arguments?.getInt("study_mode_id", -1)
                // 学习模式与默认学习模式一致时，展示无视频展示态样式视频卡片
                if (studyModeId == StudyMode2.DEFAULT.defaultMode.code) {
                    showVideoCard(detail)
                } else {
                    // 其他学习模式，展示有视频展示态样式视频卡片
                    view!!.findViewById<ConstraintLayout>(R.id.video_layout_01).visibility = View.VISIBLE
                    view!!.findViewById<ConstraintLayout>(R.id.video_layout_02).visibility = View.GONE
                    // 视频播放区域
                    val mSkuId = ExamTypeHelper.convertExamType(SessionUtils.getSkuId2(Utils.getApp()).toInt())
                    // The first frame is looked up with the same exam-type conversion that was
                    // used for the video id check.
                    view!!.findViewById<SimpleDraweeView>(R.id.video_review_sdv_01).setImageURI(detail.word?.getVideoFirstFrame(skuId = mSkuId))
                    view!!.findViewById<View>(R.id.video_review_sdv_01).setOnClickCallback {
                        openVideo(detail)
                    }
                }
            } else {
                // 展示无视频样式的视频卡片
                showVideoCard(detail)
            }
        }
    }

    /**
     * Shows layout 02 with a fixed background image and the word formatted into its title; a tap
     * on the image opens the video.
     */
    private fun showVideoCard(detail: WordsDetail) {
        view!!.findViewById<ConstraintLayout>(R.id.video_layout_01).visibility = View.GONE
        view!!.findViewById<ConstraintLayout>(R.id.video_layout_02).visibility = View.VISIBLE
        view!!.findViewById<SimpleDraweeView>(R.id.video_review_sdv_02)
            .setActualImageResource(R.drawable.words_card_video_bg)
        view!!.findViewById<TextView>(R.id.video_review_text_02)
            .text =
            getString(
                R.string.words_card_word_title_format,
                detail.word?.english ?: ""
            )
        view!!.findViewById<View>(R.id.video_review_sdv_02).setOnClickCallback {
            openVideo(
                detail
            )
        }
    }

    /**
     * A tap takes effect only when the parent implements the navigation interface and the word has
     * a non-null video id for the current exam type. In every other case it does nothing.
     */
    private fun openVideo(detail: WordsDetail) {
        //父页面支持播放时，如果有视频则播放该视频
        if (parentFragment is CanNavigateToWordsCardVideoPlay) {
            val skuId = ExamTypeHelper.convertExamType(SessionUtils.getSkuId2(Utils.getApp()).toInt())
            val videoId = detail.word?.getVideoId(skuId)
            if (videoId != null) {
                (parentFragment as CanNavigateToWordsCardVideoPlay).playVideo(videoId)
            }
        }
    }

    /**
     * Releasing and clearing the player here means the next view's first tap creates a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player?.destroy()
        player = null
    }

    /**
     * 调整ViewPager2高度
     */
    fun adjustPagerHeight(viewPager2: ViewPager2, cardView: View?) {
        // Resizes the pager to fit the given page. The page is measured at its current width,
        // exactly, with an unspecified height, so it reports its full natural height. The pager
        // height then becomes that height plus the pager's vertical padding. For example, a 300 px
        // page with 10 px padding top and bottom sets the height to 320. A null page leaves the
        // pager unchanged.
        if (null == cardView) {
            return
        }


        cardView.let {
            val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            // The unspecified height spec lets the content report its full height, whatever the
            // pager's current bounds are.
            it.measure(widthMeasureSpec, heightMeasureSpec)
            val newHeight = it.measuredHeight
            val viewPager2Height =
                viewPager2.measuredHeight - viewPager2.paddingTop - viewPager2.paddingBottom
            // Equal heights exit only the let block, which leaves layoutParams untouched and
            // avoids a needless relayout.
            if (viewPager2Height == newHeight) {
                return@let
            }
            val params = viewPager2.layoutParams
            params.height =
                newHeight + viewPager2.paddingTop + viewPager2.paddingBottom
            viewPager2.layoutParams = params
        }
    }

    /**
     * 注册ViewPager2页面变化监听器
     */
    fun registerPageChangeListener() {
        // On each selection after the first, the page view for that position is taken from the
        // SentenceAdapter2 and the pager is resized to it. The cast depends on the observer having
        // set a SentenceAdapter2.
        view!!.findViewById<ViewPager2>(R.id.before_exam_record_vp)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    Log.d("WordsCardFragment", "before_exam_record_vp onPageSelected position = $position")
                    // The first selection callback is skipped, so the pager keeps its laid-out
                    // height for the page shown at start.
                    if (isInitialPage) {
                        // 跳过初始页面变化
                        isInitialPage = false
                        return
                    }
                    // 获取当前页面
                    val pagerAdapter =
                        view!!.findViewById<ViewPager2>(R.id.before_exam_record_vp).adapter
                    // The page is looked up by position in the adapter's itemViews;
                    // adjustPagerHeight returns early if it gets null.
                    val currentView = (pagerAdapter as SentenceAdapter2).itemViews[position]
                    // 调整ViewPager2高度
                    adjustPagerHeight(
                        view!!.findViewById<ViewPager2>(R.id.before_exam_record_vp),
                        currentView
                    )
                }
            })
    }

    /**
     * 将同义词组列表高度设为四行
     */
    fun expandGroupList() {
        // Despite its name, this collapses the synonym text to four lines. Three newlines make
        // four empty lines, measured at the screen width minus 60 dp, and that result becomes a
        // fixed height.
        val maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)

        val targetView: TextView =
            view!!.findViewById<TextView>(R.id.words_group_list_tv)
        targetView.let { tv ->
            // 计算四行文本的高度
            val expandedHeight = TextMeasureUtils.measureTextHeight(tv, "\n\n\n", maxWidth)
            tv.layoutParams.height = expandedHeight
        }
    }

    /**
     * 将词形转换列表高度设为四行
     */
    fun expandTransformList() {
        // This collapses the word-form text the same way, using the same height that
        // updateTransformList uses for its collapsed state.
        val maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)

        val targetView: TextView =
            view!!.findViewById<TextView>(R.id.words_transform_list_tv)
        targetView.let { tv ->
            // 计算四行文本的高度
            val expandedHeight = TextMeasureUtils.measureTextHeight(tv, "\n\n\n", maxWidth)
            tv.layoutParams.height = expandedHeight
        }
    }

    /**
     * 更新同义词组列表
     */
    fun updateGroupList(isExpanded: Boolean) {
        // Expanding measures the view's whole current text at the same width and switches the
        // button to the pick-up label and icon. Collapsing restores the four-line height and the
        // expand label and icon. Heights are written into the existing layoutParams.
        val maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)

        if (isExpanded) {
            // 展开状态
            val targetView: TextView =
                view!!.findViewById<TextView>(R.id.words_group_list_tv)
            targetView.let { tv ->
                // 计算展开状态的高度
                val expandedHeight = TextMeasureUtils.measureTextHeight(tv, tv.text.toString(), maxWidth)
                tv.layoutParams.height = expandedHeight
            }
            view!!.findViewById<TextView>(R.id.words_group_expandable_btn).text =
                getText(R.string.words_card_pick_up)
            view!!.findViewById<TextView>(R.id.words_group_expandable_btn)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.drawable.words_card_pack_up_btn)
                    , null
                )
        } else {
            // 收起状态
            val targetView: TextView =
                view!!.findViewById<TextView>(R.id.words_group_list_tv)
            targetView.let { tv ->
                // 计算收起状态（四行）的高度
                val expandedHeight = TextMeasureUtils.measureTextHeight(tv, "\n\n\n", maxWidth)
                tv.layoutParams.height = expandedHeight
            }
            view!!.findViewById<TextView>(R.id.words_group_expandable_btn).text =
                getText(R.string.words_card_expand)
            view!!.findViewById<TextView>(R.id.words_group_expandable_btn)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.drawable.words_card_expand_btn)
                    , null
                )
        }
    }

    /**
     * 更新词形转换列表
     */
    fun updateTransformList(isExpanded: Boolean) {
        // Mirrors updateGroupList for the word-form text view and its button.
        val maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)

        if (isExpanded) {
            // 展开状态
            val targetView: TextView =
                view!!.findViewById<TextView>(R.id.words_transform_list_tv)
            targetView.let { tv ->
                // 计算展开状态的高度
                val expandedHeight = TextMeasureUtils.measureTextHeight(tv, tv.text.toString(), maxWidth)
                tv.layoutParams.height = expandedHeight
            }
            view!!.findViewById<TextView>(R.id.words_transform_expandable_btn).text =
                getText(R.string.words_card_pick_up)
            view!!.findViewById<TextView>(R.id.words_transform_expandable_btn)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.drawable.words_card_pack_up_btn)
                    , null
                )
        } else {
            // 收起状态
            val targetView: TextView =
                view!!.findViewById<TextView>(R.id.words_transform_list_tv)
            targetView.let { tv ->
                // 计算收起状态（四行）的高度
                val expandedHeight = TextMeasureUtils.measureTextHeight(tv, "\n\n\n", maxWidth)
                tv.layoutParams.height = expandedHeight
            }
            view!!.findViewById<TextView>(R.id.words_transform_expandable_btn).text =
                getText(R.string.words_card_expand)
            view!!.findViewById<TextView>(R.id.words_transform_expandable_btn)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.drawable.words_card_expand_btn)
                    , null
                )
        }
    }

    /**
     * 检查是否正在加载数据
     * @return true 如果正在加载，false 否则
     */
    fun isLoading(): Boolean {
        // This is true only while the repository's status is LOADING; any other status returns
        // false.
        return viewModel.repository.value.status == LoadStatus.LOADING
    }
}
