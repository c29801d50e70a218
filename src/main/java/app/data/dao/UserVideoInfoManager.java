/*
 * Reads and writes the stored video user info through the shared session. Reads take only the
 * table's first row, so that row stands for the current user.
 */
package app.data.dao;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;

import java.util.ArrayList;

public class UserVideoInfoManager {

	private static UserVideoInfoManager instance;

	public static UserVideoInfoManager getInstance(){
		if (instance == null){
			instance = new UserVideoInfoManager();
		}
		return instance;
	}

	/**
	 * Returns the first row in the table's default order, or null when the table is empty.
	 */
	public UserVideoInfo getUserVideoInfo(Context context){
		ArrayList<UserVideoInfo> list = (ArrayList<UserVideoInfo>) DatabaseManager
				.getInstance(context)
				.getDaoSession()
				.getUserVideoInfoDao()
				.queryBuilder()
				.list();
		if (list!=null && list.size()>0 ){
			return list.get(0);
		}
		return null;
	}

	public void saveUserVideoInfo(Context context, UserVideoInfo info){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		manager.getDaoSession().getUserVideoInfoDao().insertOrReplace(info);
	}
}
