/*
 * Lists the lectures of one class that the local database marks as downloaded, and lets the user
 * mark some of them for deletion. initViews relies on initData having already filled lectures,
 * since it uses the list size to choose between the list and the empty layout. Edit mode is held
 * only in the visibility of editLayout: onClick toggles it, and CacheAdapter reads it in every
 * getView to show or hide each row's selector. Selection lives in each lecture's selected flag
 * together with selectedCount and allSelected, which the select-all branch and resetSelection keep
 * in step; the delete button then opens one of two full-screen popups depending on selectedCount.
 */
package com.evdanix.banji_sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.db.DbManagerProvider;
import com.evdanix.banji_sdk.R;
import com.evdanix.banji_sdk.api.BaseActivity;
import com.evdanix.banji_sdk.entity.BanjiDownLecture;
import com.evdanix.banji_sdk.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CacheLectureActivity extends BaseActivity implements TraceFieldInterface{

	private RelativeLayout sortLayout;
	private RelativeLayout conversationLayout;
	private LinearLayout backLayout;
	private TextView titleText;
	private TextView subjectTitle;
	TextView rightButton;
	private ListView listView;
	LinearLayout editLayout;
	TextView selectAllView;
	TextView deleteView;
	private RelativeLayout rootLayout;
	RelativeLayout emptyLayout;
	LinearLayout cacheListLayout;
	
	private String type, skuId;
	String classId;
	/**
	 * Backing list for CacheAdapter, shared with it by index; each element's selected flag is that
	 * row's selection state.
	 */
	List<BanjiDownLecture> lectures;
	CacheAdapter adapter;
	Handler handler = new CacheLectureHandler(this);
	/**
	 * Holds whichever popup was created last; each call to showDeleteDialog or
	 * showNoneDeleteDialog replaces it.
	 */
	PopupWindow popupWindow;
	
	/**
	 * Number of lectures currently flagged; the delete branch of onClick picks the confirm popup
	 * when it is above zero and the nothing-selected popup otherwise.
	 */
	int selectedCount;
	boolean allSelected;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_cache);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Without an intent, skuId, classId and type all stay null.
		if(intent!=null){
			skuId = intent.getStringExtra("skuId");
			classId = intent.getStringExtra("classId");
			LogUtils.e("LectureActivity---classId:"+classId);
			type = intent.getStringExtra("type");
		}
		lectures = new ArrayList<BanjiDownLecture>();
		lectures.clear();
		try{
			// Only rows of this class whose downloadState column holds the string true are listed;
			// if the query throws, the list stays empty and initViews shows the empty layout.
			List<BanjiDownLecture> cacheLectures = DbManagerProvider.getDbUtils().findAll(Selector.from(BanjiDownLecture.class).where("classesId","=",classId).and("downloadState","=","true"));
			if(cacheLectures != null){
				lectures.addAll(cacheLectures);
			}
		}catch (Exception e) {
		}
	}

	@Override
	public void initViews() {
		sortLayout = (RelativeLayout) findViewById(R.id.rl_sort);
		conversationLayout = (RelativeLayout) findViewById(R.id.rl_conversation);
		backLayout = (LinearLayout) findViewById(R.id.view_back_ll);
		titleText = (TextView) findViewById(R.id.view_back_title);
		subjectTitle = (TextView) findViewById(R.id.subject_title);
		rightButton = (TextView) findViewById(R.id.view_right);
		listView = (ListView) findViewById(R.id.lv_cached);
		editLayout = (LinearLayout) findViewById(R.id.edit_ll);
		selectAllView = (TextView) findViewById(R.id.select_all);
		deleteView = (TextView) findViewById(R.id.delete);
		rootLayout = (RelativeLayout) findViewById(R.id.rll);
		emptyLayout = (RelativeLayout) findViewById(R.id.cache_none_layout);
		cacheListLayout = (LinearLayout) findViewById(R.id.cache_list_layout);
		
		subjectTitle.setText(getString(R.string.lecture_bar_right));
		titleText.setText(getString(R.string.lecture_title));
		rightButton.setText(getString(R.string.cache_bianji));
		
		sortLayout.setVisibility(View.GONE);
		conversationLayout.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		
		// The adapter is created only for a non-empty list, which is why the edit toggle in
		// onClick checks the same condition before touching it.
		if(lectures != null && lectures.size() > 0){
			adapter = new CacheAdapter();
			listView.setAdapter(adapter);
		}else{
			cacheListLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListeners() {
		rightButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		listView.setOnItemClickListener(new CacheItemClickListener(this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The tracing hooks wrap the whole handler; no branch returns early, so the exit call at
		// the end runs after each click.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		int vid = v.getId();
		if(vid == R.id.view_back_ll){
			finish();
		}else if(vid == R.id.view_right){
			if(lectures != null && lectures.size() > 0){
				// Leaving edit mode clears every selection through resetSelection, while entering
				// it only reveals the selectors.
				if(editLayout.getVisibility() == View.VISIBLE){
					editLayout.setVisibility(View.GONE);
					rightButton.setText(getString(R.string.cache_bianji));
					// Refreshing makes each row re-read editLayout's visibility and hide or show
					// its selector.
					adapter.notifyDataSetChanged();
					resetSelection();
				}else{
					editLayout.setVisibility(View.VISIBLE);
					rightButton.setText(getString(R.string.cache_quxiao));
					adapter.notifyDataSetChanged();
				}
			}else{
				ToastUtils.showToast(getApplicationContext(), "没有内容可编辑，快去下载讲义", 0);
			}
		}else if(vid == R.id.select_all){
			// Select all works as a toggle: a second press while everything is selected clears all
			// flags instead.
			if(allSelected){
				resetSelection();
			}else{
				allSelected = true;
				for (BanjiDownLecture banjiDownLecture : lectures) {
					banjiDownLecture.setIsSelecter(true);
				}
				// For example, with 5 lectures selectedCount becomes 5, and the delete button
				// switches to its active colour.
				selectedCount = lectures.size();
				selectAllView.setText("取消全选");
				deleteView.setTextColor(getResources().getColor(R.color.cache_delete_color));
			}
			adapter.notifyDataSetChanged();
		}else if(vid == R.id.delete){
			if(selectedCount > 0){
				showDeleteDialog();
			}else{
				showNoneDeleteDialog();
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Returns to the nothing-selected state: both selection fields, every lecture's flag, the
	 * select-all label and the inactive delete colour are reset together so they cannot disagree.
	 */
	private void resetSelection() {
		allSelected = false;
		selectedCount = 0;
		for (BanjiDownLecture banjiDownLecture : lectures) {
			banjiDownLecture.setIsSelecter(false);
		}
		selectAllView.setText("全选");
		deleteView.setTextColor(getResources().getColor(R.color.cache_nomarl));
	}
	
	/**
	 * 显示选择删除的弹出框
	 */
	private void showDeleteDialog(){
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_del_cache, null);
		TextView confirmView = (TextView) view.findViewById(R.id.pop_confirm_tv);
		TextView cancelView = (TextView) view.findViewById(R.id.pop_cancle_tv);
		// The popup fills the screen in both directions and is anchored to rootLayout at the
		// top-left corner with no offset.
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		PopupWindow popupWindow2 = popupWindow;
        RelativeLayout layout = rootLayout;
        // The popup is created just above, so it is a PopupWindow and is shown through the tracing
        // agent's showAtLocation wrapper.
        if(!(popupWindow2 instanceof PopupWindow)){
            popupWindow2.showAtLocation(layout, 0, 0, 0);
        }else{
            VdsAgent.showAtLocation((PopupWindow) popupWindow2, layout, 0, 0, 0);
        }
		confirmView.setOnClickListener(new DeleteConfirmListener(this));
		cancelView.setOnClickListener(new DeleteCancelListener(this));
	}
	
	/**
	 * 显示未选中讲义删除提示弹出框
	 */
	private void showNoneDeleteDialog(){
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.duia_dialog_delete_none, null);
		TextView confirmView = (TextView) view.findViewById(R.id.view_opsitive);
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		PopupWindow popupWindow2 = popupWindow;
        RelativeLayout layout = rootLayout;
        if(!(popupWindow2 instanceof PopupWindow)){
            popupWindow2.showAtLocation(layout, 0, 0, 0);
        }else{
            VdsAgent.showAtLocation((PopupWindow) popupWindow2, layout, 0, 0, 0);
        }
		confirmView.setOnClickListener(new DeleteNoneConfirmListener(this));
	}
	
	/**
	 * Adapts lectures directly, so a change to the list or to a lecture's flag appears only after
	 * notifyDataSetChanged; item ids are plain positions.
	 */
	class CacheAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return lectures.size();
		}

		@Override
		public Object getItem(int position) {
			return lectures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CacheItemHolder itemHolder = null;
			// A new row view is inflated only when there is none to reuse, and its child views are
			// cached in a CacheItemHolder stored as the tag.
			if(convertView == null){
				itemHolder = new CacheItemHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.view_cache_listview_item, null);
				itemHolder.checkBox = (RadioButton) convertView.findViewById(R.id.cache_rl_itemSelect);
				itemHolder.titleView = (TextView) convertView.findViewById(R.id.cache_title_txt);
				itemHolder.sizeView = (TextView) convertView.findViewById(R.id.cache_size_txt);
				itemHolder.lineView = (ImageView) convertView.findViewById(R.id.cache_line_img);
				convertView.setTag(itemHolder);
			}else{
				itemHolder = (CacheItemHolder) convertView.getTag();
			}
			itemHolder.sizeView.setText(lectures.get(position).getFilesize());
			itemHolder.titleView.setText(lectures.get(position).getFilename());
			// Both branches set the checked state and the background, since a reused row may still
			// show the other state.
			if(lectures.get(position).isSelecter()){
				itemHolder.checkBox.setChecked(true);
				itemHolder.checkBox.setBackgroundResource(R.drawable.jiangyiyixuanze);
			}else{
				itemHolder.checkBox.setBackgroundResource(R.drawable.jiangyiweixuanze);
				itemHolder.checkBox.setChecked(false);
			}
			if(editLayout.getVisibility() == View.VISIBLE){
				itemHolder.checkBox.setVisibility(View.VISIBLE);
			}else{
				itemHolder.checkBox.setVisibility(View.GONE);
			}
			// the last item has no divider line
			if(position == lectures.size() - 1){
				itemHolder.lineView.setVisibility(View.GONE);
			}else{
				itemHolder.lineView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
		class CacheItemHolder{
			RadioButton checkBox;
			TextView titleView;
			TextView sizeView;
			ImageView lineView;
		}
	}
	
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Each lifecycle override reports the event to the performance agent and then calls the
		// superclass.
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
