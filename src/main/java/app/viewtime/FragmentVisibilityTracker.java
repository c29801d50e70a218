/*
 * Passes a top-level AndroidX fragment to ActivityViewingTracker.statisticsNumberOfOpen when it
 * comes into view through a visible hint or an unhide, or on its first resume while already in
 * view. onResume, onUserVisibleHintChanged and onHiddenChanged all share one static weak map of
 * ViewingState per fragment. A fragment's first onResume goes through getOrCreateState, which
 * marks it resumed and counts an open there unless a visible hint already did. Hint changes are
 * only recorded until that first resume. Nested fragments are skipped, and the goods-list fragment
 * is counted only inside the two live or replay activities.
 */
package app.viewtime;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.tencent.mars.xlog.Log;

import java.util.Objects;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import activitytracking.ActivityViewingTracker;

/**
 * Fragment可见性状态监听器
 */
public final class FragmentVisibilityTracker implements FragmentVisibilityListener {

    /**
     * 状态管理
     */
    @NotNull
    private static final WeakHashMap<Object, ViewingState> fragmentStates;

    // 在类的companion object中处理初始化
    static {
        new FragmentCompanion();
        // The state map is static and keyed by the fragment itself, weakly, so each fragment has a
        // state of its own and the entry goes once the fragment is gone.
        fragmentStates = new WeakHashMap<>();
    }

    /**
     * 当Fragment被resume时调用
     */
    @Override
    public void onResume(@NotNull Object fragment) {

        // Nested fragments are dropped before anything else, so only fragments attached directly
        // to an activity get a state through this path.
        boolean hasParentFragment = hasParentFragment(fragment);
        String fragmentKey = getFragmentKey(fragment);
        if (hasParentFragment) {
            return;
        }

        boolean isGoodsListFragment = isGoodsListFragment(fragment);
        if (isGoodsListFragment) {
            boolean isLiveActivityParent = isLiveActivityParent(fragment);
            if (!isLiveActivityParent) {
                // 商品列表Fragment只在直播或回放页面内统计
                return;
            }
        }

        Object stateKey = fragment;
        ViewingState state = fragmentStates.get(stateKey);
        ViewingState.Companion.isFragmentInTheEyes(fragment);

        // 尚未执行过resume时获取或创建状态
        if (state == null || !state.isExecutedResume()) {
            // Runs on the first resume, and also when the state exists but executedResume is
            // false, as after onUserVisibleHintChanged created it early; getOrCreateState may
            // itself count the open here.
            state = getOrCreateState(fragment);
        }
        boolean inTheEyes = (state != null ? state.isInTheEyes() : false);
        Log.d("ActivityViewingHours", "onResume " + fragmentKey + " isInTheEyes() = " + (state != null ? Boolean.valueOf(state.isInTheEyes()) : null));
        // Visibility is read live from the fragment, and this branch only sets userVisible without
        // counting an open, so a later resume of an already visible fragment adds no count.
        if (inTheEyes) {
            Log.d("ActivityViewingHours", "onResume " + fragmentKey + " 是可见的");
            boolean isUserVisible = (state != null ? state.isUserVisible() : false);
            if (!isUserVisible) {
                if (state != null) {
                    state.setUserVisible(true);
                }
            }
        }

    }

    /**
     * 当Fragment的可见状态改变时调用
     */
    @Override
    public void onUserVisibleHintChanged(@NotNull Object fragment, boolean isVisibleToUser) {

        boolean isGoodsListFragment = isGoodsListFragment(fragment);
        if (isGoodsListFragment) {
            boolean isLiveActivityParent = isLiveActivityParent(fragment);
            if (!isLiveActivityParent) {
                // 商品列表Fragment只在直播或回放页面内统计
                return;
            }
        }

        Object stateKey = fragment;
        ViewingState state;
        // Unlike onHiddenChanged, this path creates the state before the resume and parent checks,
        // so a hint that arrives before the first onResume leaves a state with executedResume
        // false for onResume to finish.
        if (fragmentStates.containsKey(stateKey)) {
            state = fragmentStates.get(stateKey);
        } else {
            state = new ViewingState(fragment);
            fragmentStates.put(stateKey, state);
        }

        Log.d("ActivityViewingHours", getFragmentKey(fragment) + " setUserVisibleHint isVisibleToUser = " + isVisibleToUser + " , mExcutedResume = " + (state != null ? state.isExecutedResume() : false));

        // Hints before the first onResume are only stored, not counted; the first resume does the
        // counting in getOrCreateState.
        if (state != null && !state.isExecutedResume()) {
            return;
        }


        // The parent check comes after the state is stored, so nested fragments still get a map
        // entry here but are never counted.
        boolean hasParentFragment = hasParentFragment(fragment);
        if (hasParentFragment) {
            return;
        }

        if (isVisibleToUser) {
            Log.d("ActivityViewingHours", getFragmentKey(fragment) + " 显示在用户眼前了");
          
            (new ActivityViewingTracker()).statisticsNumberOfOpen(fragment);
            if (state != null) state.setUserVisible(true);
            // Marks that the hint already counted this fragment, so a later getOrCreateState skips
            // its own count.
            if (state != null) state.setExecutedInitInHint(true);
            // Debug builds only: shows the fragment class name as a short toast each time an open
            // is counted.
            if (Objects.equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEBUG())) {
                Toast.makeText(ApplicationHelper.Companion.getMAppContext(), fragment.getClass().getName(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d("ActivityViewingHours", getFragmentKey(fragment) + " 消失在用户眼前了");
            if (state != null) state.setUserVisible(false);
        }

    }

    /**
     * 当Fragment的隐藏状态改变时调用
     */
    @Override
    public void onHiddenChanged(@NotNull Object fragment, boolean isHidden) {

        boolean hasParentFragment = hasParentFragment(fragment);
        if (hasParentFragment) {
            return;
        }

        boolean isGoodsListFragment = isGoodsListFragment(fragment);
        if (isGoodsListFragment) {
            boolean isLiveActivityParent = isLiveActivityParent(fragment);
            if (!isLiveActivityParent) {
                // 商品列表Fragment只在直播或回放页面内统计
                return;
            }
        }

        Object stateKey = fragment;
        // This path looks up but never creates a state and has no executedResume check, so an
        // unhide passes the open on whenever it arrives, and with no state yet no userVisible flag
        // is stored.
        ViewingState state = fragmentStates.get(stateKey);

        if (isHidden) {
            Log.d("ActivityViewingHours", getFragmentKey(fragment) + " 消失在用户眼前了");
            if (state != null) state.setUserVisible(false);
        } else {
            Log.d("ActivityViewingHours", getFragmentKey(fragment) + " 显示在用户眼前了");
          
            (new ActivityViewingTracker()).statisticsNumberOfOpen(fragment);
            if (state != null) state.setUserVisible(true);
            if (Objects.equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEBUG())) {
                Toast.makeText(ApplicationHelper.Companion.getMAppContext(), fragment.getClass().getName(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 获取Fragment的唯一标识键
     */
    @NotNull
    public String getFragmentKey(@NotNull Object fragment) {
        // Used only in log lines in this class; e.g. class a.b.HomeFragment with hash code 42
        // gives a.b.HomeFragment_42.
        String className = fragment.getClass().getName();
        return className + "_" + fragment.hashCode();
    }

    /**
     * 判断Fragment是否有父Fragment
     */
    public boolean hasParentFragment(@NotNull Object fragment) {
        Object parentFragment;
        // Any object that is not an AndroidX Fragment counts as having no parent and so is treated
        // as top level.
        if (fragment instanceof Fragment) {
            parentFragment = ((Fragment) fragment).getParentFragment();
        } else {
            parentFragment = null;
        }

        return parentFragment != null;
    }

    /**
     * 判断是否为商品列表Fragment
     */
    public boolean isGoodsListFragment(@NotNull Object fragment) {
        String fragmentClassName = fragment.getClass().getName();
        boolean isGoodsList;
        // Substring match on the full class name, so any class whose name contains this text, such
        // as the same name with a suffix added, is treated as the goods list.
        if (!fragmentClassName.contains("pay.fragment.GoodsListFragment")) {
            isGoodsList = false;
        } else {
            isGoodsList = true;
        }

        if (isGoodsList) {
            return isGoodsList;
        }

        return isGoodsList;
    }

    /**
     * Fragment首次执行onResume时获取或创建状态
     */
    @Nullable
    public ViewingState getOrCreateState(@NotNull Object fragment) {
        // A nested fragment is the only case that returns null; callers then treat the fragment as
        // not in view.
        boolean hasParentFragment = hasParentFragment(fragment);
        if (hasParentFragment) {
            return null;
        }
        ViewingState state;
        Object key = fragment;
        // Reuses a state made early by onUserVisibleHintChanged so its executedInitInHint flag is
        // kept.
        if (fragmentStates.containsKey(key)) {
            state = fragmentStates.get(key);
        } else {
            state = new ViewingState(fragment);
            fragmentStates.put(key, state);
        }

        // Set before the checks below so later hint changes for this fragment are no longer
        // ignored.
        state.setExecutedResume(true);

        Log.d("ActivityViewingHours", getFragmentKey(fragment) + " onFragmentFirstExcuteOnResume mIsExcuteInitInSetUserVisibleHintIsTrue = " + state.isExecutedInitInHint() + " , isInTheEyes() = " + state.isInTheEyes());
        Log.d("ActivityViewingHours", getFragmentKey(fragment) + " onFragmentFirstExcuteOnResume ");

        // Counts an open on the first resume only if no visible hint has counted it and the
        // fragment is in view now, e.g. a ViewPager page whose hint is true, or a non-pager
        // fragment that is not hidden.
        if (!state.isExecutedInitInHint()) {
            boolean inTheEyes = state.isInTheEyes();
            if (inTheEyes) {
                (new ActivityViewingTracker()).statisticsNumberOfOpen(fragment);
                if (Objects.equals(ApkLevelHelper.INSTANCE.getAPK_LEVEL(), ApkLevelHelper.INSTANCE.getAPK_LEVEL_DEBUG())) {
                    Toast.makeText(ApplicationHelper.Companion.getMAppContext(), fragment.getClass().getName(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        return state;
    }

    /**
     * 判断商品列表Fragment所在的Activity是否为直播或回放页面
     */
    public boolean isLiveActivityParent(@NotNull Object goodsListFragment) {
        // Non-Fragment objects and fragments with no activity both yield false, which makes the
        // callers skip the goods list.
        if (!(goodsListFragment instanceof Fragment)) {
            return false;
        }

        boolean result = false; // 结果标记，初始为false，找到目标后变为true

        Activity parentActivity = ((Fragment) goodsListFragment).getActivity(); // 获取Fragment附加的Activity

        if (parentActivity != null) {
            // 判断是否是直播或回播的Activity
            String localClassName = parentActivity.getLocalClassName();
            Log.d("ActivityViewingHours", "LiveActivityGoodsListFragmentStatistics parentActivityClassName = " + localClassName); // 用日志记录找到的类名

            // getLocalClassName drops the application package prefix when the activity class sits
            // under it, so these names must match that form.
            if (Objects.equals(localClassName, "duia.living.sdk.living.play.view.LivingActivity") || Objects.equals(localClassName, "duia.living.sdk.record.play.view.RecordActivity")) {
                result = true;
            }
        }
        if (result) {
            return true;
        }
        return false;
    }

    // companion object定义
    public static final class FragmentCompanion {
        private FragmentCompanion() {}
    }
}
