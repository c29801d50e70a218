/*
 * Builds an off-screen share image of a mock-exam report for the current user. buildView stores
 * the report and share link, inflates the layout and sizes it to 818×1455 pixels. initViews finds
 * the views, encodes the share link together with SKU id and client type into a QR code, then
 * calls fillData. fillData sets the VIP tag, the avatar and nickname from the signed-in user, and
 * the score, ranking, counts and time from the report.
 */
package app.qbank.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.UserVipHelper;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.utils.QrCodeUtils;

import com.google.zxing.WriterException;

import qbank3.NumberFormatter;
import qbank3.QbankUrlBuilder;
import qbank3.TimeFormatUtils;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

public class ReportShareView {
    Context context;
    private View rootView;
    private ReportEntity report;
    ImageView avatar;
    TextView nickname, grade, ranking, questionCount, examPointCount, useTime;
    ImageView qrCode;

    ImageView vipTag;

    /**
     * Must be set before inflateView, because initViews encodes it straight into the QR code.
     */
    private String shareUrl;

    public ReportShareView(Context context) {
        this.context = context;
    }

    private void fillData() {
        String vipTagUrl = QbankUrlBuilder.buildUrl(SessionUtils.getToken(context));
        // The tag is only ever made visible here. With another client type or a null URL it keeps
        // the visibility given in the layout.
        if (QbankConfig.INSTANCE.getClientType() == 1 && vipTagUrl != null) {
            vipTag.setVisibility(View.VISIBLE);
            Glide.with(context).load(vipTagUrl).into(vipTag);
        }
        Glide.with(context)
                .load(QbankUrlBuilder.buildUrl(UserInfoUtils.getUserPic2()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
        nickname.setText(UserVipHelper.INSTANCE.getUserName());
        grade.setText(NumberFormatter.formatNumber(report.getCorrect()));
        // For example, ranking 12 and totleNum 340 give "排名 12  ·  共 340".
        ranking.setText("排名 " + report.getRanking() + "  ·  共 " + report.getTotleNum());
        // Appending "" turns the counts into text instead of resource ids.
        questionCount.setText("" + report.getCount());
        examPointCount.setText("" + report.getPointCount());
        useTime.setText(TimeFormatUtils.formatMinutesSeconds(report.getTotleTime()));
    }

    private void initViews(View rootView) {
        RequestOptions headOpt = RequestOptions.bitmapTransform(new CircleCrop());

        avatar = rootView.findViewById(R.id.iv_head);
        grade = rootView.findViewById(R.id.tv_grade);
        ranking = rootView.findViewById(R.id.tv_ranking);
        questionCount = rootView.findViewById(R.id.tv_q_num);
        examPointCount = rootView.findViewById(R.id.tv_exam_point);
        useTime = rootView.findViewById(R.id.tv_use_time);
        qrCode = rootView.findViewById(R.id.iv_qr);
        nickname = rootView.findViewById(R.id.tv_nickname);
        vipTag = rootView.findViewById(R.id.tv_nickname_vip);

        try {
            // 171×171 pixels; a WriterException is only logged and leaves qrCode empty.
            Bitmap qrBitmap = QrCodeUtils.createQrBitmap(QrCodeUtils.buildShareUrl(shareUrl, QbankConfig.INSTANCE.getSkuId(), QbankConfig.INSTANCE.getClientType()), 171, 171);
            qrCode.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Runs after the lookups above, since fillData writes to those fields.
        fillData();
    }

    // Lays the view out at a fixed size so it can be drawn without being attached to a window
    public static void layoutAndMeasure(View view, int w, int h) {
        // EXACTLY specs fix the size to w×h; the second layout positions children at the measured
        // size.
        view.layout(0, 0, w, h);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Order matters: report and shareUrl feed initViews during inflation, and sizing happens last.
     */
    public View buildView(ReportEntity report, String shareUrl) {
        this.report = report;
        this.shareUrl = shareUrl;
        inflateView();
        int reportWidth = 818;
        int reportHeight = 1455;
        layoutAndMeasure(rootView, reportWidth, reportHeight);

        return rootView;
    }

    public void inflateView() {
        // A null parent drops the root's layout_* attributes, so buildView applies the size
        // explicitly.
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_report_share_view, null);
        initViews(rootView);
    }
}
