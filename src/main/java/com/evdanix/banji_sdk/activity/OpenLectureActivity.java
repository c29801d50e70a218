/*
 * Opens one PDF file in a PDFView. initData takes the file name and path from the launching
 * intent. initViews sets up the title bar and loads the file if a path was given, and
 * onPageChanged records the current page. initData has to run before initViews, since loadPdf
 * needs file and the title needs fileName.
 */
package com.evdanix.banji_sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji_sdk.R;
import com.evdanix.banji_sdk.api.BaseActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * 打开PDF文件页面
 */
@NBSInstrumented
public class OpenLectureActivity extends BaseActivity implements
		 OnPageChangeListener, TraceFieldInterface {

	Intent intent;
	private PDFView pdfView;
	private TextView backTitle, subjectTitle;
	private RelativeLayout sortLayout, conversationLayout;
	private LinearLayout backLayout;
	private File file;
	private String filePath;
	/**
	 * The page number passed to defaultPage and updated by onPageChanged. loadPdf resets it to 1
	 * on each load.
	 */
	private int currentPage = 1;
	private String fileName = "";


	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_open);
		
	}

	@Override
	public void initData() {
		intent = getIntent();
		if(intent != null){
			fileName= intent.getStringExtra("fileName");
			filePath = intent.getStringExtra("filePath");
		}

		LogUtils.e("openLecture:"+filePath+" assetFileName...."+fileName);
		// An empty or missing path leaves file null, so initViews skips loading and shows only the
		// title bar.
		if(!TextUtils.isEmpty(filePath)){
			file = new File(filePath);
		}
	}

	@Override
	public void initViews() {
		pdfView = (PDFView) findViewById(R.id.pdfView);
		sortLayout = (RelativeLayout) findViewById(R.id.rl_sort);
		conversationLayout = (RelativeLayout) findViewById(R.id.rl_conversation);
		backLayout = (LinearLayout) findViewById(R.id.view_back_ll);
		backTitle = (TextView) findViewById(R.id.view_back_title);
		subjectTitle = (TextView) findViewById(R.id.subject_title);

		subjectTitle.setText(fileName);
		backTitle.setText(getString(R.string.lecture_title));

		sortLayout.setVisibility(View.GONE);
		conversationLayout.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);

		if (file != null) {
			loadPdf();
		}

	}

	@Override
	public void initListeners() {
		backLayout.setOnClickListener(this);
	}
	
	/**
	 * Opens the file with swiping on and double-tap off, and registers this activity to receive
	 * page changes.
	 */
	private void loadPdf(){
		currentPage = 1;
		pdfView.fromFile(file)
				.defaultPage(currentPage).enableSwipe(true)
				.enableDoubletap(false).onPageChange(this).load();
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		currentPage = page;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		int i = v.getId();
		// Only the back layout closes the screen; other view ids fall through with no action.
		if (i == R.id.view_back_ll){
			finish();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle override here reports the event to the NBS monitoring engine by class
		// name, then calls the superclass.
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
