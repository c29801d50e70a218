/*
 * Lets a logged-in user pick a class to move up to from the current one. initData reads the
 * current and previous class details from the intent and requests the upgrade options. The results
 * fill a drop-down list shown in a PopupWindow, and the first option, or any one the user taps, is
 * bound into the spinner text, course code, price and selectedUpdateId. Submit sends the current
 * class id and the selected id in an implicit intent and closes the screen; the close button goes
 * back.
 */
package com.evdanix.banji_sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.base.pojo.entity.business.classes.UpdateClass;
import com.evdanix.banji_sdk.R;
import com.evdanix.banji_sdk.api.BanjiApi;
import com.evdanix.banji_sdk.api.BaseActivity;
import com.evdanix.banji_sdk.api.GsonLoader;
import com.evdanix.banji_sdk.utils.UserHelper;
import com.evdanix.banji_sdk.utils.ViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 升班弹出框
 */
@NBSInstrumented
public class UpdateClassPupActivity extends BaseActivity implements TraceFieldInterface {

	private TextView  lastClassTypeText,  lastClassText, priceText;
	TextView inClassText;
	private Button submitButton;
	private ImageButton closeButton;
	private Context context;
	/**
	 * Id of the current class, read from ARG_CLASSID and 0 when absent. It is used as the request
	 * argument and as the beforId extra on submit.
	 */
	private int classId;
	private String lastClassType;
	private String lastClassCode;
	private int lastClassId;

	RelativeLayout spinnerLayout;

	TextView spinnerText;

	ImageView spinnerArrow;

	PopupWindow popupWindow;

	ArrayList<UpdateClass> updateClasses = new ArrayList<UpdateClass>();

	/**
	 * Created along with the field, so it exists before initViews attaches it to the popup list
	 * and before the request callback notifies it.
	 */
	UpdateClassAdapter adapter = new UpdateClassAdapter();

	private View popupView;

	/**
	 * Id of the option last passed to bindUpdateClass. It stays 0 until an option is bound.
	 */
	int selectedUpdateId;
	@Override
	public void initListeners() {

		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void setLayout() {
		// context is set here because the inflater in initViews and the GsonLoader in initData
		// both use it.
		context = this;
		setContentView(R.layout.view_pop_update_class);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking runs in pairs under the same page name: onPageStart and onResume here,
		// onPageEnd and onPause in onPause.
		MobclickAgent.onPageStart("UpdateClassPupActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UpdateClassPupActivity");
		MobclickAgent.onPause(this);
	}

	private void refreshLastClassInfo() {
		setLastClassText();
	}

	/**
	 * Needs the views from initViews and the values from initData. A null extra shows as empty
	 * text.
	 */
	public void setLastClassText() {
		lastClassTypeText.setText(lastClassType);
		lastClassText.setText(lastClassCode);
	}

	/**
	 * Copies the option's title, course code and price into the views, and records its id for the
	 * submit intent.
	 */
	final void bindUpdateClass(UpdateClass upclass) {

		spinnerText.setText(upclass.getTitle());
		inClassText.setText(upclass.getCourseCode());
		priceText.setText(String.valueOf(upclass.getPrice()));
		selectedUpdateId = upclass.getId();
	}

	@Override
	public void initViews() {

		spinnerLayout = (RelativeLayout) findViewById(R.id.update_pup_spinner_rl);
		spinnerText = (TextView) findViewById(R.id.update_pup_spinner_tx);
		spinnerArrow = (ImageView) findViewById(R.id.update_pup_spinner_img);


		lastClassTypeText = (TextView) findViewById(R.id.pup_update_class_last_class_type_tv);
		lastClassText = (TextView) findViewById(R.id.pup_update_class_last_class_tv);
		inClassText = (TextView) findViewById(R.id.pup_update_class_in_class_tv);
		priceText = (TextView) findViewById(R.id.pup_update_class_price_tv);

		submitButton = (Button) findViewById(R.id.update_class_submit);
		closeButton = (ImageButton) findViewById(R.id.update_class_ib_close);
		popupView = LayoutInflater.from(context).inflate(
                R.layout.view_pop_spinner_lv_200,
                null);

		ListView listView = (ListView) popupView.findViewById(R.id.pup_spinner_lv);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position indexes updateClasses, the same list the adapter counts.
				UpdateClass update = updateClasses.get(position);
				bindUpdateClass(update);
				popupWindow.dismiss();
			}

		});

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// An empty BitmapDrawable background, together with the focusable and outside-touchable
		// settings, lets a touch outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// The arrow is reset to point down on every dismissal: after an item pick, a second tap on
		// the spinner, or a touch outside.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				spinnerArrow
						.setImageResource(R.drawable.ban_img_arrow_down);
			}
		});

		spinnerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The spinner area toggles the popup. It dismisses an open popup; otherwise it
				// turns the arrow up and drops the list below the tapped view.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					spinnerArrow.setImageResource(R.drawable.ban_img_arrow_up);
					popupWindow.showAsDropDown(view, 0, 0);
				}
			}
		});

		// Fills the previous-class texts from the values read in initData, so initData must
		// already have run.
		refreshLastClassInfo();

	}

	@Override
	public void initData() {
		classId = getIntent().getIntExtra("ARG_CLASSID", 0);
		lastClassType = getIntent().getStringExtra("last_class_type");
		lastClassCode = getIntent().getStringExtra("last_class_code");
		lastClassId = getIntent().getIntExtra("last_class_id", 0);

		// Without a login no request is made. The list stays empty, nothing is bound and
		// selectedUpdateId stays 0.
		if (UserHelper.getInstance().isLogin()) {
			new BanjiApi().getUpdateClasses(UserHelper.getInstance().getUser().getId(),
					classId, new GsonLoader<List<UpdateClass>>(context) {

				@Override
				public void successListener(List<UpdateClass> result) {

					// The list is refilled in place, so the adapter, which reads updateClasses
					// directly, shows the new rows after notify. The first option is then
					// preselected.
					updateClasses.clear();
					updateClasses.addAll(result);
					adapter.notifyDataSetChanged();
					if(updateClasses!=null&&updateClasses.size()>0){
						bindUpdateClass(updateClasses.get(0));
					}
				}

				@Override
				public void failListener() {

				}

				@Override
				public void finallyResult() {

				}
			});
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// An implicit intent with the "com.evdanix.goodspay" action. updateId is 0 if nothing was
		// ever bound.
		if (v.getId() == R.id.update_class_submit) {
			Intent intent = new Intent();
			intent.setAction("com.evdanix.goodspay");
			intent.putExtra("beforId", classId);
			intent.putExtra("updateId", selectedUpdateId);
			intent.putExtra("isUpdate", true);

			startActivity(intent);
			finish();
		} else if (v.getId() == R.id.update_class_ib_close) {
			onBackPressed();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	class UpdateClassAdapter extends BaseAdapter {

		public UpdateClassAdapter() {}

		@Override
		public int getCount() {
			return updateClasses.size();
		}

		@Override
		public Object getItem(int position) {
			return updateClasses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given. Otherwise it inflates the row with the parent
			// for layout params but without attaching it. Only the title is set for each row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_item_update_classes_spinner, parent,
						false);
			}

			TextView title = (TextView) ViewHolder.get(convertView,
                    R.id.classes_title);
			title.setText(updateClasses.get(position).getTitle());

			return convertView;
		}
	}
}
