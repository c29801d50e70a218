/*
 * Shows recite entries one per page in a swipeable pager, with a position counter and a collect
 * toggle for the entry on screen. The entries live in the shared ReciteDataHolder singleton, and
 * every part of the screen reads them from there: the counter, the icon and the adapter's page
 * count. The page type from the intent picks the source: type 3 uses entries already in the
 * holder, while types 1 and 2 ask the presenter to load by aiPointId, and a result arriving
 * through showCollectResult fills the holder. A collect tap sends a request through the presenter,
 * and selectPage applies the reply to the entry that was tapped.
 */
package com.evdanix.qbank.ui.recite

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.bean.recite.ReciteDetailVo
import recitepresenter.RecitePresenter2
import recitedata.ReciteDataHolder
import qbank.recite.ReciteCollectView

class QbankRecitePageActivity : QbankBaseActivity(), View.OnClickListener, ReciteCollectView {

    private var currentPosition = 0
    /**
     * Copy of currentPosition taken when a collect request is sent, so the reply updates the entry
     * that was tapped even if the user has swiped to another page since.
     */
    private var collectPosition = 0
    private lateinit var finishButton: ImageView
    private lateinit var partText: TextView
    private lateinit var collectButton: ImageView
    private lateinit var explainLayout: RelativeLayout
    private lateinit var viewPager: ViewPager
    private var pagerAdapter: QbankRecitePageAdapter? = null
    private lateinit var presenter: RecitePresenter2
    private var pageType: Int = 0
    private var aiPointId: Int = 0
    override fun getLayoutId(): Int = R.layout.nqbank_activity_recite_page

    override fun createViewModel(): QbankBaseViewModel = QbankBaseViewModel()

    override fun hideLoading() = Unit

    override fun showEmpty() = Unit

    override fun initData(savedInstanceState: Bundle?) {
        presenter = RecitePresenter2(this)
        // A missing extra gives 3, which means the entries must already be in the holder.
        pageType = intent.getIntExtra("QBANK_RECITE_PAGE_TYPE", 3)
        // Defaults to 0 when the extra is absent, and 0 is then sent as aiPointId for types 1 and
        // 2.
        aiPointId = intent.getIntExtra("QBANK_AI_POINT_ID", 0)
    }

    override fun showCollectResult(vo: ReciteCollectASVo?) {
        //查看data是否为空
        if (vo!!.reciteDetailList != null && vo.reciteDetailList.size > 0) {
            // The holder must be filled before showPage and the adapter run, because both read
            // their items and count from it.
            ReciteDataHolder.getInstance().recites = vo.reciteDetailList
            // The first page is shown by hand because the page-change listener only reacts to
            // later selections.
            showPage(0)
            pagerAdapter = QbankRecitePageAdapter(supportFragmentManager)
            viewPager.adapter = pagerAdapter
        } else {
           showEmptyState()
        }
    }

    private fun showEmptyState() {
        // The counter is set directly because showPage would index into an empty list.
        partText.text = "0/0"
        collectButton.visibility = View.GONE
        explainLayout.visibility = View.GONE
        showToast("暂无内容")
    }

    override fun initListener() {
        finishButton.setOnClickListener(this)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })
        collectButton.setOnClickListener(this)
    }

    override fun initView(view: View?) {
        val reciteTitleLayout = findViewById<RelativeLayout>(R.id.rl_recite_title)
        finishButton = findViewById(R.id.iv_finish)
        partText = findViewById(R.id.tv_part)
        collectButton = findViewById(R.id.iv_collect)
        explainLayout = findViewById(R.id.rl_explain)
        viewPager = findViewById(R.id.vp_recite)
    }

    override fun loadData() {
        // Type 3 shows whatever the holder already contains and makes no request.
        if (pageType == 3) {
            if (ReciteDataHolder.getInstance().recites != null && ReciteDataHolder.getInstance().recites.size > 0) {
                showPage(0)
                pagerAdapter = QbankRecitePageAdapter(supportFragmentManager)
                viewPager.adapter = pagerAdapter
            } else {
               showEmptyState()
            }
        } else if (pageType == 1) {
            val map = HashMap<String, Any>()
            map["aiPointId"] = aiPointId
            presenter.loadReciteData(this,map)
        } else if (pageType == 2) {
            val params = HashMap<String, Any>()
            params["aiPointId"] = aiPointId
            presenter.loadReciteCollect(this,params)
        }
    }

    /**
     * 加载当前页
     */
    fun showPage(position: Int) {
        // currentPosition is what the collect button acts on, so it must follow every page change.
        currentPosition = position
        // For example, position 0 in a list of 5 entries shows "1/5".
        partText.text = "${(currentPosition + 1)}/${ReciteDataHolder.getInstance().recites.size}"
        val vo = ReciteDataHolder.getInstance().recites[position] as ReciteDetailVo
        // A whetherCollect value other than 0 or 1 leaves the icon as it was on the previous page.
        if (0 == vo.whetherCollect) {
            collectButton.setImageResource(R.drawable.qbank_answer_more_not_collect)
        } else if (1 == vo.whetherCollect) {
            collectButton.setImageResource(R.drawable.qbank_answer_more_collect)
        }
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        if (id == R.id.iv_finish) {
            finish()
        } else if (id == R.id.iv_collect) {
            collectCurrentRecite()
        }
    }

    private fun collectCurrentRecite() {
        // The position is saved before the asynchronous request so that selectPage can find the
        // same entry when the reply arrives.
        collectPosition = currentPosition
        val vo = ReciteDataHolder.getInstance().recites[currentPosition] as ReciteDetailVo
        val params = HashMap<String, Any>()
        params["lemmaId"] = vo.entryId
        params["aiPointId"] = vo.examPointId
        // type 1 collects the entry, type 0 cancels the collection
        if (0 == ReciteDataHolder.getInstance().recites[currentPosition].whetherCollect) {
            params["type"] = 1
        } else if (1 == ReciteDataHolder.getInstance().recites[currentPosition].whetherCollect) {
            params["type"] = 0
        }
        presenter.collectRecite(this,params)

    }

    /**
     * The result is applied to the item the request was made for; the icon only changes if
     * that item is still the one shown.
     */
    override fun selectPage(collectStatus: Int) {
        // The reply is applied to collectPosition, not to the page now on screen.
        val vo = ReciteDataHolder.getInstance().recites[collectPosition] as ReciteDetailVo
        if (collectStatus == 1) {
            showToast("收藏成功")
            if (collectPosition == currentPosition) collectButton.setImageResource(R.drawable.qbank_answer_more_collect)
            // Storing the new status in the entry lets showPage draw the right icon when the user
            // returns to this page.
            vo.whetherCollect = 1
        } else {
            showToast("收藏已取消")
            if (collectPosition == currentPosition) collectButton.setImageResource(R.drawable.qbank_answer_more_not_collect)
            vo.whetherCollect = 0
        }
    }

    /**
     * The adapter is an inner class so that getItem can pass the activity's pageType to each page.
     */
    inner class QbankRecitePageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return ReciteDataHolder.getInstance().recites.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment = QbankRecitePageDetailFragment()
            val bundle = Bundle()
            // Each fragment gets only its index and the page type as arguments.
            bundle.putInt("QBANK_TITLE_INDEX", position)
            bundle.putInt("QBANK_RECITE_PAGE_TYPE", pageType)
            fragment.arguments = bundle
            return fragment
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE marks every existing fragment as stale when the adapter reports a data
            // change, so the pager rebuilds pages instead of reusing them.
            return PagerAdapter.POSITION_NONE
        }
    }

}
