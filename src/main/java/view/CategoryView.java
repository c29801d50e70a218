/*
 * ViewCallback contract that also receives a BaseModle-wrapped list of category info to show.
 */
package view;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;

import java.util.List;

import app.rx.ViewCallback;

public interface CategoryView extends ViewCallback {
    void showCategories(BaseModle<List<CategeryInfo>> categories);
}
