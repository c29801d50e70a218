/*
 * Handles taps on the cached-lecture list by reading and writing the activity's package-private
 * fields directly. In edit mode it toggles the lecture's mark and keeps the mark count, the
 * select-all label and the delete colour in step. Otherwise it opens the lecture's file in
 * OpenLectureActivity.
 */
package com.evdanix.banji_sdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.banji_sdk.R;
import com.evdanix.banji_sdk.entity.BanjiDownLecture;

/**
 * A tap on a cached lecture: in edit mode it marks or unmarks the lecture for deletion, otherwise
 * it opens the lecture's file in the PDF screen.
 */
class CacheItemClickListener implements AdapterView.OnItemClickListener {

	private final CacheLectureActivity activity;

	CacheItemClickListener(CacheLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into lectures, so rows must map one-to-one
		// onto that list.
		BanjiDownLecture lecture = activity.lectures.get(position);
		// Edit mode is signalled only by the edit layout being visible.
		if (activity.editLayout.getVisibility() == View.VISIBLE) {
			lecture.setIsSelecter(!lecture.isSelecter());
			// The count follows each toggle. With 3 lectures, 2 of them marked, marking the third
			// makes 3 equal the size, so allSelected turns true.
			activity.selectedCount += lecture.isSelecter() ? 1 : -1;
			activity.allSelected = activity.selectedCount == activity.lectures.size();
			activity.selectAllView.setText(activity.allSelected ? "取消全选" : "全选");
			// The delete text takes its active colour only while something is marked.
			activity.deleteView.setTextColor(activity.getResources().getColor(
					activity.selectedCount > 0 ? R.color.cache_delete_color : R.color.cache_nomarl));
			activity.adapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(activity, OpenLectureActivity.class);
			// The viewer receives the file's name and path as extras.
			intent.putExtra("fileName", lecture.getFilename());
			intent.putExtra("filePath", lecture.getFilepath());
			activity.startActivity(intent);
		}
	}
}
