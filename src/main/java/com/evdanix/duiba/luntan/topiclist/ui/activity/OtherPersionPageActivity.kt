/*
 * Shows another user's profile page. After a network check it reads a uid from the launching
 * Intent into the companion's currentUid and attaches a PostFragment for that uid. It then
 * requests that user's integral data and goods list through TopicService. The integral callback
 * fills the avatar, nickname, background and VIP badge. The goods callback keeps only bought items
 * for a horizontal list, or hides that section. initFragment must run before loadUserData, because
 * it sets currentUid, which both requests read.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.topiclist.adapter.OtherPersionMetalAdapter
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import app.util2.NetworkUtils2
import io.reactivex.disposables.Disposable
import app.topic.remote.TopicService
import app.topic.remote.TopicServiceImpl
import app.ui.dialog.AndroidUtils
import app.ui.dialog.ClickThrottler

class OtherPersionPageActivity : BaseActivity() {
    /**
     * Each of these getters calls findViewById on every access, so every read is a fresh lookup in
     * the current layout rather than a cached reference.
     */
    private val activity_other_persion_ll: android.widget.LinearLayout get() = findViewById(R.id.activity_other_persion_ll)
    private val activity_other_persion_page_back_icon: android.widget.TextView get() = findViewById(R.id.activity_other_persion_page_back_icon)
    private val activity_other_persion_page_back_sdv: com.facebook.drawee.view.SimpleDraweeView get() = findViewById(R.id.activity_other_persion_page_back_sdv)
    private val activity_other_persion_page_head_sdv: com.facebook.drawee.view.SimpleDraweeView get() = findViewById(R.id.activity_other_persion_page_head_sdv)
    private val activity_other_persion_page_rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.activity_other_persion_page_rv)
    private val activity_other_person_collect_tv: android.widget.TextView get() = findViewById(R.id.activity_other_person_collect_tv)
    private val activity_other_person_iv_isvip: android.widget.ImageView get() = findViewById(R.id.activity_other_person_iv_isvip)
    private val activity_other_person_metal_tv: android.widget.TextView get() = findViewById(R.id.activity_other_person_metal_tv)
    private val activity_other_person_nickname_tv: android.widget.TextView get() = findViewById(R.id.activity_other_person_nickname_tv)


    private val integralRepository: TopicService = TopicServiceImpl()

    /**
     * Set only by bindUserInfo. While it is null (no response yet, or no picUrl), showHeadPicture
     * does nothing.
     */
    private var headPicUrl: String? = null
    /**
     * Kept across initData calls, so a retry after a no-network screen reuses the same fragment
     * instead of building another.
     */
    private var postFragment: PostFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.lt_activity_other_persion_page
    }

    fun initFragment() {
        if (postFragment == null) {
            // The tag lookup recovers an instance the fragment manager already holds, for example
            // after recreation. A new PostFragment is made only when none is found.
            postFragment = supportFragmentManager.findFragmentByTag(postFragmentTag) as? PostFragment ?: PostFragment()
        }
        // A missing "uid" extra yields 0. currentUid lives in the companion, so it holds the uid
        // of whichever page last ran initFragment.
        OtherPersionPageActivity.currentUid = intent.getLongExtra("uid", 0)
        val bundle = Bundle()
        bundle.putLong("uid", OtherPersionPageActivity.currentUid)
        // Passing false to the flag named by PostFragment.centerEnteredKey makes the fragment
        // list this uid's posts rather than the signed-in user's own.
        bundle.putBoolean(PostFragment.centerEnteredKey, false)
        postFragment?.arguments = bundle
        // This adds under postFragmentTag only when the instance is not already added.
        if (postFragment?.isAdded != true) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_other_person_container_fl, postFragment as Fragment, postFragmentTag)
                    .commit()
        }
    }

    private fun loadUserData() {
        // Only a non-null success changes views. The failure and subscribe handlers are empty, so
        // on failure the header keeps its layout state.
        integralRepository.getUserIntegral(OtherPersionPageActivity.currentUid, object : OnHttpResponseListenner2<UserIntegral> {
            override fun onFailure(t: UserIntegral?, throwable: Throwable) {
            }

            override fun onSubscribe(disposable: Disposable) {
            }

            override fun onSuccsess(t: UserIntegral?) {
                if (t != null) {
                    bindUserInfo(t)
                    // Only vip == 1 shows the badge; any other value hides it.
                    if (t.vip == 1) {
                        activity_other_person_iv_isvip.visibility = View.VISIBLE
                    } else {
                        activity_other_person_iv_isvip.visibility = View.GONE
                    }
                }
            }

        })

        integralRepository.getGoodsListWithGoodsType(OtherPersionPageActivity.currentUid, 2, 0, HttpServer.NO_PAGING_IS_REQUIRED_SIZE, object : OnHttpResponseListenner2<List<GoodsDetail>> {
            override fun onFailure(t: List<GoodsDetail>?, throwable: Throwable) {
            }

            override fun onSubscribe(disposable: Disposable) {
            }

            override fun onSuccsess(t: List<GoodsDetail>?) {
                // Filtering by isBuy: a response whose items have isBuy 1, 0, 1 leaves two
                // entries, so the medal label and list are shown. A null response, or one with no
                // bought items, hides both.
                val datas = arrayListOf<GoodsDetail>()
                if (t != null) {
                    t.forEach {
                        if (it.isBuy == 1) {
                            datas.add(it)
                        }
                    }
                }
                if (datas.size == 0) {
                    activity_other_person_metal_tv.visibility = View.GONE
                    activity_other_persion_page_rv.visibility = View.GONE
                } else {
                    activity_other_person_metal_tv.visibility = View.VISIBLE
                    activity_other_persion_page_rv.visibility = View.VISIBLE
                    // The horizontal manager and a new adapter are installed on every success that
                    // has data.
                    val layoutManager = LinearLayoutManager(this@OtherPersionPageActivity, LinearLayoutManager.HORIZONTAL, false)
                    activity_other_persion_page_rv?.layoutManager = layoutManager
                    val adapter = OtherPersionMetalAdapter(datas)
                    activity_other_persion_page_rv?.adapter = adapter
                }
            }
        })
    }


    private fun setBackClickListener() {
        activity_other_persion_page_back_icon.setOnClickListener { finish() }
    }

    private fun bindUserInfo(it: UserIntegral) {
        // The avatar is loaded only for a non-null picUrl. headPicUrl below is assigned either
        // way, so a null picUrl also clears it.
        it.picUrl?.let {
            FrescoApi.setImageURI(activity_other_persion_page_head_sdv, AndroidUtils.toCompleteUri(it))
        }
        this.headPicUrl = it.picUrl
        // Falls back to the numeric id when username is null or empty.
        if (it.username.isNullOrEmpty()) {
            activity_other_person_nickname_tv.text = it.id.toString()
        } else {
            activity_other_person_nickname_tv.text = it.username
        }
        // personBkg is passed without the null check that picUrl gets.
        FrescoApi.setImageURI(activity_other_persion_page_back_sdv, AndroidUtils.toCompleteUri(it.personBkg))
    }

    private fun showHeadPicture() {
        this.headPicUrl?.let {
            val intent = Intent(this, ShowPersonHeadActivity::class.java)
            // Passes the stored picUrl as is, not the toCompleteUri form used for the avatar view.
            intent.putExtra("userHeadUrl", it)
            startActivity(intent)
        }
    }

    private fun openCollect() {
        // Reads this activity's own Intent extra rather than the shared currentUid, which another
        // instance may have overwritten.
        MyCollectActivity.start(this, intent.getLongExtra("uid", 0))
    }

    /**
     * Reached through ClickThrottler for the two views bound in initListener. Any other view is
     * ignored.
     */
    override fun click(view: View) {
        if (view == activity_other_person_collect_tv) {
            openCollect()
        } else if (view == activity_other_persion_page_head_sdv) {
            showHeadPicture()
        }
    }

    // Registers the view's clicks through the throttler, which calls back click()
    fun init(it: View) {
        ClickThrottler.INSTANCE.bindThrottledClick(it, this)
    }

    fun initListener() {
        activity_other_person_collect_tv?.let { init(it) }
        activity_other_persion_page_head_sdv?.let { init(it) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are bound after super.onCreate returns; the findViewById lookups in
        // initListener need the layout already in place.
        initListener()
    }


    override fun initData() {
        //网络检测
        if (NetworkUtils2.isConnected(applicationContext)) {
            activity_other_persion_page_back_icon.setTextColor(resources.getColor(R.color.bang_color4))
            resetOuterLayer()
            activity_other_persion_ll.visibility = View.VISIBLE
            initFragment()
            loadUserData()
        } else {
            activity_other_persion_ll.visibility = View.GONE
            activity_other_persion_page_back_icon.setTextColor(resources.getColor(R.color.bang_color5))
            showEmpty(BaseSubstituteEnum.noNet) {
                initData()
            }
        }
    }

    override fun initViews() {
        setBackClickListener()
    }

    companion object {

        /**
         * The same tag is used both to look the fragment up and to add it, which lets initFragment
         * avoid adding a duplicate.
         */
        private val postFragmentTag = OtherPersionPageActivity::class.java.simpleName + "." + PostFragment::class.java.name

        /**
         * 当前被查看的个人的用户id
         */
        private var currentUid: Long = 0

        fun start(mContext: Context, uid: Long) {
            val intent = Intent(mContext, OtherPersionPageActivity::class.java)
            intent.putExtra("uid", uid)
            // NEW_TASK permits starting from a non-Activity Context. Assigning flags replaces any
            // already set on this Intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }

    }


}
