/*
 * Routes data-binding lookups for this module. It creates no bindings of its own and delegates to
 * the four mappers that collectDependencies returns, while getLayoutId and convertBrIdToString
 * answer from two static tables. The layout table and the tag-required table are both empty, so
 * both getDataBinder overloads return null without throwing and getLayoutId returns 0 for every
 * tag.
 */
package com.evdanix.cet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns the default 0 for every layout id and the tag checks below never fire.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the four mappers added; the caller consults them for layouts this
    // mapper does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evdanix.arch.DataBinderMapperImpl());
    result.add(new com.evdanix.cet.library.DataBinderMapperImpl());
    result.add(new com.evdanix.english.words.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // The && short-circuits, so getTag is only called for a layout listed as needing a tag.
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index exception.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the "not found" result for both a null tag and an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIdsByName.get(tag);
    // The null check guards the unboxing, because returning a null Integer as int would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get gives null for ids with no entry; for example, 21 returns null, while 7
    // returns "data".
    String tmpVal = BrIdNames.namesById.get(id);
    return tmpVal;
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIdsByName;
    static {
      layoutIdsByName = new HashMap<String, Integer>(0);
    }
  }

  private static class BrIdNames {
    static final SparseArray<String> namesById;
    static {
      // An initial capacity of 21 covers keys 0 through 20.
      namesById = new SparseArray<String>(21);
      namesById.put(0, "_all");
      namesById.put(1, "adapter");
      namesById.put(2, "adapter2");
      namesById.put(3, "adapterPosition");
      namesById.put(4, "bindLifecycleOwner");
      namesById.put(5, "click");
      namesById.put(6, "clickProxy");
      namesById.put(7, "data");
      namesById.put(8, "isLoading");
      namesById.put(9, "isRight");
      namesById.put(10, "isSameItem");
      namesById.put(11, "isSelect");
      namesById.put(12, "item");
      namesById.put(13, "itemCount");
      namesById.put(14, "message");
      namesById.put(15, "option");
      namesById.put(16, "progressAdapter");
      namesById.put(17, "questionEvent");
      namesById.put(18, "selectOption");
      namesById.put(19, "spvm");
      namesById.put(20, "vm");
    }
  }
}
