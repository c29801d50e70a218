/*
 * A started, unbound service that calls the two ServiceTasks schedule methods and logs on every
 * start command. onBind returns null, so clients cannot bind to it.
 */
package com.evdanix.down.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.evdanix.down.utils.ServiceTasks;
import com.lidroid.xutils.util.LogUtils;

public class BsService extends Service{

	private Context context;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		this.context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ServiceTasks.scheduleWarnAlarms();
		ServiceTasks.scheduleStudyAlarms();
		LogUtils.e("--------------------------service onStartCommand-------------------------------");
		// Returns the superclass's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		this.onCreate();
	}
}
