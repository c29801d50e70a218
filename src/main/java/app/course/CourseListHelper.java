/*
 * Prepares open-course lists for display and starts the course share flow; all methods are static
 * and share no state. groupByDate turns an ordered course list into one mixed list of day-header
 * strings and course entities. sortByState reorders courses into state buckets, each sorted by
 * start date and then by start time. share fetches share content asynchronously and shows a
 * platform menu only when a link is present. It reports loading and the request subscription
 * through the optional callback.
 */
package app.course;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import share.ShareBuilder;
import share.ShareIcons;
import share.ShareItem;
import share.ShareListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.opencourse.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.ShareContentEntity;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;

import app.account.UserInfoUtils;
import app.live.api.LiveApiClient;
import app.share.ShareLauncher;

import callback.ShareLoadingCallback;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 课程列表数据处理工具；
 */

public class CourseListHelper {

    /**
     * Builds a flat list for a sectioned view. A header string in the form MM月dd日 is added
     * whenever an entity's day differs from the previous entity's day, and every entity follows
     * its header. Headers compare only neighbouring items, so input should already be ordered by
     * date. For days Mar 1, Mar 1, Mar 2 the result is ["03月01日", e1, e2, "03月02日", e3]. An empty
     * input gives an empty list.
     */
    public static List<Object> groupByDate(List<OpenClassesEntity> entityList){
        List<Object> __list = new ArrayList<>();
        String __date = null;
        for (int i = 0; i < entityList.size(); i++) {
            OpenClassesEntity entity = entityList.get(i);
            // getStartDate is read as epoch milliseconds, and the year is dropped, so the same day
            // in different years gives the same header.
            String ca = DateUtils.formatDate(new java.util.Date(entity.getStartDate()),"MM月dd日");
            // __date starts null, so the first entity always gets a header.
            if (TextUtils.isEmpty(__date) || !__date.equals(ca)){
                __date = ca;
                __list.add(__date);
            }
            __list.add(entity);
        }
        return __list;
    }

    /**
     * 分享组件；
     */
    public static void share(final Context mContext, final ShareLoadingCallback callback) {
        // The loading indicator shown here is hidden again in onError, onException and onSuccess,
        // so every completion path ends it.
        if (callback != null)
            callback.showShareLoading();
        // The request completes asynchronously, and the share menu can only be opened from
        // onSuccess.
        LiveApiClient.fetchShareContent(8, new BaseObserver<ShareContentEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null)
                    callback.hideShareLoading();
                ToastUtils2.showToast("暂不支持分享");
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                if (callback != null)
                    callback.hideShareLoading();
                ToastUtils2.showToast("暂不支持分享");
            }

            @Override
            protected void onSuccess(ShareContentEntity data) {
                if (callback != null)
                    callback.hideShareLoading();
                if (data != null) {
                    // The share link is TxLink only when getUserOriLink() is 0. Any other value
                    // leaves it empty, which leads to the not-supported toast below instead of a
                    // menu.
                    String html_link = data.getUserOriLink() == 0 ? data.getTxLink() : "";
                    final String msg = data.getTxContent();
                    final String weibo = data.getWeiboContent();
                    // Weibo uses its own link when one is given and otherwise falls back to
                    // html_link; an empty WeiboLink with TxLink X gives sina_link X.
                    String share_link = html_link;
                    if (StringUtils2.isNotEmpty(data.getWeiboLink())) {
                        share_link = data.getWeiboLink();
                    }
                    final String sina_link = share_link;
                    if (StringUtils2.isNotEmpty(html_link)) {
                        // Each menu entry carries its platform NAME, so the listener below can
                        // match the chosen platform by name.
                        List<ShareItem> arrays = new ArrayList<>();
                        arrays.add(new ShareItem("微信好友", ShareIcons.wechatIcon, Wechat.NAME, null));
                        arrays.add(new ShareItem("朋友圈", ShareIcons.wechatMomentsIcon, WechatMoments.NAME, null));
                        arrays.add(new ShareItem("微博", ShareIcons.sinaIcon, SinaWeibo.NAME, null));
                        arrays.add(new ShareItem("QQ", ShareIcons.qqIcon, QQ.NAME, null));

                        ShareBuilder share = new ShareBuilder()
                                .setTitle(data.getTxTitle())
                                .setText(msg)
                                .setUrl(data.getTxUrl())
                                .setLink(html_link)
                                .setItems(arrays)
                                .setStyle(R.drawable.oci_v3_0_ic_share_launcher)
                                .setCallback(new ShareListener() {
                                    @Override
                                    public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams sp) {
                                        // The task-completion call runs on a separate thread after
                                        // a 3 second sleep, so it does not block the share, and it
                                        // is made whether the sleep finishes or is interrupted.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    Thread.sleep(3000);
                                                    ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);
                                                } catch (InterruptedException ex) {
                                                    ex.printStackTrace();
                                                    ReuseCoreApi.completeTasks(UserInfoUtils.getUserId2(), 4, -1);
                                                }
                                            }
                                        }.start();
                                        // These changes are made on the ShareParams handed to the
                                        // listener. Moments gets msg as both title and text. Weibo
                                        // gets an empty URL, and its text has sina_link appended
                                        // with no separator, so weibo "Join" and link L give
                                        // "JoinL".
                                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                            sp.setTitle(msg);
                                            sp.setText(msg);
                                        } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                            sp.setUrl("");
                                            sp.setText(weibo + sina_link);
                                        }
                                    }
                                });
                        ShareLauncher.showShareMenu(mContext, share);
                    }else{
                        ToastUtils2.showToast("暂不支持分享");
                    }
                }else{
                    ToastUtils2.showToast("暂不支持分享");
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Passes the Disposable to the callback so the caller can dispose of the pending
                // request.
                super.onSubscribe(d);
                if (callback != null)
                    callback.onShareSubscribe(d);
            }
        });
    }

    /**
     * 重新排序；状态为 1、0、2 的课程依次排列，各组内按开始日期和开始时间升序。
     */
    public static List<OpenClassesEntity> sortByState(List<OpenClassesEntity> openClasses){
        // The buckets are filled in one pass. States other than 1, 0 and 2 match no case and are
        // dropped, so the result can be shorter than the input. States [2, 1, 5, 0, 1] give the
        // two state-1 courses, then the state-0 course, then the state-2 course.
        List<OpenClassesEntity> tmp = new ArrayList<>();
        List<OpenClassesEntity> _tmp1 = new ArrayList<>();
        List<OpenClassesEntity> _tmp2 = new ArrayList<>();
        List<OpenClassesEntity> _tmp3 = new ArrayList<>();
        for (OpenClassesEntity open:openClasses){
            switch (open.getStates()){
                case 1:
                    _tmp1.add(open);
                    break;
                case 0:
                    _tmp2.add(open);
                    break;
                case 2:
                    _tmp3.add(open);;
                    break;
            }
        }

        // Orders by start date and, on equal dates, by start time converted with
        // DateUtils.timeToInt. From KITKAT on it uses Integer.compare and Long.compare; below that
        // it computes the sign by subtraction.
        Comparator<OpenClassesEntity> comparator = new Comparator<OpenClassesEntity>() {
            @Override
            public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                if (o1.getStartDate() == o2.getStartDate()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        return Integer.compare(DateUtils.timeToInt(o1.getStartTime()),DateUtils.timeToInt(o2.getStartTime()));
                    }else{
                        return (int) (DateUtils.timeToInt(o1.getStartTime()) - DateUtils.timeToInt(o2.getStartTime()));
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    return Long.compare(o1.getStartDate(), o2.getStartDate());
                }else{
                    return (o1.getStartDate() == o2.getStartDate()) ? 0 : (o1.getStartDate() - o2.getStartDate()) > 0 ? 1 : -1;
                }
            }
        };

        // Buckets are sorted and appended in the order 1, 0, 2, and empty ones are skipped.
        if (_tmp1.size() > 0){
            Collections.sort(_tmp1,comparator);
            tmp.addAll(_tmp1);
        }

        if (_tmp2.size() > 0){
            Collections.sort(_tmp2,comparator);
            tmp.addAll(_tmp2);
        }

        if (_tmp3.size() > 0){
            // The state-2 bucket uses an inline comparator with the same date-then-time logic as
            // comparator.
            Collections.sort(_tmp3, new Comparator<OpenClassesEntity>() {
                @Override
                public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                    if (o1.getStartDate() == o2.getStartDate()){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                            return Integer.compare(DateUtils.timeToInt(o1.getStartTime()),DateUtils.timeToInt(o2.getStartTime()));
                        }else{
                            return (int) (DateUtils.timeToInt(o1.getStartTime()) - DateUtils.timeToInt(o2.getStartTime()));
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        return Long.compare(o1.getStartDate(), o2.getStartDate());
                    }else{
                        return (o1.getStartDate() == o2.getStartDate()) ? 0 : (o1.getStartDate() - o2.getStartDate()) > 0 ? 1 : -1;
                    }
                }
            });
            tmp.addAll(_tmp3);
        }
        return tmp;
    }
}
