/*
 * Lists the user's certificates vertically and lets each one be shared. The presenter is created
 * in initDataBeforeView, and initDataAfterView or a retry asks it to load. Results come back
 * through showCertificates, errors through showError, and the empty case through showEmpty. A
 * click with index 1 from a row opens a share menu with four platforms for that certificate's
 * title and image.
 */
package com.evdanix.cyleria.ui.mycertificate.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserInfoUtils;
import app.share.ShareLauncher;

import share.ShareBuilder;
import share.ShareIcons;
import share.ShareItem;
import share.ShareListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.mycertificate.adapter.MyCertificateAdapter;
import com.evdanix.cyleria.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;

import certificateview.MyCertificateView;

import certificatepresenter.MyCertificatePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的证书
 */
public class MyCertificateActivity extends DActivity implements MyCertificateView, OnItemClickListener {
  private TitleView titleView;
  private ProgressFrameLayout stateLayout;
  private RecyclerView recyclerView;

  /**
   * Created on the first result only, so later results refill the same adapter instead of
   * replacing it.
   */
  private MyCertificateAdapter adapter;
  private MyCertificatePresenter presenter;

  /**
   * Static, so any Context can open the same share menu; name becomes the title and img is
   * completed into a full URL.
   */
  public static void shareCertificate(Context context, final String name, final String img) {
    List<ShareItem> items = new ArrayList<>();
    items.add(new ShareItem("微信好友", ShareIcons.wechatIcon, Wechat.NAME, null));
    items.add(new ShareItem("朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null));
    items.add(new ShareItem("微博", ShareIcons.sinaIcon, SinaWeibo.NAME, null));
    items.add(new ShareItem("QQ", ShareIcons.qqIcon, QQ.NAME, null));
    // The completed URL is used both as the image path and as the share URL.
    String url = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(img);
    ShareBuilder builder = new ShareBuilder()
      .setTitle(name)
      .setLink("证书分享")
      .setImagePath(url)
      .setUrl(url)
      .setItems(items)
      .setStyle(R.drawable.tc_ic_launcher)
      .setCallback(new ShareListener() {
        @Override
        public void onShare(Platform pf, Platform.ShareParams params) {
          // Runs first in the callback, so every chosen platform reports task 4 for the current
          // user.
          ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);
          // For WeChat Moments only, the title and text are overwritten with the certificate name.
          if (pf.getName().equalsIgnoreCase(WechatMoments.NAME)) {
            params.setTitle(name);
            params.setText(name);
          }
        }
      });
    ShareLauncher.showShareMenu(context, builder);
  }

  @Override
  public void OnItemClick(int position, Object data, int index) {
    // Only index 1 from the adapter's share target acts; a whole-row click (index 0) is ignored.
    if (index == 1) {
      CertificateEntity certificate = (CertificateEntity) data;
      shareCertificate(this, certificate.getTitle(), certificate.getUrl());
    }
  }

  @Override
  public void RequestInterfaceAgain() {
    presenter.loadCertificates();
  }

  @Override
  public void showCertificates(List<CertificateEntity> certificates) {
    // On the first call, the received list backs a new adapter. On later calls the adapter's data
    // is cleared and refilled in place, so three new items replace whatever was shown before.
    if (adapter == null) {
      adapter = new MyCertificateAdapter(this, R.layout.ai_item_banji_mycertificate, certificates, this);
      recyclerView.setAdapter(adapter);
    } else {
      adapter.getDatas().clear();
      adapter.getDatas().addAll(certificates);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void findView(View decorView, Bundle savedInstanceState) {
    titleView = FBIA(R.id.title_view);
    stateLayout = FBIA(R.id.state_layout);
    recyclerView = FBIA(R.id.rv_myclass_certificate);
  }

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.ai_activity_banji_mycertificate;
  }

  @Override
  public void showError() {
    // Shows content first and then passes state 3 on, which reaches the base class because only
    // state 2 is handled here.
    hideLoading();
    setLoadingLayoutState(3);
  }

  @Override
  public void initListener() {
  }

  @Override
  public void initDataAfterView() {
    presenter.loadCertificates();
  }

  @Override
  public void initDataBeforeView() {
    // Must run before initDataAfterView and any retry, because both call the presenter.
    presenter = new MyCertificatePresenter(this);
  }

  @Override
  public void initView(View decorView, Bundle savedInstanceState) {
    titleView.setLeftIcon(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    }).setTitleText(getString(R.string.cyleria_my_zhengshu), 18, R.color.cl_333333);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  public void showLoading() {
    stateLayout.showLoading();
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void hideLoading() {
    stateLayout.showContent();
  }

  @Override
  protected void setLoadingLayoutState(int state) {
    // State 2 shows this screen's own empty image and "暂无证书" text; every other state goes to the
    // base class.
    if (state == 2) {
      stateLayout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无证书", "", null);
    } else {
      super.setLoadingLayoutState(state);
    }
  }

  @Override
  public void showEmpty() {
    // Shows the same empty view as state 2, directly on stateLayout.
    stateLayout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无证书", "", null);
  }
}
