/*
 * Supplies the data-binding mapper for this module's layouts and hands lookups for other layouts
 * on to two dependency mappers. Its lookup tables are empty or nearly empty, so every lookup here
 * returns a default value. The two getDataBinder overloads return null for every layout.
 */
package com.evdanix.arch;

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
   * This table has no entries, so get returns 0 for every layoutId and the tag checks below never
   * throw.
   */
  private static final SparseIntArray requiredTagIds = new SparseIntArray(0);

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<>(0);

  }

  private static class BrIdHolder {
    static final SparseArray<String> brIdMap = new SparseArray<>(1);
    static {
      brIdMap.put(0, "_all");
    }

  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    int required = requiredTagIds.get(layoutId);
    if(required > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String _key) {
    // A null key, or a key missing from the empty map, both give 0.
    if (_key == null) { return 0; }
    Integer tmpVal = LayoutIdHolder.layoutIdMap.get(_key);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // Returning early on a null or empty array keeps views[0] below from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int required = requiredTagIds.get(layoutId);
    if(required > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 maps to "_all"; SparseArray.get returns null for any other id.
    return BrIdHolder.brIdMap.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    return result;
  }
}
