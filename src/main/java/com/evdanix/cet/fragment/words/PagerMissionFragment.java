/*
 * Shows one chapter of missions as a grid inside a pager page, with the chapter's background image
 * loaded through Fresco. setupViews reads the chapter, the previous chapter ("dataLast") and two
 * flags from the fragment arguments once views are bound. It takes the last mission of that
 * previous chapter and hands both to MissionPagerAdapter. A tap on a grid item checks the chosen
 * mission against the chapter's progress record: it starts the mission fresh, resumes it, asks the
 * hosting MissionPagerActivity for a restart dialog, or shows a toast. updateMissionData later
 * refreshes the same missionData object in place from a new chapter list and feeds the adapter
 * again.
 */
package com.evdanix.cet.fragment.words;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.evdanix.cet.activity.words.mission.MissionPagerActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnedFlags;
import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.adapter.MissionPagerAdapter;
import com.evdanix.cet.db.dao.MissionRecordManager;
import com.evdanix.cet.db.dao.SkuManager;
import com.evdanix.cet.db.dao.model.MissionChapter;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.util.ActivityHelper;
import app.util.DensityUtils;
import com.evdanix.cet.util.ImageUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.view.NoScrollGridView;
import com.evdanix.cet4.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 任务包
 */
@EFragment(R.layout.fragment_mission_pager)
public class PagerMissionFragment extends BaseFragment {
    /**
     * Bound by the AndroidAnnotations subclass PagerMissionFragment_ in onViewChanged; null before
     * that and after onDestroyView.
     */
    @ViewById(R.id.gridview_mission_pager)
    NoScrollGridView gridView;
    @ViewById(R.id.linear_mission_bg_fragment)
    SimpleDraweeView missionBg;
    /**
     * The chapter shown by this page and the only entry of missionDataList; updateMissionData
     * changes its fields rather than replacing it.
     */
    MissionChapter missionData;
    /**
     * Set from the "dataLast" argument, or to the last chapter of the list given to
     * updateMissionData; only its final mission is used.
     */
    MissionChapter lastMissionData;
    /**
     * The ids of this mission go to the adapter and to every startMission call, or 0 and 0 while
     * it is null.
     */
    MissionPack lastMission;
    /**
     * Read from the "index" argument (default 0); it picks this page's chapter out of the list
     * given to updateMissionData.
     */
    int selectedIndex;
    /**
     * Read from the "high" argument; passed to startMission, and turned into 1 or 0 for the
     * MissionRecordManager lookup.
     */
    boolean highWord;

    // track表数据
    RecordTable recordTable;

    /**
     * Created only in setupViews, and only when missionData is non-null.
     */
    MissionPagerAdapter adapter;
    
    MissionPack selectedMission;
    
    /**
     * Holds at most one chapter, missionData; it is cleared and refilled on each update.
     */
    ArrayList<MissionChapter> missionDataList=new ArrayList<MissionChapter>();
    /**
     * Field initializers run at construction, so the screen width is read through MyApp then; e.g.
     * on a 720 px wide screen the item is 145 by 169, giving 435 by 676.
     */
    int itemWidth = getItemSizes()[0] * 3;
    int itemHeight = getItemSizes()[1] * 4;

    @Override
    public void init() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @AfterViews
    void setupViews() {
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 计算间距
        int ll = (DensityUtils.getScreenWidth(context) - itemWidth) / 2;
        // The height left after the grid block and a 200 dp margin is split into four gaps; e.g.
        // 1280 px minus 676 px minus 400 px (200 dp at density 2) leaves 204, so rows are 51 px
        // apart.
        int vertical = (DensityUtils.getScreenHeight(context) - itemHeight - DensityUtils
                .dip2px(context, 200.0F)) / 4;
        gridView.setVerticalSpacing(vertical);

        // getArguments is used without a null check, so the fragment must be created with an
        // arguments Bundle.
        Bundle bunde = getArguments();
        selectedIndex = bunde.getInt("index", 0);
        highWord = bunde.getBoolean("high");
        missionData = (MissionChapter) bunde.getSerializable("data");
        lastMissionData = (MissionChapter) bunde.getSerializable("dataLast");
        // lastMission stays null when the previous chapter is absent or has no missions.
        if (lastMissionData != null && lastMissionData.getMissions() != null
                && lastMissionData.getMissions().size() > 0) {
            lastMission=lastMissionData.getMissions().get(lastMissionData.getMissions().size() - 1);
        }
        // Without chapter data no record, background or adapter is set up, and the grid stays
        // empty.
        if (missionData != null) {
        	missionDataList.add(missionData);
            recordTable = missionData.getRecord();
            // A value of 0 means no background resource, and the view's image is left as it is.
            if (missionData.getBackgroundRes() != 0) {
                // ResizeOptions has Fresco downsample the resource to about 200 by 400.
                // Progressive rendering and local thumbnail previews let a rough image show first.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(ImageUtils.fromResId(missionData.getBackgroundRes())).setProgressiveRenderingEnabled(true)
                        .setResizeOptions(new ResizeOptions(200, 400)).setLocalThumbnailPreviewsEnabled(true).build();
                DraweeController controller = Fresco
                        .newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(request)
                        .build();
                missionBg.setController(controller);
            }
            adapter = new MissionPagerAdapter(context, missionDataList,
                    lastMission != null ? lastMission.getChapterId() : 0, lastMission != null ? lastMission.getMissionId()
                            : 0);
            gridView.setAdapter(adapter);
        }
    }
    /**
     * Time of the last accepted tap; a tap within 1000 ms of it only shows a toast.
     */
    private long lastClickTime =0;
    @ItemClick(R.id.gridview_mission_pager)
    void onMissionItemClick(int position) {
    	
    		if(System.currentTimeMillis() - lastClickTime < 1000){
            //1000毫秒内按钮无效，这样可以防止快速点击造成的多次启动
    			showToastResource(R.string.cet_3_click);
    		}else{
    			lastClickTime = System.currentTimeMillis();
		        // The analytics event name is "dancicg_" followed by the current sku value.
		        MobclickAgent.onEvent(context, StringUtils2.concat("dancicg_", String.valueOf(SkuManager.getInstance().getSku(false))));
		        recordTable = missionData.getRecord();
		        // The tap does nothing more when the record is null or the chapter has no
		        // missions.
		        if (recordTable != null && missionData != null
		                && missionData.getMissions() != null && missionData.getMissions().size() > 0) {
		        	
		        	// position is used directly as an index into this chapter's mission list.
		        	selectedMission = missionData.getMissions().get(position);
		            // Example with the record at chapter 3, mission 2: chapter 2 mission 5 starts
		            // fresh, chapter 3 mission 1 starts fresh, chapter 3 mission 2 resumes, and
		            // chapter 3 mission 4 or any chapter 4 mission shows the word_mission_nojiejue
		            // toast.
		            if (recordTable.getChapterid() > selectedMission.getChapterId()) {// 当前记录之前的章节都直接进入任务
		                WordLearnedFlags.continueMission = false;// 新的任务进入，要默认开始
		                ActivityHelper.getInstance().startMission(context, selectedMission.getChapterId(),
		                		selectedMission.getMissionId(), highWord,
		                        lastMission != null ? lastMission
		                                .getChapterId() : 0,
		                        lastMission != null ? lastMission
		                                .getMissionId() : 0);
		            } else if (recordTable.getChapterid() == selectedMission.getChapterId()) {
		                if (recordTable.getMission_id() > selectedMission
		                        .getMissionId()) {// 当前记录之前的任务包都直接进入任务
		                    WordLearnedFlags.continueMission = false;// 新的任务进入，要默认开始
		                    ActivityHelper.getInstance().startMission(context, selectedMission.getChapterId(),
		                    		selectedMission.getMissionId(), highWord,
		                            lastMission != null ? lastMission
		                                    .getChapterId() : 0,
		                            lastMission != null ? lastMission
		                                    .getMissionId() : 0);
		                } else if (recordTable.getMission_id() == selectedMission
		                        .getMissionId()) {
		                    // The tapped mission is the record's current one, so continueMission
		                    // is set before any of the three outcomes below.
		                    WordLearnedFlags.continueMission = true;// 进入已经进入的任务，要往下走
		                    // Group 1, word 1, stage 0 counts as not yet started: continueProgress
		                    // is cleared and the mission starts from the beginning.
		                    if (recordTable.getGroup_index() == 1
		                            && recordTable.getWord_index() == 1
		                            && recordTable.getStage() == 0) {
		                        WordLearnedFlags.continueProgress = false;// 新的任务进入，要默认开始
		                        ActivityHelper.getInstance().startMission(context, selectedMission.getChapterId(),
		                        		selectedMission.getMissionId(), highWord,
		                                lastMission != null ? lastMission
		                                        .getChapterId() : 0,
		                                lastMission != null ? lastMission
		                                        .getMissionId() : 0);
		                    } else {
		                        // The mission resumes only if MissionRecordManager holds a record
		                        // for this word set, chapter and mission. Otherwise the host must
		                        // be a MissionPagerActivity, because the cast is unchecked and it
		                        // shows the restart dialog at the record's stage.
		                        MissionRecordManager mrm = MissionRecordManager.getInstance();
		                        if (mrm.findRecord(highWord ? 1 : 0,
		                        		selectedMission.getChapterId(), selectedMission.getMissionId()) != null) {
		                            ActivityHelper.getInstance().startMission(context, selectedMission.getChapterId(),
		                            		selectedMission.getMissionId(), highWord,
		                                    lastMission != null ? lastMission
		                                            .getChapterId() : 0,
		                                    lastMission != null ? lastMission
		                                            .getMissionId() : 0);
		                        } else {
		                            ((MissionPagerActivity) getActivity())
		                                    .showRestartDialog(selectedMission, recordTable,
		                                            recordTable.getStage());
		                        }
		                    }
		                } else {
		                    // Same chapter, but the record's mission id is lower than the tapped
		                    // one.
		                    showToastResource(R.string.word_mission_nojiejue);
		                }
		            } else {
		                showToastResource(R.string.word_mission_nojiejue);
		            }
		        }
    	    }
    }

    /**
     * Size tiers by screen width: up to 480 gives 81 by 95, up to 768 gives 145 by 169, and wider
     * gives 217 by 255. Each call returns a new array read from the current width.
     */
    public static int[] getItemSizes() {

        int[] itemsizes = new int[]{217, 255};// 默认max
        if (DensityUtils.getScreenWidth(MyApp.getInstance()) <= 480) {// 假定480为min
            itemsizes[0] = 81;
            itemsizes[1] = 95;
        } else if (DensityUtils.getScreenWidth(MyApp.getInstance()) <= 768) {// 假定768为medium
            itemsizes[0] = 145;
            itemsizes[1] = 169;
        }

        return itemsizes;
    }
    /**
     * 更新数据
     */
    public void updateMissionData(ArrayList<MissionChapter> datas){
        
        // An empty or null list leaves lastMissionData and lastMission untouched. If the new last
        // chapter has no missions, lastMission also keeps its earlier value.
        if(datas != null && datas.size()>0){
            lastMissionData = datas.get(datas.size()-1);
            if (lastMissionData != null && lastMissionData.getMissions() != null
                    && lastMissionData.getMissions().size() > 0) {
                lastMission=lastMissionData.getMissions().get(lastMissionData.getMissions().size() - 1);
            }
        }
        // The fields of the chapter at selectedIndex are copied into the existing missionData, so
        // missionDataList and the adapter keep the same object. This is skipped when the list is
        // too short or that slot is null.
        if(missionData != null && datas != null && datas.size()>selectedIndex && datas.get(selectedIndex) != null){
            missionData.setBackgroundRes(datas.get(selectedIndex).getBackgroundRes());
            missionData.setPosition(datas.get(selectedIndex).getPosition());
            missionData.setTitle(datas.get(selectedIndex).getTitle());
            missionData.setMissions(datas.get(selectedIndex).getMissions());
            missionData.setRecord(datas.get(selectedIndex).getRecord());
        }
        if (missionData != null) {
            missionDataList.clear();
            missionDataList.add(missionData);
            
            // recordTable is filled field by field rather than reassigned. A new RecordTable is
            // made first if none exists, and a null chapter record leaves its old values in place.
            if(recordTable == null){
                recordTable = new RecordTable();
            }
            if(missionData.getRecord() !=null){
                recordTable.setIshighword(missionData.getRecord().getIshighword());
                recordTable.setSynchronize(missionData.getRecord().getSynchronize());
                recordTable.setSynchronize_time(missionData.getRecord().getSynchronize_time());
                recordTable.setWord_index(missionData.getRecord().getWord_index());
                recordTable.setGroup_index(missionData.getRecord().getGroup_index());
                recordTable.setUse_time(missionData.getRecord().getUse_time());
                recordTable.setChapterid(missionData.getRecord().getChapterid());
                recordTable.setCreate_time(missionData.getRecord().getCreate_time());
                recordTable.setNew_word(missionData.getRecord().getNew_word());
                recordTable.setMission_id(missionData.getRecord().getMission_id());
                recordTable.setWrong_word(missionData.getRecord().getWrong_word());
                recordTable.setStage(missionData.getRecord().getStage());
                recordTable.setUpdate_time(missionData.getRecord().getUpdate_time());
            }
            // Before setupViews has built the adapter, only the fields above are updated.
            if(adapter != null){
                adapter.setData(context, missionDataList,
                        lastMission != null ? lastMission
                                .getChapterId() : 0,
                        lastMission != null ? lastMission
                                .getMissionId() : 0);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
