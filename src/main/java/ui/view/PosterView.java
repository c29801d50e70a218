/*
 * View contract that receives a list of PosterBean items, plus ViewCallback's methods.
 */
package ui.view;

import com.evdanix.posters.model.PosterBean;

import java.util.List;

import app.callback3.ViewCallback;

public interface PosterView extends ViewCallback {

    void showPosters(List<PosterBean> data);
}
