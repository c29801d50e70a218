/*
 * Builds an off-screen share card for a mock exam report. createShareView stores the report data,
 * QR content and style, inflates the layout without a parent, finds its views, draws a QR bitmap,
 * fills in the text and images, then measures and lays the root out at a fixed 818 by 1455 pixels.
 * This lets the card be drawn into a bitmap without ever being attached to a window. Because the
 * fields are filled in that order, data and style must be set before inflating.
 */
package app.qbank.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.UserVipHelper;
import com.evdanix.qbank.bean.report.MockBigDataVo;
import com.evdanix.qbank.utils.QrCodeUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.WriterException;

import app.account.SessionUtils;
import app.account.UserInfoUtils;
import qbank3.NumberFormatter;
import qbank3.QbankUrlBuilder;
import qbank3.TimeFormatUtils;

public class MockRankShareView {
    Context context;
    ImageView qrView, headImage, rankIcon, vipIcon, describeIcon;
    TextView mockNameView, peopleCountView, devTimeView, devGradeView, maxGradeView, nicknameView, skuNameView;
    ImageView qrLeftIcon;
    private MockBigDataVo data;
    private String qrContent;
    /**
     * Style 2 selects the estimate artwork; the default of 1, and any other value, selects the
     * mock artwork.
     */
    private int style = 1;
    private View rootView;

    public MockRankShareView(Context context) {
        this.context = context;
    }

    /**
     * Called from bindViews, so every view is already assigned; data must be non-null or the text
     * binding below throws.
     */
    private void bindData() {
        // Glide loads the avatar asynchronously with a placeholder, so a card drawn right away may
        // still show the placeholder head.
        Glide.with(context).load(QbankUrlBuilder.buildUrl(UserInfoUtils.getUserPic2()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(headImage);
        String levelIcon = SessionUtils.getToken(context);
        // An empty value from SessionUtils.getToken becomes null, which skips the icon branch
        // below.
        String verifyIdentity = TextUtils.isEmpty(levelIcon) ? null : QbankUrlBuilder.buildUrl(levelIcon);
        // vipIcon is made visible only for client type 1 with a value present; otherwise it keeps
        // the visibility the layout declares.
        if (QbankConfig.INSTANCE.getClientType() == 1 && verifyIdentity != null) {
            vipIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(verifyIdentity).into(vipIcon);
        }
        nicknameView.setText(UserVipHelper.INSTANCE.getUserToken());
        // Concatenating with an empty string turns the number into its decimal text.
        peopleCountView.setText(data.getD() + "");
        devTimeView.setText(TimeFormatUtils.formatMinutesSeconds(data.getB()));
        devGradeView.setText(NumberFormatter.formatNumber(data.getA()));
        maxGradeView.setText(NumberFormatter.formatNumber(data.getC()));
        mockNameView.setText(data.getMockName());
        skuNameView.setText(QbankConfig.INSTANCE.getSkuName());
        if (style == 2) {
            rankIcon.setImageResource(R.drawable.nqbank_share_f1_estimate);
            describeIcon.setImageResource(R.drawable.nqbank_mock_share_f1_d2x_estimate);
            qrLeftIcon.setImageResource(R.drawable.nqbank_mock_share_f1_ts2x_estimate);
        } else {
            rankIcon.setImageResource(R.drawable.nqbank_share_f1_mock);
            describeIcon.setImageResource(R.drawable.nqbank_mock_share_f1_d2x);
            qrLeftIcon.setImageResource(R.drawable.nqbank_mock_share_f1_ts2x_mock);
        }
    }

    private void bindViews(View view) {
        headImage = view.findViewById(R.id.iv_head);
        mockNameView = view.findViewById(R.id.tv_moke_name);
        peopleCountView = view.findViewById(R.id.tv_all_people);
        devTimeView = view.findViewById(R.id.tv_dev_time);
        devGradeView = view.findViewById(R.id.tv_dev_grade);
        maxGradeView = view.findViewById(R.id.tv_max_grade);
        qrView = view.findViewById(R.id.iv_qr);
        nicknameView = view.findViewById(R.id.tv_nickname);
        vipIcon = view.findViewById(R.id.tv_nickname_vip);
        skuNameView = view.findViewById(R.id.tv_sku_name);
        rankIcon = view.findViewById(R.id.iv_rank_type_icon);
        describeIcon = view.findViewById(R.id.iv_describe_icon);
        qrLeftIcon = view.findViewById(R.id.iv_qr_left_icon);
        // A WriterException only leaves the QR image empty; the remaining fields are still bound
        // afterwards.
        try {
            // The QR encodes the share URL built from qrContent, the configured sku id and the
            // client type, drawn at 171 by 171 pixels.
            qrView.setImageBitmap(QrCodeUtils.createQrBitmap(QrCodeUtils.buildShareUrl(qrContent, QbankConfig.INSTANCE.getSkuId(), QbankConfig.INSTANCE.getClientType()), 171, 171));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        bindData();
    }

    /**
     * Lays the view out at full size, measures it with EXACTLY specs so the root is exactly
     * screenWidth by screenHeight, then lays it out again at the measured size so the children get
     * their positions; for 818 by 1455 the final bounds run from 0,0 to 818,1455.
     */
    private static void measureAndLayout(View view, int screenWidth, int screenHeight) {
        view.layout(0, 0, screenWidth, screenHeight);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        int left, top, right, bottom;
        left = 0;
        top = 0;
        right = left + view.getMeasuredWidth();
        bottom = top + view.getMeasuredHeight();
        view.layout(left, top, right, bottom);
    }


    /**
     * Returns a view that is measured and laid out but never attached, ready to be drawn by a
     * saver such as ViewImageSaver.
     */
    public View createShareView(MockBigDataVo data, String qrContent, int style) {
        this.data = data;
        this.qrContent = qrContent;
        this.style = style;
        inflateView();
        measureAndLayout(rootView, 818, 1455);
        return rootView;
    }

    /**
     * Reads data, qrContent and style, so call it only after they are set, as createShareView
     * does.
     */
    public void inflateView() {
        // With a null parent the root's XML layout size is not applied, which is why
        // measureAndLayout forces the size afterwards.
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_big_share_view, null);
        bindViews(rootView);
    }
}
