/*
 * Handles JPush broadcasts by reading the JSON string in EXTRA_EXTRA and ignoring intents that
 * lack it. When a notification arrives while the app is in the foreground and the payload looks
 * like a live-class message, its details are re-broadcast under a package-specific action. When a
 * notification is opened, the payload is sorted by substring checks on the raw text, in a fixed
 * order: a live message opens the live room, "pageFlag" routes to a reply, article, app or forum
 * page, a sku-style message is stored and shown, and otherwise a matching tag opens the main
 * activity.
 */
package com.evdanix.cet4.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.cet4.activity.main.MainActivity_;
import com.evdanix.cet4.activity.welcome.WelcomeActivity_;
import com.evdanix.cet4.data.local.MessageDbHelper;
import com.evdanix.cet4.data.local.UserInfoManager;
import com.evdanix.cet4.data.local.UserManager;
import com.evdanix.cet4.entity.zhongyao_tongzhi.PushMessageInfo;
import com.evdanix.cet4.utils.NavigationUtils;
import com.evdanix.cet4.utils.StringUtils;
import com.evdanix.cet4.utils.AppStateUtils;
import com.evdanix.cet4.utils.DeviceUtils;
import com.evdanix.cet4.net.ForumUrlBuilder;
import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.duiba.kjb_lib.activity.ReplyMyActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接收者
 */
@NBSInstrumented
public class JpushReceiver extends BroadcastReceiver {

	// 极光消息中的自定义字段tag
	private final String quotedTagKey = "\"tag\"";

	/**
	 * Unquoted form used to read the value with optString; the quoted field is used to test
	 * whether the raw text holds the JSON key.
	 */
	private final String tagKey = "tag";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("JpushReceiver", "onReceive - " + intent.getAction());

		Bundle bundle = intent.getExtras();
		// Intents without extras, or with an empty EXTRA_EXTRA, are dropped for every action;
		// actions other than received and opened pass both branches and do nothing.
		if (bundle == null)
			return;
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

		if (TextUtils.isEmpty(extras))
			return;

		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

            // A received notification does anything here only when the app is in the foreground
            // and the payload passes isLiveMessage.
            if(AppStateUtils.isAppInForeground(context) && isLiveMessage(extras)){
                JSONObject jsonObject = null;
                try {
                    jsonObject = NBSJSONObjectInstrumentation.init(extras);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String zhiBoStartTime = jsonObject
                    .optString("startTime");
            String zhiBoEndTime = jsonObject.optString("endTime");
            String zhiBoUrlId = jsonObject.optString("urlId");
            String courseId = jsonObject.optString("courseId");
            String videoTitle = jsonObject.optString("className");

            // 运营公司
            int operatorCompany = jsonObject.optInt("operatorCompany", 2);

            // 直播间号
            String zhiBoLiveId = "";
            if(operatorCompany==2){
                zhiBoLiveId = jsonObject.optString("room");
            }else if(operatorCompany==1){
                zhiBoLiveId = jsonObject.optString("ccRoomId");
            }

            //防止course id 非法转换
            int zhiBoCourserId = 0;
            try {
                zhiBoCourserId =Integer.parseInt(courseId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Intent boradIntent = new Intent();
            // For a package named p.q the action is "p.q_ZhiBo_start_action", so listeners must
            // register for that exact string.
            boradIntent.setAction(StringUtils.concat(new Object[]{
                    context.getPackageName(), "_ZhiBo_start_action"}));
            Bundle videoparas = new Bundle();
            videoparas.putString("videoTitle", videoTitle);// 视频标题
            videoparas.putString("zhiBoStartTime", zhiBoStartTime);// 直播开始时间
            videoparas.putString("zhiBoEndTime", zhiBoEndTime);// 直播结束时间
            videoparas.putString("zhiBoLiveId",zhiBoLiveId);
            videoparas.putInt("zhiBoCourserId", zhiBoCourserId);// 课程id
            videoparas.putString("zhiBoUrlId", zhiBoUrlId);
            videoparas.putInt("operatorCompany", operatorCompany);
            // All fields travel inside one nested Bundle under the key "bundle", not as top-level
            // extras.
            boradIntent.putExtra("bundle", videoparas);
            context.sendBroadcast(boradIntent);
        }

	} else if (JPushInterface.ACTION_NOTIFICATION_OPENED
			.equals(intent.getAction())) {
			// Branch order decides the type: a payload that holds both the live keys and
			// "pageFlag" is treated as live.
			if (isLiveMessage(extras)) {// 判断是否是直播推送消息
				JSONObject jsonObject = null;
				try {
					jsonObject = NBSJSONObjectInstrumentation.init(extras);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				String zhiBoStartTime = jsonObject.optString("startTime");
				String zhiBoEndTime = jsonObject.optString("endTime");
				String courseId = jsonObject.optString("courseId");
				String videoTitle = jsonObject.optString("className");

				// 运营公司
				int operatorCompany = jsonObject.optInt("operatorCompany", 2);

				// 直播间号
				String zhiBoLiveId = "";
				if (operatorCompany == 2) {
					zhiBoLiveId = jsonObject.optString("room");
				} else if (operatorCompany == 1) {
					zhiBoLiveId = jsonObject.optString("ccRoomId");
				}

				int zhibocourseId = 0;
				try {
					zhibocourseId = Integer.parseInt(courseId);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// Unlike the received path, urlId is not read or passed on when opening the room.
				NavigationUtils.openLiveRoom(context, zhiBoStartTime, zhiBoEndTime,
						zhiBoLiveId, zhibocourseId, videoTitle,operatorCompany);

			} else if(extras.contains("pageFlag")){
				JSONObject jsonObject = null;
                try {
                    jsonObject = NBSJSONObjectInstrumentation.init(extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                final String clickAction = "pageFlag";
                // 跳转到页面标志 1: 回复我的 2: 跳转到文章 5：论坛
                int clickActionTargetId = jsonObject.optInt(clickAction);
                switch (clickActionTargetId) {
                    case 0:
                        break;
                    //回复我的
                    case 1:
                        Intent intent3 = new Intent(context, ReplyMyActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not
                        // an Activity.
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                        break;
                    //跳转带文章id的页面
                    case 2:
                        int topicId = jsonObject.optInt("topicId");
                        // A missing topicId reads as 0, and then no article is opened.
                        if (topicId != 0) {
                            Intent intent2 = new Intent(context, NewsDetailActivity.class);
                            intent2.putExtra("topicId", topicId);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                        }
                        break;
                    case 3:
                    case 4:
                        // Cases 3 and 4 only bring the app up: nothing if it is already in front,
                        // moved to front if it is running, otherwise started at the welcome screen
                        // with isNotifyGoWelcomeActivity set.
                        if(!AppStateUtils.isAppInForeground(context)){
                            if(AppStateUtils.isAppRunning(context, context.getPackageName())){
                                AppStateUtils.bringAppToFront(context);
                            }else {
                                WelcomeActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).extra("isNotifyGoWelcomeActivity", true).start();
                            }
                        }
                        break;

                    case 5:
                        // The forum URL combines the unread message count, the device id and the
                        // user id, which is turned into text and parsed back to a long.
                        String url = ForumUrlBuilder.buildUrl(UserInfoManager.getInstance().getMessageCount(), DeviceUtils.getDeviceId(), Long.valueOf(Long.parseLong("" + UserManager.getInstance().getUserId(true))));
                        NavigationUtils.getInstance().openWebPage(context, url, "", true, "");
                        break;
                    default:
                        break;
                }
			} else if(extras.contains("sku") && extras.contains("title") && extras.contains("image") && extras.contains("hasContent") && extras.contains("id")){
                JSONObject jsonObject = null;
                try {
                    jsonObject = NBSJSONObjectInstrumentation.init(extras);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int sku = jsonObject.optInt("sku");
                String title = jsonObject.optString("title");
                String image = jsonObject.optString("image");
                String msgType = jsonObject.optString("msgType");
                int hasContent = jsonObject.optInt("hasContent");
                String content = jsonObject.optString("content");
                int id = jsonObject.optInt("id");
                PushMessageInfo messsageInfo = new PushMessageInfo();
                messsageInfo.setId(id);
                messsageInfo.setSku(sku);
                messsageInfo.setTitle(title);
                // The publish time is the local time of opening, not a value from the payload.
                messsageInfo.setPublishTime(System.currentTimeMillis());
                messsageInfo.setImage(image);
                messsageInfo.setMsgType(msgType);
                messsageInfo.setContent(content);
                // The message is saved before it is shown, so it is stored even if showing it
                // fails.
                MessageDbHelper.saveMessage(context,messsageInfo);
                NavigationUtils.getInstance().showPushMessage(context, messsageInfo);
            } else {

                JSONObject jsonObject = null;
                String tag = "";
                // Checking for the quoted key avoids a match on "tag" inside other text; without
                // it the tag stays "".
                if (extras.contains(quotedTagKey)) {
                    try {
                        jsonObject = NBSJSONObjectInstrumentation.init(extras);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tag = jsonObject.optString(tagKey);
                }
                // The main activity opens only when the tag starts with the prefix from
                // PushHelper.getTagPrefix().
                if (tag.startsWith(PushHelper.getTagPrefix())) {
                    Intent intent1 = new Intent(context,
                            MainActivity_.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }
		}

	}

	/**
	 * 判断是否是直播推送消息
	 */
	private boolean isLiveMessage(String extras) {
		if (!TextUtils.isEmpty(extras)) {
			// All six substrings must appear; for example a payload with every field but
			// "teacherId" is not treated as live, even though teacherId itself is never read.
			if (extras.contains("startTime") && extras.contains("endTime")
					&& extras.contains("urlId") && extras.contains("courseId")
					&& extras.contains("room") && extras.contains("teacherId")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
