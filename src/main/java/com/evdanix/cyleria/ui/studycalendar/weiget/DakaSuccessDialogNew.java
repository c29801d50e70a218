/*
 * Shows a check-in success dialog with the streak count, an activity line, share button text and a
 * central image, and lets the user share a picture to WeChat Moments. Tapping share first fetches
 * share content for the streak count. Each outcome then builds a share picture with
 * SaveSharePicTask, using the returned image document on success and an empty string otherwise.
 * Sharing needs network access, an installed WeChat client and granted storage permissions, and
 * each failure ends with a toast. The text and image fields are read once in onViewCreated, so
 * changing them later does not update a dialog that is already showing.
 */
package com.evdanix.cyleria.ui.studycalendar.weiget;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.PermissionRequester;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log.LogHelper;
import utils.ImageUrlHelper;
import app.helper.StringUtils2;
import app.util2.NetworkUtils2;
import app.account.UserInfoUtils;
import sharepic.SaveSharePicCallback;
import sharepic.SaveSharePicTask;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.HashMap;
import java.util.List;

import com.facebook.datasource.DataSource;

public class DakaSuccessDialogNew extends BaseDialogHelper {
    /**
     * Starts at 1. It is used for the label, for the share-content request and for building the
     * share picture.
     */
    private int continuousDays = 1;//连续打卡天数
    private ImageView closeButton;//关闭
    private TextView shareButton;//分享
    private SimpleDraweeView centerImage;//图片

    private String centerImageUrl;//图片URL
    private String activityText;//活动字段
    private String shareButtonText;//分享按钮文案
    private TextView punchCardNumView;//提示文案
    private TextView activityTextView;

    /**
     * One listener serves both buttons and chooses the action by view id. populateViews binds it
     * to both.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.bt_daka_share) {
                // Every outcome cancels the current toast and then shares. The error paths pass an
                // empty image document, so sharing still goes ahead without server content.
                fetchShareContent(continuousDays, new MVPModelCallbacks<DakaShareMsgEntity.DakaShareContentEntity>() {
                    @Override
                    public void onSuccess(DakaShareMsgEntity.DakaShareContentEntity entity) {
                        ToastUtil2.cancelToast();
                        shareToWechatMoments(entity.getShareImgDoc());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil2.cancelToast();
                        shareToWechatMoments("");
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastUtil2.cancelToast();
                        shareToWechatMoments("");
                    }
                });
            }
        }
    };

    /**
     * Requests share content for the given day count through the scheduled Rx chain. For errors,
     * BaseObserver's own handling runs first, and then each outcome is passed to the callback,
     * which must not be null.
     */
    public static void fetchShareContent(int finishDays, final MVPModelCallbacks<DakaShareMsgEntity.DakaShareContentEntity> callback) {
        ServiceGenerator.getService(TormeVelApi.class)
                .getPunchCardShareContent(finishDays)
                .compose(RxSchedulers.<DakaShareMsgEntity.DakaShareContentEntity>compose())
                .subscribe(new BaseObserver<DakaShareMsgEntity.DakaShareContentEntity>() {
                    @Override
                    protected void onSuccess(DakaShareMsgEntity.DakaShareContentEntity responseBody) {
                        callback.onSuccess(responseBody);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onError(throwable);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });

    }


    private void populateViews() {
        activityTextView.setText(activityText);
        shareButton.setText(shareButtonText);
        // The streak count is placed between the two parts of the label text. For example, 5 puts
        // "5" between them.
        punchCardNumView.setText("已连续打卡" + continuousDays + "天");
        // With a URL, the bitmap is prefetched through Fresco. If that fails, the bundled drawable
        // is shown; if it succeeds, the URL is set on the view. Each result is posted to
        // centerImage so the view is changed on its UI thread.
        if (StringUtils2.isNotEmpty(centerImageUrl)) {
            FrescoImageHelper.prefetchImage(Uri.parse(ImageUrlHelper.getImageUrl(centerImageUrl)), new BaseBitmapDataSubscriber() {
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    centerImage.post(new Runnable() {
                        @Override
                        public void run() {
                            FrescoImageHelper.setResourceImage(centerImage, R.drawable.ai_v4_5_7_daka_img);
                        }
                    });
                }

                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    centerImage.post(new Runnable() {
                        @Override
                        public void run() {
                            FrescoImageHelper.setImage(centerImage, ImageUrlHelper.getImageUrl(centerImageUrl));
                        }
                    });
                }
            });
        } else {
            // With no URL, the bundled drawable is shown straight away.
            centerImage.post(new Runnable() {
                @Override
                public void run() {
                    FrescoImageHelper.setResourceImage(centerImage, R.drawable.ai_v4_5_7_daka_img);
                }
            });
        }
        // Both buttons are bound only after initView has found them, and taps are throttled to one
        // per second.
        BindingClickHelper.bindClickThrottled1s(shareButton, clickListener);
        BindingClickHelper.bindClickThrottled1s(closeButton, clickListener);
    }

    /**
     * 分享打卡图片到微信朋友圈
     */
    private void shareToWechatMoments(String imgPath) {
        //判断网络状态
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            // When offline, a toast is shown and nothing else is attempted.
            ToastUtil2.showCenterSequence(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(AppContextHolder.getAppContext(), TormeVelFrameHelper.getInstance().getWxOpenID());
        // If WeChat is not installed, a toast is shown and no picture is built.
        if (!api.isWXAppInstalled()) {
            ToastUtil2.showCenter("安装微信客户端方可分享，抱歉");
            return;
        }
        // SaveSharePicTask receives the activity, the streak count and the image document. Its
        // success callback supplies the path of the saved picture.
        new SaveSharePicTask(getActivity(), continuousDays, imgPath, new SaveSharePicCallback() {
            @Override
            public void onSuccess(String path) {
                ToastUtil2.cancelToast();
                // Storage permissions are requested before sharing because the share reads the
                // saved picture from that file path.
                String [] permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionRequester.requestPermissions(getContext(), new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        final OnekeyShare oks = new OnekeyShare();
                        oks.setImagePath(path);
                        oks.setPlatform(WechatMoments.NAME);
                        // The task completion is reported once permissions are granted and before
                        // the share screen opens, so it does not depend on whether the user
                        // finishes sharing.
                        ReuseCoreApi.completeTasks((int) UserInfoUtils.getUserId2(), 4, -1);
                        oks.setCallback(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                LogHelper.log("ShareSDK---onComplete");
                                // Only a completed share records a statistics event. Errors and
                                // cancels are only logged.
                                StatisticsHelper.recordShareEvent();
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                LogHelper.log("ShareSDK---onError");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                LogHelper.log("ShareSDK---onCancel");
                            }
                        });
                        oks.show(AppContextHolder.getAppContext());
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        // If permissions are refused, a toast is shown and the share is dropped.
                        ToastUtil2.showCenter("权限获取失败");
                    }
                }, permissions);
            }

            @Override
            public void onError() {

            }

        });

    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        shareButton = view.findViewById(R.id.bt_daka_share);
        punchCardNumView = view.findViewById(R.id.tv_punch_card_num);
        centerImage = view.findViewById(R.id.sdv_center_img);
        activityTextView = view.findViewById(R.id.tv_activity_str);
        closeButton = view.findViewById(R.id.iv_close);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ai_punch_card_share_layout2, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before populateViews, because populateViews writes to the views it
        // looks up.
        initView(view);
        populateViews();
    }
}
