/*
 * Binds one mock-exam entry onto a row that holds an exam section, a live-lecture section, a score
 * drawn as digit images and a courseware icon. The constructor looks up the row's views once and
 * stores them in public fields. setDraleLorData is then called for each entry with a holder. It
 * sets the top line, the name and the score, and then hands off to setMockView and setLivingView,
 * which choose texts, icons and click handlers from the bean's states and the current time. Most
 * click handlers first go through isShare, which may show a share dialog instead of going on.
 * Otherwise they open the exam, report, live room, replay or courseware through the navigator, the
 * MockManager callback or the event bus.
 */
package com.evdanix.mock.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.mock.entity.ClassDraleLorRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;

import courseware.QbankNavigator;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import mock.MockManager;

import dralelor.DraleLorRepository;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 模拟考试条目的视图辅助类
 */
public class DraleLorHelper {


    /**
     * Receives the red-envelope click from the live section; it may be null, in which case that
     * click is ignored.
     */
    public ClickListener clickListener;
    public View middle_line;

    /**
     * Finds every child view once, so each later bind only changes state on these fields; mockType
     * is kept for the share check and for the paper-state rules in the click handlers.
     */
    public DraleLorHelper(FragmentActivity context, View view, int mockType, ClickListener clickListener) {
        this.context = context;
        this.mockType = mockType;
        this.clickListener = clickListener;

        middle_line = view.findViewById(R.id.middle_line);

        //直播讲解
        rl_living_layout = (RelativeLayout) view.findViewById(R.id.rl_living_layout);

        //模拟考试
        rl_exam_layout = (RelativeLayout) view.findViewById(R.id.rl_exam_layout);

        ll_exam_state = (LinearLayout) view.findViewById(R.id.ll_exam_state);

        ll_living_state = (LinearLayout) view.findViewById(R.id.ll_living_state);

        tv_exam_time = (TextView) view.findViewById(R.id.tv_exam_time);

        tv_living_time = (TextView) view.findViewById(R.id.tv_living_time);

        tv_exam_state = (TextView) view.findViewById(R.id.tv_exam_state);

        tv_living_state = (TextView) view.findViewById(R.id.tv_living_state);

        iv_exam_state = (ImageView) view.findViewById(R.id.iv_exam_state);

        iv_living_state = view.findViewById(R.id.iv_living_state);

        tv_exam = (TextView) view.findViewById(R.id.tv_exam);

        tv_living = (TextView) view.findViewById(R.id.tv_living);

        iv_living_red_envelope = (ImageView) view.findViewById(R.id.iv_living_red_envelope);
        ll_score = (LinearLayout) view.findViewById(R.id.ll_score);
        tv_exam_name = (TextView) view.findViewById(R.id.tv_exam_name);
        iv_hundred = (ImageView) view.findViewById(R.id.iv_hundred);
        iv_ten = (ImageView) view.findViewById(R.id.iv_ten);

        iv_one = (ImageView) view.findViewById(R.id.iv_one);
        iv_spot = (ImageView) view.findViewById(R.id.iv_spot);
        iv_decimal = (ImageView) view.findViewById(R.id.iv_decimal);
        view_middle_driving = view.findViewById(R.id.view_middle_driving);
        view_top_line = view.findViewById(R.id.view_top_line);
        ll_course_textbook = (LinearLayout) view.findViewById(R.id.ll_course_textbook);
        iv_course_textbook = view.findViewById(R.id.iv_course_textbook);
        // Gives the courseware icon a starting image; setMockCWareState replaces it for each entry
        // with the downloaded, downloading or not-downloaded image.
        iv_course_textbook.setImageResource(R.drawable.mock_v3_0_schedule_courseware);
    }

    /**
     * Its fragment manager is used to show the share dialog.
     */
    public FragmentActivity context;
    public ImageView iv_living_red_envelope;
    //模拟考试
    public RelativeLayout rl_exam_layout;
    public LinearLayout ll_exam_state;
    public TextView tv_exam_time;
    public TextView tv_exam_state;
    public ImageView iv_exam_state;
    //直播讲解
    public RelativeLayout rl_living_layout;
    public LinearLayout ll_living_state;
    public TextView tv_living_time;
    public TextView tv_living_state;
    public SimpleDraweeView iv_living_state;
    //标题
    public TextView tv_exam;
    public TextView tv_living;
    //总分
    public LinearLayout ll_score;
    //考试名字
    public TextView tv_exam_name;
    /**
     * A value of -1 skips the share check in isShare; 0 and 1 also apply the disabled-paper check
     * before starting or continuing an exam; any value of 0 or more applies it before opening the
     * report.
     */
    public int mockType = -1;
    //总分数字显示
    public ImageView iv_hundred;
    public ImageView iv_ten;
    public ImageView iv_one;
    public ImageView iv_spot;
    public ImageView iv_decimal;
    public View view_middle_driving;
    public View view_top_line;
    //教材
    public LinearLayout ll_course_textbook;
    public SimpleDraweeView iv_course_textbook;

    /**
     * mockType 为 -1 时直接继续，否则先确认是否已分享，未分享则弹出分享框
     */
    private void isShare(ClassMockExamsBean e, int mockType, IsShareCallBack callBack) {
        if (mockType == -1) {
            callBack.goOn();
        } else {
            DraleLorRepository repository = new DraleLorRepository();
            // The check is asynchronous, so goOn runs later from the success callback; on error or
            // exception goOn is not called and the click has no further effect.
            repository.checkShared(e.getOpenDraleLorId(), new MVPModelCallbacks<Integer>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSuccess(Integer openLiveBeanBaseModel) {
                    if (openLiveBeanBaseModel == 1) {
                        callBack.goOn();
                    } else {
                        // Not shared yet: the dialog gets a copy of the name, the exam and report
                        // times and the class date and times, and goOn is not called, so the
                        // requested action does not run on this click.
                        OpenDraleLorBean openDraleLorBean = new OpenDraleLorBean();
                        openDraleLorBean.setOpenDraleLorId(e.getOpenDraleLorId());
                        openDraleLorBean.setName(e.getName());
                        openDraleLorBean.setExamStartTime(e.getExamStartTime());
                        openDraleLorBean.setReportTime(e.getReportTime());

                        openDraleLorBean.setClassDate(e.getClassDate());
                        openDraleLorBean.setClassStartTime(e.getClassStartTime());
                        openDraleLorBean.setClassEndTime(e.getClassEndTime());
                        // The dialog receives mockType + 2, e.g. 2 for mockType 0, and is shown
                        // with an empty fragment tag.
                        MockShareDialog.newInstance().initWith(context, openDraleLorBean, mockType + 2).show(context.getSupportFragmentManager(), "");
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                }
            });
        }
    }

    /***
     * 设置数字图
     */
    private void setImageView(ImageView iv, int number) {

        // Maps a digit from 0 to 9 onto its drawable; any other value leaves the image as it was.
        switch (number) {
            case 0:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_zero);
                break;
            case 1:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_one);
                break;
            case 2:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_two);
                break;
            case 3:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_three);
                break;
            case 4:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_four);
                break;
            case 5:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_five);
                break;
            case 6:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_six);
                break;
            case 7:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_seveb);
                break;
            case 8:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_eight);
                break;
            case 9:
                iv.setImageResource(R.drawable.mock_v3_0_dralelor_nine);
                break;
            default:
                break;
        }
    }


    /**
     * Shows or hides the live-lecture section and binds its click by examBean.getStates(): 0 is
     * not started, 1 is live and 2 is replay. The time label and the courseware icon and click are
     * set afterwards, whether or not the section is shown.
     */
    private void setLivingView(final DraleLorHelper holder, final ClassMockExamsBean examBean, Map<Long, TextDownBean> map, final int type, final boolean isOpenMock, final int skuId) {
        //获取直播
        if (examBean.getClassDate() <= 0 || examBean.getType() <= 0 ||
                !StringUtils2.isNotEmpty(examBean.getClassStartTime()) || !StringUtils2.isNotEmpty(examBean.getClassEndTime())) {
            // Live data counts as incomplete when the class date or the type is not positive, or
            // when either time string is empty; the divider is hidden too, since only the exam
            // section remains.
            holder.ll_living_state.setVisibility(View.GONE);
            holder.middle_line.setVisibility(View.GONE);
            holder.rl_living_layout.setVisibility(View.GONE);
        } else {
            holder.rl_living_layout.setVisibility(View.VISIBLE);
            holder.ll_living_state.setVisibility(View.VISIBLE);
            //是否有直播红包
            if (examBean.getRedpackNotice() == 1) {
                // Only a notice value of 1 shows the envelope; its click is forwarded to the outer
                // clickListener with the envelope view itself, so the listener can tell this click
                // apart from others.
                holder.iv_living_red_envelope.setVisibility(View.VISIBLE);
                //点击红包
                BindingClickHelper.bindClick(holder.iv_living_red_envelope, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onClick(holder.iv_living_red_envelope);
                        }
                    }
                });
            } else {
                holder.iv_living_red_envelope.setVisibility(View.GONE);
            }
            if (examBean.getStates() == 0) {
                //直播未开始
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xFF333333);
                holder.tv_living_state.setText("未开始");
                FrescoImageHelper.setImage(holder.iv_living_state, R.drawable.mock_ai_service_living_not_begun);
                // While the live session has not started, the state click only shows a toast.
                BindingClickHelper.bindClick(holder.ll_living_state, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils2.showCenter("直播未开始");
                    }
                });
            } else if (examBean.getStates() == 1) {
                //正在直播
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xFF333333);

                holder.tv_living_state.setText("直播");
                FrescoImageHelper.setResourceImage(holder.iv_living_state, R.drawable.mock_ai_service_living);
                BindingClickHelper.bindClick(holder.ll_living_state, new ClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each click runs the share check again before entering the room.
                        isShare(examBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // Type 1 needs a non-empty CC room id and type 2 a non-empty
                                // getGenseeId value; both lead to the same toLiving call, and any
                                // other combination shows a failure toast.
                                if (examBean.getType() == 1 && StringUtils2.isNotEmpty(examBean.getCcRoomId())) {
                                    toLiving(examBean, isOpenMock, skuId);//CC直播
                                } else if (examBean.getType() == 2 && StringUtils2.isNotEmpty(examBean.getGenseeId())) {
                                    toLiving(examBean, isOpenMock, skuId);
                                } else {
                                    ToastUtils2.showCenterSequence("打开直播失败！");
                                }
                            }
                        });
                    }
                });
            } else if (examBean.getStates() == 2) {
                //直播结束
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xFF333333);

                holder.tv_living_state.setText("回放");
                FrescoImageHelper.setImage(holder.iv_living_state, R.drawable.mock_ai_service_living_record);
                BindingClickHelper.bindClick(holder.ll_living_state, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        isShare(examBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // Replay opens through toRecord once the share check lets it go
                                // on.
                                toRecord(examBean, isOpenMock, skuId);
                            }
                        });
                    }
                });
            }
        }
        // Builds a label such as 19:00-  21:00 by combining the class date with each time-of-day
        // string.
        holder.tv_living_time.setText(DateUtils.formatWithPattern(DateUtils.parseTimeOfDay(examBean.getClassDate(), examBean.getClassStartTime()), "HH:mm")
                + "-  " +
                DateUtils.formatWithPattern(DateUtils.parseTimeOfDay(examBean.getClassDate(), examBean.getClassEndTime()), "HH:mm"));
        setMockCWareState(holder, examBean, map);
        // Clicks are throttled to one per second; after the share check, a ClickCourseWareEvent
        // carrying the entry and type is posted for whatever subscribes to it.
        BindingClickHelper.bindClickThrottled1s(holder.ll_course_textbook, new ClickListener() {
            @Override
            public void onClick(View view) {
                isShare(examBean, mockType, new IsShareCallBack() {
                    @Override
                    public void goOn() {
                        EventBusHelper.post(new ClickCourseWareEvent(examBean, type));
                    }
                });
            }
        });
    }

    /**
     * Sets the exam section from the record and the time read at bind. Before getExamStartTime, or
     * without a record, the row waits. Exam state 100 offers the report, states 2 and 4 offer to
     * continue, and any other state offers to start.
     */
    private void setMockView(final DraleLorHelper holder, final ClassMockExamsBean examBean) {
        final long nowTime = TimeHelper.now();
        holder.tv_exam.setText("模拟考试");
        holder.tv_exam.setTextColor(0xFF333333);
        holder.tv_exam_time.setText(DateUtils.formatWithPattern(examBean.getExamStartTime(), "HH:mm") + "-  " + DateUtils.formatWithPattern(examBean.getReportTime(), "HH:mm"));
        // nowTime is fixed when the row is bound, so a row bound before the start keeps showing
        // waiting until it is bound again.
        if (nowTime >= examBean.getExamStartTime() && examBean.getClassDraleLorRecordBean() != null) {
            holder.ll_exam_state.setVisibility(View.VISIBLE);
            final ClassDraleLorRecordBean bean = examBean.getClassDraleLorRecordBean();
            if (bean.getExamState() == 100) {
                //查看报告
                holder.tv_exam_state.setText("查看报告");
                holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_see_report);
                BindingClickHelper.bindClick(holder.ll_exam_state, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        //判断是否分享
                        isShare(examBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // The report opens only after reportTime, checked at click time.
                                if (TimeHelper.now() >= examBean.getReportTime()) {
                                    // Any non-negative mockType blocks the report when the paper
                                    // state is not 3; with mockType -1 the answer analysis opens
                                    // whatever the paper state is.
                                    if (mockType >= 0 && bean.getPaperState() != 3) {
                                        ToastUtils2.showCenter("试卷已禁用");
                                    } else {
                                        //跳转到答案解析
                                        QbankNavigator.openExamAnswer(bean.getPaperId(), bean.getExamState(), bean.getPaperType(), bean.getUserPaperId(), examBean.getReportTime(), mockType);
                                    }
                                } else {
                                    // Before reportTime, the toast gives the moment the report
                                    // opens, formatted as yyyy-MM-dd HH:mm.
                                    ToastUtils2.showCenterSequence("本次考试报告于" + DateUtils.formatWithPattern(examBean.getReportTime(), "yyyy-MM-dd HH:mm") + "后可以查看");
                                }
                            }
                        });
                    }
                });

            } else {
                holder.tv_exam.setText("模拟考试");
                holder.tv_exam.setTextColor(0xFF333333);
                // States 2 and 4 both resume an exam; the click path is the same as starting, and
                // only the label differs.
                if (bean.getExamState() == 2 || bean.getExamState() == 4) {
                    holder.tv_exam_state.setText("继续考试");
                    //继续考试
                    BindingClickHelper.bindClick(holder.ll_exam_state, new ClickListener() {
                        @Override
                        public void onClick(View view) {
                            isShare(examBean, mockType, new IsShareCallBack() {
                                @Override
                                public void goOn() {
                                    StatisticsHelper.postShortToast("全部试题");
                                    // Only mockType 0 or 1 blocks a paper whose state is not 3;
                                    // other values, including -1, open it. For example, mockType 2
                                    // with paper state 1 opens the paper here but blocks the
                                    // report.
                                    if ((mockType == 0 || mockType == 1) && bean.getPaperState() != 3) {
                                        ToastUtils2.showCenter("试卷已禁用");
                                    } else {
                                        QbankNavigator.openPaperAnswer(bean.getPaperId() + "", bean.getUserPaperId(), bean.getExamState(), bean.getPaperType(), examBean.getReportTime(), mockType);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    holder.tv_exam_state.setText("立即考试");
                    BindingClickHelper.bindClick(holder.ll_exam_state, new ClickListener() {
                        @Override
                        public void onClick(View view) {
                            isShare(examBean, mockType, new IsShareCallBack() {
                                @Override
                                public void goOn() {
                                    StatisticsHelper.postShortToast("全部试题");
                                    if ((mockType == 0 || mockType == 1) && bean.getPaperState() != 3) {
                                        ToastUtils2.showCenter("试卷已禁用");
                                    } else {
                                        QbankNavigator.openPaperAnswer(bean.getPaperId() + "", bean.getUserPaperId(), bean.getExamState(), bean.getPaperType(), examBean.getReportTime(), mockType);
                                    }
                                }
                            });
                        }
                    });
                }
                // Continuing and starting share this icon.
                holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_go);
            }
        } else {
            //等待考试
            holder.ll_exam_state.setVisibility(View.VISIBLE);
            holder.tv_exam_state.setText("等待考试");
            holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_wait);
            // The waiting handler is bound again on each bind, replacing any report or start
            // handler left on a reused row.
            BindingClickHelper.bindClick(holder.ll_exam_state, new ClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils2.showCenter("考试尚未开始");
                }
            });
        }
    }


    /**
     * Entry point for each row: it sets the top line, the name and the score, then each section.
     * Visibility is set on both sides of each condition here, which a reused row needs so it does
     * not keep the previous entry's state.
     */
    public void setDraleLorData(final DraleLorHelper holder, final ClassMockExamsBean examBean, boolean isFirst, Map<Long, TextDownBean> map, final int type, final boolean isOpenMock, final int skuId) {
        //顶部线
        if (isFirst) {
            holder.view_top_line.setVisibility(View.GONE);
        } else {
            holder.view_top_line.setVisibility(View.VISIBLE);
        }
        //成绩显示的逻辑
        final long nowTime = TimeHelper.now();
        //考试名字
        if (StringUtils2.isNotEmpty(examBean.getName())) {
            holder.tv_exam_name.setText(examBean.getName());
        } else {
            holder.tv_exam_name.setText("模拟考试");
        }
        // A score appears only when the paper state is 3, the exam state is 100 and the exam end
        // time has passed; otherwise the middle spacer takes its place.
        if (examBean.getClassDraleLorRecordBean() != null && examBean.getClassDraleLorRecordBean().getPaperState() == 3
                && examBean.getClassDraleLorRecordBean().getExamState() == 100 && nowTime >= examBean.getExamEndTime()) {
            //有成绩
            ClassDraleLorRecordBean classDraleLorRecordBean = examBean.getClassDraleLorRecordBean();
            holder.ll_score.setVisibility(View.VISIBLE);
            holder.view_middle_driving.setVisibility(View.GONE);
            //显示总分数,保留1位小数
            DecimalFormat df = new DecimalFormat("#.0");
            String source = df.format(classDraleLorRecordBean.getScore());
            int decimal = 0;
            if (source.contains(".") && !source.contains(".0")) {
                String s = source.substring(source.length() - 1);
                decimal = Integer.parseInt(s);
            }
            holder.iv_one.setVisibility(View.VISIBLE);
            // The integer part is taken from the score rounded to one decimal as the format above
            // rounds it, so 89.96 shows 90.
            int sum = new BigDecimal(classDraleLorRecordBean.getScore()).setScale(1, RoundingMode.HALF_EVEN).intValue();
            // Splits sum into digits. For example, 123 gives hundred 1, ten 2 and unit 3; 45 gives
            // ten 4 and unit 5 with the hundreds image hidden; 7 shows only iv_one.
            int hundred = 0;// 百位
            int ten = 0; // 十位
            int unit = 0; // 个位
            //考虑特殊情况
            if (sum >= 100) {
                //百位存在
                holder.iv_hundred.setVisibility(View.VISIBLE);
                //十位必然存在了
                holder.iv_ten.setVisibility(View.VISIBLE);
                hundred = sum / 100; //百位
                ten = (sum - hundred * 100) / 10;//十位
                unit = sum - hundred * 100 - ten * 10;//个位
                setImageView(holder.iv_hundred, hundred);
                setImageView(holder.iv_ten, ten);
                setImageView(holder.iv_one, unit);
            } else if (sum < 10) {
                //个位
                //百位不存在
                holder.iv_hundred.setVisibility(View.GONE);
                //十位不存在
                holder.iv_ten.setVisibility(View.GONE);
                //直接赋值个位即可
                setImageView(holder.iv_one, sum);
            } else {
                //十位
                holder.iv_hundred.setVisibility(View.GONE);
                holder.iv_ten.setVisibility(View.VISIBLE);
                ten = sum / 10; //十位
                unit = sum - ten * 10;//个位
                setImageView(holder.iv_ten, ten);
                setImageView(holder.iv_one, unit);
            }
            // The dot and the tenths digit appear only for a non-zero tenths digit, so 85.0 shows
            // as 85 and 85.5 as 85.5.
            if (decimal > 0) {
                holder.iv_spot.setVisibility(View.VISIBLE);
                holder.iv_decimal.setVisibility(View.VISIBLE);
                setImageView(holder.iv_decimal, decimal);
            } else {
                holder.iv_spot.setVisibility(View.GONE);
                holder.iv_decimal.setVisibility(View.GONE);
            }
        } else {
            //未考试/未批阅
            holder.ll_score.setVisibility(View.GONE);
            holder.view_middle_driving.setVisibility(View.VISIBLE);
        }
        // The divider is shown first and then hidden below if either section is missing;
        // setLivingView may also hide it when the live data is incomplete.
        holder.middle_line.setVisibility(View.VISIBLE);
        //模拟考试是否显示
        if (examBean.getPaperId() != 0) {
            holder.rl_exam_layout.setVisibility(View.VISIBLE);
            setMockView(holder, examBean);
        } else {
            holder.rl_exam_layout.setVisibility(View.GONE);
            holder.middle_line.setVisibility(View.GONE);
        }
        // The live section needs a non-zero authority user id; setLivingView then applies its own
        // completeness check and may hide the section again.
        if (examBean.getAuthorityUserId() != 0) {
            //获取直播
            holder.rl_living_layout.setVisibility(View.VISIBLE);
            setLivingView(holder, examBean, map, type, isOpenMock, skuId);
        } else {
            holder.rl_living_layout.setVisibility(View.GONE);
            holder.middle_line.setVisibility(View.GONE);
        }
    }

    /**
     * 教材状态
     */
    public void setMockCWareState(final DraleLorHelper holder, final ClassMockExamsBean examBean, Map<Long, TextDownBean> map) {
        // The courseware entry appears only for a non-empty pptUrl ending in .pdf. Its icon
        // follows the download record keyed by the entry id: downState 1 is downloaded, any other
        // state is downloading, and a missing record or a null map means not downloaded.
        if (StringUtils2.isNotEmpty(examBean.getPptUrl()) && examBean.getPptUrl().endsWith(".pdf")) {
            holder.ll_course_textbook.setVisibility(View.VISIBLE);
            if (map != null && map.get(new Long(examBean.getId())) != null) {
                if (map.get(new Long(examBean.getId())).getDownState() == 1) {
                    holder.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
                } else {
                    FrescoImageHelper.setResourceImage(holder.iv_course_textbook, R.drawable.mock_ai_service_courseware_downloading);
                }
            } else {
                holder.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
            }
        } else {
            holder.ll_course_textbook.setVisibility(View.GONE);
        }
    }

    /**
     * 打开直播
     */
    private void toLiving(ClassMockExamsBean examBean, boolean isOpenMock, int skuId) {
        // The class id is sent as 0 when isOpenMock is set, and the other arguments come straight
        // from the entry; a statistics event is logged after the hand-off.
        MockManager.getInstance().getCallback().toMockLiving(
                examBean.getClassStartTime(), examBean.getClassEndTime(),
                isOpenMock ? 0 : examBean.getClassId(), examBean.getId(), examBean.getType(),
                examBean.getCcRoomId(), examBean.getPlayPass(), examBean.getGenseeId(), examBean.getName(),
                examBean.getAuthorityUserId(), examBean.getTeacherName(), examBean.getLiveRoomSignature(),
                examBean.getTalkType(), examBean.getRedpackNotice(), skuId);
        StatisticsHelper.onEvent("模考大赛", "1");
    }

    /**
     * 打开回放
     */
    private void toRecord(ClassMockExamsBean examBean, boolean isOpenMock, int skuId) {
        // A null entry opens nothing. The replay call differs from the live one by passing the
        // video and CC live ids instead of the talk type and the red-envelope notice.
        if (examBean == null) {
            return;
        }
        MockManager.getInstance().getCallback().toMockRecord(
                examBean.getClassStartTime(), examBean.getClassEndTime(),
                isOpenMock ? 0 : examBean.getClassId(), examBean.getId(), examBean.getType(),
                examBean.getCcRoomId(), examBean.getVideoId(), examBean.getCcLiveId(),
                examBean.getPlayPass(), examBean.getGenseeId(), examBean.getName(),
                examBean.getAuthorityUserId(), examBean.getTeacherName(), examBean.getLiveRoomSignature(), skuId);
    }
}
