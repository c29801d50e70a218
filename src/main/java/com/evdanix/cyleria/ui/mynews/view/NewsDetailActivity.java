/*
 * Shows one message received under the "MyNewsBean" intent extra: its notice as the title and its
 * content rendered from HTML. When opened, it reports the message as read through the presenter.
 * If the extra is missing, finish() is called and the null check in initDataAfterView skips both
 * the read report and the display.
 */
package com.evdanix.cyleria.ui.mynews.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.MyNewsBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;

import android.text.Html;

import newspresenter.NewsDetailPresenter;

import newsview.NewsDetailView;

/**
 * 类描述：我的消息 - 详情
 */
public class NewsDetailActivity extends DActivity implements NewsDetailView {

  private TitleView titleView;
  private TextView contentText;
  private TextView titleText;

  private NewsDetailPresenter presenter;

  private MyNewsBean news;

  @Override
  public void findView(View decorView, Bundle savedInstanceState) {
    titleView = FBIA(R.id.title_view);
    titleText = FBIA(R.id.tv_title);
    contentText = FBIA(R.id.tv_content);
  }

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.ai_activity_banji_newsdetail;
  }

  @Override
  public void initListener() {
  }

  @Override
  public void initDataAfterView() {
    if (news != null) {
      // Reports the read by message id before filling the views.
      presenter.markAsRead(news.getId());
      showNews(news);
    }
  }

  @Override
  public void initDataBeforeView() {
    presenter = new NewsDetailPresenter(this);
    news = (MyNewsBean) getIntent().getSerializableExtra("MyNewsBean");
    // finish() does not stop the remaining setup calls, so later steps still guard against a null
    // news.
    if (news == null) finish();
  }

  @Override
  public void initView(View decorView, Bundle savedInstanceState) {
    titleView.setBgColor(R.color.white)
      .setTitleText("查看消息", 18, R.color.cl_333333)
      .setLeftIconWithSize( R.drawable.ai_v3_0_banji_work_cancel, 20, 20, new TitleView.OnTitleClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detached after super.onDestroy so presenter results no longer reach this screen.
    presenter.detachView();
  }

  public void showNews(MyNewsBean news) {
    if (news != null) {
      titleText.setText(news.getNotice());
      // A null content becomes an empty string, so Html.fromHtml always receives text.
      contentText.setText(Html.fromHtml(news.getContent() == null ? "" : news.getContent()));
    }
  }
}
