/*
 * Caches the child views of a list row in a SparseArray stored as the row's tag, so repeated get
 * calls skip findViewById. The row's tag must be unset or already this SparseArray: an unset tag
 * is replaced, while any other tag is cast.
 */
package com.lanlevio.base.pojo.entity.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 一个简单的ViewHolder工具，用于简化ListView、GridView等AdapterView的getView()方法
 */
public class ViewHolder {
	
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		@SuppressWarnings("rawtypes")
		SparseArray viewHolder = (SparseArray) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		// A lookup that finds nothing stores null, so that id is searched again on the next call.
		View childView = (View) viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) (childView == null ? null : childView);
	}
}
