package duia.living.sdk.living.chat.view.adapter;

import android.view.View;

import java.util.List;

import duia.living.sdk.chat.adapter.DuiaImgPagerAdapter;

/** Pages of given views (the chat pager: listen-to-class page, message page). */
public class GuideAdapter extends DuiaImgPagerAdapter {

    public GuideAdapter(List<View> views) {
        super(views);
    }
}
