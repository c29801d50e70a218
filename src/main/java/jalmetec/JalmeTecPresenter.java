/*
 * Builds, filters, orders and shows course tabs for a home view, each tab keyed by a sku id. init
 * runs buildTabs, which makes tabs from the sku ids picked in the constructor, then addExTabs,
 * which adds extra tabs. It then runs refreshData, which uses login state and the user's class
 * list to give the -1 tab priority -1 (first) or 1000 (last). Each path of refreshData, logged in
 * or out, ends in refreshView, which filters, sorts and publishes the tabs, recomputes red dots
 * and restores or resets the selection. tabs and tabsBySku are shared by all of these steps, and
 * the indices the view receives refer to tabs.
 */
package jalmetec;

import com.evdanix.cet.entity.JalmeTecTabEntity;
import com.evdanix.cet.entity.ExJalmeTecTabEntity;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.entity.forum.ClassListTmpBean;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.data.IntList;
import com.evdanix.tool_core.helper.AppContextHolder;
import app.helper.ClassRedDotHelper;
import app.helper.ExamTypeHelper;
import app.helper.SharedPrefsHelper;
import app.helper.SkuHelper2;
import app.http.ResultListener;

import cet.goods.ClassListFilter;
import cet.goods.ClassListPresenter;
import cet.home.CetHomeView;
import cet.home.ModuleItem;
import cet.home.Toggleable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JalmeTecPresenter {

    
    @NotNull()
    private CetHomeView view;
    /**
     * The visible tabs in display order. filterTabs rebuilds this list and sortTabs reorders it,
     * so view indices always refer to its current state.
     */
    @NotNull()
    private final java.util.List<ModuleItem> tabs;
    // data source
    @NotNull()
    private final java.util.Map<java.lang.Integer, ModuleItem> tabsBySku;

    /**
     * The sku ids, in the order buildTabs turns them into tabs. They are chosen once in the
     * constructor from the exam type code.
     */
    @NotNull()
    private Integer[] tabSkuIds;
    @NotNull()
    private final ClassListPresenter dataSource;
    /**
     * Set by markPendingReset and consumed by the next restoreSelection, which then selects the -1
     * tab instead of the stored id.
     */
    private boolean pendingReset = false;
    /**
     * Set by every class-list callback. The logged-out path of refreshData never sets it, and
     * restoreSelection returns false while it is false.
     */
    private boolean loaded = false;

    public JalmeTecPresenter(@org.jetbrains.annotations.NotNull()
                                                   CetHomeView mView) {
        super();
        view=mView;

        tabSkuIds=new Integer[]{};
        // Exam type code 46 builds three tabs; any other code builds seven, with 4 and 202
        // inserted first.
        if (ExamTypeHelper.getExamTypeCode(false) == 46){
            tabSkuIds=new Integer[]{
                    -1,
                    SkuHelper2.getTestSkuId(),
                    SkuHelper2.getDefaultSkuType()
            };
        }else {
            tabSkuIds=new Integer[]{
                    4,
                    202,
                    -1,
                    SkuHelper2.getTestSkuId(),
                    664,
                    563,
                    SkuHelper2.getDefaultSkuType()};
        }

        dataSource=new ClassListPresenter();
        tabs=new ArrayList<ModuleItem>();
        tabsBySku=new LinkedHashMap<Integer, ModuleItem>();
    }

    /**
     * 是否已开通该课程
     */
    private final boolean hasPurchased(int skuId) {
        return new ClassListFilter().isGoodsEnabled(ApplicationHelper.Companion.getMAppContext(),skuId);
    }
    
    /**
     * 重置所有Tab的红点状态
     */
    private final void resetDotStatus() {
        // Goes through every visible index, calling setSelectedTab on the view and clearing that
        // tab's dot. An empty list does nothing.
        int count = tabs.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                view.setSelectedTab(i);
                tabs.get(i).setDotStatus(0);
            }
        }
    }
    
    /**
     * 更新红点状态
     */
    private final void updateDotStatus() {
        // All dots are cleared first, so a sku that is no longer in the red-dot event loses its
        // dot.
        resetDotStatus();
        if (ClassRedDotHelper.INSTANCE.isRedDotEmpty()) {
            return;
        }
        java.util.List<Integer> toShowDot = ClassRedDotHelper.INSTANCE.getRedDotEvent().getItems();
        for (Integer skuId : toShowDot) {
            ModuleItem toUpdate = tabsBySku.get(skuId);
            if (toUpdate == null) {
                continue;
            }
            // The dot flag is set even on tabs that were filtered out, but the view is only
            // updated, at the tab's current index, for tabs that are visible.
            toUpdate.setDotStatus(-1);
            if (tabs.indexOf(toUpdate) < 0) {
                continue;
            }
            view.setTabCount(tabs.indexOf(toUpdate));
        }
    }
    
    /**
     * 排序课程
     */
    private final void sortTabs() {
        // Sorts by ascending priority. Collections.sort is stable, so equal priorities, such as
        // the test sku tab and the default sku tab (both 901), keep the order filterTabs produced.
        Collections.sort(tabs, (TabPriorityComparator)(new TabPriorityComparator()));
    }

    /**
     * 课程列表是否存在skuId对应的商品，并且没到达结课日期
     */
    public final boolean hasValidClass(@NotNull ClassListTmpBean classList) {
        // Extra tabs that implement Toggleable are indexed by sku id as a string, so each class
        // entry's sku can be checked for an enabled switch.
        java.util.List<ModuleItem> exTabs =  ExJalmeTecTabEntity.Companion.getExTab();
        // skuId toggleable
        java.util.Map<java.lang.String, Toggleable> tabToggleable = new java.util.HashMap<java.lang.String, Toggleable>();
        for (ModuleItem exTab : exTabs) {
            if (exTab instanceof Toggleable) {
                tabToggleable.put(String.valueOf(exTab.getSkuId()), (Toggleable)exTab);
            }
        }

        for (ClassListBean holder : classList.getClassList()) {
            int skuId = holder.getSkuId();

            if (holder.isExpired()) {
                // 已结课的课程, 判断下一个
                continue;
            }

            // Under exam type code 46, only sku 765 can make the result true.
            if (ExamTypeHelper.getExamTypeCode(false) == 46){
                if (skuId == 765){
                    return true;
                }
            }else {
                // 该用户有对应表头的未结课意味着 能听的了课显示指定的表头
                if (skuId == 4 || skuId == 202) {
                    return true;
                }

                // 有任意一门已购未结课

                if (hasPurchased(skuId)) {
                    return true;

                } else if (tabToggleable.get(String.valueOf(skuId)) != null) {
                    // 有任意一门可开关且可展示的未结课
                    Toggleable t = tabToggleable.get(String.valueOf(skuId));
                    if (t != null && t.isEnable()) {
                        return true;
                    }
                }
            }
        }

        // Reached when the list is empty or no entry passes the checks. refreshData then gives the
        // -1 tab priority 1000.
        return false;
    }
    
    /**
     * 恢复{@link JalmeTecTabEntity}选择
     *
     * @return 是否恢复成功
     */
    public final boolean restoreSelection() {
        if (!loaded) {
            return false;
        }
        int storedTabId = getStoredTabId();    
        // A pending reset takes precedence over any stored id and leaves the stored id unchanged.
        if (pendingReset) {
            view.setBadgeCount(indexOfTab(-1));
            pendingReset = false;
            return true;
        }
        // Only positive stored ids are restored; the default -1 and unparsable values return
        // false. indexOfTab returns 0 for an id with no visible tab, so a stored 664 that was
        // filtered out selects index 0.
        if (storedTabId > 0) {
            view.setBadgeCount(indexOfTab(storedTabId));
            selectTab(indexOfTab(storedTabId));
            // Writing -1 back makes the stored id one-shot, so a later refresh will not restore it
            // again.
            SharedPrefsHelper.putStringSync(
                    AppContextHolder.getApplication(),
                    "conpouslistid",
                    "-1");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 过滤掉未购买且{@link Toggleable#isEnable() 未开启}的Tab
     */
    public final void filterTabs() {
        // tabs is rebuilt from the map's keys in insertion order. Any earlier sort is discarded,
        // and a sku id that appears twice in the sku list shows up only once.
        tabs.clear();
        Iterator iterator = tabsBySku.keySet().iterator();
        
        while (iterator.hasNext()) {
            int skuId = ((Number)iterator.next()).intValue();
            ModuleItem tab = (ModuleItem) tabsBySku.get(skuId);
            // Skus 4, 202 and -1 are always kept. Other skus need a purchase or an enabled
            // Toggleable tab.
            if (skuId == 4 || skuId == 202 || skuId == -1 || this.hasPurchased(skuId) || tab != null && tab instanceof Toggleable && ((Toggleable)tab).isEnable()) {
                if (tab != null) {
                    tabs.add(tab);
                }
            }
        }

    }

    public final int getStoredTabId() {
        
        try {
            String storedId = SharedPrefsHelper.getString(AppContextHolder.getApplication(),
                    "conpouslistid", "-1");
            // Any failure, such as a non-numeric stored string, yields -1, which restoreSelection
            // treats as nothing stored.
            return Integer.parseInt(storedId);
        } catch (Exception e) {
            return -1;
        }
        
    }
    

    public final void refreshData() {
        // When logged out, the -1 tab gets priority 1000 and the view refreshes without a request.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            ModuleItem unknowTab = (ModuleItem) tabsBySku.get(-1);
            if (unknowTab != null) {
                unknowTab.setSortPriority(1000);
            }
            refreshView();
        } else {
            view.showEmpty();
            dataSource.loadClassList(LoginUserInfoHelper.getInstance().getUserId(), new ResultListener<ClassListTmpBean>() {
                @Override
                public void onStatusCode(int code) {
                    loaded = true;
                    ModuleItem unknowTab = (ModuleItem) tabsBySku.get(-1);
                    if (unknowTab != null) {
                        unknowTab.setSortPriority(1000);
                    }
                    refreshView();
                    view.showLoading();
                }

                @Override
                public void onStart() {
                    loaded = true;
                    ModuleItem unknowTab = (ModuleItem) tabsBySku.get(-1);
                    if (unknowTab != null) {
                        unknowTab.setSortPriority(1000);
                    }
                    refreshView();
                    view.showLoading();
                }

                @Override
                public void onResult(@Nullable ClassListTmpBean result, boolean noMore) {
                    // Priority -1 sorts the -1 tab ahead of the 1 and 2 given to the 4 and 202
                    // tabs, and turns on setRefreshing in refreshView.
                    loaded = true;
                    if (result != null && hasValidClass(result)) {
                        ModuleItem unknowTab = (ModuleItem) tabsBySku.get(-1);
                        if (unknowTab != null) {
                            unknowTab.setSortPriority(-1);
                        }
                    } else {
                        ModuleItem unknowTab = (ModuleItem) tabsBySku.get(-1);
                        if (unknowTab != null) {
                            unknowTab.setSortPriority(1000);
                        }
                    }
                    refreshView();
                    view.showLoading();
                }

                @Override
                public void onFinish() {
                    loaded = true;
                    ModuleItem unknowTab = (ModuleItem) tabsBySku.get(-1);
                    // Keeps a -1 priority set by onResult; otherwise the tab goes back to 1000.
                    if (unknowTab != null && unknowTab.getSortPriority() != -1) {
                        unknowTab.setSortPriority(1000);
                    }
                    refreshView();
                    view.showLoading();
                }
            });
        }
    }

    public final int indexOfTab(int skuId) {
        ModuleItem tab = tabsBySku.get(skuId);
        // Returns 0 both for an unknown sku and for a tab that was filtered out, so a caller
        // cannot tell a missing tab from the first one.
        if (tab == null) {
            return 0;
        }
        return tabs.indexOf(tab) >= 0 ? tabs.indexOf(tab) : 0;
        
    }
    

    public final void buildTabs() {
        // Both collections are emptied first, so calling this again replaces the tabs instead of
        // adding to them.
        tabs.clear();
        tabsBySku.clear();

        for (int skuId : tabSkuIds) { 
            //排序优先级
            int priority;
            //标题
            String title;

            // The checks run in this order, so a sku that matches more than one branch takes the
            // first. The 4 and 202 tabs get priority 1 when they match the current sku and 2
            // otherwise.
            if (skuId == 4) {
                priority = SkuHelper.INSTANCE.getSKU_ID_CURRENT() == 4 ? 1 : 2;
                title = "四级";
            }else if (skuId == 202) {
                priority = SkuHelper.INSTANCE.getSKU_ID_CURRENT() == 202 ? 1 : 2;
                title = "六级";   
            } else if (skuId == SkuHelper2.getTestSkuId()) {
                priority = 901;
                title = "考研";
            } else if (skuId == 664) {
                priority = 903;
                title = "省考";
            } else if (skuId == 563) {
                priority = 904;
                title = "国考";
            }else if (skuId == SkuHelper2.getDefaultSkuType()){
                priority = 901;
                title = "实用英语";
            } else  if (skuId == -1) {
                priority = 1000;
                title = "上课";
            }else{
                // Unlisted skus sort after the named ones and are titled with their number. For
                // example, sku 50 gets priority 1050 and the title "50".
                priority = 1000 + skuId;
                title =  String.valueOf(skuId);
            }
            
            JalmeTecTabEntity jalmeTecTabEntity = new JalmeTecTabEntity(skuId, priority, title);
            tabsBySku.put(skuId, jalmeTecTabEntity);
            tabs.add(jalmeTecTabEntity);
        }
    }
    
    
    public final void addExTabs() {
       // Extra tabs are appended after the built ones. If the sku is already in the LinkedHashMap,
       // the key keeps its position but its value is replaced, so filterTabs then uses the extra
       // tab.
       for (ModuleItem t : ExJalmeTecTabEntity.Companion.getExTab()){
           tabs.add(t);
           tabsBySku.put(t.getSkuId(), t);
       }
    }

    /**
     * 刷新视图状态
     */
    public final void refreshView() {
        // Filtering runs before sorting because filterTabs rebuilds tabs in map order.
        filterTabs();
        sortTabs();
        view.showModules(tabs);
        view.showPromotedModules(tabs);
        // Dots are recomputed after the view has the new list, so the indices sent to setTabCount
        // match it.
        updateDotStatus();
        // Selection runs after the dot update so the selected tab's dot is cleared. If nothing is
        // restored, the first tab gets badge 0 and is selected.
        boolean restored = restoreSelection();
        if (!restored) {
            view.setBadgeCount(0);
            selectTab(0);
        }

        CetHomeView homeView = view;
        ModuleItem classTab = (ModuleItem) tabsBySku.get(-1);
        // Refreshing is on only while the -1 tab holds priority -1, which onResult sets when
        // hasValidClass is true.
        homeView.setRefreshing(
                classTab != null && ((ModuleItem)classTab).getSortPriority() == -1
        );
    }
    

    public final void markPendingReset() {
        pendingReset = true;
    }
    
    /**
     * 清理资源
     */

    public final void clear() {
        // Afterwards both collections are empty, so init must run again before refreshView shows
        // any tabs.
        dataSource.release();
        tabsBySku.clear();
        tabs.clear();
    }
    
    /**
     * 将{@link JalmeTecTabEntity#getDotStatus() }置零并移除该Tab的红点
     *
     * @param index Tab列表下标
     */
    public final void selectTab(int index) {
        java.util.List currentTabs = tabs;
        // Does nothing on an empty list; otherwise index must be within tabs. The red dot is
        // removed in ClassRedDotHelper by sku, not only hidden on the tab.
        if (currentTabs != null && !currentTabs.isEmpty()) {
            ModuleItem tab =  tabs.get(index);
            tab.setDotStatus(0);
            ClassRedDotHelper.INSTANCE.removeRedDot(tab.getSkuId());
        }
    }
    

    public final void onEvent(@NotNull IntList dotEvent) {
        // The event itself is not read; dots are rebuilt from the current state of
        // ClassRedDotHelper.
        updateDotStatus();
    }
    /**
     * 初始化
     */

    public final void init() {
        // refreshData filters and sorts from tabsBySku, so buildTabs and addExTabs must fill the
        // map before it runs.
        buildTabs();
        addExTabs();
        refreshData();
    }

}
