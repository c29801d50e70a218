/*
 * Lazily created singleton that decides whether opening a class must be blocked and shows the
 * dialog for each kind of block. It caches a per-user roll-fill flag in memory and in
 * SharePreHelper, keyed by user id, where -1 means not yet known. getRollFillByNet refreshes the
 * flag from the server, and getIsRollFill reloads it when the logged-in user changes.
 * isNeedIntercept reads the field directly, so callers should refresh it first. isNeedIntercept
 * picks a block type and stores a status per class id, which isNeedInterceptByNet reads back
 * later. Each dialog method calls PuwManager banOnDisplay after show and disableDisplay on
 * dismiss.
 */
package com.evdanix.cyleria.hepler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.FiltStatusBean;
import com.evdanix.cyleria.entity.RollIsFillBean;
import com.evdanix.cyleria.ui_new.rollcard.view.RollForClassActivity;
import com.evdanix.cyleria.view.TormeVelSafeDialog;
import com.evdanix.cyleria.view.AiTwoBtTitleContentDialog;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mars.xlog.Log;

import callback.DataCallback;
import callback.ShareLoadingCallback;

import pay.freelogin.NewWapLoginUrlUtil;
import pay.webview.PayWebActivity;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;

public class ClassListFiltHelper {

    /**
     * volatile is needed for the double-checked locking in getInstance, so threads that skip the
     * lock read the published reference.
     */
    private static volatile ClassListFiltHelper mInstance;
    /**
     * -1 stands for "not yet known". It is also the default passed to SharePreHelper, so a user
     * with nothing stored stays at -1.
     */
    private int isRollFill = -1;
    private long userId;
    /**
     * Time of the last accepted getRollFillByNet call, used for a one-second debounce. It starts
     * at 0, so the first call always passes.
     */
    private long noRepeatTime;

    private ClassListFiltHelper() {
    }

    /**
     * The first call builds the instance and loads the current user id and that user's cached
     * flag. Later calls return the same object without touching the preferences again.
     */
    public static ClassListFiltHelper getInstance() {
        if (null == mInstance) {
            synchronized (ClassListFiltHelper.class) {
                if (null == mInstance) {
                    mInstance = new ClassListFiltHelper();
                    mInstance.userId = UserInfoUtils.getUserId2();
                    mInstance.isRollFill = SharePreHelper.getClassFillTip(mInstance.userId, -1);
                }
            }
        }
        return mInstance;
    }


    /**
     * Shows the loading indicator, then requests the filter status for the given class type. Every
     * outcome hides the loading. Only a non-null body reaches dataCallback, with code 0 and false.
     * An error, a server exception or a null body shows the network toast, and dataCallback is
     * then not called at all.
     */
    public void getFiltStatusByNet(int mclassType, DataCallback<FiltStatusBean> dataCallback, ShareLoadingCallback callBack) {
        if (null != callBack) {
            callBack.showShareLoading();
        }
        ServiceGenerator.getService(TormeVelApi.class)
                .getFiltStatus(mclassType)
                .compose(RxSchedulers.<FiltStatusBean>compose())
                .subscribe(new BaseObserver<FiltStatusBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != callBack) {
                            callBack.hideShareLoading();
                        }
                        ToastUtils2.showCenter("网络不给力，请检查网络设置");
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (null != callBack) {
                            callBack.hideShareLoading();
                        }
                        ToastUtils2.showCenter("网络不给力，请检查网络设置");
                    }

                    @Override
                    protected void onSuccess(FiltStatusBean filtStatusBean) {
                        if (null != callBack) {
                            callBack.hideShareLoading();
                        }
                        if (null != filtStatusBean) {
                            if (null != dataCallback) {
                                dataCallback.successCallBack(filtStatusBean, 0, false);
                            }
                        } else {
                            ToastUtils2.showCenter("网络不给力，请检查网络设置");
                        }
                    }
                });
    }

    /**
     * Makes two checks in order. First it retries the preferences while the field is still -1.
     * Then, if the logged-in user differs from the cached userId, it switches users and reloads.
     * Example: user A is cached with 1, then user B logs in with nothing stored; the second check
     * sets userId to B and returns -1.
     */
    public int getIsRollFill() {
        //判断isRollFill是否赋值
        if (isRollFill == -1) {
            isRollFill = SharePreHelper.getClassFillTip(userId, -1);
        }
        //判断切换了用户重新赋值
        if (userId != UserInfoUtils.getUserId2()) {
            userId = UserInfoUtils.getUserId2();
            isRollFill = SharePreHelper.getClassFillTip(userId, -1);
        }
        return isRollFill;
    }

    public void getRollFillByNet(DataCallback dataCallback, ShareLoadingCallback callBack) {
        //防止重复点击
        if (System.currentTimeMillis() - noRepeatTime < 1000) {
            Log.e("LG","getRollFillByNet防止重复点击");
            return;
        }
        // The timestamp is set before any request is made, so a failed request still blocks a
        // retry for one second.
        noRepeatTime=System.currentTimeMillis();
        //显示loading
        if (null != callBack) {
            callBack.showShareLoading();
        }
        //判断studeid是否为 0
        long studentId = UserInfoUtils.getStudentId2();
        //studentId为0的情况
        if (studentId == 0) {
            Log.e("LG", "学生id为0，studentId == 0有问题");
            TormeVelFrameHelper.getInstance().getStduentIdByNet(new DataCallback() {
                @Override
                public void successCallBack(Object o, int sysSuccessCode, boolean isSystemCallBack) {
                    //隐藏loading
                    if (null != callBack) {
                        callBack.hideShareLoading();
                    }
                    //重置为-1
                    setIsRollFill(-1);
                    //回调回去进行
                    if (null != dataCallback) {
                        // Success is reported with a null value even though no fill status was
                        // fetched.
                        dataCallback.successCallBack(null, 0, false);
                    }
                }

                // On no-net or no-data from the id fetch the loading shown above is hidden and
                // the same result is passed on to the caller.
                @Override
                public void noNetCallBack(int sysNoDataCode, boolean isSystemCallBack) {
                    if (null != callBack) {
                        callBack.hideShareLoading();
                    }
                    if (null != dataCallback) {
                        dataCallback.noNetCallBack(sysNoDataCode, isSystemCallBack);
                    }
                }

                @Override
                public void noDataCallBack(int sysNoDataCode, boolean isSystemCallBack) {
                    if (null != callBack) {
                        callBack.hideShareLoading();
                    }
                    if (null != dataCallback) {
                        dataCallback.noDataCallBack(sysNoDataCode, isSystemCallBack);
                    }
                }
            });
        }
        //studentid 不为0
        else {
            // In this branch an error or a server exception only hides the loading and shows a
            // toast. Unlike the zero-id branch, which passes no-net and no-data on, dataCallback
            // gets no call on failure.
            ServiceGenerator.getService(TormeVelApi.class)
                    .rollIsFill((int) studentId)
                    .compose(RxSchedulers.<RollIsFillBean>compose())
                    .subscribe(new BaseObserver<RollIsFillBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (null != callBack) {
                                callBack.hideShareLoading();
                            }
                            ToastUtils2.showCenter("网络不给力，请检查网络设置");
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            if (null != callBack) {
                                callBack.hideShareLoading();
                            }
                            ToastUtils2.showCenter("网络不给力，请检查网络设置");
                        }

                        @Override
                        protected void onSuccess(RollIsFillBean rollIsFillBean) {
                            //隐藏loading
                            if (null != callBack) {
                                callBack.hideShareLoading();
                            }
                            //判断bean是否为null
                            if (null != rollIsFillBean) {
                                if (null != mInstance) {
                                    // Stores the server's fill value in memory, and also in the
                                    // preferences unless it is -1, before telling the caller that
                                    // it succeeded.
                                    setIsRollFill(rollIsFillBean.getFill());
                                    //回调回去进行
                                    if (null != dataCallback) {
                                        dataCallback.successCallBack(null, 0, false);
                                    }
                                } else {
                                    ToastUtils2.showCenter("网络不给力，请检查网络设置");
                                }
                            } else {
                                ToastUtils2.showCenter("网络不给力，请检查网络设置");
                            }
                        }
                    });
        }
    }

    /**
     * 返回拦截类型，0为不拦截
     */
    public int isNeedIntercept(int classId, int owner, int isServer, int kind, int isRetreatAfter) {
        // Checks run in order: owner 0 gives 1; else a flag of 0 gives 2; else a flag of -1 gives
        // 3; else isServer 1 gives 4 for kind 2, 5 for kind 1, or 6 when isRetreatAfter > 0.
        // Anything else gives 0. Example: owner 1, flag 1, isServer 1, isRetreatAfter 0 and kind 2
        // returns 4 and stores status 3.
        int want = 0;
        if (owner == 0) {
            want = 1;
            //存储拦截类型
            SharePreHelper.setClassInterceptStatus(classId, 1);
        } else {
            if (isRollFill == 0) {
                want = 2;
                //存储拦截类型
                SharePreHelper.setClassInterceptStatus(classId, 2);
            } else {
                // The unknown flag stores the same status, 2, as a flag of 0, but it returns 3
                // instead of 2.
                if (isRollFill == -1) {
                    //存储拦截类型
                    SharePreHelper.setClassInterceptStatus(classId, 2);
                    want = 3;
                } else {
                    // If kind is neither 1 nor 2 here, want stays 0. The status 3 stored next is
                    // then replaced by 0 below.
                    if (isRetreatAfter <= 0 && isServer == 1) {
                        //存储拦截类型
                        SharePreHelper.setClassInterceptStatus(classId, 3);
                        if (kind == 2) {
                            want = 4;
                        } else if (kind == 1) {
                            want = 5;
                        }
                    } else if (isRetreatAfter > 0 && isServer == 1) {
                        //存储拦截类型
                        SharePreHelper.setClassInterceptStatus(classId, 3);
                        want = 6;
                    } else {
                        want = 0;
                    }
                }
            }
        }
        // Every path that ends at 0 writes status 0. This clears any block recorded earlier for
        // the class.
        if (want == 0) {
            SharePreHelper.setClassInterceptStatus(classId, 0);
        }
        return want;
    }

    public boolean isNeedInterceptByNet(int classId) {
        // True when the stored status is positive. The default, 27, is positive, so a class with
        // no stored status counts as blocked.
        boolean want = SharePreHelper.getClassInterceptStatus(classId, 27) > 0;
        return want;
    }


    /**
     * -1 is kept in memory only. Any other value is also saved under the cached userId field, not
     * a freshly read user id, so getIsRollFill should have run after a user switch.
     */
    public void setIsRollFill(int isRollFill) {
        //只有不等于-1时，才存入sp
        if (isRollFill != -1) {
            SharePreHelper.setClassFillTip(userId, isRollFill);
        }
        this.isRollFill = isRollFill;
    }


    //签署保险的dialog
    public void showBaoXianTip(Context context,long classId, long orderId, long classStudentId, FragmentManager supportFragmentManager) {
        // Confirm opens the insurance page with the three ids as strings. The extra button opens
        // the privilege page with type 3, and the class id is narrowed to int. A tracking call
        // follows each show.
        TormeVelSafeDialog dialog = TormeVelSafeDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().disableDisplay();
            }
        });
        dialog.setTitle("服务保障协议")
                .setContent(context.getString(R.string.cyleria_dialog_baoxian_content))
                .setExtraText("选考期")
                .setCancelText("休学")
                .setOption(true)
                .setConfirmOption(true)
                .setConfirmListener(new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        UrlHostHelper.jumpToInsurance(context,classId + "", orderId + "", classStudentId + "");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setExtraListener(new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        UrlHostHelper.jumpToPrivilegeWap(context, 3, (int) classId, classStudentId);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .show(supportFragmentManager, null);
        PuwManager.getInstance().banOnDisplay();
        StatisticsHelper.trackBaoXianTip();
    }

    //激活的dialog
    public void showClassOpenTip(Context context, long classStudentId, FragmentManager supportFragmentManager) {
        // Confirm builds the activation URL from the base URL, classStudentId, os=2 and the app
        // type, and opens it in PayWebActivity. FLAG_ACTIVITY_NEW_TASK is needed when the context
        // is not an Activity.
        AiTwoBtTitleContentDialog dialog = AiTwoBtTitleContentDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().disableDisplay();
            }
        });

        dialog.setTitle("课程未激活")
                .setContentGravity(Gravity.CENTER)
                .setContent("请阅读《课程开课协议》同意后\n课程将被激活")
                .setCancelText("取消")
                .setConfirmText("立即前往")
                .setConfirmColor(R.color.cl_e1bb69)
                .setConfirmListener(new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(context, PayWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", NewWapLoginUrlUtil.getBaseUrl("muc") + "courseactivation?classStudentId=" + classStudentId + "&os=2&appType=" + AppInfoUtils.getAppType2());
                        context.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .show(supportFragmentManager, null);
        PuwManager.getInstance().banOnDisplay();
    }

    //完善学籍信息的dialog
    public void showRollCardTip(Context context, FragmentManager supportFragmentManager) {
        // Confirm starts RollForClassActivity directly, with no extras, and cancel only closes the
        // dialog.
        AiTwoBtTitleContentDialog dialog = AiTwoBtTitleContentDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().disableDisplay();
            }
        });
        dialog.setTitle("学籍信息未完善")
                .setContentGravity(Gravity.CENTER)
                .setContent("请完善信息，方便老师为你提供\n更好的学习服务")
                .setCancelText("取消")
                .setConfirmText("立即前往")
                .setConfirmColor(R.color.cl_e1bb69)
                .setConfirmListener(new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        context.startActivity(new Intent(context, RollForClassActivity.class));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .show(supportFragmentManager, null);
        PuwManager.getInstance().banOnDisplay();
    }

    //签署协议的dialog
    public void showXieYiTip(Context context,long classId, long orderId, long classStudentId, FragmentManager supportFragmentManager) {
        // Title, content and button texts come from string resources. Confirm opens the agreement
        // page with the three ids as strings, and showing the dialog records a tracking event.
        AiTwoBtTitleContentDialog dialog = AiTwoBtTitleContentDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().disableDisplay();
            }
        });
        dialog.setTitle(context.getString(R.string.cyleria_dialog_protocol))
                .setContentGravity(Gravity.CENTER)
                .setContent(context.getString(R.string.cyleria_dialog_protocol_content))
                .setCancelText(context.getString(R.string.cyleria_dialog_no_sign))
                .setConfirmText(context.getString(R.string.cyleria_dialog_sign))
                .setConfirmColor(R.color.cl_e1bb69)
                .setConfirmListener(new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        UrlHostHelper.jumpToAgreement(context, classId + "", orderId + "", classStudentId + "");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .show(supportFragmentManager, null);
        PuwManager.getInstance().banOnDisplay();
        StatisticsHelper.trackXieYiTip();
    }
}
