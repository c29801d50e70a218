/*
 * Shows the unfinished downloads (type 0) from the shared DownloadManager in a list, with a
 * storage-usage bar and an edit mode for selecting and deleting rows. prepareData must run before
 * initData and the lifecycle callbacks, because it captures the context, the DAO and the line
 * choice they all use; initView must also run before initData, which needs the list view. A tap on
 * a row pauses it, resumes it, or retries a failed one. A retry goes from toggleDownloadNode to
 * requestVideoUrl to switchDownloadNode, which restarts the download on a freshly fetched URL. The
 * adapter reads the manager's live list on every call, so rows, the click positions and the bulk
 * actions all index the same list.
 */
package com.evdanix.video.download;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.CacheDirUtils;
import app.util2.FileUtils;
import app.util2.NetworkUtils2;
import app.util2.SdCardPrefs;
import app.util2.SpUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;

import com.evdanix.video.R;
import com.evdanix.video.base.BaseFragment;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.cache.NewHasCacheFragment;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.data.dao.DownLoadVideoManager;
import app.data.dao.VideoRepository;

import video.VideoHttp;

import app.download4.DownloadManager;

import app.subscription.SubscriptionManager;

@NBSInstrumented
public class NewDownloadFragment extends BaseFragment{

	private ProgressBar footProgress;
	public ListView downloadList;
	private TextView cacheSizeText;
	private DownloadAdapter adapter;
	private LinearLayout editLayout;
	private NewHasCacheFragment.CacheCountListener cacheSizeListener;
	/**
	 * True when StorageUtils reports an external path; it decides whether onResume also touches
	 * the external cache dir and whether updateCacheSize reads the app data dir's summary.
	 */
	public boolean cacheMode = false;
	public TextView selectAllText;
	private RelativeLayout selectAllLayout;
	private RelativeLayout deleteLayout;
	public LinearLayout backLayout;
	public TextView startAllText;
	public TextView stopAllText;
	private ImageView allSelectedIcon;
	private RelativeLayout allLayout;
	/**
	 * Flipped by the select-all button and recomputed after each row tap in edit mode, so the
	 * button's label and icon follow the actual selection.
	 */
	private boolean allSelected;
	/**
	 * Snapshot of the unfinished list; it is refetched on every row tap, but the select-all button
	 * only fetches it when it is still null.
	 */
	private List<DownloadInfoBean> downloadInfos;
	/**
	 * Net count, not a plain count: each selected row adds one and each unselected row subtracts
	 * one, so with 3 rows, all selected gives 3 and none selected gives -3.
	 */
	private int selectedCount = 0;
	private PopupWindow deletePopup = null;
	private Context context;
	/**
	 * Line number from DownloadManager.getVideoLineRoad, sent as the "result" argument of URL
	 * requests; retries alternate it between 1 and 2.
	 */
	private int dataResult = 0;
	private int defaultNode = 1;
	/**
	 * Together with lastVideoId, counts consecutive failed-row taps on the same video so that node
	 * switching stops after a few tries.
	 */
	private int retryCount = 0;
	private String lastVideoId = "";
	private DownLoadVideoManager downloadDao;
	@Override
	public void initData() {
		adapter = new DownloadAdapter(context);
		downloadList.setAdapter(adapter);
		downloadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The count is reset and the list refetched so that position indexes the same live
				// list the adapter draws from.
				selectedCount = 0;
				downloadInfos = DownloadManager.getInstance().getUnfinishedInfosByType(0);
				DownloadInfoBean downloadInfo = downloadInfos
						.get(position);
				if (editLayout.getVisibility() == View.VISIBLE) {
					if (downloadInfo.getSelected() == 1) {
						downloadInfo.setSelected(0);
					} else {
						downloadInfo.setSelected(1);
					}

					// 选中加一，未选中减一
					for (DownloadInfoBean bean : downloadInfos) {
						if (bean.getSelected() == 1) {
							selectedCount++;
						} else {
							selectedCount--;
						}
					}

					// With 4 rows: all selected gives 4, which equals getCount, so every row is
					// marked and the button shows cancel; 3 of 4 gives 3 - 1 = 2, which falls to
					// the last branch; none selected gives -4, whose absolute value matches, so
					// all rows are cleared.
					if (selectedCount > 0
							&& selectedCount == adapter.getCount()) {
						allSelected = true;
						if (allSelected) {
							selectAllText.setText("取消");
							allSelectedIcon.setImageResource(R.drawable.dquancuan_13x);
							for (DownloadInfoBean bean : downloadInfos) {
								bean.setSelected(1);
							}
						} else {
							selectAllText.setText("全选");
							allSelectedIcon.setImageResource(R.drawable.dquancuan_23x);
							for (DownloadInfoBean bean : downloadInfos) {
								bean.setSelected(0);
							}
						}
					} else if (selectedCount < 0
							&& Math.abs(selectedCount) == adapter.getCount()) {
						allSelected = false;
						if (selectedCount > 0) {
							selectAllText.setText("取消");
							allSelectedIcon.setImageResource(R.drawable.dquancuan_13x);
							for (DownloadInfoBean bean : downloadInfos) {
								bean.setSelected(1);
							}
						} else {
							selectAllText.setText("全选");
							allSelectedIcon.setImageResource(R.drawable.dquancuan_23x);
							for (DownloadInfoBean bean : downloadInfos) {
								bean.setSelected(0);
							}
						}
					} else {
						allSelected = false;
						selectAllText.setText("全选");
						allSelectedIcon.setImageResource(R.drawable.dquancuan_23x);
					}
					adapter.notifyDataSetChanged();
				} else {
					// The state codes match the labels in refreshView: 0 waiting and 1 downloading
					// are stopped; 2 paused and 4 failed are resumed. State 3 is shown as paused
					// but a tap on it does nothing here.
					int state = downloadInfo
							.getStateInte();
					if (state == 0 || state == 1) {
						try {

							DownloadManager.getInstance().stopDownload(downloadInfo);
						} catch (Exception e) {
							Log.e("NewDownloadActivity",
									"initOpration downloadVideo Loading"
											+ e.getMessage(), e);
						}
						adapter.notifyDataSetChanged();
					} else if (state == 2
							|| state == 4){
						// Resuming needs a network, and it needs Wi-Fi unless the
						// "is_start_234cache" preference is true; in either failing case a toast
						// is shown and the tap ends.
						if (!VideoUtils.isNetworkAvailable(context)) {
							ToastUtils2.show(
									context,
									getResources().getString(
											R.string.ssx_no_net),
									Toast.LENGTH_SHORT);
							return;
						}
						if (!SpUtils.getBoolean(context,
								"is_start_234cache", false)) {
							if (!NetworkUtils2
									.isWifiConnected(context)) {
								ToastUtils2.show(
										context,
										getResources().getString(
												R.string.connect_break),
										Toast.LENGTH_SHORT);
								return;
							}
						}
						try {

							// For a failed row, a switch flag of 2 means restarting on the
							// existing URL after the save path is recomputed; any other flag value
							// goes down the node-switching path.
							if (downloadInfo.getStateInte() == 4) {
								Log.e("DownloadManager", " new download activity :"+downloadInfo.isSwitchNode());
								if (downloadInfo.isSwitchNode() == 2) {
									downloadInfo.setSwitchNode(0);
									// A non-numeric video id makes parseInt throw, and a null
									// lecture makes the later getId calls throw; both are caught
									// and logged by the outer catch, and the row is left as it
									// was.
									Lecture lecture = VideoRepository.getInstance(context).getLecture(NewDownloadFragment.this.context, Integer.parseInt(downloadInfo.getVideoId()));
									String spath;
									// With no external path, the save path is rewritten only when
									// the user chose the SD card; with one, it is rewritten when
									// the stored path differs from the expected one or the file is
									// gone, and the DAO is given the new path.
									if (!StorageUtils
											.hasExternalPath(context)) {
										if (SdCardPrefs
												.isChooseSdCard(context)) {
											spath = CacheDirUtils
													.getLectureCacheDir(
															context,
															lecture)
													+ "/"
													+ lecture.getId()
													+ ".mp4";
											downloadInfo
													.setFileSavePath(spath);
											downloadDao
													.updateFilePath(
															lecture.getId(),
															spath,
															false);
										}
									} else {
										spath = CacheDirUtils
												.getExternalLectureCacheDir(
														context,
														lecture, true)
												+ "/"
												+ lecture.getId()
												+ ".mp4";
										File file = new File(
												downloadInfo
														.getFileSavePath());
										if (!downloadInfo
												.getFileSavePath()
												.equals(spath)
												|| !file.exists()) {
											downloadInfo.setFileSavePath(spath);
											downloadDao
													.updateFilePath(
															lecture.getId(),
															spath,
															true);
										}
									}

									// The feedback flag is cleared on a direct restart, while
									// toggleDownloadNode sets it to true before switching nodes.
									SpUtils.putBoolean(context,
											"isShowFeedBack",
											false);
									DownloadManager.getInstance().startDownload(downloadInfo);
								} else {
									// 同一视频连续重试超过三次后不再切换节点
									if (lastVideoId
											.equals(downloadInfo
													.getVideoId())) {
										// Example: taps on video A give retryCount 0, 1, 2, 3, 4;
										// the fifth tap no longer switches nodes. A tap on a
										// different video resets the count to 0.
										retryCount++;
									} else {
										retryCount = 0;
									}
									lastVideoId = downloadInfo
											.getVideoId();
									Log.e("NewDownloadAcctivity", "点击下载视频失败重新连接节点：");
									// The row goes back to waiting even when no switch follows, so
									// the next tap on it stops it instead of retrying.
									downloadInfo.setStateInte(0);
									if (retryCount <= 3) {
										toggleDownloadNode(downloadInfo);
									}
								}
							} else {
								// A paused row gets switch flag 1 before it is restarted;
								// toggleDownloadNode reads this flag to choose which line to try
								// next.
								downloadInfo.setSwitchNode(1);
								SpUtils.putBoolean(context,
										"isShowFeedBack",
										false);
								DownloadManager.getInstance().startDownload(downloadInfo);
							}
						} catch (Exception e) {
							Log.e("NewDownloadActivity", "downloadVideo FAILURE "
									+ e.getMessage(), e);
						}
						// The tapped row's speed text is made visible at once, before the adapter
						// redraws.
						TextView speedTv = (TextView) view
								.findViewById(R.id.tv_download_speed);
						speedTv.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		// Computed once here; refreshView recomputes it each time a row is bound.
		updateCacheSize();
	}

	@Override
	public void prepareData() {
		// Every other method uses this context, so this must run before initData, the click
		// handlers and onResume.
		context = getActivity();
		cacheMode = StorageUtils.hasExternalPath(context);
		downloadDao = new DownLoadVideoManager(context);
		dataResult = DownloadManager.getInstance().getVideoLineRoad(context);
	}

	/**
	 * 重新切换下载源
	 * @param newUrl 新的下载链接
	 * @param downloadInfo 需要重新下载的数据
	 * @param downloadNode 新切换的下载源
	 */
	private void switchDownloadNode(String newUrl, DownloadInfoBean downloadInfo, int downloadNode) {
		// When the node changes, a non-empty partial file is deleted, so the download from the new
		// node starts from zero and does not continue from the old node's bytes; a download
		// restarted on the same node keeps its file.
		if (downloadInfo.getCurrentNode() != downloadNode) {
			File file = new File(downloadInfo.getFileSavePath());
			long oldFileLen = 0;
			if (file.isFile() && file.exists()) {
				oldFileLen = file.length();
			}
			if (oldFileLen > 0) {
				//删除缓存文件 重新下载视频
				FileUtils.deleteFile(downloadInfo.getFileSavePath());
			}
		}
		downloadInfo.setDownloadUrl(newUrl);
		downloadInfo.setCurrentNode(downloadNode);
		Map<String, String> par = new HashMap<>();
		par.put("videoId", String.valueOf(downloadInfo.getVideoId()));
		par.put("skuId", String.valueOf(downloadInfo.getSkuId()));
		// Node 1 is reported as "cc"; every other node value is reported as "letv".
		par.put("res", downloadInfo.getCurrentNode() == 1 ? "cc" : "letv");
		MobclickAgent.onEvent(context, "video_down_node", par);
		// A failure to start is only logged; the list is still refreshed, so the row shows
		// whatever state the bean now holds.
		try {
			DownloadManager.getInstance().startDownload(downloadInfo);
		} catch (Exception e) {
			com.tencent.mars.xlog.Log.e("NewDownloadActivity"," getLeDownloadUrl:"+e.toString());
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Alternates lines on each retry: flag 0 sets it to 1 and asks for the other line (dataResult
	 * 1 asks for 2, anything else asks for 1); any other flag sets it to 0 and asks for dataResult
	 * itself. With dataResult 1, successive retries ask for 2, 1, 2 and so on. A null lecture does
	 * nothing.
	 */
	private void toggleDownloadNode(DownloadInfoBean downloadInfo) {
		Lecture lecture = VideoRepository.getInstance(context).getLecture(context, Integer.parseInt(downloadInfo.getVideoId()));
		if (lecture != null) {
			SpUtils.putBoolean(context, "isShowFeedBack", true);
			if (downloadInfo.isSwitchNode() == 0) {
				downloadInfo.setSwitchNode(1);
				requestVideoUrl(downloadInfo, lecture.getCourseId(), lecture.getId(), dataResult == 1 ? 2 : 1, defaultNode);
				Log.e("NewDownloadActivity", "downloadVideoNode:"+downloadInfo.getCurrentNode() + " datares:"+dataResult+" isSwitchNode:"+downloadInfo.isSwitchNode());
			} else {
				downloadInfo.setSwitchNode(0);
				Log.e("NewDownloadActivity", "downloadVideoNode:"+downloadInfo.getCurrentNode() + " datares:"+dataResult+" isSwitchNode:"+downloadInfo.isSwitchNode());
				requestVideoUrl(downloadInfo, lecture.getCourseId(), lecture.getId(), dataResult, defaultNode);
			}
		}
	}

	/**
	 * Takes megabytes. Examples: 1536 gives "1.50GB", 512 gives "512.00MB", exactly 1024 stays
	 * "1024.00MB", and 0 gives "0MB".
	 */
	private String formatSize(double size) {
		if (size == 0) {
			return "0MB";
		}
		if (size > 1024) {
			DecimalFormat format = new DecimalFormat("0.00");
			String sizeResultGb = format.format(size / 1024) + "GB";
			return sizeResultGb;
		} else {
			DecimalFormat format = new DecimalFormat("0.00");
			String sizeResultMb = format.format(size) + "MB";
			return sizeResultMb;
		}
	}

	/**
	 * Asks the server for the lecture's URLs on the given line; the last argument is always 2. The
	 * line that answers becomes the download's node.
	 */
	private void requestVideoUrl(final DownloadInfoBean downloadInfo, final int courseId, final long lectureId, final int result, final int defaultNode) {
		Observable<BaseModle<List<VideoUrlBean>>> obserable = VideoHttp.getVideoService(context).getVideoUrl(courseId, lectureId, result, defaultNode, 2);
		Observer<BaseModle<List<VideoUrlBean>>> downLaodObserver = new Observer<BaseModle<List<VideoUrlBean>>>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {
				// The disposable is registered under a fixed key, so the subscription manager can
				// reach the pending request by that name.
				SubscriptionManager.getInstance().addSubscription("newdownloadVideoUrl",d);
			}

			@Override
			public void onNext(BaseModle<List<VideoUrlBean>> modle) {
				switch (modle.getState()) {
					case 0:
						// The URLs are sorted by ascending definition, and the second-lowest is
						// used if it has a URL, else the lowest; definitions [3, 1, 2] sort to [1,
						// 2, 3], so the URL of definition 2 is used.
						if (modle.getResInfo() != null && modle.getResInfo().size() > 0) {
							Comparator<VideoUrlBean> comparator = new Comparator<VideoUrlBean>() {
								public int compare(VideoUrlBean v1, VideoUrlBean v2) {
									if (v1.getVideoDefinition() < v2.getVideoDefinition()) {
										return -1;
									} else if (v1.getVideoDefinition() == v2.getVideoDefinition()) {
										return 0;
									}
									if (v1.getVideoDefinition() > v2.getVideoDefinition()) {
										return 1;
									}
									return 0;
								}
							};
							Collections.sort(modle.getResInfo(), comparator);
							String fetchUrl;
							if (modle.getResInfo().size() > 1 && !TextUtils.isEmpty(modle.getResInfo().get(1).getVideoUrl())) {
								fetchUrl = modle.getResInfo().get(1).getVideoUrl();
							} else {
								fetchUrl = modle.getResInfo().get(0).getVideoUrl();
							}
							// The line that answered is passed as the node, so the download's
							// currentNode records where its URL came from.
							switchDownloadNode(fetchUrl,downloadInfo, result);
						} else {
							// An empty list, a state of -1 or a network error retries on the other
							// line, alternating 1 and 2 until a response gives URLs or the stream
							// is ended by bindToLifecycle. Other state values are ignored.
							requestVideoUrl(downloadInfo, courseId, lectureId, result == 1 ? 2 : 1, defaultNode);
						}
						break;
					case -1:
						requestVideoUrl(downloadInfo, courseId, lectureId, result == 1 ? 2 : 1, defaultNode);
						break;
				}
			}

			@Override
			public void onError(Throwable e) {
				com.tencent.mars.xlog.Log.e("newvideopath", e.toString());
				requestVideoUrl(downloadInfo, courseId, lectureId, result == 1 ? 2 : 1, defaultNode);
			}

			@Override
			public void onComplete() {

			}
		};
		// The request runs on the io scheduler, and results are delivered on the main thread
		// because switchDownloadNode updates the adapter.
		obserable.subscribeOn(Schedulers.io())
				.compose(NewDownloadFragment.this.<BaseModle<List<VideoUrlBean>>>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(downLaodObserver);
	}

	@Override
	public int getLayoutId() {
		return R.layout.video_fragment_download;
	}

	@Override
	public void initListener() {
		// The fragment is the click listener for all five controls; onClick dispatches on the view
		// id.
		backLayout.setOnClickListener(this);
		startAllText.setOnClickListener(this);
		stopAllText.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		cacheSizeText = (TextView) view.findViewById(R.id.cache_size_text);
		footProgress = (ProgressBar) view.findViewById(R.id.foot_progress);
		editLayout = (LinearLayout) view.findViewById(R.id.edit_ll);
		downloadList = (ListView) view.findViewById(R.id.lv_download);
		backLayout = (LinearLayout) view.findViewById(R.id.action_bar_back);
		selectAllText = (TextView) view.findViewById(R.id.select_all_tv);
		TextView removeText = (TextView) view
				.findViewById(R.id.download_remove_tv);
		startAllText = (TextView) view.findViewById(R.id.start_all);
		stopAllText = (TextView) view.findViewById(R.id.stop_all);
		selectAllLayout = (RelativeLayout) view.findViewById(R.id.rl_select_all);
		deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_delete);
		allSelectedIcon = (ImageView) view.findViewById(R.id.iv_allselected);
		ImageView lineView = (ImageView) view.findViewById(R.id.iv_line_bottom);
		allLayout = (RelativeLayout) view.findViewById(R.id.rl_all);
	}

	@Override
	public void onClick(View v) {
		// Select-all flips allSelected and applies it to every row; the next row tap recomputes
		// the flag from the real selection.
		if (v.getId() == R.id.rl_select_all) {
			allSelected = !allSelected;
			if (downloadInfos == null) {
				downloadInfos = DownloadManager.getUnfinishedInfosByType(0);
			}
			if (allSelected) {
				selectAllText.setText("取消");
				allSelectedIcon.setImageResource(R.drawable.dquancuan_13x);
				for (DownloadInfoBean bean : downloadInfos) {
					bean.setSelected(1);
				}
			} else {
				selectAllText.setText("全选");
				allSelectedIcon.setImageResource(R.drawable.dquancuan_23x);
				for (DownloadInfoBean bean : downloadInfos) {
					bean.setSelected(0);
				}
			}
			adapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.rl_delete) {
			// Delete opens the confirmation popup only when at least one unfinished row is marked
			// selected; otherwise it shows a toast.
			boolean select = false;
			for (DownloadInfoBean bean : DownloadManager.getUnfinishedInfosByType(0)) {
				if (bean.getSelected() == 1) {
					select = true;
				}
			}
			if (select) {
				showDeleteDialog();
			} else {
				Toast.makeText(context, "没有数据可以删除", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.start_all) {
			startAllDownloads(v);
		} else if (v.getId() == R.id.stop_all) {
			stopAllDownloads();
		}
	}

	private void showDeleteDialog() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.video_dialog_cacheactdelete, null);
		TextView confirmText = (TextView) contentView
				.findViewById(R.id.pop_confirm_tv);
		TextView cancelText = (TextView) contentView
				.findViewById(R.id.pop_concel_tv);
		// A full-screen popup anchored at the top-left of the root layout acts as a modal
		// confirmation.
		deletePopup = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		deletePopup.showAtLocation(allLayout, Gravity.NO_GRAVITY, 0, 0);
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePopup.dismiss();
			}
		});
		confirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deletePopup.dismiss();
				// Selected rows are first gathered into removeList and then handed to
				// DownloadManager in one call, so the list is not changed while it is being
				// iterated. A row whose id does not parse, or whose DAO delete throws, is skipped
				// and stays in the list.
				Iterator<DownloadInfoBean> iterator = DownloadManager.getUnfinishedInfosByType(0).iterator();
				List<DownloadInfoBean> removeList = new ArrayList<>();
				while (iterator.hasNext()) {
					DownloadInfoBean bean = iterator.next();
					if (bean.getSelected() == 1) {
						try {
							downloadDao.deleteByDuiaId(Integer.valueOf(bean.getVideoId()));
							removeList.add(bean);
						} catch (Exception e) {}
					}
				}
				DownloadManager.getInstance().deleteInfoList(removeList);
				adapter.notifyDataSetChanged();
				// When no unfinished rows remain, edit mode is ended: the listener is told and the
				// edit bar is hidden.
				if (DownloadManager.getUnfinishedInfosByType(0).size() == 0) {
					if (cacheSizeListener != null) {
						cacheSizeListener.onEditStateChanged(false);
					}
					editLayout.setVisibility(View.GONE);
				}
				Toast.makeText(context, "删除完毕", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page tracking uses the same page name as onResume, so every start has a
		// matching end.
		MobclickAgent.onPageEnd("DownloadActivity");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both cache-dir calls run only for their side effects; their return values are discarded,
		// and the external one runs only in cacheMode.
		if (StorageUtils.isExternalStorageWritable()) {
			CacheDirUtils.getLectureCacheDir(context, null);
			if (cacheMode) {
				CacheDirUtils.getExternalLectureCacheDir(context, null, true);
			}
		}
		MobclickAgent.onPageStart("DownloadActivity");
		MobclickAgent.onResume(context);
	}

	private void updateCacheSize() {
		String filePath;
		String useSize;
		// The texts default to the external storage figures; with cacheMode on and the SD card
		// chosen, they come from the app data dir's summary, read as "available-total" split on
		// '-'.
		if (StorageUtils.isExternalStorageWritable()) {
			String totalSize = StorageUtils.getExternalTotalSize(context);
			String availableSize = StorageUtils
					.getExternalAvailableSize(context);
			boolean isChoose = SdCardPrefs.isChooseSdCard(context);
			double usedSize;
			if (cacheMode && isChoose) {
				filePath = StorageUtils
						.getAppDataDir(context);
				String size = StorageUtils.getStorageSummary(filePath);
				if (!TextUtils.isEmpty(size)) {
					availableSize = size.split("-")[0];
					totalSize = size.split("-")[1];
				}
			}
			// The used size is in megabytes, so formatSize decides whether it is shown in MB or
			// GB.
			usedSize = CacheDirUtils.getCacheSizeMb(context);
			useSize = formatSize(usedSize);
			if (useSize.equals("0.0Byte(s)")) {
				cacheSizeText.setText("已缓存0MB," + "剩下" + availableSize
						+ "可用");
			} else {
				cacheSizeText.setText("已缓存" + useSize + "," + "剩下"
						+ availableSize + "可用");
			}
			// Max and progress are kept in hundredths of a unit, and a GB total is scaled by 1024
			// to match an MB used size. Example: total "32G" with used "512.00MB" gives max 3200 *
			// 1024 = 3276800 and progress 51200. If neither unit matches, the bar is left
			// unchanged.
			if (totalSize.contains("G")) {
				if (useSize.contains("G")) {
					footProgress.setMax((int) (Double.parseDouble(totalSize
							.split("G")[0]) * 100));
					footProgress.setProgress((int) (Double
							.parseDouble(useSize.split("G")[0]) * 100));
				} else if (useSize.contains("M")) {
					footProgress
							.setMax((int) (Double.parseDouble(totalSize
									.split("G")[0]) * 100) * 1024);
					footProgress.setProgress((int) (Double
							.parseDouble(useSize.split("M")[0]) * 100));
				} else if (useSize.contains("K")) {
					footProgress.setMax((int) (Double.parseDouble(totalSize
							.split("G")[0]) * 100) * 1024 * 1024);
					footProgress.setProgress((int) (Double
							.parseDouble(useSize.split("K")[0]) * 100));
				}
			} else if (totalSize.contains("M")) {
				if (useSize.contains("M")) {
					footProgress.setMax((int) (Double.parseDouble(totalSize
							.split("M")[0]) * 100));
					footProgress.setProgress((int) (Double
							.parseDouble(useSize.split("M")[0]) * 100));
				} else if (useSize.contains("K")) {
					footProgress
							.setMax((int) (Double.parseDouble(totalSize
									.split("M")[0]) * 100) * 1024);
					footProgress.setProgress((int) (Double
							.parseDouble(useSize.split("K")[0]) * 100));
				}
			}
		} else {
			// Without writable external storage the summary text is cleared.
			cacheSizeText.setText("");
		}
	}

	/**
	 * 适配器
	 *
	 */
	private class DownloadAdapter extends BaseAdapter {
		private final Context context;
		private final LayoutInflater inflater;

		private DownloadAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Besides counting, an empty list makes select-all and delete unclickable and resets
			// the select-all icon.
			if(DownloadManager.getUnfinishedInfosByType(0).size() == 0){
				selectAllLayout.setClickable(false);
				deleteLayout.setClickable(false);
				allSelectedIcon.setImageResource(R.drawable.dquancuan_23x);
			}
			return DownloadManager.getUnfinishedInfosByType(0).size();
		}

		@Override
		public Object getItem(int position) {
			// Every read goes to the manager's live list, so positions always reflect its current
			// contents.
			return DownloadManager.getUnfinishedInfosByType(0).get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row's holder is built with its first bean and drawn with refreshView; a
			// recycled row rebinds its holder to the bean at the new position.
			DownloadInfoBean downloadInfo = DownloadManager
					.getUnfinishedInfosByType(0).get(position);
			DownloadItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.video_item_videodown,
						null);
				holder = new DownloadItemHolder(downloadInfo);
				holder.selectIcon = (ImageView) convertView
						.findViewById(R.id.down_rb_itemSelect);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_download_title);
				holder.stateText = (TextView) convertView
						.findViewById(R.id.download_state);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.download_pro);
				holder.speedText = (TextView) convertView
						.findViewById(R.id.tv_download_speed);
				RelativeLayout stopLayout = (RelativeLayout) convertView
						.findViewById(R.id.download_stop_rl);
				holder.percentText = (TextView) convertView
						.findViewById(R.id.down_tv_pr);
				convertView.setTag(holder);
				holder.refreshView();
			} else {
				holder = (DownloadItemHolder) convertView.getTag();
				holder.bindData(downloadInfo);
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's views and its bean; refreshView draws the row from the bean's lengths and
	 * state.
	 */
	public class DownloadItemHolder {
		private DownloadInfoBean downloadInfo;
		public TextView titleText;
		public TextView stateText;
		public ProgressBar progressBar;
		public TextView speedText;
		public TextView percentText;
		public ImageView selectIcon;

		public DownloadItemHolder(DownloadInfoBean downloadInfo) {
			this.downloadInfo = downloadInfo;
		}

		/**
		 * 暂停状态UI改变
		 */
		private void showPausedState() {
			// The read length is shown in MB with two decimals, while the total is truncated to
			// whole MB before formatting; 5.5 MB read of 100.7 MB gives "5.50M/100.00M".
			double currentLength = downloadInfo.getReadLength() / 1024.0 / 1024.0;
			percentText.setBackgroundResource(R.drawable.video_down_pause);
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			int totalLength = (int) (downloadInfo.getCountLength() / 1024.0 / 1024.0);
			String progressText = decimalFormat.format(currentLength);
			String totalText = decimalFormat.format(totalLength);
			if (progressText.equals(".00")) {
				progressText = "0";
			}
			if (progressText.equals(".00")) {
				progressText = "0";
			}
			progressText = progressText + "M/" + totalText + "M";
			speedText.setText(progressText);
			stateText.setText("已经暂停");
			titleText.setText(downloadInfo.getFileName());
		}

		/**
		 * Recomputes the storage summary on every bind, then sets the row's selection icon, which
		 * is shown only in edit mode.
		 */
		public void refreshView() {
			updateCacheSize();
			if (editLayout.getVisibility() == View.VISIBLE) {
				if (downloadInfo.getSelected() == 1) {
					selectIcon
							.setImageResource(R.drawable.kchc_1_3x);
				} else {
					selectIcon
							.setImageResource(R.drawable.kchc_2_3x);
				}
				selectIcon.setVisibility(View.VISIBLE);
			} else {
				selectIcon.setVisibility(View.GONE);
			}

			if (downloadInfo != null
					&& !TextUtils.isEmpty(downloadInfo.getFileName())) {
				titleText.setText(downloadInfo.getFileName());
			}
			if (downloadInfo.getFileLength() > 0) {
				speedText.setVisibility(View.VISIBLE);
				// The percent is read length * 100 / count length, computed as a long; 25 MB read
				// of 100 MB gives 25%.
				int p = (int) (downloadInfo.getReadLength() * 100L / downloadInfo.getCountLength());
				progressBar.setProgress(p);
				percentText.setText(p + "%");
				double downloadLength = downloadInfo.getReadLength() / 1024.0 / 1024.0;
				int downloadNumberLength = (int) (downloadInfo.getCountLength() / 1024.0 / 1024.0);
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String currentLength = decimalFormat.format(downloadLength);
				String numLength = decimalFormat.format(downloadNumberLength);
				if (currentLength.equals(".00")) {
					currentLength = "0";
				}
				String speed;
				String sizeString = currentLength + "M" + "/" + numLength + "M";
				speed = sizeString;
				speedText.setText(speed);
			} else {
				percentText.setText("0%");
				progressBar.setProgress(0);
				showPausedState();
			}
			// 0 is waiting, 1 downloading, 2 and 3 paused, 4 failed, 5 succeeded; any other value
			// is drawn as paused.
			switch (downloadInfo.getStateInte()) {
				case 0:
					stateText.setText("等待下载");
					percentText.setBackgroundResource(R.drawable.zhahc_3x);
					break;
				case 2:
				case 3:
					showPausedState();
					break;
				case 1:
					stateText.setText("正在下载");
					speedText.setVisibility(View.VISIBLE);
					percentText
							.setBackgroundResource(R.drawable.zhahc_3x);
					break;

				case 5:
					stateText.setText("下载成功");
					downloadInfo.setStateInte(5);
					adapter.notifyDataSetChanged();
					break;
				case 4:
					try {
						percentText.setText("");
						percentText
								.setBackgroundResource(R.drawable.zhahc3_3x);
						stateText.setText("下载失败点击重试");
						titleText.setText(downloadInfo.getFileName());
					} catch (Exception e) {
					}
					break;
				default:
					showPausedState();
			}
			// The colour and progress drawable are chosen from the shown state text, so every path
			// through showPausedState gets the gray paused style.
			if (stateText.getText().toString().trim().equals("已经暂停")) {
				stateText.setTextColor(getResources().getColor(
						R.color.video_downloading_stop_tv_color));
				progressBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.video_pro_gray_1));
			} else {
				stateText.setTextColor(getResources().getColor(
						R.color.explain_text));
				progressBar.setProgressDrawable(getResources().getDrawable(
						R.drawable.video_pro_gray));
			}
		}

		/**
		 * 绑定数据
		 */
		public void bindData(DownloadInfoBean downloadInfo) {
			// The holder is reused, so the bean must be replaced before the row is redrawn.
			this.downloadInfo = downloadInfo;
			refreshView();
		}
	}

	/**
	 * 开始全部下载
	 */
	public void startAllDownloads(View v) {
		// Uses the same network and Wi-Fi rules as tapping a paused row, and shows the same
		// toasts.
		if (!VideoUtils.isNetworkAvailable(context)) {
			ToastUtils2.show(
					context,
					getResources().getString(R.string.ssx_no_net),
					Toast.LENGTH_SHORT);
			return;
		}
		if (!SpUtils.getBoolean(context,
				"is_start_234cache", false)) {
			if (!NetworkUtils2
					.isWifiConnected(context)) {
				ToastUtils2.show(
						context,
						getResources().getString(
								R.string.connect_break),
						Toast.LENGTH_SHORT);
				return;
			}
		}
		// The whole unfinished list is passed to the manager, and the list is redrawn to show the
		// new states.
		if (DownloadManager
				.getUnfinishedInfosByType(0) != null
				&& DownloadManager
				.getUnfinishedInfosByType(0).size() > 0) {
			DownloadManager.getInstance()
					.updateInfoList(
							DownloadManager
									.getUnfinishedInfosByType(
											0));
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 全部暂停
	 */
	public void stopAllDownloads() {
		// Hands the whole unfinished list to the manager to stop, then redraws it.
		DownloadManager.getInstance().stopInfoList(DownloadManager.getUnfinishedInfosByType(0));
		adapter.notifyDataSetChanged();
	}
}
