/*
 * Shows a paged, pull-to-refresh list of notices in a RecyclerView. initView must run before
 * fetchNotices, because the lateinit adapter is created there. A refresh resets page to 1 and a
 * load-more raises it, and then both call fetchNotices. That call refills the list for page 1 or
 * appends later pages. It steps page back when a page comes back empty or the request fails.
 */
package com.evdanix.posters.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AppInfoUtils
import app.account.SessionUtils
import app.account.UserInfoUtils
import com.evdanix.posters.R
import com.evdanix.posters.adapters.PosterNoticeListAdapter
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.net.PosterHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout

// 重要通知列表
class PosterNoticeListActivity : AppCompatActivity() {

    private lateinit var adapter: PosterNoticeListAdapter
    /**
     * 1-based current page; it is raised before a load-more request and lowered again if that
     * request yields nothing.
     */
    private var page = 1
    private var pageSize = 20

    private fun initView() {
        // 返回
        findViewById<ImageView>(R.id.poster_web_back).setOnClickListener {
            finish()
        }

        // 标题
        findViewById<TextView>(R.id.poster_web_title).text = "重要通知"

        // adapter
        adapter = PosterNoticeListAdapter()
        val rvNoticeList = findViewById<RecyclerView>(R.id.poster_rv_notice_list)
        rvNoticeList.adapter = adapter
        rvNoticeList.layoutManager = LinearLayoutManager(rvNoticeList.context)
                .apply {
                    this.orientation = LinearLayoutManager.VERTICAL
                }

        // 刷新
        findViewById<SmartRefreshLayout>(R.id.poster_notices_refresh)
                .setOnRefreshListener {
                    page = 1
                    fetchNotices("0")
                }

        // 加载更多
        findViewById<SmartRefreshLayout>(R.id.poster_notices_refresh)
                .setOnLoadMoreListener {
                    page++
                    fetchNotices("0")
                }

    }

    private fun fetchNotices(isPop: String = "0") {
        PosterHelper.makeRequest()
                .getPosterNotice(AppInfoUtils.getAppType2(), isPop,
                        pageSize, SessionUtils.getSkuId2(this).toInt(), page, 1, if (UserInfoUtils.isVip2()) 2 else 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // 结束刷新和加载
                    findViewById<SmartRefreshLayout>(R.id.poster_notices_refresh)
                            .also {
                                // Both are ended, whichever one started the request.
                                it.finishRefresh()
                                it.finishLoadMore()
                            }

                    val noticeList = (it.resInfo as List<PosterBean>)
                    if (noticeList.isEmpty()) {
                        // Rolling back lets the next load-more ask for the same page again: an
                        // empty page 3 sets page to 2, so the next pull asks for 3 again.
                        if (page > 1) {
                            page--
                        }
                        return@subscribe
                    }

                    noticeList.forEach { mpb ->
                        mpb.position = -2
                    }

                    // Page 1 replaces the list; later pages are appended to what the adapter
                    // already holds, as a new list.
                    adapter.submitList(if (page == 1) noticeList else adapter.currentList + noticeList)
                }, {
                    // 结束刷新和加载
                    findViewById<SmartRefreshLayout>(R.id.poster_notices_refresh)
                            .also {
                                it.finishRefresh()
                                it.finishLoadMore()
                            }
                    if (page > 1) {
                        page--
                    }
                    it.printStackTrace()
                })
                .isDisposed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activity_notice_list)
        initView()
        fetchNotices("0")
    }
}
