/*
 * ViewCallback contract with two delivery methods: a wrapped list of oral cards and a single
 * wrapped special item.
 */
package view;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;

import java.util.List;

import app.rx.ViewCallback;

public interface OralCardView extends ViewCallback {
  void showOralCards(BaseModle<List<OralCardInfo>> oralCards);
  void showSpecialItem(BaseModle<SpecialItemInfo> specialItem);
}
