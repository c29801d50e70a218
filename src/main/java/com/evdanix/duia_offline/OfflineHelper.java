/*
 * Static entry points for the offline download module: initDown creates the database helper, text
 * downloader and download manager singletons, and the other methods forward the auto-download
 * permission, the mobile-data permission or the current network type to the download manager.
 */
package com.evdanix.duia_offline;

import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.NetworkWatcher;

public class OfflineHelper {
  /** 初始化下载模块 */
  public static void initDown() {
    // Any exception during setup is printed and swallowed, so callers cannot tell whether
    // initialisation succeeded.
    try {
      DbHelp.getInstance();
      TextDownLoadUtils.getInstance();
      DuiaDownManager.getInstance().init(AppContextHolder.getContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 切换是否允许自动下载
   *
   * @param isAllow 是否允许
   */
  public static void changeAllowDownAuto(boolean isAllow) {
    DuiaDownManager.getInstance().setAllowDownAuto(AppContextHolder.getContext(), isAllow);
  }



  /** 网络变化之后重连的下载 */
  public static void downNetChange() {
    DuiaDownManager.getInstance().onNetChange(NetworkWatcher.getInstance().netType);
  }

  public static void changeAllow234GDown(boolean isAllow){
    DuiaDownManager.getInstance().setAllow234GDown(AppContextHolder.getContext(),isAllow);
  }
}
