/*
 * Builds the special-course page of a class, whose top area holds a horizontally laid out row of
 * five shortcut items, each routed by its title to a dialog or another screen. When data loads, it
 * asks the presenter for the class summary and for the state of the top items. The results arrive
 * through setClassInfo, which stores the summary for the class-info dialog, and setTopItemVisible,
 * which can hide the last item. As the page scrolls, the top background shifts through grays in
 * step with the scroll progress.
 */
package com.evdanix.cyleria.ui_new.special;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.ClassExpireDateDialog;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.frame.TormeVelFrameHelper;
import com.evdanix.cyleria.hepler.ClassJumpHelper;
import com.evdanix.cyleria.ui.textdown.ui.TextbookActivity;
import com.evdanix.cyleria.ui_new.course.presenter.CoursePresenter;
import com.evdanix.cyleria.ui_new.course.view.ClassBaseFragment;
import com.evdanix.cyleria.ui_new.course.view.ClassCourseView;
import com.evdanix.frame.AccountHelper;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.helper.SobotLogHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SpecialCourseFragment extends ClassBaseFragment implements ClassCourseView, SpecialCourseView {

    /**
     * loadData dereferences this, so createPresenter has to run before any data load.
     */
    protected CoursePresenter presenter;

    /**
     * Stays null until setClassInfo is called, and fillLearnParam does nothing while it is null.
     */
    ClassShortInfo classInfo;

    private RelativeLayout topContentLayout;
    /**
     * Holds the five items in the order they were added, followed by one spacer view, so
     * setTopItemVisible can reach an item by its child index.
     */
    private LinearLayout topScrollLayout;

    @Override
    public void createPresenter() {
        super.createPresenter();
        // 构造器有重载，这里按特殊课视图创建
        presenter = new CoursePresenter((SpecialCourseView) this);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The user id is narrowed to int for the class-info request, while the top-item request
        // passes it unchanged.
        presenter.loadClassInfo((int) AccountHelper.getUserId(), AccountHelper.getStudentId(), classBean.getClassStudentId());
        presenter.loadTopItemState(classBean.getClassId(), classBean.getSkuId(), AccountHelper.getUserId());
    }

    @Override
    protected View createTopView() {
        // Inflating with a null parent means any layout params on the root of the layout are not
        // applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.ai_special_course_layout, null);
        initTopItems(view);
        return view;
    }

    private void initTopItems(View view) {
        topContentLayout = view.findViewById(R.id.rl_top_content);

        topScrollLayout = view.findViewById(R.id.ll_top_scroll_layout);

        // Order matters here: the fifth entry becomes child index 4, which setTopItemVisible
        // hides, and each title is reused as the click tag that onClick compares against.
        List<TopItem> topItemList = new ArrayList<>();
        topItemList.add(new TopItem("班级信息", R.drawable.ai_special_course_bjxx));
        topItemList.add(new TopItem("电子教材", R.drawable.ai_special_course_dzjc));
        topItemList.add(new TopItem("课程评价", R.drawable.ai_special_course_kepj));
        topItemList.add(new TopItem("投诉建议", R.drawable.ai_special_course_tsjy));
        topItemList.add(new TopItem("模考大赛", R.drawable.ai_special_course_mkds));

        // Sizes each item so that four and a half items span the screen less 25dp; for example,
        // 1080px wide with 25dp = 75px gives (1080 - 75) * 2 / 9 = 223px, after integer division.
        int itemWidth = (ListUtils.getScreenWidth() - ListUtils.dp2px(25.0F)) * 2 / 9;

        for (int i = 0; i < topItemList.size(); i++) {
            TopItem topItem = topItemList.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.ai_special_top_item_layout, null);
            ImageView itemIv = itemView.findViewById(R.id.iv_top_item);
            TextView itemTv = itemView.findViewById(R.id.tv_top_item);
            itemIv.setImageResource(topItem.getIconRes());
            itemTv.setText(topItem.getTitle());
            // onClick tells the items apart by this tag, so a title changed here must also be
            // changed in onClick.
            itemView.setTag(topItem.getTitle());
            ClickHelper.setOnClick(itemView, this);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the last item gets a 25dp right margin, and the spacer added after the loop
            // adds a further 25dp.
            if (i == topItemList.size() - 1) {
                llParams.rightMargin = ListUtils.dp2px(25.0F);
            }
            llParams.width = itemWidth;
            topScrollLayout.addView(itemView, llParams);
        }

        // This trailing blank view becomes child index 5, after all five items.
        View innerView = new View(activity);
        LinearLayout.LayoutParams innerViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        innerViewParams.width = ListUtils.dp2px(25.0F);
        topScrollLayout.addView(innerView, innerViewParams);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base class sees every click first, and a view without a tag ends here with the
        // instrumentation exit still called.
        super.onClick(v);
        Object tag = v.getTag();
        if (tag == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The cast expects any tagged view routed here to carry a String tag, as the top items do.
        String tagStr = (String) tag;
        if (tagStr.equals("班级信息")) {
            fillLearnParam();
        } else if (tagStr.equals("电子教材")) {
            openTextbook();
        } else if (tagStr.equals("课程评价")) {
            toggleChapterPopup();
        } else if (tagStr.equals("投诉建议")) {
            openFeedback();
        } else if (tagStr.equals("模考大赛")) {
            adjustViewPagerHeight();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    protected int getScrollRange() {
        // Scroll progress is measured over the first 100dp of scrolling.
        return ListUtils.dp2px(100.0F);
    }

    @Override
    protected void onScrollProgress(float scale) {
        if (topContentLayout != null) {
            // One hex string is used for red, green and blue, so the background is always a gray
            // that lightens as scale grows; for example, scale 0.5 gives 127 to toHex.
            String hex = ListUtils.toHex((int) (255 * scale));
            topContentLayout.setBackgroundColor(Color.parseColor("#" + hex + hex + hex));
        }
    }

    /**
     * 设置班级信息
     *
     * @param bean
     */
    @Override
    public void setClassInfo(ClassShortInfo bean) {
        classInfo = bean;
    }

    /**
     * 隐藏顶部item“模考大赛”
     */
    @Override
    public void setTopItemVisible(boolean b) {
        // This can only hide the item: passing true changes nothing, and if the top view has not
        // been built yet the call is ignored.
        if (!b && topScrollLayout != null) {
            // Index 4 is the fifth item added in initTitems, and that holds only while the item
            // order there is unchanged.
            topScrollLayout.getChildAt(4).setVisibility(View.GONE);
        }
    }

    /**
     * 展示班级有效期弹窗
     */
    private void fillLearnParam() {
        // The dialog appears only for guaType 2 with a positive deadline, so other classes get no
        // response when this item is tapped.
        if (classInfo != null && classInfo.getGuaType() == 2 && classInfo.getDeadLine() > 0) {
            String cnTypeStr = "";
            String gq;
            String dq;
            // The live-class line stays an empty string when classEnd is not positive.
            if (classInfo.getClassEnd() > 0) {
                cnTypeStr = "直播课至" + DateUtils.formatDate(classInfo.getClassEnd()) + "结课";
            }
            gq = "质保期至" + DateUtils.formatDate(classInfo.getClassStopTime());
            // The extension clause is appended only when allowGua equals 1; otherwise the text
            // ends at the class stop time.
            if (classInfo.getAllowGua() == 1) {
                dq = ",到期符合条件可逐年延期至" + DateUtils.formatDate(classInfo.getDeadLine());
                gq = gq + dq;
            }

            ClassExpireDateDialog classExpireDateDialog = ClassExpireDateDialog.newInstance();
            // The third argument reads as the class type title, a dash, and the class number.
            classExpireDateDialog.setInfo(cnTypeStr, gq, classInfo.getClassTypeTitle() + "-" + classInfo.getClassNo());
            classExpireDateDialog.show(getChildFragmentManager(), "");
        }
    }


    /**
     * 模考大赛
     */
    private void adjustViewPagerHeight() {
        Bundle extras = null;
        // The activity is picked by this numeric code with no extras, and the class and SKU ids
        // are then added as separate extras.
        Intent intent = IntentHelper.createIntent(61576, extras);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("skuId", classBean.getSkuId());
        startActivity(intent);
    }

    /**
     * 课程评价
     */
    private void toggleChapterPopup() {
        // All three ids are passed as strings.
        ClassJumpHelper.jumpToCourseEvaluation(activity,
                String.valueOf(classBean.getClassTypeId()),
                String.valueOf(classBean.getClassId()),
                String.valueOf(classBean.getClassStudentId()));
    }

    /**
     * 电子教材
     */
    private void openTextbook() {
        // With no class or a zero SKU id, the tap does nothing.
        if (classBean == null || classBean.getSkuId() == 0) {
            return;
        }
        // The SKU name is looked up and logged before the textbook screen opens.
        SobotLogHelper.logSkuName(TormeVelFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        Intent intent = new Intent(activity, TextbookActivity.class);
        // skuId and classTypeId are sent as strings, while classId and classNo keep their own
        // types.
        intent.putExtra("skuId", String.valueOf(classBean.getSkuId()));
        intent.putExtra("classTypeId", String.valueOf(classBean.getClassTypeId()));
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("classNo", classBean.getClassNo());
        // Appending "" turns a null value into the text "null" rather than a null extra.
        intent.putExtra("coverUrl", classBean.getClassTypeCoverAppUrl() + "");
        intent.putExtra("title", classBean.getClassTypeTitle() + "");
        intent.putExtra("vipStatus", AccountHelper.getVipStatus(classBean.getSkuId()));
        startActivity(intent);
    }

    /**
     * 投诉建议
     */
    private void openFeedback() {
        // Without a network connection a toast is shown and the complaint screen is not opened.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ClassJumpHelper.jumpToComplaint(activity, classBean.getClassId() + "");
        } else {
            ToastHelper2.showMessage((CharSequence) "网络连接异常，请检查您的网络");
        }
    }

    @Override
    protected int getChapterType() {
        // Returns 1, where WorkFragment returns 2.
        return 1;
    }

    /**
     * Pairs the title shown under a top item with its icon resource.
     */
    private class TopItem {
        private String title;
        private int iconRes;

        public TopItem(String title, int iconRes) {
            this.iconRes = iconRes;
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            // Never returns null, so setText and the tag compared in onClick always get a string.
            return title == null ? "" : title;
        }
    }
}
