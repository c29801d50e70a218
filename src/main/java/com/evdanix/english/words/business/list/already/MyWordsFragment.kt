/*
 * Shows a user's word lists for one book in a pager, with a tab strip above it when the easy-words
 * list is available. On creation, the fragment checks the activity-scoped easy-words view model.
 * If it already holds words, the tabs are built at once. Otherwise the fragment observes the
 * loading state and starts a load. Each showTabs call rebuilds the pager adapter and re-registers
 * a child result listener. Through that listener, the child list fragments report a tapped card,
 * which picks the card screen to open. The voice preference loads separately and feeds
 * resolveTarget.
 */
package com.evdanix.english.words.business.list.already

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.binding.DataBindingConfig
import app.words2.BindingVariables as BR
import com.evdanix.arch.base.ArchDBFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.already.easy.EasyWordsListFragment
import com.evdanix.english.words.business.list.already.easy.EasyWordsListFragmentViewModel
import com.evdanix.english.words.business.list.already.study.AlreadyStudyWordsListFragment
import com.flyco.tablayout.CommonTabLayout
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import app.resource.LoadResult
import app.words.nav.WordsNavDirections
import app.words.nav.WordsRouteResolver
import mywords.WordsTab
import app.nav.safe.NavControllerExtKt
import androidx.core.view.isVisible
import app.resource.LoadStatus
import app.words.VoiceTypeResolver.fromPreference
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import cet.words.voice.WordVoiceData

class MyWordsFragment: ArchDBFragment(), WordsRouteResolver {

    private val args by navArgs<MyWordsFragmentArgs>()

    /**
     * Activity-scoped, so a list loaded earlier in the same activity outlives this fragment and
     * lets onActivityCreated skip the load; it is also bound to the layout as viewModel.
     */
    private val easyWordsViewModel by activityViewModels<EasyWordsListFragmentViewModel>()
    private val myWordsViewModel by viewModels<MyWordsViewModel>()

    /**
     * Stored only while observing. At COMPLETE, removeObservers drops every observer this view
     * lifecycle owner holds on loadingState, not just this one.
     */
    private var stateObserver: Observer<LoadResult>? = null

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_my_words, BR.viewModel, easyWordsViewModel)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val easyWordsList = easyWordsViewModel.wordsLiveData.value
        // An empty list counts the same as no list, so an earlier empty result triggers a fresh
        // load.
        if (easyWordsList.isNullOrEmpty()) {
            observeState()
            easyWordsViewModel.loadMore(args.bookId)
        } else {
            // 已有生词列表，直接展示 tab
            showTabs(true)
        }
        // Preference also stays null after a failed or empty lookup, so those cases retry on the
        // next creation.
        if(myWordsViewModel.preference == null) {
            myWordsViewModel.loadPreference(args.bookId)
        }
    }

    private fun observeState() {
        stateObserver = Observer { state -> onStateChanged(state) }
        // Bound to the view lifecycle, so the observer stops when the view is destroyed.
        easyWordsViewModel.loadingState.observe(viewLifecycleOwner, stateObserver!!)
    }

    private fun onStateChanged(state: LoadResult) {
        when (state.type) {
            LoadStatus.SUCCESS -> {
                // 首次获取到列表，展示 tab
                showTabs(true)
            }

            // Once loading ends, removing the observer stops later state changes from rebuilding the tabs and
            // pager.
            LoadStatus.COMPLETE -> {
                easyWordsViewModel.loadingState.removeObservers(viewLifecycleOwner)
            }

            // A new load starting changes nothing, so the current tabs stay as they are.
            LoadStatus.LOADING -> {}
            else -> {
                // Any state other than SUCCESS, COMPLETE or LOADING leaves a single already-study
                // page with the tab strip hidden.
                showTabs(false)
            }
        }
    }

    /**
     * The already-study tab is always present. With show=true the pager gets two pages and the
     * strip gets two entries. With false there is one page, the strip is hidden and its tab data
     * is left unset.
     */
    private fun showTabs(show: Boolean) {
        // Titles are empty and only icons differ; the select icon must match a branch in
        // MyWordsViewPagerAdapter.createFragment or the page comes out blank.
        val alreadyStudyTab = WordsTab("", R.drawable.words_my_words_list_already_study_icon_select, R.drawable.words_my_words_list_already_study_icon_unselect)
        val easyTab = WordsTab("", R.drawable.words_my_words_list_easy_icon_select, R.drawable.words_my_words_list_easy_icon_unselect)
        val tabs = mutableListOf(alreadyStudyTab)
        if (show) {
            tabs += easyTab
            requireView().findViewById<CommonTabLayout>(R.id.tab_layout).setTabData(ArrayList<CustomTabEntity>(tabs))
            bindTabListeners()
        }
        requireView().findViewById<View>(R.id.tab_layout).isVisible = show
        requireView().findViewById<View>(R.id.tab_layout_line).isVisible = show
        // A new adapter on every call replaces all existing pages with ones built from the current
        // tabs list.
        requireView().findViewById<ViewPager2>(R.id.my_words_vp).adapter = MyWordsViewPagerAdapter(this, tabs, args.bookId)
        // Registering again with the same key replaces the earlier listener, so repeated showTabs
        // calls still deliver each result once.
        registerResultListener()
    }

    /**
     * Keeps tab strip and pager in step both ways; tab index equals page index because both come
     * from the same tabs list.
     */
    private fun bindTabListeners() {
        requireView().findViewById<CommonTabLayout>(R.id.tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                requireView().findViewById<ViewPager2>(R.id.my_words_vp).currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        requireView().findViewById<ViewPager2>(R.id.my_words_vp).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                super.onPageSelected(position)
                requireView().findViewById<CommonTabLayout>(R.id.tab_layout).currentTab = position
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
    }

    private fun registerResultListener() {
        // 子 fragment 中的卡片被点击时，通过该 key 回传结果
        childFragmentManager.setFragmentResultListener("MyWordsListFragment_request_key_to_card", this) { requestKey: String, result: Bundle ->
            onResultReceived(requestKey, result)
        }
    }

    /**
     * "words_id" reads as 0 if absent. A class name matching neither list fragment triggers no
     * navigation.
     */
    private fun onResultReceived(requestKey: String, result: Bundle) {
        val className = result.getString("class_name")
        val wordsId = result.getLong("words_id")
        if (className == EasyWordsListFragment::class.java.simpleName) {
            NavControllerExtKt.navigateSafely(findNavController(), WordsNavDirections.factory.toWordsEasyWordsCardFragment(args.bookId, wordsId))
        } else if (className == AlreadyStudyWordsListFragment::class.java.simpleName) {
            NavControllerExtKt.navigateSafely(findNavController(), WordsNavDirections.factory.toWordsAlreadyStudyWordsCardFragment(args.bookId, wordsId))
        }
    }

    /**
     * Returns null until loadPreference has stored a preference, or when fromPreference yields
     * nothing for it.
     */
    override fun resolveTarget(myWordsItem: WordVoiceData): String? {
        return myWordsViewModel.preference?.let { pre->
            fromPreference(pre)?.selectVoice(myWordsItem)
        }
    }
}
