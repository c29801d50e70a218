/*
 * Runs the collection screen. It reads a type, a set id and an info map from the intent extras,
 * then asks the view-model whether a set exists. When that answer arrives on getHasSetData, it
 * builds a ViewPager of one or two fragments. The getters expose type, setId and infoMap to other
 * code. The close icon's alpha is kept alongside the view-model's close-disabled flag, and that
 * flag decides whether the clear-all dialog can open. Retry on the network error view reruns the
 * same load.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.qbank.dialog.CommonDialog
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.wrongset.fragment.QbankCollectSetFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 收藏集
 */
@NBSInstrumented
class QbankCollectSetActivity : QbankBaseActivity(), View.OnClickListener {

    /**
     * 0 means the set state is requested from the view-model; any other "type" extra skips that
     * request and forces the single-page layout.
     */
    private var type = 0
    private var setId = QbankConfig.INSTANCE.subId
    /**
     * Replaced only when an "info" extra is present; if that extra is not a HashMap, the cast
     * throws, the catch in initSetData swallows it, and the previous map stays.
     */
    private var infoMap = HashMap<String, Any>()
    lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel

    lateinit var viewPager: ViewPager
    lateinit var tagLeft: TextView
    lateinit var tagRight: TextView
    lateinit var titleTv: TextView
    lateinit var qbankWrongsCloseIv: ImageView

    lateinit var netError: View
    lateinit var retry: TextView

    /**
     * An exception while reading extras is printed and ignored, so fields assigned before it keep
     * their new values. The load step below reads "type" from the extras again rather than using
     * the field.
     */
    private fun initSetData() {
        try {
            intent.extras?.let {
                type = it.getInt("type", 0)
                // With no "mId" extra, setId falls back to QbankConfig.INSTANCE.subId, the same default the
                // field starts with.
                setId = it.getLong("mId", QbankConfig.INSTANCE.subId)
                if (it.getSerializable("info") != null) {
                    infoMap = it.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val extras = intent.extras
        if (extras != null) {
            if (extras.getInt("type", 0) == 0) {
                // The set state is always requested for QbankConfig.INSTANCE.subId, not for setId.
                qbankWrongTopicSetViewModel.loadSetState(QbankConfig.INSTANCE.subId)
            } else {
                // Setting false directly, instead of requesting, makes netStateObserver build the
                // one-page layout as soon as the value is delivered, provided the network is
                // connected.
                qbankWrongTopicSetViewModel.getHasSetData().value = false
            }
        } else {
            qbankWrongTopicSetViewModel.loadSetState(QbankConfig.INSTANCE.subId)
        }
    }

    fun getType() = type
    fun getSetId() = setId
    fun getInfoMap() = infoMap

    /**
     * 禁止清空，关闭按钮变淡
     */
    fun dimCloseIcon() {
        // wrongClick checks this flag, not the alpha, before offering clear-all.
        qbankWrongTopicSetViewModel.setCloseDisabled(true)
        qbankWrongsCloseIv.alpha = 0.5f
    }

    /**
     * 允许清空，关闭按钮恢复
     */
    fun restoreCloseIcon() {
        // Re-enables the clear-all dialog; alpha 1.0 is the enabled look.
        qbankWrongTopicSetViewModel.setCloseDisabled(false)
        qbankWrongsCloseIv.alpha = 1.0f
    }

    override fun getLayoutId() = R.layout.nqbank_activity_wrong_topic_set

    override fun initViewModel(): QbankBaseViewModel {
        qbankWrongTopicSetViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
        qbankWrongTopicSetViewModel.getHasSetData().observe(this, netStateObserver)
        return qbankWrongTopicSetViewModel
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        // Runs after initViewModel, because initSetData uses qbankWrongTopicSetViewModel.
        initSetData()
    }

    fun onPageDisplayed() {
        // Only the alpha changes here; the close-disabled flag is left as it was, so wrongClick
        // still opens the dialog from this dimmed icon.
        qbankWrongsCloseIv.alpha = 0.5f
    }

    override fun initListener() {
        // A false value dims the icon without setting the close-disabled flag; a true value does
        // not restore the alpha.
        qbankWrongTopicSetViewModel.getHasCollectData().observe(this, androidx.lifecycle.Observer {
            if (!it) {
                qbankWrongsCloseIv.alpha = 0.5f
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Moves the selected background and white text to the tag matching the page. Positions
            // other than 0 and 1 change nothing, which fits an adapter of at most two pages.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_sel)
                        tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_nor)
                        tagRight.setTextColor(resources.getColor(R.color.qbank_c_303133))
                        tagLeft.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                    }
                    1 -> {
                        tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_sel)
                        tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_nor)
                        tagLeft.setTextColor(resources.getColor(R.color.qbank_c_303133))
                        tagRight.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                    }
                }
            }
        })
        retry.setOnClickListener(this)
    }

    /**
     * viewPager的适配器
     */
    class MyPagerAdapter(fragmentManager: FragmentManager, list: ArrayList<Fragment>) : FragmentPagerAdapter(fragmentManager) {

        private val data: java.util.ArrayList<Fragment>

        init {
            this.data = list
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(i: Int): Fragment {
            return data[i]
        }
    }

    override fun initView(view: View) {
        titleTv = view.findViewById(R.id.qbank_wrongs_title_tv)
        tagLeft = view.findViewById(R.id.qbank_wrong_tag_left)
        tagRight = view.findViewById(R.id.qbank_wrong_tag_right)
        viewPager = view.findViewById(R.id.qbank_wrong_vp)
        qbankWrongsCloseIv = view.findViewById(R.id.qbank_wrongs_close_iv)
        netError = view.findViewById(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById(R.id.qbank_status_retry)

        titleTv.text = resources.getString(R.string.qbank_home_more_scj)
        view.findViewById<ImageView>(R.id.qbank_wrong_guide_iv).visibility = View.GONE
        view.findViewById<View>(R.id.qbank_wrong_guide_view).visibility = View.GONE
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.qbank_status_retry) {
            // Retry reruns initSetData, which reads the extras again and requests the set state
            // again.
            initSetData()
        }
    }

    /**
     * Tapping a tag only sets currentItem; onPageSelected then restyles the tags.
     */
    fun wrongClick(view: View) {
        when (view.id) {
            R.id.qbank_wrongs_back_iv -> {
                finish()
            }
            R.id.qbank_wrongs_close_iv -> {
                // 已关闭不能再关闭
                if (qbankWrongTopicSetViewModel.isCloseDisabled()) {

                } else {
                    //覆盖dialog
                    val dialog = CommonDialog(this@QbankCollectSetActivity)
                    dialog.withCancelable(false)
                            .withButtonStyle(2)
                            .withContent("您是否要清空全部收藏?")
                            .withLeftText("取消")
                            .withRightText("确定")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {

                                }

                                override fun onRightClick() {
                                    // Clear-all runs only after the user confirms with the right
                                    // button; the left button does nothing here.
                                    qbankWrongTopicSetViewModel.clearAll(setId, 0, 0, 0, type, infoMap)
                                }
                            })
                            .show()
                }
            }
            R.id.qbank_wrong_tag_left -> {
                viewPager.currentItem = 0
            }
            R.id.qbank_wrong_tag_right -> {
                viewPager.currentItem = 1
            }
        }
    }

    // 构建页面，无网络时显示错误页
    private val netStateObserver = Observer<Boolean> {
        // true builds the page even when offline; false builds it only when NetworkUtils.isConnected() is
        // true and otherwise shows the error view.
        if (it || NetworkUtils.isConnected()) {
            netError.visibility = View.GONE
            // Each time the observer fires, for example after Retry produces another value, a new
            // adapter with new fragment instances replaces the old one.
            val fragments = ArrayList<Fragment>()
            // true gives two pages plus the tag bar (qbank_wrong_ll) used to switch between them.
            // false gives only the list page and hides the tag bar, so page 1 cannot be reached.
            if (it) {
                fragments.add(QbankNewsetCollectListFragment())
                fragments.add(QbankCollectSetFragment())
                viewPager.offscreenPageLimit = 2

                findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.VISIBLE
            } else {
                fragments.add(QbankNewsetCollectListFragment())
                viewPager.offscreenPageLimit = 1

                findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.GONE
            }
            viewPager.adapter = MyPagerAdapter(supportFragmentManager, fragments)

        } else {
            // The pager keeps whatever adapter it already had; only the error view is made
            // visible.
            netError.visibility = View.VISIBLE
        }
    }

}
