/*
 * Draws the word-mission map. initData reads an ArrayList<MissionPack> from the intent extras and
 * the saved study record. initCurve then puts a DrawingWithBezier view and a vertical card
 * container, both totalHeight tall, into curveContainer. buildMissionItems computes a wave of
 * points 20 px apart and places one card per mission on it. It also lights cards up to the
 * recorded chapter and mission, sums learned words and stars per chapter into ChapterSumUp
 * entries, and adds one background image per chapter. The recorded mission's position becomes
 * scrollOffset, which onWindowFocusChanged scrolls to whenever the window gains focus.
 */
package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.words.wordlearned.WordLearnState;
import com.evdanix.cet.db.dao.MissionCountManager;
import com.evdanix.cet.db.dao.MissionRecordManager;
import com.evdanix.cet.db.dao.StudyRecorder;
import com.evdanix.cet.entity.ChapterSumUp;
import com.evdanix.cet.entity.MissionPack;
import com.evdanix.cet.entity.PositionXY;
import com.evdanix.cet.entity.RecordTable;
import com.evdanix.cet.entity.ScoreTable;
import app.util.DensityUtils;
import com.evdanix.cet.util.RootViewHelper;
import com.evdanix.cet.view.DrawingWithBezier;
import com.evdanix.cet.view.LoadingDialog;
import com.evdanix.cet.view.ObservableScrollView;
import com.evdanix.cet4.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_word_mission)
public class MissionAvtivity extends BaseActivity
        implements GestureDetector.OnGestureListener {

    LoadingDialog loadingDialog;
    @ViewById(R.id.scrollView_word_miss)
    ObservableScrollView missionScrollView;// 整体ScrollView
    @ViewById(R.id.relative_words_curve)
    RelativeLayout curveContainer;// 课卡layout背景
    /**
     * Bound to the same view id as curveContainer, so both fields refer to one layout.
     */
    @ViewById(R.id.relative_words_curve)
    RelativeLayout curveLayout;// 课卡layout
    @ViewById(R.id.linear_addback)
    LinearLayout addBackLayout;
    @ViewById(R.id.text_wprds_chapterindex)
    TextView chapterIndexText;
    @ViewById(R.id.text_learnp_nums)
    TextView learnNumText;
    @ViewById(R.id.text_start_nums)
    TextView startNumText;
    /**
     * initData overwrites this with the intent's full extras, from which the "list" pack array is
     * read.
     */
    @Extra("q")
    Bundle extrasBundle;
    /**
     * Selects the record set: 1 when advanced, 0 otherwise, for StudyRecorder and
     * MissionRecordManager. It is also passed to MissionCountManager for the chapter totals.
     */
    @Extra("r")
    boolean isAdvanced;

    /**
     * 接收过来包含ArrayList<MissionPack>的bundle对象
     */
    ArrayList<MissionPack> missionPacks;
    LinearLayout missionContainer;// 总容器，装包含有task的Linearlayou，动态增加
    RelativeLayout.LayoutParams containerParams;// 总容器的Layout Param
    RelativeLayout.LayoutParams curveParams;
    ArrayList<PositionXY> positions = new ArrayList<>();// 保存曲线中点的坐标值
    DrawingWithBezier bezierDrawing;
    RecordTable recordTable;// 学习记录
    /**
     * 任务总数
     */
    int missionCount = 10;
    /**
     * 相邻task之间的距离
     */
    int unitHeight = 100;
    /**
     * item的宽度
     */
    int itemWidth = 50;
    /**
     * item的高度
     */
    int itemHeight = 50;
    /**
     * item所在的位置的向量
     */
    int indexOffset = 2;
    /**
     * 上到下的距离
     */
    int totalHeight = missionCount * unitHeight * 3;
    /**
     * 每一段的高度
     */
    int stepHeight = 20;
    /**
     * 波浪间的差值
     */
    int stepDelta = 1;
    /**
     * 左右两边波浪的振幅
     */
    int amplitudeStart = 9;
    /**
     * 控制波长
     */
    int waveLength = 17;// 0~16正向 15~1负向 范围
    /**
     * 保存章节总结的对象列表
     */
    ArrayList<ChapterSumUp> chapterSummaries = new ArrayList<>();
    /**
     * 保存章节背景资源的数组
     */
    int chapterBackgrounds[] = new int[] {
            R.drawable.words_guankabeijing,
            R.drawable.tree_planting_day1,
            R.drawable.valentine_day,
            R.drawable.words_guankabeijing,
            R.drawable.tree_planting_day1,
            R.drawable.valentine_day,
            R.drawable.words_guankabeijing,
            R.drawable.tree_planting_day1,
            R.drawable.valentine_day,
            R.drawable.words_guankabeijing};
    float lastScrollY = -1.0f;
    boolean isScrolling = false;
    /**
     * 保存每一个task的坐标
     */
    List<PositionXY> positionList = new ArrayList<>();
    boolean isAutoScroll = true;

    @Override
    public void initData2(Bundle state) {

    }

    @Override
    public void resetData() {
        // learnedWords and reviewWords are static, so this clears them for every screen that reads
        // WordLearnState.
        WordLearnState.learnedWords.clear();
        WordLearnState.reviewWords.clear();
    }
    @Override
    public void initData() {
        extrasBundle = this.getIntent().getExtras();
        // Unchecked cast: the "list" extra must hold an ArrayList<MissionPack>, otherwise the cast
        // throws ClassCastException.
        missionPacks = (ArrayList<MissionPack>) extrasBundle
                .getSerializable("list");
        recordTable = StudyRecorder.getInstance().getRecord(isAdvanced ? 1 : 0);
        // Without a saved record, a default one is built with chapter 8, mission 10, group 1 and
        // word 1. Every card is compared with these values below.
        if (recordTable == null) {
            recordTable = new RecordTable();
            recordTable.setChapterid(8);
            recordTable.setMission_id(10);
            recordTable.setGroup_index(1);
            recordTable.setWord_index(1);
        }
        // With no packs the map is never built and scrollOffset stays 0. Otherwise each mission
        // takes three unit heights: 12 packs give 12 × 100 × 3 = 3600 px.
        if (null != missionPacks && missionPacks.size() > 0) {
            missionCount = missionPacks.size();
            totalHeight = missionCount * unitHeight * 3;
            initCurve();
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void afterInit() {
    }

    @Override
    public void initViews() {

    }

    public void initCurve() {
        // The container and the curve view both get the full width and totalHeight, aligned to the
        // top; -1 is RelativeLayout.TRUE for addRule.
        missionContainer = new LinearLayout(this);
        missionContainer.setOrientation(LinearLayout.VERTICAL);
        containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                totalHeight);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        missionContainer.setLayoutParams(containerParams);
        bezierDrawing = new DrawingWithBezier(context, null);
        curveParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, totalHeight);
        curveParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        bezierDrawing.setLayoutParams(curveParams);
        // The curve view is added first, so the mission container is drawn above it.
        curveContainer.addView(bezierDrawing);
        curveContainer.addView(missionContainer);
        // Cards are built only after both views are attached to curveContainer.
        buildMissionItems();

    }

    /**
     * 判断需要滚动到哪里，进入页面时暂时停留的位置
     */
    int scrollOffset;
    /**
     * Runs on every focus gain, so returning to this screen jumps back to the card being studied.
     * A card in the top half of the screen gives a negative offset, which is clamped to 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 停留在正在学习的课卡位置
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            missionScrollView.scrollTo(0, scrollOffset);
        }
    }

    /**
     * None of the gesture callbacks consumes the event: each returns false, and the branches for
     * vertical moves over 20 px take no action.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (e1.getY() - e2.getY() > 20) {

        } else if (e1.getY() - e2.getY() < -20) {

        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * 在曲线上边绘制课卡模块
     */
    public void buildMissionItems() {
        // Touches on the scroll view go to MissionTouchListener, which receives this activity.
        missionScrollView.setOnTouchListener(new MissionTouchListener(this));
        Integer y0 = 0;
        Integer startX = 0;
        int learnCount = 0;
        int starts = 0;
        // x values start at the screen centre; y0 is the running depth along the path.
        startX = DensityUtils.getScreenWidth(this) / 2;
        // 绘画课卡的曲线
        List<PositionXY> list = new ArrayList<PositionXY>();
        List<Integer> sList = new ArrayList<Integer>();
        List<Integer> eList = new ArrayList<Integer>();
        // Counting down from amplitudeStart 9 in steps of stepDelta gives 17 offsets: 8, 7, ...,
        // -8.
        int step = amplitudeStart;
        for (int i = 0; i < waveLength; i++) {
            step = step - stepDelta;
            sList.add(step);
        }
        // The start index is fixed at 16 before appending, so only the first 17 entries are
        // mirrored; the result is 34 offsets ending -8, ..., 8.
        for (int i = sList.size() - 1; i >= 0; i--) {
            sList.add(sList.get(i));
        }
        // Running sums give one wave of 34 x values. The path moves left to centre−36 (8+7+...+1)
        // and is back at the centre by the 17th point. It then moves right to centre+36 and is
        // back at the centre by the 34th point.
        for (int i = sList.size() - 1; i >= 0; i--) {
            startX = startX - sList.get(i);
            eList.add(startX);
        }
        // The wave repeats with points 20 px apart, so point k has y = 20(k+1). Because the check
        // comes before each step, one point lands past totalHeight: 3000 px gives 151 points,
        // ending at y = 3020.
        while (y0 <= totalHeight) {
            for (int k = 0; k < eList.size(); k++) {
                if (y0 > totalHeight) {
                    break;
                }
                y0 = y0 + stepHeight;
                list.add(new PositionXY(eList.get(k), y0));
            }
        }
        // 15 points per 300-px row. Mission i takes its card x from point 15i−3 (15i−1 minus
        // indexOffset 2, at y = 300i−40), and its row ends at point 15i−1 (y = 300i).
        int indexStep = unitHeight * 3 / stepHeight;// 步长
        for (int i = 1; i < missionCount + 1; i++) {
            MissionPack m = missionPacks.get(i - 1);
            // Subtracting half of the 50 dp card size, converted to px, centres the card on the
            // path.
            int left = (int) list.get((indexStep * i - 1) - indexOffset)
                    .getX_coordinate()
                    - DensityUtils.dp2px(context, itemHeight / 2);

            // 绘制课卡
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_mission_view, null);
            ImageView image = (ImageView) view
                    .findViewById(R.id.img_words_missio_item);
            TextView index = (TextView) view
                    .findViewById(R.id.text_words_index);
            ImageView headPic = (ImageView) view
                    .findViewById(R.id.img_words_missio_headview);// 头像
            ImageView stars = (ImageView) view
                    .findViewById(R.id.img_words_starts_item);// 星星
            // 定义课卡Header参数
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, itemWidth),
                    DensityUtils.dp2px(context, itemHeight));
            // Each row is 300 px (three unitHeights) tall with its card at the bottom, matching
            // the 300-px spacing of the path points.
            LinearLayout.LayoutParams taskLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    unitHeight * 3);
            headParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            headParams.setMargins(left, 0, 0, 0);
            view.setLayoutParams(taskLayoutParams);
            image.setLayoutParams(headParams);
            index.setText(missionPacks.get(i - 1).getMissionId() + "");
            // Marks cards that are finished or in progress; only those get star images in the
            // block after the chapter checks.
            boolean reached;
            // 根据课卡对比选择任务背景
            if (recordTable.getChapterid() > m.getChapterId()) {
                // 如果记录表中的章节id大于当前遍历部分的章节id，即该章节已经学完
                image.setImageResource(R.drawable.words_lanseanniu);
                // 记录已学单词数
                learnCount = learnCount + 36;
                // Finished chapter: a score of 0.7 or more adds 3 stars, 0.4 or more adds 2 and
                // anything lower adds 1, so 0.55 adds 2. No score adds nothing.
                ScoreTable score = MissionRecordManager
                        .getInstance()
                        .getScore(isAdvanced ? 1 : 0,
                                m.getChapterId(),
                                m.getMissionId());
                // 记录星数
                if (score != null) {
                    if (score.getMission_starts() >= 0.7) {
                        starts = starts + 3;
                    } else if (score.getMission_starts() >= 0.4) {
                        starts = starts + 2;
                        stars.setImageResource(R.drawable.words_erxing);
                    } else {
                        starts = starts + 1;
                        stars.setImageResource(R.drawable.words_yixing);
                    }
                }
                reached = true;
            } else if (recordTable.getChapterid() == m.getChapterId()) {
                // 如果记录表中的 id 等于当前遍历部分的id，即当前课时正在学习中
                if (recordTable.getMission_id() >= m.getMissionId()) {
                    // 如果记录节点的id大于等于当前遍历部分的id，即当前遍历部分的课时已经学习完毕
                    ScoreTable score = MissionRecordManager
                            .getInstance()
                            .getScore(isAdvanced ? 1 : 0,
                                    m.getChapterId(),
                                    m.getMissionId());
                    // 完成当前遍历的课时，记录星数
                    if (score != null) {
                        if (score.getMission_starts() >= 0.7) {
                            starts = starts + 3;
                        } else if (score.getMission_starts() >= 0.4) {
                            starts = starts + 2;
                            stars.setImageResource(R.drawable.words_erxing);
                        } else {
                            starts = starts + 1;
                            stars.setImageResource(R.drawable.words_yixing);
                        }
                    }
                    // Only the recorded mission shows the head marker and sets scrollOffset to
                    // point 15i (y = 300i+20) minus half the screen height. For example, i = 5 on
                    // a 1920-px screen gives 1520 − 960 = 560.
                    if (recordTable.getMission_id() == m.getMissionId()) {
                        // 即此处是-正在学习的课时,与末尾节点相匹配
                        headPic.setVisibility(View.VISIBLE);// 显示mission_layout_header
                        // Partial progress inside the current mission counts 12 words per group
                        // plus the word index: group 2, word 5 gives 12 + 5 = 17. Each fully
                        // finished mission adds 36 instead.
                        learnCount = learnCount + (recordTable.getGroup_index() - 1) * 12
                                + recordTable.getWord_index();
                        // 当前遍历到的节点，滚动跳转到对应的最新的课卡
                        scrollOffset = list
                                .get(indexStep * i)
                                .getY_coordinate()
                                - DensityUtils.getScreenHeight(context) / 2;
                    } else if (recordTable.getMission_id() > m.getMissionId()) {
                        // 记录已学单词数
                        learnCount = learnCount + 36;
                    }
                    image.setImageResource(R.drawable.words_lanseanniu);
                    reached = true;
                } else {
                    // 做到下一次练习的节点，其他的都隐藏（即未点亮）
                    stars.setVisibility(View.GONE);
                    reached = false;
                }
            } else {
                // Later chapters stay unlit, with stars hidden.
                stars.setVisibility(View.GONE);
                reached = false;
            }

            // Star images are picked again for every reached card, including the three-star image
            // that the counting branches above leave unset.
            if (reached) {
                ScoreTable score = MissionRecordManager.getInstance().getScore(isAdvanced ? 1 : 0,
                        m.getChapterId(), m.getMissionId());
                if (score != null && missionPacks != null) {
                    if (score != null) {
                        if (score.getMission_starts() >= 0.7) {
                            stars.setImageResource(R.drawable.words_sanxing);
                        } else if (score.getMission_starts() >= 0.4) {
                            stars.setImageResource(R.drawable.words_erxing);
                        } else {
                            stars.setImageResource(R.drawable.words_yixing);
                        }
                    }
                }
            }

            // 如果是本章最后一个任务，增加summary类并添加到章节总结列表中
            if (missionPacks.get(i - 1).isLastMission()) {
                // The last mission of a chapter closes its summary. Three missions scored 3, 2 and
                // 2, with MissionCountManager reporting 3 missions, show stars as "7/9". Words
                // show as learnCount over getWordCount, and both sums restart for the next
                // chapter.
                ChapterSumUp sum = new ChapterSumUp();
                sum.setChaterIndex(missionPacks.get(i - 1).getChapterId());

                sum.setLearnProgress(learnCount
                        + "/"
                        + MissionCountManager.getInstance()
                        .getWordCount(isAdvanced,
                                missionPacks
                                        .get(i - 1)
                                        .getChapterId()));
                sum.setStartsPregress(starts
                        + "/"
                        + 3
                        * MissionCountManager.getInstance()
                        .getMissionCount(isAdvanced,
                                missionPacks
                                        .get(i - 1)
                                        .getChapterId()));

                // The summary y is the bottom of this mission's row, 300i px.
                sum.setY_coordinate(list.get(indexStep * i - 1)
                        .getY_coordinate());
                // Backgrounds are taken in chapter order from the ten-entry chapterBackgrounds
                // array.
                sum.setBackColor(chapterBackgrounds[chapterSummaries.size()]);
                chapterSummaries.add(sum);
                // 归零，开始累加下一节的记录
                learnCount = 0;
                starts = 0;
            }

            missionContainer.addView(view);
            // 课卡的点击事件
            image.setOnClickListener(new MissionItemClickListener(this, m, i));
        }

        // 章节背景添加
        for (int i = 0; i < chapterSummaries.size(); i++) {
            // Each chapter background spans from the previous chapter's end to its own, and the
            // first starts at 0. Chapters ending at missions 4 and 10 give 1200 px and 1800 px.
            ImageView chapterImage = new ImageView(context);
            chapterImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    i > 0 ? chapterSummaries.get(i).getY_coordinate()
                            - chapterSummaries.get(i - 1).getY_coordinate()
                            : chapterSummaries.get(i).getY_coordinate()));
            // The image index follows the loop index, which is the same chapter order used for
            // setBackColor.
            chapterImage.setImageResource(chapterBackgrounds[i]);
            chapterImage.setScaleType(ImageView.ScaleType.FIT_XY);
            addBackLayout.addView(chapterImage);
        }
        // Walks a fixed hierarchy from RootViewHelper's root view: child 0 cast to ScrollView, its
        // child 0 to RelativeLayout, then child 2 to LinearLayout. Reordering the activity layout
        // breaks these casts. The result goes to MissionScrollListener with this activity.
        LinearLayout outerScrollLayout = (LinearLayout) ((RelativeLayout) ((ScrollView) ((ViewGroup) RootViewHelper
                .getRootView(this))
                .getChildAt(0))
                .getChildAt(0)).getChildAt(2);// 最外层ScrollView中的布局
        // 章节总结条
        missionScrollView
                .setScrollViewListener(new MissionScrollListener(this,
                        outerScrollLayout));
    }

    /**
     * 记录点
     */
    public class CoordinatePair {
        /**
         * A non-static inner holder of one x/y pair, so each instance keeps a reference to the
         * enclosing activity.
         */
        int coordX;
        int coordY;

        public CoordinatePair(int x, int y) {
            coordX = x;
            coordY = y;
        }

        public int getCoordX() { return coordX; }

        public int getCoordY() {
            return coordY;
        }
    }
}
