/*
 * Shows a progress dialog inflated from the progress-bar layout, with an optional line of text.
 * The text is kept in the title field, applied to the view once the activity is created, and
 * carried through recreation in the saved state under the key "title".
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.BaseDialogHelper;

public class ProgressDialog extends BaseDialogHelper {

    private TextView titleView;
    private String title;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_progressbar, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
        }
        // Relies on the fragment view already existing at this point in the lifecycle.
        this.titleView = (TextView) this.getView().findViewById(R.id.tv_show);
        // Turns off back-key and outside-touch cancelling, so only code can close the dialog.
        setBackCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravity(Gravity.CENTER);
        setWidthRatio(1.0f);
        setDimEnabled(false);
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(title);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty titles are not saved, so a restore finds no key and title stays null.
        if (!TextUtils.isEmpty(this.title)) {
            outState.putString("title", this.title);
        }
    }
}
