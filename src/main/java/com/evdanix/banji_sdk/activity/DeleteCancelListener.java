package com.evdanix.banji_sdk.activity;

import android.view.View;

/**
 * The delete dialog's cancel: closes the dialog and keeps the marks.
 */
class DeleteCancelListener implements View.OnClickListener {

	private final CacheLectureActivity activity;

	DeleteCancelListener(CacheLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
