/*
 * Base activity that logs each lifecycle callback under the concrete class's local name, runs
 * initData before installing the subclass layout from getLayoutId, and keeps the soft keyboard
 * hidden on entry. It holds two lazily built dialogs. The loading dialog is discarded on dismiss
 * and rebuilt on the next show. The progress dialog is built once and reused. Helper methods wrap
 * Intent creation for starting other activities, with or without a result.
 */
package com.bokecc.room.ui.view.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import b4.LearnRankingAdapter;

import com.bokecc.room.ui.R;

import logging.Logger2;

public abstract class CCBaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null until onCreate has run.
     */
    protected CCBaseActivity activity;//上下文环境
    /**
     * Null until the first showLoadingDialog, and null again after dismissLoadingDialog drops the
     * instance.
     */
    private LearnRankingAdapter loadingDialog = null;//对话框，加载数据时使用
    private Dialog progressDialog;//进度对话框

    /**
     * The dialog is constructed once and shown here; a second call while one
     * exists keeps the first instance and ignores the new message.
     */
    private void showLoadingDialog(String msg){
        if (loadingDialog == null){
            loadingDialog = new LearnRankingAdapter(this, msg, true, null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected abstract int getLayoutId();//获取当前Activity使用的layout的id

    protected void showLoading(){
        showLoadingDialog(getString(R.string.load_tip));
    }

    protected void showProgressDialog(){
        if (progressDialog == null){
            // Built once with a non-cancelable, transparent-background window; later calls reuse
            // it, and dismissProgressDialog keeps it for the next show.
            progressDialog = new Dialog(this,R.style.MNProgressDialog);
            progressDialog.setContentView(R.layout.mn_progress_layout);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (progressDialog.isShowing()) return;
        progressDialog.show();
    }

    protected void dismissLoadingDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field means the next showLoading builds a fresh dialog with the current
            // message; if the dialog was not showing, the old instance is kept.
            loadingDialog = null;
        }
    }

    protected void dismissProgressDialog(){
        if (progressDialog!=null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Logger2.debug(getLocalClassName(), "onCreate");
        // initData runs before setContentView, so views of the layout cannot be looked up there
        // yet.
        initData();
        setContentView(getLayoutId());
        // 进入页面时软键盘保持隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.debug(getLocalClassName(), "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.debug(getLocalClassName(), "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug(getLocalClassName(), "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger2.debug(getLocalClassName(), "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.debug(getLocalClassName(), "onStop");
    }

    protected void openActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void openActivityForResult(Class cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    protected void openActivityForResultWithBundle(Class cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The same bundle goes both into the Intent extras and, as the options argument, into
        // startActivityForResult.
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode, bundle);
    }
}
