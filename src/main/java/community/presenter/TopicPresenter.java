/*
 * A presenter over HomePageTopicsListener that adds nothing to CommunityActionPresenter beyond
 * keeping its own reference to the view.
 */
package community.presenter;

import android.content.Context;

import app.community.presenter.CommunityActionPresenter;
import app.homepage.view2.HomePageTopicsListener;

public class TopicPresenter extends CommunityActionPresenter {
    private HomePageTopicsListener view;
    public TopicPresenter(Context context, HomePageTopicsListener view) {
        super(context, view);
        this.view = view;
    }
}
