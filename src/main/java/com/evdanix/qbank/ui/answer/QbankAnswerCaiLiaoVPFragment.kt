/*
 * Shows one material-style question (header, rich-text stem and optional audio) above a ViewPager
 * holding one QbankAnswerFragment per child question. currentTitle, answerViewModel and the paper
 * data come from the base class. initArguments loads the title from the "index" argument, initView
 * builds the pager, initData binds the header, stem and audio, and initListener reports the
 * selected child to the view model. Visibility changes start or pause the audio and report the
 * child index again, and a sticky CurrentTitleIdVo event can move the pager to a given child.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.CurrentTitleIdVo
import com.evdanix.qbank.view.QbankAnswerVoiceView
import com.evdanix.qbank.view.richtext.QbankRichTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：包含多个小题目的 Fragment
 */
class QbankAnswerCaiLiaoVPFragment : QbankBaseAnswerFragment(){
    /**试卷名字*/
    lateinit var tvPaperName : TextView
    /**序号*/
    lateinit var tvPart : TextView
    /**总共多少题*/
    lateinit var tvTitleCount : TextView
    /**当前是多少题*/
    lateinit var llPart : LinearLayout
    /**题目类型*/
    lateinit var tvQuestionTypes : TextView
    /**题干*/
    lateinit var tvQuestionsStems : QbankRichTextView
    /**音频*/
    lateinit var qbankVideo : QbankAnswerVoiceView
    /**ViewPager*/
    lateinit var vpChildTitle : ViewPager
     /**
      * Position of this question in the outer paper, read from the "index" argument and passed to
      * each child as "fatherIndex".
      */
     var fatherIndex = 0
        private set

    /**当前子Title的索引*/
    private var currentPage = 0

    private fun playAudioIfNeeded(){
        if (currentTitle!=null&&!TextUtils.isEmpty(currentTitle!!.desAudio)){
            val temp=currentTitle
            // Resumes playback only when progress is strictly between 0 and 1000, the paper mode
            // is 3 and getCurrentIndex returns -1, 0 or 2.
            if (temp!!.currentProgress>0&&temp!!.currentProgress<1000&&getPaperMode()==3){
                if (getCurrentIndex() ==-1||getCurrentIndex() ==2||getCurrentIndex() ==0)qbankVideo.startPlayback()
            }
        }
    }

    private fun createChildFragments(): List<Fragment> {
        val fragmentList= arrayListOf<Fragment>()
        // Creates one child fragment per child title; a null or empty childTitles gives an empty
        // pager. Each fragment gets its arguments later, in ViewPagerAdapter.getItem.
        if (currentTitle!!.childTitles!=null&&currentTitle!!.childTitles!!.isNotEmpty())
            currentTitle!!.childTitles!!.forEach {
                fragmentList.add(QbankAnswerFragment())
            }
        return fragmentList
    }

    private fun bindHeader() {
        tvPart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tvPart.setTextColor(activity!!.resources.getColor(R.color.qbank_c_909399))
        llPart.setGravity(Gravity.CENTER_VERTICAL)
        tvPaperName.text = getPaperEntity().name
        // typeModel 4 hides the position row. Other types show this title's display index and the
        // total title count from the view model.
        if (currentTitle!!.typeModel == 4) {
            llPart.visibility=View.GONE
        } else {
            llPart.visibility=View.VISIBLE
            tvPart.text = answerViewModel!!.findDisplayIndex(currentTitle!!.titleId).toString()
            tvTitleCount.text = answerViewModel!!.getTotalTitleCount().toString()
        }
    }

    private fun bindQuestion() {
        tvQuestionTypes.text = currentTitle!!.typeName
        val description = currentTitle!!.des
        tvQuestionsStems.setRichText(description)
    }

    private fun bindAudio() {
        if (TextUtils.isEmpty(currentTitle!!.desAudio))qbankVideo.visibility = View.GONE else {
            qbankVideo.visibility = View.VISIBLE
            qbankVideo.bind(currentTitle!!,getPaperMode(),getCurrentIndex())
        }
    }

    private fun updateCurrentTitle() {
        // Sends the selected child title to the view model, except for typeModel 9 or when there
        // are no children. currentPage must be a valid child index.
        if (currentTitle!!.typeModel != 9 && currentTitle!!.childTitles?.isNotEmpty()==true) {
            answerViewModel!!.updateTitleState(currentTitle!!.childTitles[currentPage])
        }
    }

    override fun initData(){
        bindHeader()
        bindQuestion()
        bindAudio()
    }

    override fun getLayoutId(): Int {
        return  R.layout.nqbank_fragment_answer_cailiao_vp
    }

    override fun initArguments(bundle: Bundle?) {
        // Reads the fragment's own arguments, not the bundle parameter; newInstance sets "index",
        // which selects the title through initTitleEntity.
        fatherIndex = arguments!!.getInt("index")
        initTitleEntity(fatherIndex)
    }

    override fun initListener() {
        vpChildTitle.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentPage = position
                // Only a visible instance reports its child index, so hidden instances cannot
                // overwrite the view model's current child.
                if (userVisibleHint){
                    answerViewModel!!.setChildIndex(currentPage)
                    updateCurrentTitle()
                }
            }
        })
        // ViewPager fires no onPageSelected for the first page it shows, so the initial child is
        // reported here when the fragment is already visible.
        if (currentPage==0&&userVisibleHint){
            answerViewModel!!.setChildIndex(currentPage)
            updateCurrentTitle()
        }
    }

    override fun initView(view: View?) {
        val rlPaper =view!!.findViewById<RelativeLayout>(R.id.rl_paper)
        tvPaperName =view!!.findViewById<TextView>(R.id.tv_papername)
        tvPart =view!!.findViewById<TextView>(R.id.tv_part)
        tvTitleCount =view!!.findViewById<TextView>(R.id.tv_title_count)
        llPart =view!!.findViewById<LinearLayout>(R.id.ll_part)
        tvQuestionTypes =view!!.findViewById<TextView>(R.id.tv_question_types)
        tvQuestionsStems =view!!.findViewById<QbankRichTextView>(R.id.tv_questions_stems)
        qbankVideo =view!!.findViewById<QbankAnswerVoiceView>(R.id.qbank_video)
        vpChildTitle =view!!.findViewById<ViewPager>(R.id.vp_child_title)
        val viewPagerAdapter=ViewPagerAdapter(childFragmentManager)
        vpChildTitle.setAdapter(viewPagerAdapter)
        // setFragments calls notifyDataSetChanged, so the already attached pager picks up the new
        // count.
        viewPagerAdapter.setFragments(createChildFragments())
        // Registering also delivers any pending sticky CurrentTitleIdVo; the fragment unregisters
        // in onDestroy.
        EventBus.getDefault().register(this)
    }

    fun goToNextPage() {
        // Moves to the next child while one remains. For example, with 3 children and currentPage
        // 2, control passes to the activity, which advances the outer paper.
        if (currentTitle!!.childTitles.size-1 > currentPage){
            vpChildTitle.currentItem = currentPage + 1
        }else{
            (activity as QbankAnswerActivity).goToNextPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun jumpToCurrentPage(vo: CurrentTitleIdVo) {
        if (userVisibleHint) {
            // Only the visible fragment consumes the sticky event, and it removes the event so it
            // is not delivered again.
            EventBus.getDefault().removeStickyEvent(vo)
            if (currentTitle?.typeModel == 4) {
                var index = 0
                // Looks for the child whose titleId matches. If none matches, index stays 0; if
                // several match, the last one wins.
                currentTitle!!.childTitles.forEachIndexed { i, data ->
                    if (data.titleId == vo.titleId) {
                        index = i
                    }
                }
                vpChildTitle.currentItem = index
                currentPage = index
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        if (userVisibleHint)pauseAudio()
    }

    private fun pauseAudio(){
        if (currentTitle!=null&&!TextUtils.isEmpty(currentTitle!!.desAudio)) {
            val temp=currentTitle
            if (temp!!.currentProgress < 1) qbankVideo.resetPlayer() else qbankVideo.stopPlayback(currentTitle!!.desAudio)
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint)playAudioIfNeeded()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible starts the audio if needed and, once the view model and title exist,
        // reports the current child again. Becoming hidden pauses the audio.
        if (isVisibleToUser){
            playAudioIfNeeded()
            if (answerViewModel!=null&&currentTitle!=null){
                answerViewModel!!.setChildIndex(currentPage)
                updateCurrentTitle()
            }
        }
        else pauseAudio()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(index: Int): QbankAnswerCaiLiaoVPFragment {
            val fragment=QbankAnswerCaiLiaoVPFragment()
            val bundle=Bundle()
            bundle.putInt("index",index)
            fragment.arguments=bundle
            return fragment
        }
    }

    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private var fragments: List<Fragment> = ArrayList()
        fun setFragments(fragments: List<Fragment>) {
            this.fragments = fragments
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Rebuilds the child's arguments on every request: its position as "index", typePage 1 and
         * this question's fatherIndex.
         */
        override fun getItem(position: Int): Fragment {
            val  bundle=Bundle()
            bundle.putInt("index",position)
            bundle.putInt("typePage",1)
            bundle.putInt("fatherIndex",fatherIndex)
            fragments[position].arguments=bundle
            return fragments.get(position)
        }
    }
}
