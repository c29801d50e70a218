/*
 * Starts the replay or live player activity for one session, from either a JSON string or a ready
 * LivingVodBean. The string entries parse the JSON with Gson and pass the bean to the Context
 * entries, using the context from AppContextHolder. Each Context entry first closes any running
 * live activity and clears LVDataTransfer, then, depending on the path, checks the network and
 * required fields, showing a toast and returning when a check fails. On success it starts the
 * activity by class name, fills a blank teacher name and signature, stores the bean in
 * LVDataTransfer, sets the forever data's fullScreenTag and logs the bean.
 */
package duia.living.sdk.core.helper.jump;

import app.util2.NetworkUtils2;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

@NBSInstrumented
public class LivingVodHelper {
    /**
     * 跳往回放页
     *
     * @param vodJson
     */
    public static void jumpLivingHuiFang(String vodJson) {
        // On invalid JSON the jump is not made.
        LivingVodBean lb = null;
        try {
            Gson gson = new Gson();
            lb = NBSGsonInstrumentation.fromJson(gson, vodJson, LivingVodBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        jumpLivingHuiFang(AppContextHolder.getContext(), lb);
    }

    /**
     * 跳往直播页
     *
     * @param vodJson
     */
    public static void jumpLivingSDK(String vodJson) {
        LivingVodBean lb = null;
        try {
            Gson gson = new Gson();
            lb = NBSGsonInstrumentation.fromJson(gson, vodJson, LivingVodBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        jumpLivingSDK(AppContextHolder.getContext(), lb);
    }

    /**
     * 跳往回放页
     *
     * @param mContext
     * @param liveVodBean
     */
    public static void jumpLivingHuiFang(Context mContext, LivingVodBean liveVodBean) {
        // Runs before any check, so even a jump that stops at a toast below has already closed the
        // old activity and cleared the shared session data.
        LivingJumpAppUtils.shutLivingActivity();
        LVDataTransfer.getInstance().resetLVData();
        // The replay and live pages are opened by class name (they are built apart from this entry).
        Intent intent = new Intent().setClassName(mContext.getApplicationContext(), LivingJumpAppUtils.RECORD_ACTIVITY);
        LivingVodBean bean = liveVodBean;
        //根据 actionConfig 的位标记决定回放地址来源
        if (containAction(bean.actionConfig, 32) || containAction(bean.actionConfig, 128)) {
            if (containAction(bean.actionConfig, 32)) {
                // The extras are put before the checks; on an early return the Intent is simply
                // dropped and never started.
                intent.putExtra("recordRoomId", StringUtils.subStrNull(bean.vodPostChatID).trim());
                intent.putExtra("record_playurl", StringUtils.subStrNull(bean.vodPlayUrl).trim());
                if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                    ToastUtils2.showCenter("当前网络不可用");
                    return;
                }
                if (StringUtils.subStrNull(bean.vodPlayUrl).equals("")) {//回放时 没有网络，没有视频路径,replayId。其中任何一个,都提示回放问题
                    ToastUtils2.showCenter("回放生成中");
                    return;
                }
            } else {
                intent.putExtra("record_playurl", StringUtils.subStrNull(bean.filePath).trim());
                intent.putExtra("recordRoomId", StringUtils.subStrNull(bean.vodPostChatID).trim());
            }
        } else if (containAction(bean.actionConfig, 256)) {
            intent.putExtra("record_playurl", StringUtils.subStrNull(bean.filePath).trim());
            intent.putExtra("CurrentLiveId", StringUtils.subStrNull(bean.vodccLiveId).trim());
        } else {
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                ToastUtils2.showCenter("当前网络不可用");
                return;
            }
            if (StringUtils.subStrNull(bean.vodPlayUrl).equals("") || StringUtils.subStrNull(bean.vodccRecordId).equals("")) {//回放时 没有网络，没有视频路径,replayId。其中任何一个,都提示回放问题
                ToastUtils2.showCenter("回放生成中");
                return;
            }
            intent.putExtra("record_playurl", StringUtils.subStrNull(bean.vodPlayUrl).trim());
            intent.putExtra("CurrentLiveId", StringUtils.subStrNull(bean.vodccLiveId).trim());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // Runs after startActivity but before setLvData, so the stored bean already carries the
        // defaults.
        if (StringUtils.subStrNull(bean.liveRoomSignature).equals("")) {//判断当前是否有问题出现,若出现,则赋值默认message
            bean.liveRoomSignature = "重塑职业未来";
        }
        if (StringUtils.subStrNull(bean.teacherName).equals("")) {//判断当前是否有问题出现,若出现,则赋值默认message
            bean.teacherName = "示例老师";
        }
        LVDataTransfer.getInstance().setLvData(liveVodBean);
        // fullScreenTag lives on the forever data, which resetLVData does not clear, so the value
        // stays into the next session until something changes it.
        LVDataTransfer.getInstance().getForeverData().fullScreenTag = true;
        Log.e("LivingVodHelper","jumpLivingSDK:回放参数:"+liveVodBean.toString());
    }

    /**
     * Static form of LivingVodBean.containAction that takes the flags first: containAction(160,
     * 32) is true and containAction(64, 32) is false, since only shared bits count.
     */
    public static boolean containAction(int action, int actions) {
        return (action & actions) != 0;
    }

    /**
     * 跳往直播主页面
     *
     * @param mContext
     * @param bean
     */
    public static void jumpLivingSDK(Context mContext, LivingVodBean bean) {
        LivingJumpAppUtils.shutLivingActivity();
        LVDataTransfer.getInstance().resetLVData();
        // Unlike the replay path, the live path checks the network before anything else and always
        // requires a non-empty liveId.
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {//判断有无网络状态
            ToastUtils2.showCenterSequence("当前网络不可用");
            return;
        }
        if (StringUtils.subStrNull(bean.liveId).equals("")) {//判断当前是否有问题出现,若出现,则赋值默认message
            ToastUtils2.showCenterSequence("参数错误");
            return;
        }
        if (StringUtils.subStrNull(bean.liveRoomSignature).equals("")) {//判断当前是否有问题出现,若出现,则赋值默认message
            bean.liveRoomSignature = "重塑职业未来";
        }
        if (StringUtils.subStrNull(bean.teacherName).equals("")) {//判断当前是否有问题出现,若出现,则赋值默认message
            bean.teacherName = "示例老师";
        }
        // The bean is stored before startActivity, so it is already in LVDataTransfer, with blank
        // names replaced, when the start request is made.
        LVDataTransfer.getInstance().setLvData(bean);
        Intent intent = new Intent().setClassName(mContext, LivingJumpAppUtils.LIVING_ACTIVITY);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        Log.e("LivingVodHelper","jumpLivingSDK:直播参数:"+bean.toString());
        LVDataTransfer.getInstance().getForeverData().fullScreenTag = true;
    }
}
