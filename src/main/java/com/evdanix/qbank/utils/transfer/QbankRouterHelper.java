/*
 * Static bridge that opens the qbank screens and fetches qbank data on behalf of another module,
 * which it reaches only by reflection through static methods on the class named in each helper.
 * Navigation methods start activities from the application context and pass their arguments as
 * intent extras. Request methods call the Retrofit service on the io scheduler and receive results
 * on the main thread. Status 1 becomes a success callback carrying a JSON string, status 0 becomes
 * an error callback, and other statuses are ignored. Each reflective call catches its own
 * exceptions and only logs them.
 */
package com.evdanix.qbank.utils.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.qbank.bean.PapersBrushEntity;
import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;
import com.evdanix.qbank.ui.home.QBankHomeSelectSubjectActivity;
import com.evdanix.qbank.ui.home.QbankHomeNActivity;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.QbankRouteEventDispatcher;
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;
import qbank3.ApplicationProvider;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QbankRouterHelper {
  public static void setQbankStatus(Boolean isShow) {
    try {
      // The target class is looked up by name at run time, so this module compiles without it. If
      // the class is absent, Class.forName throws and the catch below logs the failure.
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      // Parameter types must match exactly. The target must declare a Boolean parameter, because a
      // method taking a primitive boolean would not be found.
      Method method = clazz.getDeclaredMethod("setQbankStatus",Boolean.class);
      // For a static method, invoke ignores the receiver, so passing the Class object works. A
      // null isShow is passed through unchanged.
      method.invoke(clazz,isShow);
    } catch (Exception e) {
      Log.e("QbankRouterHelper","(setQbankStatus:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->设置题库状态反射失败><><><><><");
      e.printStackTrace();
    }
  }
  public static void qbankToHomePage() {
    Context context = ApplicationProvider.getApplication();
    // A positive subject id means a subject is already chosen, so subId 5 opens
    // QbankHomeNActivity. Zero or a negative id opens the subject selection screen instead.
    long subjectId = QbankConfig.INSTANCE.getSubId();
    if (subjectId > 0) {
      // The application context is not an Activity, so startActivity needs FLAG_ACTIVITY_NEW_TASK.
      context.startActivity(new Intent(context, QbankHomeNActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    } else {
      context.startActivity(new Intent(context, QBankHomeSelectSubjectActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }

  /**
   * 打开题库收藏夹页面
   *
   * @param skuId     当前的skuId
   * @param skillId   当前的skillId
   * @param collectId 如果进入收藏夹的时候要进行的跳转界面类型
   *                  collectId 的值跳转到该值的index的界面
   * @param values    values 哈希表存放打点参数
   */
  public static void qbankToCollectSet(long skuId, long skillId, int collectId, HashMap<String, Object> values) {
    Bundle bundle;
    // Uses the application context from ApplicationProvider, so this can be called without an
    // Activity.
    Context context = ApplicationProvider.getApplication();
    bundle = new Bundle();
    //打点信息 赋值开始--
    if (values != null) {
      AnalyticsGlobalEntity analyticsGlobalEntity = new AnalyticsGlobalEntity(values);
      bundle.putSerializable("info", analyticsGlobalEntity);
    }
    //打点信息 赋值结束--
    bundle.putLong("mId", skuId);
    // The skill id travels as "foreignId" and the collect index as "type". The wrong-set method
    // below uses the same keys for its own screen.
    bundle.putLong("foreignId", skillId);
    bundle.putInt("type", collectId);
    Intent intent = new Intent(context, QbankCollectSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * 打开题库错题集页面
   *
   * @param skuId   当前的skuId
   * @param skillId 当前的skillId
   * @param wrongId 如果进入错题集的时候要进行的跳转界面类型
   *                wrongId 的值跳转到该值的index的界面
   * @param values  values 哈希表存放打点参数
   */
  public static void qbankToWrongSet(long skuId, long skillId, int wrongId, HashMap<String, Object> values) {
    Bundle bundle;
    Context context = ApplicationProvider.getApplication();
    bundle = new Bundle();
    //打点信息 赋值开始--
    if (values != null) {
      AnalyticsGlobalEntity analyticsGlobalEntity = new AnalyticsGlobalEntity(values);
      bundle.putSerializable("info", analyticsGlobalEntity);
    }
    //打点信息 赋值结束--
    bundle.putLong("mId", skuId);
    bundle.putLong("foreignId", skillId);
    bundle.putInt("type", wrongId);
    Intent intent = new Intent(context, QbankWrongTopicSetActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * 获取需要跳转的答题界面
   *
   * @param skuId        sku
   * @param skillId      subId
   * @param paramMode    必要  用于内部判断界面
   * @param paperId      如果需要请求答题数据的接口必填用于请求接口
   * @param paramSource  USERCOURSE  MOCK
   * @param mockId       USERCOURSE_ID MOCKID
   * @param courseLiveId 如果需要填写
   * @param partnerId    如果你不是从我们app里面启动的  就需要填写
   * @param jumpType     跳转到错题还是其他页面
   */
  public static void qbankToAnswerPage(int skuId,
                                       int skillId,
                                       String title,
                                       String paramMode,
                                       long paperId,
                                       int paramSource,
                                       int mockId,
                                       HashMap<String, Object> values,
                                       String partnerId,
                                       long courseLiveId,
                                       String jumpType
  ) {
    // Every argument goes to AnswerPageBuilder unchanged, built on the application context, and
    // jump() is called last, after every setter.
    new com.evdanix.qbank.answer.AnswerPageBuilder(ApplicationProvider.getApplication(), skuId, skillId)
      .setTitle(title)
      .setParamMode(paramMode)
      .setPaperId(paperId)
      .setParamSource(paramSource)
      .setMockId(mockId)
      .setValues(values)
      .setPartnerId(partnerId)
      .setCourseLiveId(courseLiveId)
      .setJumpType(jumpType)
      .jump();
  }


  public static void qbankUserInfoRequest(long skuId, long subId) {
    HashMap<String, Object> param = new HashMap<>();
    // Both ids go into the request map as boxed Long values under "skuId" and "subId".
    param.put("skuId", skuId);
    param.put("subId", subId);
    // The request runs on the io scheduler and its result is delivered on the main thread, so the
    // reflective callbacks below are invoked on the main thread.
    QbankRetrofit.INSTANCE.getQbankService().fetchUserInfo(param)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseObserver2<HomeUserInfoEntity>() {
        @Override
        public void publish(LoadState<HomeUserInfoEntity> response) {
          // 0: request failed, 1: request succeeded
          switch (response.getStatus()) {
            case 0:
              onUserInfoError();
              break;
            case 1:
              // The typed entity is turned back into a JSON string because the reflective targets
              // are looked up with a String parameter. A null data object becomes the string
              // "null".
              String json = new Gson().toJson(response.getData());
              onUserInfoSuccess(json);
              break;
            // Any status other than 0 or 1 ends here and reaches neither callback.
            default:
              break;
          }
        }

      });
  }

  public static void qbankSubjectDataRequest(long skuId) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("skuId", skuId);
    QbankRetrofit.INSTANCE.getQbankService().fetchSubjects(param)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseObserver2<ArrayList<HomeSubjectEntity>>() {
        @Override
        public void publish(LoadState<ArrayList<HomeSubjectEntity>> response) {
          switch (response.getStatus()) {
            case 0:
              requestSubjectDataError();
              break;
            case 1:
              // When the data is an empty list, the string passed on is "[]".
              String json = new Gson().toJson(response.getData());
              requestSubjectDataSuccess(json);
              /**保存到缓存中**/
              SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_" + skuId, new Gson().toJson(response.getData()));
              break;
            default:
              break;
          }
        }

      });
  }

  public static void qbankPapersBrushRequest(long subId) {
    HashMap<String, Object> param = new HashMap<>();
    // Only the subject id is sent. Status 1 forwards the serialized entity to onBrushSuccess on
    // the target class.
    param.put("subId", subId);
    QbankRetrofit.INSTANCE.getQbankService().fetchPapersBrush(param)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseObserver2<PapersBrushEntity>() {
        @Override
        public void publish(LoadState<PapersBrushEntity> response) {
          switch (response.getStatus()) {
            case 0:
              requestPapersBrushError();
              break;
            case 1:
              String json = new Gson().toJson(response.getData());
              requestPapersBrushSuccess(json);
              break;
            default:
              break;
          }
        }
      });
  }

  public static void qbankCountDownRequest() {
    HashMap<String, Object> param = new HashMap<>();
    // The request carries an empty parameter map.
    QbankRetrofit.INSTANCE.getQbankService().fetchCountDown(param)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseObserver2<String>() {
        @Override
        public void publish(LoadState<String> response) {
          switch (response.getStatus()) {
            case 0:
              requestCountDownError();
              break;
            case 1:
              // The data is already a String, so it is forwarded as it is, without Gson
              // conversion.
              requestCountDownSuccess(response.getData());
              break;
            default:
              break;
          }
        }
      });
  }



  public static void initQBank() {
      // The dispatcher is initialised synchronously before the init request is sent. The request's
      // result triggers no callback for any status.
      QbankRouteEventDispatcher.init();
      HashMap<String, String> param = new HashMap<>();
      QbankRetrofit.INSTANCE.getQbankService().requestInit(param)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new BaseObserver2<String>() {
                  @Override
                  public void publish(LoadState<String> response) {
                      response.getStatus();
                  }
              });
  }

  public static void getHomeWorkList(int scheduleId, long classId) {
    HashMap<String, Object> param = new HashMap<>();
    param.put("scheduleId", scheduleId);
    // scheduleId goes into the map as an Integer and classId as a Long.
    param.put("classId", classId);
    QbankRetrofit.INSTANCE.getQbankService().fetchHomeworkList(param)
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new BaseObserver2<List<HomeWorkEntity>>() {
        @Override
        public void publish(LoadState<List<HomeWorkEntity>> response) {
          switch (response.getStatus()) {
            case 0:
              onHomeWorkError();
              break;
            case 1:
              // The list serializes to a JSON array, so an empty result reaches onHomeWorkSuccess
              // as "[]".
              String json = new Gson().toJson(response.getData());
              onHomeWorkSuccess(json);
              break;
            default:
              break;
          }
        }
      });
  }

  /**
   * Each helper from here on forwards one result to a static method on the target class. The
   * method is looked up by name and parameter types on every call, and a failed lookup or call is
   * logged rather than thrown, so the observer that called the helper keeps running.
   */
  static void requestCountDownSuccess(String data) {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onCountDownSuccess",String.class);
      method.invoke(clazz,data);
    } catch (Exception e) {
      Log.e("QbankRouterHelper","(requestCountDownSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->倒计时成功反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void requestCountDownError() {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      // Error targets are looked up with no parameters, so a target that declares any parameter is
      // not found and the call is logged as failed.
      Method method = clazz.getDeclaredMethod("onCountDownError");
      method.invoke(clazz);
    } catch (Exception e) {
      Log.e("QbankRouterHelper","(requestCountDownError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->倒计时失败反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void requestSubjectDataSuccess(String data) {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onSubjectDataSuccess", String.class);
      method.invoke(clazz, data);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestSubjectDataSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取科目数据成功反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void requestSubjectDataError() {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onSubjectDataError");
      method.invoke(clazz);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestSubjectDataError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取科目数据失败反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void requestPapersBrushSuccess(String data) {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      // The target name differs from this helper's name: papers-brush results go to onBrushSuccess
      // and onBrushError.
      Method method = clazz.getDeclaredMethod("onBrushSuccess", String.class);
      method.invoke(clazz, data);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取刷刷题成功反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void requestPapersBrushError() {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onBrushError");
      method.invoke(clazz);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取刷刷题失败反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void onUserInfoSuccess(String resJson) {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onUserInfoSuccess", String.class);
      method.invoke(clazz, resJson);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取用户信息成功反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void onUserInfoError() {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onUserInfoError");
      method.invoke(clazz);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取用户信息失败反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void onHomeWorkSuccess(String json) {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onHomeWorkSuccess", String.class);
      method.invoke(clazz, json);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestPapersBrushSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取家庭作业成功反射失败><><><><><");
      e.printStackTrace();
    }
  }

  static void onHomeWorkError() {
    try {
      Class<?> clazz = Class.forName("com.valmeza.qbank_transfer.QbankTransferHelper");
      Method method = clazz.getDeclaredMethod("onHomeWorkError");
      method.invoke(clazz);
    } catch (Exception e) {
      Log.e("QbankRouterHelper", "(requestPapersBrushError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><题库->获取家庭作业失败反射失败><><><><><");
      e.printStackTrace();
    }
  }
}
