/*
 * Shows a timed mock-exam screen built from one ModelExamAllInfo held in userInfo. The screen has
 * a pc block, a paper block, a goods or video block, and one reserve button. Data first comes from
 * the "modelexam" intent extra in initView. Later it comes from the presenter through
 * onExamInfoLoaded, which replaces userInfo and redraws everything through notifyChange. Each init
 * method reads the first entry of its config list, fills texts and images, and attaches a handler
 * to its button. Depending on status fields, that handler opens ZhiBoDetailActivity_,
 * QbankAnswerActivity or QbankAnswerReportActivity, or WebViewManager. Reloads all call
 * presenter.loadExamInfo with the same arguments, from onRefresh after its first call, from the
 * reserve button and from both appointment callbacks.
 */
package com.evdanix.cet4.activity.modelexam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.main.MainActivity;
import com.evdanix.cet4.activity.modelexam.presenter.ModelExamPresenter;
import com.evdanix.cet4.activity.modelexam.view.ModelExamView;
import com.evdanix.cet4.data.usermanager.UserInfoManager;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.CommandShareTolist;
import com.evdanix.cet4.entity.mokao.ModelExamAllInfo;
import com.evdanix.cet4.entity.mokao.ModelExamGoodInfo;
import com.evdanix.cet4.entity.mokao.ModelExamPageinfo;
import com.evdanix.cet4.entity.mokao.ModelExamPcInfo;
import com.evdanix.cet4.jpush.PushHelper;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.observers.ResourceObserver;

/**
 * 限时模考页面
 */
@EActivity(R.layout.activity_limittimeexam)
public class LimittimeExamActivity extends BaseActivity implements ModelExamView {
    @ViewById(R.id.line_divider)
    View line_divider;
    /**
     * Header views: initView hides the divider and sets and bolds the title; the back area's
     * handler is attached in addOnClick.
     */
    @ViewById(R.id.textview_action_title)
    TextView textview_action_title;
    @ViewById(R.id.img_action_back)
    RelativeLayout img_action_back;


    /**
     * Views of the pc block, filled by initZhiBo; no method in this class changes their
     * visibility.
     */
    @ViewById(R.id.sdv_xianshi)
    SimpleDraweeView sdv_xianshi;
    @ViewById(R.id.text_main_zhibo_bt)
    TextView text_main_zhibo_bt;
    @ViewById(R.id.tv_xianshi_yuyuenum)
    TextView tv_xianshi_yuyuenum;
    @ViewById(R.id.xianshi_titile_detail)
    TextView xianshi_titile_detail;
    @ViewById(R.id.tv_xianshidescribe)
    TextView tv_xianshidescribe;
    @ViewById(R.id.tv_gotogongkaike)
    TextView tv_gotogongkaike;

    /**
     * Goods-block views; sdv_shangpin_bg is toggled by showShangPin and hideShangPin, while
     * tv_num_shangpin only receives the shared typeface.
     */
    @ViewById(R.id.sdv_shangpin_bg)
    SimpleDraweeView sdv_shangpin_bg;
    @ViewById(R.id.tv_num_shangpin)
    TextView tv_num_shangpin;

    @ViewById(R.id.tv_num_mokao)
    TextView tv_num_mokao;


    /**
     * Goods image, name and button, filled and wired by initShangPin and toggled with the rest of
     * the goods block.
     */
    @ViewById(R.id.sdv_shangpin_detail)
    SimpleDraweeView sdv_shangpin_detail;
    @ViewById(R.id.tv_shangpinname)
    TextView tv_shangpinname;
    @ViewById(R.id.tv_gotodetail)
    TextView tv_gotodetail;

    /**
     * tv_yuyue is the single reserve button whose text and visibility come from notifyReservat;
     * tv_num only receives the shared typeface.
     */
    @ViewById(R.id.tv_yuyue)
    TextView tv_yuyue;
    @ViewById(R.id.tv_num)
    TextView tv_num;
    /**
     * Paper-block views filled by initMoKao; tv_gotomokao both shows the paper state label and
     * starts the exam when tapped.
     */
    @ViewById(R.id.tv_mokao_yuyuenum)
    TextView tv_mokao_yuyuenum;
    @ViewById(R.id.mokao_titile_detail)
    TextView mokao_titile_detail;
    @ViewById(R.id.tv_mokaodescribe)
    TextView tv_mokaodescribe;
    @ViewById(R.id.tv_gotomokao)
    TextView tv_gotomokao;

    /**
     * Video-block views filled by initVideo; tv_gotogongkaike_video, tv_xianshi_video_yuyuenum and
     * tv_xianshi_video_yuyue are outside the set that showVedio and hideVedio toggle.
     */
    @ViewById(R.id.rl_gotovedio)
    RelativeLayout rl_gotovedio;
    @ViewById(R.id.tv_gotogongkaike_video)
    TextView tv_gotogongkaike_video;
    @ViewById(R.id.xianshi_titile_video_detail)
    TextView xianshi_titile_video_detail;
    @ViewById(R.id.tv_xianshidescribe_video)
    TextView tv_xianshidescribe_video;

    @ViewById(R.id.tv_xianshi_video_yuyuenum)
    TextView tv_xianshi_video_yuyuenum;
    @ViewById(R.id.sdv_xianshi_video)
    SimpleDraweeView sdv_xianshi_video;
    @ViewById(R.id.sdv_xianshi_video_left)
    SimpleDraweeView sdv_xianshi_video_left;
    @ViewById(R.id.sdv_xianshi_video_right)
    SimpleDraweeView sdv_xianshi_video_right;
    @ViewById(R.id.text_main_video_bt)
    TextView text_main_video_bt;
    @ViewById(R.id.ll_dividerxianshi_video)
    LinearLayout ll_dividerxianshi_video;
    @ViewById(R.id.tv_xianshi_video_yuyue)
    TextView tv_xianshi_video_yuyue;
    @ViewById(R.id.rl_vedio_layout)
    RelativeLayout rl_vedio_layout;
    @ViewById(R.id.sdv_video_bg)
    SimpleDraweeView sdv_video_bg;
    /**
     * Created in initView with this activity passed as two of its arguments; every reload goes
     * through its loadExamInfo.
     */
    ModelExamPresenter presenter;
    /**
     * Lets onRefresh skip its very first call and act on all later ones.
     */
    private boolean first = true;
    /**
     * Shared data read by every init method and by notifyReservat; those methods call getConfigs()
     * on it without a null check, so it must be non-null whenever notifyChange runs.
     */
    ModelExamAllInfo userInfo;

    @Override
    public void initEventBus(Bundle savedInstanceState) {
        // Paired with unregisterEventBus, which calls c on the same EventBus.a() instance; onEvent
        // is the @Subscribe method of this class.
        EventBus.a().a(this);
    }

    @Override
    public void initView() {
        // Built before anything else because the reserve handler, onRefresh and the appointment
        // callbacks all call it.
        presenter = new ModelExamPresenter(this, true, this);
        // The extra may be absent; userInfo then stays null, notifyChange is skipped, and the
        // blocks keep their layout contents until a load delivers data.
        userInfo = (ModelExamAllInfo) getIntent().getSerializableExtra("modelexam");
        line_divider.setVisibility(View.GONE);
        textview_action_title.setText("限时模考");
        textview_action_title.getPaint().setFakeBoldText(true);
        if(userInfo!=null){
            notifyChange(true);
        }

        // Handlers are attached even without data, so back and reserve work before any load.
        addOnClick();
        // Reuses the static typeface held by MainActivity for the three number views.
        tv_num.setTypeface(MainActivity.typeface);
        tv_num_mokao.setTypeface(MainActivity.typeface);
        tv_num_shangpin.setTypeface(MainActivity.typeface);
    }


    /**
     * Redraw path used after a presenter load; it differs from the initView path only in the flag
     * passed down.
     */
    private void bindViewData() {
        notifyChange(false);
    }

    /**
     * 刷新UI
     */
    private void notifyChange(boolean noNotify) {
        // Order matters here. initShangPin shows the goods block and hides the video block, then
        // initVideo shows video and hides goods. When both configs exist, the video block wins.
        // initZhiBo skips the pc block when the pc list is missing or empty.
        initZhiBo();
        initMoKao();
        initShangPin();
        initVideo();
        notifyReservat(noNotify);
    }

    /**
     * 刷新一键预约状态
     */
    private void notifyReservat(boolean noNotify) {
        // Each flag stays false when its config list or its first result list is missing or empty.
        boolean isTimeOutJiao_video = false;
        boolean isState_video = false;
        boolean isTimeOutJiao_pc = false;
        boolean isState_pc = false;
        boolean isJiaoBook_paper = false;
        boolean isTimeOutJiao_paper = false;
        // Logged-out users skip all status checks and reach the final else branch.
        if (UserManager.getInstance().isLogin()) {
            //是否登录
            if (userInfo.getConfigs().getMkvideo() != null
                    && userInfo.getConfigs().getMkvideo().size() > 0
                    && userInfo.getConfigs().getMkvideo().get(0).getResult() != null
                    && userInfo.getConfigs().getMkvideo().get(0).getResult().size() > 0) {
                // True only when status is neither 1 nor 2: status 0 gives true && true, status 1
                // gives false, status 2 gives true && false. Only the first result item of the
                // first config is read.
                isTimeOutJiao_video = (userInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getStatus() == 1 ? false : true) && ((userInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getStatus() == 2 ? true : false) ? false : true);
                // A state of 1 sets the flag that takes part in the 已预约 check below.
                isState_video = (userInfo.getConfigs().getMkvideo().get(0).getResult().get(0).getState() == 1 ? true : false);
            }

            if (userInfo.getConfigs().getMkpc() != null
                    && userInfo.getConfigs().getMkpc().size() > 0
                    && userInfo.getConfigs().getMkpc().get(0).getResult() != null
                    && userInfo.getConfigs().getMkpc().get(0).getResult().size() > 0) {
                // Same status rule as the video flag, applied to the first pc result item.
                isTimeOutJiao_pc = (userInfo.getConfigs().getMkpc().get(0).getResult().get(0).getStatus() == 1 ? false : true) && ((userInfo.getConfigs().getMkpc().get(0).getResult().get(0).getStatus() == 2 ? true : false) ? false : true);
                isState_pc = (userInfo.getConfigs().getMkpc().get(0).getResult().get(0).getState() == 1 ? true : false);
            }

            if (userInfo.getConfigs().getMkpaper() != null && userInfo.getConfigs().getMkpaper().size() > 0) {
                // True when openTime is not before serverTime. For example, openTime 1000 with
                // serverTime 900 gives true, openTime 900 with serverTime 1000 gives false, and
                // equal values give true.
                isTimeOutJiao_paper = userInfo.getConfigs().getMkpaper().get(0).getOpenTime() < userInfo.getConfigs().getMkpaper().get(0).getServerTime() ? false : true;
                // bookPaper equal to 1 sets the paper flag for the 已预约 check.
                isJiaoBook_paper = (userInfo.getConfigs().getMkpaper().get(0).getBookPaper() == 1 ? true : false);
            }

            // A non-null video list, even an empty one, selects the three-item rule; a null list
            // selects the two-item rule for pc and paper.
            if (userInfo.getConfigs().getMkvideo() != null) {

                // The button hides when no item has its flag above set, and shows when at least
                // one does. It then reads 已预约 only when every item's reserved flag is true.
                if (!isTimeOutJiao_video && !isTimeOutJiao_pc && !isTimeOutJiao_paper) {
                    tv_yuyue.setVisibility(View.GONE);
                } else {
                    tv_yuyue.setVisibility(View.VISIBLE);
                    if (isState_video && isState_pc && isJiaoBook_paper) {
                        tv_yuyue.setText("已预约");
                    } else {
                        tv_yuyue.setText("一键预约");
                    }
                }
            } else {
                // Two-item rule: for example, pc status 1 together with a paper openTime earlier
                // than serverTime leaves both flags false and hides the button.
                if (!isTimeOutJiao_pc && !isTimeOutJiao_paper) {
                    tv_yuyue.setVisibility(View.GONE);
                } else {
                    tv_yuyue.setVisibility(View.VISIBLE);
                    if (isState_pc && isJiaoBook_paper) {
                        tv_yuyue.setText("已预约");
                    } else {
                        tv_yuyue.setText("一键预约");
                    }
                }
            }
        } else {
            // Only the text is set here; visibility keeps whatever an earlier pass left.
            tv_yuyue.setText("一键预约");
        }

    }


    private void initVideo() {
        // An empty video list is treated like a missing one.
        if (userInfo.getConfigs().getMkvideo() != null && userInfo.getConfigs().getMkvideo().size() > 0) {
            // Only the first config is used; a null first element skips the block and leaves the
            // visibility set by initShangPin.
            final ModelExamPcInfo mkvideo = userInfo.getConfigs().getMkvideo().get(0);
            if (mkvideo != null) {
                showVedio();
                hideShangPin();

                //老师名字
                if (mkvideo.getResult() != null && mkvideo.getResult().size() > 0 &&
                        !StringUtils.isEmpty(mkvideo.getResult().get(0).getTeacherName())) {
                    // Each text is overwritten only when the new value is non-empty, so an empty
                    // field keeps the text from the layout or from an earlier load.
                    text_main_video_bt.setText(mkvideo.getResult().get(0).getTeacherName());
                }
                //课程标题
                if (!StringUtils.isEmpty(mkvideo.getVedioName())) {
                    xianshi_titile_video_detail.setText(mkvideo.getVedioName());
                }
                //课程描述
                if (!StringUtils.isEmpty(mkvideo.getShowTitle())) {
                    tv_xianshidescribe_video.setText(mkvideo.getShowTitle());
                }

                //中间图片
                if (mkvideo.getResult() != null && mkvideo.getResult().size() > 0) {
                    if (!StringUtils.isEmpty(mkvideo.getResult().get(0).getLivePicUrl())) {
                        // Skipped when the URL is empty, so the view keeps its current image.
                        ImageLoader.loadImage(this, sdv_xianshi_video, ImageLoader.toUri(mkvideo.getResult().get(0).getLivePicUrl()), null, getResources().getDrawable(R.drawable.laoshi_bg), true);
                    }
                }
                //老师状态
                if (mkvideo.getResult() != null && mkvideo.getResult().size() > 0) {
                    // Label priority: status 1, then status 2, split on whether getRecordRoomId()
                    // is empty or null, then state 1, else 预约. For example, status 0 with state 1
                    // gives 已预约.
                    if ((mkvideo.getResult().get(0).getStatus() == 1 ? true : false)) {
                        tv_gotogongkaike_video.setText("进入公开课");
                    } else if ((mkvideo.getResult().get(0).getStatus() == 2 ? true : false)) {
                        // The empty-string test comes first and "".equals(null) is false, so a
                        // null id still reaches the null test.
                        if ("".equals(mkvideo.getResult().get(0).getRecordRoomId()) || mkvideo.getResult().get(0).getRecordRoomId() == null) {
                            tv_gotogongkaike_video.setText("公开课结束");
                        } else {
                            tv_gotogongkaike_video.setText("看回放");
                        }
                    } else if ((mkvideo.getResult().get(0).getState() == 1 ? true : false)) {
                        tv_gotogongkaike_video.setText("已预约");
                    } else {
                        tv_gotogongkaike_video.setText("预约");
                    }

                    // Appending "" turns the count into text for setText.
                    tv_xianshi_video_yuyuenum.setText(mkvideo.getResult().get(0).getSubscribeNum() + "");
                }
                // The handler captures mkvideo from this call and reads its status again at tap
                // time.
                RxView.a(tv_gotogongkaike_video).subscribe(new ResourceObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (mkvideo.getResult() != null && mkvideo.getResult().size() > 0) {
                            // Only status 1 (from 1) and status 2 with a room id (from 2) start
                            // ZhiBoDetailActivity_; any other state makes the tap do nothing.
                            if ((mkvideo.getResult().get(0).getStatus() == 1 ? true : false)) {
                                //公开课页面
                                mkvideo.getResult().get(0).setVedioName(mkvideo.getVedioName());
                                // The setVedioName call just above writes the course name into the
                                // result item held inside userInfo, so the "laoshi" extra carries
                                // it.
                                Intent intent = new Intent(LimittimeExamActivity.this, ZhiBoDetailActivity_.class);
                                intent.putExtra("from", 1);
                                intent.putExtra("laoshi", mkvideo.getResult().get(0));
                                startActivity(intent);
                            } else if ((mkvideo.getResult().get(0).getStatus() == 2 ? true : false)) {
                                // The room id must be both non-empty and non-null; a status-2 item
                                // without one shows 公开课结束 and ignores taps.
                                if (!"".equals(mkvideo.getResult().get(0).getRecordRoomId()) && mkvideo.getResult().get(0).getRecordRoomId() != null) {
                                    //录播回放
                                    mkvideo.getResult().get(0).setVedioName(mkvideo.getVedioName());
                                    Intent intent = new Intent(LimittimeExamActivity.this, ZhiBoDetailActivity_.class);
                                    intent.putExtra("from", 2);
                                    intent.putExtra("laoshi", mkvideo.getResult().get(0));
                                    startActivity(intent);
                                }
                            }

                        }
                    }

                    // Errors and completion from the view stream are ignored, here and in every
                    // other handler in this class.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    private void initZhiBo() {
        // A missing or empty pc list leaves mkpc null, and the block below is skipped.
        final ModelExamPcInfo mkpc = userInfo.getConfigs().getMkpc() != null && userInfo.getConfigs().getMkpc().size() > 0
                ? userInfo.getConfigs().getMkpc().get(0) : null;
        // Same labels, counts and tap rules as initVideo, applied to the pc views; unlike
        // initVideo, this method changes no block visibility.
        if (mkpc != null) {
            //老师名字
            if (mkpc.getResult() != null && mkpc.getResult().size() > 0 &&
                    !StringUtils.isEmpty(mkpc.getResult().get(0).getTeacherName())) {
                text_main_zhibo_bt.setText(mkpc.getResult().get(0).getTeacherName());
            }
            //课程标题
            if (!StringUtils.isEmpty(mkpc.getVedioName())) {
                xianshi_titile_detail.setText(mkpc.getVedioName());
            }
            //课程描述
            if (!StringUtils.isEmpty(mkpc.getShowTitle())) {
                tv_xianshidescribe.setText(mkpc.getShowTitle());
            }

            //中间图片
            if (mkpc.getResult() != null && mkpc.getResult().size() > 0) {
                if (!StringUtils.isEmpty(mkpc.getResult().get(0).getLivePicUrl())) {
                    ImageLoader.loadImage(this, sdv_xianshi, ImageLoader.toUri(mkpc.getResult().get(0).getLivePicUrl()), null, getResources().getDrawable(R.drawable.laoshi_bg), true);
                }
            }
            //老师状态
            if (mkpc.getResult() != null && mkpc.getResult().size() > 0) {
                if ((mkpc.getResult().get(0).getStatus() == 1 ? true : false)) {
                    tv_gotogongkaike.setText("进入公开课");
                } else if ((mkpc.getResult().get(0).getStatus() == 2 ? true : false)) {
                    if ("".equals(mkpc.getResult().get(0).getRecordRoomId()) || mkpc.getResult().get(0).getRecordRoomId() == null) {
                        tv_gotogongkaike.setText("公开课结束");
                    } else {
                        tv_gotogongkaike.setText("看回放");
                    }
                } else if ((mkpc.getResult().get(0).getState() == 1 ? true : false)) {
                    tv_gotogongkaike.setText("已预约");
                } else {
                    tv_gotogongkaike.setText("预约");
                }

                tv_xianshi_yuyuenum.setText(mkpc.getResult().get(0).getSubscribeNum() + "");
            }
            // The handler is attached only when mkpc exists and captures it from this call.
            RxView.a(tv_gotogongkaike).subscribe(new ResourceObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    if (mkpc.getResult() != null && mkpc.getResult().size() > 0) {
                        if ((mkpc.getResult().get(0).getStatus() == 1 ? true : false)) {
                            //公开课页面
                            mkpc.getResult().get(0).setVedioName(mkpc.getVedioName());
                            Intent intent = new Intent(LimittimeExamActivity.this, ZhiBoDetailActivity_.class);
                            intent.putExtra("from", 1);
                            intent.putExtra("laoshi", mkpc.getResult().get(0));
                            startActivity(intent);
                        } else if ((mkpc.getResult().get(0).getStatus() == 2 ? true : false)) {
                            if (!"".equals(mkpc.getResult().get(0).getRecordRoomId()) && mkpc.getResult().get(0).getRecordRoomId() != null) {
                                //录播回放
                                mkpc.getResult().get(0).setVedioName(mkpc.getVedioName());
                                Intent intent = new Intent(LimittimeExamActivity.this, ZhiBoDetailActivity_.class);
                                intent.putExtra("from", 2);
                                intent.putExtra("laoshi", mkpc.getResult().get(0));
                                startActivity(intent);
                            }
                        }

                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void initMoKao() {
        // Only the first mkpaper entry is used; when there is none the labels are skipped, but the
        // click handler below is still attached.
        ModelExamPageinfo mkpaperinfo = null;
        if (userInfo.getConfigs().getMkpaper() != null && userInfo.getConfigs().getMkpaper().size() > 0) {
            mkpaperinfo = userInfo.getConfigs().getMkpaper().get(0);
        }
        if (mkpaperinfo != null) {
            // The count is shown as text even when it is zero.
            tv_mokao_yuyuenum.setText(mkpaperinfo.getBookPaperCount() + "");

            //课程标题
            if (!StringUtils.isEmpty(mkpaperinfo.getVedioName())) {
                mokao_titile_detail.setText(mkpaperinfo.getVedioName());
            }
            //课程描述
            if (!StringUtils.isEmpty(mkpaperinfo.getShowTitle())) {
                tv_mokaodescribe.setText(mkpaperinfo.getShowTitle());
            }

            // bookPaper 1 picks 已预约 for the pre-open and empty-list cases; any other value picks
            // 预约 for them. The remaining labels are shared by both branches.
            if (mkpaperinfo.getBookPaper() == 1) {
                if (mkpaperinfo.getResult() != null && mkpaperinfo.getResult().getData() != null
                        && mkpaperinfo.getResult().getData().getAs() != null && mkpaperinfo.getResult().getData().getAs().size() > 0) {
                    // Before openTime the label ignores getG(). Afterwards getG() of the first
                    // getAs() item decides: "100" gives 查看解析, "2" or "4" give 继续做题, and anything
                    // else, null included, gives 开始考试.
                    if (mkpaperinfo.getServerTime() < mkpaperinfo.getOpenTime()) {
                        tv_gotomokao.setText("已预约");
                    } else if ("100".equals(mkpaperinfo.getResult().getData().getAs().get(0).getG())) {
                        tv_gotomokao.setText("查看解析");
                    } else if ("2".equals(mkpaperinfo.getResult().getData().getAs().get(0).getG())) {
                        tv_gotomokao.setText("继续做题");
                    } else if ("4".equals(mkpaperinfo.getResult().getData().getAs().get(0).getG())) {
                        tv_gotomokao.setText("继续做题");
                    } else {
                        tv_gotomokao.setText("开始考试");
                    }
                } else {
                    // A missing or empty getAs() list also shows 已预约 when bookPaper is 1.
                    tv_gotomokao.setText("已预约");
                }
            } else {
                if (mkpaperinfo.getResult() != null && mkpaperinfo.getResult().getData() != null
                        && mkpaperinfo.getResult().getData().getAs() != null && mkpaperinfo.getResult().getData().getAs().size() > 0) {
                    // Same time and getG() rules as above; for example, serverTime 900 with
                    // openTime 1000 gives 预约.
                    if (mkpaperinfo.getServerTime() < mkpaperinfo.getOpenTime()) {
                        tv_gotomokao.setText("预约");
                    } else if ("100".equals(mkpaperinfo.getResult().getData().getAs().get(0).getG())) {
                        tv_gotomokao.setText("查看解析");
                    } else if ("2".equals(mkpaperinfo.getResult().getData().getAs().get(0).getG())) {
                        tv_gotomokao.setText("继续做题");
                    } else if ("4".equals(mkpaperinfo.getResult().getData().getAs().get(0).getG())) {
                        tv_gotomokao.setText("继续做题");
                    } else {
                        tv_gotomokao.setText("开始考试");
                    }
                } else {
                    tv_gotomokao.setText("预约");
                }
            }


        }
        // An effectively final copy, so the anonymous observer can capture it.
        final ModelExamPageinfo finalMkpaperinfo = mkpaperinfo;
        RxView.a(tv_gotomokao).subscribe(new ResourceObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // A tap opens the exam only when the first getAs() item exists and serverTime has
                // reached openTime. Equal times count as open, which matches the label test's
                // strict less-than. Otherwise the tap does nothing, whatever the label says.
                if (finalMkpaperinfo != null) {

                    if (finalMkpaperinfo.getResult() != null && finalMkpaperinfo.getResult().getData() != null
                            && finalMkpaperinfo.getResult().getData().getAs() != null && finalMkpaperinfo.getResult().getData().getAs().size() > 0) {
                        if (finalMkpaperinfo.getServerTime() >= finalMkpaperinfo.getOpenTime()) {
                            startExam(finalMkpaperinfo);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 开始考试
     */
    private void startExam(ModelExamPageinfo finalMkpaperinfo) {
        // Base intent for the answer screen; the report intent below uses the same paper source 9.
        Intent intent = new Intent(getApplicationContext(), QbankAnswerActivity.class);
        intent.putExtra("QBANK_PAPER_SOURCE", 9);

        // getC() is turned into text and parsed; a value that is not a whole number throws
        // NumberFormatException and no screen is started.
        intent.putExtra("QBANK_EXAM_ID", Long.parseLong("" + finalMkpaperinfo.getResult().getData().getAs().get(0).getC()));
        if (finalMkpaperinfo.getResult() != null && finalMkpaperinfo.getResult().getData() != null) {
            // The primary key depends on getG(). Empty or "0" sends getB(); "100" opens the report
            // screen instead and returns; any other value, such as "2", sends getH().
            if (!StringUtils.isEmpty(finalMkpaperinfo.getResult().getData().getAs().get(0).getG())) {
                if (finalMkpaperinfo.getResult().getData().getAs().get(0).getG().equals("0")) {
                    intent.putExtra("QBANK_PRIMARY_KEY", "" + finalMkpaperinfo.getResult().getData().getAs().get(0).getB());
                } else {
                    if (finalMkpaperinfo.getResult().getData().getAs().get(0).getG().equals("100")) {
                        //  答题报告页面
                        Intent it = new Intent(this, QbankAnswerReportActivity.class);
                        // QBANK_MOKAOUNIQUE parses getC() with Integer.parseInt, so a value that
                        // fits a long but not an int, such as 3000000000, throws here.
                        it.putExtra("QBANK_USERPAPERNUMBER", finalMkpaperinfo.getResult().getData().getAs().get(0).getH())
                                .putExtra("QBANK_PAPERTYPE", 9)
                                .putExtra("QBANK_MOKAOUNIQUE", Integer.parseInt("" + finalMkpaperinfo.getResult().getData().getAs().get(0).getC()))
                                .putExtra("QBANK_EXAM_ID", Long.parseLong("" + finalMkpaperinfo.getResult().getData().getAs().get(0).getC()))
                                .putExtra("QBANK_PAPER_SOURCE", 9);
                        // Only the report intent gets FLAG_ACTIVITY_NEW_TASK.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        // Returning keeps the answer intent from starting as well.
                        return;
                    }
                    intent.putExtra("QBANK_PRIMARY_KEY", "" + finalMkpaperinfo.getResult().getData().getAs().get(0).getH());
                }
            } else {
                intent.putExtra("QBANK_PRIMARY_KEY", "" + finalMkpaperinfo.getResult().getData().getAs().get(0).getB());
            }
        }
        startActivity(intent);
    }

    private void initShangPin() {
        //商品
        ModelExamGoodInfo mkgood = null;
        // Only the first mkgood entry is used; with none, this method changes nothing and block
        // visibility stays as before.
        if (userInfo.getConfigs().getMkgood() != null && userInfo.getConfigs().getMkgood().size() > 0) {
            mkgood = userInfo.getConfigs().getMkgood().get(0);
        }
        if (mkgood != null) {
            showShangPin();
            hideVedio();
            if (!StringUtils.isEmpty(mkgood.getConfImgUrl())) {
                // The target size comes from the view's layout params, and 6 dp is converted to
                // pixels for this device before the call.
                ImageLoader.loadImageResized(this, sdv_shangpin_detail, ImageLoader.toUri(mkgood.getConfImgUrl()), sdv_shangpin_detail.getLayoutParams().width, sdv_shangpin_detail.getLayoutParams().height, null, getResources().getDrawable(R.drawable.shangpinlist_zhanwei), false, DensityUtils.dpToPx(this, 6.0F), true, 0, 0);
            }
            if (!StringUtils.isEmpty(mkgood.getVedioName())) {
                tv_shangpinname.setText(mkgood.getVedioName());
            }
            final ModelExamGoodInfo finalMkgood1 = mkgood;
            RxView.a(tv_gotodetail).subscribe(new ResourceObserver<Object>() {
                @Override
                public void onNext(Object o) {
                    // The goods page opens through WebViewManager in the rl_parent container, and
                    // only when WebViewManager already holds a WebView; otherwise the tap does
                    // nothing.
                    if (finalMkgood1 != null) {
                        if (WebViewManager.getInstance().getWebView() != null)
                            WebViewManager.getInstance().show((ViewGroup) LimittimeExamActivity.this.findViewById(R.id.rl_parent), LimittimeExamActivity.this, finalMkgood1);
                    }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Any CommandShareTolist event closes this screen; ThreadMode.MAIN delivers it on the main
     * thread, where finish() may be called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommandShareTolist commandTolist) {
        finish();
    }

    private void addOnClick() {
        //返回
        RxView.a(img_action_back).subscribe(new ResourceObserver<Object>() {
            @Override
            public void onNext(Object o) {
                finish();
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
        //预约
        RxView.a(tv_yuyue).subscribe(new ResourceObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // The tap calls loadExamInfo with the same arguments as onRefresh and the
                // appointment callbacks: sku id, device id, the "mock-exam" tag, the user id from
                // getUserId(true), and this activity.
                presenter.loadExamInfo(UserInfoManager.getInstance().getSkuId(), DeviceUtils.getDeviceId(), "mock-exam", UserManager.getInstance().getUserId(true), LimittimeExamActivity.this);

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onLoading() {

    }

    @Override
    public void onRefresh() {
        // Clears the flag on the first call and returns; every later call reloads.
        if (first) {
            first = false;
            return;
        } else {
            presenter.loadExamInfo(UserInfoManager.getInstance().getSkuId(), DeviceUtils.getDeviceId(), "mock-exam", UserManager.getInstance().getUserId(true), this);
        }
    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void unregisterEventBus() {
        EventBus.a().c(this);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable error, int code) {
        // Only the progress dialog is closed; error and code are not shown, and the current data
        // stays on screen.
        dismissProgressDialog();
    }

    @Override
    public void onExamInfoLoaded(BaseModle<ModelExamAllInfo> data) {
        // A null response is ignored; otherwise getResInfo() replaces userInfo before the redraw,
        // because every init method reads that field.
        if (data != null) {
            this.userInfo = data.getResInfo();
            bindViewData();
        }
    }

    @Override
    public void onAppointSuccess() {
        // After the toast, the info is reloaded, then 1 is stored under "mokao" in prefs before
        // PushHelper.updateTags runs.
        showToast("预约成功");
        presenter.loadExamInfo(UserInfoManager.getInstance().getSkuId(), DeviceUtils.getDeviceId(), "mock-exam", UserManager.getInstance().getUserId(true), this);
        PrefsUtil.putInt(this, "mokao", 1);
        PushHelper.updateTags(this);
    }

    @Override
    public void onAppointResult(BaseModle<Integer> data) {
        // Same toast and reload as onAppointSuccess, but no preference is written and no push tags
        // are updated.
        showToast("预约成功");
        presenter.loadExamInfo(UserInfoManager.getInstance().getSkuId(), DeviceUtils.getDeviceId(), "mock-exam", UserManager.getInstance().getUserId(true), this);
    }

    private void hideVedio() {
        // Hides the same ten video views that showVedio shows; the two lists must stay in step.
        sdv_video_bg.setVisibility(View.GONE);
        sdv_xianshi_video.setVisibility(View.GONE);
        text_main_video_bt.setVisibility(View.GONE);
        ll_dividerxianshi_video.setVisibility(View.GONE);
        rl_vedio_layout.setVisibility(View.GONE);
        sdv_xianshi_video_left.setVisibility(View.GONE);
        sdv_xianshi_video_right.setVisibility(View.GONE);
        xianshi_titile_video_detail.setVisibility(View.GONE);
        tv_xianshidescribe_video.setVisibility(View.GONE);
        rl_gotovedio.setVisibility(View.GONE);
    }

    private void showVedio() {
        sdv_video_bg.setVisibility(View.VISIBLE);
        sdv_xianshi_video.setVisibility(View.VISIBLE);
        text_main_video_bt.setVisibility(View.VISIBLE);
        ll_dividerxianshi_video.setVisibility(View.VISIBLE);
        rl_vedio_layout.setVisibility(View.VISIBLE);
        sdv_xianshi_video_left.setVisibility(View.VISIBLE);
        sdv_xianshi_video_right.setVisibility(View.VISIBLE);
        xianshi_titile_video_detail.setVisibility(View.VISIBLE);
        tv_xianshidescribe_video.setVisibility(View.VISIBLE);
        rl_gotovedio.setVisibility(View.VISIBLE);
    }

    private void hideShangPin() {
        // Hides the same four goods views that showShangPin shows.
        sdv_shangpin_bg.setVisibility(View.GONE);
        sdv_shangpin_detail.setVisibility(View.GONE);
        tv_shangpinname.setVisibility(View.GONE);
        tv_gotodetail.setVisibility(View.GONE);
    }

    private void showShangPin() {
        sdv_shangpin_bg.setVisibility(View.VISIBLE);
        sdv_shangpin_detail.setVisibility(View.VISIBLE);
        tv_shangpinname.setVisibility(View.VISIBLE);
        tv_gotodetail.setVisibility(View.VISIBLE);
    }
}
