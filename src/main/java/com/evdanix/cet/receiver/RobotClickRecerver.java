/*
 * Opens the customer-service chat when the robot-message notification is tapped. The chat
 * parameters are read from shared preferences, and defaults are used for any key that was never
 * stored.
 */
package com.evdanix.cet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.helper.SharedPrefsHelper;
import app.helper.SobotChatHelper;
import app.helper.StringUtils2;

public class RobotClickRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
		if(intent.getAction()==null){
			return;
		}
		if(intent.getAction().equals(StringUtils2.concat(context.getPackageName(), ".clickrobotmessage"))){
			// With no stored values, the chat starts with empty strings, key type 1 and reception
			// mode 3.
			String servicekey= SharedPrefsHelper.getString( context, "servicekey", "");
			String robotId=SharedPrefsHelper.getString( context, "robotId", "");
			int keytype=SharedPrefsHelper.getInt(context, "keytype", 1);
			int mode=SharedPrefsHelper.getInt(context, "receptionmode", 3);
			String remark=SharedPrefsHelper.getString( context, "remark", "");
			SobotChatHelper.startSobotChat(context,servicekey,keytype,robotId,mode,remark);
		}
    }

}
