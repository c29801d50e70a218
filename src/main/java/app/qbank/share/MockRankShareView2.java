/*
 * Builds an off-screen share image of a mock-exam ranking from a MockRankBean and a share link.
 * buildView stores both, inflates the layout and binds data through initViews and then
 * bindTopThree. It then forces a fixed 818×1455 pixel layout so the caller can draw the returned
 * view without attaching it to a window. initViews fills the list with ranking entries at indices
 * 3 to 6 and picks one of two bottom bars from the current user's rank, each with its own QR code.
 * bindTopThree fills the podium views from indices 0 to 2. The ranking list must hold at least
 * seven entries, and rankBean must be set before inflateView runs.
 */
package app.qbank.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.qbank.R;
import com.evdanix.qbank.adpater.report.QbankMockRankListShareAdapter;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.UserVipHelper;
import com.evdanix.qbank.bean.report.MockRankBean;
import com.evdanix.qbank.utils.QrCodeUtils;

import java.util.List;

import com.google.zxing.WriterException;

import qbank3.NumberFormatter;
import qbank3.QbankUrlBuilder;
import qbank3.TimeFormatUtils;

public class MockRankShareView2 {
    Context context;
    private View rootView;
    /**
     * Set by buildView before inflation; initViews and bindTopThree read it, so calling the public
     * inflateView first throws NullPointerException.
     */
    private MockRankBean rankBean;
    /**
     * Share link combined with SKU id and client type into whichever QR code is shown.
     */
    private String shareUrl;

    /**
     * Bar shown only when the current user ranks below 7th; holds the user's own row and qrCode.
     */
    RelativeLayout bottomLayout1;
    TextView myRank;
    ImageView myHead;
    TextView myNickname, myTime, myGrade;
    ImageView rankHead1, rankHead2, rankHead3;
    TextView nickname1, nickname2, nickname3;
    ImageView vipIcon1, vipIcon2, vipIcon3;
    TextView time1, time2, time3;
    /**
     * Markers made visible on the podium slot whose user id equals the current user's id.
     */
    ImageView location1, location2, location3;
    ImageView vipTag;
    RecyclerView rankList;
    QbankMockRankListShareAdapter adapter;
    ImageView qrCode;

    /**
     * Alternative bar, shown when the user is already in the top seven; holds qrCode2.
     */
    RelativeLayout bottomLayout2;
    ImageView qrCode2;

    /**
     * The context is used for inflation, Glide requests and the list's layout manager.
     */
    public MockRankShareView2(Context context) {
        this.context = context;
    }

    private void initViews(View rootView) {
        RequestOptions headOpt = RequestOptions.bitmapTransform(new CircleCrop());

        myRank = rootView.findViewById(R.id.tv_rank);
        myHead = rootView.findViewById(R.id.iv_head);
        myNickname = rootView.findViewById(R.id.tv_nickname);
        myTime = rootView.findViewById(R.id.tv_time);
        myGrade = rootView.findViewById(R.id.tv_grade);
        rankHead1 = rootView.findViewById(R.id.iv_rank_head_1);
        rankHead2 = rootView.findViewById(R.id.iv_rank_head_2);
        rankHead3 = rootView.findViewById(R.id.iv_rank_head_3);
        nickname1 = rootView.findViewById(R.id.tv_nickname_1);
        nickname2 = rootView.findViewById(R.id.tv_nickname_2);
        nickname3 = rootView.findViewById(R.id.tv_nickname_3);
        vipIcon1 = rootView.findViewById(R.id.tv_nickname_vip_1);
        vipIcon2 = rootView.findViewById(R.id.tv_nickname_vip_2);
        vipIcon3 = rootView.findViewById(R.id.tv_nickname_vip_3);
        time1 = rootView.findViewById(R.id.tv_time_1);
        time2 = rootView.findViewById(R.id.tv_time_2);
        time3 = rootView.findViewById(R.id.tv_time_3);
        location1 = rootView.findViewById(R.id.iv_location_1);
        location2 = rootView.findViewById(R.id.iv_location_2);
        location3 = rootView.findViewById(R.id.iv_location_3);
        vipTag = rootView.findViewById(R.id.iv_vip_tag);
        bottomLayout1 = rootView.findViewById(R.id.rl_bottom_1);
        qrCode = rootView.findViewById(R.id.iv_qr);
        bottomLayout2 = rootView.findViewById(R.id.rl_bottom_2);
        qrCode2 = rootView.findViewById(R.id.iv_qr_2);

        rankList = rootView.findViewById(R.id.rv_rank_list);
        // Without a layout manager the RecyclerView lays out no rows.
        rankList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new QbankMockRankListShareAdapter();
        rankList.setAdapter(adapter);

        // Places 4 to 7 go into the list; the top three have their own views
        List<MockRankBean.AllRankingBean> rankingList = rankBean.getAllRanking().subList(3, 7);
        // subList is backed by getAllRanking() and throws IndexOutOfBoundsException with fewer
        // than seven entries: six entries gives toIndex 7 > size 6.
        adapter.setNewData(rankingList);

        // Ranks 1 to 7 already appear in the podium or the list, so only rank 8 or worse gets its
        // own row. Rank 7 takes the else branch and shows bottomLayout2; rank 8 shows
        // bottomLayout1.
        if (rankBean.getMyRanking().getRanking() > 7) {
            bottomLayout1.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.GONE);
            // Appending "" turns the number into text; TextView.setText(int) would treat an int as
            // a string resource id.
            myRank.setText(rankBean.getMyRanking().getRanking() + "");

            // DiskCacheStrategy.ALL caches both the fetched source and the decoded result; the
            // placeholder shows until the asynchronous load completes.
            Glide.with(context)
                    .load(QbankUrlBuilder.buildUrl(rankBean.getMyRanking().getHeadUrl()))
                    .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(myHead);
            myNickname.setText(rankBean.getMyRanking().getUserName());

            myTime.setText(TimeFormatUtils.formatMinutesSeconds(rankBean.getMyRanking().getTotalTime()));
            // The formatted score gets the 分 suffix.
            myGrade.setText(NumberFormatter.formatNumber(rankBean.getMyRanking().getScore()) + "分");
            String vipTagUrl = QbankUrlBuilder.buildUrl(rankBean.getMyRanking().getLevelIcon());
            // The tag is shown only for client type 1 with a non-null built URL. It is hidden
            // explicitly otherwise, so the layout's default visibility does not matter.
            if (QbankConfig.INSTANCE.getClientType() == 1 && vipTagUrl != null) {
                Glide.with(context).load(vipTagUrl).into(vipTag);
                vipTag.setVisibility(View.VISIBLE);
            } else {
                vipTag.setVisibility(View.GONE);
            }

            try {
                // The QR bitmap is 171×171 pixels. A WriterException is only logged, which leaves
                // this ImageView without a bitmap while the rest of the image still builds.
                Bitmap qrBitmap = QrCodeUtils.createQrBitmap(QrCodeUtils.buildShareUrl(shareUrl, QbankConfig.INSTANCE.getSkuId(), QbankConfig.INSTANCE.getClientType()), 171, 171);
                qrCode.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            bottomLayout1.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.VISIBLE);
            // Same QR content and size as the other branch, but rendered into qrCode2 inside
            // bottomLayout2.
            try {
                Bitmap qrBitmap = QrCodeUtils.createQrBitmap(QrCodeUtils.buildShareUrl(shareUrl, QbankConfig.INSTANCE.getSkuId(), QbankConfig.INSTANCE.getClientType()), 171, 171);
                qrCode2.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        // Reads ranking indices 0 to 2, so it also fails on lists shorter than three.
        bindTopThree();
    }

    /**
     * Repeats the same steps for each of the three podium slots. Each slot gets a name, a
     * circle-cropped avatar, time and score joined by four spaces with the 分 suffix, a VIP icon,
     * and a location marker.
     */
    private void bindTopThree() {
        nickname1.setText(rankBean.getAllRanking().get(0).getUserName());
        Glide.with(context)
                .load(QbankUrlBuilder.buildUrl(rankBean.getAllRanking().get(0).getHeadUrl()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(rankHead1);
        time1.setText(TimeFormatUtils.formatMinutesSeconds(rankBean.getAllRanking().get(0).getTotalTime()) + "    " + NumberFormatter.formatNumber(rankBean.getAllRanking().get(0).getScore()) + "分");
        String vip1 = QbankUrlBuilder.buildUrl(rankBean.getAllRanking().get(0).getLevelIcon());
        if (QbankConfig.INSTANCE.getClientType() == 1 && vip1 != null) {
            Glide.with(context).load(vip1).into(vipIcon1);
            vipIcon1.setVisibility(View.VISIBLE);
        } else {
            vipIcon1.setVisibility(View.GONE);
        }
        // The user id is turned into text and back into a long so it compares numerically with the
        // entry's id. A null or non-numeric id throws NumberFormatException.
        if (Long.parseLong(UserVipHelper.INSTANCE.getUserId() + "") == rankBean.getAllRanking().get(0).getUserId())
            location1.setVisibility(View.VISIBLE);
        else
            location1.setVisibility(View.GONE);

        nickname2.setText(rankBean.getAllRanking().get(1).getUserName());
        Glide.with(context)
                .load(QbankUrlBuilder.buildUrl(rankBean.getAllRanking().get(1).getHeadUrl()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(rankHead2);
        time2.setText(TimeFormatUtils.formatMinutesSeconds(rankBean.getAllRanking().get(1).getTotalTime()) + "    " + NumberFormatter.formatNumber(rankBean.getAllRanking().get(1).getScore()) + "分");

        String vip2 = QbankUrlBuilder.buildUrl(rankBean.getAllRanking().get(1).getLevelIcon());
        if (QbankConfig.INSTANCE.getClientType() == 1 && vip2 != null) {
            Glide.with(context).load(vip2).into(vipIcon2);
            vipIcon2.setVisibility(View.VISIBLE);
        } else {
            vipIcon2.setVisibility(View.GONE);
        }
        // Same current-user check as slot 1, against index 1.
        if (Long.parseLong(UserVipHelper.INSTANCE.getUserId() + "") == rankBean.getAllRanking().get(1).getUserId())
            location2.setVisibility(View.VISIBLE);
        else
            location2.setVisibility(View.GONE);

        nickname3.setText(rankBean.getAllRanking().get(2).getUserName());
        Glide.with(context)
                .load(QbankUrlBuilder.buildUrl(rankBean.getAllRanking().get(2).getHeadUrl()))
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(rankHead3);
        time3.setText(TimeFormatUtils.formatMinutesSeconds(rankBean.getAllRanking().get(2).getTotalTime()) + "    " + NumberFormatter.formatNumber(rankBean.getAllRanking().get(2).getScore()) + "分");

        String vip3 = QbankUrlBuilder.buildUrl(rankBean.getAllRanking().get(2).getLevelIcon());
        if (QbankConfig.INSTANCE.getClientType() == 1 && vip3 != null) {
            Glide.with(context).load(vip3).into(vipIcon3);
            vipIcon3.setVisibility(View.VISIBLE);
        } else {
            vipIcon3.setVisibility(View.GONE);
        }
        // Same current-user check, against index 2.
        if (Long.parseLong(UserVipHelper.INSTANCE.getUserId() + "") == rankBean.getAllRanking().get(2).getUserId())
            location3.setVisibility(View.VISIBLE);
        else
            location3.setVisibility(View.GONE);
    }

    // Lays the view out at a fixed size so it can be drawn without being attached to a window
    private static void layoutAndMeasure(View view, int width, int height) {
        // EXACTLY measure specs force the measured size to width×height whatever the inflated
        // layout params say. The final layout call then positions every child within that size.
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * The order is needed: the fields must be set before inflateView, because inflation binds data
     * immediately. Sizing comes last, once all views are filled. The returned view is not attached
     * to any window.
     */
    public View buildView(MockRankBean rankBean, String shareUrl) {
        this.rankBean = rankBean;
        this.shareUrl = shareUrl;
        inflateView();
        int reportWidth = 818;
        int reportHeight = 1455;
        layoutAndMeasure(rootView, reportWidth, reportHeight);

        return rootView;
    }

    public void inflateView() {
        // Inflating with a null parent drops the root's layout_* attributes, which is why
        // buildView imposes the size through layoutAndMeasure.
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_mock_rank_list_share_view, null);
        initViews(rootView);
    }
}
