package duia.living.sdk.living.play.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Method;
import java.util.List;

import e3.MarkCallback;

import com.bokecc.room.ui.view.dialog.score.LivingMarkView;

import duia.living.sdk.R;
import duia.living.sdk.chat.adapter.DuiaImgPagerAdapter;

/**
 * Pages at the bottom of the live and replay rooms: the chat first, then the page that the room's
 * function string adds (the course list or the teacher's marks). The pages are the rooms' own
 * views (the list the room keeps adding to); the course page holds the app's goods list, a
 * fragment that the SDK reaches by its class name, put into the page's container.
 */
public class LivingBottomPageAdapter extends DuiaImgPagerAdapter {
    /** The app's goods list (course page). */
    static final String GOODS_LIST_FRAGMENT = "pay.fragment.GoodsListFragment";

    private final FragmentManager fragmentManager;
    private final ViewPager viewPager;
    private String funtionStr = "";
    private Fragment goodsListFragment;
    private boolean night;

    public LivingBottomPageAdapter(FragmentManager fragmentManager, List<View> views, ViewPager viewPager) {
        super(views);
        this.fragmentManager = fragmentManager;
        this.viewPager = viewPager;
    }

    /** The room's functions (course, score ...); tells which extra page the list holds. */
    public void setFuntionStr(String funtionStr) {
        this.funtionStr = funtionStr == null ? "" : funtionStr;
    }

    public Fragment getGoodsListFragment() {
        return goodsListFragment;
    }

    /** Night or day skin of the course page. */
    public void goodsListNight(boolean night) {
        this.night = night;
        if (goodsListFragment == null) return;
        try {
            Method m = goodsListFragment.getClass().getMethod("applyDayNightMode", boolean.class);
            m.invoke(goodsListFragment, night);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = (View) super.instantiateItem(container, position);
        if (view.getId() == R.id.f_goodlistLayout && funtionStr.contains("course")) {
            addGoodsList();
        } else if (view.getId() == R.id.f_markLayout && funtionStr.contains("score")) {
            addMarkView((ViewGroup) view);
        }
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    /** The score page: the course's score panel (no close button; it lives in the pager). */
    private void addMarkView(ViewGroup page) {
        if (page.getChildCount() > 0 || !(page.getContext() instanceof FragmentActivity)) return;
        page.addView(new LivingMarkView((FragmentActivity) page.getContext(), false, new MarkCallback() {
            @Override
            public void ScoreCallBackClose() {
                viewPager.setCurrentItem(0, true);
            }
        }));
    }

    private void addGoodsList() {
        if (goodsListFragment != null || fragmentManager == null) return;
        try {
            goodsListFragment = (Fragment) Class.forName(GOODS_LIST_FRAGMENT).newInstance();
            fragmentManager.beginTransaction().replace(R.id.f_goodlistLayout, goodsListFragment).commitAllowingStateLoss();
            if (night) goodsListNight(true);
        } catch (Exception e) {
            goodsListFragment = null;
            e.printStackTrace();
        }
    }
}
