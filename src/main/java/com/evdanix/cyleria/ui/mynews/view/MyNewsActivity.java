/*
 * Pages through the user's messages with load-more, and lets the user open one, mark all as read,
 * or delete all after a confirmation dialog. pageIndex holds the last page that returned items,
 * and every request asks for pageIndex + 1. The mark-all button is coloured and clickable only
 * while some loaded message has readSign 0. It is re-checked on resume, after a page loads, after
 * mark-all and after emptying. Delete confirmation arrives as an EventMyNewsDialog on the main
 * thread.
 */
package com.evdanix.cyleria.ui.mynews.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.account.UserInfoUtils;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.MyNewsDialog;
import com.evdanix.cyleria.entity.MyNewsBean;
import com.evdanix.cyleria.event.EventMyNewsDialog;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.helper.StringUtils2;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import newsadapter.MyNewsAdapter;

import java.util.ArrayList;
import java.util.List;

import newspresenter.MyNewsPresenter;

import newsview.MyNewsView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：我的消息
 */
public class MyNewsActivity extends DActivity implements MyNewsView {
  private TitleView titleView;
  private ListView listView;
  private TextView markAllView;
  private SmartRefreshLayout refreshLayout;

  private MyNewsPresenter presenter;
  private MyNewsDialog dialog;
  private MyNewsAdapter adapter;
  /**
   * Backs the adapter: pages are appended here, showEmpty clears it, and read flags are changed in
   * place.
   */
  private List<MyNewsBean> newsList;

  /**
   * Filled in initDataBeforeView by casting getUserId2 to int, and sent with every presenter
   * request.
   */
  private int userId = 0;
  /**
   * Holds the last page loaded successfully. It is 0 before the first page loads and advances
   * only when a page returns items.
   */
  private int pageIndex = 0;

  @Override
  public void findView(View decorView, Bundle savedInstanceState) {
    titleView = FBIA(R.id.title_view);
    listView = FBIA(R.id.lv_my_news);
    markAllView = FBIA(R.id.tv_mark_all);
    refreshLayout = FBIA(R.id.refresh_my_news);
    initLoadingView(R.id.loading_layout);
  }

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.ai_activity_banji_mynews;
  }

  @Override
  public void initDataAfterView() {
    // Reset before the request, so an empty first page shows the empty state.
    pageIndex = 0;
    setLoadingLayoutState(0);
    // Always asks for page 1, because pageIndex was just reset to 0.
    presenter.loadNews(pageIndex + 1, userId);
  }

  @Override
  public void initDataBeforeView() {
    presenter = new MyNewsPresenter(this);
    userId = (int) UserInfoUtils.getUserId2();
  }

  @Override
  public void initListener() {
    // Clicks start disabled; refreshMarkAllView turns them on once an unread item is found.
    BindingClickHelper.setOnClick(markAllView, null);
  }

  @Override
  public void initView(View decorView, Bundle savedInstanceState) {
    titleView.setLeftIcon(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    }).setTitleText(getString(R.string.news_title), 18, R.color.cl_333333)
      .setRightIconWithSize(R.drawable.ai_v3_0_mynews_del, 19, 19, new TitleView.OnTitleClickListener() {
      @Override
      public void onClick(View v) {
        showClearDialog();
      }
    });
    markAllView.setBackground(StringUtils2.createShapeDrawable(0,0, R.color.cl_d0d0d0,R.color.cl_d0d0d0));
    newsList = new ArrayList<>();
    adapter = new MyNewsAdapter(newsList);
    listView.setAdapter(adapter);
    dialog = MyNewsDialog.createMyNewsDialog();
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyNewsBean news = (MyNewsBean) parent.getItemAtPosition(position);
        if (news != null) {
          openNewsDetail(news);
          // Sets the local flag so the row redraws as read; the detail screen reports the read
          // itself.
          newsList.get(position).setReadSign(1);
          adapter.notifyDataSetChanged();
        }
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex advances only on a non-empty page, so an empty or failed load-more asks for
        // the same page next time.
        presenter.loadNews(pageIndex + 1, userId);
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Reached only while refreshMarkAllView has attached this listener, that is, while some item
    // is unread.
    if (v.getId() == R.id.tv_mark_all) presenter.markAllRead(userId);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detached after super.onDestroy so presenter callbacks stop reaching this finished screen.
    presenter.detachView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // On return from a detail screen the opened item is read, so the button may need to turn grey.
    refreshMarkAllView();
  }

  public void openNewsDetail(MyNewsBean news) {
    Intent intent = new Intent(this, NewsDetailActivity.class);
    intent.putExtra("MyNewsBean", news);
    startActivity(intent);
  }

  public void showClearDialog() {
    if (StringUtils2.isNotEmpty(newsList)) {
      // A new dialog replaces the field each time, so confirmDel dismisses the one currently
      // shown.
      dialog = MyNewsDialog.createMyNewsDialog();
      dialog.show(getSupportFragmentManager(), null);
    } else {
      ToastUtils2.showToast("暂无数据可清除~");
    }
  }

  @Override
  public void RequestInterfaceAgain() {
    // A retry asks for the page after the last one loaded, which is page 1 when none has loaded.
    presenter.loadNews((pageIndex + 1), userId);
  }

  @Override
  public void showNewsList(List<MyNewsBean> list) {
    // Example: with pageIndex 2 and a page of 10 items, pageIndex becomes 3, the items are
    // appended, and the next load-more asks for page 4. An empty page shows the empty state when
    // nothing has loaded yet, and otherwise a no-more toast.
    if (StringUtils2.isNotEmpty(list)) {
      pageIndex++;
      setLoadingLayoutState(1);
      newsList.addAll(list);
      refreshMarkAllView();
    } else {
      if (pageIndex == 0) setLoadingLayoutState(2);
      else if (pageIndex > 0) ToastUtils2.showToast(getString(R.string.ai_str_duia_d_no_more_tip));
    }
    // Runs in both branches, so the list redraws even when no items were added.
    adapter.notifyDataSetChanged();
  }

  private void refreshMarkAllView() {
    if (markAllView == null) {
      // Looks the view up again if it is not bound yet.
      markAllView = FBIA(R.id.tv_mark_all);
    }
    boolean hasUnread = false;
    if (StringUtils2.isNotEmpty(newsList)) {
      markAllView.setVisibility(View.VISIBLE);
      for (MyNewsBean news : newsList) {
        if (news.getReadSign() == 0) {
          hasUnread = true;
          break;
        }
      }
    } else {
      markAllView.setVisibility(View.GONE);
    }
    // Example: five items all with readSign 1 leave hasUnread false, so the button turns grey and
    // its click is removed. An empty list gives the same result.
    if (hasUnread){
      markAllView.setBackground(StringUtils2.createShapeDrawable(0,0, R.color.cl_e3be77,R.color.cl_e3be77));
      BindingClickHelper.setOnClick(markAllView,this);
    }else {
      markAllView.setBackground(StringUtils2.createShapeDrawable(0,0, R.color.cl_d0d0d0,R.color.cl_d0d0d0));
      BindingClickHelper.setOnClick(markAllView,null);
    }
  }
  @Override
  public void showEmpty() {
    // The list and adapter are cleared before the empty state is shown, so no old rows remain
    // behind it.
    newsList.clear();
    adapter.notifyDataSetChanged();
    setLoadingLayoutState(2);
    refreshMarkAllView();
  }

  @Override
  public void markAllRead() {
    if (StringUtils2.isNotEmpty(newsList)) {
      for (MyNewsBean news : newsList) {
        // Marks every item read locally; the server request was already sent through
        // presenter.markAllRead in onClick.
        news.setReadSign(1);
      }
      adapter.notifyDataSetChanged();
    }
    refreshMarkAllView();
  }

  @Override
  public void finishRefresh() {
    if (refreshLayout != null) {
      // Ends the load-more indicator that the refresh layout started.
      refreshLayout.finishLoadMore();
    }
  }

  /**
   * Runs on the main thread: closes the open confirmation dialog, then asks the presenter to
   * delete all messages.
   */
  @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
  public void confirmDel(EventMyNewsDialog e) {
    if (dialog != null) {
      dialog.dismiss();
    }
    presenter.deleteAll(userId);
  }
  @Override
  public void setLoadingLayoutState(int state) {
    // The base class runs first. State 2 then hides the button and shows "暂无消息", and state 1 shows
    // the button again.
    super.setLoadingLayoutState(state);
    if (state == 2){
      markAllView.setVisibility(View.GONE);
      loading_layout.showEmpty(R.drawable.ai_v510_ic_def_empty,"暂无消息", "", null);
    }else if (state == 1){
      markAllView.setVisibility(View.VISIBLE);
    }
  }
}
