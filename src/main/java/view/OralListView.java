/*
 * Extends ViewCallback with one method that receives a BaseModle-wrapped list of OralListInfo.
 */
package view;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;

import java.util.List;

import app.rx.ViewCallback;

/**
 * 口语作文播音主持列表view
 */
public interface OralListView extends ViewCallback {
  void showOralList(BaseModle<List<OralListInfo>> oralLists);
}
