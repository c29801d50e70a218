/*
 * Shows the device's JPEG and PNG images in a four-column grid, newest first, and lets the user
 * pick up to a limit the caller gives. The caller's intent supplies the already-picked count, the
 * picked images, a type and the limit. A CursorLoader queries MediaStore, and onLoadFinished turns
 * the rows into Img objects and pre-checks those that match the incoming selection.
 * ChoosePicAdapter tracks each toggle and posts the new count over EventBus, which refreshes the
 * counter label. A preview screen may send back replacement state through onActivityResult, and
 * tapping the counter returns the chosen, removed and added entries to the caller and finishes.
 */
package com.evdanix.community.ui.choosepic.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.state2.IntValueHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the loader callbacks itself, so initLoader(0, null, this) routes query creation and
 * its results back into this activity.
 */
@NBSInstrumented
public class ChoosePicActivity extends DActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private ChoosePicAdapter adapter;
    /**
     * Grid contents. They are cleared and rebuilt from the cursor in onLoadFinished, or from a
     * preview result in onActivityResult.
     */
    private List<Img> images = new ArrayList<>();
    /**
     * Images the caller had already picked. This stays an empty list when the intent has no "list"
     * extra, so the matching loop in onLoadFinished never iterates over null.
     */
    private ArrayList<Img> selectedImgs = new ArrayList<>();

    /**
     * Filled from the adapter just before returning; the adapter adds display names to this list,
     * not file paths.
     */
    private ArrayList<String> addedPaths = new ArrayList<>();
    private TextView checkedNumView;
    private int picNum;    //已经选中的图片数量
    private int maxNum; //能选中的图片最大数量

    /**
     * Relies on photoNum already being set by initDataBeforeView for the label; for example, 3
     * picked with a limit of 9 shows (完成3/9). Loader id 0 with no arguments starts the MediaStore
     * query.
     */
    private void initData() {
        checkedNumView.setText("(完成" + picNum + "/" + photoNum + ")");
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void findView(View root, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        recyclerView = (RecyclerView) FBIA(R.id.rv);
        checkedNumView = (TextView) FBIA(R.id.tv_checkednum);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_choosepic;
    }


    @Override
    public void initDataAfterView() {
        initData();
    }

    /**
     * Reads the caller's extras. "photonum" defaults to 20 when absent and serves both as the
     * adapter's cap and, through photoNum, as the label's denominator.
     */
    @Override
    public void initDataBeforeView() {
        getIntent();
        picNum = getIntent().getIntExtra("picnum", 0);
        if (getIntent().getParcelableArrayListExtra("list") != null) {
            selectedImgs = getIntent().getParcelableArrayListExtra("list");
        }
        type = getIntent().getIntExtra("type", 0);
        maxNum = getIntent().getIntExtra("photonum", 20);
        //达到此数量再点击的时候提示不能选择
        photoNum = maxNum;


    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(checkedNumView, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBackgroundColorRes(R.color.cl_333).setTitleText(getString(R.string.community_community_camera), R.color.white).
                setRightText(getString(R.string.community_community_cancel), R.color.white, 14, 15,
                        new TitleView.OnTitleClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                ChoosePicActivity.this.onBackPressed();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).setLeftImageView(R.drawable.community_arrow_white,
                10, 17, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        ChoosePicActivity.this.onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // The adapter starts from the caller's count and selection, so toggling continues from
        // them. The grid itself stays empty until the loader delivers rows.
        adapter = new ChoosePicAdapter(this, type,maxNum);
        adapter.setCheckedCount(picNum);
        adapter.setChosenImgs(selectedImgs);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setItems(images);

    }

    private int type = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The preview returns its whole state in the "picbundle" bundle. The images and
                // every adapter list are replaced with its contents, and the label shows its "num"
                // count.
                Bundle bundle = data.getBundleExtra("picbundle");
                ArrayList<Img> list = bundle.getParcelableArrayList("list");
                images.clear();
                images.addAll(list);
                adapter.setItems(images);
                adapter.setCheckedCount(bundle.getInt("num"));

                ArrayList<String> names = bundle.getStringArrayList("picaddlist");
                adapter.setAddedPaths(names);

                ArrayList<Img> reduceImgs = bundle.getParcelableArrayList("picreducelist");
                adapter.setRemovedImgs(reduceImgs);

                ArrayList<Img> chooselist = bundle.getParcelableArrayList("choose");
                adapter.setChosenImgs(chooselist);

                checkedNumView.setText("(完成" + bundle.getInt("num") + "/" + photoNum + ")");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Only the counter label acts as a button here, and tapping it confirms the selection.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_checkednum) {
            returnResult();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Columns requested from MediaStore. DATA supplies the file path and DISPLAY_NAME supplies the
     * name stored on each Img.
     */
    private static final String[] projection = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DISPLAY_NAME
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // The three placeholders in the OR clause bind to whereArgs in order, so only rows whose
        // MIME type is image/jpeg, image/png or image/jpg match. DATE_ADDED descending puts the
        // newest first.
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] whereArgs = {"image/jpeg", "image/png", "image/jpg"};
        String whereClause = MediaStore.Images.Media.MIME_TYPE + "=?" + " or "
                + MediaStore.Images.Media.MIME_TYPE + "=?" + " or "
                + MediaStore.Images.Media.MIME_TYPE + "=? ";


        CursorLoader cl = new CursorLoader(this, mImageUri, projection, whereClause, whereArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");


        return cl;
    }

    /**
     * Receives the IntValueHolder the adapter posts after each toggle. ThreadMode.MAIN delivers it
     * on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(IntValueHolder valueHolder) {

        checkedNumView.setText("(完成" + valueHolder.getValue() + "/" + photoNum + ")");
    }


    /**
     * Result contract for the caller: "choosebundle" holds the chosen images under "list", the
     * removed copies under "reducelist" and the added display names under "addlist", sent with
     * RESULT_OK.
     */
    public void returnResult() {
        addedPaths = adapter.getAddedPaths();
        ArrayList<Img> removedImgs = adapter.getRemovedImgs();
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putParcelableArrayList("list", adapter.getChosenImgs());
        b.putParcelableArrayList("reducelist", adapter.getRemovedImgs());
        b.putStringArrayList("addlist", addedPaths);
        intent.putExtra("choosebundle", b);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor returns early and keeps whatever the grid already shows.
        if (data == null || data.getCount() == 0)
            return;
        images.clear();
        // Each row becomes an unchecked Img holding its file path and display name.
        while (data.moveToNext()) {
            String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            Log.e("loaddata", "DISPLAY_NAME:" + data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
            Log.e("loaddata", "TITLE:" + data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)));
            Log.e("loaddata", "BUCKET_DISPLAY_NAME:" + data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));

            Img mImg = new Img();
            mImg.setPath(path);
            mImg.setChecked(false);
            mImg.setDisplayName(data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));

            images.add(mImg);
        }
        // Pre-checks each grid image whose path matches an incoming selection and copies that
        // selection's display name onto it. For example, a selected /a.jpg marks the freshly
        // loaded /a.jpg as checked even though they are different objects. The scan is nested, so
        // its cost is selections times images.
        for (Img img : selectedImgs) {
            for (Img img1 : images) {
                if (img.equals(img1)) {
                    img1.setChecked(true);
                    img1.setDisplayName(img.getDisplayName());
                }
            }
        }
        //display
        if (images.size() > 0) {
            adapter.setItems(images);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket super.onCreate, and the same begin/end pattern wraps
        // the other lifecycle overrides below.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The limit shown after the slash in the counter label; initDataBeforeView sets it equal to
     * maxNum.
     */
    private int photoNum = 0;
}
