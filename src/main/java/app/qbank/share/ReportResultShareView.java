/*
 * Builds an off-screen share image of a practice report for the current user. buildView stores the
 * report and an integer type, inflates the layout and sizes it to 818×1455 pixels. initViews looks
 * up the views, draws a QR code from a fixed string resource and calls fillContent. fillContent
 * uses the type to pick the title text and which result panel and secondary figure appear. The
 * avatar and nickname come from the signed-in user's info, not from the report.
 */
package app.qbank.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.UserVipHelper;
import com.evdanix.qbank.bean.report.ReportEntity;
import com.evdanix.qbank.utils.QrCodeUtils;

import com.google.zxing.WriterException;

import qbank3.NumberFormatter;
import qbank3.QbankUrlBuilder;
import qbank3.TimeFormatUtils;
import app.account.UserInfoUtils;

public class ReportResultShareView {
    Context context;
    private View rootView;
    ImageView avatar;
    /**
     * secondaryValue shows the site average score, the average accuracy or the point count,
     * depending on type; pointLabel names which.
     */
    TextView nickname, grade, questionCount, secondaryValue, useTime, totalNum, difficulty, pointLabel, overcomeRate, scoreUnit;
    LinearLayout gradeLayout, rightNumLayout, centerLayout;
    TextView resultTitle;
    TextView rightNum;

    ImageView qrCode;

    ImageView typeIcon;
    private ReportEntity report;
    /**
     * Type values outside those tested in fillContent leave both the title and the panels as
     * inflated.
     */
    private int type;

    public ReportResultShareView(Context context) {
        this.context = context;
    }

    /**
     * Runs only after initViews has found every view and buildView has set report and type. It
     * does two separate passes: the title by type, then the panel contents by type.
     */
    private void fillContent() {
        Glide.with(context)
                .load(QbankUrlBuilder.buildUrl(UserInfoUtils.getUserPic2()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
        nickname.setText(UserVipHelper.INSTANCE.getUserName());
        // Types 10 and 21 share one title, as do 22 and 19; any other value leaves the layout's
        // default title.
        if (type == 3) {
            resultTitle.setText("做完历年真题");
        } else if (type == 5) {
            resultTitle.setText("做完内部押题");
        } else if (type == 2) {
            resultTitle.setText("做完章节练习");
        } else if (type == 18) {
            resultTitle.setText("做完AI作业");
        } else if (type == 1) {
            resultTitle.setText("做完家庭作业");
        } else if (type == 10 || type == 21) {
            resultTitle.setText("做完考点练习");
        } else if (type == 12) {
            resultTitle.setText("做完刷刷题");
        } else if (type == 22 || type == 19) {
            resultTitle.setText("做完定制化提分");
        } else if (type == 8) {
            resultTitle.setText("做完专项练习");
        } else if (type == 20) {
            resultTitle.setText("做完题型集训");
        } else if (type == 24) {
            resultTitle.setText("做完错题练习");
        }

        // Exam-style types 3 and 5 show a score with the 分 unit, the beaten-percentage line and
        // the site average score.
        if (type == 3 || type == 5) {
            gradeLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden panel's space, so the neighbouring views do not shift
            // between types.
            rightNumLayout.setVisibility(View.INVISIBLE);
            grade.setText(NumberFormatter.formatNumber(report.getCorrect()));
            scoreUnit.setText("分");
            typeIcon.setImageResource(R.drawable.nqbank_share_report_pf);
            overcomeRate.setVisibility(View.VISIBLE);
            // The overcome value is formatted and then gets a literal % appended.
            overcomeRate.setText("已击败考生:  " + NumberFormatter.formatNumber(report.getOvercome()) + "%");
            difficulty.setText("试题难度：" + report.getDifficulty());
            // Appending "" turns the number into text; setText(int) would look up a string
            // resource.
            questionCount.setText("" + report.getCount());
            pointLabel.setText("全站平均得分");
            secondaryValue.setText(NumberFormatter.formatNumber(report.getAvgCorrect()));
            useTime.setText(TimeFormatUtils.formatMinutesSeconds(report.getTotleTime()));
        } else if (type == 2 || type == 18 || type == 1) {
            gradeLayout.setVisibility(View.VISIBLE);
            rightNumLayout.setVisibility(View.INVISIBLE);
            grade.setText(NumberFormatter.formatNumber(report.getCorrect()));
            scoreUnit.setText("%");
            typeIcon.setImageResource(R.drawable.nqbank_share_report_zq);
            overcomeRate.setVisibility(View.VISIBLE);
            overcomeRate.setText("已击败考生:  " + NumberFormatter.formatNumber(report.getOvercome()) + "%");
            difficulty.setText("试题难度：" + report.getDifficulty());
            questionCount.setText("" + report.getCount());
            pointLabel.setText("平均正确率");
            secondaryValue.setText(NumberFormatter.formatNumber(report.getAvgCorrect()));
            useTime.setText(TimeFormatUtils.formatMinutesSeconds(report.getTotleTime()));
        } else if (type == 10 || type == 21 || type == 12 || type == 22 || type == 19) {
            gradeLayout.setVisibility(View.INVISIBLE);
            rightNumLayout.setVisibility(View.VISIBLE);
            rightNum.setText("" + report.getRightCount());
            totalNum.setText("" + report.getCount());
            typeIcon.setImageResource(R.drawable.nqbank_share_report_zdt);
            // GONE, unlike INVISIBLE, also removes the line's space from the layout.
            overcomeRate.setVisibility(View.GONE);
            difficulty.setText("试题难度：" + report.getDifficulty());
            questionCount.setText("" + report.getCount());
            pointLabel.setText("考点数量");
            secondaryValue.setText("" + report.getPointCount());
            useTime.setText(TimeFormatUtils.formatMinutesSeconds(report.getTotleTime()));
        } else if (type == 8 || type == 20) {
            gradeLayout.setVisibility(View.VISIBLE);
            rightNumLayout.setVisibility(View.INVISIBLE);
            grade.setText(NumberFormatter.formatNumber(report.getCorrect()));
            scoreUnit.setText("%");
            typeIcon.setImageResource(R.drawable.nqbank_share_report_zq);
            overcomeRate.setVisibility(View.GONE);
            difficulty.setText("试题难度：" + report.getDifficulty());
            questionCount.setText("" + report.getCount());
            centerLayout.setVisibility(View.GONE);
            useTime.setText(TimeFormatUtils.formatMinutesSeconds(report.getTotleTime()));
        } else if (type == 24) {
            gradeLayout.setVisibility(View.INVISIBLE);
            rightNumLayout.setVisibility(View.VISIBLE);
            rightNum.setText("" + report.getRightCount());
            totalNum.setText("" + report.getCount());
            typeIcon.setImageResource(R.drawable.nqbank_share_report_zdt);
            overcomeRate.setVisibility(View.GONE);
            centerLayout.setVisibility(View.GONE);
            difficulty.setText("试题难度：" + report.getDifficulty());
            questionCount.setText("" + report.getCount());
            useTime.setText(TimeFormatUtils.formatMinutesSeconds(report.getTotleTime()));
        }
    }

    private void initViews(View rootView) {
        RequestOptions headOpt = RequestOptions.bitmapTransform(new CircleCrop());

        avatar = rootView.findViewById(R.id.iv_head);
        nickname = rootView.findViewById(R.id.tv_nickname);
        gradeLayout = rootView.findViewById(R.id.ll_grade);
        grade = rootView.findViewById(R.id.tv_grade);
        scoreUnit = rootView.findViewById(R.id.tv_f);
        overcomeRate = rootView.findViewById(R.id.tv_ranking);
        questionCount = rootView.findViewById(R.id.tv_q_num);
        secondaryValue = rootView.findViewById(R.id.tv_exam_point);
        useTime = rootView.findViewById(R.id.tv_use_time);
        resultTitle = rootView.findViewById(R.id.tv_report_sorce);
        rightNumLayout = rootView.findViewById(R.id.ll_right_num);
        rightNum = rootView.findViewById(R.id.tv_right_num);
        totalNum = rootView.findViewById(R.id.tv_total_num);
        difficulty = rootView.findViewById(R.id.tv_difficult);
        pointLabel = rootView.findViewById(R.id.tv_exam_point_text);
        centerLayout = rootView.findViewById(R.id.ll_center);

        LinearLayout useTimeLayout = rootView.findViewById(R.id.ll_use_time);

        typeIcon = rootView.findViewById(R.id.iv_df);
        qrCode = rootView.findViewById(R.id.iv_qr);

        try {
            // Encodes a fixed URL from a string resource rather than a per-report link, at 171×171
            // pixels. On a WriterException the QR stays empty.
            Bitmap qrBitmap = QrCodeUtils.createQrBitmap(context.getString(R.string.qbank_report_pic_qr_share_url), 171, 171);
            qrCode.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Must follow the lookups above, since fillContent writes to every field they assign.
        fillContent();
    }

    // Lays the view out at a fixed size so it can be drawn without being attached to a window
    public static void layoutAndMeasure(View view, int w, int h) {
        // Measures with EXACTLY specs at w×h, then lays out at the measured size so children get
        // positions without a window.
        view.layout(0, 0, w, h);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * The fields must be set before inflateView because inflation fills content at once; the fixed
     * 818×1455 size is applied afterwards.
     */
    public View buildView(ReportEntity report, int type) {
        this.report = report;
        this.type = type;
        inflateView();
        int reportWidth = 818;
        int reportHeight = 1455;
        layoutAndMeasure(rootView, reportWidth, reportHeight);

        return rootView;
    }

    public void inflateView() {
        // A null parent drops the root's layout_* attributes; layoutAndMeasure supplies the size
        // instead.
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_report_share_view, null);
        initViews(rootView);
    }
}
