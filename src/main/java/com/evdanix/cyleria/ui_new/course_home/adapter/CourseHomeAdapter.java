/*
 * Renders a course home page as a RecyclerView whose rows come from one mixed list: each entry's
 * runtime type picks a card layout, and for nested lists the type of the first element decides.
 * Row 0 is always the learning card, and one extra trailing row is a placeholder. Binding fills
 * each card from its bean and routes every tap to a single OnItemClickListener with an action code
 * from the constants below. Several cards record their laid-out height in shared fields.
 * setPlaceView later subtracts those heights from the usable screen height to size the trailing
 * placeholder, so it gives sensible results only after those rows have been laid out and the
 * trailing row has been bound.
 */
package com.evdanix.cyleria.ui_new.course_home.adapter;

import app.util.FrescoUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.DraleLorBean;
import com.evdanix.cyleria.entity.DraleLorRecordBean;
import com.evdanix.cyleria.hepler.ScreenUtils;
import com.evdanix.cyleria.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.cyleria.ui_new.course_home.bean.FunctionBean;
import com.evdanix.cyleria.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.cyleria.ui_new.course_home.bean.TcpBean;
import com.evdanix.cyleria.ui_new.course_home.bean.TitleBean;
import com.evdanix.cyleria.ui_new.course_home.other.AiCourseHomeBannerView;
import com.evdanix.cyleria.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.cyleria.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import utils.DateUtils;
import utils.ImageUrlHelper;
import app.helper.StringUtils2;

import java.text.DecimalFormat;
import java.util.List;

import javax.validation.constraints.NotNull;

import com.facebook.imagepipeline.common.ResizeOptions;

import com.facebook.drawee.drawable.ScalingUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;

/**
 * The adapter keeps the list reference passed to its constructor rather than a copy, so any change
 * the caller makes to that list is what the next getItemViewType and bind calls read. getItemCount
 * always reports the list size plus one, for the placeholder row.
 */
public class CourseHomeAdapter extends RecyclerView.Adapter<CourseHomeAdapter.ViewHolder> {
    /**
     * Single-digit constants are view types returned by getItemViewType. Two-digit constants are
     * action codes passed as the third argument of OnItemClick, and their leading digit matches
     * the card that raises them; for example, 11 to 14 come from the learning card and 31 to 37
     * from the mock card. FUNCTION_ADP_AD is both the banner's view type and the code its clicks
     * report.
     */
    public static final int LEARN_ADP = 1;
    public static final int LEARN_ADP_MAIN = 11;
    public static final int LEARN_ADP_ZX = 12;
    public static final int LEARN_ADP_OTHER = 13;
    public static final int LEARN_ADP_WORK = 14;

    public static final int FUNCTION_ADP = 2;
    public static final int FUNCTION_ADP_TK = 21;
    public static final int FUNCTION_ADP_VIDEO = 22;
    public static final int FUNCTION_ADP_DY = 23;
    public static final int FUNCTION_ADP_PDF = 24;
    public static final int FUNCTION_ADP_AD = 25;
    public static final int MOCK_ADP = 3;
    public static final int MOCK_ADP_JUMP_TK = 31;
    public static final int MOCK_ADP_JUMP_LIVING = 32;
    public static final int MOCK_ADP_JUMP_REPLAY = 33;
    public static final int MOCK_ADP_JUMP_PDF = 34;
    public static final int MOCK_ADP_JUMP_MOCK = 35;
    public static final int MOCK_ADP_JUMP_TOAST = 36;
    public static final int MOCK_ADP_SHOW_RED_DIALOG = 37;
    public static final int ITEM_TITLE_ADP = 4;
    public static final int SERVICE_ADP = 5;
    public static final int TCP_ADP = 6;
    public static final int TCP_ADP_INFO = 61;
    public static final int LAST_ADP = 7;
    public static final int TEACHER_DIALOGUE_ADP = 8;
    public static final int TEACHER_DIALOGUE_MORE_ADP = 81;
    public static final int TEACHER_DIALOGUE_PDF_ADP = 82;
    public static final int TEACHER_DIALOGUE_SUB_ADP = 83;
    public static final int TEACHER_DIALOGUE_LIVING_ADP = 84;
    public static final int TEACHER_DIALOGUE_REPLAY_ADP = 85;
    public static final int TEACHER_DIALOGUE_RED_ADP = 86;

    /**
     * Pixel heights of the function, mock and teacher dialogue cards, written by runnables posted
     * after binding so they read the laid-out size. They stay 0 until a card of that type has been
     * bound and laid out, and setPlaceView has no fallback for them, so a 0 simply subtracts
     * nothing.
     */
    int itemADPHeight;
    int itemMOCKHeight;
    int itemTDHeight;

    /**
     * itemTitleHeight is read synchronously in the title bind and has a fallback getter;
     * itemTCPHeight is written from a posted runnable and is used as is, 0 included.
     */
    int itemTitleHeight;
    int itemTCPHeight;


    /**
     * Returns the captured title height, or 82dp converted to pixels when nothing positive has
     * been captured yet. setPlaceView calls it twice in the ASSIST and SERVICE cases, once for
     * each title row above a section.
     */
    public int getItemTitleHeight() {
        if (itemTitleHeight <= 0) {
            return StringUtils2.dp2px(82);
        } else {
            return itemTitleHeight;
        }
    }

    /**
     * Height of the service card, read synchronously in its bind; it can be 0 if the view has not
     * been laid out at that moment, which the getter below covers.
     */
    int itemServiceHeight;

    /**
     * Returns the captured service height, or 102dp in pixels when the stored value is 0 or
     * negative, so the placeholder computation never treats an unmeasured service row as empty.
     */
    public int getItemServiceHeight() {
        if (itemServiceHeight <= 0) {
            return StringUtils2.dp2px(102);
        } else {
            return itemServiceHeight;
        }
    }

    /**
     * Index 0 is never read as data, because row 0 is always the learning card. Other positions
     * hold a TitleBean, FunctionBean, TeacherDialogueBean or MockAndPdfBean, or a non-empty list
     * whose first element is an AbsServiceNew, BannerEntity or TcpBean.
     */
    private List<Object> mDataArrayList;
    private OnItemClickListener listener;
    private Context mContext;

    /**
     * Selects which measured card heights setPlaceView subtracts from the usable screen height.
     * GONE ignores them all and pins the placeholder to 25dp, while the variants ending in _NT
     * leave out the second title and the TCP list height.
     */
    public enum PlaceViewStatus {
        SERVICE, SERVICE_NT, GONE, ASSIST, ASSIST_NT, TCP
    }

    /**
     * Defaults to GONE; placeView stays null until the trailing LAST_ADP row is bound, and then
     * holds that row's placeholder view.
     */
    private PlaceViewStatus status = PlaceViewStatus.GONE;
    View placeView = null;

    public View getPlaceView() {
        return placeView;
    }

    /**
     * Reports GONE while no placeholder view exists, whatever status was last requested, so
     * callers see GONE until the trailing row has been bound at least once.
     */
    public PlaceViewStatus getPlaceViewStatus() {
        if (placeView == null) {
            return PlaceViewStatus.GONE;
        }
        return status;
    }

    /**
     * Does nothing, and does not even record the status, until the trailing row has bound
     * placeView. It then replaces the placeholder's layout params with a full-width view of the
     * computed height.
     */
    public void setPlaceView(@NotNull PlaceViewStatus placeViewStatus) {
        if (placeView == null) {
            return;
        }
        status = placeViewStatus;
        if (placeViewStatus == PlaceViewStatus.GONE) {
            // GONE skips all measurement and keeps a 25dp strip, which is the same minimum height
            // the other branches clamp to below.
            placeView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, StringUtils2.dp2px(25)));
            return;
        }
        int viewHeight;
        int navi = 0;
        // mContext is cast to Activity here, so the adapter must be constructed with an Activity
        // context whenever a status other than GONE is set; any other Context type throws
        // ClassCastException.
        if (ScreenUtils.isNavigationBarExist((Activity) mContext)) {
            navi = ScreenUtils.getNavigationBarHeight(mContext);
        }
        // Usable height is the screen height minus the status bar, a fixed 90dp and the navigation
        // bar when present. Example: a 2340px screen with an 80px status bar, density 3 (90dp =
        // 270px) and no navigation bar gives 2340 - 80 - 270 = 1990px.
        int totalHeight = StringUtils2.getScreenHeight() - StringUtils2.getStatusBarHeight(AppContextHolder.getContext()) - StringUtils2.dp2px(90) - navi;
        // Continuing the example with default heights (title 82dp = 246px, service 102dp = 306px):
        // SERVICE_NT gives 1990 - 246 - 306 = 1438px. TCP with a 600px list gives 1990 - 246 - 600
        // = 1144px. ASSIST also subtracts the function, teacher dialogue and mock cards, the
        // second title and the TCP list.
        if (status == PlaceViewStatus.ASSIST) {
            viewHeight = totalHeight - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight() - getItemServiceHeight() - getItemTitleHeight() - itemTCPHeight;
        } else if (status == PlaceViewStatus.ASSIST_NT) {
            viewHeight = totalHeight - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight() - getItemServiceHeight();
        } else if (status == PlaceViewStatus.SERVICE) {
            viewHeight = totalHeight - getItemTitleHeight() - getItemServiceHeight() - getItemTitleHeight() - itemTCPHeight;
        } else if (status == PlaceViewStatus.SERVICE_NT) {
            viewHeight = totalHeight - getItemTitleHeight() - getItemServiceHeight();
        } else if (status == PlaceViewStatus.TCP) {
            viewHeight = totalHeight - getItemTitleHeight() - itemTCPHeight;
        } else {
            viewHeight = totalHeight;
        }
        // A result of zero or below, which happens when the measured cards already fill the
        // screen, is replaced by the 25dp minimum, so the placeholder never gets a zero or
        // negative height.
        placeView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, viewHeight <= 0 ? StringUtils2.dp2px(25) : viewHeight));

    }


    /**
     * The listener is stored as given; most click handlers below call it without a null check, so
     * it must be non-null for taps on those cards to work.
     */
    public CourseHomeAdapter(Context mContext, List<Object> mDataArrayList, OnItemClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.mDataArrayList = mDataArrayList;
    }


    @Override
    public int getItemCount() {
        // The extra slot is the trailing placeholder row, which has no entry in the list.
        return mDataArrayList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The placeholder check comes first. With an empty list the count is 1 and position 0
        // equals size 0, so the only row is LAST_ADP rather than the learning card.
        if (position == mDataArrayList.size()) {
            return LAST_ADP;
        }
        // Row 0 is the learning card whatever object sits at index 0 of the list.
        if (position == 0) {
            return LEARN_ADP;
        }
        // A nested list is classified by its first element only. An empty list, or one whose first
        // element matches none of the three types, falls through to -1.
        if (mDataArrayList.get(position) instanceof List) {
            List list = ((List) mDataArrayList.get(position));
            if (StringUtils2.isListNotEmpty(list)) {
                if (list.get(0) instanceof AbsServiceNew) {
                    return SERVICE_ADP;
                }
                if (list.get(0) instanceof BannerEntity) {
                    return FUNCTION_ADP_AD;
                }
                if (list.get(0) instanceof TcpBean) {
                    return TCP_ADP;
                }
            }
        } else {
            // Single beans are matched in this order. An object that matches none of them, and is
            // not a list, also ends at -1.
            if (mDataArrayList.get(position) instanceof TitleBean) {
                return ITEM_TITLE_ADP;
            }
            if (mDataArrayList.get(position) instanceof FunctionBean) {
                return FUNCTION_ADP;
            }
            if (mDataArrayList.get(position) instanceof TeacherDialogueBean) {
                return TEACHER_DIALOGUE_ADP;
            }
            if (mDataArrayList.get(position) instanceof MockAndPdfBean) {
                return MOCK_ADP;
            }

        }


        // No branch of onCreateViewHolder handles -1, so a row with an unrecognised entry gets a
        // null holder from it.
        return -1;
    }

    /**
     * Returns the same live list the adapter renders, not a copy.
     */
    public List<Object> getmDataArrayList() {
        return mDataArrayList;
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so an id follows the slot rather than the data that
        // fills it.
        return position;
    }

    /**
     * Loads imageUrl into a Fresco drawee sized for the requested pixel dimensions. It rebuilds
     * the hierarchy with the given placeholder and failure drawables while keeping the view's
     * existing rounding.
     */
    public void loadNetImageByWH(Context context, final SimpleDraweeView imageView, Uri imageUrl,
                                 int reqWidth, int reqHeight, Drawable hDrawable, Drawable fDrawable) {
        // When both dimensions are WRAP_CONTENT there is no size to decode for, so nothing is
        // loaded and the view keeps whatever it showed before.
        if (reqWidth == ViewGroup.LayoutParams.WRAP_CONTENT && reqHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return;
        }
        //获取屏幕宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // MATCH_PARENT is swapped for the full screen width or height minus the view's margins;
        // the width uses the first and third margin entries and the height the second and fourth,
        // from FrescoUtils.getMargins.
        if (reqWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = FrescoUtils.getMargins(imageView.getLayoutParams());
            reqWidth = screenWidth - margins[0] - margins[2];
        }
        if (reqHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = FrescoUtils.getMargins(imageView.getLayoutParams());
            reqHeight = screenHeight - margins[1] - margins[3];
        }
        // Reusing the current RoundingParams keeps any rounding defined on the view, even though a
        // fresh hierarchy replaces the old one. Placeholder, failure and actual images all use
        // CENTER_CROP with a 100ms fade.
        RoundingParams iOptions = imageView.getHierarchy().getRoundingParams();
        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(hDrawable)
                .setFailureImage(fDrawable)
                .setRoundingParams(iOptions);
        ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.CENTER_CROP;
        GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(scaleType).setFailureImageScaleType(scaleType).setPlaceholderImageScaleType(scaleType).build();

        final com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // A resize request is attached only when both sizes are nonzero; for example, a 40dp
        // square at density 3 requests a 120x120 decode. Otherwise the image is requested at its
        // natural size.
        controllerBuilder.setImageRequest(reqWidth != 0 && reqHeight != 0
                ? com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(imageUrl).setResizeOptions(new ResizeOptions(reqWidth, reqHeight)).build()
                : com.facebook.imagepipeline.request.ImageRequest.fromUri(imageUrl));
        controllerBuilder.setAutoPlayAnimations(true);
        // Passing the old controller lets Fresco reuse it where possible instead of always
        // building a fresh controller. Animated images start playing automatically.
        controllerBuilder.setOldController(imageView.getController());
        imageView.setHierarchy(hierarchy);
        imageView.setController(controllerBuilder.build());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout, and the ViewHolder constructor looks up only the
        // ids of that layout. Any unlisted type, including -1, yields null.
        if (viewType == LEARN_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_learn, parent, false), viewType);
        } else if (viewType == FUNCTION_ADP_AD) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_banner, parent, false), viewType);
        } else if (viewType == FUNCTION_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_function, parent, false), viewType);
        } else if (viewType == TEACHER_DIALOGUE_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_teacher_dialogue, parent, false), viewType);
        } else if (viewType == MOCK_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_mock, parent, false), viewType);
        } else if (viewType == ITEM_TITLE_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_title, parent, false), viewType);
        } else if (viewType == SERVICE_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_service, parent, false), viewType);
        } else if (viewType == TCP_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_tcp_rlv, parent, false), viewType);
        } else if (viewType == LAST_ADP) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_last_replace, parent, false), viewType);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Resets the row height before binding, so a height set on a recycled item view is not
        // carried into the new binding.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Switches on the type stored in the holder at creation rather than recomputing it from
        // the position.
        switch (holder.viewType) {
            case LEARN_ADP:
                // The learning card reads no data. Each of its four areas reports its own action
                // code (14, 12, 11 or 13) with a null payload.
                BindingClickHelper.bindClick(holder.v_homework_bg, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, LEARN_ADP_WORK);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                BindingClickHelper.bindClick(holder.v_zx_bg, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, LEARN_ADP_ZX);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                BindingClickHelper.bindClick(holder.v_main_course_bg, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, LEARN_ADP_MAIN);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                BindingClickHelper.bindClick(holder.v_other_bg, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, LEARN_ADP_OTHER);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case FUNCTION_ADP:
                // Both filler views are hidden first, then each is shown when its feature is
                // switched off, so a recycled holder is reset before the flags are applied.
                holder.v_replace_five.setVisibility(View.GONE);
                holder.v_replace_six.setVisibility(View.GONE);
                // The question-bank and video flags are read from the singleton at bind time, so a
                // later change shows only after the row is bound again. A disabled feature hides
                // its tap area, icon and label.
                if (!TormeVelFrameHelper.getInstance().isShowClassQBank()) {
                    holder.v_replace_first.setVisibility(View.GONE);
                    holder.v_replace_five.setVisibility(View.VISIBLE);
                    holder.iv_func_tk.setVisibility(View.GONE);
                    holder.tv_func_tk.setVisibility(View.GONE);
                }
                if (!TormeVelFrameHelper.getInstance().isShowClassVideo()) {
                    holder.v_replace_second.setVisibility(View.GONE);
                    holder.v_replace_six.setVisibility(View.VISIBLE);
                    holder.iv_func_video.setVisibility(View.GONE);
                    holder.tv_func_video.setVisibility(View.GONE);
                }
                BindingClickHelper.bindClick(holder.v_replace_first, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, FUNCTION_ADP_TK);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                BindingClickHelper.bindClick(holder.v_replace_second, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, FUNCTION_ADP_VIDEO);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                BindingClickHelper.bindClick(holder.v_replace_three, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, FUNCTION_ADP_DY);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                BindingClickHelper.bindClick(holder.v_replace_four, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, FUNCTION_ADP_PDF);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The height is read in a posted runnable, so it reflects the card after layout,
                // not its size during binding.
                holder.cl_item_adp.post(new Runnable() {
                    @Override
                    public void run() {
                        itemADPHeight = holder.cl_item_adp.getHeight();
                    }
                });
                break;
            case TEACHER_DIALOGUE_ADP:
                // Position here indexes the data list directly; this is valid because row 0 and
                // the trailing row never reach this case.
                TeacherDialogueBean teacherDialogueBean = (TeacherDialogueBean) mDataArrayList.get(position);
                BindingClickHelper.bindClick(holder.v_td_more_click, new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        listener.OnItemClick(0, null, TEACHER_DIALOGUE_MORE_ADP);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The red envelope icon and its click are set up only when redpackNotice is 1. Any
                // other value hides the icon, which keeps recycled holders consistent.
                if (teacherDialogueBean.getRedpackNotice() == 1) {
                    holder.iv_td_red_envelope.setVisibility(View.VISIBLE);
                    BindingClickHelper.bindClick(holder.iv_td_red_envelope, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            listener.OnItemClick(0, null, TEACHER_DIALOGUE_RED_ADP);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    holder.iv_td_red_envelope.setVisibility(View.GONE);
                }
                // Width and height come from the drawee's layout params, so a view declared
                // WRAP_CONTENT in both dimensions gets no image here. The same default face
                // drawable serves as both placeholder and failure image.
                loadNetImageByWH(mContext, holder.dv_td_teacher, Uri.parse(ImageUrlHelper.getImageUrl(teacherDialogueBean.getSmallImg())), holder.dv_td_teacher.getLayoutParams().width, holder.dv_td_teacher.getLayoutParams().height, mContext.getResources().getDrawable(R.drawable.ai_v542_def_course_home_td_face), mContext.getResources().getDrawable(R.drawable.ai_v542_def_course_home_td_face));
                holder.tv_td_course_name.setText(teacherDialogueBean.getName());
                // The year is left out when the class date falls in the current year; otherwise
                // the full date pattern is used. Start and end times are joined after the date.
                holder.tv_td_time.setText(DateUtils.formatDate(teacherDialogueBean.getClassDate(), DateUtils.isThisYear(teacherDialogueBean.getClassDate()) ?
                        "MM.dd" : "yyyy.MM.dd") + " " + teacherDialogueBean.getClassStartTime() + "-" + teacherDialogueBean.getClassEndTime());
                // The subscription count is concatenated directly with a fixed suffix.
                holder.tv_td_sub_num.setText(teacherDialogueBean.getSubscribCount() + "预约");
                //课件
                if (StringUtils2.isTextNotEmpty(teacherDialogueBean.getPptUrl()) && teacherDialogueBean.getPptUrl().endsWith(".pdf")) {
                    holder.v_td_course_ware.setVisibility(View.VISIBLE);
                    // statePdf 1 shows the downloading resource; any other value shows the arrow
                    // image.
                    if (teacherDialogueBean.getStatePdf() != 1) {
                        FrescoImageHelper.setImage(holder.sdv_td_course_ware, R.drawable.ai_v468_item_lesson_arror);
                    } else {
                        //下载中
                        FrescoImageHelper.setResourceImage(holder.sdv_td_course_ware, R.drawable.ai_v468_item_kejian_downing);

                    }
                    BindingClickHelper.bindClick(holder.v_td_course_ware, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            listener.OnItemClick(0, null, TEACHER_DIALOGUE_PDF_ADP);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    holder.v_td_course_ware.setVisibility(View.GONE);
                }
                //直播状态
                if (teacherDialogueBean.getStates() == 0) {
                    //直播 0 未上课 1 直播中 2 已上课
                    holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live);

                    // Within state 0, the subscribe icon reflects subscribeStatus (1 means already
                    // subscribed). The tap sends the bean with the subscribe action code.
                    if (teacherDialogueBean.getSubscribeStatus() == 1) {
                        FrescoImageHelper.setImage(holder.iv_td_state, R.drawable.ai_v542_ic_td_subed);
                    } else {
                        FrescoImageHelper.setImage(holder.iv_td_state, R.drawable.ai_v542_ic_td_sub);
                    }

                    BindingClickHelper.bindClick(holder.v_td_content, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_SUB_ADP);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else if (teacherDialogueBean.getStates() == 1) {
                    // State 1 uses the live type icon with the living animation resource, and a
                    // tap sends the bean with the living action code.
                    holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_live);
                    FrescoImageHelper.setResourceImage(holder.iv_td_state, R.drawable.ai_v542_gif_living);
                    BindingClickHelper.bindClick(holder.v_td_content, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_LIVING_ADP);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else if (teacherDialogueBean.getStates() == 2) {
                    // State 2 switches to the record type icon and the replay image. A states
                    // value other than 0, 1 or 2 leaves the type icon, state image and content
                    // click exactly as an earlier bind left them.
                    holder.iv_td_course_type.setImageResource(R.drawable.ai_v542_ic_td_record);
                    FrescoImageHelper.setImage(holder.iv_td_state, R.drawable.ai_v542_ic_td_replay);
                    BindingClickHelper.bindClick(holder.v_td_content, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_REPLAY_ADP);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                // Posted so the stored teacher dialogue height is the laid-out one used by the
                // ASSIST placeholder cases.
                holder.cl_item_teacher_dialogue.post(new Runnable() {
                    @Override
                    public void run() {
                        itemTDHeight = holder.cl_item_teacher_dialogue.getHeight();
                    }
                });
                break;
            case MOCK_ADP:

                // The DraleLorBean is dereferenced without a check, so every MockAndPdfBean must
                // carry one. The TextDownBean may be null, which the courseware branch below
                // treats as not downloaded.
                final DraleLorBean draleLorBean = ((MockAndPdfBean) mDataArrayList.get(position)).getDraleLorBean();
                TextDownBean textDownBean = ((MockAndPdfBean) mDataArrayList.get(position)).getTextDownBean();

                //查看全部
                if (((MockAndPdfBean) mDataArrayList.get(position)).isShowMore()) {
                    // Both the text and the tip icon open the full mock list with the same action
                    // code and are hidden together when isShowMore is false.
                    holder.tv_mock_more.setVisibility(View.VISIBLE);
                    holder.iv_mock_tip.setVisibility(View.VISIBLE);

                    BindingClickHelper.bindClick(holder.tv_mock_more, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            listener.OnItemClick(0, null, MOCK_ADP_JUMP_MOCK);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    BindingClickHelper.bindClick(holder.iv_mock_tip, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            listener.OnItemClick(0, null, MOCK_ADP_JUMP_MOCK);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                } else {
                    holder.tv_mock_more.setVisibility(View.GONE);
                    holder.iv_mock_tip.setVisibility(View.GONE);
                }

                // Captured once per bind and reused by the score check, the exam state branch and
                // the report click below, so those decisions use the time of binding, not the time
                // of the tap.
                long nowTime = TimeHelper.getCurrentTime();

                //title
                if (StringUtils2.isTextNotEmpty(draleLorBean.getName())) {
                    holder.tv_mock_name.setText(draleLorBean.getName());
                } else {
                    // An empty name falls back to the generic mock exam string resource.
                    holder.tv_mock_name.setText(mContext.getText(R.string.ai_mock_exam));
                }
                // The score block needs a record with paperStatus 3 and writeStatus 100 (marked as
                // written above), and the current time must be at or past examEndTime; otherwise
                // all four score views are hidden.
                if (draleLorBean.getClassDraleLorRecordBean() != null && draleLorBean.getClassDraleLorRecordBean().getPaperStatus() == 3
                        && draleLorBean.getClassDraleLorRecordBean().getWriteStatus() == 100 && nowTime >= draleLorBean.getExamEndTime()) {
                    holder.sdv_mock_score.setVisibility(View.VISIBLE);
                    holder.v_mock_score_line.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_tip.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_num.setVisibility(View.VISIBLE);

                    DraleLorRecordBean examRecordBean = draleLorBean.getClassDraleLorRecordBean();
                    // The pattern rounds to one decimal place, for example 87.46 becomes "87.5"
                    // and 90 becomes "90.0".
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");//格式化
                    String scoreTxt = decimalFormat.format(examRecordBean.getScore());
                    //截小数点最后一位
                    int scoreSm = 0;
                    // The last character is parsed as the decimal digit only when the text has a
                    // point and no ".0". Worked through: "87.5" gives 5 and displays 87 + "." + 5
                    // = "87.5", while "90.0" gives 0 and displays "90". The integer part always
                    // comes from truncating the raw score, not from the rounded text.
                    if (scoreTxt.contains(".") && !scoreTxt.contains(".0")) {
                        scoreSm = Integer.parseInt(scoreTxt.substring(scoreTxt.length() - 1));
                    }
                    if (scoreSm == 0) {
                        //无小数
                        holder.tv_mock_score_num.setText("" + ((int) examRecordBean.getScore()));
                    } else {
                        //有小数
                        holder.tv_mock_score_num.setText((int) examRecordBean.getScore() + "." + scoreSm);
                    }
                } else {
                    holder.sdv_mock_score.setVisibility(View.GONE);
                    holder.v_mock_score_line.setVisibility(View.GONE);
                    holder.tv_mock_score_tip.setVisibility(View.GONE);
                    holder.tv_mock_score_num.setVisibility(View.GONE);
                }

                //直播 回放/ppt
                if (draleLorBean.getAuthorityUserId() > 0) {
                    // A positive authorityUserId enables the whole live and courseware block. The
                    // else branch hides every view of that block, so a recycled holder never keeps
                    // them.
                    holder.v_mock_video_replace.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_title.setVisibility(View.VISIBLE);
                    if (draleLorBean.getRedpackNotice() == 1) {
                        holder.iv_mock_red_envelope.setVisibility(View.VISIBLE);
                        BindingClickHelper.bindClick(holder.iv_mock_red_envelope, new ClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                listener.OnItemClick(0, null, MOCK_ADP_SHOW_RED_DIALOG);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } else {
                        holder.iv_mock_red_envelope.setVisibility(View.GONE);
                    }
                    // All live and courseware views are made visible first; the checks below then
                    // hide the live part or the courseware part individually.
                    holder.tv_mock_video_time_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_time_2.setVisibility(View.VISIBLE);
                    holder.v_video_line_v.setVisibility(View.VISIBLE);

                    holder.v_mock_video_1.setVisibility(View.VISIBLE);
                    holder.v_mock_video_2.setVisibility(View.VISIBLE);
                    holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_1.setVisibility(View.VISIBLE);
                    holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_2.setVisibility(View.VISIBLE);

                    // The live entry needs a positive class date and type plus non-empty start and
                    // end times; failing any of them hides only the second entry.
                    if (draleLorBean.getClassDate() > 0 && draleLorBean.getType() > 0
                            && StringUtils2.isTextNotEmpty(draleLorBean.getClassStartTime()) && StringUtils2.isTextNotEmpty(draleLorBean.getClassEndTime())) {
                        holder.v_mock_video_2.setVisibility(View.VISIBLE);
                        holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                        holder.tv_mock_video_2.setVisibility(View.VISIBLE);

                        // States follow the same 0, 1, 2 scheme as in the teacher dialogue card.
                        // Not started sends a toast message string as the payload instead of a
                        // bean.
                        if (draleLorBean.getStates() == 0) {
                            //未开始
                            holder.tv_mock_video_2.setText(mContext.getText(R.string.ai_living_not_begun));
                            FrescoImageHelper.setImage(holder.sdv_mock_video_2, R.drawable.ai_service_living_not_begun);
                            BindingClickHelper.bindClick(holder.v_mock_video_2, new ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // A string payload with MOCK_ADP_JUMP_TOAST asks the listener
                                    // to show it as a message; the other toast cases in this card
                                    // follow the same convention.
                                    listener.OnItemClick(0, "直播未开始", MOCK_ADP_JUMP_TOAST);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        } else if (draleLorBean.getStates() == 1) {
                            //直播中
                            holder.tv_mock_video_2.setText(mContext.getText(R.string.ai_living));
                            // Live sends the DraleLorBean itself so the listener can open that
                            // session; replay below does the same with its own code.
                            FrescoImageHelper.setResourceImage(holder.sdv_mock_video_2, R.drawable.ai_service_living);
                            BindingClickHelper.bindClick(holder.v_mock_video_2, new ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    listener.OnItemClick(0, draleLorBean, MOCK_ADP_JUMP_LIVING);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        } else if (draleLorBean.getStates() == 2) {
                            //已结束
                            holder.tv_mock_video_2.setText("回放");
                            FrescoImageHelper.setImage(holder.sdv_mock_video_2, R.drawable.ai_service_living_record);
                            BindingClickHelper.bindClick(holder.v_mock_video_2, new ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    listener.OnItemClick(0, draleLorBean, MOCK_ADP_JUMP_REPLAY);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                        }
                    } else {
                        holder.v_mock_video_2.setVisibility(View.GONE);
                        holder.sdv_mock_video_2.setVisibility(View.GONE);
                        holder.tv_mock_video_2.setVisibility(View.GONE);
                    }
                    // Both time labels are built from classDate combined with each time string,
                    // and they are set even when the live entry above was hidden for missing
                    // fields.
                    holder.tv_mock_video_time_1.setText(DateUtils.formatDateTime(DateUtils.toTimestamp(draleLorBean.getClassDate(), draleLorBean.getClassStartTime())));
                    holder.tv_mock_video_time_2.setText(DateUtils.formatDateTime(DateUtils.toTimestamp(draleLorBean.getClassDate(), draleLorBean.getClassEndTime())));
                    //ppt
                    if (StringUtils2.isTextNotEmpty(draleLorBean.getPptUrl()) && draleLorBean.getPptUrl().endsWith(".pdf")) {
                        // Courseware is shown only for a non-empty pptUrl ending in .pdf, matching
                        // the teacher dialogue card's rule.
                        holder.v_mock_video_1.setVisibility(View.VISIBLE);
                        holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                        holder.tv_mock_video_1.setVisibility(View.VISIBLE);
                        // No TextDownBean means not downloaded; downState 1 means downloaded; any
                        // other downState shows the downloading resource.
                        if (textDownBean != null) {
                            if (textDownBean.getDownState() == 1) {
                                //已下载
                                holder.sdv_mock_video_1.setImageResource(R.drawable.ai_service_courseware_downloaded);
                            } else {
                                //下载中
                                FrescoImageHelper.setResourceImage(holder.sdv_mock_video_1, R.drawable.ai_service_courseware_downloading);
                            }
                        } else {
                            //未下载
                            holder.sdv_mock_video_1.setImageResource(R.drawable.ai_service_courseware_undownload);
                        }
                    } else {
                        holder.v_mock_video_1.setVisibility(View.GONE);
                        holder.sdv_mock_video_1.setVisibility(View.GONE);
                        holder.tv_mock_video_1.setVisibility(View.GONE);
                    }

                    // This is the only click here bound with the one-second throttle and a null
                    // check on the listener. It is bound even when the courseware entry is hidden,
                    // in which case the tap area is gone and cannot be touched.
                    BindingClickHelper.bindClickThrottled1s(holder.v_mock_video_1, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (listener != null) {
                                listener.OnItemClick(0, null, MOCK_ADP_JUMP_PDF);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });


                } else {
                    // Hides the complete live and courseware block, including the red envelope,
                    // when there is no positive authorityUserId.
                    holder.v_mock_video_replace.setVisibility(View.GONE);
                    holder.tv_mock_video_title.setVisibility(View.GONE);
                    holder.iv_mock_red_envelope.setVisibility(View.GONE);
                    holder.tv_mock_video_time_1.setVisibility(View.GONE);
                    holder.tv_mock_video_time_2.setVisibility(View.GONE);
                    holder.v_video_line_v.setVisibility(View.GONE);

                    holder.v_mock_video_1.setVisibility(View.GONE);
                    holder.v_mock_video_2.setVisibility(View.GONE);
                    holder.sdv_mock_video_1.setVisibility(View.GONE);
                    holder.tv_mock_video_1.setVisibility(View.GONE);
                    holder.sdv_mock_video_2.setVisibility(View.GONE);
                    holder.tv_mock_video_2.setVisibility(View.GONE);
                }
                // A positive paperId enables the exam block; its views are made visible before the
                // branches below set the button text, icon and click.
                if (draleLorBean.getPaperId() > 0) {
                    holder.v_mock_exam_replace.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_title.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_time_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_time_2.setVisibility(View.VISIBLE);
                    holder.v_exam_line_v.setVisibility(View.VISIBLE);
                    holder.iv_mock_exam.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                    holder.v_exam_click.setVisibility(View.VISIBLE);
                    // The exam counts as open only once the current time has reached examStartTime
                    // and a record exists; otherwise the waiting state below is shown.
                    if (nowTime >= draleLorBean.getExamStartTime() && draleLorBean.getClassDraleLorRecordBean() != null) {
                        holder.iv_mock_exam.setVisibility(View.VISIBLE);
                        holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                        DraleLorRecordBean examRecordBean = draleLorBean.getClassDraleLorRecordBean();
                        // writeStatus 100 offers the report. The click compares the bind-time
                        // nowTime with reportTime: if the report time has been reached it opens
                        // the exam, otherwise it sends a formatted yyyy-MM-dd HH:mm time inside a
                        // toast message.
                        if (examRecordBean.getWriteStatus() == 100) {
                            //写完
                            holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_see_report));
                            holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_see_report);
                            BindingClickHelper.bindClick(holder.v_exam_click, new ClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    if (nowTime >= draleLorBean.getReportTime()) {
                                        listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                    } else {
                                        String time = DateUtils.format(draleLorBean.getReportTime(), "yyyy-MM-dd HH:mm");
                                        listener.OnItemClick(0, mContext.getString(R.string.ai_mock_not_see_report, time), MOCK_ADP_JUMP_TOAST);
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });

                        } else {

                            // writeStatus 2 or 4, or 0 together with a non-empty userPaperId,
                            // shows the continue label. Every other status shows the begin label.
                            // Both buttons record the same statistics event and send
                            // MOCK_ADP_JUMP_TK.
                            if (examRecordBean.getWriteStatus() == 2
                                    || examRecordBean.getWriteStatus() == 4
                                    || (examRecordBean.getWriteStatus() == 0 && StringUtils2.isTextNotEmpty(examRecordBean.getUserPaperId()))) {
                                //可进入考试
                                holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_continue));
                                holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_go);

                                BindingClickHelper.bindClick(holder.v_exam_click, new ClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        StatisticsHelper.record("全部试题");
                                        listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });
                            } else {
                                //进入考试中
                                holder.tv_mock_exam_bt.setText(mContext.getString(R.string.ai_mock_begin));
                                holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_go);

                                BindingClickHelper.bindClick(holder.v_exam_click, new ClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        StatisticsHelper.record("全部试题");
                                        listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                        NBSActionInstrumentation.onClickEventExit();
                                    }
                                });

                            }

                        }
                    } else {
                        //等待考试中
                        holder.iv_mock_exam.setVisibility(View.VISIBLE);
                        // Reached before the start time or when no record exists; the tap sends a
                        // fixed message string as a toast payload rather than opening the exam.
                        holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                        holder.tv_mock_exam_bt.setText("等待考试");
                        holder.iv_mock_exam.setImageResource(R.drawable.ai_service_mock_wait);
                        BindingClickHelper.bindClick(holder.v_exam_click, new ClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                listener.OnItemClick(0, "考试尚未开始", MOCK_ADP_JUMP_TOAST);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });


                    }
                    // The second exam time label shows reportTime, not examEndTime.
                    holder.tv_mock_exam_time_1.setText(DateUtils.formatDateTime(draleLorBean.getExamStartTime()));
                    holder.tv_mock_exam_time_2.setText(DateUtils.formatDateTime(draleLorBean.getReportTime()));
                } else {
                    holder.v_mock_exam_replace.setVisibility(View.GONE);
                    holder.tv_mock_exam_title.setVisibility(View.GONE);
                    holder.tv_mock_exam_time_1.setVisibility(View.GONE);
                    holder.tv_mock_exam_time_2.setVisibility(View.GONE);
                    holder.v_exam_line_v.setVisibility(View.GONE);
                    holder.iv_mock_exam.setVisibility(View.GONE);
                    holder.tv_mock_exam_bt.setVisibility(View.GONE);
                    holder.v_exam_click.setVisibility(View.GONE);
                }
                // Posted so that itemMOCKHeight holds the laid-out mock card height used by the
                // ASSIST placeholder cases.
                holder.cl_item_mock.post(new Runnable() {
                    @Override
                    public void run() {
                        itemMOCKHeight = holder.cl_item_mock.getHeight();
                    }
                });
                break;

            case ITEM_TITLE_ADP:
                // The title is applied and the container height read in the same pass. A container
                // that has not been laid out yet reads 0, and getItemTitleHeight then falls back
                // to 82dp.
                TitleBean titleBean = (TitleBean) mDataArrayList.get(position);
                holder.tv_item_title.setText(titleBean.getTitle());
                itemTitleHeight = holder.cl_item_title.getHeight();
                break;


            case SERVICE_ADP:
                // A new horizontal layout manager and a new child adapter are created on every
                // bind, so the nested list always shows the current list object for this position.
                List serviceList = (List) mDataArrayList.get(position);
                LinearLayoutManager serviceManager = new SafeLinearLayoutManager(mContext);
                serviceManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rlv_service_subject.setLayoutManager(serviceManager);
                holder.rlv_service_subject.setAdapter(new CourseServiceAdapter(mContext, serviceList, listener));
                // Read synchronously, unlike the posted measurements. A 0 here is covered by the
                // 102dp fallback in getItemServiceHeight.
                itemServiceHeight = holder.cl_item_service.getHeight();

                break;

            case TCP_ADP:
                // The TCP list uses the layout manager's default orientation and gets a fresh
                // adapter on each bind.
                List tcpList = (List) mDataArrayList.get(position);
                holder.rlv_tcp.setLayoutManager(new SafeLinearLayoutManager(mContext));
                holder.rlv_tcp.setAdapter(new CourseTcpAdapter(mContext, tcpList, listener));
                // Posted on the nested RecyclerView itself, so the stored height is the list's
                // laid-out height, which the TCP and full-service placeholder cases subtract.
                holder.rlv_tcp.post(new Runnable() {
                    @Override
                    public void run() {
                        itemTCPHeight = holder.rlv_tcp.getHeight();
                    }
                });
                break;
            case FUNCTION_ADP_AD:
                // The banner is filled and wired only for a non-empty list; an empty one leaves
                // the banner as an earlier bind set it.
                List adList = (List) mDataArrayList.get(position);
                if (StringUtils2.isListNotEmpty(adList)) {
                    holder.banner_course_home.setSource(adList, 8);
                    holder.banner_course_home.setOnItemClickL(new BaseBanner.ItemClickListener() {
                        @Override
                        public void onItemClick(Object imd, int position) {
                            if (listener != null) {
                                listener.OnItemClick(0, imd, FUNCTION_ADP_AD);
                            }
                        }
                    });
                }
                break;
            case LAST_ADP:
                // Stores the placeholder view for setPlaceView to size; until this runs,
                // setPlaceView does nothing and getPlaceViewStatus reports GONE.
                placeView = holder.place_view_tcp;
                break;
            default:
                break;


        }
    }

    /**
     * Holds view references for every card type in one class. Only the fields belonging to the
     * holder's viewType are filled in; the rest stay null, so onBindViewHolder must touch only the
     * fields of its own case.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        /**
         * Set once at creation and used by onBindViewHolder to choose the binding branch, which
         * keeps binding consistent with the layout that was inflated.
         */
        int viewType;

        //learn
        View v_main_course_bg;
        View v_zx_bg;
        View v_other_bg;
        View v_homework_bg;

        //adp
        View v_replace_four;
        View v_replace_three;
        View v_replace_first;
        View v_replace_second;

        View v_replace_five;
        View v_replace_six;

        View iv_func_video;
        View tv_func_video;
        View iv_func_tk;
        View tv_func_tk;
        ConstraintLayout cl_item_adp;
        View v_td_more_click;
        SimpleDraweeView dv_td_teacher;
        ImageView iv_td_course_type;
        TextView tv_td_time;
        TextView tv_td_course_name;
        TextView tv_td_sub_num;
        ImageView iv_td_red_envelope;
        View v_td_course_ware;
        SimpleDraweeView sdv_td_course_ware;
        SimpleDraweeView iv_td_state;
        View v_td_content;
        View cl_item_teacher_dialogue;


        //mock
        ImageView iv_mock_red_envelope;
        TextView tv_mock_name;
        TextView tv_mock_exam_title;
        TextView tv_mock_video_title;
        TextView tv_mock_exam_time_1;
        TextView tv_mock_exam_time_2;
        TextView tv_mock_video_time_1;
        TextView tv_mock_video_time_2;
        TextView tv_mock_video_1;
        TextView tv_mock_video_2;

        View v_exam_click;

        View v_mock_video_1;
        View v_mock_video_2;
        SimpleDraweeView sdv_mock_video_1;
        SimpleDraweeView sdv_mock_video_2;

        ImageView iv_mock_exam;
        TextView tv_mock_exam_bt;
        SimpleDraweeView sdv_mock_score;
        View v_mock_score_line;
        TextView tv_mock_score_tip;
        TextView tv_mock_score_num;

        View iv_mock_tip;
        View tv_mock_more;
        ConstraintLayout cl_item_mock;
        View v_mock_exam_replace;
        View v_mock_video_replace;
        View v_exam_line_v;
        View v_video_line_v;
        //title
        TextView tv_item_title;
        ConstraintLayout cl_item_title;
        RecyclerView rlv_service_subject;
        ConstraintLayout cl_item_service;


        //tcp
        RecyclerView rlv_tcp;
        View place_view_tcp;

        //ad
        AiCourseHomeBannerView banner_course_home;


        /**
         * 构造
         *
         * @param view
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            this.view = view;
            this.viewType = viewType;
            // Lookups follow the same type-to-layout pairing as onCreateViewHolder, so each id is
            // searched for only in the layout that defines it.
            if (viewType == LEARN_ADP) {
                v_main_course_bg = view.findViewById(R.id.v_main_course_bg);
                v_zx_bg = view.findViewById(R.id.v_zx_bg);
                v_other_bg = view.findViewById(R.id.v_other_bg);
                v_homework_bg = view.findViewById(R.id.v_homework_bg);
            } else if (viewType == FUNCTION_ADP_AD) {
                banner_course_home = (AiCourseHomeBannerView) view.findViewById(R.id.banner_course_home);
            } else if (viewType == FUNCTION_ADP) {
                v_replace_four = view.findViewById(R.id.v_replace_four);
                v_replace_three = view.findViewById(R.id.v_replace_three);
                v_replace_first = view.findViewById(R.id.v_replace_first);
                v_replace_second = view.findViewById(R.id.v_replace_second);

                v_replace_five = view.findViewById(R.id.v_replace_five);
                v_replace_six = view.findViewById(R.id.v_replace_six);

                iv_func_video = view.findViewById(R.id.iv_func_video);
                tv_func_video = view.findViewById(R.id.tv_func_video);
                iv_func_tk = view.findViewById(R.id.iv_func_tk);
                tv_func_tk = view.findViewById(R.id.tv_func_tk);
                cl_item_adp = (ConstraintLayout) view.findViewById(R.id.cl_item_adp);

            } else if (viewType == MOCK_ADP) {
                iv_mock_red_envelope = (ImageView) view.findViewById(R.id.iv_mock_red_envelope);
                tv_mock_name = (TextView) view.findViewById(R.id.tv_mock_name);
                tv_mock_exam_title = (TextView) view.findViewById(R.id.tv_mock_exam_title);
                tv_mock_video_title = (TextView) view.findViewById(R.id.tv_mock_video_title);

                tv_mock_exam_time_1 = (TextView) view.findViewById(R.id.tv_mock_exam_time_1);
                tv_mock_exam_time_2 = (TextView) view.findViewById(R.id.tv_mock_exam_time_2);

                tv_mock_video_time_1 = (TextView) view.findViewById(R.id.tv_mock_video_time_1);
                tv_mock_video_time_2 = (TextView) view.findViewById(R.id.tv_mock_video_time_2);
                tv_mock_video_1 = (TextView) view.findViewById(R.id.tv_mock_video_1);
                tv_mock_video_2 = (TextView) view.findViewById(R.id.tv_mock_video_2);

                v_exam_click = view.findViewById(R.id.v_exam_click);

                v_mock_video_1 = view.findViewById(R.id.v_mock_video_1);
                v_mock_video_2 = view.findViewById(R.id.v_mock_video_2);
                sdv_mock_video_1 = (SimpleDraweeView) view.findViewById(R.id.sdv_mock_video_1);
                sdv_mock_video_2 = (SimpleDraweeView) view.findViewById(R.id.sdv_mock_video_2);

                iv_mock_exam = (ImageView) view.findViewById(R.id.iv_mock_exam);
                tv_mock_exam_bt = (TextView) view.findViewById(R.id.tv_mock_exam_bt);
                sdv_mock_score = (SimpleDraweeView) view.findViewById(R.id.sdv_mock_score);
                v_mock_score_line = view.findViewById(R.id.v_mock_score_line);
                tv_mock_score_tip = (TextView) view.findViewById(R.id.tv_mock_score_tip);
                tv_mock_score_num = (TextView) view.findViewById(R.id.tv_mock_score_num);

                iv_mock_tip = view.findViewById(R.id.iv_mock_tip);
                tv_mock_more = view.findViewById(R.id.tv_mock_more);
                cl_item_mock = (ConstraintLayout) view.findViewById(R.id.cl_item_mock);
                v_mock_exam_replace = view.findViewById(R.id.v_mock_exam_replace);
                v_mock_video_replace = view.findViewById(R.id.v_mock_video_replace);
                v_exam_line_v = view.findViewById(R.id.v_exam_line_v);
                v_video_line_v = view.findViewById(R.id.v_video_line_v);
            } else if (viewType == ITEM_TITLE_ADP) {
                tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
                cl_item_title = (ConstraintLayout) view.findViewById(R.id.cl_item_title);
            } else if (viewType == SERVICE_ADP) {
                rlv_service_subject = (RecyclerView) view.findViewById(R.id.rlv_service_subject);
                cl_item_service = (ConstraintLayout) view.findViewById(R.id.cl_item_service);
            } else if (viewType == TCP_ADP) {
                rlv_tcp = (RecyclerView) view.findViewById(R.id.rlv_tcp);
            } else if (viewType == LAST_ADP) {
                // The placeholder is looked up under item_place_view and becomes the adapter's
                // placeView when this row is bound.
                place_view_tcp = view.findViewById(R.id.item_place_view);
            } else if (viewType == TEACHER_DIALOGUE_ADP) {
                cl_item_teacher_dialogue = view.findViewById(R.id.cl_item_teacher_dialogue);
                v_td_more_click = view.findViewById(R.id.v_td_more_click);
                dv_td_teacher = (SimpleDraweeView) view.findViewById(R.id.dv_td_teacher);
                iv_td_course_type = (ImageView) view.findViewById(R.id.iv_td_course_type);
                tv_td_time = (TextView) view.findViewById(R.id.tv_td_time);
                tv_td_course_name = (TextView) view.findViewById(R.id.tv_td_course_name);
                tv_td_sub_num = (TextView) view.findViewById(R.id.tv_td_sub_num);
                v_td_course_ware = view.findViewById(R.id.v_td_course_ware);
                sdv_td_course_ware = (SimpleDraweeView) view.findViewById(R.id.sdv_td_course_ware);
                iv_td_state = (SimpleDraweeView) view.findViewById(R.id.iv_td_state);
                v_td_content = view.findViewById(R.id.v_td_content);
                iv_td_red_envelope = (ImageView) view.findViewById(R.id.iv_td_red_envelope);
            }
        }
    }

}
