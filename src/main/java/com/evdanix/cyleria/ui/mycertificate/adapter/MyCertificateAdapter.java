/*
 * Binds each certificate to a list row by showing its title and loading its image from the
 * completed URL, with the same background drawable passed as both fallback images. Each row has
 * two click targets that report to one listener: the inner v_click view sends index 1 and the
 * whole row sends index 0, both with the row position and the certificate.
 */
package com.evdanix.cyleria.ui.mycertificate.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import app.util.FrescoUtils;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;

import java.util.List;

public class MyCertificateAdapter extends CommonAdapter<CertificateEntity> {
  /**
   * Called from both click handlers without a null check, so the constructor needs a non-null
   * listener whenever rows can be clicked.
   */
  private com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener listener;

  public MyCertificateAdapter(Context context, int layoutId, List<CertificateEntity> datas, com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener listener) {
    super(context, layoutId, datas);
    this.listener = listener;
  }

  @Override
  protected void convert(ViewHolder holder, final CertificateEntity certificate, final int position) {
    holder.setText(R.id.tv_certificate_name, certificate.getTitle());
    // The stored URL goes through checkTuUrlIsCompleteAlsoCompletion before Uri.parse, so an
    // incomplete URL is completed before it is loaded.
    FrescoUtils.loadImageDrawables(mContext, holder.getView(R.id.dv_certificate_img), Uri.parse(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(certificate.getUrl())), mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg), mContext.getResources().getDrawable(R.drawable.ai_v3_0_banji_zhengshu_img_bg));
    BindingClickHelper.bindClick(holder.getView(R.id.v_click), new ClickListener() {
      @Override
      public void onClick(View v) {
        // Index 1 marks the inner v_click target; MyCertificateActivity treats it as a share
        // request.
        listener.OnItemClick(position, certificate, 1);
      }
    });
    BindingClickHelper.bindClick(holder.getConvertView(), new ClickListener() {
      @Override
      public void onClick(View v) {
        // Index 0 is the whole-row click; MyCertificateActivity takes no action for it.
        listener.OnItemClick(position, certificate, 0);
      }
    });
  }
}
