/*
 * Runs Gensee VOD downloads and mirrors their state into DownloadInfoCache entries. openVod asks
 * VodSite for the VOD object, and onVodObject then stores the id on the matching entry, starts the
 * download and requests details, whose storage size becomes the entry's end. The download listener
 * updates status, progress and downloaded size on the entry that findInfo locates, persists
 * through DuiaDownData on start, stop and finish, and saves the chat cache after a finish. Entries
 * must already be in the cache, under a matching download URL or VOD id, or their updates are
 * dropped.
 */
package app.download3;

import android.content.Context;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.textdown.DownTaskEntity;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;
import com.tencent.mars.xlog.Log;

import chat.ChatCacheSaver;

import java.util.List;
import java.util.Map;

public class GenseeDownController {
    private VodDownLoader downLoader;
    private VodSite vodSite;
    private Context context;

    /**
     * Field initialisers run before this body, so downloadListener is already set when it is
     * handed to DownLoaderHolder.
     */
    public GenseeDownController(Context context) {
        this.context = context;
        downLoader = new DownLoaderHolder(context, downloadListener).getDownLoader();
    }

    /**
     * Maps a Gensee error code to its Chinese message; any code not listed, such as 0, returns an
     * empty string.
     */
    public static String errorMessage(int errCode) {
        String errMsg = "";
        // -100	domain 不正确
        // -101	超时
        // -103	站点不可用
        // -104	无网络请检查网络连接
        // -105	数据过期
        // -106	请检查填写的serviceType
        // -107	请检查参数
        // 14	调用getVodObject失败
        // 15	点播编号不存在或点播不存在
        // 16	点播密码错误
        // 17	登录帐号或登录密码错误
        // 18	不支持移动设备
        // -201	请先调用getVodObject
        switch (errCode) {
            case -100:
                errMsg = "domain 不正确";
                break;
            case -101:
                errMsg = "超时";
                break;
            case -103:
                errMsg = "站点不可用";
                break;
            case -104:
                errMsg = "无网络请检查网络连接";
                break;
            case -105:
                errMsg = "数据过期";
                break;
            case -106:
                errMsg = "请检查填写的serviceType";
                break;
            case -107:
                errMsg = "请检查参数";
                break;
            case 14:
                errMsg = "调用getVodObject失败";
                break;
            case 17:
                errMsg = "登录帐号或登录密码错误";
                break;
            case 16:
                errMsg = "点播密码错误";
                break;
            case 15:
                errMsg = "点播编号不存在或点播不存在";
                break;
            case 18:
                errMsg = "不支持移动设备";
                break;
            case -201:
                errMsg = "请先调用getVodObject";
                break;
        }

        return errMsg;
    }

    /**
     * Scans the shared cache in order and returns the first entry whose VOD id or download URL
     * equals vodId, or null; vodId must not be null.
     */
    private DownloadInfo findInfo(String vodId) {
        Map<String, DownloadInfo> map = DownloadInfoCache.getAll();
        //此处有两个值，一个是vodId 一个是downloadUrl 因为刚开始的时候只保存到了downloadUrl  点播videId是异步回来的
        if (map != null) {
            for (Map.Entry<String, DownloadInfo> entry : map.entrySet()) {
                DownloadInfo downloadInfo = entry.getValue();
                if (vodId.equals(downloadInfo.getVodId())
                        || vodId.equals(downloadInfo.getDownloadUrl())) {
                    return downloadInfo;
                }
            }
        }

        return null;
    }

    /**
     * onVodObject and onVodDetail call vodSite, which openVod sets before its first request, so
     * these callbacks rely on openVod having run.
     */
    private VodSite.OnVodListener vodListener = new VodSite.OnVodListener() {
        @Override
        public void onVodObject(String videoId) {
            Log.e("GenseeDownControl", "------OnVodListener-----onVodObject:" + videoId);
            // The id is stored on the matching entry so that findInfo can then find it by VOD id;
            // the download starts even when no entry matches.
            DownloadInfo info = findInfo(videoId);
            if (info != null) {
                info.setVodId(videoId);
            }
            startDownload(videoId);
            // Details are requested after the download starts, and their storage size later feeds
            // the size calculation in onDLPosition.
            vodSite.getVodDetail(videoId);
        }

        @Override
        public void onVodDetail(VodObject vod) {
            Log.e("GenseeDownControl", "------OnVodListener-----onVodDetail:" + vod);
            String vodID = vod.getVodId();
            DownloadInfo info = findInfo(vodID);
            if (info != null) {
                // The VOD storage is taken as the entry's total size and persisted.
                info.setEnd(vod.getStorage());
                DuiaDownData.updateTask(info);
            }
        }

        @Override
        public void onVodErr(int errCode) {
            // Errors are only logged with their message, and no entry status changes.
            Log.e("GenseeDownControl",
                    "------OnVodListener-----onVodErr:" + errorMessage(errCode));
        }

        @Override
        public void onChatHistory(String arg0, List<ChatMsg> arg1, int arg2, boolean arg3) {
            Log.e("GenseeDownControl", "------OnVodListener-----onChatHistory:" + arg0);
        }

        @Override
        public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2, boolean arg3) {
            Log.e("GenseeDownControl", "------OnVodListener-----onQaHistory:" + arg0);
        }

    };

    private VodDownLoader.OnDownloadListener downloadListener =
            new VodDownLoader.OnDownloadListener() {
                @Override
                public void onDLError(String vodId, int ret) {
                    DownloadInfo info = findInfo(vodId);
                    if (info != null) {
                        info.setStatus(500);
                    }
                }

                @Override
                public void onDLFinish(String vodId, String path) {
                    DownloadInfo info = findInfo(vodId);
                    if (info != null) {
                        info.setStatus(400);
                    }
                    DuiaDownData.updateTask(info);
                    //缓存聊天记录
                    try {
                        DownTaskEntity task = DuiaDownData.getDownTask(info);
                        String roomId = "";//房间号
                        if (task != null) {
                            roomId =  task.getRoomId();
                        }
                        String id = "";
                        if (info != null) {
                            id = info.getVodId();
                        }
                        new ChatCacheSaver(context, roomId, id).saveChatCache();
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onDLPosition(String vodId, int position) {
                    Log.e("GenseeDownControl",
                            "---OnDownloadListener---onDLPosition>" + vodId + ":" + position);
                    DownloadInfo info = findInfo(vodId);
                    if (info != null) {
                        info.setProgress(position);
                        if (info.getEnd() > 0) {
                            // The downloaded size comes from the total and the percent position:
                            // end 2000 at position 25 gives 2000 * 25 / 100 = 500; it is skipped
                            // until onVodDetail has set a positive end.
                            info.setStart(info.getEnd() * position / 100); // 下载的大小
                        }
                    }
                }

                @Override
                public void onDLStart(String vodId) {
                    Log.e("GenseeDownControl", "---OnDownloadListener---onDLStart>" + vodId);
                    DownloadInfo info = findInfo(vodId);
                    if (info != null) {
                        // Start sets status 200, and stop below sets 300; both persist the entry
                        // at once.
                        info.setStatus(200);
                        DuiaDownData.updateTask(info);
                    }
                }

                @Override
                public void onDLStop(String vodId) {
                    Log.e("GenseeDownControl", "---OnDownloadListener---onDLStop>" + vodId);
                    DownloadInfo info = findInfo(vodId);
                    if (info != null) {
                        info.setStatus(300);
                        DuiaDownData.updateTask(info);
                    }
                }

                @Override
                public void onDLPrepare(String vodId) {
                }

                @Override
                public void onRecordInfo(String arg0, long arg1, long arg2, long arg3) {
                }

            };

    public void startDownload(String vodId) {
        // 这里设置要下载的Vodid
        downLoader.setAutoDownloadNext(true);
        downLoader.download(vodId);
    }

    public VodDownLoader getDownLoader() {
        return downLoader;
    }

    /**
     * Builds request parameters with download enabled and asks VodSite for the VOD object; the
     * answer arrives later through vodListener.
     */
    public void openVod(String vodId) {
        InitParam param = new InitParam();
        param.setDomain("vod.example");// 域名
        param.setLiveId(vodId);
        param.setLoginAccount("account@vod.example");
        param.setLoginPwd("YOUR_LOGIN_PASSWORD");
        param.setVodPwd("");
        param.setNickName("nick");
        param.setServiceType(ServiceType.ST_CASTLINE);
        // The VodSite is created on first use and then reused, so the listener is attached only
        // once.
        if (vodSite == null) {
            vodSite = new VodSite(context);
            vodSite.setVodListener(vodListener);
        }
        param.setDownload(true);
        vodSite.getVodObject(param);
    }
}
