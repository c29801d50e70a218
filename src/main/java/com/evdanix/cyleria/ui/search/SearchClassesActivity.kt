/*
 * Searches the class list already held by TormeVelFrameHelper for a class type title or teacher
 * name, keeps a capped search history in ShareCommonStore shown as tags, and lists matches with
 * pinned classes first. Pressing Enter saves the history, then searchClasses filters and pins the
 * list on the IO dispatcher and hands the result to its then block, which fills the RecyclerView
 * adapter. SearchPresenter must be built in initDataBeforeView before anything calls it, because
 * its callbacks carry results back into this activity. These include loading display, delete
 * results, live-room entry and pin changes. The screen uses three view states set by switchState.
 * Item clicks and long presses branch on a click type code to navigation, presenter checks,
 * dialogs or the pin popup.
 */
package com.evdanix.cyleria.ui.search

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.evdanix.cyleria.R
import com.evdanix.cyleria.dialog.TwoBtContentDialog
import com.evdanix.cyleria.dialog.TwoBtTitleDialog
import com.evdanix.cyleria.entity.DraleLorBean
import com.evdanix.cyleria.hepler.EditInputFilter
import com.evdanix.cyleria.hepler.LivingVodHelperProxy
import com.evdanix.cyleria.hepler.PayInstalmentHelper
import com.evdanix.cyleria.hepler.SobotHelper
import com.evdanix.cyleria.hepler.UrlHostHelper
import com.evdanix.cyleria.ui.home.adapter.ClassListNewAdapter
import com.evdanix.cyleria.ui.home.event.DelPastClassEvent
import com.evdanix.cyleria.ui.home.view.ClassTopHelper
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemLongClickListener
import com.evdanix.cyleria.ui_new.course.view.special.SpecialActivity
import com.evdanix.cyleria.ui_new.course_home.CourseHomeActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.module_frame.cyleria.ClassListBean
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean
import com.evdanix.puwmanager.PuwManager
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.ShareCommonStore
import com.evdanix.tool_core.helper.StatisticsHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.xntongji.XnTongjiCall
import com.gyf.immersionbar.BarHide
import com.safframework.kotlin.coroutines.IO
import com.safframework.kotlin.coroutines.extension.then
import com.safframework.lifecycle.extension.asyncWithLifecycle
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.coroutines.GlobalScope

import app.account.UserInfoUtils
import app.util.DensityUtils
import app.util2.NetworkUtils2

import callback.ShareLoadingCallback

import utils.DateUtils
import app.helper.StringUtils2

import io.reactivex.disposables.Disposable

import search.SearchPresenter

/**
 * 搜索班级
 */
class SearchClassesActivity : DActivity(), OnItemClickListener<Any>, ShareLoadingCallback,
        OnItemLongClickListener<ClassListBean> {
    //标签流式布局分割符
    private val separator = "#@LG@#"

    //最大标签数
    private val maxHistoryCount = 6

    //最大输入长度
    private val maxInputLength = 50

    /**
     * 历史记录
     */
    private var historyTags: MutableList<String>? = mutableListOf()

    /**
     * Created on the first showShareLoading call and reused for every later loading overlay.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * 班级列表
     */
    private var searchResults: MutableList<ClassListBean> = mutableListOf()

    /**
     * Holds the matched classes in match order before pinning, so sortClassesByTop can rebuild the
     * order after a pin change. The beans are the same objects as in searchResults, so setTop on
     * one list shows in the other.
     */
    private var allClasses: MutableList<ClassListBean> = mutableListOf()

    /**
     * Assigned in initDataBeforeView; onDestroy calls it unconditionally, so reading it before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: SearchPresenter

    /**
     * Stays null until the first search with results, and sortClassesByTop treats null as "nothing
     * shown yet" and does nothing.
     */
    var adapter: ClassListNewAdapter? = null
    /**
     * Built once on the first long press and reused for later ones.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Root view inside the popup content, kept so each long press can run the scale animation on
     * it.
     */
    private var popupRootView: View? = null

    /**
     * Each view is looked up once on first access and cached, so the first access has to come
     * after the layout is in place.
     */
    private val rlv_search_classes by lazy { findViewById<RecyclerView>(R.id.rlv_search_classes) }
    private val et_search by lazy { findViewById<EditText>(R.id.et_search) }
    private val tv_cancel by lazy { findViewById<TextView>(R.id.tv_cancel) }
    private val iv_del by lazy { findViewById<ImageView>(R.id.iv_del) }
    private val iv_search_his_del by lazy { findViewById<ImageView>(R.id.iv_search_his_del) }
    private val cl_history by lazy { findViewById<View>(R.id.cl_history) }
    private val cl_result by lazy { findViewById<View>(R.id.cl_result) }
    private val state_search by lazy { findViewById<ProgressFrameLayout>(R.id.state_search) }
    private val tfl_tag by lazy { findViewById<TagFlowLayout>(R.id.tfl_tag) }

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_search_classes

    /**
     * Left empty because every view is resolved lazily through the properties above.
     */
    override fun findView(rootView: View?, savedInstanceState: Bundle?) {

    }

    override fun initDataBeforeView() {
        // The seven lambdas route presenter results back to this activity: the consult choice,
        // showing and hiding the loading overlay, a delete result by classStudentId and message,
        // course and mock live entry, and a pin-list change.
        presenter = SearchPresenter({ isConsult: Boolean ->
            showConsultDialog(isConsult)
        }, {
            showShareLoading()
        }, {
            hideShareLoading()
        }, { classStudentId: Long, message: String? ->
            onDeleteClassResult(classStudentId, message)
        }, { bean: ClassListBean, bee: CourseExtraInfoBean? ->
            playCourseLiving(bean, bee)
        }, { bean: ClassListBean, bee: DraleLorBean? ->
            playMockLiving(bean, bee)
        }, { classTops: List<Int?>? ->
            sortClassesByTop(classTops)
        })
        // The width budget for a history tag is the screen width minus 20dp and 30dp. For example,
        // a 1080 px screen at density 3 gives 1080 - 60 - 90 = 930 px. These values are set here,
        // before initDataAfterView shows the tags, because ellipsizeText reads them.
        val screenWidth = DensityUtils.getScreenWidth(this)
        textSize = DensityUtils.sp2px(this, 13f)
        maxTextWidth = screenWidth - DensityUtils.dp2px(this, 20f) - DensityUtils.dp2px(this, 30f)
    }

    override fun initView(rootView: View?, savedInstanceState: Bundle?) {
        // Vertical list for results; touch-mode focus is turned off so the list does not take
        // focus from the search box.
        rlv_search_classes.layoutManager = LinearLayoutManager(this)
        rlv_search_classes.isNestedScrollingEnabled = true
        rlv_search_classes.isFocusableInTouchMode = false
    }

    override fun initDataAfterView() {
        // Opens in the history state so saved tags show before any search.
        switchState(1)
    }

    /**
     * Pixel limit for one tag's text. It stays 0 until initDataBeforeView runs.
     */
    private var maxTextWidth = 0  // 最大文本宽度
    /**
     * Tag text size in pixels, converted from 13sp in initDataBeforeView.
     */
    private var textSize = 0         // 文本大小

    /**
     * 历史记录显示省略处理
     */
    private fun ellipsizeText(tips: String): String {
        // A fresh paint is made per call, sized to textSize, so measurements match the tag text
        // size.
        val paint = TextPaint()
        paint.textSize = textSize.toFloat()
        return if (TextUtils.isEmpty(tips)) {
            ""
        } else if (paint.measureText(tips) > maxTextWidth) {
            // The text is cut one character at a time from the end, with "..." added, until it is
            // strictly narrower than maxTextWidth. For example, a 40-character tag that is too
            // wide is tried at 39 characters plus "...", then 38, and so on. If even one character
            // plus "..." does not fit, the result is an empty string.
            for (i in tips.length - 1 downTo 1) {
                val newText = tips.substring(0, i) + "..."
                if (paint.measureText(newText) < maxTextWidth) {
                    return newText
                }
            }
            ""
        } else {
            tips
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // All three clicks go to onClick, which tells them apart by view id.
        BindingClickHelper.setOnClick(tv_cancel, this)
        BindingClickHelper.setOnClick(iv_del, this)
        BindingClickHelper.setOnClick(iv_search_his_del, this)
        et_search.apply {
            // The unshown EditInputFilter runs together with a hard cap of maxInputLength (50)
            // characters.
            filters = arrayOf(EditInputFilter(), InputFilter.LengthFilter(maxInputLength))
        }
        // Tapping the box shows the cursor again, since hideKeyboardAndClearFocus hides it, and
        // puts the caret at the length of the trimmed text. Returning false lets the EditText
        // still handle the touch for focus and the keyboard.
        et_search.setOnTouchListener { v, event ->
            et_search.isCursorVisible = true
            if (StringUtils2.isNotEmpty(et_search.text.toString().trim())) {
                et_search.setSelection(
                        et_search.text.toString().trim().length
                )
            }
            false
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The clear button is shown only while the trimmed text is non-empty, so input made of
            // spaces alone keeps it hidden.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(et_search.text.toString().trim())) {
                    iv_del.visibility = View.VISIBLE
                } else {
                    iv_del.visibility = View.GONE
                }
            }
        })
        // Only a key-down Enter does anything. Returning false in every case leaves the event to
        // the default handling.
        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                //先判断 是不是 keydown
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        val inputText = et_search.text.toString().trim()
                        if (StringUtils2.isNotEmpty(inputText)) {
                            // Builds the new history string with the current term first, then the
                            // older tags in order, skipping copies of the term, up to
                            // maxHistoryCount entries in all. For example, with stored tags
                            // a,b,c,d,e,f and input c, the loop appends a,b,d,e,f and the counter
                            // reaches 6, giving c,a,b,d,e,f. A seventh old tag would hit the
                            // break.
                            val sb = StringBuffer()
                            sb.append(inputText)
                            var index = 1
                            if (StringUtils2.isListNotEmpty(historyTags)) {
                                for (i in 0 until historyTags!!.size) {
                                    if (index >= maxHistoryCount) {
                                        break
                                    }
                                    if (historyTags!![i] != inputText) {
                                        sb.append(separator)
                                        sb.append(historyTags!![i])
                                        index++
                                    }
                                }
                            }
                            // The history is written before the search starts. The tag view
                            // reloads it only the next time switchState(1) runs.
                            ShareCommonStore.setSearchTagToCache(sb.toString())
                            searchClasses(inputText)
                        }else{
                            // Enter on blank input falls back to the history state and warns that
                            // the search text cannot be empty.
                            switchState(1)
                            ToastUtils2.showCenter("搜索内容不能为空！")
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * 1 means history: loadSearchHistory decides whether the history block shows, and
     * searchResults becomes a new empty list. 2 means the result list is visible. 3 shows the
     * state layout, used both for loading and for the empty view. Any other value changes nothing.
     */
    private fun switchState(state: Int) {
        when (state) {
            1 -> {//进入初始状态
                loadSearchHistory()
                cl_result.visibility = View.GONE
                searchResults = mutableListOf()
                state_search.visibility = View.GONE
            }
            2 -> {//展示查询列表
                cl_history.visibility = View.GONE
                cl_result.visibility = View.VISIBLE
                state_search.visibility = View.GONE
            }
            3 -> {//搜索中
                cl_history.visibility = View.GONE
                cl_result.visibility = View.GONE
                state_search.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 展示浮层加载效果
     */
    override fun showShareLoading() {
        // The dialog is made dismissible and given its loading message only once, on creation.
        // Every call shows it again through supportFragmentManager.
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog?.setDismissible(true)
            progressDialog?.setMessage("加载中...")
        }
        progressDialog?.show(supportFragmentManager, null)
    }

    /**
     * 取消浮层加载效果
     */
    override fun hideShareLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Nothing is done with the subscription handed to this callback.
     */
    override fun onShareSubscribe(d: Disposable?) {

    }

    override fun onClick(v: View?) {
        // The keyboard is closed and focus is cleared before any button action.
        hideKeyboardAndClearFocus()
        when (v?.id) {
            R.id.tv_cancel -> {
                finish()
            }
            R.id.iv_del -> {
                // Clearing the text also returns the screen to the history tags.
                et_search.setText("")
                switchState(1)
            }
            R.id.iv_search_his_del -> {
                // The confirm dialog appears only when tags exist. Confirming stores an empty
                // history string, and switchState(1) then finds it empty and hides the history
                // block.
                if (StringUtils2.isListNotEmpty(historyTags)) {
                    val dialog = TwoBtTitleDialog.create(true, false, Gravity.CENTER)
                    dialog.setLeftText("取消")
                            .setRightText("确认")
                            .setRightColor(R.color.cl_e3be77)
                            .setTitle("确认删除全部搜索历史？")
                            .setRightListener {
                                ShareCommonStore.setSearchTagToCache("")
                                switchState(1)
                            }
                    dialog.show(this.supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Clears focus and hides the cursor as well as the soft keyboard. The touch listener on the
     * box turns the cursor back on.
     */
    private fun hideKeyboardAndClearFocus(){
        et_search.clearFocus()
        et_search.isCursorVisible = false
        StringUtils2.hideSoftInput(this)
    }

    /**
     * 加载搜索历史
     */
    private fun loadSearchHistory() {
        // The stored string is split on the separator. A single stored term with no separator
        // gives a one-element tag list.
        val history = ShareCommonStore.getSearchTagFromCache()
        if (StringUtils2.isNotEmpty(history)) {
            //有搜索历史
            cl_history.visibility = View.VISIBLE
            historyTags = history.split(separator).toMutableList()
            tfl_tag.adapter =
                object : TagAdapter<String>(historyTags) {
                    override fun getView(parent: FlowLayout, position: Int, o: String): View {
                        val view: View = View.inflate(parent.context, R.layout.ai_view_search_classes_tag, null)
                        view.findViewById<TextView>(R.id.tv_search_tag).text = ellipsizeText(o)
                        return view
                    }
                }
            tfl_tag.setOnTagClickListener(object :
                    TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // Tapping a tag fills the box and searches, but it does not write the cache,
                    // so the history order changes only through an Enter search.
                    et_search.setText(historyTags!![position])
                    searchClasses(historyTags!![position])
                    return true
                }
            })
        } else {
            // historyTags becomes null when no history is stored; the clear-history button checks
            // it before opening its dialog.
            historyTags = null
            cl_history.visibility = View.GONE
        }
    }

    /**
     * 根据输入类型搜索数据
     * @param inputText 输入文本
     */
    private fun searchClasses(inputText: String) {
        // The loading view is shown before work starts. The filtering runs on the IO dispatcher
        // and is tied to this activity's lifecycle, and the then block receives the returned list
        // to update the views.
        hideKeyboardAndClearFocus()
        switchState(3)
        state_search.showLoading()
        GlobalScope.asyncWithLifecycle(
                this,
                IO
        ) {
            // Matching runs over the class list TormeVelFrameHelper already holds, with no request
            // of its own.
            val allWorks = TormeVelFrameHelper.getInstance().workLists
            var results: MutableList<ClassListBean> = mutableListOf()
            if (StringUtils2.isListNotEmpty(allWorks)) {
                allWorks.forEach {
                    // Matching is a case-sensitive substring test. A title match adds the class at
                    // once; otherwise the teacher names are checked, and the break adds a class at
                    // most once even when several teachers match.
                    if (StringUtils2.isNotEmpty(it.classTypeTitle) && it.classTypeTitle.contains(inputText)) {
                        results.add(it)
                    } else {
                        //根据老师查询
                        if (StringUtils2.isListNotEmpty(it.teacherInfo)) {
                            for (i in it.teacherInfo.indices) {
                                if (StringUtils2.isNotEmpty(it.teacherInfo[i].teacherName)
                                        && it.teacherInfo[i].teacherName.contains(inputText)) {
                                    results.add(it)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            // Keeps the match order before pinning, for later re-sorting in sortClassesByTop.
            allClasses = results
            if (StringUtils2.isListNotEmpty(results)) {
                //进行置顶排序
                val classes = TormeVelFrameHelper.getInstance().classTopIds
                val finalClasses = mutableListOf<ClassListBean>()
                classes.forEach { classTop ->
                    for (j in results.indices) {
                        val bean = results[j]
                        val classId = bean.classStudentId
                        if (classTop == classId) {
                            bean.setTop(1)
                            //置顶班级
                            finalClasses.add(bean)
                            break
                        }
                    }
                }
                results.forEach {
                    if (!classes.contains(it.classStudentId)) {
                        it.setTop(0)
                        finalClasses.add(it)
                    }
                }
                results = finalClasses
            }
            results
        }.then {
            // With results, the list state is shown and the adapter is made once, then updated in
            // place on later searches. With none, state 3 stays and its loading view is replaced
            // by the empty picture and "no data" text.
            if (StringUtils2.isListNotEmpty(it)) {
                searchResults = it
                switchState(2)
                if (adapter == null) {
                    adapter = ClassListNewAdapter(this, searchResults as MutableList<Any>, true, this, null, this)
                    rlv_search_classes.adapter = adapter
                } else {
                    adapter?.updateData(searchResults as MutableList<Any>)
                    adapter?.notifyDataSetChanged()
                }
            } else {
                searchResults = mutableListOf()
                state_search.showEmpty(
                        R.drawable.ai_v535_ic_search_empty,
                        "暂无数据",
                        "",
                        null)
            }
        }
    }

    /**
     * Called through the presenter after a pin change. It reads the current pin ids again from
     * TormeVelFrameHelper and rebuilds the order from allClasses using the same pinned-first rule
     * as searchClasses.
     */
    private fun sortClassesByTop(list: List<Int?>?) {
        if (adapter != null) {//没有数据则返回
            if (StringUtils2.isListNotEmpty(allClasses)) {
                //进行置顶排序
                val classes = TormeVelFrameHelper.getInstance().classTopIds
                val finalClasses = mutableListOf<ClassListBean>()
                classes.forEach { classTop ->
                    for (j in allClasses.indices) {
                        val bean = allClasses[j]
                        val classId = bean.classStudentId
                        if (classTop == classId) {
                            bean.setTop(1)
                            //置顶班级
                            finalClasses.add(bean)
                            break
                        }
                    }
                }
                allClasses.forEach {
                    if (!classes.contains(it.classStudentId)) {
                        it.setTop(0)
                        finalClasses.add(it)
                    }
                }
                searchResults = finalClasses
                adapter?.updateData(searchResults as MutableList<Any>)
                // The change is announced over the whole new size, because pinning reorders items
                // and flips their top flags without changing the count.
                adapter?.notifyItemRangeChanged(0, searchResults.size)
            }
        }
    }

    /**
     * The popup is built once; its dismiss callback sets the status and navigation bars back to
     * white. Each press refills the popup for this bean. Tapping its action asks the presenter to
     * set top 1 when the class is unpinned, or 0 when pinned, then closes the popup. The popup is
     * shown centered over the content and scales in from 0.8 to 1 over 200 ms, while the bars take
     * the dimmed overlay color.
     */
    override fun OnItemLongClick(
            position: Int,
            bean: ClassListBean?,
            clickType: Int
    ) {
        if (popupWindow == null) {
            popupWindow = ClassTopHelper.initPop(this, {
                mImmersionBar?.statusBarDarkFont(true)?.statusBarColor(R.color.cl_ffffff)
                        ?.navigationBarColor(R.color.cl_ffffff)
                        ?.hideBar(BarHide.FLAG_SHOW_BAR)?.init()
            })
            popupRootView = popupWindow!!.contentView.findViewById(R.id.cl_pop_root)
        }

        val popView = popupWindow!!.contentView
        ClassTopHelper.resetPopData(
                this,
                popView,
                bean!!,
                {
                    presenter.setClassTop(bean.classStudentId, if (bean.isTop() == 0) 1 else 0)
                    popupWindow!!.dismiss()
                }
        )
        popupWindow!!.showAtLocation(
                window.decorView.findViewById<View>(android.R.id.content),
                Gravity.CENTER, 0, 0
        )
        ObjectAnimator.ofPropertyValuesHolder(
                popupRootView,
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f)
        ).setDuration(200).start()

        mImmersionBar?.statusBarDarkFont(true)?.statusBarColor(R.color.cl_99000000)
                ?.navigationBarColor(R.color.cl_99000000)
                ?.hideBar(BarHide.FLAG_SHOW_BAR)?.init()
    }

    /**
     * The item is cast to ClassListBean, so a null or different item throws here. Two click types
     * only show a tip. Because && binds before ||, the expired check runs for one type only when
     * courseType is 1, but for the other type always. It then returns after either the presenter
     * check (classCourseType 8) or the delete dialog. As a result, the 16711939 branch of the
     * later when reaches SpecialActivity only through 16715793, since 16711939 with courseType 1
     * has already returned. The payment jump is not in the when, so it runs and then matches no
     * branch there.
     */
    override fun OnItemClick(position: Int, bean: Any?, clickType: Int) {
        val item = bean as ClassListBean
        when (clickType) {
            16711940 -> {
                ToastUtils2.showCenter(getString(R.string.cyleria_leave_class_tip))
            }
            16711942 -> {
                ToastUtils2.showCenter(getString(R.string.cyleria_pay_past_tip))
            }
            else -> {
                if (clickType == 16711939 && item.courseType == 1 || clickType == 16711957) {
                    if (item.classCourseType == 8) {
                        presenter.checkExpiredClass(item)
                    } else {
                        showDeleteExpiredDialog(item)
                    }
                    return
                }
                if (clickType == 16711956) {
                    PayInstalmentHelper.jumpToPaymentOrder(this, "" + item.orderId)
                }
                when (clickType) {
                    16715793, 16711939 -> {
                        if (item.courseType == 1) {
                            val intent = Intent(this, SpecialActivity::class.java)
                            intent.putExtra("classId", item.classId)
                            intent.putExtra("classBean", item)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, CourseHomeActivity::class.java)
                            intent.putExtra("classId", item.classId)
                            intent.putExtra("classBean", item)
                            startActivity(intent)
                        }
                    }
                    16711941 -> {
                        if (!NetworkUtils2.isNetworkAvailable(this)) {
                            ToastUtils2.showCenter(getString(R.string.ai_str_duia_d_net_error_tip))
                            return
                        }
                        presenter.checkQualification(item)
                    }
                    16711938 -> {
                        if (!NetworkUtils2.isNetworkAvailable(this)) {
                            ToastUtils2.showCenter(getString(R.string.ai_str_duia_d_net_error_tip))
                            return
                        }
                        presenter.openClassRoom(item)
                    }
                    16711945 -> {
                        UrlHostHelper.jumpToAppointmentDetail(
                                this,
                                item.classStudentId.toString() + ""
                        )
                    }
                    16711944 -> {
                        UrlHostHelper.jumpToAppointmentList(this, item.classStudentId.toString() + "")
                    }
                    16711943 -> {
                        if (!NetworkUtils2.isNetworkAvailable(this)) {
                            ToastUtils2.showCenter(getString(R.string.ai_str_duia_d_net_error_tip))
                            return
                        }
                        if (item.hasService == 1) {
                            SobotHelper.serviceByNet(
                                    this,
                                    15855875,
                                    item.skuId,
                                    this,
                                    item.classScheduleId.toString() + ""
                            )
                        } else {
                            ToastUtils2.showCenter("暂未开通教务服务")
                        }
                    }
                }
            }
        }
    }

    /**
     * Presenter callback. With true it shows the consult dialog, and either button logs a
     * consultation for the presenter's current class: the last argument is 2 for the left button
     * and 1 for the right. Only the right listener dismisses the dialog itself and shows the
     * three-hour contact notice. With false it opens the expired-class delete dialog for the
     * current class. Both dialog paths turn off PuwManager display when dismissed.
     */
    private fun showConsultDialog(isConsult: Boolean) {
        if (isConsult) {
            val dialog = TwoBtTitleDialog.create(false, false, Gravity.CENTER)
            dialog.setDismissListener { PuwManager.getInstance().disableDisplay() }
            dialog.setTitle("联系学习规划师\n课程服务期可延长7天")
                    .setLeftText("取消")
                    .setRightText("联系规划师")
                    .setMaxLines(2)
                    .setRightColor(R.color.cl_e3be77)
                    .setLeftListener {
                        if (presenter.getCurrentClass() != null) {
                            presenter.getCurrentClass()?.run {
                                XnTongjiCall.consultation(
                                        this@SearchClassesActivity,
                                        skuId,
                                        "study_index",
                                        "c_lbbjgqzx_studyconsult",
                                        "econsult",
                                        "" + TimeHelper.getCurrentTime(),
                                        "" + UserInfoUtils.getUserId2(),
                                        UserInfoUtils.getUserName2(),
                                        "-1",
                                        5,
                                        presenter.getCurrentClass()!!.classId,
                                        presenter.getCurrentClass()!!.classTypeTitle,
                                        2
                                )
                            }
                        }
                    }
                    .setRightListener {
                        dialog.dismiss()
                        ToastUtils2.showCenter("3小时内学习规划师会联系你")
                        if (presenter.getCurrentClass() != null) {
                            presenter.getCurrentClass()?.run {
                                XnTongjiCall.consultation(
                                        this@SearchClassesActivity,
                                        skuId,
                                        "study_index",
                                        "c_lbbjgqzx_studyconsult",
                                        "econsult",
                                        "" + TimeHelper.getCurrentTime(),
                                        "" + UserInfoUtils.getUserId2(),
                                        UserInfoUtils.getUserName2(),
                                        "-1",
                                        5,
                                        presenter.getCurrentClass()!!.classId,
                                        presenter.getCurrentClass()!!.classTypeTitle,
                                        1
                                )
                            }
                        }
                    }.show(this.supportFragmentManager, "")
        } else {
            if (presenter.getCurrentClass() != null) {
                presenter.getCurrentClass()?.run {
                    showDeleteExpiredDialog(this)
                }
            }
        }
    }

    /**
     * 进入直播间
     */
    private fun playCourseLiving(item: ClassListBean, bean: CourseExtraInfoBean?) {
        // A null extra-info bean ends here without recording statistics. Interview classes with
        // type 2 only show a toast telling the user to attend on the website; other interview
        // classes go to LivingVodHelperProxy with the class and today's course ids as Long. All
        // other classes go to TormeVelFrameHelper with classTypeId as a string and the chat flag
        // as classChat == 1. The statistics record runs after either of the two launch paths.
        if (bean == null) {
            return
        }
        if ("INTERVIEW_CLASS".equals(bean.classType, ignoreCase = true)) {//面试班级
            if (bean.type == 2) {
                ToastUtils2.showCenter("请到官网上课")
                return
            }
            LivingVodHelperProxy.toMNChapterLiving(item.classId.toLong(), item.todayCourseId.toLong(), bean)
        } else {
            val classTypeId = item.classTypeId.toString()
            TormeVelFrameHelper.playCourseLiving(
                    false,
                    0,
                    item.classId,
                    item.todayCourseId,
                    item.classTypeTitle,
                    bean.scheduleChapterName,
                    bean.scheduleLectureName,
                    bean.startTime,
                    bean.endTime,
                    classTypeId,
                    item.classChat == 1,
                    item.redpackNotice,
                    bean.type,
                    bean,
                    item.skuId
            )
        }
        StatisticsHelper.record("班级列表", "1")
    }

    /**
     * 进入直播间
     */
    private fun playMockLiving(item: ClassListBean, bean: DraleLorBean?) {
        // Today's course data from the list item is copied into the bean first, with start and end
        // times formatted as HH:mm. The launch then needs type 1 with a ccRoomId or type 2 with a
        // liveRoomId; any other case, including a null bean, shows the failure toast.
        bean?.apply {
            classId = item.classId
            classStartTime = DateUtils.format(item.todayCourseStartTime, "HH:mm")
            classEndTime = DateUtils.format(item.todayCourseEndTime, "HH:mm")
            id = item.todayCourseId
            name = item.todayCourseName
        }
        if (bean != null && (bean.type == 1 && StringUtils2.isNotEmpty(bean.ccRoomId) ||
                bean.type == 2 && StringUtils2.isNotEmpty(bean.liveRoomId))) {
            TormeVelFrameHelper.playMockLiving(
                    bean.classStartTime,
                    bean.classEndTime,
                    bean.classId,
                    bean.id,
                    bean.type,
                    bean.ccRoomId,
                    bean.playPass,
                    bean.genseeId,
                    bean.name,
                    bean.authorityUserId.toString(),
                    bean.teacherName,
                    bean.liveRoomSignature,
                    1,
                    false,
                    bean.redpackNotice,
                    item.skuId
            )
        } else {
            ToastUtils2.showShortFormatted("打开直播失败！")
        }
    }

    /**
     * 删除状态结果
     */
    private fun onDeleteClassResult(classStudentId: Long, message: String?) {
        // An empty or null message means the delete worked. A DelPastClassEvent is posted with the
        // id, and the first result whose classStudentId, read as Long, equals it is removed. An
        // empty list then switches to state 3 with the empty view; otherwise the RecyclerView's
        // adapter is refreshed. A non-empty message is shown as is.
        if (!StringUtils2.isNotEmpty(message)) {
            ToastUtils2.showCenter("删除成功")
            EventBusHelper.post(DelPastClassEvent(classStudentId))
            var needDelList: ClassListBean? = null
            for (item in searchResults) {
                if (item.classStudentId.toLong() == classStudentId) {
                    needDelList = item
                    break
                }
            }
            needDelList?.run {
                searchResults.remove(this)
            }
            if (searchResults.isEmpty()) {
                switchState(3)
                state_search.showEmpty(
                        R.drawable.ai_v535_ic_search_empty,
                        "暂无数据",
                        "",
                        null)
            } else {
                rlv_search_classes.adapter?.notifyDataSetChanged()
                return
            }
        } else {
            ToastUtils2.showCenter(message!!)
        }
    }

    /**
     * Confirming closes the dialog and asks the presenter to delete by classStudentId.
     * onDeleteClassResult is the callback given to the presenter that takes a classStudentId and a
     * message. Dismissal turns off PuwManager display as in the consult dialog.
     */
    private fun showDeleteExpiredDialog(item: ClassListBean) {
        val dialog = TwoBtContentDialog.create(false, false, Gravity.CENTER)
        dialog.setDismissListener { PuwManager.getInstance().disableDisplay() }
        dialog.setContent("该班级已过期，不能继续学习")
                .setLeftText("取消")
                .setRightText("删除班级")
                .setRightColor(R.color.cl_E1BB69)
                .setRightListener {
                    dialog.dismiss()
                    presenter.deleteClass(item.classStudentId)
                }.show(this.supportFragmentManager, "")
    }

    /**
     * The presenter is released after the base activity has torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
