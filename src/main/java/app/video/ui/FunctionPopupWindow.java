/*
 * Shows a fixed-width popup listing function entries and routes each tap by the entry's classify
 * value and content string. Classify 2 opens a chat activity with the content as an extra.
 * Classify 1 compares the content with ApiConfig constants to open the download popup, fetch share
 * info, send a broadcast, gate the complaint dialog, or log an event; unmatched content goes out
 * as an ad-banner broadcast. Many branches cast the context to VideoPlayActivity, so the popup
 * must be built with that activity as its context.
 */
package app.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.ApiConfig;
import app.util.DensityUtils;
import app.util2.SpUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import com.evdanix.video.FunctionAdapter;
import com.evdanix.video.QQChatActivity;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseRecyclerAdapter;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.utils.VideoUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import video.VideoHttp;

import java.util.List;

public class FunctionPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private FunctionAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The click listener keeps navigatEntities, so it must stay index-aligned with the adapter's
     * data; the same position indexes both.
     */
    public FunctionPopupWindow(final Context context, final List<NavigatEntity> navigatEntities) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.video_popup_function, null);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.rv_functionpop);
        adapter = new FunctionAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setData(navigatEntities);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, int position) {

                if(navigatEntities.get(position).getClassify() == 2){
                    Intent qqintent=new Intent(context,QQChatActivity.class);
                    qqintent.putExtra("qqUrl",navigatEntities.get(position).getContent());
                    context.startActivity(qqintent);
                }else if(navigatEntities.get(position).getClassify() == 1){
                    // Content must be non-null here, since equals is called on it for each
                    // comparison.
                    if(navigatEntities.get(position).getContent().equals(ApiConfig.FUNCTION_DOWNLOAD)){
                        ((VideoPlayActivity)context).openDownloadPopup();
                    }else if(navigatEntities.get(position).getContent().equals(ApiConfig.FUNCTION_SHARE)){
                        shareFreeVideo();
                    }else if(navigatEntities.get(position).getContent().equals(ApiConfig.FUNCTION_APP_ACTION)){
                        // Broadcast code 5 carries ApiConfig.APP_ACTION_EXTRA as its last
                        // argument.
                        VideoManager.getInstance().sendCourseBroadcast(5,
                                null,null,ApiConfig.APP_ACTION_EXTRA);
                    }else if(navigatEntities.get(position).getContent().equals(ApiConfig.FUNCTION_COMPLAIN)){
                        // Complaints are capped per user per day: the last complaint date is read
                        // under the user id plus "date" and the day's count under the user id
                        // alone. If the date is today and the count is 3 or more, a toast blocks
                        // the complaint. Otherwise the iscomplain flag is set and the dialog
                        // opens. E.g. a count of 2 today opens the dialog, while 3 shows the
                        // toast. Any exception in this check is caught and ignored, so the popup
                        // still dismisses.
                        try {
                            long lastComplainDate = SpUtils.getLong(context,((VideoPlayActivity)context).userVideoInfo.getUserId()+"date",0L);
                            if(VideoUtils.isToday(lastComplainDate)){
                                int currentSubmitCount = SpUtils.getInt(context,""+((VideoPlayActivity)context).userVideoInfo.getUserId(),0);
                                if(currentSubmitCount>=3){
                                    ToastUtils2.show(context,context.getString(R.string.video_complain_submit_countmax_toast),Toast.LENGTH_SHORT);
                                } else {
                                    SpUtils.putBoolean(context, "iscomplain", true);
                                    ((VideoPlayActivity) context).showComplainDialog();
                                }
                            }else{
                                SpUtils.putBoolean(context,"iscomplain",true);
                                ((VideoPlayActivity)context).showComplainDialog();
                            }
                        }catch (Exception e){
                        }
                    }else if(navigatEntities.get(position).getContent().equals(ApiConfig.FUNCTION_WECHAT_OFFICIAL)){//微信公众号
                        // Logs an analytics event, then sends broadcast code 9 with an empty
                        // extra.
                        MobclickAgent.onEvent(context,"video_wxgzh_count");

                        VideoManager.getInstance().sendCourseBroadcast(9,null,null,"");

                    }else {
                        // Unmatched classify-1 content is forwarded unchanged in broadcast code
                        // 19.
                        VideoManager.getInstance().sendAdBannerBroadcast(19, navigatEntities.get(position).getContent());
                    }

                 }
                // Dismissal runs after every tap, including classify values that match no branch.
                FunctionPopupWindow.this.dismiss();
            }
        });

        setContentView(contentView);
        // A background drawable is set so the focusable, outside-touchable popup closes on outside
        // taps; the transparent color keeps it from showing.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // Width is 140dp converted to pixels for the device density; the height wraps the list.
        setWidth(DensityUtils.dpToPx(context, 140.0F));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Returning false passes every touch on to normal popup handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    public void shareFreeVideo(){
        // Nothing happens offline. Otherwise the request asks for share info with the app type and
        // code 5, runs on the io scheduler and delivers on the main thread.
        if(VideoUtils.isNetworkConnected(context)) {
            Observable<BaseModle<NormalShareInfo>> observable = VideoHttp.getKetangService(context).findCommonShareList(VideoManager.getInstance().getVideoAppType(),5);
            Observer<BaseModle<NormalShareInfo>> observer = new Observer<BaseModle<NormalShareInfo>>() {
                @Override
                public void onNext(BaseModle<NormalShareInfo> modle) {
                    // Only state 0 counts as success: it logs an event and broadcasts code 3 with
                    // the activity's video name, cover, lecture, course and sku ids plus the
                    // returned share info. Other states and errors are ignored.
                    if (modle.getState() == 0) {
                        MobclickAgent.onEvent(context, "Free_video_share", "免费视频分享");
                        VideoManager.getInstance().sendShareBroadcast(3,((VideoPlayActivity)context).videoName,
                                ((VideoPlayActivity)context).coverUrl, ((VideoPlayActivity)context).lectureId,((VideoPlayActivity)context).courseId,
                                ((VideoPlayActivity)context).skuId, VideoManager.getInstance().getVideoAppType(),modle.getResInfo());

                    }
                }
                @Override
                public void onError(Throwable e) {

                }
                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {

                }
            };
            // bindToLifecycle comes from the activity, so the stream ends with the activity's
            // lifecycle rather than outliving it.
            observable.subscribeOn(Schedulers.io()).compose(((VideoPlayActivity)context).bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }


    }

}
