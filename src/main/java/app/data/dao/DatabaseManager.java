/*
 * Opens the video database once through VideoDbOpenHelper and keeps a single writable DaoSession,
 * which every manager in this package reaches through getInstance(context).getDaoSession().
 */
package app.data.dao;

import android.content.Context;

import com.evdanix.video.bean.DaoMaster;
import com.evdanix.video.bean.DaoSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.greendao.database.Database;

@NBSInstrumented
public class DatabaseManager {

	private static volatile DatabaseManager instance ;
	private static  DaoSession session ;

	/**
	 * The context is used only on the first call, when the database file is opened. Later calls
	 * ignore it.
	 */
	public  static DatabaseManager getInstance(Context context){
		if (instance == null ){
			synchronized (DatabaseManager.class){
				if (instance == null){
					instance = new DatabaseManager();
					VideoDbOpenHelper helper = new VideoDbOpenHelper(context, "videodata1.0.db");
					Database db = helper.getWritableDb();
					session = new DaoMaster(db).newSession();

				}
			}

		}
		return instance;
	}

	public DaoSession getDaoSession(){
		return session;
	}

}
