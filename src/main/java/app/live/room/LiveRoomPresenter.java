/*
 * Drives entry into a live classroom. start builds a dispatch URL from the current live info's
 * room and user IDs and parses it; on success it logs in through ClassroomClient, and the login
 * response is passed to joinRoom, which joins with the stored area code. Results reach the
 * ActionCallback view: onResult on login failure, and onError or onStarted from the join step.
 * Each step reads the room, user, name and token from WebUtil's live info at the moment it runs.
 * cacheLivingClass is separate: it fetches the class list and caches its string form, reporting
 * failures on the event bus instead of to the view.
 */
package app.live.room;

import android.content.Context;
import android.text.TextUtils;

import app.helper.StringUtils2;
import helper.RankingAdapter;

import com.bokecc.sskt.base.ClassroomClient;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import mnclass.EventBusHelper;
import utils.SpHelper;

import java.util.List;

import data.WebUtil;
import app.callback4.ActionCallback;
import data.model.MediaItem;
import app.api.RequestCallback2;

public class LiveRoomPresenter {
  Context context;
  ACache cache;
  SpHelper preferences;
  ActionCallback view;
  /**
   * Default area code, replaced in the constructor by the saved value, which itself falls back to
   * "HB".
   */
  String areaCode = "HB";


  public LiveRoomPresenter(Context context, ActionCallback view) {
    this.view = view;
    this.context = context;
    new ClassBootstrap();
    cache = ACache.get(context);
    new ClassBootstrap();
    // Opens the "sp_mnclass" preferences, from which the area code is read.
    if (preferences == null) {
      preferences = new SpHelper(context, "sp_mnclass");
    }
    // This value is sent to join and written into every login and join log line; "HB" is used when
    // nothing was saved.
    areaCode = preferences.getString("spkey_areacode", "HB");
  }

  /**
   * 解析调度url
   */
  private void parseUrl() {
    // The dispatch URL carries the live room ID and user ID as query parameters, and parsing it
    // must succeed before login is tried.
    String playUrl = "https://class.csslcloud.net/index/talker/?roomid=" +
        WebUtil.getInstance().getLiveInfo().liveId +
        "&userid=" + WebUtil.getInstance().getLiveInfo().userId;
    RankingAdapter.parse(
        context,
        playUrl,
        new RankingAdapter.LoadCallback() {
          @Override
          public void onStart() {

          }

          @Override
          public void onSuccess() {
            Log.e("小班cc", "parseUrl---777777---onSuccess");
            // Login is only reached after a successful parse; a failed parse shows a toast and the
            // view gets no callback.
            login();
          }

          @Override
          public void onFailure(String s) {
            ToastUtils2.showToast("登录失败");
          }
        });

  }

  /**
   * 进入直播间
   */

  public void start() {
    // The chain parse, then login, then join runs through callbacks, so the caller learns the
    // outcome only through the view.
    parseUrl();
  }

  /**
   * 登录直播间
   */
  public void login() {
    // Uses nickName when it is non-empty; a null or "" nickName falls back to userName, e.g.
    // nickName null and userName "amy" gives "amy".
    String nickName = StringUtils2.nullToEmpty(WebUtil.getInstance().getLiveInfo().nickName).equals("")
        ? (WebUtil.getInstance().getLiveInfo().userName)
        : WebUtil.getInstance().getLiveInfo().nickName;
    ClassroomClient.getInstance().login(WebUtil.getInstance().getLiveInfo().liveId, WebUtil.getInstance().getLiveInfo().userId, 1, nickName,
        WebUtil.getInstance().getLiveInfo().loginToken,
        new RequestCallback2<String>() {
          @Override
          public void onFailed(int i, String s) {
            Log.e("小班cc",
                ("onFailed:login>>>>>areaCode:" + areaCode + "直播id" + WebUtil.getInstance().getLiveInfo().liveId));
            // Login failure reaches the view through onResult with the message, while join
            // failures use onError.
            view.onResult(s);
          }

          @Override
          public void onSuccess(String s) {
            Log.e("小班cc",
                ("onSuccess:login>>>>>areaCode:" + areaCode + "直播id" + WebUtil.getInstance().getLiveInfo().liveId));
            // The login response string is handed unchanged to join as its first argument.
            joinRoom(s);
          }
        });
  }

  /**
   * 加入直播间
   */
  private void joinRoom(String resp) {
    // If the client singleton is null, the view gets onError and no join is attempted.
    if (ClassroomClient.getInstance() == null) {
      view.onError("登录异常");
      return;
    }
    ClassroomClient.getInstance()
        .join(resp, WebUtil.getInstance().getLiveInfo().userId,
            areaCode,
            true,
            new RequestCallback2<MediaItem>() {
              @Override
              public void onFailed(int i, String s) {
                Log.e("小班cc",
                    ("onFailed:joinRoom>>>>>areaCode:" + areaCode + "直播id" + WebUtil.getInstance().getLiveInfo().liveId
                        + s));
                view.onError(s);
              }

              @Override
              public void onSuccess(MediaItem mediaItem) {
                Log.e("小班cc",
                    ("onSuccess:joinRoom>>>>>areaCode:" + areaCode + "直播id" + WebUtil.getInstance().getLiveInfo().liveId));
                // onStarted fires only after a successful join; the returned MediaItem is not
                // used.
                view.onStarted();
              }
            });
  }


  public void cacheLivingClass(Context context) {
    // A non-empty cached list means no request is made, so a call after one successful fetch does
    // nothing until that entry is gone.
    if (!TextUtils.isEmpty(cache.getAsString("MN_LIVING_CLASS"))) {
      return;
    }
    TormeVelFrameHelper.getClassListByNet(new MVPModelCallbacks() {
      @Override
      public void onError(Throwable throwable) {
        // Failures are not reported to the view; they go out as event-bus strings.
        EventBusHelper.post("onFailure");
      }

      @Override
      public void onException(BaseModel baseModel) {
        EventBusHelper.post("onException" + baseModel);
      }

      @Override
      public void onSuccess(Object o) {
        String json = "";
        if (o != null) {
          // The result is cast to List and stored as its toString form; a null result leaves json
          // empty, so nothing is cached.
          json = ((List) o).toString();
        }
        if (!TextUtils.isEmpty(json)) {
          cache.put("MN_LIVING_CLASS", json);
        }
      }
    });
  }
}
