/*
 * Binds a list of ClassListBean entries to rows of a course list, reusing inflated rows through a
 * ViewHolder2 kept in each row's tag. For every row, getView sets the title and cover. It then
 * picks one of five status branches by statusType. Each branch sets the badge image, status text
 * and colour, the info line, and a throttled click handler that opens the course through
 * AppRouter. For not-started, living and learning courses, the info line is a day count passed
 * through buildHighlightedText. A second click handler on the jiaowu view hands off to the shared
 * ClassServiceJumper, whose pending work releaseJumper cancels.
 */
package classlist;

import app.helper.AppRouter;
import app.helper.ImageLoadHelper;
import app.helper.StringUtils2;
import app.rx.ClickObserver;
import app.util2.NetworkUtils2;
import app.util.ToastUtils2;
import com.facebook.drawee.backends.pipeline.Fresco;
import rx.view.RxViewClicks;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的课程 列表适配器
 */

public class ClassListAdapter extends BaseAdapter {

    /**
     * context and activity both hold the Activity given to the constructor, and getView uses them
     * interchangeably.
     */
    private Activity context;
    /**
     * The list is kept by reference, so changes the caller makes to it show up on the next getView
     * or click.
     */
    private List<ClassListBean> classes;
    private Activity activity;
    /**
     * One jumper serves every row. A tap on any row's jiaowu view releases the loading dialog and
     * request started by an earlier tap before starting its own.
     */
    ClassServiceJumper jumper = new ClassServiceJumper();
    public ClassListAdapter(List<ClassListBean> classes, Activity activity) {
        this.context = activity;
        this.activity = activity;
        this.classes = classes;
    }

    /**
     * Colours the digits of a formatted info text. All non-digits are stripped to get the digit
     * string. The span starts where that string first occurs and stops before the last character.
     * For "abc12xy" the digits are "12", found at index 3, so the span is [3, 6) and covers "12x".
     * With no digits both ends are length - 1, which gives an empty span. Null or empty text gives
     * an empty SpannableString.
     */
    private SpannableString buildHighlightedText(String text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        Matcher m = Pattern.compile("[^0-9]").matcher(text);
        String days = m.replaceAll("");
        SpannableString spannableString = new SpannableString(text);
        // The end index is exclusive, so the final character is never coloured.
        // INCLUSIVE_INCLUSIVE lets the span grow if text is later inserted at either edge.
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.cet_color45)), TextUtils.isEmpty(days) ? text.length() - 1 : text.indexOf(days), text.length() - 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Disposes the jumper's stored request, dismisses its loading dialog and drops its
     * FragmentManager. Rows can still call the jumper afterwards, which sets this state up again.
     */
    public void releaseJumper() {
        jumper.release();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    /**
     * A row is inflated only when no recycled view is offered; otherwise the holder comes back
     * from the tag. Because rows are reused, anything one branch changes must be set again by the
     * others, which is why the mask is reset before the status switch.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2;
        if (convertView == null) {
            viewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.cet_fragement_myclassonly_item, parent, false);
            viewHolder2.itemView = convertView.findViewById(R.id.class_item_v);
            viewHolder2.picView = convertView.findViewById(R.id.class_pic_sdv);
            viewHolder2.classNameView = convertView.findViewById(R.id.class_name_tv);
            viewHolder2.statusView = convertView.findViewById(R.id.class_status_tv);
            viewHolder2.statusBgView = convertView.findViewById(R.id.class_status_bg_sdv);
            viewHolder2.jiaowuView = convertView.findViewById(R.id.class_jiaowu_tv);
            viewHolder2.infoView = convertView.findViewById(R.id.class_info_tv);
            viewHolder2.livingGifView = convertView.findViewById(R.id.class_living_gif_sdv);
            viewHolder2.overdueMaskView = convertView.findViewById(R.id.class_overdue_mask);

            // This tag is what lets the else branch below recover the holder for a recycled row.
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }

        // Captured as final so the jiaowu handler can read it. The item handlers instead re-read
        // the list at click time.
        final ClassListBean mydata = classes.get(position);

        // Title and cover are written only when present, so a recycled row with an empty title or
        // cover URL keeps the previous row's values.
        if (!StringUtils2.isEmptyString(mydata.getClassTypeTitle())) {
            viewHolder2.classNameView.setText(mydata.getClassTypeTitle());
        }

        if (!StringUtils2.isEmptyString(mydata.getClassTypeCoverAppUrl())) {
            viewHolder2.picView.setImageURI(ImageLoadHelper.toUri(mydata.getClassTypeCoverAppUrl()));
        }

        // A new controller is built on every bind. The GIF autoplays, but only the living branch
        // makes it visible.
        Uri livingGifUri = ImageLoadHelper.resourceUri(R.drawable.cet_class_status_living_gif);
        com.facebook.drawee.controller.AbstractDraweeController livingGifRequest = Fresco.newDraweeControllerBuilder().setUri(livingGifUri).setAutoPlayAnimations(true).build();
        viewHolder2.livingGifView.setController(livingGifRequest);
        // Reset first because a recycled row may come from an overdue course, the only branch that
        // shows the mask.
        viewHolder2.overdueMaskView.setVisibility(View.GONE);

        // Not-started course: grey closed badge, and the number of days from the bean's current
        // time to the student start time.
        if (mydata.getStatusType() == ClassListBean.STATUS_TYPE_NOT_STARTED) {//未开课
            viewHolder2.statusBgView.setImageResource(R.drawable.cet_class_status_closed);
            viewHolder2.statusView.setTextColor(Color.parseColor("#666666"));
            viewHolder2.statusView.setText("未开课");
            viewHolder2.livingGifView.setVisibility(View.GONE);
            try {
                // Both dates are built from millisecond fields of the bean. If daysBetweenDates
                // throws, the info view keeps whatever text it already had.
                int days = DateUtils.daysBetweenDates(new Date(mydata.getCurrentTimeMillis()), new Date(mydata.getClassStudentStartTime()));
                String text = activity.getString(R.string.cet_class_info_not_begun, days);
                viewHolder2.infoView.setText(buildHighlightedText(text));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // throttleFirst passes the first tap and drops further taps for one second, so a quick
            // double tap acts once. The item at this position is looked up again in the list when
            // the tap arrives.
            RxViewClicks.clicks(viewHolder2.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    // Without a connection the course is not opened, and a centred toast is shown
                    // instead.
                    if (NetworkUtils2.isConnected(context)) {
                        ClassListBean classListBean = classes.get(position);
                        AppRouter.openTormeVel(activity, classListBean);
                    } else {
                        ToastHelper.showCenterSequence("无网络链接");
                    }

                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
            });

        } else if (mydata.getStatusType() == ClassListBean.STATUS_TYPE_LIVING) { //已开课
            // Living course: white text, the living badge and the animated GIF. Days are counted
            // up to the student stop time rather than the start time.
            viewHolder2.statusBgView.setImageResource(R.drawable.cet_class_status_living);
            viewHolder2.statusView.setTextColor(Color.parseColor("#ffffff"));
            viewHolder2.statusView.setText("直播中");
            viewHolder2.livingGifView.setVisibility(View.VISIBLE);
            try {
                int days = DateUtils.daysBetweenDates(new Date(mydata.getCurrentTimeMillis()), new Date(mydata.getClassStudentStopTime()));
                String text = activity.getString(R.string.cet_class_info_already_begun, days);
                viewHolder2.infoView.setText(buildHighlightedText(text));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            RxViewClicks.clicks(viewHolder2.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    if (NetworkUtils2.isConnected(context)) {
                        ClassListBean classListBean = classes.get(position);
                        AppRouter.openTormeVel(context, classListBean);
                    } else {
                        ToastHelper.showCenterSequence("无网络链接");
                    }

                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
            });
        } else if (mydata.getStatusType() == ClassListBean.STATUS_TYPE_LEARNING) {//上课中
            // Learning course: same day count and string resource as the living branch, but with
            // the learning badge and no GIF.
            viewHolder2.statusBgView.setImageResource(R.drawable.cet_class_status_learning);
            viewHolder2.statusView.setTextColor(Color.parseColor("#ffffff"));
            viewHolder2.statusView.setText("上课中");
            viewHolder2.livingGifView.setVisibility(View.GONE);
            try {
                int days = DateUtils.daysBetweenDates(new Date(mydata.getCurrentTimeMillis()), new Date(mydata.getClassStudentStopTime()));
                String text = activity.getString(R.string.cet_class_info_already_begun, days);
                viewHolder2.infoView.setText(buildHighlightedText(text));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            RxViewClicks.clicks(viewHolder2.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    if (NetworkUtils2.isConnected(context)) {
                        ClassListBean classListBean = classes.get(position);
                        AppRouter.openTormeVel(context, classListBean);
                    } else {
                        ToastHelper.showCenterSequence("无网络链接");
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
            });


        } else if (mydata.getStatusType() == ClassListBean.STATUS_TYPE_END) {//已完结
            // Finished course: fixed info text with no day count, but still clickable behind the
            // same network check.
            viewHolder2.statusBgView.setImageResource(R.drawable.cet_class_status_closed);
            viewHolder2.statusView.setTextColor(Color.parseColor("#666666"));
            viewHolder2.statusView.setText("已完结");
            viewHolder2.infoView.setText("课程已完结");
            viewHolder2.livingGifView.setVisibility(View.GONE);

            RxViewClicks.clicks(viewHolder2.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    if (NetworkUtils2.isConnected(context)) {
                        ClassListBean classListBean = classes.get(position);
                        AppRouter.openTormeVel(context, classListBean);
                    } else {
                        ToastHelper.showCenterSequence("无网络链接");
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
            });

        } else {//已过期
            // Every other statusType, including any value not matched above, is treated as overdue
            // and gets the mask.
            viewHolder2.overdueMaskView.setVisibility(View.VISIBLE);
            viewHolder2.statusBgView.setImageResource(R.drawable.cet_class_status_closed);
            viewHolder2.statusView.setTextColor(Color.parseColor("#666666"));
            viewHolder2.statusView.setText("已过期");
            viewHolder2.infoView.setText(activity.getString(R.string.cet_class_info_overdue));
            viewHolder2.livingGifView.setVisibility(View.GONE);

            // Overdue rows skip the network check. Only courseType 0 still opens the course; any
            // other type shows a short toast.
            RxViewClicks.clicks(viewHolder2.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
                @Override
                public void onClick() {
                    ClassListBean classListBean = classes.get(position);
                    if (classListBean.getCourseType() == 0) {
                        AppRouter.openTormeVel(context, classListBean);
                    } else {
                        Toast.makeText(context, "该课程已过期", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }
            });


        }

        // Checks the service flag of the bean bound at this time. Without the service, a resource
        // toast is shown. Otherwise the shared jumper is called with a null listener, so it shows
        // its own loading dialog and opens the service page itself.
        RxViewClicks.clicks(viewHolder2.jiaowuView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                if (mydata.getHasService() != 1) {
                    ToastUtils2.showResToast(context, R.string.cet_class_not_open_jw_service);
                } else {
                    jumper.tryJumpToClassService(null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });


        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder2 {
        SimpleDraweeView picView;
        TextView classNameView;
        TextView statusView;
        TextView jiaowuView;
        TextView infoView;
        View itemView;
        SimpleDraweeView statusBgView;
        SimpleDraweeView livingGifView;
        SimpleDraweeView overdueMaskView;
    }


}
