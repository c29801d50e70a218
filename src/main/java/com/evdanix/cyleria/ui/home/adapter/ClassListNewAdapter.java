/*
 * Binds a RecyclerView list that mixes class cards (ClassListBean) with banner entries (lists
 * handed to a banner view). It picks a row layout from the element's type and, for banners, from
 * whether the screen is large or wide. getItemViewType, onCreateViewHolder and the ViewHolder
 * constructor share the codes 72, 27 and 999, so each holder looks up only the views of its own
 * layout. onBindViewHolder resets a card's views and then runs a chain of status checks; later
 * checks overwrite the text, buttons and progress block written by earlier ones, and the row click
 * is bound last with the code left in clickTpe. The list is held by reference, and
 * removeItemByStudentId both changes it and issues the change notifications.
 */
package com.evdanix.cyleria.ui.home.adapter;

import app.util.DensityUtils;
import app.util.FrescoUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.ui.home.view.TormeVelListBannerView;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util4.DateUtils;
import utils.ImageUrlHelper;
import app.helper.StringUtils2;

import java.util.List;

/**
 * Adapter positions index straight into dataList. A card's visual position (realPosition) is
 * shifted back by one when a banner leads the list, so stripes, background art and last-row
 * styling follow the cards rather than the adapter index.
 */
public class ClassListNewAdapter extends RecyclerView.Adapter<ClassListNewAdapter.ViewHolder> {

    /**
     * Mixed list: ClassListBean elements become class cards, and any other element is cast to a
     * raw List and passed to a banner view as its source.
     */
    private List<Object> dataList;
    private Context context;
    /**
     * Chooses between the two banner layouts (999 when true, 27 when false). Binding reads only
     * the fields of the layout picked here, so the value must match the one in force when the
     * holders were created.
     */
    boolean bannerMode = false;
    private OnItemClickListener clickListener;
    /**
     * Shifts the alternating card backgrounds by one place and selects the white rather than the
     * grey banner background.
     */
    private boolean firstItemWhite;
    /**
     * Attached to the banner views at bind time, and only when it is non-null.
     */
    private BaseBanner.OnItemClickL bannerClickListener;
    private OnItemLongClickListener<ClassListBean> longClickListener;
    /**
     * Read only while binding the last card, so a change shows up the next time that row is bound.
     */
    private boolean showPastButton;


    /**
     * Takes firstItemWhite from the caller. Banner mode starts from the current large or wide
     * screen state.
     */
    public ClassListNewAdapter(Context context, List<Object> dataList, boolean firstItemWhite, OnItemClickListener clickListener, BaseBanner.OnItemClickL bannerClickListener, OnItemLongClickListener<ClassListBean> longClickListener
    ) {
        this.context = context;
        this.firstItemWhite = firstItemWhite;
        this.clickListener = clickListener;
        this.dataList = dataList;
        this.bannerClickListener = bannerClickListener;
        this.longClickListener = longClickListener;


        // A large or wide screen selects the large-screen banner layout (type 999); any other
        // screen selects type 27.
        if (StringUtils2.isLargeScreen() || StringUtils2.isWideScreen()) {
            setBannerMode(true);
        } else {
            setBannerMode(false);
        }
    }

    /**
     * Same as the other constructor, except that firstItemWhite comes from the TormeVelFrameHelper
     * singleton.
     */
    public ClassListNewAdapter(Context context, List<Object> dataList, OnItemClickListener clickListener, BaseBanner.OnItemClickL bannerClickListener, OnItemLongClickListener<ClassListBean> longClickListener) {
        this.context = context;
        firstItemWhite = TormeVelFrameHelper.getInstance().isAdapterFirstItemBgWrite();
        this.clickListener = clickListener;
        this.dataList = dataList;
        this.bannerClickListener = bannerClickListener;
        this.longClickListener = longClickListener;


        if (StringUtils2.isLargeScreen() || StringUtils2.isWideScreen()) {
            setBannerMode(true);
        } else {
            setBannerMode(false);
        }

    }


    /**
     * The id equals the position, so an element's id changes whenever items before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    //如果需要addHeader(类似类型)，你需要修改这里
    @Override
    public int getItemViewType(int position) {

        // onBindViewHolder branches on the same instanceof test, so a card is never bound to a
        // banner holder. Example: [banner list, bean, bean] gives 999 or 27 for position 0, then
        // 72 and 72.
        if (dataList.get(position) instanceof ClassListBean) {
            return 72;
        } else {
            if (bannerMode) {
                return 999;
            } else {
                return 27;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the adapter's own list reference, so changes made through it reach the adapter
     * without any notification.
     */
    public List<Object> getmDataArrayList() {
        return dataList;
    }

    /** Shows this list from now on (the caller notifies the change). */
    public void updateData(List<Object> dataList) {
        // Replaces the reference only; getItemCount and binding read the new list from then on.
        this.dataList = dataList;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (dataList.get(position) instanceof ClassListBean) {
            ClassListBean bean = (ClassListBean) dataList.get(position);
            //判断真实position(有列表或者没有列表)
            boolean haveClassBeanList = !(dataList.get(0) instanceof ClassListBean);

            // haveClassBeanList is true when element 0 is not a card, meaning a banner leads and
            // cards start at position 1. Example: for [banner, A, B, C], A has realPosition 0 and
            // C has realPosition 2. realPosition is never negative, because a card at position 0
            // makes haveClassBeanList false.
            int realPosition = haveClassBeanList ? position - 1 : position;

            //名字
            holder.tvItemCourseName.setText(bean.getClassTypeTitle());

            // isTop() returns an int, and any nonzero value shows the top marker.
            if (bean.isTop() == 0) {
                holder.ivItemTop.setVisibility(View.GONE);
            } else {
                holder.ivItemTop.setVisibility(View.VISIBLE);
            }


            // Alternates two card shapes by the parity of realPosition, offset by firstItemWhite.
            // Example: with firstItemWhite true, realPosition 0 gives (0+1)%2 = 1 and takes the
            // second shape, while realPosition 1 gives 0 and takes the first. With firstItemWhite
            // false the order flips.
            int bg = (realPosition + (firstItemWhite ? 1 : 0)) % 2 == 0 ? R.drawable.ai_shape_grey_white_bl_r : R.drawable.ai_shape_white_bl_r;

            holder.vItemReplace.setBackground(ContextCompat.getDrawable(context, bg));
            // Cycles through four background images every four cards. Example: realPosition 5
            // gives 5%4 = 1, which is the second image.
            switch (realPosition % 4) {
                case 0:
                    holder.ivItemBg.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_1);
                    break;
                case 1:
                    holder.ivItemBg.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_2);
                    break;
                case 2:
                    holder.ivItemBg.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_3);
                    break;
                case 3:
                    holder.ivItemBg.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_4);
                    break;
                default:
                    break;
            }

            // Last-card test, where the card count is the list size minus one when a banner leads.
            // Example: [banner, A, B, C] has size 4, so C at realPosition 2 equals 4 - 2 and gets
            // the closing shape, the bottom view and, when enabled, the past button.
            if (realPosition == dataList.size() - (haveClassBeanList ? 2 : 1)) {
                // Picks between the two closing shapes using the same parity rule as the stripe
                // above, which replaces the stripe background set a few lines earlier.
                int finalBg = (realPosition + (firstItemWhite ? 1 : 0)) % 2 == 0 ? R.drawable.ai_shape_white_grey_second : R.drawable.ai_shape_grey_white_first;
                holder.vItemReplace.setBackground(ContextCompat.getDrawable(context, finalBg));
                //底边
                holder.vLastReplace.setVisibility(View.VISIBLE);
                BindingClickHelper.bindClick(holder.vLastReplace, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                if (showPastButton) {
                    holder.tvClassPast.setVisibility(View.VISIBLE);

                    // Tapping the past button starts scheme 61544 through SchemeHelper with a null
                    // argument. This tap does not go through clickListener.
                    BindingClickHelper.bindClick(holder.tvClassPast, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            SchemeHelper.startScheme(61544, null);
                        }
                    });
                } else {
                    holder.tvClassPast.setVisibility(View.GONE);
                }

            } else {

                // Cards that are not last must hide these views explicitly, because a recycled
                // holder may have shown the last card before.
                holder.vLastReplace.setVisibility(View.GONE);
                holder.tvClassPast.setVisibility(View.GONE);
            }


            // Default code for the row click. The type 4, type 5, type 6 and suspension branches
            // below reassign it, and the value left at the end is what the row click passes. The
            // long click passes the literal value whatever happens here.
            int clickTpe = 16715793;
            // A long press reports realPosition and the bean. When no listener is set it returns
            // false, so the press is not consumed.
            holder.vItemReplace.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.OnItemLongClick(realPosition, bean, 16715793);
                        return true;
                    }
                    return false;
                }
            });


            // Hides all three teacher slots first, so a recycled holder shows only this bean's
            // teachers once the switch below turns slots back on.
            hideTeacherViews(holder);


            // Teachers are shown for every classCourseType except 11, capped at three slots.
            // Example: five teachers give accMaxNum 3 and fill slots 1 to 3 from list indexes 0 to
            // 2. A list for which hasItems is false shows no teachers.
            if (bean.getClassCourseType() != 11 && StringUtils2.hasItems(bean.getTeacherInfo())) {
                int accMaxNum = bean.getTeacherInfo().size();
                if (accMaxNum > 3)
                    accMaxNum = 3;

                switch (accMaxNum) {
                    case 1:
                        holder.tvTeacherName1.setVisibility(View.VISIBLE);
                        holder.sdvTeacherImg1.setVisibility(View.VISIBLE);
                        // Falls back to a fixed name when the teacher's name is empty. The picture
                        // loads through FrescoUtils at the view's layout-param size, with the
                        // default teacher drawable passed for both drawable arguments.
                        String namic_vision1 = "示例网校讲师";
                        if (StringUtils2.isNotEmpty(bean.getTeacherInfo().get(0).getTeacherName())) {
                            namic_vision1 = bean.getTeacherInfo().get(0).getTeacherName();
                        }
                        holder.tvTeacherName1.setText(namic_vision1);
                        FrescoUtils.loadImagePlaceholders(context, holder.sdvTeacherImg1, Uri.parse(ImageUrlHelper.getFullUrl(bean.getTeacherInfo().get(0).getTeacherPicUrl())), holder.sdvTeacherImg1.getLayoutParams().width, holder.sdvTeacherImg1.getLayoutParams().height, context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0);
                        break;
                    // Two teachers fill slots 1 and 2 in the same way as the single case.
                    case 2:
                        holder.tvTeacherName1.setVisibility(View.VISIBLE);
                        holder.sdvTeacherImg1.setVisibility(View.VISIBLE);
                        String namic_vision1_2 = "示例网校讲师";
                        if (StringUtils2.isNotEmpty(bean.getTeacherInfo().get(0).getTeacherName())) {
                            namic_vision1_2 = bean.getTeacherInfo().get(0).getTeacherName();
                        }
                        holder.tvTeacherName1.setText(namic_vision1_2);
                        FrescoUtils.loadImagePlaceholders(context, holder.sdvTeacherImg1, Uri.parse(ImageUrlHelper.getFullUrl(bean.getTeacherInfo().get(0).getTeacherPicUrl())), holder.sdvTeacherImg1.getLayoutParams().width, holder.sdvTeacherImg1.getLayoutParams().height, context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0);

                        holder.tvTeacherName2.setVisibility(View.VISIBLE);
                        holder.sdvTeacherImg2.setVisibility(View.VISIBLE);
                        String namic_vision2 = "示例网校讲师";
                        if (StringUtils2.isNotEmpty(bean.getTeacherInfo().get(1).getTeacherName())) {
                            namic_vision2 = bean.getTeacherInfo().get(1).getTeacherName();
                        }
                        holder.tvTeacherName2.setText(namic_vision2);
                        FrescoUtils.loadImagePlaceholders(context, holder.sdvTeacherImg2, Uri.parse(ImageUrlHelper.getFullUrl(bean.getTeacherInfo().get(1).getTeacherPicUrl())), holder.sdvTeacherImg2.getLayoutParams().width, holder.sdvTeacherImg2.getLayoutParams().height, context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0);
                        break;
                    // Three teachers fill all three slots from list indexes 0, 1 and 2.
                    case 3:

                        holder.tvTeacherName1.setVisibility(View.VISIBLE);
                        holder.sdvTeacherImg1.setVisibility(View.VISIBLE);
                        String namic_vision1_3 = "示例网校讲师";
                        if (StringUtils2.isNotEmpty(bean.getTeacherInfo().get(0).getTeacherName())) {
                            namic_vision1_3 = bean.getTeacherInfo().get(0).getTeacherName();
                        }
                        holder.tvTeacherName1.setText(namic_vision1_3);
                        FrescoUtils.loadImagePlaceholders(context, holder.sdvTeacherImg1, Uri.parse(ImageUrlHelper.getFullUrl(bean.getTeacherInfo().get(0).getTeacherPicUrl())), holder.sdvTeacherImg1.getLayoutParams().width, holder.sdvTeacherImg1.getLayoutParams().height, context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0);

                        holder.tvTeacherName2.setVisibility(View.VISIBLE);
                        holder.sdvTeacherImg2.setVisibility(View.VISIBLE);
                        String namic_vision2_3 = "示例网校讲师";
                        if (StringUtils2.isNotEmpty(bean.getTeacherInfo().get(1).getTeacherName())) {
                            namic_vision2_3 = bean.getTeacherInfo().get(1).getTeacherName();
                        }
                        holder.tvTeacherName2.setText(namic_vision2_3);
                        FrescoUtils.loadImagePlaceholders(context, holder.sdvTeacherImg2, Uri.parse(ImageUrlHelper.getFullUrl(bean.getTeacherInfo().get(1).getTeacherPicUrl())), holder.sdvTeacherImg2.getLayoutParams().width, holder.sdvTeacherImg2.getLayoutParams().height, context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0);

                        holder.tvTeacherName3.setVisibility(View.VISIBLE);
                        holder.sdvTeacherImg3.setVisibility(View.VISIBLE);
                        String namic_vision3 = "示例网校讲师";
                        if (StringUtils2.isNotEmpty(bean.getTeacherInfo().get(2).getTeacherName())) {
                            namic_vision3 = bean.getTeacherInfo().get(2).getTeacherName();
                        }
                        holder.tvTeacherName3.setText(namic_vision3);
                        FrescoUtils.loadImagePlaceholders(context, holder.sdvTeacherImg3, Uri.parse(ImageUrlHelper.getFullUrl(bean.getTeacherInfo().get(2).getTeacherPicUrl())), holder.sdvTeacherImg3.getLayoutParams().width, holder.sdvTeacherImg3.getLayoutParams().height, context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0);
                        break;

                    default:
                        break;
                }

            }

            // The progress label defaults to the teaching-progress text and switches to the
            // learning-progress text when hasAllCourseStatus is 2.
            String pbName = "授课进度";
            if (bean.getHasAllCourseStatus() == 2) {
                pbName = "学习进度";
            }

            //默认
            holder.tvItemBt2.setVisibility(View.GONE);
            // Resets both buttons before the status branches run, since any branch may show the
            // second button or hide or relabel the first. The default first button reports code
            // 16715793, and only when a listener exists.
            holder.tvItemBt1.setVisibility(View.VISIBLE);
            holder.tvItemBt1.setText("进班学习");
            if (clickListener != null)
                BindingClickHelper.bindClick(holder.tvItemBt1, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.OnItemClick(realPosition, dataList.get(position), 16715793);
                    }
                });


            //正常才可以更新按钮
            if (bean.getType() == 1) {

                // Type 1 shows the next course (when one exists) if today's course has status 3.
                // Otherwise it shows today's course, and status 2 also adds the live button.
                if (bean.isHasTodayCourse()) {
                    if (bean.getTodayCourseStatus() == 3) {
                        if (bean.isHasNextCourseStartTime()) {
                            // formatTimeRange builds the time text from the start and end values.
                            // setCourseStatus then decides whether that text fits on one line
                            // beside the course name.
                            String nextCourseTime = DateUtils.formatTimeRange(bean.getNextCourseStartTime(), bean.getNextCourseEndTime());
                            setCourseStatus(holder, bean.getNextLiveType(), bean.getNextCourseName(), nextCourseTime);

                        } else {
                            // liveType 0 with an empty name and time hides the icon and leaves an
                            // essentially empty status line.
                            setCourseStatus(holder, 0, "", "");
                        }
                    } else {
                        //今日有课
                        String time = DateUtils.formatTimeRange(bean.getTodayCourseStartTime(), bean.getTodayCourseEndTime());
                        setCourseStatus(holder, bean.getNextLiveType(), bean.getTodayCourseName(), time);
                        if (bean.getTodayCourseStatus() == 2) {
                            //直播中
                            holder.tvItemBt2.setVisibility(View.VISIBLE);
                            holder.tvItemBt2.setText("正在直播");
                            BindingClickHelper.bindClick(holder.tvItemBt2, new ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int clickTpe3 = 16711941;
                                    // The live button's click code depends on nextLiveType. Value
                                    // 1 and any unlisted value share one code, while 2 and 3 each
                                    // have their own.
                                    switch (bean.getNextLiveType()) {
                                        case 1:
                                        default:
                                            clickTpe3 = 16711941;
                                            break;
                                        case 2:
                                            clickTpe3 = 16711938;
                                            break;
                                        case 3:
                                            clickTpe3 = 16711937;
                                            break;
                                    }
                                    if (clickListener != null)
                                        clickListener.OnItemClick(realPosition, dataList.get(position), clickTpe3);
                                }
                            });
                        }
                    }
                } else {
                    //有没有课
                    if (bean.isHasNextCourseStartTime()) {
                        String nextCourseTime = DateUtils.formatTimeRange(bean.getNextCourseStartTime(), bean.getNextCourseEndTime());
                        setCourseStatus(holder, bean.getNextLiveType(), bean.getNextCourseName(), nextCourseTime);
                    } else {
                        setCourseStatus(holder, 0, "", "");
                    }
                }


                // Type 1 asks for the progress block, but updateProgress still hides it when
                // process is negative.
                updateProgress(bean.getProcess(), true, holder, pbName);
            } else if (bean.getType() == 2) {
                //授课结束
                setCourseStatus(holder, 0, "直播课已结束", "");
                // Type 2 keeps the progress block and replaces the status line with the
                // course-finished text.
                updateProgress(bean.getProcess(), true, holder, pbName);
            } else if (bean.getType() == 3) {

                // apStatus -1 clears the status line and hides the progress, so nothing from a
                // recycled row stays visible.
                if (bean.getApStatus() == -1) {
                    //全部上完,没有本页（直播课结束，不用显示）
                    setCourseStatus(holder, 0, "", "");
                    updateProgress(bean.getProcess(), false, holder, pbName);

                } else {

                    // apStatus 0 to 3 each set their own status text, and only 1 and 2 show the
                    // second button, each with its own click code. A value outside 0 to 3 sets no
                    // status text. Progress is hidden in every one of these cases.
                    if (bean.getApStatus() == 0) {
                        //不可以预约分班
                        setCourseStatus(holder, 0, "本课程需要老师开启预约分班", "");
                    } else if (bean.getApStatus() == 1) {
                        //可以分班
                        setCourseStatus(holder, 0, "请通过预约分班选择合适的班级", "");
                        holder.tvItemBt2.setVisibility(View.VISIBLE);
                        holder.tvItemBt2.setText("预约分班");
                        if (clickListener != null)
                            BindingClickHelper.bindClick(holder.tvItemBt2, new ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int clickTpe2 = 16711944;
                                    clickListener.OnItemClick(realPosition, dataList.get(position), clickTpe2);
                                }
                            });
                    } else if (bean.getApStatus() == 2) {
                        //已经分班
                        setCourseStatus(holder, 0, "您已预约分班", "");
                        holder.tvItemBt2.setVisibility(View.VISIBLE);
                        holder.tvItemBt2.setText("查看预约");
                        if (clickListener != null)
                            BindingClickHelper.bindClick(holder.tvItemBt2, new ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int clickTpe2 = 16711945;
                                    clickListener.OnItemClick(realPosition, dataList.get(position), clickTpe2);
                                }
                            });
                    } else if (bean.getApStatus() == 3) {
                        //没开通
                        setCourseStatus(holder, 0, "", "");
                    }

                    updateProgress(bean.getProcess(), false, holder, pbName);
                }
            } else if (bean.getType() == 4) {
                // Type 4 changes the row only when payTermsStatus is 1 and another instalment is
                // due. Comparing payTermsDate with TimeHelper.getCurrentTime picks one of two
                // messages: the first relabels the main button with its own code, and the second
                // hides the button.
                if (bean.getPayTermsStatus() == 1) {
                    if (bean.isNeedPayNextTerms()) {
                        //分期交易成功，且还有下一期需要缴费

                        if (bean.getPayTermsDate() < TimeHelper.getCurrentTime()) {
                            setCourseStatus(holder, 0, "本班级分期已过期，请补款后继续学习", "");
                            holder.tvItemBt1.setText("去补款");
                            clickTpe = 16711956;
                            if (clickListener != null)
                                BindingClickHelper.bindClick(holder.tvItemBt1, new ClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        clickListener.OnItemClick(realPosition, dataList.get(position), 16711956);
                                    }
                                });
                        } else {
                            setCourseStatus(holder, 0, "本班级已过最后支付时间，不能继续学习", "");
                            clickTpe = 16711957;
                            holder.tvItemBt1.setVisibility(View.GONE);

                        }
                    } else {
                        //没有分期
                    }
                }
                // Progress is hidden for type 4, whichever message was chosen above.
                updateProgress(bean.getProcess(), false, holder, pbName);

            } else if (bean.getType() == 5) {
                // Type 5 with dropoutStatus 1 shows the leave end date with every hyphen turned
                // into a slash, and relabels the main button. Other dropout values set no status
                // text.
                if (bean.getDropoutStatus() == 1) {
                    //休学有效
                    setCourseStatus(holder, 0, "休学中，" + bean.getDropOutEndDate().replace("-", "/") + "休学到期", "");
                    holder.tvItemBt1.setText("联系教务");
                    clickTpe = 16711940;
                    if (clickListener != null)
                        BindingClickHelper.bindClick(holder.tvItemBt1, new ClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickListener.OnItemClick(realPosition, dataList.get(position), 16711943);
                            }
                        });
                } else {
                    //休学未来生效
                }
                updateProgress(bean.getProcess(), false, holder, pbName);


            } else if (bean.getType() == 6) {
                // Type 6 hides the main button, sets code 16711939 for the row click and hides
                // progress. The all-courses and service-period rules below both skip type 6.
                setCourseStatus(holder, 0, "班级已过期", "");
                holder.tvItemBt1.setVisibility(View.GONE);
                clickTpe = 16711939;
                updateProgress(bean.getProcess(), false, holder, pbName);
            }


            // Runs after the type branches. For every type but 6, a hasAllCourseStatus of 2 clears
            // the status line and shows the progress block again, overriding what those branches
            // wrote there. The buttons keep whatever state those branches left.
            if (bean.getHasAllCourseStatus() == 2) {
                if (bean.getType() != 6) {
                    setCourseStatus(holder, 0, "", "");
                    updateProgress(bean.getProcess(), true, holder, pbName);

                }
            }


            // Suspension is checked after the rules above and overrides their status text and main
            // button. For type 6 the button is relabelled but stays hidden, since only its text is
            // set here.
            if (bean.getSuspend() == 1) {
                setCourseStatus(holder, 0, "本班级暂时无法进入，请联系教务", "");
                clickTpe = 16711943;
                holder.tvItemBt1.setText("联系教务");
                if (clickListener != null)
                    BindingClickHelper.bindClick(holder.tvItemBt1, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.OnItemClick(realPosition, dataList.get(position), 16711943);
                        }
                    });


            }

            // Cards with classCourseType 11, except type 6, show a service-period end date
            // formatted by DateUtils.formatDotDate, with one of two prefixes chosen by whether
            // courseType is 1. This runs after the suspension rule, so its text replaces the
            // suspension text.
            if (bean.getClassCourseType() == 11 && bean.getType() != 6) {
                String serviceTime = (bean.getCourseType() == 1 ? "服务期至" : "重修服务期至") + DateUtils.formatDotDate(bean.getClassStopTime());


                // A type 1 card with nextLiveType above 1 keeps its course status line and shows
                // the date in the progress label instead. Every other card replaces the status
                // line with the date and hides progress.
                if (bean.getType() == 1 && bean.getNextLiveType() > 1) {

                    setSingleText(holder, serviceTime);
                } else {
                    setCourseStatus(holder, 0, serviceTime, "");

                    updateProgress(bean.getProcess(), false, holder, pbName);

                }

            }

            if (clickListener != null) {
                // The row click is bound last so it reports the clickTpe left by the branches
                // above. The copy is needed because the anonymous class can capture only
                // effectively final locals.
                int finalClickTpe = clickTpe;
                BindingClickHelper.bindClick(holder.vItemReplace, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.OnItemClick(realPosition, dataList.get(position), finalClickTpe);
                    }
                });
            }

        } else {
            // Banner rows: both layouts use a white or grey background chosen by firstItemWhite,
            // and pass the element to the banner as a raw List source with the argument 8.
            if (bannerMode) {
                if (firstItemWhite) {
                    holder.bannerRootZdp.setBackgroundResource(R.color.cl_ffffff);
                    holder.vBannerReplaceZdp.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_write);
                } else {
                    holder.bannerRootZdp.setBackgroundResource(R.color.cl_f1f1f1);
                    holder.vBannerReplaceZdp.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_grey);
                }

                holder.bannerZdp.setSource((List) dataList.get(position), 8);

                if (bannerClickListener != null)
                    holder.bannerZdp.setOnItemClickL(bannerClickListener);
            } else {
                if (firstItemWhite) {
                    holder.bannerListRoot.setBackgroundResource(R.color.cl_ffffff);
                    holder.vBannerReplace.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_write);
                } else {
                    holder.bannerListRoot.setBackgroundResource(R.color.cl_f1f1f1);
                    holder.vBannerReplace.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_grey);
                }

                holder.bannerClassList.setSource((List) dataList.get(position), 8);
                if (bannerClickListener != null)
                    holder.bannerClassList.setOnItemClickL(bannerClickListener);
            }
        }
    }

    /**
     * Shows the percent text, label and bar only when isShowPb is true and process is zero or
     * more; otherwise all three are hidden. Example: process 45 gives the text 45% and a bar at 45
     * of 100. A value above 100 appears as given in the text, while the ProgressBar clamps to its
     * max.
     */
    private void updateProgress(int process, boolean isShowPb, ViewHolder holder, String pbName) {
        if (isShowPb) {
            if (process < 0) {
                holder.tvPbTip.setVisibility(View.GONE);
                holder.tvPbName.setVisibility(View.GONE);
                holder.pbTormeVelProgress.setVisibility(View.GONE);
            } else {
                holder.tvPbTip.setVisibility(View.VISIBLE);
                holder.tvPbName.setVisibility(View.VISIBLE);
                holder.pbTormeVelProgress.setVisibility(View.VISIBLE);

                holder.tvPbTip.setText(process + "%");
                holder.tvPbName.setText(pbName);
                holder.pbTormeVelProgress.setMax(100);
                holder.pbTormeVelProgress.setProgress(process);
            }
        } else {
            holder.tvPbTip.setVisibility(View.GONE);
            holder.tvPbName.setVisibility(View.GONE);
            holder.pbTormeVelProgress.setVisibility(View.GONE);
        }
    }

    //根据屏幕宽度，走不同逻辑
    private void setCourseStatus(ViewHolder holder, int liveType, String recentMoralOne, String recentTime) {

        // Estimates whether the name and time fit on one line by comparing the screen width with
        // 71dp plus both measured text widths, plus 14dp when there is a time and 28dp for the
        // icon when liveType is above 1. Example at 3 px per dp: 213 + 400 + 300 + 42 + 84 = 1039
        // px, which is below a 1080 px screen, so the single line is used.
        int allWidth = DensityUtils.getScreenWidth(context);

        int width2 = DensityUtils.dip2px(context, 71);

        float width3 = 0;
        if (StringUtils2.isNotEmpty(recentMoralOne))
            width3 = holder.tvItemTipMax.getPaint().measureText(recentMoralOne);
        float width4 = 0;
        int width5 = 0;
        if (StringUtils2.isNotEmpty(recentTime)) {
            width4 = holder.tvItemTimeMax.getPaint().measureText(recentTime);
            width5 = DensityUtils.dip2px(context, 14);
        }

        int width6 = 0;
        // liveType above 1 shows the icon: liveType 3 picks one image and every other value above
        // 1 picks the other.
        if (liveType > 1) {
            width6 = DensityUtils.dip2px(context, 28);
            holder.ivItemMokao.setVisibility(View.VISIBLE);
            if (liveType == 3) {
                holder.ivItemMokao.setImageResource(R.drawable.ai_v468_ic_jiake);
            } else {
                holder.ivItemMokao.setImageResource(R.drawable.ai_v468_ic_mokao);
            }

        } else {
            holder.ivItemMokao.setVisibility(View.GONE);
        }

        // When the text fits, the single view shows the name and time joined by three spaces.
        // Otherwise the two separate views are shown, one string each. With an empty name and
        // time, the single view is used on any screen wider than 71dp and holds only the spaces.
        if ((allWidth > width2 + width3 + width4 + width5 + width6)) {
            holder.tvItemTipMax.setVisibility(View.GONE);
            holder.tvItemTimeMax.setVisibility(View.GONE);

            holder.tvItemTip.setVisibility(View.VISIBLE);
            holder.tvItemTip.setText(recentMoralOne + "   " + recentTime);

        } else {
            holder.tvItemTipMax.setVisibility(View.VISIBLE);
            holder.tvItemTimeMax.setVisibility(View.VISIBLE);

            holder.tvItemTip.setVisibility(View.GONE);

            holder.tvItemTipMax.setText(recentMoralOne + "");
            holder.tvItemTimeMax.setText(recentTime + "");

        }
    }

    /**
     * Called at the start of every card bind, before the teacher switch makes the needed slots
     * visible again.
     */
    private void hideTeacherViews(ViewHolder holder) {
        holder.sdvTeacherImg1.setVisibility(View.GONE);
        holder.sdvTeacherImg2.setVisibility(View.GONE);
        holder.sdvTeacherImg3.setVisibility(View.GONE);
        holder.tvTeacherName1.setVisibility(View.GONE);
        holder.tvTeacherName2.setVisibility(View.GONE);
        holder.tvTeacherName3.setVisibility(View.GONE);
    }


    /**
     * Reuses the progress label for plain text and hides the percentage and the bar. The
     * service-period rule uses it when the course status line is kept.
     */
    private void setSingleText(ViewHolder holder, String tip) {
        holder.tvPbName.setVisibility(View.VISIBLE);
        holder.tvPbName.setText(tip);
        holder.tvPbTip.setVisibility(View.GONE);
        holder.pbTormeVelProgress.setVisibility(View.GONE);
    }

    /**
     * Ignores newConfig and re-reads the screen state. notifyDataSetChanged then makes
     * RecyclerView query getItemViewType again, so banner rows receive holders built from the
     * matching layout.
     */
    public void updateLayoutMode(Configuration newConfig) {
        if (StringUtils2.isLargeScreen() || StringUtils2.isWideScreen()) {
            setBannerMode(true);
        } else {
            setBannerMode(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 27 maps to the list banner layout, 999 to the large-screen banner layout, and any other
        // type (72 for cards) to the class card layout.
        if (viewType == 27) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_class_list_banner, parent, false), viewType);
        } else if (viewType == 999) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_class_list_banner_zdp, parent, false), viewType);
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_class_list, parent, false), viewType);
        }
    }

    /**
     * Holds views from one of three layouts. Fields that belong to the other layouts stay null for
     * the holder's whole life.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvItemTip;
        View ivItemTop;
        View vItemReplace;
        ImageView ivItemBg;
        TextView tvItemCourseName;
        SimpleDraweeView sdvTeacherImg1;
        SimpleDraweeView sdvTeacherImg2;
        SimpleDraweeView sdvTeacherImg3;
        TextView tvTeacherName1;
        TextView tvTeacherName2;
        TextView tvTeacherName3;
        TextView tvItemBt2;
        TextView tvItemBt1;
        TextView tvPbTip;
        TextView tvPbName;
        ProgressBar pbTormeVelProgress;
        TormeVelListBannerView bannerClassList;
        View bannerListRoot;
        View vBannerReplace;
        View vLastReplace;
        View tvClassPast;
        TextView tvItemTipMax;
        TextView tvItemTimeMax;
        ImageView ivItemMokao;
        TormeVelListBannerView bannerZdp;
        View bannerRootZdp;
        View vBannerReplaceZdp;

        /**
         * Looks up only the views of its own type's layout. Binding code must therefore touch only
         * the fields of the type the holder was created for. reSetScreenState is called with 1 for
         * the 999 banner and 0 for the 27 banner.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            rootView = itemView;
            switch (type) {
                case 72:
                    tvItemTip = (TextView) itemView.findViewById(R.id.tv_item_tip);
                    ivItemTop = (View) itemView.findViewById(R.id.iv_item_top);
                    vItemReplace = (View) itemView.findViewById(R.id.v_item_replace);
                    vLastReplace = (View) itemView.findViewById(R.id.v_last_replace);
                    tvClassPast = (View) itemView.findViewById(R.id.tv_class_past);
                    tvItemTipMax = (TextView) itemView.findViewById(R.id.tv_item_tip_max);
                    tvItemTimeMax = (TextView) itemView.findViewById(R.id.tv_item_time_max);
                    ivItemBg = (ImageView) itemView.findViewById(R.id.iv_item_bg);
                    tvItemCourseName = (TextView) itemView.findViewById(R.id.tv_item_course_name);
                    sdvTeacherImg1 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_1);
                    sdvTeacherImg2 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_2);
                    sdvTeacherImg3 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_3);
                    tvTeacherName1 = (TextView) itemView.findViewById(R.id.tv_teacher_name_1);
                    tvTeacherName2 = (TextView) itemView.findViewById(R.id.tv_teacher_name_2);
                    tvTeacherName3 = (TextView) itemView.findViewById(R.id.tv_teacher_name_3);
                    tvItemBt1 = (TextView) itemView.findViewById(R.id.tv_item_bt_1);
                    tvItemBt2 = (TextView) itemView.findViewById(R.id.tv_item_bt_2);
                    tvPbTip = (TextView) itemView.findViewById(R.id.tv_pb_tip);
                    tvPbName = (TextView) itemView.findViewById(R.id.tv_pb_name);
                    pbTormeVelProgress = (ProgressBar) itemView.findViewById(R.id.pb_cyleria_progress);
                    ivItemMokao = (ImageView) itemView.findViewById(R.id.iv_item_mokao);
                    break;
                case 999:
                    bannerZdp = (TormeVelListBannerView) itemView.findViewById(R.id.banner_class_list_zdp);
                    bannerZdp.reSetScreenState(1);
                    bannerRootZdp = (View) itemView.findViewById(R.id.banner_list_root_zdp);
                    vBannerReplaceZdp = (View) itemView.findViewById(R.id.v_banner_replace_zdp);
                    break;
                case 27:
                    bannerClassList = (TormeVelListBannerView) itemView.findViewById(R.id.banner_class_list);
                    bannerClassList.reSetScreenState(0);
                    bannerListRoot = (View) itemView.findViewById(R.id.banner_list_root);
                    vBannerReplace = (View) itemView.findViewById(R.id.v_banner_replace);
                    break;
            }
        }
    }


    /**
     * Removes the first card whose classStudentId matches and returns the new list size. If
     * nothing matches, the list is untouched and the current size is returned.
     */
    public int removeItemByStudentId(long classStudentId) {
        boolean lastItem = false;

        int humanLocal = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof ClassListBean) {
                if (((ClassListBean) dataList.get(i)).getClassStudentId() == classStudentId) {
                    humanLocal = i;

                    break;
                }
            }
        }

        // Rows from the removed index onward are marked changed, because stripes and last-card
        // styling depend on position. Example: with size 5 and a match at index 4, the removed
        // card was last, so refreshing starts at 3 and that row picks up the closing style.
        if (humanLocal >= 0) {

            if (humanLocal == dataList.size() - 1) {
                lastItem = true;
            }

            dataList.remove(humanLocal);

            // dataList is shrunk before the notifications, so getItemCount already reflects the
            // removal when RecyclerView reacts.
            notifyItemRemoved(humanLocal);
            //如果移除的是最后一个，从前一项开始刷新
            notifyItemRangeChanged(lastItem && (humanLocal != 0) ? humanLocal - 1 : humanLocal, getItemCount());

        }
        return dataList.size();
    }

    /**
     * Sends no notification; the last card picks up the new value on its next bind.
     */
    public void setShowPastButton(boolean showPastButton) {
        this.showPastButton = showPastButton;
    }

    /**
     * Replaces the list reference without notifying, in the same way as updateData.
     */
    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    /**
     * Changes only the flag. Existing holders keep their layout until the adapter is notified,
     * which updateLayoutMode does right after setting it.
     */
    public void setBannerMode(boolean bannerMode) {
        this.bannerMode = bannerMode;
    }
}
