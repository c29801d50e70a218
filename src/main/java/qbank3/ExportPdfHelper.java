/*
 * Turns a server's PDF export response into a queued file download and shows the matching dialogs.
 * handleExportResult either shows a dialog or builds a TextDownTaskInfo. It decides whether the
 * task starts at once from the network type and the saved mobile-data preference, then hands it to
 * CacheDownloadQueue. The confirmation dialog notifies other screens through a local broadcast,
 * EventBus and LiveEventBus, while the QR-code dialogs report on their own LiveEventBus channel.
 */
package qbank3;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent;
import com.evdanix.qbank.bean.ExportPdfVo;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import app.qbank.dialog.CommonDialog;
import app.textdown2.CacheDownloadQueue;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class ExportPdfHelper {

  /**
   * The folder is named after the current millisecond, so repeated exports with the same name land
   * in separate directories; for example, name "Set.pdf" at time 123456 gives
   * <cacheDir>/qbank_pdf/123456/Set.pdf.
   */
  public static String buildPdfPath(String name) {
    String cacheDir = ApplicationProvider.getApplication()
        .getApplicationContext()
        .getCacheDir() + "";
    String filepath = cacheDir + File.separator + "qbank_pdf" + File.separator +
        System.currentTimeMillis() + File.separator + name;
    return filepath;
  }

  /**
   * A null response shows the failure dialog, code -1 the limit dialog, code 1 queues a download,
   * and any other code shows nothing. When classHashMap is given, it must hold Integer classId and
   * classtype and String classname and classImg, or the casts throw.
   */
  public static void handleExportResult(Activity activity, ExportPdfVo vo, HashMap<String, Object> classHashMap) {
    if (vo != null) {
      if (vo.getCode() == -1) {
        //数量上限
        showExportLimitDialog(activity);
      } else if (vo.getCode() == 1) {
        TextDownTaskInfo textDownTaskInfo = new TextDownTaskInfo();
        textDownTaskInfo.setDownUrl(vo.getUrl());
        // The title, the course name and the file name all come from the response's name, with
        // ".pdf" added for the file.
        textDownTaskInfo.setFilepath(buildPdfPath(vo.getName() + ".pdf"));
        textDownTaskInfo.setTitle(vo.getName());
        textDownTaskInfo.setCourseName(vo.getName());
        textDownTaskInfo.setSkuId((long) QbankConfig.INSTANCE.getSkuId());
        textDownTaskInfo.setSkuName(QbankConfig.INSTANCE.getSkuName());

        HashMap<String, Object> hashMap = new HashMap<>();
        // startDateTime travels as a one-key JSON object in the task's custom JSON.
        hashMap.put("startDateTime", vo.getStartDateTime());
        textDownTaskInfo.setCustomJson(JSON.toJSONString(hashMap));

        // Type 5 marks a download tied to a class and carries that class's fields; type 4 is used
        // when there is no class data.
        if (classHashMap != null) {
          textDownTaskInfo.setDownType(5);
          textDownTaskInfo.setClassId((Integer) classHashMap.get("classId"));
          textDownTaskInfo.setClasstype((Integer) classHashMap.get("classtype"));
          textDownTaskInfo.setClassname((String) classHashMap.get("classname"));
          textDownTaskInfo.setClassImg((String) classHashMap.get("classImg"));
        } else {
          textDownTaskInfo.setDownType(4);
        }

        // State 0 is set whenever downloading on the current network is permitted, and state 2
        // when it is not; the mobile-data dialog text describes that second case as paused.
        NetworkUtils.NetworkType netWorkState = NetworkUtils.getNetworkType();
        if (netWorkState == NetworkUtils.NetworkType.NETWORK_WIFI) {
          textDownTaskInfo.setStateInte(0);
          CacheDownloadQueue.addDownloadTask(textDownTaskInfo);
          showAddedToCacheDialog(activity);
        } else {
          boolean allow234GDown = DuiaDownManager.getInstance().getAllow234GDown(activity, false);
          if (allow234GDown) {
            //2，3，4G网络下也允许自动下载
            textDownTaskInfo.setStateInte(0);
            CacheDownloadQueue.addDownloadTask(textDownTaskInfo);
            showAddedToCacheDialog(activity);
          } else {
            //2，3，4G，如果是第一次弹框提示，否则不再提示
            boolean needTip = DuiaDownManager.getInstance().isNeed234GDownTip(activity);
            // On the first mobile-data export the task goes to the dialog instead of the queue.
            // The tip flag is cleared right after showing, so the prompt appears at most once,
            // even before the user answers.
            if (needTip) {
              //2，3，4G网络，第一次下载弹框提示用户点击
              show234GDownloadDialog(activity, textDownTaskInfo);
              DuiaDownManager.getInstance().setNo234GDownTip(activity);
            } else {
              textDownTaskInfo.setStateInte(2);
              CacheDownloadQueue.addDownloadTask(textDownTaskInfo);
              showAddedToCacheDialog(activity);
            }
          }
        }
      } else {
        vo.getCode();
      }
    } else {
      showExportFailedDialog(activity);
    }
  }

  public static void show234GDownloadDialog(Activity activity, TextDownTaskInfo textDownTaskInfo) {

    new CommonDialog(activity)
        .withTitle("提示")
        .withContent("当前再2G/3G/4G网络下，系统已为您自动暂停下载，可点击【开启】按钮开启缓存")
        .withButtonStyle(1)
        .withLeftText("取消")
        .withRightText("开启")
        .withCancelable(false)
        .withButtonListener(new CommonDialog.ButtonListener() {
          @Override
          public void onLeftClick() {
            // Cancel still queues the task, in state 2, and saves mobile-data downloading as not
            // allowed.
            textDownTaskInfo.setStateInte(2);
            CacheDownloadQueue.addDownloadTask(textDownTaskInfo);
            showAddedToCacheDialog(activity);
            DuiaDownManager.getInstance().setAllow234GDown(activity, false);
          }

          // The task is set to state 0 and queued, and the saved permission lets later mobile-data
          // exports skip this dialog.
          @Override
          public void onRightClick() {
            //以后2，3，4G都可以自动开启下载
            textDownTaskInfo.setStateInte(0);
            CacheDownloadQueue.addDownloadTask(textDownTaskInfo);
            showAddedToCacheDialog(activity);
            DuiaDownManager.getInstance().setAllow234GDown(activity, true);
          }
        })
        .show();
  }

  /**
   * 显示加入缓存弹出框
   */
  public static void showAddedToCacheDialog(Activity activity) {
    new CommonDialog(activity)
        .withTitle("加入缓存")
        .withContent("点击【我的】页面，在资料下载中即可查看导出内容，30天后失效")
        .withButtonStyle(0)
        .withButtonText("去看看")
        .withCancelable(false)
        .withConfirmListener(new CommonDialog.ClickListener() {
          @Override
          public void onClick() {
            // Confirming sends action type 8 on the package-prefixed QBANK_ACTION local broadcast,
            // posts ChangeExportPdfStateEvent(false) on EventBus and posts "success" on the
            // pdfhomework LiveEventBus channel; the receivers decide what happens next.
            Intent i = new Intent();
            i.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
            i.putExtra("QBANK_ACTION_TYPE", 8);
            LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(i);

            //发送批量导出退出事件
            EventBus.getDefault().post(new ChangeExportPdfStateEvent(false));

            LiveEventBus
                .get("LiveEventBus-pdfhomework-result")
                .post("success");
          }
        })
        .show();
  }

  /**
   * 显示弹出框,当前导出的题目已经超出数量上限
   */
  public static void showExportLimitDialog(Activity activity) {
    new CommonDialog(activity)
        .withTitle("数量上限")
        .withContent("最多一次性可导出300道,本次导出已超过数量上限")
        .withButtonStyle(0)
        .withButtonText("知道了")
        .withCancelable(false)
        .withConfirmListener(new CommonDialog.ClickListener() {
          // The confirm handler is empty, so no follow-up action runs after the button is pressed.
          @Override
          public void onClick() {

          }
        })
        .show();
  }

  /**
   * 显示导出失败弹出框
   */
  public static void showExportFailedDialog(Activity activity) {
    new CommonDialog(activity)
        .withTitle("导出失败")
        .withContent("错题导出失败，请再次尝试")
        .withButtonStyle(0)
        .withButtonText("知道了")
        .withCancelable(false)
        .withConfirmListener(new CommonDialog.ClickListener() {
          @Override
          public void onClick() {

          }
        })
        .show();
  }

  /**
   * Both QR-code dialogs post an empty string on the qrcodepager LiveEventBus channel when
   * confirmed, so listeners cannot tell the two cases apart by the payload.
   */
  public static void showQrCodeExpiredDialog(Activity activity) {
    new CommonDialog(activity)
        .withContent("二维码信息已失效\n请重新下载试卷")
        .withButtonStyle(1)
        .withButtonText("确定")
        .withCancelable(false)
        .withConfirmListener(new CommonDialog.ClickListener() {
          @Override
          public void onClick() {
            LiveEventBus
                .get("LiveEventBus-qrcodepager-result")
                .post("");
          }
        })
        .show();
  }

  public static void showQrCodeAccountMismatchDialog(Activity activity) {
    new CommonDialog(activity)
        .withContent("二维码账号信息不符\n请核对账号，重新下载试卷")
        .withButtonStyle(1)
        .withButtonText("确定")
        .withCancelable(false)
        .withConfirmListener(new CommonDialog.ClickListener() {
          @Override
          public void onClick() {
            LiveEventBus
                .get("LiveEventBus-qrcodepager-result")
                .post("");
          }
        })
        .show();
  }
}
