/*
 * Shows each View of the given list as one page, handing the View itself to the pager as the page
 * object; subclasses reach the list through pages.
 */
package duia.living.sdk.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of views (the emoji grid pages; the chat pagers and the rooms' bottom pages extend it).
 */
public class DuiaImgPagerAdapter extends PagerAdapter {
    protected final List<View> pages;

    public DuiaImgPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page View itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        // A View can have only one parent, so a page still attached elsewhere is detached first;
        // otherwise addView would throw.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The View stays in pages, so it is added again when its page comes back.
        container.removeView((View) object);
    }
}
