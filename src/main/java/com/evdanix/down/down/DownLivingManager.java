/*
 * Keeps the app's recorded-lesson downloads in step with a local database and with the VOD SDK's
 * single VodDownLoader. The constructor loads unfinished tasks, marked as waiting, and finished
 * tasks whose files still exist into lists, each paired with a map keyed by vodId. addTask saves a
 * new task. initGSOPComp asks VodSite for the VOD object, and the main handler then requests its
 * detail and starts the download. ManagerCallBack gets downloader events, updates state, progress
 * and database rows, and passes them on to a UI listener; on finish it moves the folder and shifts
 * the task into the finished collections. A second handler times downloads for analytics.
 */
package com.evdanix.down.down;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.classes.Lesson;
import app.db.DbManagerProvider;
import com.evdanix.down.AppResources;
import com.evdanix.down.utils.FileUtils;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.TimeFormatter;
import com.evdanix.down.utils.ToastUtils;
import com.evdanix.living_sdk.living.util.RecordHistoryUtils;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.gensee.download.VodDownLoader.OnDownloadListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vod.VodSite;
import com.gensee.vod.VodSite.OnVodListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnVodListener so VodSite results arrive here; each result is reposted to handler, so
 * the follow-up lookups and download starts run on that handler's thread.
 */
public class DownLivingManager implements OnVodListener {

	/**
	 * Values stored in DownLivingInfo.downState. Several places write them as raw numbers, for
	 * example setDownState(2) means DOWN_WAIT. DOWN_START, DOWN_FINISH and DOWN_ERROR also serve
	 * as message codes for mobclickHandler.
	 */
	public static final int DOWN_START = 0;
	public static final  int DOWN_STOP = 1;
	public static final int DOWN_WAIT = 2;
	public static final int DOWN_FINISH = 3;
	public static final int DOWN_ERROR = 4;

	public Context mContext;
	/**
	 * The task last reported by onDLPrepare, set through setDownLivingInfo and read by the
	 * no-argument getDownLivingInfo().
	 */
	public DownLivingInfo downLivingInfo;
	/**
	 * Maps vodId to an unfinished DownLivingInfo, kept alongside downLivingInfos; addTask,
	 * onDLFinish and the delete methods change both together.
	 */
	Map<String,Object> downLivingMaps;
	/**
	 * Maps vodId to a finished DownLivingInfo, paired with downFinishList;
	 * getFinishListByChapterId and getDownLivingInfo(String) look tasks up here.
	 */
	HashMap<String,Object> downFinishMaps;
	List<DownLivingInfo> downLivingInfos;
	List<DownLivingInfo> downFinishList;
	VodSite vodSite;
	/**
	 * Created lazily by startDownLoad and dropped by relese. Many methods do nothing while it is
	 * null.
	 */
	public VodDownLoader load;
	/**
	 * Wraps the listener given to the first startDownLoad call that creates the downloader.
	 * Listeners passed in later are ignored until relese clears load.
	 */
	public ManagerCallBack managerCallBack;
	public static DownLivingManager mManager;
	/**
	 * Holds the saveInSDCard setting that savePath reads.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * Rebuilds in-memory state from the database. Unfinished tasks flagged tobedown are reset to
	 * waiting, and finished tasks whose play file is missing are dropped from the in-memory list
	 * only; their rows stay in the database.
	 */
	public DownLivingManager(Context context)
	{
		this.mContext=context;
		downLivingMaps = new HashMap<String, Object>();
		downFinishMaps = new HashMap<String, Object>();
		try {
			downLivingInfos=DbManagerProvider.getDbUtils().findAll(Selector.from(DownLivingInfo.class).where("tobedown","=",true).and("downState","!=",DOWN_FINISH));
			if (downLivingInfos!=null) {
				for(DownLivingInfo info:downLivingInfos)
				{
					// 2 is DOWN_WAIT. The change is made in memory and not written back here.
					info.setDownState(2);
					downLivingMaps.put(info.getVodId(), info);
				}
				LogUtils.e("downlivingmanager----getdownlivinginfos-----size-->>"+downLivingInfos.size());
			}
			downFinishList=DbManagerProvider.getDbUtils().findAll(Selector.from(DownLivingInfo.class).where("downState","=",DOWN_FINISH));
			if (downFinishList!=null) {
				for(int i=0;i<downFinishList.size();i++) {
					DownLivingInfo info=downFinishList.get(i);
					// A missing file is reported to analytics only while the downfiledismissed
					// flag in the APP_VERSION preferences is false. On API 19 and above only paths
					// containing "files" set the flag and report; below 19 the first missing file
					// does. A null SDK string reports nothing.
					if (FileUtils.isFileMissing(info.getPlayUrl())) {
						SharedPreferences sp =mContext.getSharedPreferences(
								"APP_VERSION", 0);
						if(!sp.getBoolean("downfiledismissed", false))
						{
							if(Build.VERSION.SDK==null)
							{

							}else if(Integer.valueOf(Build.VERSION.SDK)>=19)
							{
								if(info.getPlayUrl().contains("files"))
								{
									sp.edit().putBoolean("downfiledismissed", true).commit();
									MobclickAgent.onEvent(context, "living_downed_dismiss", "点播本地文件消失"+info.getPlayUrl()+"--SDK--"+Build.VERSION.SDK+"--appVersion--"+NetworkUtil.getAppVersion(context));
								}
							}else
							{
								sp.edit().putBoolean("downfiledismissed", true).commit();
								MobclickAgent.onEvent(context, "living_downed_dismiss", "点播本地文件消失"+info.getPlayUrl()+"--SDK--"+Build.VERSION.SDK+"--appVersion--"+NetworkUtil.getAppVersion(context));
							}

						}
						// Removing by object and then decrementing i keeps the index on the next
						// element. For example, with three items where index 1 is missing, i drops
						// to 0, the loop raises it back to 1, and index 1 now holds the old third
						// item.
						downFinishList.remove(info);
						i--;
						continue;
					}
					downFinishMaps.put(info.getVodId(), info);
				}
				LogUtils.e("downlivingmanager----getdownlivinginfos-----size-->>"+downLivingInfos.size());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A DbException or a null query result still leaves empty, non-null lists, so later size()
		// calls and loops work.
		if (downLivingInfos==null) {
			downLivingInfos = new ArrayList<DownLivingInfo>();
		}
		if (downFinishList==null) {
			downFinishList = new ArrayList<DownLivingInfo>();
		}
		// MODE_MULTI_PROCESS makes the preferences reload from disk, so a setting written by
		// another process is read.
		sharedPreferences = mContext.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
	}


	/**
	 * Loads the lessons of this class and chapter from the database, then keeps only those whose
	 * video id is a key in downFinishMaps. The result follows the query's order. It is empty when
	 * nothing matches, and a DbException goes to the caller.
	 */
	public List<DownLivingInfo> getFinishListByChapterId(int chaperId, int classId) throws DbException {
		List<DownLivingInfo> finishInfos=new ArrayList<DownLivingInfo>();
		List<Lesson> lessons=DbManagerProvider.getDbUtils().findAll(Selector.from(Lesson.class).where("classId", "=", classId).and("chapterId","=",chaperId));
		if (lessons!=null) {
			Iterator<Lesson> lesIterator=lessons.iterator();
			while (lesIterator.hasNext()) {
				Lesson lesson=lesIterator.next();
				if (downFinishMaps.containsKey(lesson.getVideo())) {
					finishInfos.add((DownLivingInfo) downFinishMaps.get(lesson.getVideo()));
				}
			}
		}
		LogUtils.e("livingdetail----search--info--by--chapterId---.size----->>" + finishInfos.size());
		return finishInfos;
	}


	/**
	 * Lazily creates the shared manager. The context from the first call is kept, and contexts
	 * passed later are ignored.
	 */
	public static DownLivingManager getInstanceManager(Context context)
	{
		if (mManager==null) {
			mManager=new DownLivingManager(context);
		}
		return mManager;
	}

	public void initVodSite(Context context)
	{
		// The result callback is empty, so neither success nor failure of the init is observed.
		VodSite.init(context, new OnTaskRet() {

			@Override
			public void onTaskRet(boolean arg0, int arg1, String arg2) {

			}
		});
	}

	/**
	 * 点播下载初始化
	 * @param liveId
	 * @param number
	 *
	 */
	public void initGSOPComp(String liveId, int number) {
		// Records number under liveId in TimeFormatter.durationMap before the request goes out.
		TimeFormatter.durationMap.put(liveId, number);
		InitParam param = new InitParam();
		// 参数设置
		param.setDomain("vodsite.example");
		param.setLiveId(liveId);
		LogUtils.e("down_-----number--->>"+liveId);
		param.setLoginAccount("YOUR_LOGIN_ACCOUNT");
		param.setLoginPwd("YOUR_LOGIN_PASSWORD");
		param.setVodPwd("");
		param.setNickName("nick");
		param.setServiceType(ServiceType.ST_CASTLINE);
		// VodSite is created once and reused. This manager is its listener, so onVodObject or
		// onVodErr follow asynchronously.
		if (vodSite == null) {
			vodSite = new VodSite(mContext);
			vodSite.setVodListener(this);
		}
		// The answer reaches onVodObject, and from there goes through handler to getVodDetail and
		// startDownLoad.
		vodSite.getVodObject(param);

	}

	/**
	 *
	 *方法描述:获取下载中列表
	 *
	 */
	public List<DownLivingInfo> getDowningList()
	{
		// Returns the manager's own list, not a copy, so callers see the changes made by callbacks
		// and delete methods.
		return downLivingInfos;
	}

	/**
	 *
	 *方法描述:获取已下载完成的列表
	 *
	 */
	public List<DownLivingInfo> getDownFinishList()
	{
		return downFinishList;
	}


	/**
	 * Reads the class's finished rows straight from the database and also merges them into
	 * downFinishMaps, replacing entries with the same vodId. The classId test repeats the query's
	 * condition, and keying by vodId collapses duplicates to the last row. Any exception,
	 * including a null query result in the loop, leaves an empty list.
	 */
	public List<DownLivingInfo> getDownFinishListByClassId(int classId) {
		List<DownLivingInfo> finishLists=new ArrayList<DownLivingInfo>();
		Map<String, Object> downFinishMapsByClassId=new HashMap<String, Object>();
		try {
			List<DownLivingInfo> downLivingInfos=DbManagerProvider.getDbUtils().findAll(Selector.from(DownLivingInfo.class).where("classId","=",classId).and("downState","=",DOWN_FINISH));
			for(DownLivingInfo info:downLivingInfos)
			{
				downFinishMaps.put(info.getVodId(), info);
				if (info.getClassId()==classId) {
					downFinishMapsByClassId.put(info.getVodId(), info);
				}
			}
		} catch (Exception e) {
		}

		Set<Map.Entry<String, Object>> set =downFinishMapsByClassId.entrySet();
		for(Map.Entry<String, Object> entry:set ){
			if (!finishLists.contains(entry.getValue())) {
				finishLists.add((DownLivingInfo) entry.getValue());
			}
		}

		return finishLists;
	}


	/**
	 *
	 *方法描述:下载中列表大小
	 *
	 */
	public int getDowningListSize()
	{
		return downLivingInfos.size();
	}

	public VodDownLoader getVodDownLoad(){
		return load;
	}

	/**
	 *
	 *方法描述:返回当前列表大小
	 *
	 */
	public int getDowningInfoListCount()
	{
		return downLivingInfos.size();
	}

	/**
	 * 添加下载任务到数据库
	 * @param lesson
	 *
	 */
	public boolean addTask(Lesson lesson) {
		// Builds a waiting task from the lesson; tobedown makes the constructor reload it on the
		// next launch.
		DownLivingInfo downLivingInfo=new DownLivingInfo();
		downLivingInfo.setClassId(lesson.getClassId());
		downLivingInfo.setChapterId(lesson.getChapterId());
		downLivingInfo.setTitle(lesson.getCourseName());
		downLivingInfo.setToBeDown(true);
		downLivingInfo.setVodId(lesson.getVideo());
		// Example: a savePath of .../vodcache/ and video abc give .../vodcache/0/abc/record.xml.
		// onDLFinish later renames that folder to abc_finish.
		downLivingInfo.setPlayUrl(savePath()+0+"/"+lesson.getVideo()+"/record.xml");
		LogUtils.e("playurl---"+savePath());
		downLivingInfo.setDownState(2);
		try {
			Classes classes=DbManagerProvider.getDbUtils().findById(Classes.class, lesson.getClassId());
			if (classes!=null) {
				String syImg=classes.getClassTypeImg();
				if (syImg!=null) {
					// Image paths without "http" are treated as relative and get the image host
					// prefixed. A missing class or a null image leaves pictureUrl unset.
					if (syImg.contains("http")) {
						downLivingInfo.setPictureUrl(classes.getClassTypeImg());
					}else {
						downLivingInfo.setPictureUrl("http://images.example"+syImg);
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		boolean addSuccess=true;
		try {
			// The task joins the list and map only after the database save succeeds; on failure
			// nothing is added and false is returned. No check for an existing vodId is made here.
			DbManagerProvider.getDbUtils().saveOrUpdate(downLivingInfo);
			downLivingInfos.add(downLivingInfo);
			downLivingMaps.put(downLivingInfo.getVodId(), downLivingInfo);
		} catch (DbException e) {
			addSuccess=false;
			e.printStackTrace();
		}
		return addSuccess;
	}

	/**
	 * 开始下载点播
	 * @param vodID
	 * @param onDownloadListener
	 *
	 */
	public void startDownLoad(String vodID,OnDownloadListener onDownloadListener) {
		LogUtils.e("before---startdown----downlivinginfos------size---->>"+downLivingInfos.size());
		// Only tasks already in downLivingInfos are started; an unknown vodId does nothing.
		DownLivingInfo downLivingInfo=getVodInfoByVodId(vodID);
		if (downLivingInfo!=null) {
			// The first call creates the downloader with a ManagerCallBack around
			// onDownloadListener and the current savePath. Once load exists, both are kept even if
			// the setting or listener changes.
			if (load==null) {
				managerCallBack=new ManagerCallBack(onDownloadListener);
				load=VodDownLoader.instance(mContext,managerCallBack,savePath());
			}
			downLivingInfo.setmCallBack(managerCallBack);
			load.setAutoDownloadNext(true);
			load.download(vodID);
		}
		LogUtils.e("after---startdown---downlivinginfos---size---->>"+downLivingInfos.size());
	}

	/**
	 * Linear search from the front where the first match wins, or null when absent. getInfobyId
	 * searches from the back, so with duplicate vodIds the two can return different entries.
	 */
	private DownLivingInfo getVodInfoByVodId(String vodId) {

		for(DownLivingInfo info:downLivingInfos)
		{
			if (info.getVodId().equals(vodId)) {
				return info;
			}
		}
		return null;
	}

	@Override
	public void onChatHistory(String arg0, List<ChatMsg> arg1, int arg2,
							  boolean arg3) {

	}

	/**
	 * 保存点播文件大小(MB)
	 * @param vodObject
	 *
	 */
	final void saveDownInfoDetail(VodObject vodObject){
		// Runs on the handler thread after onVodDetail. Only tasks still in downLivingInfos get a
		// size, stored in megabytes by dividing the storage by 1024 twice.
		if (vodObject!=null) {
			LogUtils.e("vodobject---detail---storage--->>"+vodObject.getStorage());
			DownLivingInfo downinfo=getVodInfoByVodId(vodObject.getVodId());
			if (downinfo!=null) {
				int filesize=(int)Math.ceil(vodObject.getStorage()/1024/1024);
				downinfo.setFileSize(filesize);
				LogUtils.e("params---getStorage--->>"+filesize);
				try {
					DbManagerProvider.getDbUtils().saveOrUpdate(downinfo);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 点播错误提示
	 * @param errNo
	 *
	 */
	final String getErrMsg(int errNo) {
		// Codes not listed here give an empty string, which the VOD_ERROR case still shows as a
		// toast. Code -104 takes its text from the app's resources.
		String errStr = "";
		switch (errNo) {
		case -100:
			errStr = "domain 不正确";
			break;

		case -101:
			errStr = "超时";
			break;

		case -103:
			errStr = "站点不可用";
			break;

		case -104:
			errStr = mContext.getResources().getString(AppResources.StringIds.net_connection_error);
			break;

		case -105:
			errStr = "数据过期";
			break;

		case -106:
			errStr = "请检查填写的serviceType";
			break;

		case -107:
			errStr = "请检查参数";
			break;

		case 14:
			errStr = "调用getVodObject失败";
			break;

		case 15:
			errStr = "点播编号不存在或点播不存在";
			break;

		case 16:
			errStr = "点播密码错误";
			break;

		case 17:
			errStr = "登录帐号或登录密码错误";
			break;

		case 18:
			errStr = "不支持移动设备";
			break;

		case -201:
			errStr = "请先调用getVodObject";
			break;
		}
		return errStr;
	}

	/**
	 * One instance serves every vodId given to the single downloader. Each event updates the
	 * matching DownLivingInfo and its row, then passes the event on to mCallBack when set.
	 */
	public class ManagerCallBack implements com.gensee.download.VodDownLoader.OnDownloadListener
	{

		/**
		 * Null when the downloader was first created by a call passing null, as the handler,
		 * startAllDown and startDownding do.
		 */
		OnDownloadListener mCallBack;


		public OnDownloadListener getmCallBack() {
			return mCallBack;
		}


		public void setmCallBack(OnDownloadListener mCallBack) {
			this.mCallBack = mCallBack;
		}


		public ManagerCallBack(OnDownloadListener mCallBack) {
			super();
			this.mCallBack = mCallBack;
		}


		@Override
		public void onDLPrepare(String vodId) {
			LogUtils.e("down----prepare--->>"+vodId);
			// The task is looked up twice. startNextInfo gets the second result and may receive
			// null for an unknown vodId.
			DownLivingInfo downtask11=getInfobyId(vodId);
			if (mCallBack!=null) {
				mCallBack.onDLPrepare(vodId);
			}
			if (mDownLivingFinishListener!=null) {
				mDownLivingFinishListener.startNextInfo(getInfobyId(vodId));
			}
			if (downtask11!=null) {
				// Records the prepared task as the current one for getDownLivingInfo().
				setDownLivingInfo(downtask11);
			}
		}



		public DownLivingInfo getInfobyId(String vodId)
		{
			// Searches from the end of the list, so the most recently added entry with that vodId
			// wins.
			for (int i = downLivingInfos.size()-1; i >= 0; i--) {
				DownLivingInfo info=downLivingInfos.get(i);
				if (info.getVodId().equals(vodId)) {
					return info;
				}
			}
			return null;
		}
		@Override
		public void onDLPosition(String vodId, int position) {
			DownLivingInfo downLivingInfoTask=getInfobyId(vodId);
			if (downLivingInfoTask!=null) {
				downLivingInfoTask.setProgress(position);
				// Progress 100 marks the task finished (3); any other value marks it downloading
				// (0).
				if (position==100) {
					downLivingInfoTask.setDownState(3);
				}else {
					downLivingInfoTask.setDownState(0);
				}

				try {
					// Database writes are limited to multiples of 10. For example, 37 updates
					// memory only, while 40 and 100 write the row.
					if (position%10==0) {
						DbManagerProvider.getDbUtils().update(downLivingInfoTask);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				// An unknown vodId is not passed on to the listener.
				if (mCallBack!=null) {
					mCallBack.onDLPosition(vodId, position);
				}
			}


		}

		@Override
		public void onDLStart(String vodId) {
			LogUtils.e("onDLStart----->>"+vodId);
			DownLivingInfo downtask11=getInfobyId(vodId);
			if (downtask11!=null) {
				downtask11.setDownState(0);
				try {
					DbManagerProvider.getDbUtils().update(downtask11);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

			if (mCallBack!=null) {
				mCallBack.onDLStart(vodId);
			}
			// Code 0 (DOWN_START) stores the start time that mobclickHandler uses to time this
			// download.
			mobclickHandler.sendMessage(mobclickHandler.obtainMessage(0, vodId));

		}

		@Override
		public void onDLStop(String vodId) {
			LogUtils.e("onDLStop---->>"+vodId);
			DownLivingInfo downtask11=getInfobyId(vodId);
			if (downtask11!=null) {
				downtask11.setDownState(DOWN_STOP);
				try {
					DbManagerProvider.getDbUtils().update(downtask11);
				} catch (DbException e) {
					e.printStackTrace();
				}

				// The listener is told only when the vodId is known, unlike onDLError, which
				// always passes the event on.
				if (mCallBack!=null) {
					mCallBack.onDLStop(vodId);
				}
			}
		}

		@Override
		public void onDLError(String vodId, int i) {
			LogUtils.e("onDLError----"+vodId+"---i---"+i);
			if (mCallBack!=null) {
				mCallBack.onDLError(vodId, i);
			}
			// Code 4 (DOWN_ERROR) sends the error code to analytics. Task state and the database
			// row are left as they are.
			mobclickHandler.sendMessage(mobclickHandler.obtainMessage(4, i));

		}

		@Override
		public void onDLFinish(final String vodId, final String localpath) {
			LogUtils.e("onDLFinish----->>"+vodId+"--localpath--->>"+localpath);
			final DownLivingInfo downtask11=getInfobyId(vodId);
			if (downtask11!=null) {
				// An unknown vodId skips the state update, the folder move and the delayed list
				// changes.
				downtask11.setDownState(DOWN_FINISH);
				// Example: .../vodcache/0/abc/record.xml becomes
				// .../vodcache/0/abc_finish/record.xml, and the folder .../0/abc is moved to
				// .../0/abc_finish.
				String newLocalpath= downtask11.getPlayUrl().replace("/record.xml", "_finish/record.xml");
				boolean isSuccess= FileUtils.moveDirectory(downtask11.getPlayUrl().replace("/record.xml","")
						, newLocalpath.replace("/record.xml", ""));
				// If the move fails, playUrl keeps the old path, but the state is still saved as
				// DOWN_FINISH.
				if (isSuccess) {
					downtask11.setPlayUrl(newLocalpath);
				}
				try {
					DbManagerProvider.getDbUtils().update(downtask11);
				} catch (DbException e) {
					e.printStackTrace();
				}
				if (downtask11!=null) {
					// The list and map changes and the finish callbacks run 5 s later. The
					// identity check stops a repeated finish from adding the task twice.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
                            if (downFinishMaps.get(downtask11.getVodId()) == downtask11) {
                            } else {
                                downLivingInfos.remove(downtask11);
                                downLivingMaps.remove(downtask11.getVodId());
                                // Drops any earlier finished entry with the same vodId before
                                // adding, so downFinishList holds one entry per vodId.
                                downFinishList.remove(downFinishMaps.get(downtask11.getVodId()));
                                downFinishList.add(downtask11);


                                downFinishMaps.put(downtask11.getVodId(), downtask11);

                                LogUtils.e("-----------downfinishlistsize---->>" + downFinishList.size());

                                // The listener hears of completion only after the delay, and gets
                                // the downloader's localpath, not the moved path.
                                if (mCallBack != null) {
                                    mCallBack.onDLFinish(vodId, localpath);
                                }

                                if (mDownLivingFinishListener != null) {
                                    mDownLivingFinishListener.finishInfo(downtask11);
                                }

                            }
                        }
					}, 5000);
				}
			}
			// Checked right away, before the delayed removal runs, so a known finishing task still
			// counts in the size.
			if (downLivingInfos.size()==0) {
				relese();
			}


			// Code 3 (DOWN_FINISH) lets mobclickHandler report the time elapsed since onDLStart.
			mobclickHandler.sendMessage(mobclickHandler.obtainMessage(3, vodId));
		}

	}

	/**
	 * Created without a Looper, so it binds to the thread that builds the manager. VodSite results
	 * and the delayed finish work both run there.
	 */
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case VODSTATUE.VOD_OBJECT:
					String vodId=(String)msg.obj;
					// Requests the detail, which arrives through onVodDetail, and starts the
					// download with no listener. An existing downloader keeps its earlier
					// ManagerCallBack.
					vodSite.getVodDetail(vodId);
					startDownLoad(vodId,null);
					break;
				case VODSTATUE.VOD_DETAIL:
					VodObject vod=(VodObject)msg.obj;
					saveDownInfoDetail(vod);
					break;
				case VODSTATUE.VOD_ERROR:
					int i =(Integer)msg.obj;
					// Duration argument 1 is passed straight to ToastUtils.show.
					ToastUtils.show(mContext, getErrMsg(i), 1);
					break;
			}
		}
	};


	@Override
	public void onQaHistory(String arg0, List<QAMsg> arg1, int arg2, boolean arg3) {

	}

	@Override
	public void onVodErr(int arg0) {
		handler.sendMessage(handler.obtainMessage(VODSTATUE.VOD_ERROR, arg0));
	}

	@Override
	public void onVodObject(String vodId) {
		handler.sendMessage(handler.obtainMessage(VODSTATUE.VOD_OBJECT, vodId));
	}

    /**
     * 将点播详情交给主线程处理
     * @param vodObject
     *
     */
	@Override
	public void onVodDetail(VodObject vodObject) {
		LogUtils.e("onVodDetail----->>"+vodObject);
		handler.sendMessage(handler.obtainMessage(VODSTATUE.VOD_DETAIL, vodObject));
	}

	/**
	 * 缓存保存路径
	 * @return
	 *
	 */
	private String savePath()
	{
		// Uses the SD card only when the setting is on and FileUtils reports the card available.
		// For example, with the setting on and no card, the path is internalPath + "vodcache/".
		boolean isSaveInSDCard=sharedPreferences.getBoolean("saveInSDCard", false);
		if (isSaveInSDCard) {
			if (FileUtils.sdCardAvailable) {
				return FileUtils.sdCardPath+"vodcache"+File.separator;
			}else {
				return FileUtils.internalPath+"vodcache"+File.separator;
			}
		}else {
			return FileUtils.internalPath+"vodcache"+File.separator;
		}

	}


	/**
	 * 获取正在下载的presentinfo信息
	 * @return
	 *
	 */
	public DownLivingInfo getDowningInfo() {
		DownLivingInfo info=null;
		// Scans the downloader's list, and the last entry in BEGIN or START status wins, mapped to
		// its task through downLivingMaps. Returns null with no downloader, no active entry, or an
		// id missing from the map.
		if (load!=null) {
			List<VodDownLoadEntity> list=load.getDownloadList();
			for(VodDownLoadEntity entity:list)
			{
				if (entity!=null&&(entity.getnStatus()==VodDownLoadStatus.BEGIN.getStatus()||entity.getnStatus()==VodDownLoadStatus.START.getStatus())) {
					info=(DownLivingInfo) downLivingMaps.get(entity.getDownLoadId());
				}
			}
		}

		return info;
	}


	/**
	 * 停止所有的下载
	 *
	 */
	public void stopAllDown() {
		// With no downloader, nothing changes in memory or in the database.
		if (load!=null) {
			for(DownLivingInfo info:downLivingInfos)
			{
				if (info!=null) {
					// 1 is DOWN_STOP, set before the stop call so the row written below already
					// shows it stopped.
					info.setDownState(1);
					load.stop(info.getVodId());
					LogUtils.e("stop---all--stop--id-->>"+info.getVodId());
					try {
						DbManagerProvider.getDbUtils().update(info);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


	public void startAllDown(){
		if (load!=null) {
            for (DownLivingInfo info:downLivingInfos) {
                // Stopped tasks become waiting and other tasks keep their state. Each task in the
                // list is then passed to startDownLoad.
                if (info.getDownState() == 1) {
                    info.setDownState(2);
                }
                startDownLoad(info.getVodId(), null);
                try {
                    DbManagerProvider.getDbUtils().update(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
			LogUtils.e("start---all--->>");
		}
	}


	public void removeDataByFileNull(DownLivingInfo downLivingInfo) {
		// Removes the task from all four collections without touching the database, the downloader
		// or files.
		if (downLivingInfo!=null) {
			downFinishList.remove(downLivingInfo);
			downFinishMaps.remove(downLivingInfo.getVodId());
			downLivingMaps.remove(downLivingInfo.getVodId());
			downLivingInfos.remove(downLivingInfo);
		}
	}


	public void deleteDowningTask(DownLivingInfo downLivingInfo) {
		if (downLivingInfo!=null) {
			// The downloader is told first, then the database. On a DbException the task stays in
			// the lists and its file stays on disk.
			if (load!=null) {
				load.delete(downLivingInfo.getVodId());
			}
			try {
				DbManagerProvider.getDbUtils().delete(downLivingInfo);
				downLivingInfos.remove(downLivingInfo);
				downLivingMaps.remove(downLivingInfo.getVodId());
				LogUtils.e("task---delete--file--path--->>"+downLivingInfo.getPlayUrl());
				FileUtils.deleteFile(downLivingInfo.getPlayUrl());
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}



	public void deleteDowningTaskList(List<DownLivingInfo> downLivingInfos){
		if (load!=null) {
			// Works from the end so that removals do not shift the indexes still to be visited if
			// the caller passes the manager's own list. Does nothing without a downloader.
			for (int i = downLivingInfos.size()-1; i >= 0; i--) {
				DownLivingInfo downLivingInfo = downLivingInfos.get(i);
				deleteDowningTask(downLivingInfo);
			}
		}
	}
    /**
     * 删除所有任务,更新到没有下载状态
     * @param downLivingInfos
     *
     */
    public List<Lesson> deleteAndUpdateDowningTaskList(List<DownLivingInfo> downLivingInfos) {
		// Returns null when no downloader exists; otherwise returns one lesson per task removed,
		// then releases the downloader.
		List<Lesson> lessons=null;
		if (load!=null) {
			lessons=new ArrayList<Lesson>();
			for (int i = downLivingInfos.size()-1; i >= 0; i--) {
				DownLivingInfo downLivingInfo = downLivingInfos.get(i);
				Lesson lesson=deleteAndUpdateDowningTask(downLivingInfo);
				if (lesson!=null) {
					lessons.add(lesson);
				}
			}
			relese();
		}
		return lessons;
	}
	/**
	 * 删除正在下载的任务,更新到没有下载状态
	 */
	public Lesson deleteAndUpdateDowningTask(DownLivingInfo downLivingInfo) {
		Lesson lesson= null;
		if (downLivingInfo!=null) {
			// Holds the task's class, chapter, title and video for the caller. It is returned only
			// when the database delete succeeds.
			Lesson updateLesson=new Lesson();
			updateLesson.setClassId(downLivingInfo.getClassId());
			updateLesson.setChapterId(downLivingInfo.getChapterId());
			updateLesson.setCourseName(downLivingInfo.getTitle());
			updateLesson.setVideo(downLivingInfo.getVodId());


			if (load!=null) {
				load.delete(downLivingInfo.getVodId());
			}
			try {
				DbManagerProvider.getDbUtils().delete(downLivingInfo);
				downLivingInfos.remove(downLivingInfo);
				downLivingMaps.remove(downLivingInfo.getVodId());
				LogUtils.e("task---delete--file--path--->>"+downLivingInfo.getPlayUrl());
				FileUtils.deleteFile(downLivingInfo.getPlayUrl());
				lesson=updateLesson;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return lesson;
	}


	/**
	 *
	 *方法描述:释放下载器
	 *
	 */
	public void relese() {
		// Clearing load makes the next startDownLoad build a new downloader and ManagerCallBack.
		if (load!=null) {
			load.release();
			load=null;
		}
	}

	/**
	 * 停止正在下载的任务
	 * @param downLivingInfo
	 *
	 */
	public void stopDownding(DownLivingInfo downLivingInfo) {
		// The state change and stop happen only with a downloader. The list slot with the same
		// vodId is replaced by this object, and the row is updated either way.
		if (load!=null) {
			downLivingInfo.setDownState(DOWN_STOP);
			load.stop(downLivingInfo.getVodId());
		}
		for(int i=0;i<downLivingInfos.size();i++)
		{
			if (downLivingInfos.get(i).getVodId().equals(downLivingInfo.getVodId())) {
				downLivingInfos.set(i, downLivingInfo);
				break;
			}
		}
		try {
			DbManagerProvider.getDbUtils().update(downLivingInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始下载
	 * @param downLivingInfo
	 *
	 */
	public void startDownding(DownLivingInfo downLivingInfo) {
		if (load!=null) {
			// Only stopped tasks go back to waiting; other tasks are restarted in their current
			// state.
			if (downLivingInfo.getDownState()==DOWN_STOP) {
				downLivingInfo.setDownState(DOWN_WAIT);
			}
			LogUtils.e("downlivingmanager---info--start--vodid--->>"+downLivingInfo.getVodId());
			startDownLoad(downLivingInfo.getVodId(),null);
		}
		for(int i=0;i<downLivingInfos.size();i++)
		{
			if (downLivingInfos.get(i).getVodId().equals(downLivingInfo.getVodId())) {
				downLivingInfos.set(i, downLivingInfo);
				break;
			}
		}
		try {
			DbManagerProvider.getDbUtils().update(downLivingInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除下载完成的任务
	 * @param downLivingInfo
	 *
	 */
	public void deleteFinishDownload(final DownLivingInfo downLivingInfo) {

		// The row and play history are removed first. The file is deleted even when the database
		// delete throws.
		if (downLivingInfo!=null) {
			try {
				DbManagerProvider.getDbUtils().delete(downLivingInfo);
				RecordHistoryUtils.deleteHistoryRecord(mContext, downLivingInfo.getPlayUrl());
			} catch (DbException e) {
				e.printStackTrace();
			}
			FileUtils.deleteFile(downLivingInfo.getPlayUrl());
			Runnable removeLocal=new Runnable() {
				@Override
				public void run() {
					// Looks the task up by vodId, so the stored instance is removed even when the
					// caller holds a different copy.
					DownLivingInfo downLivingInfoLocal=(DownLivingInfo)downFinishMaps.get(downLivingInfo.getVodId());
					if (downLivingInfoLocal!=null) {
						downFinishList.remove(downLivingInfoLocal);
						downFinishMaps.remove(downLivingInfoLocal.getVodId());
					}
				}
			};
			// Runs directly on the handler's thread and is posted there from any other thread, so
			// the lists change only on that thread. When posted, the removal happens after this
			// method returns.
			if (Looper.myLooper()==handler.getLooper()) {
				removeLocal.run();
			} else {
				handler.post(removeLocal);
			}
		}
	}

	/**
	 * 删除选中下载完成的任务,完成后通知handler
	 * @param list
	 *
	 */
	public void deleteFinishDownListInfos(final List<List<DownLivingInfo>> list,final Handler handler){

		// Deletion runs on a background thread; the shared lists are updated on the manager's
		// handler thread. The
		// handler receives one empty message after everything is processed, and none if list is
		// null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (list!=null) {
					// Null inner lists are skipped.
					for (List<DownLivingInfo> downloadList : list) {
						if (downloadList!=null) {
							for (DownLivingInfo downloadInfo : downloadList) {
								deleteFinishDownload(downloadInfo);
							}
						}
					}
					handler.sendMessage(handler.obtainMessage());
				}

			}
		}).start();
	}

	public void deleteFinishDownList(final List<DownLivingInfo> list,final Handler handler){
		// Works like deleteFinishDownListInfos on a flat list. Removals posted to the manager's
		// handler may still be queued when the message is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (list!=null) {
					for (int i = 0; i < list.size(); i++) {
						deleteFinishDownload(list.get(i));
					}
					handler.sendMessage(handler.obtainMessage());
				}

			}
		}).start();
	}

	/**
	 * finishInfo runs after a task moves into the finished collections; startNextInfo runs when a
	 * download is prepared.
	 */
	public interface DownLivingFinishListener
	{
		public void finishInfo(DownLivingInfo info);
		public void startNextInfo(DownLivingInfo info);
	}


	/**
	 * Only one listener is held; each call to the setter replaces it.
	 */
	DownLivingFinishListener mDownLivingFinishListener;
	public void setDownLivingFinishInfoListener(DownLivingFinishListener downLivingFinishListener) {
		this.mDownLivingFinishListener = downLivingFinishListener;
	}


	public DownLivingInfo getDownLivingInfo() {
		return downLivingInfo;
	}



	/**
	 * 按vodId获取下载中或已下载完成的信息
	 * @return
	 *
	 */
	public DownLivingInfo getDownLivingInfo(String vodId) {
		// The unfinished map is checked first, so a vodId present in both maps returns the
		// downloading entry.
		if (downLivingMaps.containsKey(vodId)) {
			return (DownLivingInfo) downLivingMaps.get(vodId);
		}else if (downFinishMaps.containsKey(vodId)) {
			return (DownLivingInfo) downFinishMaps.get(vodId);
		}
		return null;
	}

	/**
	 * 设置点播下载信息
	 * @param downLivingInfo
	 *
	 */
	public void setDownLivingInfo(DownLivingInfo downLivingInfo) {
		this.downLivingInfo = downLivingInfo;
	}

	/**
	 * Message codes used only by handler; mobclickHandler uses the DOWN_* constants instead.
	 */
	interface VODSTATUE
	{
		public int VOD_OBJECT=0X001;
		public int VOD_DETAIL=0X002;
		public int VOD_ERROR=0X003;
	}


	public void clearDowningList() {
		LogUtils.e("downlivinginfo---delete---");
		try {
			List<DownLivingInfo> downLivingInfos1 = new ArrayList<DownLivingInfo>();
			// Matches are gathered first and removed afterwards with removeAll, because removing
			// from a list during for-each iteration throws ConcurrentModificationException.
			for (DownLivingInfo info : downLivingInfos) {
				// Selects unfinished tasks whose playUrl lies outside FileUtils.internalPath.
				// Internal tasks stay, and files and the downloader are not touched.
				if (!info.getPlayUrl().contains(FileUtils.internalPath)) {
					downLivingInfos1.add(info);
					downLivingMaps.remove(info.getVodId());
				}
			}
			if (downLivingInfos1 != null) {
				downLivingInfos.removeAll(downLivingInfos1);
				DbManagerProvider.getDbUtils().deleteAll(downLivingInfos1);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Maps vodId to the download start time in milliseconds; it is written and read only on
	 * mobclickHandler's thread.
	 */
	Map<String, Long> mobclickMap=new HashMap<String, Long>();

	/**
	 * Also bound to the thread that builds the manager; it turns the download events sent by
	 * ManagerCallBack into analytics events.
	 */
	private Handler mobclickHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case DOWN_START:
					mobclickMap.put((String)msg.obj, System.currentTimeMillis());

					break;
				case DOWN_FINISH:
					if (mobclickMap.containsKey((String)msg.obj)) {
						long time=mobclickMap.get((String)msg.obj);
						// The elapsed milliseconds are formatted by TimeFormatter. Nothing is
						// reported when onDLStart was not seen for that vodId.
						String durationTime=TimeFormatter.formatDuration((System.currentTimeMillis()-time));
						if (durationTime!=null) {
							MobclickAgent.onEvent(mContext, "", "录播下载时间"+durationTime);
						}
					}
					break;
				case DOWN_ERROR:
					MobclickAgent.onEvent(mContext, "living_down_failure", "录播下载失败错误码"+msg.obj);

					break;
				default:
					break;
			}
		}

	};

}
