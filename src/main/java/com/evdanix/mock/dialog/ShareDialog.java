/*
 * Runs a bottom sheet that shares one OpenDraleLorBean. initWith stores the activity, bean and
 * type. onActivityCreated binds the cancel button and both share buttons to this dialog's onClick,
 * then calls fillShareView. fillShareView shows the bean's name, dates and times, plus a QR code
 * of a URL chosen by type. On a share click, onClick checks isWXAppInstalled on MockManager's
 * callback, hands the share to that callback, and records it through DraleLorRepository.
 */
package com.evdanix.mock.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.mock.other.MockShareView;
import com.evdanix.mock.other.SavePicCallBack;
import com.evdanix.mock.utils.QrCodeUtils;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix_mock.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.account.SessionUtils;
import app.util4.DateUtils;
import app.helper.StringUtils2;
import mock.MockManager;
import dralelor.DraleLorRepository;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**    * @类描述  分享模考、直播课
 */
@NBSInstrumented
public class ShareDialog extends BaseDialogHelper implements ClickListener {

    /**
     * Found in onActivityCreated, so it is null before that; the moments branch passes this
     * layout, not the whole dialog, to MockShareView.shareImg.
     */
    RelativeLayout shareView;
    Activity activity;
    OpenDraleLorBean draleLorBean;

    /**
     * Anchored to the bottom; back and outside touches are disabled, so only its own buttons close
     * it.
     */
    public static ShareDialog newInstance() {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setCanceledBack(false);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setGravity(Gravity.BOTTOM);
        shareDialog.setAnimations(R.style.BottomDialogAnim);
        return shareDialog;
    }
    /**
     * Selects which URL fillShareView builds and is passed unchanged to shareWeChat.
     */
    int type;

    /**
     * Creates a fresh repository on each call and records the share by the bean's id. It runs only
     * after a share is handed to the callback, never on cancel or when the install check fails.
     */
    private void reportShare() {
        DraleLorRepository draleLorRepository=  new DraleLorRepository();
        draleLorRepository.saveShareRecord2(draleLorBean.getOpenDraleLorId());

    }

    /**
     *   0 :全真公开模拟
     *   1 ：智能公开模拟
     *   2;全真公开模拟答题卡
     *   3;智能公开模拟答题卡
     * @param shareView
     * @param draleLorBean
     * @param type
     */
    public void fillShareView(View shareView, OpenDraleLorBean draleLorBean, int type) {
        // Views are looked up under the view passed in; onActivityCreated passes the whole content
        // view, so these ids can sit anywhere in the dialog layout.
        ImageView qrCodeImage = (ImageView) shareView.findViewById(R.id.iv_qr_code1);

        String url = "";
        try {
            //通用url
            String openUrl;
            if (MockManager.getInstance().getEnvName().equals("release"))
                openUrl= "https://mp.api.example/open/";
            else
                openUrl= "https://mp.api.test.example/open/";
            long skuId = SessionUtils.getSkuId2(AppContextHolder.getContext());
            String classifyName = SessionUtils.getSessionKey(activity);
            // Defaults to "0" when no bean is given, so the getMock URLs still carry an
            // openMockId.
            String openMockId = "0";
            if (draleLorBean != null)
                openMockId =  draleLorBean.getOpenDraleLorId() + "";
            // Types 0 and 1 build a getMock URL that includes openMockId; types 2 and 3 build a
            // getHistoryMockList URL without it; even types send mockType 0 and odd types send 1.
            // For example, type 3 with skuId 7 and classifyName "a b" gives the base plus
            // getHistoryMockList?source=app&skuId=7&mockType=1&classify_name=a+b. Any other type
            // leaves url empty.
            if (type == 0) {
                //全真公开模拟
                url= openUrl+ "getMock?source=app&skuId=" + skuId
                        + "&mockType=" + 0 + "&classify_name=" + URLEncoder.encode(classifyName, "UTF-8") + "&openMockId="
                        + openMockId;
            } else if (type == 1) {
                //智能公开模拟
                url=openUrl+ "getMock?source=app&skuId=" + skuId
                        + "&mockType=" + 1 + "&classify_name=" + URLEncoder.encode(classifyName, "UTF-8") + "&openMockId="
                        + openMockId;
            } else if (type == 2) {
                //全真公开模拟答题卡
                url=openUrl+ "getHistoryMockList?source=app&skuId=" + skuId + "&mockType=" + 0
                        + "&classify_name=" + URLEncoder.encode(classifyName, "UTF-8");
            } else if (type == 3) {
                //智能公开模拟答题卡
                url=openUrl+ "getHistoryMockList?source=app&skuId=" + skuId + "&mockType=" + 1
                        + "&classify_name=" + URLEncoder.encode(classifyName, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this catch exists only because encode
            // declares the checked exception.
            e.printStackTrace();
        }
        // Both fonts are loaded from the activity's assets on every call; the regular font goes to
        // the four date views and the light font to the four time views.
        Typeface dinFont_regular = Typeface
                .createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
        Typeface dinFont_light = Typeface.createFromAsset(activity.getAssets(),
                "fonts/DINPro-Light.ttf");
        try {
            // Draws the URL as a 150dp square QR bitmap and stores it via insertImage, which
            // returns a content URI string, then shows the image by that URI. Any exception,
            // including Uri.parse on a null result, is only logged, and the text fields below are
            // still filled.
            qrCodeImage
                    .setImageURI(Uri
                            .parse(MediaStore.Images.Media
                                    .insertImage(AppContextHolder.getContext()
                                            .getContentResolver(),
                                            QrCodeUtils
                                                    .createQrCode(url,
                                                            StringUtils2.dp2px(150.0F),
                                                            StringUtils2.dp2px(150.0F)), null,
                                            null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView mockName = (TextView) shareView.findViewById(R.id.tv_mock_name);
        // The bean is dereferenced from here on without a null check; onActivityCreated only calls
        // this method with a non-null bean.
        mockName.setText(draleLorBean.getName());

        //开始日期
        TextView mockStartDatatTv = (TextView) shareView.findViewById(R.id.tv_mock_start_data);
        //结束日期
        TextView mockOverDatatTv = (TextView) shareView.findViewById(R.id.tv_mock_end_data);
        TextView classStartDatatTv = (TextView) shareView.findViewById(R.id.tv_living_start_data);
        TextView classOverDatatTv = (TextView) shareView.findViewById(R.id.tv_living_end_data);
        mockStartDatatTv.setTypeface(dinFont_regular);
        mockOverDatatTv.setTypeface(dinFont_regular);
        classStartDatatTv.setTypeface(dinFont_regular);
        classOverDatatTv.setTypeface(dinFont_regular);
        //开始时间
        TextView examStartDatatTv = (TextView) shareView.findViewById(R.id.tv_mock_start_time);
        TextView examOverDatatTv = (TextView) shareView.findViewById(R.id.tv_mock_end_time);
        TextView classStartDatatTv2 = (TextView) shareView
                .findViewById(R.id.tv_living_start_time);
        TextView classOverDatatTv2 = (TextView) shareView
                .findViewById(R.id.tv_living_end_time);
        examStartDatatTv.setTypeface(dinFont_light);
        examOverDatatTv.setTypeface(dinFont_light);
        classStartDatatTv2.setTypeface(dinFont_light);
        classOverDatatTv2.setTypeface(dinFont_light);

        // The mock end date, mock end time and class end date all come from getReportTime. The
        // class start and end times are shown as the bean's own strings, with no formatting.
        mockStartDatatTv.setText(DateUtils.formatWithPattern(draleLorBean.getExamStartTime(), "MM/dd"));
        mockOverDatatTv.setText(DateUtils.formatWithPattern(draleLorBean.getReportTime(), "MM/dd"));
        classOverDatatTv.setText(DateUtils.formatWithPattern(draleLorBean.getReportTime(), "MM/dd"));
        classStartDatatTv2.setText(draleLorBean.getClassStartTime());
        classOverDatatTv2.setText(draleLorBean.getClassEndTime());
        classStartDatatTv.setText(DateUtils.formatWithPattern(draleLorBean.getClassDate(), "MM/dd"));
        examStartDatatTv.setText(DateUtils.formatWithPattern(draleLorBean.getExamStartTime(), "HH:mm"));
        examOverDatatTv.setText(DateUtils.formatWithPattern(draleLorBean.getReportTime(), "HH:mm"));
    }


    public ShareDialog initWith(Activity activity, OpenDraleLorBean draleLorBean, int type) {
        this.draleLorBean = draleLorBean;
        this.activity = activity;
        this.type = type;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.mock_dialog_share_layout, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWith must have supplied a non-null activity and bean. Otherwise the dialog closes at
        // once instead of reaching fillShareView, which reads the activity's assets and the bean's
        // fields.
        if (activity == null || draleLorBean == null) {
            dismiss();
            return;
        }
        final View contentView = getView();

        BindingClickHelper.bindClick(contentView.findViewById(R.id.tv_cancel), this);
        BindingClickHelper.bindClick(contentView.findViewById(R.id.ll_share_weixin), this);
        BindingClickHelper.bindClick(contentView.findViewById(R.id.ll_share_moments), this);
        shareView = (RelativeLayout) contentView.findViewById(R.id.rl_share_view);
        fillShareView(contentView, draleLorBean, type);
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        // Cancel is handled before the install check, so it works even when the app is missing.
        if (viewId == R.id.tv_cancel) {
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Without the app, a toast is shown, the dialog stays open and nothing is reported. Each
        // return path calls onClickEventExit to pair with the enter call.
        if (!MockManager.getInstance().getCallback().isWXAppInstalled()) {
            ToastUtils2.showCenter("安装微信客户端方可邀请，抱歉");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (viewId == R.id.ll_share_weixin) {
            MockManager.getInstance().getCallback().shareWeChat(type,draleLorBean.getOpenDraleLorId());
            //上报数据
            reportShare();
        } else if (viewId == R.id.ll_share_moments) {
            // The string passed to onSuccess goes to shareMoment, and the share is recorded only
            // then. onError is empty, so a failed shareImg is neither shared nor reported.
            MockShareView.shareImg(shareView, "mock_share_img.png", new SavePicCallBack() {
                @Override
                public void onSuccess(String s) {
                    MockManager.getInstance().getCallback().shareMoment(s);
                    //上报数据
                    reportShare();
                }

                @Override
                public void onError() {

                }
            });
        }
        // Runs after either share branch; the dialog is dismissed whether or not the
        // SavePicCallBack has run yet.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

}
