/*
 * Carries out a confirmed delete on the cached-lecture screen. For each marked lecture it removes
 * the file and the database row, then drops the lecture from the activity's list. It then clears
 * the selection state, closes the popup and refreshes the adapter. When no lectures remain, it
 * leaves edit mode and shows the empty layout.
 */
package com.evdanix.banji_sdk.activity;

import android.view.View;

import com.evdanix.banji_sdk.R;
import com.evdanix.banji_sdk.entity.BanjiDownLecture;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.Iterator;

import app.db.DbManagerProvider;

/**
 * The delete dialog's confirm: removes the marked lectures' files and records, closes the dialog
 * and shows what is left (or the empty view).
 */
class DeleteConfirmListener implements View.OnClickListener {

	private final CacheLectureActivity activity;

	DeleteConfirmListener(CacheLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An explicit iterator allows removal during the traversal.
		Iterator<BanjiDownLecture> it = activity.lectures.iterator();
		while (it.hasNext()) {
			BanjiDownLecture lecture = it.next();
			if (!lecture.isSelecter()) {
				continue;
			}
			if (lecture.getFilepath() != null) {
				// The result of delete is ignored, so a missing file does not stop the rest.
				new File(lecture.getFilepath()).delete();
			}
			try {
				// A database error is only logged, and the lecture still leaves the list.
				DbManagerProvider.getDbUtils().delete(lecture);
			} catch (Exception e) {
				LogUtils.e("delete lecture: " + e.getMessage());
			}
			it.remove();
		}
		// Every marked lecture is gone now, so the count and select-all state start over.
		activity.selectedCount = 0;
		activity.allSelected = false;
		activity.selectAllView.setText("全选");
		activity.deleteView.setTextColor(activity.getResources().getColor(R.color.cache_nomarl));
		activity.popupWindow.dismiss();
		activity.adapter.notifyDataSetChanged();
		// With nothing left, edit mode ends, the button text is restored and the empty view
		// replaces the list.
		if (activity.lectures.isEmpty()) {
			activity.editLayout.setVisibility(View.GONE);
			activity.rightButton.setText(activity.getString(R.string.cache_bianji));
			activity.cacheListLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
