package com.evdanix.banji_sdk.activity;

import android.view.View;

/**
 * The "nothing marked" notice's button: closes the notice.
 */
class DeleteNoneConfirmListener implements View.OnClickListener {

	private final CacheLectureActivity activity;

	DeleteNoneConfirmListener(CacheLectureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
